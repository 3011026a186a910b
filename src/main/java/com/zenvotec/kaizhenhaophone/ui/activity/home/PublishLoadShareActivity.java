/*
 * Lets the user compose and publish a road-condition share: a tag grid picks the traffic type,
 * optional from/to direction fields appear for road-related types, and a description is generated
 * from the cached location, the time and the chosen type. Photos are added through a camera screen
 * and arranged in a nine-photo grid. Publishing validates the form, compresses the photos on an IO
 * thread, uploads them, then posts the share with the returned photo ids and broadcasts refresh
 * events over EventBus. The fields locationMap, trafficType and shareTime are shared by the UI
 * callbacks, the camera launch and the publish request.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UploadPhotoBean;
import com.zenvotec.kaizhenhaophone.bean.event.AddressEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshLoadShare;
import com.zenvotec.kaizhenhaophone.bean.event.TaskEvent;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.http.upload.UploadHelper;
import com.zenvotec.kaizhenhaophone.http.upload.UploadListener;
import com.zenvotec.kaizhenhaophone.ui.dialog.CommonDialog;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.KeyboardUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;

/**
 * 我要分享路况
 */
public class PublishLoadShareActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Request codes matched in onActivityResult: this one for the camera screen, the next one for
     * the photo preview screen.
     */
    private static final int RC_TAKE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;
    @BindView(R.id.titleContentText)
    TextView titleContentText;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.fromDirectionEt)
    EditText fromDirectionEt;
    @BindView(R.id.toDirectionEt)
    EditText toDirectionEt;
    @BindView(R.id.roadNameEt)
    EditText roadNameEt;
    @BindView(R.id.tvShareTime)
    TextView tvShareTime;
    @BindView(R.id.rlvTrafficType)
    TagFlowLayout rlvTrafficType;
    @BindView(R.id.etSharedContent)
    TextView etSharedContent;
    @BindView(R.id.photoLayout)
    BGASortableNinePhotoLayout photoLayout;
    @BindView(R.id.trafficTypeTitleTv)
    TextView trafficTypeTitleTv;
    @BindView(R.id.roadDirectionLayout)
    LinearLayout roadDirectionLayout;


    /**
     * Captured once in initData, so the displayed HH:mm, the submitted timestamp and the date
     * handed to the camera screen all describe the moment the screen opened, not the moment of
     * publishing.
     */
    private Date shareTime;
    /**
     * Holds an entry of trafficTypeValue (no line breaks), never the display label;
     * bShowRoadDirection compares against these exact strings.
     */
    private String trafficType;
    private Map<String,String> locationMap = new HashMap<>();
    /**
     * Display labels with line breaks so each tag wraps onto two lines; index-parallel with
     * trafficTypeValue (12 entries each), so reordering one array without the other sends the
     * wrong type.
     */
    private String trafficTypes[] ={"道路\n拥堵","交通\n事故","交警\n查车","运营\n查车","施工\n围挡","车辆\n限行","台风\n狂风","暴雨\n天气","暴雪\n天气","大雾\n天气","沙尘暴\n天气","山洪泥\n石流"};
    private String trafficTypeValue[] = {"道路拥堵", "交通事故", "交警查车", "运营查车", "施工围挡", "车辆限行", "台风狂风", "暴雨天气", "暴雪天气", "大雾天气", "沙尘暴天气", "山洪泥石流"};
    /**
     * Only the reverse-geocode callback writes this; it starts as an empty string in initData.
     */
    private String mCurrentAddress;//当前地址
    private GeocodeSearch geocoderSearch;
    /**
     * Timestamp of the last publish attempt that passed validation, used for the 500 ms double-tap
     * guard in commitContent.
     */
    private long lastClickTime;

    /**
     * Holds the photo compression pipeline so onDestroy can dispose it and its main-thread
     * callbacks stop once the screen is gone.
     */
    private CompositeDisposable mDisposable;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_load_share;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mCurrentAddress = "";
        mDisposable = new CompositeDisposable();
        shareTime = new Date();
        // The intent value is replaced as soon as initUI calls showRoadInfo, which reloads the map
        // from AppSpUtil.
        locationMap = (Map<String, String>) getIntent().getSerializableExtra("location");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down that KeyboardUtils.isShouldHideKeyboard flags for the content field
        // while the keyboard is showing, focus is cleared, the keyboard is hidden and false is
        // returned, so that tap is consumed only to dismiss the keyboard and reaches no view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.isShouldHideKeyboard(etSharedContent, ev)) {
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    etSharedContent.clearFocus();
                    KeyboardUtils.hideSoftInput(this);
                    return false;
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initUI() {
        titleContentText.setText("我要分享路况");
        //初始化交通状况选择
        rlvTrafficType.setAdapter(new TagAdapter<String>(Arrays.asList(trafficTypes)) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.view_traffictype, rlvTrafficType, false);
                textView.setText(s);
                return textView;
            }
        });
        // A tag click maps the position to its value, shows or hides the direction row for that
        // type, and regenerates the description; returning true marks the click as handled.
        rlvTrafficType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener(){
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                trafficType = trafficTypeValue[position];
                if(bShowRoadDirection()){
                    roadDirectionLayout.setVisibility(View.VISIBLE);
                }
                else{
                    roadDirectionLayout.setVisibility(View.GONE);
                }
                showRoadInfo();
                return true;
            }
        });
        // Preselects the first tag so the highlighted tag matches trafficType, which is set to
        // trafficTypeValue[0] a few lines below.
        rlvTrafficType.getAdapter().setSelectedList(new int[]{0});

        //初始化九宫格相册
        photoLayout.setDelegate(this);

        //设置当前时间
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        // Shows only hours and minutes, e.g. 14:05; showRoadInfo reads this text back when
        // building the description.
        tvShareTime.setText(timeFormat.format(shareTime));
        CommonUtil.getWeekdayChineseName(CommonUtil.getDate());
        trafficType = trafficTypeValue[0];

        // Only the destination field is watched, so edits to the origin field appear in the
        // description on the next refresh (a destination edit, tag click or location tap).
        toDirectionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
               showRoadInfo();
            }
        });

        // Builds the first description and fills the address and road fields from the cached
        // location.
        showRoadInfo();
    }

    /*
    判断是否需要显示道路方向
     */
    private boolean bShowRoadDirection(){
        // The first six types (road and enforcement related) need a from/to direction; the six
        // weather and hazard types return false and hide the direction row.
        if(trafficType.equals("道路拥堵") || trafficType.equals("交通事故") ||
        trafficType.equals("交警查车") || trafficType.equals("运营查车") ||
                trafficType.equals("施工围挡") || trafficType.equals("车辆限行")){
            return true;
        }
        return false;
    }

    private void showRoadInfo() {
        // Replaces the whole map on every call, so values stored earlier from the intent or from
        // an address selection are superseded by the cached location; if the cache yields null,
        // every field keeps its current text.
        locationMap = AppSpUtil.getLocationCity();
        if(locationMap != null){
            String addr = locationMap.get("address");
            etAddress.setText(addr);

            String roadName = locationMap.get("aoiname");
            roadNameEt.setText(roadName);

            String fromTo= "从"+fromDirectionEt.getText().toString()+"到"+toDirectionEt.getText().toString()
                    +"方向";
            String cur_time = tvShareTime.getText().toString();
            String sharedContent = "";
            if(bShowRoadDirection()){
                // With time 14:05, address A, road name R, origin X and destination Y, this gives
                // three leading spaces, then "14:05  A,R, 从X到Y方向,发生道路拥堵。"; the other branch simply
                // omits the direction part.
                sharedContent = "   "+cur_time + "  "+addr+ ","+roadName+", "+fromTo+",发生"+trafficType+"。";
            }
            else{
                sharedContent = "   "+cur_time + "  "+addr+ ","+roadName+",发生"+trafficType+"。";
            }
            etSharedContent.setText(sharedContent);
        }
    }

    /**
     * The location tap falls through into the empty default case, so it only refreshes the
     * description.
     */
    @OnClick({R.id.button_left, R.id.tv_cancle, R.id.tv_publish, R.id.location_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
            case R.id.tv_cancle:
                // Both back and cancel ask for confirmation; the screen finishes only when the
                // user confirms, discarding the form.
                CommonDialog dialog = new CommonDialog(this);
                dialog.initDialog(new CommonDialog.ConfirmListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
                dialog.setDialogTitle("取消后数据本次信息将删除，您是否确认取消！");
                dialog.setConfirmBtnText("确定");
                dialog.setCancelBtnText("取消");
                dialog.show();
                break;
            case R.id.tv_publish:
                // Records an analytics event before validation runs, so it fires even when the
                // publish is then rejected.
                CommonUtil.onEventObject("roadshare_upload");
                commitContent();
                break;
            case R.id.location_iv:
                showRoadInfo();
            default:
                break;
        }

    }

    /**
     * 提交
     */
    private void commitContent() {
        //从哪个方向到哪个方向
        if (TextUtils.isEmpty(fromDirectionEt.getText().toString()) && bShowRoadDirection()) {
            showToast("请填写道路起点方向");
            return;
        }

        //到
        if (TextUtils.isEmpty(toDirectionEt.getText().toString()) && bShowRoadDirection()) {
            showToast("请填写道路终点方向");
            return;
        }

        //分享内容
        if (CommonUtil.isNullString(etSharedContent.getText().toString()).length() == 0) {
            showToast("请填写分享内容");
            return;
        }
        //照片
        ArrayList<String> data = photoLayout.getData();
        // At least one photo is required; this early return means the publish path always goes
        // through compression and upload.
        if (data == null || data.size() == 0) {
            showToast("请上传照片");
            return;
        }
        long currentTime = System.currentTimeMillis();
        // 500ms内的重复点击忽略
        if (lastClickTime > 0 && (currentTime - lastClickTime) < 500) {
            return;
        }
        lastClickTime = currentTime;
        if (data != null && data.size() > 0) {
            showLoading("图片处理中...");
            // Luban compresses the photo paths into Config.PHOTO on an IO thread, then results
            // switch back to the main thread. On error the loading state is cleared, a toast is
            // shown and the stream completes empty, so the upload step never runs. On success the
            // absolute paths go to uploadPhoto, and the loading state stays up until the upload or
            // publish finishes.
            mDisposable.add(Flowable.just(data)
                    .observeOn(Schedulers.io())
                    .map(new Function<List<String>, List<File>>() {
                        @Override
                        public List<File> apply(@NonNull List<String> photos) throws Exception {
                            return Luban.with(PublishLoadShareActivity.this)
                                    .setTargetDir(Config.PHOTO)
                                    .load(photos)
                                    .get();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            showComplete();
                            showToast("图片处理出错,请重试!");
                        }
                    })
                    .onErrorResumeNext(Flowable.<List<File>>empty())
                    .subscribe(photos -> {
                        ArrayList<String> paths = new ArrayList<>();
                        for (File photo : photos) {
                            paths.add(photo.getAbsolutePath());
                        }
                        uploadPhoto(paths);
                    }));
        }else{
            showLoading("正在发布...");
            publishLoadShare("");
        }
    }

    // 发布路况
    private void publishLoadShare(String imgids) {
        // shareType and waitTime are always sent as 0; sharedImgIds is the comma-joined id string
        // built in uploadPhoto.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", AppSpUtil.getUid());
        params.put("shareType", 0);
        params.put("sharedContent",
                CommonUtil.isNullString(etSharedContent.getText().toString()));
        params.put("sharedImgIds", imgids);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Sent as yyyy-MM-dd HH:mm:ss, e.g. 2000-01-01 14:05:00 style, taken from the time the
        // screen opened.
        String createTime = sdf2.format(shareTime);

        params.put("shareTime", createTime);
        // With a non-empty location map, the address and coordinates come from it (adCode is read
        // from the "AdCode" key); an empty map sends a placeholder address and zero coordinates
        // and adCode.
        if(!locationMap.isEmpty()){
            params.put("shareAddress", locationMap.get("address"));
            params.put("lon", locationMap.get("lon"));
            params.put("lat", locationMap.get("lat"));
            params.put("adCode", locationMap.get("AdCode"));
        }
        else{
            params.put("shareAddress", "位置未知");
            params.put("lon", 0);
            params.put("lat", 0);
            params.put("adCode",0);
        }
        params.put("trafficType", trafficType);
        params.put("waitTime",0);
        // On success the screen hides loading, posts RefreshLoadShare and TaskEvent so subscribers
        // can refresh, then finishes; on failure the server message is shown and the form stays
        // for a retry.
        addDisposable(ApiManager.getApiService().publishLoadShare(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                showComplete();
                showToast("分享成功");
                EventBus.getDefault().post(new RefreshLoadShare());
                EventBus.getDefault().post(new TaskEvent());
                finish();
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);
            }
        });
    }

    //上传图片
    private void uploadPhoto(ArrayList<String> paths) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("type", "1000");// 1000: 分享路况照片

        UploadHelper.getInstance().uploadMultiPhoto(params, paths, new UploadListener() {
            @Override
            public void onSuccess(BaseBean<List<UploadPhotoBean>> response) {
                // Ids are joined with commas in the order the server returned them, e.g. ids 12
                // and 15 become "12,15"; a null data list is treated like an upload error.
                if (response.data != null) {
                    List<UploadPhotoBean> ids = response.data;
                    ArrayList<String> tempId = new ArrayList<>();
                    for (UploadPhotoBean p : ids) {
                        tempId.add(String.valueOf(p.getId()));
                    }
                    String joinedIds = TextUtils.join(",", tempId);
                    publishLoadShare(joinedIds);
                } else {
                    showComplete();
                    showToast("图片上传出错,请重试!");
                }
            }

            @Override
            public void onError(String errorInfo) {
                showComplete();
                showToast("图片上传出错,请重试!");
            }
        });
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Hides the keyboard before the permission prompt and the camera screen appear.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Makes sure the compression and photo directory exists before the camera
                        // screen is opened.
                        File pictureFile = new File(Config.PHOTO);
                        if (!pictureFile.exists()) {
                            pictureFile.mkdirs();
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Bundle bundle = new Bundle();
                        // The camera screen receives the location map and a date label built from
                        // shareTime; its result arrives under RC_TAKE_PHOTO.
                        String time = "时间：" + sdf.format(shareTime);
                        bundle.putSerializable("location", (Serializable) locationMap);
                        bundle.putString("date", time);
                        startActivityForResult(CamerActivity.class, bundle, RC_TAKE_PHOTO);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick means the permission was denied permanently, so the user is sent
                        // to the app's settings screen instead of being asked again.
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(PublishLoadShareActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }


    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        photoLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The current photos are passed as both the previewed and the selected set, so any
        // deselections made in the preview come back as the new grid contents.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(photoLayout.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(), RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview result replaces the grid data whatever the result code is.
        if (requestCode == RC_PHOTO_PREVIEW) {
            photoLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_TAKE_PHOTO && resultCode == RESULT_OK) {
            String imagePath = null;
            if (data != null) {
                imagePath = data.getStringExtra("imagePath");
            }
            // A successful camera result appends its single image path to the grid, but only if
            // the path is non-empty.
            if (CommonUtil.isNullString(imagePath).length() > 0) {
                ArrayList<String> photos = new ArrayList<>();
                photos.add(imagePath);
                photoLayout.addMoreData(photos);
            }
        }
    }

    private void checkLocation(int type) {
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Opens the map picker only when every requested permission is granted,
                        // passing the type and the stored coordinates converted with
                        // CommonUtil.strToInt.
                        if (isAll) {
                            Intent intent = new Intent();
                            intent.putExtra("Type", type);
                            int lon = CommonUtil.strToInt(locationMap.get("lon"));
                            intent.putExtra("Lat",CommonUtil.strToInt(locationMap.get("lat")));
                            intent.putExtra("Lon",lon);
                            startActivity(MapSelectPosActivity.class, intent);
                        } else {
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(PublishLoadShareActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressSelectMessage(AddressEvent event) {
        String title = event.getTitle();
        event.getType();
        etAddress.setText(title);

        // Coordinates are stored as integers scaled by one million, truncated toward zero; for
        // example, a longitude of 113.264385 becomes "113264385". A later showRoadInfo call
        // replaces these values with the cached location.
        int lon = (int) (event.getLongitude() * 1E6);
        int lat = (int) (event.getLatitude() * 1E6);
        locationMap.put("lon", lon+"");
        locationMap.put("lat", lat+"");

        locationMap.put("address",title);
    }



    @Override
    protected void onDestroy() {
        // Disposes the compression pipeline before the base class tears down, so no compression
        // callback touches the views afterwards.
        mDisposable.dispose();
        super.onDestroy();
    }

    private void geocoderSearch() {
        if (locationMap == null || locationMap.isEmpty()) {
            return;
        }
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // Reverse-geocodes the "gdLon"/"gdLat" entries within a 200 m radius using AMap
        // coordinates; the result arrives asynchronously in onRegeocodeSearched.
        double lngValue = Double.parseDouble(locationMap.get("gdLon"));
        double latValue = Double.parseDouble(locationMap.get("gdLat"));
        LatLonPoint latLonPoint = new LatLonPoint(latValue, lngValue);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 关键字搜索查询地址
     *
     * @param address 地址
     */
    private void queryAddress(String address) {
        // Keyword POI search with an empty type and city, requesting one result on page 1.
        PoiSearch.Query query = new PoiSearch.Query(address, "", "");
        //每页数量与页码
        query.setPageSize(1);
        query.setPageNum(1);

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                        poiResult.getPois();
                    } else {
                        ToastUtil.showToast("无搜索结果" + rCode);
                    }
                } else {
                    ToastUtil.showToast("错误码" + rCode);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // On success, the province, city and district substrings are stripped from the formatted
        // address, e.g. "ProvCityDistStreet 1" becomes "Street 1", and the remainder feeds a POI
        // search; any non-success code sets a fixed unknown-address text.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                mCurrentAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                String province = regeocodeResult.getRegeocodeAddress().getProvince();
                String city = regeocodeResult.getRegeocodeAddress().getCity();
                String district = regeocodeResult.getRegeocodeAddress().getDistrict();
                regeocodeResult.getRegeocodeAddress().getTownship();
                mCurrentAddress = mCurrentAddress.replace(province, "");
                mCurrentAddress = mCurrentAddress.replace(city, "");
                mCurrentAddress = mCurrentAddress.replace(district, "");
                queryAddress(mCurrentAddress);
                LogUtil.d("定位数据---周边位置  " + "mCurrentAddress" + mCurrentAddress);
            }
        } else {
            mCurrentAddress = "未知地址";
        }
    }
}
