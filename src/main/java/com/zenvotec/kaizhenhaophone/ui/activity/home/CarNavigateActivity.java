/*
 * Drives a vehicle route-planning screen on an AMap map. The user fills four stop slots (start,
 * two optional waypoints, end); location choices come back as SetLocationEvent, and every change
 * replans a driving route that uses the vehicle's size and weight. Returned routes are drawn as
 * overlays keyed by route id, and selecting one refreshes the restriction warning, the
 * arrival-time marker and the per-city weather queries. The selected route can be sent to the
 * in-car unit through a check, prepare and start sequence of HTTP calls, or opened in phone
 * navigation, optionally after a spoken countdown. listWay, routeOverlays, pathsResult and
 * mRouteID are the state shared by the planning, drawing and dispatch steps.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviForbiddenInfo;
import com.amap.api.navi.model.AMapNaviLimitInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.PosBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.CarNavEditCarInfoEvent;
import com.zenvotec.kaizhenhaophone.bean.event.SetLocationEvent;
import com.zenvotec.kaizhenhaophone.good.AimlessService;
import com.zenvotec.kaizhenhaophone.good.TTSPlayManager;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.EditOwnerVehicleActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WebViewActivity;
import com.zenvotec.kaizhenhaophone.ui.dialog.CommonDialog;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.HintPop;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.NavStrategyPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXLog;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 车机导航
 */
