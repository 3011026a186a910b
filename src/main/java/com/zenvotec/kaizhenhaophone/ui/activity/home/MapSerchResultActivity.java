/*
 * Lets the user pick a map location by typing a keyword, tapping one of four category buttons,
 * long-pressing the map or opening a saved place, then sends it back as a start, waypoint or end
 * point in an EventBus event and closes. Keyword tips, category POI searches and reverse geocoding
 * all return through asynchronous listener callbacks that rebuild the shared mPosList, which
 * PosAdapter renders. Picking an entry goes through showAddrInfo, which fills the info panel and
 * sets mShowPosBean and mShowLatLng for the confirm button and the favourite toggle. Search
 * history and favourites are loaded from the app's API into searchList and collectList.
 * Coordinates are sent multiplied by one million and divided back when they arrive.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.PosBean;
import com.zenvotec.kaizhenhaophone.bean.event.ClickCollectItemEvent;
import com.zenvotec.kaizhenhaophone.bean.event.SetLocationEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class MapSerchResultActivity extends BaseActivity implements AMap.OnMarkerClickListener,
        Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {


    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.et_wort)
    EditText mEtWort;
    @BindView(R.id.rbt_type1)
    Button mRtbType1;
    @BindView(R.id.rbt_type2)
    Button mRtbType2;
    @BindView(R.id.rbt_type3)
    Button mRtbType3;
    @BindView(R.id.rbt_type4)
    Button mRtbType4;
    @BindView(R.id.ry_result)
    RecyclerView mRcyResult;
    @BindView(R.id.ly_result)
    LinearLayout mLyResult;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_addr)
    TextView mTvAddr;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.ly_map_info)
    LinearLayout mLyMapInfo;
    @BindView(R.id.btn_go)
    Button mBtnGo;
    @BindView(R.id.rg_login_tab)
    RadioGroup rgLoginTab;
    @BindView(R.id.ly_collect)
    LinearLayout mLyCollect;
    @BindView(R.id.ly_info)
    LinearLayout mLyInfo;

    /**
     * Reverse-geocoding client, created in initData and queried from the map long-press listener;
     * results arrive in onRegeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Data of the result RecyclerView; every callback clears or refills this same list in place
     * and then calls notifyDataSetChanged rather than replacing it.
     */
    private List<PosBean> mPosList;
    /**
     * Latest fix from the map's my-location listener; null until the first fix arrives, so every
     * distance calculation checks it first.
     */
    private Location mLocation;
    private PosAdapter mPosAdapter;
    private AMap mAMap;
    /**
     * Position of the entry shown in the info panel, set with mShowPosBean by showAddrInfo; the
     * bottom confirm button and the favourite toggle read them, so both stay null until something
     * has been shown.
     */
    private LatLng mShowLatLng;
    private PosBean mShowPosBean;
    private String mShowAddr;
    /**
     * Whether the camera should jump to the first location fix; it is cleared after that jump so
     * later fixes don't pull the camera away from what the user is viewing.
     */
    private boolean locationCurrent;
    /**
     * Purpose passed in the intent: 0 start, 1 and 2 waypoint, 3 end, as mapped to the button
     * labels; it goes unchanged into SetLocationEvent and to the favourites screen.
     */
    private int inType;
    /**
     * Category button tapped last (1 to 4), 0 before any tap; chooseBtnIndex compares against it
     * to switch a category off.
     */
    private int lastBtnIndex;
    /**
     * Favourites and search history as returned by the server, with coordinates already divided
     * back to degrees; isContains checks membership against them.
     */
    private List<PosBean> collectList;
    private List<PosBean> searchList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_map_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is used right after super.onCreate, so view binding must already be done by
        // then; the MapView needs onCreate forwarded before it can draw.
        mMapView.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // Pause and destroy are forwarded to the MapView before the base activity's own teardown,
        // the reverse of onCreate and onResume, which forward after super.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the result list is open, Back only clears the keyword and closes the list;
            // returning without calling super keeps the activity from finishing.
            if (mLyResult.getVisibility() == View.VISIBLE) {
                mEtWort.setText("");
                // Must come after setText, because the text watcher makes the list visible again
                // on any text change.
                mLyResult.setVisibility(View.GONE);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        mPosList = new ArrayList<>();
        // Defaults to true, so the camera follows the first fix unless the caller passes false.
        locationCurrent = getIntent().getBooleanExtra("locationCurrent", true);

        inType = getIntent().getIntExtra("inType", 0);
        // Any other inType leaves the label the layout gives mBtnGo.
        switch (inType) {
            case 0:
                mBtnGo.setText("设为起点");
                break;
            case 1:
            case 2:
                mBtnGo.setText("设为途经点");
                break;
            case 3:
                mBtnGo.setText("设为终点");
                break;
        }

        searchList = new ArrayList<>();
        collectList = new ArrayList<>();

        // Both requests run concurrently; each calls showLoading, and its observer calls
        // showComplete on every outcome.
        getsearchLocationRecord();
        getCollectLocation();
        //回调监听
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

    }

    @Override
    protected void initUI() {
        initMap();
        // The adapter gets mPosList as its data, so the callbacks change what the list shows by
        // editing that list and notifying the adapter.
        mPosAdapter = new PosAdapter(this, R.layout.item_map_search_result, mPosList, inType);
        // One column, so the grid behaves as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1,
                GridLayoutManager.VERTICAL,
                false);
        mRcyResult.setLayoutManager(gridLayoutManager);
        mRcyResult.setAdapter(mPosAdapter);
        // Starts visible so the search history shows as soon as it loads.
        mLyResult.setVisibility(View.VISIBLE);

        //点击输入框时显示结果列表
        mEtWort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLyResult.setVisibility(View.VISIBLE);
                if(mLyInfo.getVisibility() == View.VISIBLE) {
                    mLyInfo.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initMap() {
         /* 初始化地图 */
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mAMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo

        mAMap.setOnMarkerClickListener(this);

        // Initial zoom level 15, applied before the first fix.
        mAMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(true);//显示自己的位置

        myLocationStyle.myLocationType(5);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // The fix is kept for distance maths; refreshing the adapter lets rows whose
                // stored distance is zero compute it now in convert.
                mLocation = location;

                mPosAdapter.notifyDataSetChanged();
                if (locationCurrent) {
                    mAMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                    locationCurrent = false;
                }
            }
        });

        //控制缩放按钮
        mAMap.getUiSettings().setZoomControlsEnabled(true);

        //设置我的位置
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);

    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Cleared first, so a failed request leaves an empty list rather than stale rows.
        mPosList.clear();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // 正确返回

            for (Tip tip : list) {
                // The tip name goes into the city field and the district into address, because the
                // adapter and info panel show city as the title line.
                PosBean poi = new PosBean();

                if (tip.getDistrict() != null) {
                    poi.setAddress(tip.getDistrict());
                }
                if (tip.getName() != null) {
                    poi.setCity(tip.getName());
                }

                LatLonPoint latLonPoint = tip.getPoint();
                // A tip without a point can't be placed or measured, so it is skipped and never
                // added.
                if(latLonPoint==null){
                    continue;
                }
                poi.setLat(latLonPoint.getLatitude());
                poi.setLon(latLonPoint.getLongitude());
                if (mLocation != null) {
                    // calculateLineDistance returns metres; without a fix the distance keeps its
                    // default, and convert retries once a fix exists.
                    float distance = AMapUtils.calculateLineDistance(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                            new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                    poi.setDistance(distance);


                }
                mPosList.add(poi);
            }
        } else {
            ToastUtil.showToast("查询失败");
        }
        mPosAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A null result counts as a failure: the list is cleared and the failure toast shown.
        ArrayList<PoiItem> poilist = poiResult != null ? poiResult.getPois() : null;
        mPosList.clear();
        if (rCode == AMapException.CODE_AMAP_SUCCESS && poilist != null) {
            for (PoiItem item : poilist) {
                PosBean poi = new PosBean();
                if (item.getTitle() != null) {
                    poi.setCity(item.getTitle());
                }
                if (item.getSnippet() != null) {
                    poi.setAddress(item.getSnippet());
                }
                LatLonPoint latLonPoint = item.getLatLonPoint();
                if(latLonPoint==null){
                    continue;
                }
                poi.setLat(latLonPoint.getLatitude());
                poi.setLon(latLonPoint.getLongitude());
                // Uses the distance the POI item reports; if that is zero, convert and
                // showAddrInfo compute it from mLocation instead.
                poi.setDistance(item.getDistance());
                mPosList.add(poi);
            }
        } else {
            ToastUtil.showToast("查询失败");
        }
        mPosAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Any failure code, missing result or missing address stops here with a toast, leaving the
        // current panel unchanged.
        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            ToastUtil.showToast("查询失败");
            return;
        }
        // Takes the point from the original query, that is the long-pressed spot, not one derived
        // from the address.
        LatLonPoint latLonPoint = regeocodeResult.getRegeocodeQuery().getPoint();

        PosBean posBean = new PosBean();
        // Truncates toward zero at seven decimals: 39.12345678 × 1e7 = 391234567.8, cast to
        // 391234567, divided back to 39.1234567; the int cast can't overflow because 180 × 1e7 =
        // 1.8e9 is below Integer.MAX_VALUE. The distance below uses the untruncated point.
        double latitude = ((int) (latLonPoint.getLatitude() * 1e7)) / 1e7;

        double longitude = ((int) (latLonPoint.getLongitude() * 1e7)) / 1e7;
        posBean.setLat(latitude);
        posBean.setLon(longitude);
        if (mLocation != null) {
            float distance = AMapUtils.calculateLineDistance(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                    new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            posBean.setDistance(distance);
        }

        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        if (regeocodeAddress.getDistrict() != null) {
            posBean.setAddress(regeocodeAddress.getDistrict());
        }
        if (regeocodeAddress.getFormatAddress() != null) {
            posBean.setCity(regeocodeAddress.getFormatAddress());
        }
        mShowPosBean = posBean;
        showAddrInfo(posBean);

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }

    @Override
    protected void setListener() {
        // Uses mPosAdapter and mAMap, so initUI must already have created both before this runs.
        super.setListener();
        mEtWort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any text change, including programmatic setText calls, reopens the result list.
                mLyResult.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mLyResult.getVisibility() == View.GONE) {
                    mLyResult.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text clears the category selection, starts a tip query and hides the
                // category tabs and the favourites entry; empty text puts the history back and
                // shows them again.
                if (!TextUtils.isEmpty(mEtWort.getText().toString())) {
                    rgLoginTab.clearCheck();
                    query(mEtWort.getText().toString());
                    rgLoginTab.setVisibility(View.GONE);
                    mLyCollect.setVisibility(View.GONE);
                } else {
                    mPosList.clear();
                    mPosList.addAll(searchList);
                    mPosAdapter.notifyDataSetChanged();
                    rgLoginTab.setVisibility(View.VISIBLE);
                    mLyCollect.setVisibility(View.VISIBLE);
                }
            }
        });

        //点击列表项显示地址信息
        mPosAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads by position from mPosList, the same list the adapter renders.
                PosBean posBean = mPosList.get(position);
                showAddrInfo(posBean);
            }
        });

        mPosAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_go) {
                    // The row's own button confirms that row directly: it posts the event,
                    // finishes, and records the entry in history.
                    PosBean posBean = (PosBean) adapter.getData().get(position);
                    gotoAction(new LatLng(posBean.getLat(), posBean.getLon()), posBean.getCity());
                    searchLocationRecord(posBean);
                }
            }
        });

        //长按地图逆地理编码选点
        mAMap.addOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                // Search radius of 200 m around the pressed point; the answer comes back through
                // onRegeocodeSearched.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
            }
        });
    }


    //搜索加油站，物流园，停车场，维修店
    private void searchPoi(int type) {
        // Clearing the keyword runs the text watcher's empty branch, which shows history until the
        // POI results replace the list.
        mEtWort.setText("");
        String address = "";
        // Types outside 1 to 4 keep an empty keyword.
        switch (type) {
            case 1:
                address = "加油站";
                break;
            case 2:
                address = "停车场";
                break;
            case 3:
                address = "物流园";
                break;
            case 4:
                address = "维修店";
                break;

        }
        String types = "";
        // Type 3 narrows the category filter to a single category; the other types pass the full
        // category list, so only the keyword narrows them.
        if (type == 3) {//物流园
            types = "物流仓储场地";
        } else {
            types = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
        }


        PoiSearch.Query query = new PoiSearch.Query(address, types, "");
        //keyWord表示搜索字符串，
        //第二个参数表示POI搜索类型，二者选填其一，
        //POI搜索类型共分为以下20种：汽车服务|汽车销售|
        // 汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|
        // 住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|
        // 金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施
        //cityCode表示POI搜索区域，（这里可以传空字符串，空字符串代表全国在全国范围内进行搜索）
        query.setPageSize(25);// 设置每页最多返回多少条poiitem
        // This search requests only the first page of up to 25 items; no later pages are fetched.
        query.setPageNum(0);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        //设置搜索区域为以当前位置为圆心，其周围100000米范围
        if (mLocation != null) {
            // Without a fix no bound is set, so only the empty city argument limits the search
            // area.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLocation.getLatitude(), mLocation.getLongitude()), 100000));
        }
        poiSearch.searchPOIAsyn();//异步搜索
    }

    //显示地址全部信息
    private void showAddrInfo(PosBean posBean) {
        // Shared entry point for list taps, long-press results and favourites events; it moves the
        // camera, fills the panel and keeps mShowPosBean and mShowLatLng in step.
        mShowPosBean = posBean;
        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(posBean.getLat(), posBean.getLon())));//移动到选中的位置
        mLyResult.setVisibility(View.GONE);
        List<View> mViewLists = new ArrayList<>();
        mViewLists.add(mEtWort);
        // Hides the keyboard opened for mEtWort so the map and panel are not covered.
        hideSoftKeyboard(this, mViewLists);

        mShowLatLng = new LatLng(posBean.getLat(), posBean.getLon());
        mShowAddr = posBean.getAddress();
        MarkerOptions markerOption = new MarkerOptions().position(mShowLatLng);
        // Clearing the map's overlays first leaves only the selected marker on the map.
        mAMap.clear();
        mAMap.addMarker(markerOption);


        if (mLyInfo.getVisibility() == View.GONE) {
            mLyInfo.setVisibility(View.VISIBLE);
        }


        if (!TextUtils.isEmpty(posBean.getCity())) {
            mTvName.setText(posBean.getCity());
        }

        float distance = posBean.getDistance();

        // Zero is read as "not measured"; a point exactly at the user's position is recomputed
        // too, to the same zero.
        if (distance == 0 && mLocation != null) {
            distance = AMapUtils.calculateLineDistance(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                    new LatLng(posBean.getLat(), posBean.getLon()));
        }

        // Written back so the bean keeps the measured value for later display.
        posBean.setDistance(distance);
        String addr = "";
        // Below 1000 m whole metres are shown; otherwise (int) applies before the division, so
        // integer division truncates: 2500.7 → 2500 / 1000 = 2 km.
        if (distance < 1000) {
            addr = (int) distance + "米 |";
        } else {
            addr = (int) distance / 1000 + "公里 | ";
        }
        if (!TextUtils.isEmpty(posBean.getAddress())) {
            addr += posBean.getAddress();
        }
        mTvAddr.setText(addr);

        // The star reflects whether an entry with the same coordinates is among the favourites.
        if (isContains(posBean, collectList)) {
            mIvCollect.setBackgroundResource(R.mipmap.icon_star_pressed);
        } else {
            mIvCollect.setBackgroundResource(R.mipmap.icon_star_noraml);
        }
        // Every shown entry is also saved to history unless an entry with the same coordinates is
        // already there.
        if (!isContains(posBean, searchList)) {
            searchLocationRecord(posBean);
        }
    }

    //判断集合中是否包含某个值
    private boolean isContains(PosBean posBean, List<PosBean> list) {
        // Matches only on exact equality of latitude and longitude, with no tolerance; names and
        // addresses are ignored, and an empty list gives false.
        for (PosBean chid : list) {
            if (chid.getLat() == posBean.getLat() && chid.getLon() == posBean.getLon()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds one result row: city as the title, the address, distance formatted like the info
     * panel, and a confirm label chosen from the activity's inType.
     */
    class PosAdapter extends BaseQuickAdapter<PosBean, BaseViewHolder> {
        private Context mContext;
        private int mIntype;

        public PosAdapter(Context context, int layoutResId, List datas, int intype) {
            super(layoutResId, datas);
            this.mContext = context;
            this.mIntype = intype;
        }

        @Override
        protected void convert(BaseViewHolder helper, PosBean item) {

            TextView tvCity = (TextView) helper.getView(R.id.tv_city);
            if (!TextUtils.isEmpty(item.getCity())) {
                tvCity.setText(item.getCity());
            }

            TextView tvAddr = (TextView) helper.getView(R.id.tv_addr);
            if (!TextUtils.isEmpty(item.getAddress())) {
                tvAddr.setText(item.getAddress());
            }

            TextView tvDistance = (TextView) helper.getView(R.id.tv_distance);
            float distance = item.getDistance();


            // Same fallback as showAddrInfo: a stored distance of zero is recomputed from the
            // latest fix when one exists.
            if (distance == 0 && mLocation != null) {
                distance = AMapUtils.calculateLineDistance(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                        new LatLng(item.getLat(), item.getLon()));

            }
            if (distance < 1000) {
                tvDistance.setText((int) distance + "米");
            } else {
                tvDistance.setText((int) distance / 1000 + "公里");
            }

            Button btnGo = helper.getView(R.id.btn_go);
            switch (inType) {
                case 0:
                    btnGo.setText("设为起点");
                    break;
                case 1:
                case 2:
                    btnGo.setText("设为途经点");
                    break;
                case 3:
                    btnGo.setText("设为终点");
                    break;
            }
            // Registers btn_go so taps on it reach onItemChildClick instead of onItemClick.
            helper.addOnClickListener(R.id.btn_go);
        }
    }

    public static void hideSoftKeyboard(Context context, List<View> viewList) {
        // A null list does nothing; each view's window token identifies the window whose keyboard
        // is hidden.
        if (viewList == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        for (View view : viewList) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @OnClick({R.id.button_left, R.id.rbt_type1, R.id.rbt_type2, R.id.rbt_type3, R.id.rbt_type4, R.id.btn_query, R.id.ly_collect_v, R.id.btn_go, R.id.ly_chose_pos,R.id.ly_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_collect_v://收藏
                collectLocationZH(mShowPosBean);
                break;
            case R.id.button_left://左上角
                // The top-left button first closes the result list if it is open; only a press
                // with the list already hidden finishes the screen.
                if(mLyResult.getVisibility()==View.GONE) {
                    finish();
                }else{
                    mEtWort.setText("");
                    mLyResult.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_go://设置为目的地
                // Relies on showAddrInfo having set mShowLatLng and mShowPosBean.
                gotoAction(mShowLatLng, mShowPosBean.getCity());
                break;
            case R.id.ly_collect:
                gotoCollectLocation();
                break;
            case R.id.ly_chose_pos://选择点
                // Removes the marker and closes the list, leaving the map clear for a long-press
                // pick.
                mAMap.clear();
                mEtWort.setText("");
                mLyResult.setVisibility(View.GONE);
                break;
            case R.id.rbt_type1:
                chooseBtnIndex(1);
                break;
            case R.id.rbt_type2:
                chooseBtnIndex(2);
                break;
            case R.id.rbt_type3:
                chooseBtnIndex(3);
                break;
            case R.id.rbt_type4:
                chooseBtnIndex(4);
                break;
            case R.id.btn_query://点击搜索
                // An empty keyword is rejected with a toast instead of starting a query.
                if (!TextUtils.isEmpty(mEtWort.getText().toString())) {
                    query(mEtWort.getText().toString());

                } else {
                    ToastUtil.showToast("请输入关键字");
                }
                break;
        }
    }

    private void chooseBtnIndex(int index) {
        // All four buttons are reset to grey before one may be highlighted.
        mRtbType1.setTextColor(getResources().getColor(R.color.md_grey_500));
        mRtbType2.setTextColor(getResources().getColor(R.color.md_grey_500));
        mRtbType3.setTextColor(getResources().getColor(R.color.md_grey_500));
        mRtbType4.setTextColor(getResources().getColor(R.color.md_grey_500));
        // Tapping the active category again switches it off: all buttons stay grey and history
        // returns. E.g. tap 2 with lastBtnIndex 0 → button 2 is highlighted and searched; tap 2
        // again → history is shown.
        if (index == lastBtnIndex) {//选择同一个时
            mLyCollect.setVisibility(View.VISIBLE);
            mPosList.clear();
            mPosList.addAll(searchList);
            mPosAdapter.notifyDataSetChanged();
        } else {
            if(mLyCollect.getVisibility()==View.VISIBLE) {
                mLyCollect.setVisibility(View.GONE);
            }
            switch (index) {
                case 1:
                    mRtbType1.setTextColor(getResources().getColor(R.color.text_color_0));
                    break;
                case 2:
                    mRtbType2.setTextColor(getResources().getColor(R.color.text_color_0));
                    break;
                case 3:
                    mRtbType3.setTextColor(getResources().getColor(R.color.text_color_0));
                    break;
                case 4:
                    mRtbType4.setTextColor(getResources().getColor(R.color.text_color_0));
                    break;
            }
            searchPoi(index);
        }
        // Recorded after either branch, so the next tap compares against this one.
        lastBtnIndex = index;


    }

    //跳转收藏地点页面
    private void gotoCollectLocation() {
        Bundle bundle = new Bundle();
        // collectList is passed as Serializable together with inType, so the favourites screen can
        // fill the same slot.
        bundle.putSerializable("collectList", (Serializable) collectList);
        bundle.putInt("inType", inType);
        startActivity(CollectLocationActivity.class, bundle);
    }

    //发送设置位置事件并关闭页面
    private void gotoAction(LatLng latLng, String title) {

        // Subscribers learn from the type which slot to fill; an empty title is replaced by a
        // fixed placeholder label.
        SetLocationEvent updataEvent = new SetLocationEvent();
        updataEvent.setType(inType);
        updataEvent.setAddr(TextUtils.isEmpty(title) ? "未知位置" : title);
        updataEvent.setLat(latLng.latitude);
        updataEvent.setLon(latLng.longitude);
        EventBus.getDefault().post(updataEvent);

        finish();
    }


    /**
     * 输入提示查询
     */
    private void query(String strWort) {
        InputtipsQuery inputquery = new InputtipsQuery(strWort, "");
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();

        // Cleared at once so old rows don't stay while the asynchronous tips request runs;
        // onGetInputtips refills the list.
        mPosList.clear();
        mPosAdapter.notifyDataSetChanged();

    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }


    //获取搜索历史记录
    private void getsearchLocationRecord() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());

        BaseObserver<BaseBean<List<PosBean>>> observer = new BaseObserver<BaseBean<List<PosBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<PosBean>> baseBean) {

                List<PosBean> resultList = baseBean.data;
                // A null or empty result leaves searchList unchanged.
                if (resultList != null && !resultList.isEmpty()) {
                    searchList.clear();
                    showComplete();
                    for (PosBean item : resultList) {
                        // Coordinates arrive scaled by 1,000,000; for example 39900000 becomes
                        // 39.9 degrees.
                        item.setLon(item.getLon() / 1000000d);
                        item.setLat(item.getLat() / 1000000d);

                        // The title is copied into city, because the rows and the info panel
                        // display city.
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            item.setCity(item.getTitle());
                        }
                        searchList.add(item);
                    }
                    // The visible list is filled only when it is empty, so a late history response
                    // doesn't overwrite live search results.
                    if (mPosList.size() == 0) {
                        mPosList.addAll(searchList);
                        mPosAdapter.notifyDataSetChanged();
                    }

                } else {
                    showComplete();
                }

            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {

                showComplete();
            }
        };
        addDisposable(ApiManager.getApiService().getsearchLocationRecord(map), observer);
    }


    //搜索历史记录 添加或修改
    private void searchLocationRecord(PosBean posBean) {
        // Entries whose coordinates are already in history are not sent; showAddrInfo applies the
        // same check before calling.
        if (isContains(posBean, searchList)) {//存在有目的地就不要添加
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        // Scaled by 1,000,000 to match the division applied when history is read; for example
        // 116.4 is sent as 116400000.0.
        map.put("lon", posBean.getLon() * 1000000d);
        map.put("lat", posBean.getLat() * 1000000d);
        map.put("title", TextUtils.isEmpty(posBean.getCity()) ? "" : posBean.getCity());
        map.put("address", !TextUtils.isEmpty(posBean.getAddress()) ? posBean.getAddress() : "");
        BaseObserver<BaseBean> observer = new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {

                if (baseBean != null) {
                    // rc 1 is the success code checked here; reloading history puts the new entry
                    // into searchList, so later isContains checks skip it.
                    if (baseBean.rc == 1) {
                        getsearchLocationRecord();
                    }
                }


            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {

            }
        };
        addDisposable(ApiManager.getApiService().searchLocationRecord(map), observer);


    }

    //收藏或取消
    private void collectLocationZH(PosBean posBean) {
        showLoading();
        // The toggle is decided from the local favourites before the request: not in the list → 1
        // (add), already in it → 0 (remove).
        int finalState = !isContains(posBean, collectList) ? 1 : 0;//1表示收藏，0表示取消收藏

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("lon", posBean.getLon() * 1000000d);
        map.put("lat", posBean.getLat() * 1000000d);
        map.put("title", TextUtils.isEmpty(posBean.getCity()) ? "" : posBean.getCity());
        map.put("address", !TextUtils.isEmpty(posBean.getAddress()) ? posBean.getAddress() : "");
        map.put("state", finalState);


        BaseObserver<BaseBean> observer = new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                if (baseBean != null) {
                    if (baseBean.rc == 1) {
                        if (finalState == 1) {
                            ToastUtil.showToast("收藏成功");
                        } else {
                            ToastUtil.showToast("取消收藏成功");
                        }
                        // Reloading favourites also updates the star for the entry on show.
                        getCollectLocation();

                    }
                }


            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                showComplete();
                ToastUtil.showToast(errMsg);
            }
        };
        addDisposable(ApiManager.getApiService().collectLocationZH(map), observer);
    }


    private void getCollectLocation() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());


        BaseObserver<BaseBean<List<PosBean>>> observer = new BaseObserver<BaseBean<List<PosBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<PosBean>> baseBean) {

                List<PosBean> resultList = baseBean.data;
                // Cleared on every successful response, so an empty result empties the favourites,
                // unlike the history load, which keeps the old list.
                collectList.clear();
                if (resultList != null && !resultList.isEmpty()) {
                    showComplete();
                    for (PosBean item : resultList) {
                        item.setLon(item.getLon() / 1000000d);
                        item.setLat(item.getLat() / 1000000d);
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            item.setCity(item.getTitle());
                        }
                        collectList.add(item);
                    }
                    // The star is set from whether the entry on show is in the refreshed list, or
                    // left plain when nothing is shown.
                    if (mShowPosBean != null && isContains(mShowPosBean, collectList)) {
                        mIvCollect.setBackgroundResource(R.mipmap.icon_star_pressed);
                    } else {
                        mIvCollect.setBackgroundResource(R.mipmap.icon_star_noraml);
                    }

                } else {
                    mIvCollect.setBackgroundResource(R.mipmap.icon_star_noraml);
                    showComplete();
                }

            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                showComplete();
            }
        };
        addDisposable(ApiManager.getApiService().getCollectLocation(map), observer);
    }

    /**
     * Delivered on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(ClickCollectItemEvent event) {
        // An event with the finish flag closes this screen; otherwise its position is shown as if
        // picked from the list, which also records it in history.
        if(event.isFinish()){
            finish();
        }else {
            showAddrInfo(event.getPosBean());
        }
    }



}
