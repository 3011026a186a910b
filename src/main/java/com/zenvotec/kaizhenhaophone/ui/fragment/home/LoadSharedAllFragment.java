/*
 * Shows a paged list of road-condition shares filtered by a region and a traffic type, and lets
 * the user open, like or share each entry. initData starts a worker thread that parses the bundled
 * region JSON into the two city-picker levels, then posts to a main-thread Handler that marks the
 * data loaded and runs the first refresh. It also requests location permission and, on a fix,
 * stores the located city and selects the province that contains it. The region picker, the type
 * picker, pull-to-refresh and EventBus all end in getData, which reads the shared fields start and
 * cityId plus the type label. The hosting activity must implement AddressResultListner, which
 * receives the address map.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.LoadShareListBean;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshLoadShare;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.home.LoadShareDetailActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.GetJsonDataUtil;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.JsonBean;
import com.zenvotec.kaizhenhaophone.ui.adapter.LoadShareListAdapter;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.AppUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.LocationManager;
import com.zenvotec.kaizhenhaophone.util.PhotoUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoadSharedAllFragment extends BaseFragment {
    /**
     * Handler message codes posted from the region-parsing thread; the Handler only compares them
     * with each other.
     */
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    private IWXAPI mWXApi;
    /**
     * Page counter sent to the server. refresh resets it to 0, loadMore increments it, and a
     * failed load-more decrements it again so the same page is asked for next time.
     */
    private int start;
    /**
     * First picker level, one entry per province. options2Items is index-aligned with it and holds
     * each province's city list, with a whole-province entry at position 0. parseData fills both
     * on the worker thread.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    /**
     * Kept in a field so that a repeated initData call reuses this thread instead of creating
     * another one.
     */
    private Thread thread;
    private Handler mHandler;
    /**
     * Set to true by the Handler when it receives MSG_LOAD_SUCCESS. It gates the city picker and
     * the province match in the location callback.
     */
    private boolean isLoaded = false;
    private LocationManager mLocationManager;
    /**
     * Picker positions that preselect the city picker when it opens again; cityIndex 0 means the
     * whole province.
     */
    private int proviceIndex;
    private int cityIndex;
    private List<String> shareTyoes = new ArrayList<>();
    private int shareIndex;
    /**
     * Region id sent as cityId. It holds the chosen city's value, or the province's value when the
     * whole-province entry is picked or set by location.
     */
    private int cityId;
    private int proviceId;
    /**
     * Lets getData's callbacks tell a refresh, which replaces the list, from a load-more, which
     * appends to it.
     */
    private boolean mIsRefresh;
    private List<LoadShareListBean> data = new ArrayList<>();
    private LoadShareListAdapter loadShareListAdapter;


    Unbinder unbinder;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rcy_share)
    RecyclerView rcyShare;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Latest location fix. It is cleared and refilled on each callback and persisted through
     * AppSpUtil, which is where parseData reads it on a later start.
     */
    private Map<String, String> locationMap = new HashMap<>();
    private AddressResultListner addressResultListner;
    /**
     * Set once a region has been chosen for the first query, either by parseData matching the
     * stored city or by the first location fix. This stops the location callback from querying a
     * second time.
     */
    private boolean firstQuery;

    /**
     * Fails as soon as the fragment is attached if the host lacks AddressResultListner, because
     * parseData and the location callback report addresses to it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AddressResultListner) {
            addressResultListner = ((AddressResultListner) context);
        } else {
            throw new IllegalArgumentException("activity must implements FragmentListener");
        }
    }

    /**
     * Drops the host reference. Both callers check it for null, so a late location fix or a late
     * parse does nothing after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        addressResultListner = null;
    }

    /**
     * Factory method; the bundle is empty because the fragment reads no arguments.
     */
    public static LoadSharedAllFragment newInstance() {
        Bundle args = new Bundle();
        LoadSharedAllFragment fragment = new LoadSharedAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_loadshare_all;
    }

    /**
     * Registers with the WeChat SDK, starts region parsing, fills the type list and asks for
     * location, in that order.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (mWXApi == null) {
            // The same app id creates the API object and registers it with WeChat. wechatShare
            // sends its request through this object.
            mWXApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        }
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        if (thread == null) {//如果已创建就不再重新创建子线程了
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    initJsonData();
                }
            });
        }
        // Built on the main thread before the worker starts, so initJsonData always finds a
        // non-null handler and its messages run on the main thread. MSG_LOAD_SUCCESS starts the
        // first query with the loading indicator, using whatever cityId parseData chose.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOAD_SUCCESS:
                        isLoaded = true;
                        refresh(true);
                        break;
                    case MSG_LOAD_FAILED:
                        isLoaded = false;
                        break;
                }
            }
        };
        // A thread can be started only once, so it is started only while still NEW. A finished
        // thread is TERMINATED, so a later initData does not parse the region data again.
        if (thread.getState() == Thread.State.NEW) thread.start();
        // Labels for the type picker; index 0 is the no-filter choice. getData sends the label
        // text that the picker writes into tvType, not this index.
        shareTyoes.addAll(Arrays.asList("全部路况", "堵车", "事故", "限行", "车辆检查", "极端天气", "恢复通车"));

        initLocationInfo();
    }

    /**
     * 初始化
     */
    @Override
    protected void initUI() {
        // Row callbacks below read items through loadShareListAdapter.getData() by adapter
        // position, not from the data field.
        loadShareListAdapter = new LoadShareListAdapter(mActivity, R.layout.item_loadshare_list, data, 0);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recyclerview));
        rcyShare.addItemDecoration(dividerItemDecoration);
        rcyShare.setLayoutManager(new LinearLayoutManager(mActivity));
        rcyShare.setAdapter(loadShareListAdapter);
        // The adapter switches to this layout when its data is empty, for example after a refresh
        // that returns no rows.
        loadShareListAdapter.setEmptyView(R.layout.view_data_empty, rcyShare);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Child views in a row. tv_commentNum opens the detail with the comment input shown,
        // tv_share runs completeTask and then sends the mini-program card, bt_comment opens the
        // plain detail, and tv_likeNum toggles the like.
        loadShareListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LoadShareListBean bean = loadShareListAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_commentNum://直接点击评论数
                        Intent intent = new Intent();
                        intent.putExtra("shareId", bean.getShareId());
                        intent.putExtra("showInput", true);
                        startActivity(LoadShareDetailActivity.class, intent);
                        break;
                    case R.id.tv_share:
                        completeTask(bean.getShareId());
                        wechatShare(bean.getShareId());
                        break;
                    case R.id.bt_comment:
                        Intent intent1 = new Intent();
                        intent1.putExtra("shareId", bean.getShareId());
                        startActivity(LoadShareDetailActivity.class, intent1);
                        break;
                    case R.id.tv_likeNum:
                        // Toggle rule: a row with isLike 1 sends state 0 (unlike); any other value
                        // sends state 1 (like).
                        preferLoadShare(bean.getUserId(), bean.getIsLike() == 1 ? 0 : 1, bean.getShareId(), position);
                        break;
                }
            }
        });

        loadShareListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LoadShareListBean bean = loadShareListAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("shareId", bean.getShareId());
                startActivity(LoadShareDetailActivity.class, intent);
            }
        });

        // Pulling down reloads page 0 without the loading overlay, and pulling up asks for the
        // next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated view. onDestroyView
        // releases them with unbind.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops the adapter's work thread when the view goes away.
        loadShareListAdapter.quitWorkThread();
    }

    @OnClick({R.id.lly_address, R.id.lly_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lly_address:
                // The city picker needs options1Items and options2Items, so it opens only after
                // the Handler has marked parsing done. Until then a toast is shown.
                if (isLoaded) {
                    showCityPickerView(tvAdress);
                } else showToast("区域数据正在加载中，请稍后");
                break;
            case R.id.lly_type:
                showTypePickerView(tvType);
                break;
        }
    }

    /**
     * Runs on the worker thread. It reads data.json through GetJsonDataUtil, replaces
     * options1Items with the parsed provinces, and then posts MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据
        GetJsonDataUtil jsonDataUtil = new GetJsonDataUtil();
        String JsonData = jsonDataUtil.getJson(mActivity, "data.json");
        options1Items = parseData(JsonData);
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Turns a JSON array of provinces into both picker levels. Each province's children list gets
     * a whole-province entry with value "0" inserted at index 0, so real cities start at position
     * 1. If a location was stored earlier, it then looks for a province whose children include the
     * stored city name.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.optJSONObject(i);
                JsonBean entity = gson.fromJson(jsonObject.toString(), JsonBean.class);
                JsonBean.CityBean allBean = new JsonBean.CityBean();
                allBean.setName("全省");
                allBean.setValue("0");
                entity.getChildren().add(0, allBean);
                options2Items.add(entity.getChildren());
                detail.add(entity);
            }
            // This local map is the persisted last location. The field with the same name is
            // filled only by the location callback.
            Map<String, String> locationMap = AppSpUtil.getLocationCity();
            if (!locationMap.isEmpty()) {
                // Runs on the worker thread, so the host receives the stored address from a
                // background thread here.
                if (addressResultListner != null)
                    addressResultListner.getAddress(locationMap);
                for (int i = 0; i < options2Items.size(); i++) {
                    for (int i1 = 0; i1 < options2Items.get(i).size(); i1++) {
                        // A match selects the whole province, not the city. For example, if the
                        // stored city is listed under province 3, then proviceIndex is 3,
                        // cityIndex is 0 and cityId is province 3's value. A later match in
                        // another province overwrites these.
                        if (locationMap.get("city").equals(options2Items.get(i).get(i1).getName())) {
                            firstQuery = true;
                            proviceIndex = i;
                            cityIndex = 0;
                            cityId = CommonUtil.strToInt(detail.get(proviceIndex).getValue());
                            //第一次查询，此时需要先查询数据,还在子线程中，需要返回原来的线程中
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvAdress.setText(detail.get(proviceIndex).getName());
                                }
                            });
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);//子线程，不能直接访问ui
        }
        return detail;
    }

    /**
     * Dismisses any picker kept in the view's tag and builds a two-level picker preselected at
     * proviceIndex and cityIndex. The new picker is stored in the tag so the next call can dismiss
     * it.
     */
    private void showCityPickerView(TextView tvAddress) {
        OptionsPickerView pvOptions = (OptionsPickerView) tvAddress.getTag();
        if (pvOptions != null) pvOptions.dismiss();
        OptionsPickerView pickerView = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
//返回的分别是三个级别的选中位置
                String provinceName = "";
                if (options1Items.size() > 0) provinceName = options1Items.get(options1).getPickerViewText();
                // proviceId and proviceIndex come from the first level. The second-level position
                // then decides between the province value and the city value for cityId. For
                // example, province 2 with position 0 queries with province 2's value and shows
                // the province name.
                proviceId = CommonUtil.strToInt(options1Items.get(options1).getValue());
                proviceIndex = options1;
                String cityName = "";
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    cityName = options2Items.get(options1).get(option2).getName();
                }
                cityIndex = option2;
                if (cityIndex == 0) {//则传省份ID
                    cityId = proviceId;
                    tvAddress.setText(provinceName);
                } else {
                    cityId = CommonUtil.strToInt(options2Items.get(options1).get(option2).getValue());
                    tvAddress.setText(cityName);
                }
                // Any region change reloads page 0 with the loading overlay.
                refresh(true);
                String tx =  provinceName + cityName;
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setSelectOptions(proviceIndex, cityIndex).build();

        pickerView.setPicker(options1Items, options2Items);//二级选择器
        pickerView.show(tvAddress);
        tvAddress.setTag(pickerView);
    }

    /**
     * Uses the same tag-and-dismiss scheme with a single level. The chosen label is written into
     * textView, which getData reads as trafficType, and shareIndex preselects it next time.
     */
    private void showTypePickerView(TextView textView) {
        OptionsPickerView pvOptions = (OptionsPickerView) textView.getTag();
        if (pvOptions != null) pvOptions.dismiss();
        OptionsPickerView pickerView = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
//返回的分别是三个级别的选中位置
                String type = "";
                // The label goes into the TextView and triggers a reload from page 0 with the
                // loading overlay.
                if (shareTyoes.size() > 0) type = shareTyoes.get(options1);
                shareIndex = options1;
                textView.setText(type);
                refresh(true);
            }
        }).setTitleText("路况选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setSelectOptions(shareIndex).build();

        pickerView.setPicker(shareTyoes);//一级选择器
        pickerView.show(textView);
        textView.setTag(pickerView);
    }


    /**
     * Asks for fine and coarse location. Only when both are granted does it start a single
     * location request, whose callback records the fix and may start the first query.
     */
    public void initLocationInfo() {
        //获取位置信息
        XXPermissions.with(mActivity)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            mLocationManager = LocationManager.getInstance(mActivity, true);//true表示为单次定位
                            mLocationManager.setLocationListener(new LocationManager.LocationChangeListener() {
                                @Override
                                public void onLocationChange(AMapLocation aMapLocation) {
                                    locationMap.clear();
                                    // The location is converted to WGS84 and stored as integer
                                    // micro-degrees, so a latitude of 30.5 becomes "30500000". The
                                    // raw coordinates go under gdLon and gdLat as decimal strings.
                                    LatLonPoint latLonPoint = CommonUtil.toWGS84Point(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                    locationMap.put("lon", (int) (latLonPoint.getLongitude() * 1e6) + "");//WGS84经纬度
                                    locationMap.put("lat", (int) (latLonPoint.getLatitude() * 1e6) + "");//WGS84经纬度
                                    locationMap.put("address", aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum());
                                    locationMap.put("AdCode", aMapLocation.getAdCode());
                                    locationMap.put("city", aMapLocation.getCity());
                                    locationMap.put("detailAddress", aMapLocation.getAddress());
                                    locationMap.put("gdLon", aMapLocation.getLongitude() + "");//原始的经纬度
                                    locationMap.put("gdLat", aMapLocation.getLatitude() + "");//原始的经纬度
                                    locationMap.put("aoiname", aMapLocation.getAoiName());
                                    aMapLocation.getStreet();
                                    locationMap.put("Street", aMapLocation.getStreet());
                                    // The map is saved before the city check, so even a fix
                                    // without a city replaces the stored map that parseData reads
                                    // on the next start.
                                    AppSpUtil.setLocationCity(locationMap);
                                    showComplete();
                                    // An empty city counts as a failed fix: the host is not told,
                                    // firstQuery stays unchanged and no query starts.
                                    if (CommonUtil.isNullString(aMapLocation.getCity()).length() == 0) {//错误返回
                                        return;
                                    }
                                    if (addressResultListner != null)
                                        addressResultListner.getAddress(locationMap);
                                    //当第一次查询解析数据就查询了
                                    if (!firstQuery) {
                                        // Set before the match loop so that no later fix can start
                                        // a second first query.
                                        firstQuery = true;
                                        // Same matching as in parseData: the province containing
                                        // the located city is selected as a whole. If the parse
                                        // thread has not finished yet, nothing matches and the
                                        // query runs with the current cityId.
                                        for (int i = 0; isLoaded && i < options2Items.size(); i++) {
                                            for (int i1 = 0; i1 < options2Items.get(i).size(); i1++) {
                                                if (locationMap.get("city").equals(options2Items.get(i).get(i1).getName())) {
                                                    tvAdress.setText(options1Items.get(i).getName());
                                                    proviceIndex = i;
                                                    cityIndex = 0;
                                                    cityId = CommonUtil.strToInt(options1Items.get(i).getValue());
                                                }
                                            }
                                        }
                                        // Reloads page 0 without the loading overlay, using the
                                        // province cityId if a match was found.
                                        refresh(false);
                                    }
                                }
                            });
                            mLocationManager.startLocation();
                        } else {
                            // With a partial grant there is no location request, so the list waits
                            // for the Handler's refresh or a user action.
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean isNever) {
                        // isNever means the user chose not to be asked again, so the system
                        // permission settings screen is opened instead.
                        if (isNever) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(mActivity);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    /**
     * Releases the location manager, which exists only if both location permissions were granted.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mLocationManager != null) {
            mLocationManager.destroyManager();
        }
    }

    /**
     * Implemented by the host activity. It receives the location map (lon, lat, address, AdCode,
     * city and more), either the stored one from parseData or a fresh fix.
     */
    public interface AddressResultListner {
        void getAddress(Map<String, String> addressMap);
    }

    //分享小程序信息
    private void wechatShare(int shareId) {
        // Sends a mini-program card to a WeChat chat. Debug builds use the preview program type
        // and other builds use the release type.
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        // 兼容低版本的网页链接
        miniProgramObject.webpageUrl = "http://www.qq.com";
        if (AppUtil.isDebug()) {
            miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;// 正式版:0，测试版:1，体验版:2
        } else {
            miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        }
        // 小程序原始id
        miniProgramObject.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
        // 小程序页面路径
        AppSpUtil.getUserInfo();
        // The page path carries the row's id; for example, shareId 42 gives
        // pages/apppages/loadsharedetailpage?shareId=42.
        String url = "pages/apppages/loadsharedetailpage?shareId=" + shareId;
        miniProgramObject.path = url;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        msg.title = "给您发来了最新路况，立即查看→";                // 小程序消息title
        msg.description = "";               // 小程序消息desc
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.loadshare);
        // The thumbnail is the loadshare image scaled to 200x200 before it is turned into bytes,
        // which keeps the cover data small.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        byte[] bytes = PhotoUtil.bmpToByteArray(thumbBmp, true);
        msg.thumbData = bytes;                      // 小程序消息封面图片，小于128k

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // The WXSceneSession scene sends the card to a single chat rather than to moments or
        // favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
        mWXApi.sendReq(req);
    }

    /**
     * Builds a transaction tag from the type followed by the millisecond clock; a null type gives
     * the clock value alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Resets to page 0 and clears the no-more-data flag, so that load-more works again after an
     * earlier load-more reached the end. mIsRefresh makes the reply replace the list.
     */
    private void refresh(boolean showLoading) {
        start = 0;
        mIsRefresh = true;
        refreshLayout.setNoMoreData(false);
        if (showLoading)
            showLoading();
        getData();
    }

    /**
     * Advances the page before the request; onFailure rolls it back.
     */
    private void loadMore() {
        start++;
        mIsRefresh = false;
        getData();
    }

    /**
     * Asks for 10 rows at page counter start with queryType 0 for cityId, filtered by the text
     * currently shown in tvType. Both pickers change those inputs before they call refresh.
     */
    private void getData() {
        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put("uid", AppSpUtil.getUid());
        requestParam.put("start", start);
        requestParam.put("queryType", 0);
        requestParam.put("cityId", cityId);
        //按路况类型查询
        String text = CommonUtil.isNullString(tvType.getText().toString());
        requestParam.put("trafficType", text);
        requestParam.put("length", 10);
        addDisposable(ApiManager.getApiService().getLoadShareList(requestParam), new BaseObserver<BaseBean<List<LoadShareListBean>>>() {
            @Override
            public void onSuccess(final BaseBean<List<LoadShareListBean>> baseBean) {
                showComplete();
                List<LoadShareListBean> loadShareListBeans = baseBean.data;
                // A non-empty refresh replaces the adapter data, and a non-empty load-more appends
                // to it. A load-more that returns fewer than 10 rows marks the end; for example, 7
                // rows turns off load-more until the next refresh.
                if (loadShareListBeans != null && loadShareListBeans.size() > 0) {
                    if (mIsRefresh) {
                        refreshLayout.finishRefresh();
                        loadShareListAdapter.setNewData(loadShareListBeans);
                    } else {
                        refreshLayout.finishLoadMore();
                        loadShareListAdapter.addData(loadShareListBeans);
                        if (loadShareListBeans.size() < 10) refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // A null or empty reply clears the list on refresh but keeps the shown rows on
                    // load-more. The empty state appears only when the adapter then holds nothing.
                    if (mIsRefresh) {
                        refreshLayout.finishRefresh();
                        loadShareListAdapter.setNewData(new ArrayList<LoadShareListBean>());
                    } else refreshLayout.finishLoadMore();
                    if (loadShareListAdapter.getData().size() == 0) showEmpty();
                }

            }

            @Override
            public void onFailure(String errorMsg, ErrorType errorType) {
                showComplete();
                // A failed load-more undoes the page increment from loadMore, so the next pull
                // asks for the same page again.
                if (mIsRefresh) refreshLayout.finishRefresh();
                else {
                    refreshLayout.finishLoadMore();
                    start--;
                }
                if (loadShareListAdapter != null) {
                    if (loadShareListAdapter.getData().size() == 0) showEmpty();
                }
                showToast(errorMsg);

            }
        });
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * 点赞
     *
     * @param userId
     * @param state
     * @param shareId
     * @param position
     */
    private void preferLoadShare(int userId, int state, int shareId, int position) {
        // Sends a like (state 1) or an unlike (state 0) for the share. The row at position changes
        // only after the server accepts.
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("uid", AppSpUtil.getUid());
        requestParam.put("shareId", shareId);
        requestParam.put("state", state);
        addDisposable(ApiManager.getApiService().preferLoadShare(requestParam), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                // Updates the row in place and redraws only that row. For example, 5 likes become
                // 6 after a like and 4 after an unlike.
                LoadShareListBean loadShareListBean = loadShareListAdapter.getData().get(position);
                if (state == 1) {
                    loadShareListBean.setIsLike(1);
                    loadShareListBean.setLikeNum(loadShareListBean.getLikeNum() + 1);
                } else {
                    loadShareListBean.setIsLike(0);
                    loadShareListBean.setLikeNum(loadShareListBean.getLikeNum() - 1);
                }
                loadShareListAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFailure(String errorMsg, ErrorType errorType) {
                showComplete();
                showToast(errorMsg);

            }
        });
    }

    /**
     * Runs on the main thread for each RefreshLoadShare post and reloads page 0 without the
     * loading overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshLoadShare refreshLoadShare) {
        refresh(false);
    }

    /**
     * When the fragment leaves the foreground, stops any voice playback in the adapter and resets
     * the voice animation to its first frame.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (loadShareListAdapter != null) {
            if (loadShareListAdapter.getVoiceManager() != null && loadShareListAdapter.getVoiceManager().isPlaying()) {
                loadShareListAdapter.getVoiceManager().stopPlay();
            }
            if (loadShareListAdapter.getVoiceAnimation() != null) {
                loadShareListAdapter.getVoiceAnimation().stop();
                loadShareListAdapter.getVoiceAnimation().selectDrawable(0);
            }
        }
    }

    private void completeTask(int shareId) {
    }
}