public class CarNavigateActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMapNaviListener, WeatherSearch.OnWeatherSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Log tag passed to YXLog for lifecycle and navigation messages.
     */
    public static final String TAG = CarNavigateActivity.class.getSimpleName();
    @BindView(R.id.mapview)
    MapView mMapView;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    /**
     * Views of the three route summary cards (fee, time, distance, title). Suffixes 1 to 3 match
     * the card position and the index given to changeRoute and drawLayoutBackground. initUI looks
     * them up with findViewById; they are not bound by annotation.
     */
    private TextView mTextFee1;
    private TextView mTextFee2;
    private TextView mTextFee3;
    private TextView mTextTime1;
    private TextView mTextTime2;
    private TextView mTextTime3;
    private TextView mTextMile1;
    private TextView mTextMile2;
    private TextView mTextMile3;
    private TextView mTextTitle1;
    private TextView mTextTitle2;
    private TextView mTextTitle3;
    @BindView(R.id.tv_unavoid)
    TextView mTvUnAvoid;
    @BindView(R.id.tv_weather)
    TextView mTvWeather;
    @BindView(R.id.iv_weather)
    ImageView mIvWeather;
    @BindView(R.id.ly_route)
    LinearLayout mLyRoute;
    @BindView(R.id.ly_avoid)
    LinearLayout mLyAvoid;
    @BindView(R.id.ly_unavoid)
    LinearLayout mLyUnavoid;
    @BindView(R.id.ly_weather)
    LinearLayout mLyWeather;
    @BindView(R.id.et_load)
    TextView mEtLoad;
    @BindView(R.id.et_high)
    TextView mEtHigh;
    @BindView(R.id.tv_lyLpn)
    TextView mTvLyLpn;
    @BindView(R.id.iv_lukuan)
    ImageView mIvLukuan;
    @BindView(R.id.tv_strategy)
    TextView mTvStrategy;
    @BindView(R.id.ly_map_info)
    LinearLayout mLyMapInfo;
    @BindView(R.id.ly_strategy)
    LinearLayout mLyStrategy;
    @BindView(R.id.ly_search)
    LinearLayout mLySearch;
    @BindView(R.id.ly_result_info)
    LinearLayout mLyResultInfo;
    @BindView(R.id.ly_set_result)
    LinearLayout mLySetResult;
    @BindView(R.id.ly_navigating)
    LinearLayout mLyNavigating;
    @BindView(R.id.tv_way1)
    TextView mTvWay1;
    @BindView(R.id.ly_way1)
    LinearLayout mLyWay1;
    @BindView(R.id.v_way2)
    View mVWay2;
    @BindView(R.id.ly_way2)
    LinearLayout mLyWay2;
    @BindView(R.id.v_way3)
    View mVWay3;
    @BindView(R.id.tv_way2)
    TextView mTvWay2;


    /**
     * Holds the last live-weather query built. queryWeatherSearchQuery replaces it on each call
     * because it issues one search per city code.
     */
    private WeatherSearchQuery weatherSearchQuery;
    /**
     * Route preference flags set from NavStrategyPop. startNavi passes all four to
     * strategyConvert, so a change takes effect only at the next replan.
     */
    private boolean mIsCong;
    private boolean mIsNOHight;//true 不走高速
    private boolean mIsCost;//true 少收费
    private boolean mIsHight;//true 高速优先


    /**
     * Four stop slots in fixed order: 0 start, 1 first waypoint, 2 second waypoint, 3 end. The
     * same index is the inType sent to the search screen and the type read back from
     * SetLocationEvent. A slot counts as empty only when its address is empty and its latitude and
     * longitude are both 0. Slots are edited in place and never removed; only slot 0 is replaced,
     * on the first location fix.
     */
    private ArrayList<WayBean> listWay;

    private AMap mAMap;
    private AMapNavi mAMapNavi;
    private boolean showLukuan = false;
    /**
     * Strategy code from the last startNavi. startDeviceNav sends the same value, so the unit
     * plans with the preferences behind the routes on screen.
     */
    private int strategy;
    /**
     * Vehicle profile from the intent or from CarNavEditCarInfoEvent. setNarCarInfo copies it into
     * mapCarInfo, and planning and device dispatch read mapCarInfo, not this object.
     */
    private UserInfo.BindCar bindCar;
    private AMapCarInfo mapCarInfo;
    /**
     * Live weather per city adcode for the selected route. onWeatherLiveSearched compares its size
     * with cityAdcodeList.length to tell when every city has answered.
     */
    private HashMap<String, LocalWeatherLiveResult> weatherMap = new HashMap<String, LocalWeatherLiveResult>();
    /**
     * Working copy of weatherMap used by onRegeocodeSearched. Each matched city is removed from
     * it, so a city gets at most one marker.
     */
    private HashMap<String, LocalWeatherLiveResult> pareWeatherMap = new HashMap<String, LocalWeatherLiveResult>();
    private int[] cityAdcodeList;
    /**
     * Steps of the selected route. queryWeatherLatLon samples them to get points for reverse
     * geocoding.
     */
    private List<AMapNaviStep> routeSteps = new ArrayList<AMapNaviStep>();
    private GeocodeSearch geocoderSearch;
    private List<Marker> weatherMarkerList = new ArrayList<Marker>();
    /**
     * Names of the unavoidable restrictions joined with 、. changeRoute rebuilds it, and the
     * confirm popup quotes it before device navigation.
     */
    private String strUnAvild = "";
    /**
     * Route overlays keyed by route id. pathsResult holds the matching path under the same key.
     * SparseArray keeps its keys sorted in ascending order, which decides what keyAt returns in
     * changeRoute.
     */
    private SparseArray<RouteOverLay> routeOverlays = new SparseArray<RouteOverLay>();
    private HashMap<Integer, AMapNaviPath> pathsResult = new HashMap<Integer, AMapNaviPath>();

    private LinearLayout mLayout1;
    private LinearLayout mLayout2;
    private LinearLayout mLayout3;
    /**
     * Increasing z-index given to each newly selected overlay so that it draws above routes
     * selected before it.
     */
    private int zindex = 1;
    /**
     * Set by changeRoute. startDeviceNav also sends it to the server as routeId.
     */
    private int mRouteID; //带路线ID,用于跳转到手机端进行导航用
    /**
     * Overlay of the selected route. startDeviceNav reads the length, time, traffic lights, toll
     * and cameras from its path.
     */
    private RouteOverLay mRouteOverLay;

    /**
     * Stays 0 until a device navigation starts. finishDeviceNavigate measures the elapsed time
     * from it against 30 minutes.
     */
    private long mLastClock = 0; //最后一次车机导航开始计时时间

    /**
     * Countdown dialog. The handler dismisses it when the count reaches 0.
     */
    private Dialog mDialog;
    //倒计时
    private Timer mOffTime;
    /**
     * Created inside showCountDownDialog with the no-argument constructor, so it handles the ticks
     * on that thread's looper and not on the Timer thread. onDestroy removes its pending messages.
     */
    private Handler mOffHandler;
    private TextView mOffTextView;

    /**
     * Read from the intent. When true, the next successful plan starts the countdown.
     * onCalculateRouteSuccess and the AMapCalcRouteResult failure callback both clear it, so it
     * takes effect at most once.
     */
    private boolean mIsSpeakMode = false;
    /**
     * Value being edited in the car-info dialog. It starts as the stored value, and the dialog's
     * text watcher keeps it up to date.
     */
    private String mInputValue;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_car_navigate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the creation state to the map view, which AMap's MapView needs before its map
        // is used.
        mMapView.onCreate(savedInstanceState);
        YXLog.i(TAG, "导航规划 onCreate", true);
        // Marks AMap navigation as in use and stops the aimless service while this screen lives.
        // onDestroy reverses both and restarts the service.
        AimlessService.getInstance().setAMapNaving(true);
        AimlessService.getInstance().stopAimless();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // bindCar may be missing from the intent; setNarCarInfo then fills in defaults.
        // isSpeakMode defaults to false.
        bindCar = (UserInfo.BindCar) getIntent().getSerializableExtra("bindCar");
        mIsSpeakMode = getIntent().getBooleanExtra("isSpeakMode", false);

        // Starts with four empty slots, so every index-based access in this class stays in range.
        listWay = new ArrayList<>();
        listWay.add(getNorWayBean());//起点
        listWay.add(getNorWayBean());//途经点1
        listWay.add(getNorWayBean());//途经点2
        listWay.add(getNorWayBean());//终点
        mapCarInfo = new AMapCarInfo();
        setNarCarInfo();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown timer and drops queued ticks, so startMobileNavi cannot run after
        // the screen is gone.
        if (mOffTime != null) {
            mOffTime.cancel();
        }
        if (mOffHandler != null) {
            mOffHandler.removeCallbacksAndMessages(null);
        }
        // Unregisters from the shared AMapNavi instance that initMap and startNavi registered
        // with.
        mAMapNavi.removeAMapNaviListener(this);
        mMapView.onDestroy();
        super.onDestroy();
        YXLog.i(TAG, "导航规划 onDestroy", true);
        trackTime(30);
        //重启aimless服务
        AimlessService.getInstance().setAMapNaving(false);
        AimlessService.getInstance().stopAimless();
        AimlessService.getInstance().startAimless();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Copies bindCar into mapCarInfo for route planning. When bindCar is null, a fixed default
     * profile is created and kept in bindCar, so later edits start from it. Null or empty strings
     * become "" through getString, and the int axis and size values are turned into text.
     * Restriction and the load switch are always on; startDeviceNav sends matching restrict=1 and
     * loadSw=1.
     */
    private void setNarCarInfo() {
        if (bindCar == null) {
            bindCar = new UserInfo.BindCar();
            bindCar.setCarNum("闽D88888");
            bindCar.setAxis(2);
            bindCar.setCarH("1.6");
            bindCar.setCarLength("6");
            bindCar.setCarW("2.5");
            bindCar.setCarSize(2);
            bindCar.setWeight("25");
            bindCar.setLoadW("20");
        }
        //车牌号码
        mapCarInfo.setCarNumber(getString(bindCar.getCarNum()));
        //车辆类型
        mapCarInfo.setCarType("1");
        //车轮轴数
        mapCarInfo.setVehicleAxis("" + bindCar.getAxis());
        //车辆高度
        mapCarInfo.setVehicleHeight(getString(bindCar.getCarH()));
        //设置车辆长度
        mapCarInfo.setVehicleLength(getString(bindCar.getCarLength()));
        //设置车辆宽度
        mapCarInfo.setVehicleWidth(getString(bindCar.getCarW()));
        //设置车辆大小
        mapCarInfo.setVehicleSize("" + bindCar.getCarSize());
        //设置车辆荷载
        mapCarInfo.setVehicleLoad(getString(bindCar.getWeight()));
        //设置车辆总重
        mapCarInfo.setVehicleWeight(getString(bindCar.getLoadW()));
        //设置车辆限行属性，true:按照车辆限行规则进行限行，fasle:按照默认规则进行限行
        mapCarInfo.setRestriction(true);
        // 设置是否使用车辆称重信息,true:使用称重信息，fasle:不使用称重信息
        mapCarInfo.setVehicleLoadSwitch(true);
    }

    /**
     * Null-safe helper that overloads Activity.getString(int). Null or empty input returns ""; any
     * other input is returned unchanged.
     */
    private String getString(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text;
    }

    /**
     * Builds an empty slot: address "" at latitude and longitude 0, 0. Every emptiness check in
     * this class tests for exactly this pattern.
     */
    private WayBean getNorWayBean() {
        WayBean wayBean = new WayBean();
        wayBean.setAddr("");
        wayBean.setLatLng(new LatLng(0, 0));
        return wayBean;
    }

    @Override
    protected void initUI() {
        initMap();
        // The route panel stays hidden and the search bar stays visible until setWayView first
        // runs after a stop is chosen.
        mLyRoute.setVisibility(View.GONE);
        mLySearch.setVisibility(View.VISIBLE);
        mLayout1 = findViewById(R.id.layout1);
        mLayout2 = findViewById(R.id.layout2);
        mLayout3 = findViewById(R.id.layout3);
        mTextFee1 = findViewById(R.id.text_fee1);
        mTextFee2 = findViewById(R.id.text_fee2);
        mTextFee3 = findViewById(R.id.text_fee3);
        mTextTime1 = findViewById(R.id.text_time1);
        mTextTime2 = findViewById(R.id.text_time2);
        mTextTime3 = findViewById(R.id.text_time3);
        mTextMile1 = findViewById(R.id.text_mile1);
        mTextMile2 = findViewById(R.id.text_mile2);
        mTextMile3 = findViewById(R.id.text_mile3);
        mTextTitle1 = findViewById(R.id.text_title1);
        mTextTitle2 = findViewById(R.id.text_title2);
        mTextTitle3 = findViewById(R.id.text_title3);

        // Shows the vehicle summary with units: load in t and height in m. An empty value leaves
        // that view's layout text as it is.
        if (mapCarInfo != null) {
            if (!TextUtils.isEmpty(mapCarInfo.getVehicleLoad())) {
                mEtLoad.setText(mapCarInfo.getVehicleLoad() + "t");
            }

            if (!TextUtils.isEmpty(mapCarInfo.getVehicleHeight())) {
                mEtHigh.setText(mapCarInfo.getVehicleHeight() + "m");
            }
            if (!TextUtils.isEmpty(mapCarInfo.getCarNumber())) {
                mTvLyLpn.setText(mapCarInfo.getCarNumber());
            }
        }
    }

    /**
     * Fetches the AMap and the AMapNavi singleton only while mAMap is null. The logo margin,
     * marker listener, zoom, location style and UI settings are applied on every call. The
     * listener added here is how route results from the shared AMapNavi reach this activity.
     */
    private void initMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            //初始化控制显示我的位置
            mAMap.setMyLocationEnabled(false);

            //初始化导航对象
            try { // AMap 10 declares AMapException here (thrown until the privacy terms are agreed)
                mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            } catch (com.amap.api.maps.AMapException e) { throw new IllegalStateException(e); }
            //添加监听回调，用于处理算路成功
            mAMapNavi.addAMapNaviListener(this);
        }
        //设置LOGO
        mAMap.getUiSettings().setLogoBottomMargin(-50);
        //设置ma点击监听
        mAMap.setOnMarkerClickListener(this);

        //地图缩放级别
        mAMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        //初始化定位
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(true);//设置显示定位点
        // ROTATE_NO_CENTER shows and rotates the location dot without moving the camera to each
        // fix, so the user can pan while planning.
        mAMap.setMyLocationStyle(myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER));
        mAMap.setMyLocationEnabled(true);
        //当定位发生改变的时候的监听器。
        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // currentWay is set on the first fix only. That fix fills slot 0 with 我的位置 at its
                // coordinates and centers the camera there; later fixes leave slot 0 untouched.
                if (currentWay == null) {
                    currentWay = new WayBean();
                    currentWay.setAddr("我的位置");
                    currentWay.setLatLng(new LatLng(location.getLatitude(),
                            location.getLongitude()));
                    mAMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                    // Replacing the entry instead of adding one keeps listWay at four slots.
                    listWay.remove(0);
                    listWay.add(0, currentWay);
                }

            }
        });

        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Each summary card selects the route at its own position and recolors the cards; both
        // calls get the same index.
        findViewById(R.id.layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRoute(0);
                drawLayoutBackground(0);
            }
        });

        findViewById(R.id.layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRoute(1);
                drawLayoutBackground(1);
            }
        });

        findViewById(R.id.layout3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRoute(2);
                drawLayoutBackground(2);
            }
        });
    }

    @OnClick({R.id.button_left, R.id.button_left_2, R.id.iv_help, R.id.tv_search, R.id.tv_start, R.id.tv_end, R.id.iv_weather, R.id.iv_lukuan,
            R.id.ly_strategy, R.id.btn_start_nav, R.id.ly_heigh, R.id.ly_load, R.id.ly_lpn, R.id.iv_add_way,
            R.id.iv_way1, R.id.iv_way2, R.id.tv_way1, R.id.tv_way2, R.id.btn_finish_device_nav, R.id.btn_start_mobilenav})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
            case R.id.button_left_2:
                finish();
                break;
            case R.id.iv_help:
                gotoWebView();
                break;
            case R.id.tv_search:
                // The search bar and the end field both open the picker for slot 3; the start
                // field uses slot 0.
                goChooseLocotion(3);
                break;
            case R.id.tv_start:
                goChooseLocotion(0);
                break;
            case R.id.tv_end:
                goChooseLocotion(3);
                break;
            case R.id.iv_way1:
                // Removing the first waypoint moves the second into slot 1 and empties slot 2, so
                // waypoints stay packed at the front. Stops A, W1, W2, B become A, W2, empty, B,
                // and then the rows are redrawn and the route replanned.
                if (listWay != null && listWay.size() > 2) {
                    WayBean wayBean1 = listWay.get(1);
                    WayBean wayBean2 = listWay.get(2);
                    wayBean1.setLatLng(wayBean2.getLatLng());
                    wayBean1.setAddr(wayBean2.getAddr());
                    WayBean tmp = getNorWayBean();
                    wayBean2.setLatLng(tmp.getLatLng());
                    wayBean2.setAddr(tmp.getAddr());
                }
                setWayView();
                startNavi();
                break;
            case R.id.iv_way2:
                // Removing the second waypoint only empties slot 2 before the redraw and replan.
                if (listWay != null && listWay.size() > 2) {
                    WayBean wayBean2 = listWay.get(2);
                    WayBean tmp = getNorWayBean();
                    wayBean2.setLatLng(tmp.getLatLng());
                    wayBean2.setAddr(tmp.getAddr());
                }
                setWayView();
                startNavi();
                break;
            case R.id.tv_way1:
                goChooseLocotion(1);
                break;
            case R.id.tv_way2:
                goChooseLocotion(2);
                break;
            case R.id.iv_weather:
                CommonUtil.onEventObject("home_carnavpage_weather");
                trackClick(50);
                // Toggles the weather panel. Hiding it removes all weather markers. Showing it
                // calls queryWeatherLatLon, which returns at once if markers already exist and
                // otherwise places markers from the weather replies received so far.
                if (mLyWeather.getVisibility() == View.VISIBLE) {
                    mLyWeather.setVisibility(View.GONE);
                    mIvWeather.setImageResource(R.mipmap.icon_weather_normal);
                    for (Marker marker : weatherMarkerList) {
                        marker.remove();
                    }
                    weatherMarkerList.clear();
                } else {
                    mLyWeather.setVisibility(View.VISIBLE);
                    mIvWeather.setImageResource(R.mipmap.icon_weather_highlight);
                    queryWeatherLatLon();
                }
                break;
            case R.id.iv_lukuan:
                CommonUtil.onEventObject("home_carnavpage_traffic");
                trackClick(51);
                // showLukuan records whether the traffic layer is on; it flips after the map and
                // icon are updated.
                if (showLukuan) {//不显示路况
                    mAMap.setTrafficEnabled(false);
                    mIvLukuan.setImageResource(R.mipmap.icon_lukuan_off);
                } else {//显示路况
                    mAMap.setTrafficEnabled(true);
                    mIvLukuan.setImageResource(R.mipmap.icon_lukuan_on);
                }
                showLukuan = !showLukuan;
                break;
            case R.id.iv_add_way:
                // Puts a new waypoint in the first free slot. With the list fixed at 4, size-3 is
                // slot 1 and size-2 is slot 2. When both slots hold stops, a toast is shown and
                // nothing changes. Otherwise the picker opens for the free slot, and the slot gets
                // the text 请选择途经点 so that setWayView shows its row.
                WayBean wayBean1 = new WayBean();
                wayBean1.setAddr("请选择途经点");
                wayBean1.setLatLng(new LatLng(0, 0));
                WayBean adWay = listWay.get(listWay.size() - 3);
                if (adWay.getAddr().length() == 0
                        && adWay.getLatLng().latitude == 0
                        && adWay.getLatLng().longitude == 0) {
                    goChooseLocotion(1);
                } else {
                    adWay = listWay.get(listWay.size() - 2);
                    if (adWay.getAddr().length() == 0
                            && adWay.getLatLng().latitude == 0
                            && adWay.getLatLng().longitude == 0) {
                        goChooseLocotion(2);
                    } else {
                        ToastUtil.showToast("只能添加两个途经点");
                        return;
                    }
                }
                adWay.setAddr(wayBean1.getAddr());
                adWay.setLatLng(wayBean1.getLatLng());

                setWayView();

                break;
            case R.id.ly_strategy:
                CommonUtil.onEventObject("home_carnavpage_strategy");
                trackClick(49);
                showStrategy();
                break;
            case R.id.btn_start_nav:
                CommonUtil.onEventObject("home_carnavpage_startnav");
                // The unavoidable panel is visible when changeRoute found restrictions on the
                // selected route, and the user must confirm before the device check starts.
                if (mLyUnavoid.getVisibility() == View.VISIBLE) {
                    HintPop hintPop = new HintPop(getActivity(), "提示", "路线上有无法避开的" + strUnAvild + "，是否确定继续导航？" , "继续导航");
                    hintPop.setOnSureListener(new HintPop.OnSureListener() {
                        @Override
                        public void onSure() {
                            getDeviceNavigating(true);
                        }

                        @Override
                        public void onCancle() {

                        }
                    });
                    hintPop.showPopupWindow();
                } else {
                    getDeviceNavigating(true);
                }
                break;
            case R.id.ly_heigh:
                setCarInfo(1);
                break;
            case R.id.ly_load:
                setCarInfo(2);
                break;
            case R.id.ly_lpn:
                Intent intent = new Intent();
                intent.putExtra("bindCar", bindCar);
                // Vehicle edits made on that screen return through CarNavEditCarInfoEvent.
                startActivity(EditOwnerVehicleActivity.class, intent);
                break;
            case R.id.btn_finish_device_nav:
                finishDeviceNavigate();
                break;
            case R.id.btn_start_mobilenav:
                startMobileNavi();
                break;
            default:
                // Only the ids listed in @OnClick are routed to this method, and each of them has
                // a case above.
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * 开始手机导航
     */
    private void startMobileNavi() {
        // Selects mRouteID on the shared AMapNavi instance before opening RouteNaviActivity with
        // gps=true. mRouteID comes from the last changeRoute, so this relies on a successful plan
        // having been made.
        CommonUtil.onEventObject("home_carnavpage_start_mobile_nav");
        trackClick(76);

        mAMapNavi.selectRouteId(mRouteID);
        Intent routeAct = new Intent(getActivity(), RouteNaviActivity.class);
        routeAct.putExtra("gps", true);
        startActivity(routeAct);
        YXLog.i(TAG, "开始手机导航", true);
    }

    private void gotoWebView() {
        // Looks up the operations help URL named navi_car. An empty result shows a toast instead
        // of opening the web view.
        String url = CommonUtil.getOperationUrl("navi_car");
        if (CommonUtil.isNullString(url).length() == 0) {
            showToast("当前还没有使用说明");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("weburl", url);
        startActivity(WebViewActivity.class, intent);
    }

    /**
     * Opens the preference popup with the four current flags. On confirm the flags are stored, a
     * label is built in fixed order (避免拥堵, 高速优先, 不走高速, 少收费) joined by " + ", and the route is
     * replanned. Example: congestion and fewer tolls checked gives 线路偏好：避免拥堵 + 少收费; nothing
     * checked gives 线路偏好：推荐线路.
     */
    private void showStrategy() {
        NavStrategyPop pop = new NavStrategyPop(this, mIsCong, mIsNOHight, mIsCost, mIsHight);
        pop.setOnListener(new NavStrategyPop.OnListener() {
            @Override
            public void onPassResult(boolean isCong, boolean isNOHight, boolean isCost, boolean isHight) {
                mIsCong = isCong;
                mIsNOHight = isNOHight;
                mIsCost = isCost;
                mIsHight = isHight;
                String strategyStr = "";
                if (mIsCong) {
                    strategyStr = "线路偏好：避免拥堵";
                }
                if (mIsHight) {
                    if (strategyStr.length() == 0) {
                        strategyStr = "线路偏好：高速优先";
                    } else {
                        strategyStr += " + 高速优先";
                    }
                }
                if (mIsNOHight) {
                    if (strategyStr.length() == 0) {
                        strategyStr = "线路偏好：不走高速";
                    } else {
                        strategyStr += " + 不走高速";
                    }
                }
                if (mIsCost) {
                    if (strategyStr.length() == 0) {
                        strategyStr = "线路偏好：少收费";
                    } else {
                        strategyStr += " + 少收费";
                    }
                }
                if (mIsNOHight || mIsHight || mIsCost || mIsCong) {

                } else {
                    strategyStr = "线路偏好：推荐线路";
                }

                mTvStrategy.setText(strategyStr);
                startNavi();
            }
        });
        pop.showPopupWindow();
    }

    /**
     * Opens MapSerchResultActivity for one listWay slot. inType is the slot index, and it comes
     * back as SetLocationEvent.getType().
     */
    private void goChooseLocotion(int inType) {
        Intent intent = new Intent(this, MapSerchResultActivity.class);
        intent.putExtra("inType", inType);
        startActivity(intent);
    }

    @Override
    public void onArriveDestination() {
        YXLog.i(TAG, "onArriveDestination 到达目的地", true);
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        // Hides the loading indicator shown by startNavi before reporting the failure.
        showComplete();
        ToastUtil.showToast("查询线路失败");
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        int[] ids = result.getRouteid();
        showComplete();
        mLayout1.setVisibility(View.GONE);
        mLayout2.setVisibility(View.GONE);
        mLayout3.setVisibility(View.GONE);

        HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();

        for (int i = 0; i < ids.length; i++) {
            AMapNaviPath path = paths.get(ids[i]);
            if (path != null) {
                String strLabel = "";
                if (TextUtils.isEmpty(path.getLabels()) || path.getLabels().equals("常规")) {
                    switch (i) {
                        case 0:
                            strLabel = "推荐一";
                            break;
                        case 1:
                            strLabel = "推荐二";
                            break;
                        case 2:
                            strLabel = "推荐三";
                            break;
                    }
                } else {
                    strLabel = path.getLabels();
                }
                drawRoutes(ids[i], path);
                if (i == 0) {
                    mLayout1.setVisibility(View.VISIBLE);
                    setTextLayout1(path, strLabel);
                } else if (i == 1) {
                    mLayout2.setVisibility(View.VISIBLE);
                    setTextLayout2(path, strLabel);
                } else if (i == 2) {
                    mLayout3.setVisibility(View.VISIBLE);
                    setTextLayout3(path, strLabel);
                }
            }
        }

        // Card 0 is highlighted after every plan. changeRoute also runs the restriction, weather
        // and arrival-marker steps for that route.
        changeRoute(0);
        drawLayoutBackground(0);

        mLyResultInfo.setVisibility(View.VISIBLE);
        mLyStrategy.setVisibility(View.VISIBLE);
        mLySetResult.setVisibility(View.VISIBLE);

        // A new plan replaces any device-navigation panel that is showing.
        if (mLyNavigating.getVisibility() == View.VISIBLE) {
            mLyNavigating.setVisibility(View.GONE);
        }

        // 算路成功后提示倒计时，倒计时结束开导航界面
        if (mIsSpeakMode) {
            // The flag is cleared before the countdown starts, so a later replan does not start it
            // again.
            mIsSpeakMode = false;
            showCountDownDialog();
            TTSPlayManager.getInstance().Go2PlayTTS(112, "即将开启默认线路导航", 100, true);
        }

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        ToastUtil.showToast("查询线路失败");
        // Clears speak mode so that a later successful plan does not start the countdown.
        if (mIsSpeakMode) {
            mIsSpeakMode = false;
        }
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    /**
     * Switches from the search bar to the route panel and redraws the stop rows from listWay. The
     * start and end rows are always shown, with 未知位置 for an empty address. Each waypoint row and
     * its divider appear only when that slot has an address or non-zero coordinates.
     */
    private void setWayView() {
        mLyRoute.setVisibility(View.VISIBLE);
        mLySearch.setVisibility(View.GONE);
        if (listWay == null || listWay.size() <= 0) {
            return;
        }
        WayBean wayBean = listWay.get(0);
        mTvStart.setText(formatAddr(wayBean.getAddr()));
        mLyWay1.setVisibility(View.GONE);
        mLyWay2.setVisibility(View.GONE);
        mVWay2.setVisibility(View.GONE);
        mVWay3.setVisibility(View.GONE);

        wayBean = listWay.get(3);
        mTvEnd.setText(formatAddr(wayBean.getAddr()));

        wayBean = listWay.get(1);
        if (wayBean.getAddr().length() != 0
                || wayBean.getLatLng().latitude != 0
                || wayBean.getLatLng().longitude != 0) {
            mLyWay1.setVisibility(View.VISIBLE);
            mTvWay1.setText(formatAddr(wayBean.getAddr()));
            mVWay2.setVisibility(View.VISIBLE);
        }

        wayBean = listWay.get(2);
        if (wayBean.getAddr().length() != 0
                || wayBean.getLatLng().latitude != 0
                || wayBean.getLatLng().longitude != 0) {
            mLyWay2.setVisibility(View.VISIBLE);
            mTvWay2.setText(formatAddr(wayBean.getAddr()));
            mVWay3.setVisibility(View.VISIBLE);
        }

    }

    private String formatAddr(String addr) {
        return TextUtils.isEmpty(addr) ? "未知位置" : addr;
    }

    private WayBean currentWay;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(SetLocationEvent event) {
        // Runs on the main thread. It stores the chosen place in the slot given by the event type
        // (0 to 3), then redraws the rows and replans. startNavi does nothing until both start and
        // end are set.
        LatLng latLng = new LatLng(event.getLat(), event.getLon());
        WayBean wayBean = listWay.get(event.getType());
        wayBean.setAddr(event.getAddr());
        wayBean.setLatLng(latLng);
        setWayView();
        startNavi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CarNavEditCarInfoEvent event) {
        // A null profile is ignored. Otherwise mapCarInfo is rebuilt from the new profile, the
        // summary texts are refreshed and the route is replanned.
        if (event.getCarInfo() == null)
            return;

        bindCar = event.getCarInfo();
        setNarCarInfo();
        if (mapCarInfo != null) {
            if (!TextUtils.isEmpty(mapCarInfo.getVehicleLoad())) {
                mEtLoad.setText(mapCarInfo.getVehicleLoad() + "t");
            }

            if (!TextUtils.isEmpty(mapCarInfo.getVehicleHeight())) {
                mEtHigh.setText(mapCarInfo.getVehicleHeight() + "m");
            }
            if (!TextUtils.isEmpty(mapCarInfo.getCarNumber())) {
                mTvLyLpn.setText(mapCarInfo.getCarNumber());
            }
        }

        startNavi();
    }

    /**
     * 开始导航
     */
    public void startNavi() {
        // Plans only when both start and end are set; otherwise it returns before any loading
        // indicator appears.
        if (!needStartNav()) {
            return;
        }
        //清除绘制的路线
        routeOverlays.clear();
        clearRoute();
        //清除覆盖物
        mAMap.clear();
        // If strategyConvert throws, strategy stays 0. Its last argument, true, asks AMap for more
        // than one route.
        strategy = 0;
        try {
            strategy = mAMapNavi.strategyConvert(mIsCong, mIsNOHight, mIsCost, mIsHight, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading("正在规划线路，请稍候");
        WayBean startBean = listWay.get(0);
        LatLonPoint startPoint = new LatLonPoint(startBean.getLatLng().latitude,
                startBean.getLatLng().longitude);
        WayBean endBean = listWay.get(3);
        LatLonPoint endPoint = new LatLonPoint(endBean.getLatLng().latitude,
                endBean.getLatLng().longitude);
        //途经点
        List<NaviLatLng> routeLatLngs = new ArrayList<NaviLatLng>();
        // Waypoints are added in slot order, 1 then 2, and empty slots are skipped, so the SDK
        // gets zero, one or two of them.
        WayBean wayBean1 = listWay.get(1);
        if (!(wayBean1.getAddr().length() == 0
                && wayBean1.getLatLng().latitude == 0
                && wayBean1.getLatLng().longitude == 0)) {
            routeLatLngs.add(new NaviLatLng(wayBean1.getLatLng().latitude, wayBean1.getLatLng().longitude));
        }

        WayBean wayBean2 = listWay.get(2);
        if (!(wayBean2.getAddr().length() == 0
                && wayBean2.getLatLng().latitude == 0
                && wayBean2.getLatLng().longitude == 0)) {
            routeLatLngs.add(new NaviLatLng(wayBean2.getLatLng().latitude, wayBean2.getLatLng().longitude));
        }

        List<NaviLatLng> start = new ArrayList<NaviLatLng>();
        NaviLatLng stratLatLng = new NaviLatLng();
        stratLatLng.setLatitude(startBean.getLatLng().latitude);
        stratLatLng.setLongitude(startBean.getLatLng().longitude);
        start.add(stratLatLng);

        List<NaviLatLng> end = new ArrayList<NaviLatLng>();
        NaviLatLng btitudeLatLng = new NaviLatLng();
        btitudeLatLng.setLatitude(endBean.getLatLng().latitude);
        btitudeLatLng.setLongitude(endBean.getLatLng().longitude);
        end.add(btitudeLatLng);
        // The vehicle info is set before calculateDriveRoute so that restrictions use the current
        // height and load.
        if (mapCarInfo != null) {
            mAMapNavi.setCarInfo(mapCarInfo);
        }

        try { // AMap 10 declares AMapException here (thrown until the privacy terms are agreed)
            // Fetches the shared instance again and adds the listener before calculating, so the
            // results reach this activity.
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        } catch (com.amap.api.maps.AMapException e) { throw new IllegalStateException(e); }
        //添加监听回调，用于处理算路成功
        mAMapNavi.addAMapNaviListener(this);
        // Results arrive asynchronously in onCalculateRouteSuccess or onCalculateRouteFailure.
        mAMapNavi.calculateDriveRoute(start, end, routeLatLngs, strategy);

    }

    private boolean needStartNav() {
        // Returns true only when slot 0 and slot 3 both have an address or non-zero coordinates;
        // waypoints are optional.
        WayBean wayBean1 = listWay.get(0);
        WayBean wayBean2 = listWay.get(3);
        if (wayBean1.getAddr().length() == 0
                && wayBean1.getLatLng().latitude == 0
                && wayBean1.getLatLng().longitude == 0) {
            return false;
        } else if (wayBean2.getAddr().length() == 0
                && wayBean2.getLatLng().latitude == 0
                && wayBean2.getLatLng().longitude == 0) {
            return false;
        }
        return true;
    }

    /**
     * 清除当前的路径
     */
    private void clearRoute() {
        // Removes every stored overlay from the map, then empties both route maps so that stale
        // ids cannot be selected.
        for (int i = 0; i < routeOverlays.size(); i++) {
            RouteOverLay routeOverlay = routeOverlays.valueAt(i);
            routeOverlay.removeFromMap();
        }
        routeOverlays.clear();
        pathsResult.clear();
    }

    /**
     * 绘制路径
     *
     * @param key  路线ID
     * @param path 路线
     */
    private void drawRoutes(int key, AMapNaviPath path) {
        // Sets the camera tilt to 0 and adds the overlay without traffic coloring, then zooms to
        // the route's span. With several routes, the last one drawn sets the final view. The
        // overlay and the path are stored under the same route id.
        mAMap.moveCamera(CameraUpdateFactory.changeTilt(0));
        RouteOverLay routeOverLay = new RouteOverLay(mAMap, path, this);
        routeOverLay.setTrafficLine(false);
        routeOverLay.addToMap();
        routeOverLay.zoomToSpan();
        routeOverlays.put(key, routeOverLay);
        pathsResult.put(key, path);
    }

    /**
     * Formats card 1. getAllTime is in seconds and getAllLength in meters, and both use integer
     * division. Example: 5400 s gives 1小时30分钟, 2700 s gives 45分钟, and 12,345 m gives 12公里. The
     * toll cost is shown as returned.
     */
    private void setTextLayout1(AMapNaviPath pathall, String strP) {
        mTextTitle1.setText(strP);

        int time = pathall.getAllTime();
        int hour = time / 3600;
        if (hour == 0) {
            mTextTime1.setText((time / 60) + "分钟");
        } else {
            mTextTime1.setText(hour + "小时" + (time % 3600) / 60 + "分钟");
        }

        mTextMile1.setText((pathall.getAllLength() / 1000) + "公里");
        mTextFee1.setText("￥" + (pathall.getTollCost()) + "元");
    }

    /**
     * Same formatting as card 1, for card 2.
     */
    private void setTextLayout2(AMapNaviPath pathall, String strP) {

        mTextTitle2.setText(strP);
        int time = pathall.getAllTime();
        int hour = time / 3600;
        if (hour == 0) {
            mTextTime2.setText((time / 60) + "分钟");
        } else {
            mTextTime2.setText(hour + "小时" + (time % 3600) / 60 + "分钟");
        }

        mTextMile2.setText((pathall.getAllLength() / 1000) + "公里");
        mTextFee2.setText("￥" + (pathall.getTollCost()) + "元");

    }

    /**
     * Same formatting as card 1, for card 3.
     */
    private void setTextLayout3(AMapNaviPath pathall, String strP) {
        mTextTitle3.setText(strP);
        int time = pathall.getAllTime();
        int hour = time / 3600;
        if (hour == 0) {
            mTextTime3.setText((time / 60) + "分钟");
        } else {
            mTextTime3.setText(hour + "小时" + (time % 3600) / 60 + "分钟");
        }

        mTextMile3.setText((pathall.getAllLength() / 1000) + "公里");
        mTextFee3.setText("￥" + (pathall.getTollCost()) + "元");
    }

    private void setLayout1Attr() {
        // Colors card 1 blue to mark it selected. The Back variants set a card back to the normal
        // text color.
        ColorStateList csl = getResources().getColorStateList(R.color.blue);
        mTextMile1.setTextColor(csl);
        mTextTime1.setTextColor(csl);
        mTextFee1.setTextColor(csl);
        mTextTitle1.setTextColor(csl);
    }

    private void setLayout1BackAttr() {
        ColorStateList csl = getResources().getColorStateList(R.color.text_color);
        mTextMile1.setTextColor(csl);
        mTextTime1.setTextColor(csl);
        mTextFee1.setTextColor(csl);
        mTextTitle1.setTextColor(csl);
    }

    private void setLayout2Attr() {
        ColorStateList csl = getResources().getColorStateList(R.color.blue);
        mTextMile2.setTextColor(csl);
        mTextTime2.setTextColor(csl);
        mTextFee2.setTextColor(csl);
        mTextTitle2.setTextColor(csl);
    }

    private void setLayout2BackAttr() {
        ColorStateList csl = getResources().getColorStateList(R.color.text_color);
        mTextMile2.setTextColor(csl);
        mTextTime2.setTextColor(csl);
        mTextFee2.setTextColor(csl);
        mTextTitle2.setTextColor(csl);
    }

    private void setLayout3Attr() {
        ColorStateList csl = getResources().getColorStateList(R.color.blue);
        mTextMile3.setTextColor(csl);
        mTextTime3.setTextColor(csl);
        mTextFee3.setTextColor(csl);
        mTextTitle3.setTextColor(csl);
    }

    private void setLayout3BackAttr() {
        ColorStateList csl = getResources().getColorStateList(R.color.text_color);
        mTextMile3.setTextColor(csl);
        mTextTime3.setTextColor(csl);
        mTextFee3.setTextColor(csl);
        mTextTitle3.setTextColor(csl);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves AMap's default marker-click handling in place.
        return false;
    }

    public void changeRoute(int index) {
        // Selects the route at card position index and does nothing before any route is drawn. All
        // overlays are dimmed to 0.6 opacity; the chosen one is made opaque and raised with the
        // next z-index. Its id and overlay become mRouteID and mRouteOverLay for later dispatch.
        // Its steps, restriction warning, city weather and arrival marker are then refreshed.
        if (routeOverlays.size() == 0) {
            return;
        }

        int routeID = -1;

        // keyAt works on the sorted keys. Example: with ids 12 and 7 drawn, index 0 selects 7.
        routeID = routeOverlays.keyAt(index);

        for (int i = 0; i < routeOverlays.size(); i++) {
            int key = routeOverlays.keyAt(i);
            routeOverlays.get(key).setTransparency(0.6f);
        }
        mRouteID = routeID;
        mRouteOverLay = routeOverlays.get(routeID);
        routeOverlays.get(routeID).setTransparency(1);
        routeOverlays.get(routeID).setZindex(zindex++);

        AMapNaviPath path = pathsResult.get(routeID);
        // routeSteps now belongs to the selected route, and queryWeatherLatLon samples it.
        routeSteps = path.getSteps();

        List<AMapNaviLimitInfo> limitList = null;
        List<AMapNaviForbiddenInfo> forbiddenInfoList = null;
        boolean isLimitWeight = false;
        boolean isLimitWidth = false;
        boolean isLimitHight = false;
        if (path != null) {
            limitList = path.getLimitInfos();
            forbiddenInfoList = path.getForbiddenInfos();

            cityAdcodeList = path.getCityAdcodeList();
            // Weather state belongs to one route. Old replies and markers are dropped before one
            // live query is sent for each city adcode on this route.
            weatherMap.clear();
            for (Marker marker : weatherMarkerList) {
                marker.remove();
            }
            weatherMarkerList.clear();

            for (int id : cityAdcodeList) {
                queryWeatherSearchQuery(id + "");
            }


            if (limitList != null) {
                for (AMapNaviLimitInfo limitinfo : limitList) {
                    // Other limit types set no flag.
                    if (limitinfo.type == 81) {
                        isLimitHight = true;//限高
                    } else if (limitinfo.type == 83) {
                        isLimitWeight = true;//限重
                    } else if (limitinfo.type == 82) {
                        isLimitWidth = true;//限宽
                    }
                }
            }

            // Builds the warning in fixed order: 禁行, 限宽, 限高, 限重. Any number of forbidden entries
            // adds 禁行 once. Example: forbidden roads plus a height limit give 沿途有禁行、限高，无法为您避开, and
            // strUnAvild becomes 禁行、限高.
            List<String> listStr = new ArrayList<String>();
            String strUnavoid = "";
            if (forbiddenInfoList != null) {
                if (forbiddenInfoList.size() > 0) {
                    listStr.add("禁行");
                }
            }

            if (isLimitWidth) {
                listStr.add("限宽");
            }

            if (isLimitHight) {
                listStr.add("限高");
            }

            if (isLimitWeight) {
                listStr.add("限重");
            }

            strUnAvild = "";
            if (listStr.size() > 0) {
                strUnavoid = "沿途有";
                for (int i = 0; i < listStr.size(); i++) {
                    if (i > 0) {
                        strUnavoid += "、";
                        strUnAvild += "、";
                    }
                    strUnavoid += listStr.get(i);
                    strUnAvild += listStr.get(i);
                }
                strUnavoid += "，无法为您避开";
            }

            // Exactly one of the two panels is shown: avoid or unavoidable.
            if (strUnavoid.length() > 0) {
                mTvUnAvoid.setText(strUnavoid);
                mLyUnavoid.setVisibility(View.VISIBLE);
                mLyAvoid.setVisibility(View.GONE);
            } else {
                mLyAvoid.setVisibility(View.VISIBLE);
                mLyUnavoid.setVisibility(View.GONE);
            }
        } else {
            mLyAvoid.setVisibility(View.VISIBLE);
            mLyUnavoid.setVisibility(View.GONE);
        }
        // Arrival time is the current time plus the route's seconds. It is shown as HH:mm when it
        // falls on today's date and as MM-dd HH:mm otherwise. Example: at 23:30 a 3600 s route
        // arrives at 00:30 the next day, so the month and day are included.
        Date now = new Date();
        Calendar newtime = Calendar.getInstance();
        newtime.setTime(now);
        newtime.set(Calendar.SECOND, newtime.get(Calendar.SECOND) + path.getAllTime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String strTime = "";

        if (formatter.format(newtime.getTime()).equals(formatter.format(now))) {
            formatter = new SimpleDateFormat("HH:mm");
            strTime = formatter.format(newtime.getTime());
        } else {
            formatter = new SimpleDateFormat("MM-dd HH:mm");
            strTime = formatter.format(newtime.getTime());
        }

        // The arrival marker sits at the route end below other markers (z-index -1). It is not
        // clickable and opens its info window at once. mAMap.clear in startNavi removes it at the
        // next plan.
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.title("预计到达时间：" + strTime);
        markerOption.zIndex(-1);
        int time = path.getAllTime();
        markerOption.position(new LatLng(path.getEndPoint().getLatitude(), path.getEndPoint().getLongitude()));
        Marker mark = mAMap.addMarker(markerOption);
        mark.setClickable(false);
        mark.showInfoWindow();
    }

    private void drawLayoutBackground(int index) {
        // Colors the card at index blue and the other two normal; an index outside 0 to 2 changes
        // nothing.
        if (index == 0) {
            setLayout1Attr();
            setLayout2BackAttr();
            setLayout3BackAttr();
        } else if (index == 1) {
            setLayout2Attr();
            setLayout1BackAttr();
            setLayout3BackAttr();
        } else if (index == 2) {
            setLayout3Attr();
            setLayout2BackAttr();
            setLayout1BackAttr();
        }
    }

    private void getDeviceNavigating(boolean isstart) {
        // Asks the server whether the in-car unit is navigating. With isstart true, a busy unit
        // (result 1) gets a confirm dialog before getDevicePrepareNav, and an idle one goes
        // straight to it. With isstart false, only the navigating panel is shown or hidden. An rc
        // other than 1 shows the server's errMsg, and a null body does nothing.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getDeviceNavigating(params), new BaseObserver<BaseBean<PosBean>>() {
            @Override
            public void onSuccess(BaseBean<PosBean> baseBean) {

                if (baseBean != null) {
                    if (baseBean.rc == 1) {
                        if (baseBean.data != null && baseBean.data.getResult() == 1) {
                            if (isstart) {
                                DialogPop pop = new DialogPop(CarNavigateActivity.this);
                                pop.setDialogClickListener(new DialogPop.DialogClickListener() {
                                    @Override
                                    public void onSure() {
                                        getDevicePrepareNav();
                                    }

                                    @Override
                                    public void onCancle() {

                                    }
                                });
                                pop.setTitle("提示");
                                pop.setContent("当前车机正在导航中，是否结束导航并开始当前的线路？");
                                pop.showPopupWindow();
                            } else {
                                mLyNavigating.setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (isstart) {
                                getDevicePrepareNav();
                            } else {
                                mLyNavigating.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        ToastUtil.showToast(baseBean.errMsg);
                    }
                }

            }

            @Override
            public void onFailure(String errMsg, ErrorType errType) {
                ToastUtil.showToast(errMsg);
            }
        });
    }

    private void getDevicePrepareNav() {
        // Second step: checks that the unit's navigation service is ready and calls startDeviceNav
        // only then. The loading indicator is cleared on every outcome. rc 1 with a result other
        // than 1 means not ready; rc 0 or a null body shows a query-failed toast.
        showLoading("正在查询车机导航服务是否准备好");
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getDevicePrepareNav(params), new BaseObserver<BaseBean<PosBean>>() {
            @Override
            public void onSuccess(BaseBean<PosBean> baseBean) {
                showComplete();
                if (baseBean != null) {
                    if (baseBean.rc == 1) {
                        if (baseBean.data != null && baseBean.data.getResult() == 1) {
                            startDeviceNav();
                        } else if (baseBean.data != null && baseBean.data.getResult() != 1) {
                            ToastUtil.showToast("车机导航服务还没有准备好，请启动车机并稍等片刻再开始导航");
                        }
                    } else if (baseBean.rc == 0) {
                        ToastUtil.showToast("查询车机导航服务失败");
                    }
                } else {
                    ToastUtil.showToast("查询车机导航服务失败");
                }
            }

            @Override
            public void onFailure(String errMsg, ErrorType errType) {
                showComplete();
                ToastUtil.showToast(errMsg);
            }
        });
    }


    private void startDeviceNav() {
        // Last step: sends the selected route to the unit. Coordinates are multiplied by
        // 1,000,000. The strategy, the full vehicle profile, mRouteID and the summary figures from
        // mRouteOverLay's path go with them, so a route must already be selected. On rc 1 the
        // navigating panel replaces the plan panels and mLastClock starts the timing.
        trackClick(48);
        WayBean startBean = listWay.get(0);
        WayBean endBean = listWay.get(3);

        String points = "";
        WayBean wayBean1 = listWay.get(1);
        if (!(wayBean1.getAddr().length() == 0
                && wayBean1.getLatLng().latitude == 0
                && wayBean1.getLatLng().longitude == 0)) {
            // Each waypoint is written as a lon,lat pair (longitude first, the reverse of LatLng
            // order), and a second pair is added after a ;.
            points = wayBean1.getLatLng().longitude * 1000000 + "," + wayBean1.getLatLng().latitude * 1000000;
        }

        WayBean wayBean2 = listWay.get(2);
        if (!(wayBean2.getAddr().length() == 0
                && wayBean2.getLatLng().latitude == 0
                && wayBean2.getLatLng().longitude == 0)) {
            if (points.length() > 0) {
                points += ";";
            }
            points += wayBean2.getLatLng().longitude * 1000000 + "," + wayBean2.getLatLng().latitude * 1000000;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("sLon", startBean.getLatLng().longitude * 1000000);
        params.put("sLat", startBean.getLatLng().latitude * 1000000);
        params.put("eLon", endBean.getLatLng().longitude * 1000000);
        params.put("eLat", endBean.getLatLng().latitude * 1000000);
        params.put("points", points);
        params.put("strategy", strategy);
        params.put("carNo", mapCarInfo.getCarNumber());
        params.put("size", mapCarInfo.getVehicleSize());
        params.put("type", mapCarInfo.getCarType());
        params.put("load", mapCarInfo.getVehicleLoad());
        params.put("weight", mapCarInfo.getVehicleWeight());
        params.put("width", mapCarInfo.getVehicleWidth());
        params.put("length", mapCarInfo.getVehicleLength());
        params.put("height", mapCarInfo.getVehicleHeight());
        params.put("axis", mapCarInfo.getVehicleAxis());
        params.put("restrict", 1);
        params.put("loadSw", 1);
        params.put("routeId", mRouteID);
        params.put("allLen", mRouteOverLay.getAMapNaviPath().getAllLength());
        params.put("time", mRouteOverLay.getAMapNaviPath().getAllTime());
        params.put("light", mRouteOverLay.getAMapNaviPath().getTrafficLightCount());
        params.put("money", mRouteOverLay.getAMapNaviPath().getTollCost());
        List<AMapNaviCameraInfo> mAlSurveillanceLs = mRouteOverLay.getAMapNaviPath().getAllCameras();
        // A null camera list counts as 0 cameras.
        int camerasCount = 0;
        if(mAlSurveillanceLs!=null){
            camerasCount = mAlSurveillanceLs.size();
        }
        params.put("cameras", camerasCount);
        addDisposable(ApiManager.getApiService().startDeviceNav(params), new BaseObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean != null && baseBean.rc == 1) {
                    mLyNavigating.setVisibility(View.VISIBLE);
                    mLyResultInfo.setVisibility(View.GONE);
                    mLyStrategy.setVisibility(View.GONE);
                    mLySetResult.setVisibility(View.GONE);
                    // Marks the start time for the 30-minute check in finishDeviceNavigate.
                    mLastClock = System.currentTimeMillis();
                    ToastUtil.showToast("车机已开始导航");
                } else {
                    ToastUtil.showToast("操作失败，请稍候再试");
                }
            }

            @Override
            public void onFailure(String errMsg, ErrorType errType) {
                ToastUtil.showToast(errMsg);
            }
        });
    }

    private void finishDeviceNavigate() {
        // Asks the server to stop navigation on the unit. On success the navigating panel is
        // hidden and a toast confirms; other replies show a failure toast.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().finishDeviceNavigate(params), new BaseObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean != null && baseBean.rc == 1) {
                    mLyNavigating.setVisibility(View.GONE);
                    // Runs only when routes are drawn. The plan panels come back and then the
                    // screen closes: through completeTask when at least 1,800,000 ms have passed
                    // since mLastClock and getFirstNavi is false, otherwise through finish. With
                    // no routes the screen stays open.
                    if (routeOverlays != null && routeOverlays.size() > 0) {
                        mLyResultInfo.setVisibility(View.VISIBLE);
                        mLyStrategy.setVisibility(View.VISIBLE);
                        mLySetResult.setVisibility(View.VISIBLE);
                        //车机导航满30分钟时完成任务
                        if (System.currentTimeMillis() - mLastClock >= 30 * 60 * 1000 && !AppSpUtil.getFirstNavi()) {
                            completeTask();
                        } else {
                            finish();
                        }
                    }
                    ToastUtil.showToast("车机已结束导航");
                } else {
                    ToastUtil.showToast("操作失败，请稍候再试");
                }
            }

            @Override
            public void onFailure(String errMsg, ErrorType errType) {
                ToastUtil.showToast(errMsg);
            }
        });
    }

    private void setCarInfo(int type) {
        // Edits the total height (type 1) or the total load (any other type) in a dialog. On
        // confirm, an empty value shows a prompt. A value equal to the stored one returns without
        // replanning. A new value updates mapCarInfo, the label and the route. Example: height 4
        // changed to 4.2 replans; left at 4 it returns early.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                // Empty only when the stored value is itself empty, because the watcher falls back
                // to the stored value.
                if (TextUtils.isEmpty(mInputValue)) {
                    if (type == 1) {
                        showToast("请输入车辆+货物总高度");
                    } else {
                        showToast("请输入车辆+货物总重量");
                    }

                } else {
                    if (type == 1) {
                        if (mInputValue.equals(mapCarInfo.getVehicleHeight())) {
                            return;
                        }
                        mapCarInfo.setVehicleHeight(mInputValue);
                        mEtHigh.setText(mapCarInfo.getVehicleHeight() + "m");
                    } else {
                        if (mInputValue.equals(mapCarInfo.getVehicleLoad())) {
                            return;
                        }
                        mapCarInfo.setVehicleLoad(mInputValue);
                        mEtLoad.setText(mapCarInfo.getVehicleLoad() + "t");
                    }

                    startNavi();
                }
            }
        });


        dialog.setDialogTitle(type == 1 ? "本次装货后，车辆实际总高度" : "本次装货后，车辆实际总重量");
        dialog.setConfirmBtnText("确定");
        dialog.setCancelBtnText("取消");
        dialog.show();
        // The text box is inflated for each dialog. The watcher below uses type to pick which
        // stored value to fall back to.
        View view = View.inflate(CarNavigateActivity.this, R.layout.layout_chat_input, null);
        EditText etName = view.findViewById(R.id.etName);
        etName.setInputType(8192);
        etName.setHint("请输入");

        String value = type == 1 ? mapCarInfo.getVehicleHeight() : mapCarInfo.getVehicleLoad();
        // Because of this seeding, confirming without typing counts as no change.
        mInputValue = value;
        if (value != null) {
            etName.setText(value);
        }
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (text != null && !TextUtils.isEmpty(text)) {
                    mInputValue = text;
                } else {
                    mInputValue = type == 1 ? mapCarInfo.getVehicleHeight() : mapCarInfo.getVehicleLoad();
                }
            }
        });
        dialog.addContentView(view);
    }

    private void queryWeatherSearchQuery(String cityCode) {

        //检索参数为城市和天气类型，实时天气为1、天气预报为2
        weatherSearchQuery = new WeatherSearchQuery(cityCode, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch mweathersearch = new WeatherSearch(this);
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(weatherSearchQuery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult result, int rcode) {
        // Stores successful replies under the adcode in the result. When the count reaches
        // cityAdcodeList.length and the panel is open, markers are placed. Failed replies are not
        // stored, so markers wait until every city has answered successfully.
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            weatherMap.put(result.getLiveResult().getAdCode(), result);
            if (weatherMap.size() == cityAdcodeList.length) {
                if (mLyWeather.getVisibility() == View.VISIBLE) {
                    queryWeatherLatLon();
                }
            }
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult result, int rcode) {

    }


    /**
     * 查询天气坐标点
     */
    private void queryWeatherLatLon() {
        // Places weather markers by reverse-geocoding points along the selected route. It returns
        // at once if markers already exist. pareWeatherMap is refilled as a copy so that matches
        // can be used up. For routes of up to 100 steps, the first coordinate of every step is
        // queried. Longer routes start at size/10 and step by size/10; 250 steps give indices 25,
        // 50 … 225, nine queries.
        if (weatherMarkerList.size() > 0) {
            return;
        }

        int space = 1;
        int startIndex = 0;

        pareWeatherMap.clear();
        pareWeatherMap.putAll(weatherMap);

        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this); // 响应逆地理编码
        }

        if (routeSteps.size() > 100) {
            startIndex = routeSteps.size() / 10;
            space = startIndex;
        }

        for (int i = startIndex; i < routeSteps.size(); i = i + space) {
            List<NaviLatLng> latLngList = routeSteps.get(i).getCoords();
            if (latLngList != null && latLngList.size() > 0) {
                LatLonPoint latLonPoint = new LatLonPoint(latLngList.get(0).getLatitude(), latLngList.get(0).getLongitude());
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示点，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                geocoderSearch.getFromLocationAsyn(query);
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rcode) {
        // For each successful reverse geocode, finds the first remaining city whose province or
        // city name equals the address's. It drops a weather marker at the queried point and
        // removes that city, so each city gets one marker at most and later points in it are
        // ignored.
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            Iterator iterator = pareWeatherMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                LocalWeatherLiveResult weatherLiveResult = pareWeatherMap.get(key);
                if (weatherLiveResult.getLiveResult().getProvince().equals(regeocodeAddress.getProvince())
                        || weatherLiveResult.getLiveResult().getCity().equals(regeocodeAddress.getCity())) {
                    LatLonPoint latLonPoint = result.getRegeocodeQuery().getPoint();

                    MarkerOptions markerOptions = new MarkerOptions();
                    // The icon is chosen by the first keyword found in the weather text, tested in
                    // order. 龙卷风 is tested before 风 so that a tornado does not get the wind icon.
                    // Text that matches nothing keeps the generic icon.
                    int weatherResid = R.mipmap.icon_map_weather;
                    if (!TextUtils.isEmpty(weatherLiveResult.getLiveResult().getWeather())) {
                        String weatherStr = weatherLiveResult.getLiveResult().getWeather();
                        if (weatherStr.contains("晴")) {
                            weatherResid = R.mipmap.icon_weather_9;
                        } else if (weatherStr.contains("阴") || weatherStr.contains("云")) {
                            weatherResid = R.mipmap.icon_weather_8;
                        } else if (weatherStr.contains("龙卷风")) {
                            weatherResid = R.mipmap.icon_weather_2;
                        } else if (weatherStr.contains("风")) {
                            weatherResid = R.mipmap.icon_weather_1;
                        } else if (weatherStr.contains("雨")) {
                            weatherResid = R.mipmap.icon_weather_6;
                        } else if (weatherStr.contains("霾")) {
                            weatherResid = R.mipmap.icon_weather_3;
                        } else if (weatherStr.contains("雾")) {
                            weatherResid = R.mipmap.icon_weather_5;
                        } else if (weatherStr.contains("雪")) {
                            weatherResid = R.mipmap.icon_weather_7;
                        } else if (weatherStr.contains("沙") || weatherStr.contains("沙")) {
                            weatherResid = R.mipmap.icon_weather_4;
                        }
                    }

                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), weatherResid))); //加图片
                    // The info window shows the city, the weather, the temperature in °C and the
                    // wind power level, one per line.
                    markerOptions.title(weatherLiveResult.getLiveResult().getCity() + "\n天气： " + weatherLiveResult.getLiveResult().getWeather()
                            + "\n温度： " + weatherLiveResult.getLiveResult().getTemperature() + "°C"
                            + "\n风速： " + weatherLiveResult.getLiveResult().getWindPower() + "级");
                    markerOptions.position(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                    markerOptions.infoWindowEnable(true);
                    Marker marker = mAMap.addMarker(markerOptions);
                    marker.setClickable(true);

                    pareWeatherMap.remove(key);

                    weatherMarkerList.add(marker);
                    break;
                }
            }

        }

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    /**
     * These AMapNaviListener callbacks report live guidance events. This screen only plans routes,
     * so their bodies are empty.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }


    @Override
    public void notifyParallelRoad(int i) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    protected boolean isUseEventBus() {
        // Turns on the base activity's EventBus support, which the SetLocationEvent and
        // CarNavEditCarInfoEvent handlers rely on.
        return true;
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }


    private void completeTask() {
        // Called after a device navigation of 30 minutes or more; it only closes the screen.
        finish();
    }

    void showCountDownDialog() {
        // Shows a non-cancelable dialog that counts down from 10 and then starts phone navigation
        // on the selected route. A daemon Timer ticks every second from time 0 on its own thread,
        // and each tick is posted to mOffHandler, which updates the text. The ticks read 10, 9 …
        // 1. The eleventh tick sends 0, which dismisses the dialog, cancels the timer and calls
        // startMobileNavi.
        mOffTextView = new TextView(this);

        mDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setCancelable(false)
                .setView(mOffTextView)
                .setPositiveButton("开始导航", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        mOffTime.cancel();
                        // Starts navigation early. The timer is cancelled first so that the zero
                        // tick cannot start it a second time.
                        startMobileNavi();
                    }
                }).setNegativeButton("取消导航", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.cancel();
                        // Cancelling the timer stops further ticks, so phone navigation is not
                        // started.
                        mOffTime.cancel();
                    }
                }).create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        Display d = (getWindowManager().getDefaultDisplay()); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is 95% of the display width; for example, 1080 px gives 1026 px.
        p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);

        mOffHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what > 0) {
                    mOffTextView.setText("\n             倒计时 " + msg.what + " 秒后开始推荐路线");
                } else {
                    // 倒计时完成
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    mOffTime.cancel();
                    startMobileNavi();
                }
                super.handleMessage(msg);
            }
        };

        mOffTime = new Timer(true);
        TimerTask tast = new TimerTask() {
            // Starts at 11 because the task decrements before sending, so the first tick, sent at
            // once, reads 10.
            int countTime = 11;

            public void run() {
                if (countTime > 0) {
                    --countTime;
                }
                Message msg = new Message();
                msg.what = countTime;
                mOffHandler.sendMessage(msg);
            }
        };
        mOffTime.schedule(tast, 0, 1000);
    }

    /**
     * One stop slot: a display address and its coordinates. The instances in listWay are changed
     * in place through the setters. A slot is treated as empty when addr is "" and latLng is 0, 0.
     */
    class WayBean extends BaseBean {
        private String addr;
        private LatLng latLng;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }
    }

}
