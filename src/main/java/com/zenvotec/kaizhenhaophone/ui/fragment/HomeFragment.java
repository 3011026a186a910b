/*
 * Drives the app's home screen for a truck owner or driver: a banner pager, a newline-joined
 * notice text, a filtered grid of feature buttons, a three-cell carbon-coin rank grid, car volume
 * settings, bluetooth status and weekly run, fuel and like summaries. Startup runs initData, then
 * initUI, then setListener. Most state comes from the user JSON kept in AppSpUtil:
 * getLocalUserInfo parses it into mUserInfo and mIsBindCar. It then rebuilds the buttons, example
 * charts, volume panel, task data and the bluetooth polling timer. getUserInfo refreshes that JSON
 * from the server and re-runs getLocalUserInfo, and EventBus subscribers re-run parts of the same
 * path. Scanned QR codes come back through onActivityResult and are routed to binding, bluetooth,
 * web, user or group screens.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;
import com.zenvotec.kaizhenhaophone.bean.BannerBean;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.BlueToothBean;
import com.zenvotec.kaizhenhaophone.bean.BluetoothInfoBean;
import com.zenvotec.kaizhenhaophone.bean.CarPosBean;
import com.zenvotec.kaizhenhaophone.bean.CircleRedPacketBean;
import com.zenvotec.kaizhenhaophone.bean.DeviceConfBean;
import com.zenvotec.kaizhenhaophone.bean.EnergyBean;
import com.zenvotec.kaizhenhaophone.bean.EnergyCoinBean;
import com.zenvotec.kaizhenhaophone.bean.EnergyCoinListBean;
import com.zenvotec.kaizhenhaophone.bean.FuelSummaryBean;
import com.zenvotec.kaizhenhaophone.bean.HomeFunctionBean;
import com.zenvotec.kaizhenhaophone.bean.LikeBean;
import com.zenvotec.kaizhenhaophone.bean.MessageBean;
import com.zenvotec.kaizhenhaophone.bean.OnlineAppBean;
import com.zenvotec.kaizhenhaophone.bean.OnlineOrderUpdateEvent;
import com.zenvotec.kaizhenhaophone.bean.OnlineVideoBean;
import com.zenvotec.kaizhenhaophone.bean.QrcodeBean;
import com.zenvotec.kaizhenhaophone.bean.RedPacketPointBean;
import com.zenvotec.kaizhenhaophone.bean.RunSummaryBean;
import com.zenvotec.kaizhenhaophone.bean.TaskCenterBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.ExchangeCarbonEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUnReadEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUserInfoEvent;
import com.zenvotec.kaizhenhaophone.bean.event.SetBluetoothEvent;
import com.zenvotec.kaizhenhaophone.bean.event.TrackClickEvent;
import com.zenvotec.kaizhenhaophone.chat.JoinGroudInfoActivity;
import com.zenvotec.kaizhenhaophone.chat.ReverseCallActivity;
import com.zenvotec.kaizhenhaophone.chat.WfCallService;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendBean;
import com.zenvotec.kaizhenhaophone.chat.friend.ChatPersonInfoActivity;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.chart.CarPosMapNewActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.CarbonCoinRankActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.EnergyActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.adapter.HomeCarbonCoinRankAdapter;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CarbonCoinActivityInfoBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.widget.GridSpacesItemDecoration;
import com.zenvotec.kaizhenhaophone.ui.activity.home.AddOwnerVehicleActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.AddVehicleActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.BluetoothInfoActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.DeviceWifiActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.DriverPop;
import com.zenvotec.kaizhenhaophone.ui.activity.home.KeepAccountActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.LoadShareTabActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.OnlinePurchaseActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.OwnerPop;
import com.zenvotec.kaizhenhaophone.ui.activity.home.ServiceCenterPop;
import com.zenvotec.kaizhenhaophone.ui.activity.home.welfare.WelfareActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.EditOwnerVehicleActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MyZxingActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WebViewActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.myPackage.MyPackageActivity;
import com.zenvotec.kaizhenhaophone.ui.adapter.HomeFunctionAdapter;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.HintPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.AppUtil;
import com.zenvotec.kaizhenhaophone.util.ChartDateUtils;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.PhotoUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.PermissionUtils;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;
import com.zenvotec.kaizhenhaophone.widget.WaterMarkDrawable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 首页
 */
public class HomeFragment extends BaseFragment {

    ImageView ivLoadDistributionMasker;
    FrameLayout mFlLoadDistribution;
    TextView mTvHightMile;
    TextView mTvNormalMile;
    TextView mTvNormalSpeed;
    TextView mTvHightSpeed;
    FrameLayout mFlFuelDistribution;
    ImageView ivFuelDistributionMasker;
    TextView mTvFuelRun;
    TextView mTvFuelIdle;
    FrameLayout mFlLike;
    TextView mTvLike;
    ImageView ivChartLikeMasker;

    @BindView(R.id.ly_dzyyl)
    LinearLayout mLyDzyyl;
    @BindView(R.id.ly_yluyl)
    LinearLayout mLyYlyl;
    /**
     * Request code passed to startActivityForResult in generalScan and matched again in
     * onActivityResult. If only one side changes, scan results are silently ignored.
     */
    private static final int REQUEST_SCANCODE = 1002; // 扫描二维码
    /**
     * 8 * 60 * 1000 = 480000 ms, the repeat interval for the bluetooth binding-status poll
     * scheduled in initTimerQueryCarQty.
     */
    private static final int PERIOD = 8 * 60 * 1000;
    /**
     * Filled by queryFriendList and read by getUnReadRecordCount. The same list instance is
     * cleared and refilled, never replaced.
     */
    private List<ChatFriendBean> mFriendList;
    /**
     * Recomputed from zero on every getUnReadRecordCount call and capped at 99 there.
     * getScrollTextData reads it right after the recount.
     */
    private int mUnReadRecordCount;
    /**
     * Parsed from the stored user JSON in getLocalUserInfo. Role checks, binding checks and the
     * activity flags (trafficReport, openFuelBattle, openSimulation) all read this copy.
     */
    private UserInfo mUserInfo;
    /**
     * The first entry of the user's bound car list, picked by setCar. setCar assigns only while
     * mIsBindCar is true, so a later refresh that finds no bound car leaves the previous car here.
     */
    private UserInfo.BindCar mCurBindCar;
    /**
     * True only when the stored user has a non-empty bind list. It gates almost every home button,
     * and it switches the volume panel, the bluetooth row and the polling timer.
     */
    private boolean mIsBindCar;
    /**
     * Task scheduled on mTimer. It is cancelled in onDestroyView and when the user turns out
     * unbound, but the reference is not cleared.
     */
    private TimerTask mTimerTask;
    private HomeCarbonCoinRankAdapter homeCarbonCoinRankAdapter;
    /**
     * Server copy of the user, set only after a successful getUserInfo. carNavPage reads this
     * field rather than mUserInfo, so it does nothing until that first request succeeds.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /********************
     * 控件定义
     ********************************/
    Unbinder unbinder;
    @BindView(R.id.recycleView)
    RecyclerView mRlFunction;
    @BindView(R.id.ll_bottom)
    LinearLayout llyBottom;
    @BindView(R.id.ll_myorder)
    LinearLayout llyMyorder;
    @BindView(R.id.rl_carboncoin_rank)
    RecyclerView rlCarboncoinRank;
    @BindView(R.id.tv_chatvolume_1)
    ImageView tvChatVolume1;
    @BindView(R.id.tv_chatvolume_2)
    ImageView tvChatVolume2;
    @BindView(R.id.tv_chatvolume_3)
    ImageView tvChatVolume3;
    @BindView(R.id.tv_chatvolume_4)
    ImageView tvChatVolume4;
    @BindView(R.id.tv_ttsvolume_1)
    ImageView tvTTSVolume1;
    @BindView(R.id.tv_ttsvolume_2)
    ImageView tvTTSVolume2;
    @BindView(R.id.tv_ttsvolume_3)
    ImageView tvTTSVolume3;
    @BindView(R.id.tv_ttsvolume_4)
    ImageView tvTTSVolume4;
    @BindView(R.id.llyt_volume)
    LinearLayout llytVolume;
    @BindView(R.id.tv_mute)
    TextView tvMute;
    @BindView(R.id.tv_like_more)
    TextView tvLikeMore;
    @BindView(R.id.tv_fuel_more)
    TextView mTvFuelMore;
    @BindView(R.id.tv_order_more)
    TextView tvOrderMore;
    @BindView(R.id.tv_bad_more)
    TextView tvBadMore;
    @BindView(R.id.tv_energy_more)
    TextView tvEnergyMore;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.llyt_bt_status)
    LinearLayout llytBtStatus;
    @BindView(R.id.tv_wifi_sync_status)
    TextView tvBtStatus;
    @BindView(R.id.tv_bt_connect_status)
    TextView tvBtConnectSt;

    @BindView(R.id.tv_bt_progress_status)
    TextView tvNoBlueV;
    @BindView(R.id.llyt_bluetooth)
    LinearLayout llytBluetooth;
    @BindView(R.id.progressBar)
    NumberProgressBar progressHorizontal;
    @BindView(R.id.tv_run_more)
    TextView mTvRunMore;

    @BindView(R.id.masker_1)
    ImageView ivMasker1;
    @BindView(R.id.masker_2)
    ImageView ivMasker2;
    @BindView(R.id.masker_3)
    ImageView ivMasker3;
    @BindView(R.id.ly_progress)
    LinearLayout lyProgress;
    @BindView(R.id.banner)
    ViewPager mBanner;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    private HomeFunctionAdapter mHomeFunctionAdapter;

    /**
     * Master table of grid buttons. The ids are the keys the grid click switch dispatches on. The
     * names are what setFunctionBtnData compares to filter by role, so renaming a label changes
     * which users see it.
     */
    private HomeFunctionBean[] homeFunctionBeans = new HomeFunctionBean[]{
            new HomeFunctionBean(0, "车机设置", R.mipmap.icon_device_set),
            new HomeFunctionBean(1, "车辆位置", R.mipmap.icon_location),
            new HomeFunctionBean(2, "运行统计", R.mipmap.icon_working),
            new HomeFunctionBean(3, "油耗统计", R.mipmap.icon_count_oil),
            new HomeFunctionBean(4, "加油记账", R.mipmap.icon_add_oil),
            new HomeFunctionBean(5, "扫一扫", R.mipmap.icon_scan),
            new HomeFunctionBean(6, "线上购买", R.mipmap.icon_online_purchase),
            new HomeFunctionBean(11, "服务中心", R.mipmap.icon_service_center),
            new HomeFunctionBean(13, "倒车指挥", R.mipmap.icon_reverse_call),
            new HomeFunctionBean(15, "碳币商城", R.mipmap.carbon_shop)
    };
    /**
     * Filtered subset of homeFunctionBeans. The adapter is built over this same list in initUI, so
     * a refill here shows up in the grid once the adapter is notified.
     */
    private List<HomeFunctionBean> mFunctionList = new ArrayList<>();


    /**
     * Creates the fragment with an empty argument bundle. Nothing in this class reads arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both lists must exist before the async callbacks below fire, because their onSuccess
        // handlers clear and fill them.
        mFriendList = new ArrayList<>();
        mMsgList = new ArrayList<>();
        queryFriendList();
        //加载banner
        getBannerData();
        //获取滚动文字消息
        getScrollTextData();
        //加载本地用户信息
        getLocalUserInfo();
        // Seeds three empty rank entries so the three-column rank grid has a full row. The rank
        // click listener treats index 2, the last one, as the entry to the full ranking.
        for (int i = 0; i < 3; i++) {
            exchangeRanks.add(new CarbonCoinActivityInfoBean.ExchangeRank());
        }

        // The WeChat API handle is created only once, but registerApp runs on every initData call.
        if (null == mWXApi) {
            mWXApi = WXAPIFactory.createWXAPI(mActivity, "WECHAT_APP_ID_PLACEHOLDER", false);//传入申请的appID
        }
        mWXApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        // Runs after getLocalUserInfo so the screen first renders from the cached user. When the
        // fresh user arrives, getUserInfo stores it and renders again.
        getUserInfo();
    }

    @Override
    protected void initUI() {
        // Five-column grid over mFunctionList. For a role 1 user the filter keeps 9 of the 10
        // table entries, which gives two rows of 5 and 4.
        mHomeFunctionAdapter = new HomeFunctionAdapter(getAttachActivity(), R.layout.item_rlv_home_funtion, mFunctionList);
        mRlFunction.setLayoutManager(new GridLayoutManager(getAttachActivity(), 5));
        mRlFunction.setAdapter(mHomeFunctionAdapter);

        homeCarbonCoinRankAdapter = new HomeCarbonCoinRankAdapter(getAttachActivity(), R.layout.item_rlv_home_carboncoin, exchangeRanks);
        rlCarboncoinRank.setLayoutManager(new GridLayoutManager(getAttachActivity(), 3));
        // 20 dp converted to pixels with CommonUtil.dip2px. This is the only non-zero spacing
        // value passed to GridSpacesItemDecoration.
        GridSpacesItemDecoration decoration = new GridSpacesItemDecoration(CommonUtil.dip2px(20), 0, 0, 0);
        rlCarboncoinRank.addItemDecoration(decoration);
        rlCarboncoinRank.setAdapter(homeCarbonCoinRankAdapter);

        // Schedules the delayed upgrade check. It is started from initUI rather than initData.
        checkUpdate();
    }

    @Override
    protected void setListener() {
        super.setListener();

        // Grid click handler. It first applies the bind-car gate, then switches on the button id,
        // not on its position, so the filtering in setFunctionBtnData does not shift the actions.
        mHomeFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeFunctionBean bean = (HomeFunctionBean) adapter.getItem(position);
                OnlineAppBean onlineAppBean = GsonUtils.fromJson(AppSpUtil.getOnlineAppInfo(), OnlineAppBean.class);
                OnlineVideoBean onlineVideoBean = GsonUtils.fromJson(AppSpUtil.getOnlineVideoInfo(), OnlineVideoBean.class);
                // 扫一扫、线上购买、福利不需要绑车
                if (!mIsBindCar && (bean != null && (bean.getId() != 5 && bean.getId() != 6 && bean.getId() != 14))) {
                    showBindCarDialogNormal();
                    return;
                }
                if (null == bean) {
                    return;
                }
                switch (bean.getId()) {
                    case 0:
                        if(mUserInfo!=null){
                            List<UserInfo.BindCar> bindCars = mUserInfo.getBindCarList();
                            if(bindCars!=null && bindCars.size()>0){
                                UserInfo.BindCar bindCar = bindCars.get(0);
                                Intent intent = new Intent();
                                intent.putExtra("bindCar", bindCar);
                            }
                            else{
                                showToast("您还未绑定车辆");
                            }
                        }
                        else{
                            showToast("您还未绑定车辆");
                        }
                        break;
                    case 9:
                        startActivity(BluetoothInfoActivity.class);
                        break;
                    // The service center is a popup window built on the fragment's context. It is
                    // not a new activity.
                    case 11:
                        CommonUtil.onEventObject("home_service_center");
                        trackClick(52);
                        new ServiceCenterPop(HomeFragment.this.getContext()).showPopupWindow();
                        break;
                    case 13:
                        CommonUtil.onEventObject("home_reverse_call");
                        trackClick(58);
                        // A stored flag from AppSpUtil. While it is set, a reverse call is refused
                        // with a toast instead of opening the call screen.
                        if(AppSpUtil.getChatNeedDisconnect()){
                            ToastUtil.showToast("正在连接语聊服务器，请稍后再试");
                            return;
                        }
                        reverseCall();
                        break;
                    case 6:
                        startActivity(OnlinePurchaseActivity.class);
                        break;
                    case 4:
                        CommonUtil.onEventObject("home_add_oil");
                        startActivity(KeepAccountActivity.class);
                        break;
                    case 5:
                        CommonUtil.onEventObject("home_scan");
                        generalScan();
                        break;
                    case 1:
                        CommonUtil.onEventObject("home_location");
                        // Requests fine location, then looks up the car position. A quick denial
                        // (permanently refused) sends the user to the app's system settings page,
                        // and any other denial only shows a toast.
                        XXPermissions.with(HomeFragment.this.getAttachActivity())
                                // 申请定位权限
                                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                .request(new OnPermission() {
                                    @Override
                                    public void hasPermission(List<String> granted, boolean isAll) {
                                        getCarPosition();
                                    }

                                    @Override
                                    public void noPermission(List<String> denied, boolean quick) {
                                        if (quick) {
                                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                            XXPermissions.gotoPermissionSettings(HomeFragment.this.getAttachActivity());
                                        } else {
                                            ToastUtil.showToast("获取权限失败");
                                        }
                                    }
                                });
                        break;
                    case 10:
                        startActivity(EnergyActivity.class);
                        break;
                    case 14:
                        startActivity(WelfareActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });

        // Only a tap on the last rank cell reacts: with the three seeded entries that is position
        // 2, which opens the full rank activity.
        homeCarbonCoinRankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == homeCarbonCoinRankAdapter.getData().size() - 1) {
                    startActivity(CarbonCoinRankActivity.class);
                }
            }
        });


    }

    /**
     * Lines of the scrolling notice, rebuilt from empty on each getScrollTextData success and
     * joined with newlines.
     */
    private ArrayList<String> mMsgList;
    /**
     * Reached from a scanned device code. A null code is treated as "", and its length then
     * decides whether AddVehicleActivity must scan again (BUNDLE_NEED_SCAN true when the code is
     * empty). Nothing happens until mUserInfo is loaded.
     */
    private void showBindCarDialog(String codeInfo) {
        String code = codeInfo != null ? codeInfo : "";
        if (mUserInfo == null){
            return;
        }
        // When any online-app info is stored, the role logic is skipped completely and the code
        // goes to OnlinePurchaseActivity.
        if(!TextUtils.isEmpty(AppSpUtil.getOnlineAppInfo())){
            Intent intent = new Intent();
            intent.putExtra("BUNDLE_QRCODE_INFO", code);
            startActivity(OnlinePurchaseActivity.class, intent);
            return;
        }
        // Roles 1 and 3 share one branch, 0 and 2 each have their own. Any other role value does
        // nothing.
        int role = mUserInfo.getRole();
        if(role == 1 || role == 3){
            // A bound owner gets OwnerPop. Its cancel button, not its confirm button, places the
            // phone call, and only after the CALL_PHONE check returns true.
            if(mIsBindCar){
                OwnerPop ownerPop = new OwnerPop(getAttachActivity());
                ownerPop.setDialogClickListener(new DialogPop.DialogClickListener() {
                    @Override
                    public void onSure() {
                    }
                    @Override
                    public void onCancle() {
                        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                        boolean b = PermissionUtils.checkAndApplyfPermissionActivity(mActivity, permissions, 1);
                        if (b) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000"));
                            startActivity(intent);
                        }
                    }
                });
                ownerPop.showPopupWindow();
            }else{
                // An unbound owner with a scanned code goes straight to AddVehicleActivity without
                // rescanning. With an empty code the generic bind prompt is shown instead.
                if(code.length()>0){
                    Intent intent = new Intent();
                    intent.putExtra("BUNDLE_NEED_SCAN", false);
                    intent.putExtra("BUNDLE_QRCODE_INFO", code);
                    startActivity(AddVehicleActivity.class, intent);
                }else{
                    showBindCarDialogNormal();
                }
            }
        }else if(role == 0){
            Intent intent = new Intent();
            // Role 0 goes straight to binding. For example, code "" gives BUNDLE_NEED_SCAN true,
            // and a 34-character device code gives false so the scanned code is reused.
            intent.putExtra("BUNDLE_NEED_SCAN", code.length() == 0);
            intent.putExtra("BUNDLE_QRCODE_INFO", code);
            startActivity(AddVehicleActivity.class, intent);
        }
        else if(role == 2){
            // A role 2 user whose current car has an ICCID gets a confirmation dialog before
            // binding their own car. Without a bound car, or with an empty ICCID, DriverPop is
            // shown instead.
            if (mIsBindCar && mCurBindCar != null && !TextUtils.isEmpty(mCurBindCar.getIccid())) {
                DialogPop dialogPop = new DialogPop(getAttachActivity());
                dialogPop.setDialogClickListener(new DialogPop.DialogClickListener() {
                    @Override
                    public void onSure() {
                        Intent intent = new Intent();
                        intent.putExtra("BUNDLE_NEED_SCAN", code.length()==0);
                        intent.putExtra("BUNDLE_QRCODE_INFO", code);
                        startActivity(AddVehicleActivity.class, intent);
                        }
                    @Override
                    public void onCancle() {
                    }
                });
                dialogPop.setTitle("扫码提示");
                dialogPop.setContent("恭喜您有属于自己的车了，扫码绑车后您将不再是雇佣司机，而是车主老板了！");
                dialogPop.showPopupWindow();
            }else{
                DriverPop driverPop = new DriverPop(getAttachActivity());
                driverPop.setDialogClickListener(new DialogPop.DialogClickListener() {
                    @Override
                    public void onSure() {
                        Intent intent = new Intent();
                        intent.putExtra("BUNDLE_NEED_SCAN", code.length()==0);
                        intent.putExtra("BUNDLE_QRCODE_INFO", code);
                        startActivity(AddVehicleActivity.class, intent);
                     }
                    @Override
                    public void onCancle() {
                        // DriverPop's cancel path opens the owner-vehicle flow with scanning
                        // forced on. The current car number is passed along when one exists.
                        Intent intent = new Intent();
                        intent.putExtra("BUNDLE_NEED_SCAN", true);
                        if(mCurBindCar!=null){
                            intent.putExtra("BUNDLE_BIND_CAR_NUM", mCurBindCar.getCarNum());
                        }
                        intent.putExtra("BUNDLE_QRCODE_INFO", code);
                        startActivity(AddOwnerVehicleActivity.class, intent);
                    }
                });
                driverPop.showPopupWindow();
            }
        }
    }

    /**
     * Loads the type 1 banners for this uid. Each success overwrites the cached JSON that the
     * failure path reads back, so an offline start shows the last banners fetched.
     */
    private void getBannerData() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", 1);

        addDisposable(ApiManager.getApiService().getHomeBanner(map), new BaseObserver<BaseBean<List<BannerBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<BannerBean>> baseBean) {
                // A null data field leaves the current pager adapter and the cache untouched.
                if (null != baseBean.data) {
                    List<BannerBean> bannerBeans = baseBean.data;
                    setBanner(bannerBeans);
                    AppSpUtil.setBanner(GsonUtils.toJsonString(bannerBeans));
                }
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                // On failure the cached JSON is parsed into a list. If it yields null, setBanner
                // does nothing.
                List<BannerBean> bannerBeans = GsonUtils.fromJson(AppSpUtil.getBanner(), new TypeToken<List<BannerBean>>(){}.getType());
                setBanner(bannerBeans);
            }
        });
    }


    //获取滚动消息
    private void getScrollTextData() {
        // Builds the notice text: server messages whose type is in MainActivity.mMsgType, then one
        // line about unheard voice messages. It runs at start and again on every
        // RefreshUnReadEvent.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getMessageK(map), new BaseObserver<BaseBean<List<MessageBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MessageBean>> baseBean) {
                // Clearing first keeps repeated refreshes from stacking lines.
                mMsgList.clear();
                if(null!=baseBean.data){
                    List<MessageBean> dataBean = baseBean.data;
                    if (dataBean != null && dataBean.size() > 0) {
                        for (MessageBean bean : dataBean) {
                            // Messages with other types are dropped. If the list is non-empty but
                            // none pass, no "no notice" line is added, and only the voice line
                            // remains.
                            if (bean != null && Arrays.asList(MainActivity.mMsgType).contains(bean.getMsgType())){
                                mMsgList.add(bean.getMsgPre());
                            }
                        }
                    }else{
                        mMsgList.add("暂无消息通知");
                    }
                    // The voice count comes from mFriendList, which queryFriendList fills
                    // asynchronously. If this reply arrives first, the count is 0.
                    getUnReadRecordCount();
                    if(mUnReadRecordCount>0){
                        String str = "您有"+mUnReadRecordCount+"条未收听的私聊语音消息";
                        mMsgList.add(str);
                    }else{
                        mMsgList.add("暂无未收听的私聊语音消息");
                    }

                }
                else{
                    mMsgList.add("暂无消息通知");
                }
                // For example, two matching messages and 3 unheard voice notes give three lines:
                // the two message previews, then the unheard-count sentence.
                mTvNotice.setText(TextUtils.join("\n", mMsgList));
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showToast(msg);
            }
        });
    }

    /**
     * Collects image URLs and titles in server order and installs a new PagerAdapter over them.
     * Each click passes the original bean list so onBannerClick can read type and link by
     * position.
     */
    private void setBanner(List<BannerBean> bannerBeans) {
        List<String> stringList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        if (null != bannerBeans) {
            for (BannerBean bean : bannerBeans){
                stringList.add(bean.getImageUrl());
                titleList.add(bean.getTitle());
            }
            // Skips the adapter swap when the host activity is finishing or destroyed, for example
            // when the response arrives after the user has left.
            if (!mActivity.isFinishing() && !mActivity.isDestroyed()){
                mBanner.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return stringList.size();
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        // One ImageView per page. The title is used as the content description,
                        // and the click is bound to this page's position.
                        ImageView imageView = new ImageView(mActivity);
                        imageView.setContentDescription(titleList.get(position));
                        ImageLoader.LoadImageWithDefalt(mActivity, stringList.get(position), imageView);
                        imageView.setOnClickListener(v -> onBannerClick(position, bannerBeans));
                        container.addView(imageView);
                        return imageView;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        // Removes exactly the view that instantiateItem returned, which matches
                        // isViewFromObject's identity check.
                        container.removeView((View) object);
                    }
                });
            }
        }
    }

    /**
     * 点击Banner
     *
     * @param position 下标位置
     */
    private void onBannerClick(int position, List<BannerBean> bannerBeans) {
        // The analytics event is sent before any check, so even banners with no link are counted.
        // The title falls back through CommonUtil.isNullString.
        BannerBean bannerBean = bannerBeans.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("banner_title", CommonUtil.isNullString(bannerBean.getTitle()));
        CommonUtil.onEventObject("home_banner", map);
        String linkType = bannerBean.getType();
        String linkUrl = bannerBean.getLinkUrl();
        // An empty type or empty link ends here, before trackClick. A "non" banner with a link is
        // tracked but opens nothing.
        if(TextUtils.isEmpty(linkType) || TextUtils.isEmpty(linkUrl)){
            return;
        }
        String title = bannerBean.getTitle() == null?"" : bannerBean.getTitle();
        trackClick(2, title);
        switch (linkType) {
            case "non":
                break;
            case "web":
                Intent web = new Intent(mActivity, WebViewActivity.class);
                web.putExtra("weburl", linkUrl);
                startActivity(web);
                break;
            case "activity"://类
                try {
                    // The link is treated as a fully qualified activity class name and loaded by
                    // reflection. A name that does not resolve only shows a toast.
                    Class<?> classInfo = Class.forName(linkUrl);
                    Intent intent = new Intent(mActivity, classInfo);
                    String aimActivityName = classInfo.getSimpleName();
                    // Checked by simple class name. These two targets need a bound car and show
                    // the bind prompt otherwise.
                    if((aimActivityName.equals("LuckDrawActivity") ||
                            aimActivityName.equals("EnergyActivity"))
                            && !mIsBindCar){
                        showBindCarDialogNormal();
                        return;
                    }
                    if(aimActivityName.equals("LuckDrawActivity")){
                        // totalCoin is passed only when known; it is set by the
                        // ExchangeCarbonEvent subscriber.
                        if(!TextUtils.isEmpty(totalCoin)){
                            intent.putExtra("totalCoin", totalCoin);
                        }
                        trackClick(13,title);
                    }
                    if(aimActivityName.equals("EnergyActivity"))
                        trackClick(10,title);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    showToast("轮播图参数错误!");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Precondition: mIsBindCar true implies mUserInfo is non-null with a non-empty bind list,
     * because getLocalUserInfo sets both together. The first car in the list is taken as current.
     */
    private void setCar() {
        if(mIsBindCar){
            List<UserInfo.BindCar> driverLists = mUserInfo.getBindCarList();
            mCurBindCar=(driverLists.get(0));
        }
    }

    /**
     * Opens the map at the last position the server holds for the current car.
     */
    private void getCarPosition() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        showLoading();
        addDisposable(ApiManager.getApiService().getCarPostionList(params), new BaseObserver<BaseBean<List<CarPosBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<CarPosBean>> baseBean) {
                showComplete();
                // Picks the first server position whose car number equals the current car's, and
                // passes its lon, lat and time to the map. No data, no current car or no match all
                // end in the "no position" toast.
                if (baseBean.data != null && mCurBindCar != null) {
                    for (CarPosBean bean : baseBean.data) {
                        if (mCurBindCar.getCarNum().equals(bean.getCarNum())) {
                            Intent intent = new Intent();
                            intent.putExtra("lon", bean.getLon());
                            intent.putExtra("lat", bean.getLat());
                            intent.putExtra("time", bean.getTime());
                            intent.putExtra("content", bean.getCarNum());
                            startActivity(CarPosMapNewActivity.class, intent);
                            return;
                        }
                    }
                }
                showToast("暂无车辆位置信息");
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Generic bind prompt used whenever an action needs a car. Confirming opens AddVehicleActivity
     * in scan mode, and cancelling does nothing.
     */
    private void showBindCarDialogNormal() {
        HintPop hintPop = new HintPop(getContext(), "扫码提示", "您还没有扫码绑定，去绑定车辆？", "去扫码");
        hintPop.setOnSureListener(new HintPop.OnSureListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent();
                intent.putExtra("BUNDLE_NEED_SCAN", true);
                startActivity(AddVehicleActivity.class, intent);
            }
            @Override
            public void onCancle() {
            }
        });
        hintPop.showPopupWindow();
    }

    /*******************
     * 界面操作
     *******************/
    @OnClick({R.id.tv_chatvolume_1, R.id.tv_chatvolume_2, R.id.tv_chatvolume_3, R.id.tv_chatvolume_4,
            R.id.tv_ttsvolume_1, R.id.tv_ttsvolume_2, R.id.tv_ttsvolume_3, R.id.tv_ttsvolume_4,
            R.id.tv_order_more, R.id.tv_bad_more, R.id.tv_fuel_more, R.id.tv_run_more,
            R.id.llyt_ttsvolume_1, R.id.llyt_ttsvolume_2, R.id.llyt_ttsvolume_3,
            R.id.llyt_ttsvolume_4, R.id.llyt_chatvolume_1, R.id.llyt_chatvolume_2,
            R.id.llyt_chatvolume_3, R.id.llyt_chatvolume_4, R.id.llyt_zhouzhou_le,
            R.id.tv_like_more, R.id.tv_bt_status, R.id.llyt_goods_src, R.id.llyt_carbon_coin,R.id.tv_wifi,
            R.id.tv_energy_more , R.id.iv_bluethooth_refresh})
    public void onViewClicked(View view) {
        // Every bound view except the goods-source row needs a bound car. An unbound user gets the
        // bind prompt before any click is handled.
        if (!mIsBindCar  && view.getId()!=R.id.llyt_goods_src) {
            showBindCarDialogNormal();
            return;
        }
        OnlineAppBean onlineAppBean = GsonUtils.fromJson(AppSpUtil.getOnlineAppInfo(), OnlineAppBean.class);
        OnlineVideoBean onlineVideoBean = GsonUtils.fromJson(AppSpUtil.getOnlineVideoInfo(), OnlineVideoBean.class);
        switch (view.getId()) {
            // The activity flag must be 1 to enter. When mUserInfo is still null the check is
            // skipped and the screen opens.
            case R.id.llyt_goods_src:
                if(mUserInfo!=null){
                    if(mUserInfo.getTrafficReport()!=1){
                        showToast("您还未接受活动邀请，请联系客服");
                        return;
                    }
                }
                CommonUtil.onEventObject("home_loadshare");
                trackClick(68);
                startActivity(LoadShareTabActivity.class);
                break;
            case R.id.tv_run_more:
                break;
            case R.id.tv_energy_more:
                break;
            case R.id.llyt_carbon_coin: // 油耗大作战
                CommonUtil.onEventObject("home_fuelbattle");
                trackClick(67);
                // When openFuelBattle is not 1, a dialog offers to contact the user's service
                // friend. The call starts only when serviceWfFriendId is non-empty. A null
                // mUserInfo skips the dialog.
                if (mUserInfo != null && mUserInfo.getOpenFuelBattle() != 1){
                    DialogPop dialogPop = new DialogPop(mActivity);
                    dialogPop.setDialogClickListener(new DialogPop.DialogClickListener() {
                        @Override
                        public void onSure() {
                            if(mUserInfo.getServiceWfFriendId()==null || mUserInfo.getServiceWfFriendId().length()==0){
                                ToastUtil.showToast("未设置专属客服");
                            }
                            else{
                                call();
                            }
                        }

                        @Override
                        public void onCancle() {
                        }
                    });
                    dialogPop.setTitle("温馨提示");
                    dialogPop.setContent("您还未接受活动邀请，请联系客服");
                    dialogPop.setCancleTitle("取消");
                    dialogPop.setSureTitle("联系客服");
                    dialogPop.showPopupWindow();
                    return;
                }
                break;
            case R.id.tv_order_more:
                break;
            case R.id.tv_bt_status:
                startActivity(BluetoothInfoActivity.class);
                break;
            case R.id.tv_wifi:
                startActivity(DeviceWifiActivity.class);
                break;
            case R.id.tv_bad_more:
                break;
            // Each of the four TTS rows sets its level directly (1 to 4), then pushes the full
            // device config.
            case R.id.llyt_ttsvolume_1:
                CommonUtil.onEventObject("home_car_set");
                setTTSVolume(1);
                break;
            case R.id.llyt_ttsvolume_2:
                CommonUtil.onEventObject("home_car_set");
                setTTSVolume(2);
                break;
            case R.id.llyt_ttsvolume_3:
                CommonUtil.onEventObject("home_car_set");
                setTTSVolume(3);
                break;
            case R.id.llyt_ttsvolume_4:
                CommonUtil.onEventObject("home_car_set");
                setTTSVolume(4);
                break;

            // Chat volume works the same way as TTS: the row picks level 1 to 4, the radio icons
            // update at once and the whole config is sent.
            case R.id.llyt_chatvolume_1:
                CommonUtil.onEventObject("home_car_set");
                setChatVolume(1);
                break;
            case R.id.llyt_chatvolume_2:
                CommonUtil.onEventObject("home_car_set");
                setChatVolume(2);
                break;
            case R.id.llyt_chatvolume_3:
                CommonUtil.onEventObject("home_car_set");
                setChatVolume(3);
                break;
            case R.id.llyt_chatvolume_4:
                CommonUtil.onEventObject("home_car_set");
                setChatVolume(4);
                break;
            case R.id.llyt_zhouzhou_le:
                CommonUtil.onEventObject("home_carnavpage");
                carNavPage();
                break;
            case R.id.tv_fuel_more:
                break;
            case R.id.tv_like_more:
                break;
            case R.id.iv_bluethooth_refresh:
                // The manual refresh passes true so the loading indicator shows.
                queryBlueToothVoltage(true);
                break;
            default:
                break;
        }
    }


    /**
     * Starts a single call to the service friend once audio and storage permissions are held. If
     * any of the three is missing, all three are requested and the call starts only when every one
     * is granted.
     */
    private void call() {
        if(XXPermissions.isHasPermission(mActivity,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)){
            WfCallService.singleCall(mActivity, mUserInfo.getServiceWfFriendId(), true);
        }
        else{
            XXPermissions.with(mActivity)
                    .permission(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (!isAll) {
                                ToastUtil.showToast("部分权限未正常授予,请重新授权");
                            } else {
                                WfCallService.singleCall(mActivity, mUserInfo.getServiceWfFriendId(), true);
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            if (quick) {
                                ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(mActivity);
                            } else {
                                ToastUtil.showToast("获取权限失败");
                            }
                        }
                    });
        }
    }

    /**
     * Checks the server-side user's first car before navigation: missing axis, brand, height,
     * width or plate opens the vehicle editor, and an invalid (arrears) flag offers the package
     * screen.
     */
    private void carNavPage() {
        if(userInfo!=null){
            List<UserInfo.BindCar> bindCars =userInfo.getBindCarList();
            if(bindCars!=null && bindCars.size()>0){
                UserInfo.BindCar bindCar = bindCars.get(0);
                // Zero counts as unset for the numeric fields, and empty counts as unset for the
                // text fields. Any one of them missing is enough to block.
                if((bindCar.getAxis()==0) || TextUtils.isEmpty(bindCar.getCarH()) ||
                        (bindCar.getCarBrand()==0) || TextUtils.isEmpty(bindCar.getCarNum())
                        || TextUtils.isEmpty(bindCar.getCarW())
                ){
                    HintPop hintPop = new HintPop(HomeFragment.this.getContext(),
                            "车辆信息不完善", "请前往设置\"车辆信息\"，规避车辆禁限行区域。", "去设置");
                    hintPop.setOnSureListener(new HintPop.OnSureListener() {
                        @Override
                        public void onSure() {
                            Intent intent = new Intent();
                            intent.putExtra("bindCar", bindCar);
                            startActivity(EditOwnerVehicleActivity.class, intent);
                        }
                        @Override
                        public void onCancle() {
                        }
                    });
                    hintPop.showPopupWindow();
                    return;
                }else if(bindCar.getIsInvalid()==1){
                    HintPop hintPop = new HintPop(HomeFragment.this.getContext(),
                            "续费提示", "您已欠费，请续费后再使用。", "去缴费");
                    hintPop.setOnSureListener(new HintPop.OnSureListener() {
                        @Override
                        public void onSure() {
                            startActivity(MyPackageActivity.class);
                        }
                        @Override
                        public void onCancle() {
                        }
                    });
                    hintPop.showPopupWindow();
                    return;
                }
                else{
                    Intent intent = new Intent();
                    intent.putExtra("bindCar", bindCar);
                    trackClick(75);
                    return;
                }
            }
        }
    }


    /**
     * Rebuilds mFunctionList from the table using the role filters below. With no user loaded,
     * every entry except "线上购买" passes.
     */
    private void setFunctionBtnData() {
        OnlineAppBean onlineAppBean = GsonUtils.fromJson(AppSpUtil.getOnlineAppInfo(), OnlineAppBean.class);
        OnlineVideoBean onlineVideoBean = GsonUtils.fromJson(AppSpUtil.getOnlineVideoInfo(), OnlineVideoBean.class);
        mFunctionList.clear();
        for (int i = 0; i < homeFunctionBeans.length; i++) {
            HomeFunctionBean bean = homeFunctionBeans[i];
            String functionName = homeFunctionBeans[i].getName();
            // 按用户角色过滤功能按钮
            if (mUserInfo == null ||
                    mUserInfo.getRole() == 1 ||
                    !(functionName.equals("驾驶行为") || functionName.equals("车辆位置"))) {
                if (mUserInfo == null || mUserInfo.getRole() != 3 ||
                        !functionName.equals("加油记账")) {
                    if (mUserInfo == null || mUserInfo.getRole() == 1 ||
                            !(functionName.equals("赚碳币") && onlineAppBean == null && onlineVideoBean == null)) {
                        if (mUserInfo == null ||  mUserInfo.getRole() == 2 ||
                                    !functionName.equals("我的运单")) {
                            if(!functionName.equals("线上购买")){
                                mFunctionList.add(bean);
                            }
                        }
                    }
                }
            }
        }
        // The null check covers calls made before initUI creates the adapter. Because the adapter
        // wraps mFunctionList, it shows the filtered entries once it exists.
        if (mHomeFunctionAdapter != null)
            mHomeFunctionAdapter.replaceData(mFunctionList);
    }

    /**
     * Defaults for the device config. setDeviceConfK sends all of these, so before getDeviceConfK
     * succeeds a volume change also sends these defaults for the other switches.
     */
    private int volume = 3;
    private int good =  0;
    private int monitor = 1;
    private int guideR = 1;
    private int road = 1;
    private int relax = 1;
    private int cutoff = 1;
    private int roadShare = 1;
    private int chatVolume = 3;
    private int mute = 1;
    /**
     * Coin total passed to the lottery activity from banners. It is set as a string from
     * ExchangeCarbonEvent.
     */
    private String totalCoin;
    private List<CarbonCoinActivityInfoBean.ExchangeRank> exchangeRanks = new ArrayList<>();
    ArrayList<EnergyCoinBean> mCoinBeanList;
    EnergyBean energyBean;

    private void queryCoinsAndRedPackets() {
        int deviceId = 0;
        if(mCurBindCar!=null){
            deviceId = CommonUtil.strToInt(mCurBindCar.getDeviceId());
        }
        if(deviceId<=0){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().queryEnergyCoinK(params), new BaseObserver<BaseBean<EnergyCoinListBean>>() {
            @Override
            public void onSuccess(BaseBean<EnergyCoinListBean> baseBean) {
                showComplete();
                if(baseBean!=null && baseBean.data!=null){
                    ArrayList<EnergyCoinBean> coins = baseBean.data.getCoins();
                    if(coins!=null && coins.size()>0) {
                        mCoinBeanList = coins;
                    }
                }
                getEnergyDetail();
            }
            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
                getEnergyDetail();
            }
        });
    }


    private void getEnergyDetail() {
        int deviceId = 0;
        if (mCurBindCar != null) {
            deviceId = CommonUtil.strToInt(mCurBindCar.getDeviceId());
        }
        if(deviceId<=0){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("deviceId", deviceId);
        addDisposable(ApiManager.getApiService().queryEnergyDetailK(params), new BaseObserver<BaseBean<EnergyBean>>() {
            @Override
            public void onSuccess(BaseBean<EnergyBean> baseBean) {
                showComplete();
                energyBean = baseBean.data;
                setEnergyBadage();
            }
            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
                setEnergyBadage();
            }
        });
    }

    //获取未领取红包数量
    private void setEnergyBadage(){
        int count= 0;
        if(energyBean!=null){
            totalCoin =energyBean.getTotalCoin();
            ArrayList<CircleRedPacketBean> circleRedpacketses = energyBean.getCircleRedpackets();
            List<RedPacketPointBean> redpacketPoints;
            ArrayList<RedPacketPointBean> unGetRedPackets = new ArrayList<>();
            if(circleRedpacketses!=null && circleRedpacketses.size()>0){
                for (CircleRedPacketBean circleRedPacketBean : circleRedpacketses) {
                    redpacketPoints = circleRedPacketBean.getRedpacketPoints();
                    if (redpacketPoints == null || redpacketPoints.size() == 0) {
                        continue;
                    }
                    for (RedPacketPointBean redPacketPointBean : redpacketPoints) {
                        if((redPacketPointBean.getIsUnlock()==1) && (redPacketPointBean.getIsGet()==0)){
                            // 第一圈的第一个红包不计入
                            if(circleRedPacketBean.getCircleIndex()!=1||redPacketPointBean.getIndex()!=1){
                                redPacketPointBean.setCircleIndex(circleRedPacketBean.getCircleIndex());
                                unGetRedPackets.add((redPacketPointBean));
                            }
                        }
                    }
                }
            }
            count = count + unGetRedPackets.size();
        }
        if(mCoinBeanList!=null && mCoinBeanList.size()>0){
            count = count + mCoinBeanList.size();
        }
        for (int i = 0; i < mFunctionList.size(); i++) {
            HomeFunctionBean functionBean = mFunctionList.get(i);
            if(functionBean.getName().equals("赚碳币")){
                functionBean.setBadgeNum(count);
            }
            else{
                //功能icon 直接去掉小红点
                functionBean.setBadgeNum(0);
            }
        }
        mHomeFunctionAdapter.notifyDataSetChanged();
    }


    /**
     * Fetches the user from the server. On success it stores the JSON and the energy-pool flag,
     * then re-renders via getLocalUserInfo. A failure keeps the cached render.
     */
    private void getUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().userInfo(params), new BaseObserver<BaseBean<UserInfo>>() {
            @Override
            public void onSuccess(BaseBean<UserInfo> baseBean) {
                if(baseBean!=null){
                    // The stored JSON must be written before getLocalUserInfo, because that method
                    // reads only the stored copy.
                    AppSpUtil.setUserInfo(GsonUtils.toJsonString(baseBean.data));
                    AppSpUtil.setOpenEnergyPool(baseBean.data.getOpenEnergyPool());
                    getLocalUserInfo();
                    // The server copy is kept separately, for carNavPage.
                    userInfo = baseBean.data;
                }
            }
            @Override
            public void onFailure(String msg, ErrorType type) {
            }
        });

    }

    /**
     * 解决小数点过多位数
     *
     * @param retain_zero 是否用格式化保留1位小数，否则截断到1位小数
     */
    public static String getBigDecimal1(double num, boolean retain_zero) {

        String str = "";

        // Exactly zero returns "0.0" early, so both modes return the same text for it.
        if (num == 0)
            return "0.0";
        // With retain_zero the value is rounded by DecimalFormat's default mode. For example, 2.37
        // formats as "2.4".
        DecimalFormat df1 = new DecimalFormat("0.0");
        if (retain_zero) {
            str = df1.format(num).toString();
        } else {

            // Without retain_zero the value is cut, not rounded: 2.37 * 10 = 23.7, the int cast
            // gives 23, and 23 / 10.0 prints "2.3". Negative values truncate toward zero, so -2.37
            // gives "-2.3".
            int int_num = (int) (num * 10);

            str = "" + int_num / 10.0;

        }
        return str;

    }

    private void getLocalUserInfo() {
        // Re-reads the stored user each time, so it reflects whatever getUserInfo last saved. A
        // null parse is handled as an unbound user.
        mUserInfo = GsonUtils.fromJson(AppSpUtil.getUserInfo(), UserInfo.class);
        if (mUserInfo != null){
            if(mUserInfo.getBindCarList() != null && mUserInfo.getBindCarList().size() > 0){
                mIsBindCar = true;
            }else {
                mIsBindCar = false;
            }
            setCar();
        }else{
            mIsBindCar = false;
        }
        //设置功能按钮显示
        setFunctionBtnData();

        // Chooses between simulated sample charts and live weekly requests according to the user's
        // openSimulation flag.
        showExamples();

        //展示音量设置
        showVolumeSet(mIsBindCar);

        //刷新任务中心的消息
        getTaskCenter();

        // Bound users see the bluetooth row and start the poll timer, which is created only once.
        // Unbound users hide the row and stop the timer, so a later bind starts a fresh one.
        if(mIsBindCar){
            llytBtStatus.setVisibility(View.VISIBLE);
            initTimerQueryCarQty();
        }
        else{
            llytBtStatus.setVisibility(View.GONE);
            if(mTimer!=null){
                mTimer.cancel();
                mTimer = null;
            }
            if(mTimerTask!=null){
                mTimerTask.cancel();
            }
        }
    }

    /**
     * Another screen asks for a user refresh, which re-enters getUserInfo and then the whole
     * getLocalUserInfo render.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshUserInfoEvent event) {
        getUserInfo();
    }

    /**
     * An online order change only re-runs the button filter, because the coin entry's visibility
     * depends on the stored online info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(OnlineOrderUpdateEvent event) {
        setFunctionBtnData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TrackClickEvent event) {
        // Only positive types are forwarded to trackClick. Zero or negative types are ignored.
        if(event.getType()>0){
            trackClick(event.getType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(SetBluetoothEvent event) {
        // A bluetooth change re-queries the binding status with type 1, the same request the timer
        // sends.
        getBluetoothInfo(1);
    }


    private int getChatUnreadCount() {
        List<Conversation.ConversationType> conversationTypes = new ArrayList<>();
        conversationTypes.add(Conversation.ConversationType.Single);
        List<Integer> lines = new ArrayList<>();
        lines.add(0);
        return ChatManager.Instance().getUnreadCountEx(conversationTypes, lines).unread;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUnReadNum(RefreshUnReadEvent event) {
        getScrollTextData();
    }
    /**
     * Loads type 0 friends. Non-null data replaces mFriendList's contents, and null data or
     * failure keeps the previous list.
     */
    private void queryFriendList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", 0);
        addDisposable(ApiManager.getApiService().queryFriendListZH(map), new BaseObserver<BaseBean<List<ChatFriendBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatFriendBean>> baseBean) {
                showComplete();
                List<ChatFriendBean> data = null;
                if (baseBean.data != null) {
                    data = baseBean.data;
                    mFriendList.clear();
                    mFriendList.addAll(data);
                }
            }
            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
            }
        });
    }
    /**
     * Counts unheard incoming voice messages across all friends from the local chat store. Each
     * friend's single-chat conversation is read with a batch size of 30, and the total is capped
     * at 99.
     */
    private void getUnReadRecordCount(){
        mUnReadRecordCount = 0;
        ChatFriendBean bean;
        if(mFriendList!=null && mFriendList.size()>0){
            for (int i = 0; i < mFriendList.size(); i++) {
                bean = mFriendList.get(i);
                Conversation conversation = new Conversation(Conversation.ConversationType.Single, bean.getWfFriendId());
                List<Message> messageList = ChatManager.Instance().getMessages(conversation, 0, true, 30, null);
                int count = 0;
                if(messageList!=null && !messageList.isEmpty()){
                    for(Message msg : messageList){
                        // A message counts only if it is sound content, was received, and is not
                        // yet marked Played.
                        if (msg.content instanceof SoundMessageContent && msg.direction == MessageDirection.Receive && msg.status != MessageStatus.Played) {
                            count ++;
                        }
                    }
                }
                mUnReadRecordCount = mUnReadRecordCount + count;
            }
            if(mUnReadRecordCount>0){
                // Example: four friends with 30, 30, 30 and 20 unheard notes sum to 110, which is
                // stored as 99.
                if(mUnReadRecordCount>99){
                    mUnReadRecordCount = 99;
                }
            }
        }
    }

    /**
     * Runs Bugly's upgrade check once, 4 seconds after initUI, on the main thread.
     */
    private void checkUpdate() {
        Observable
                .timer(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is added to compositeDisposable, the same container the
                        // request helpers use.
                        compositeDisposable.add(d);
                    }
                    @Override
                    public void onNext(Long along) {
                        Beta.checkUpgrade(false, false);
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            trackTime(1);
        }
        if (!hidden) {
            showVolumeSet(mIsBindCar);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Time is also recorded on pause, so hiding and then pausing records twice.
        trackTime(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds after the base class has inflated the view. It is unbound in
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the poll timer after unbinding, and clears mTimer so initTimerQueryCarQty can
        // build a new one if the view is recreated.
        unbinder.unbind();
        if(mTimer!=null){
            mTimer.cancel();
            mTimer = null;
        }
        if(mTimerTask!=null){
            mTimerTask.cancel();
        }
    }

    /**
     * Shows the volume panel and re-fetches the config only for bound users. Unbound users only
     * have the panel hidden.
     */
    private void showVolumeSet(boolean isBindCar){
        if(isBindCar){
            llytVolume.setVisibility(View.VISIBLE);
            getDeviceConfK();
        }
        else{
            llytVolume.setVisibility(View.GONE);
        }
    }
    /**
     * Loads the car's device config and stores every field. Later setDeviceConfK calls send back
     * the whole set, so untouched switches keep their server values. Nothing is requested without
     * a current car.
     */
    private void getDeviceConfK() {
        if(mCurBindCar==null){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("deviceId", mCurBindCar.getDeviceId());
        addDisposable(ApiManager.getApiService().getDeviceConfK(params), new BaseObserver<BaseBean<DeviceConfBean>>() {
            @Override
            public void onSuccess(BaseBean<DeviceConfBean> baseBean) {
                showComplete();
                // Each level is applied to its icons right away; mute also toggles the two volume
                // rows.
                volume = baseBean.data.getVolume();
                showTTSVolume(volume);
                chatVolume =  baseBean.data.getChatVolume();
                showChatVolume(chatVolume);
                mute = baseBean.data.getMute();
                showMute(mute);

                // These switches have no controls in this class. They are kept only so the next
                // save sends their current values.
                good = baseBean.data.getGood();
                monitor = baseBean.data.getMonitor();
                guideR = baseBean.data.getGuideR();
                road = baseBean.data.getRoad();
                relax = baseBean.data.getRelax();
                cutoff = baseBean.data.getCutoff();
                roadShare = baseBean.data.getRoadShare();

            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Updates the field and icons first, then saves. Without a current car only the icons change.
     */
    private void setChatVolume(int level){
        chatVolume = level;
        showChatVolume(chatVolume);
        if (mCurBindCar != null) {
            setDeviceConfK();
        }
    }

    /**
     * Radio-style display: the one matching icon gets the selected background and the others get
     * the unselected one. A level outside 1 to 4 leaves all four unselected.
     */
    private void showChatVolume(int level){
        if (level == 1) {
            tvChatVolume1.setBackgroundResource(R.mipmap.icon_switch_sel);
        } else {
            tvChatVolume1.setBackgroundResource(R.mipmap.icon_switch_unsel);
        }
        if (level == 2) {
            tvChatVolume2.setBackgroundResource(R.mipmap.icon_switch_sel);
        } else {
            tvChatVolume2.setBackgroundResource(R.mipmap.icon_switch_unsel);
        }
        if (level == 3) {
            tvChatVolume3.setBackgroundResource(R.mipmap.icon_switch_sel);
        } else {
            tvChatVolume3.setBackgroundResource(R.mipmap.icon_switch_unsel);
        }
        if (level == 4) {
            tvChatVolume4.setBackgroundResource(R.mipmap.icon_switch_sel);
        } else {
            tvChatVolume4.setBackgroundResource(R.mipmap.icon_switch_unsel);
        }
    }



    /**
     * Works like setChatVolume, but for the TTS level.
     */
    private void setTTSVolume(int level){
        volume = level;
        showTTSVolume(volume);
        if (mCurBindCar != null) {
            setDeviceConfK();
        }
    }

    /**
     * Same four-way radio display as showChatVolume, applied to the TTS icons.
     */
    private void showTTSVolume(int level){
        if (level == 1) {
            tvTTSVolume1.setBackgroundResource(R.mipmap.icon_switch_sel);
        } else {
            tvTTSVolume1.setBackgroundResource(R.mipmap.icon_switch_unsel);
        }
        if (level == 2) {
            tvTTSVolume2.setBackgroundResource(R.mipmap.icon_switch_sel);
        } else {
            tvTTSVolume2.setBackgroundResource(R.mipmap.icon_switch_unsel);
        }
        if (level == 3) {
            tvTTSVolume3.setBackgroundResource(R.mipmap.icon_switch_sel);
        } else {
            tvTTSVolume3.setBackgroundResource(R.mipmap.icon_switch_unsel);
        }
        if (level == 4) {
            tvTTSVolume4.setBackgroundResource(R.mipmap.icon_switch_sel);
        } else {
            tvTTSVolume4.setBackgroundResource(R.mipmap.icon_switch_unsel);
        }
    }

    private void showMute(int mute){
        // 0 is handled as muted: the hint invites turning mute off and both volume rows are
        // hidden. Any other value shows the rows with the hint to turn mute on.
        if(mute==0){
            tvMute.setText("(点击开关解除静音)");
            mLyYlyl.setVisibility(View.GONE);
            mLyDzyyl.setVisibility(View.GONE);
        }
        else{
            tvMute.setText("(点击开关开启静音)");
            mLyYlyl.setVisibility(View.VISIBLE);
            mLyDzyyl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the full config for the current car, including vid, deviceId and sim. Callers check
     * mCurBindCar first, because this method reads it without a check.
     */
    private void setDeviceConfK() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid",  AppSpUtil.getUid());
        params.put("vid", mCurBindCar.getCarId());
        params.put("deviceId", mCurBindCar.getDeviceId());
        params.put("sim", mCurBindCar.getSim());
        params.put("volume", volume);
        params.put("good", good);
        params.put("monitor", monitor);
        params.put("guideR", guideR);
        params.put("road", road);
        params.put("relax", relax);
        params.put("cutoff", cutoff);
        params.put("roadShare", roadShare);
        params.put("chatVolume", chatVolume);
        params.put("mute", mute);
        addDisposable(ApiManager.getApiService().setDeviceConfK(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The analytics id depends on the mute value that was just saved.
                if(mute==1){
                    trackClick(72);
                }
                else{
                    trackClick(71);
                }
                showComplete();
            }
            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfo(ExchangeCarbonEvent event) {
        totalCoin = event.getTotalCoin()+"";
    }


    private void getCarbonCoinActivityInfoK() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getCarbonCoinActivityInfoK(params), new BaseObserver<BaseBean<CarbonCoinActivityInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<CarbonCoinActivityInfoBean> baseBean) {
               showComplete();
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }


    private IWXAPI mWXApi;
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void wechatShare(int flag) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        //低版本兼容此链接
        miniProgramObj.webpageUrl = "http://www.qq.com";
        if(AppUtil.isDebug()){
            miniProgramObj.miniprogramType = 2;
        }
        else{
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        }
        String push = "MINI_PROGRAM_ID_PLACEHOLDER";
        miniProgramObj.userName = push;
        miniProgramObj.path = "pages/apppages/deviceApplySubmitKZH?userinfo="+AppSpUtil.getUserInfo() + "&Carbon=" + flag
                + "&uid="+AppSpUtil.getUid();
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "你的好友邀请您使用开真好卡车助手";
        msg.description = "";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_share_task_center);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        bmp.recycle();
        msg.thumbData = PhotoUtil.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }

    private TaskCenterBean.TaskListBean.ChildListBean childListBean = null;

    /**
     * Fetches the task center and keeps the first child of each groupType 3 task that has
     * children. The button filter is re-run after each pick, so with several such tasks the last
     * one wins.
     */
    private void getTaskCenter() {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getTaskCenter(parms), new BaseObserver<BaseBean<TaskCenterBean>>() {
            @Override
            public void onSuccess(BaseBean<TaskCenterBean> baseBean) {
                showComplete();
                //子任务取其一
                List<TaskCenterBean.TaskListBean> taskListBeans = baseBean.data.getTaskList();
                for (TaskCenterBean.TaskListBean taskListBean : taskListBeans) {
                    if(taskListBean.getGroupType()==3){
                        if(taskListBean.getChildList()!=null && taskListBean.getChildList().size()>0){
                            childListBean = taskListBean.getChildList().get(0);
                            setFunctionBtnData();
                        }
                    }
                }
            }
            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }


    private void showExamples() {
        // Sample mode applies only when openSimulation is 1. It fills fixed numbers and watermark
        // backgrounds and turns off the detail links. Otherwise live data is requested.
        if (null != mUserInfo && mUserInfo.getOpenSimulation()==1) {
            // 展示示例
            showDriveChart();
            // In sample mode the order and bottom sections are shown. The live branch hides them.
            llyMyorder.setVisibility(View.VISIBLE);
            llyBottom.setVisibility(View.VISIBLE);
            WaterMarkDrawable myDrawable = new WaterMarkDrawable(mActivity);

            ivLoadDistributionMasker.setBackground(myDrawable);
            ivFuelDistributionMasker.setBackground(myDrawable);
            ivChartLikeMasker.setBackground(myDrawable);
            ivMasker1.setBackground(myDrawable);
            ivMasker2.setBackground(myDrawable);
            ivMasker3.setBackground(myDrawable);
            ImageLoader.LoadProfile(mActivity, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1603535875439&di=7050fa06d945ebbcb8c609729ea265c5&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20171206%2Fb9f7fe490256435eac6eced0073360df.jpeg", ivHead);
            // The "more" links are made non-clickable in sample mode and clickable again in the
            // live branch.
            mTvFuelMore.setClickable(false);
            mTvRunMore.setClickable(false);
            tvBadMore.setClickable(false);
            tvLikeMore.setClickable(false);
            tvOrderMore.setClickable(false);
            tvEnergyMore.setClickable(false);

            mTvHightMile.setText("1326km");
            mTvNormalMile.setText("802km");
            mTvNormalSpeed.setText("速度42km/h");
            mTvHightSpeed.setText("速度81km/h");
            mFlLoadDistribution.setVisibility(View.VISIBLE);
            mChartLoadDistribution(1326f,802f);

            mFlFuelDistribution.setVisibility(View.VISIBLE);
            mTvFuelRun.setText("527L");
            mTvFuelIdle.setText("179L");
            showSpeedDistributionChart(527f,179f);
            mFlLike.setVisibility(View.VISIBLE);
            List<Float> carRate = new ArrayList<>();
            carRate.add(38f);
            carRate.add(32f);
            carRate.add(27f);
            carRate.add(22f);
            carRate.add(18f);
            carRate.add(11f);
            showCarRateChart(carRate);
        } else {
            llyMyorder.setVisibility(View.GONE);
            llyBottom.setVisibility(View.GONE);
            mTvFuelMore.setClickable(true);
            mTvRunMore.setClickable(true);
            tvBadMore.setClickable(true);
            tvLikeMore.setClickable(true);
            tvOrderMore.setClickable(true);
            tvEnergyMore.setClickable(true);
            // Expects the current week as two '/'-separated dates joined by '-'. Both halves are
            // trimmed and changed to '-' separators before they are sent as start and end.
            String weekTime = ChartDateUtils.getWeekDateFormat(0);
            String[] weekTimes = weekTime.split("-");
            String beginDate = weekTimes[0].trim().replace("/", "-");
            String endDate = weekTimes[1].trim().replace("/", "-");
            getChartData(beginDate, endDate);
        }
    }

    private void showDriveChart() {
        List<String> xlabs = new ArrayList<String>();
        List<Float> values = new ArrayList<Float>();
        List<Integer> colors = new ArrayList<>();
        List<String> labs = new ArrayList<>();
        xlabs.add("急加速");
        xlabs.add("低挡高速");
        xlabs.add("超长怠速");
        xlabs.add("高挡低速");
        xlabs.add("急刹车");
        values.add(13f);
        values.add(32f);
        values.add(8f);
        values.add(18f);
        values.add(9f);
        labs.add("");
        colors.add(Color.parseColor("#61A5E8"));
        colors.add(Color.parseColor("#7ECF51"));
        colors.add(Color.parseColor("#EECB5F"));
        colors.add(Color.parseColor("#9570E5"));
        colors.add(Color.parseColor("#EC808D"));

    }

    private void mChartLoadDistribution(float tatolMile, float emptyRun) {
        List<Float> values = new ArrayList<Float>();
        values.add(tatolMile);
        values.add(emptyRun);
        List<String> labs = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        labs.add("高速路");
        labs.add("非高速");
        colors.add(Color.parseColor("#58A3F7"));
        colors.add(Color.parseColor("#E3935D"));
    }
    private void showSpeedDistributionChart(float runFuel, float idleFuel){
        List<Float> values = new ArrayList<Float>();
        values.add(runFuel);
        values.add(idleFuel);
        List<String> labs = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        labs.add("行驶油耗");
        labs.add("怠速油耗");
        colors.add(Color.parseColor("#82D5C6"));
        colors.add(Color.parseColor("#EECB5F"));
    }
    private void showCarRateChart(List<Float> values){

        List<String> xlabs = new ArrayList<String>();
        List<Float> values2 = new ArrayList<Float>(values);
        List<Integer> colors = new ArrayList<>();
        List<String> labs = new ArrayList<>();
        xlabs.add("高速平稳行驶");
        xlabs.add("非高速平稳行驶");
        xlabs.add("合理下缓坡");
        xlabs.add("上缓坡冲坡");
        xlabs.add("上陡坡/长坡冲坡");
        xlabs.add("上陡坡/长坡稳定爬坡");
        colors.add(Color.parseColor("#61A5E8"));

        labs.add("点赞");
        String text = "";
        // Pairs each label with its value, stopping at the shorter list. For example, values 38
        // and 32 give "高速平稳行驶：38.0" and "非高速平稳行驶：32.0" on two lines, because Float prints with one
        // decimal.
        for (int i = 0; i < xlabs.size() && i < values2.size(); i++) {
            text += xlabs.get(i) + "：" + values2.get(i) + "\n";
        }
        mTvLike.setText(text.trim());
    }

    /**
     * Starts three independent requests for the same date range. Each one shows and hides the
     * loading state itself.
     */
    private void getChartData(String beginDate, String endDate) {
        getRunData(beginDate, endDate);
        getFuelData(beginDate, endDate);
        getLikeData(beginDate, endDate);
    }

    private void getRunData(String beginDate, String endDate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("startTime", beginDate);
        params.put("endTime", endDate);
        params.put("uid", AppSpUtil.getUid());
        showLoading();
        addDisposable(ApiManager.getApiService().getKWeekSummaryHome(params), new BaseObserver<BaseBean<RunSummaryBean>>() {
            @Override
            public void onSuccess(BaseBean<RunSummaryBean> baseBean) {
                RunSummaryBean runSummaryBean = baseBean.data;
                // When both highway and non-highway mileage are exactly 0, the mileage card is
                // hidden instead of showing zeros. Failure hides it too.
                if (runSummaryBean.getHightMile() == 0f && runSummaryBean.getNormalMile() == 0f) {
                    mFlLoadDistribution.setVisibility(View.GONE);
                } else {
                    mTvHightMile.setText(runSummaryBean.getHightMile() + "km");
                    mTvNormalMile.setText(runSummaryBean.getNormalMile() + "km");
                    mTvNormalSpeed.setText("速度" + runSummaryBean.getNormalSpeed() + "km/h");
                    mTvHightSpeed.setText("速度" + runSummaryBean.getHightSpeed() + "km/h");
                    mFlLoadDistribution.setVisibility(View.VISIBLE);
                    mChartLoadDistribution(runSummaryBean.getHightMile(), runSummaryBean.getNormalMile());
                }
                showComplete();
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                } else {
                    ToastUtil.showToast("获运行汇总失败");
                }
                mFlLoadDistribution.setVisibility(View.GONE);
                showComplete();
            }
        });
    }

    private void getFuelData(String beginDate, String endDate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("startTime", beginDate);
        params.put("endTime", endDate);
        params.put("uid", AppSpUtil.getUid());
        params.put("queryType", 1);
        showLoading();
        addDisposable(ApiManager.getApiService().getKFuelDetailHome(params), new BaseObserver<BaseBean<FuelSummaryBean>>() {
            @Override
            public void onSuccess(BaseBean<FuelSummaryBean> baseBean) {
                FuelSummaryBean fuelSummaryBean = baseBean.data;
                // The fuel card follows the same rule: it is hidden when both running and idle
                // fuel are 0 and on failure, otherwise it shows litres.
                if (fuelSummaryBean.getRunFuel() == 0f && fuelSummaryBean.getIdleFuel() == 0f) {
                    mFlFuelDistribution.setVisibility(View.GONE);
                } else {
                    mFlFuelDistribution.setVisibility(View.VISIBLE);
                    mTvFuelRun.setText(fuelSummaryBean.getRunFuel() + "L");
                    mTvFuelIdle.setText(fuelSummaryBean.getIdleFuel() + "L");
                    showSpeedDistributionChart(fuelSummaryBean.getRunFuel(), fuelSummaryBean.getIdleFuel());
                }
                showComplete();
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                } else {
                    ToastUtil.showToast("获数油耗详情失败");
                }
                mFlFuelDistribution.setVisibility(View.GONE);
                showComplete();
            }
        });
    }

    private void getLikeData(String beginDate, String endDate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("startTime", beginDate);
        params.put("endTime", endDate);
        params.put("uid", AppSpUtil.getUid());
        showLoading();
        addDisposable(ApiManager.getApiService().getLikeInfo(params), new BaseObserver<BaseBean<LikeBean>>() {
            @Override
            public void onSuccess(BaseBean<LikeBean> baseBean) {
                LikeBean likeBean = baseBean.data;
                // Null or empty like data leaves the card's visibility as it was. Failure hides
                // it.
                if (likeBean.getWeekLikeInfo() != null && likeBean.getWeekLikeInfo().size() != 0) {
                    mFlLike.setVisibility(View.VISIBLE);
                    showCarRateChart(likeBean.getWeekLikeInfo());
                    // 全部为0时不展示
                    boolean allZero = true;
                    // The card is shown first and hidden again when no value is above 0. For
                    // example, 0, 0, 0 is hidden, while 0, 2 stays visible.
                    for (Float value : likeBean.getWeekLikeInfo()) {
                        if (value > 0) {
                            allZero = false;
                            break;
                        }
                    }
                    if (allZero) {
                        mFlLike.setVisibility(View.GONE);
                    }
                }
                showComplete();
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                mFlLike.setVisibility(View.GONE);
                showComplete();
            }
        });
    }

    /**
     * Opens the scanner only when the camera check returns true, with REQUEST_SCANCODE so the
     * result comes back to onActivityResult.
     */
    private void generalScan() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (PermissionUtils.checkAndApplyfPermissionActivity(getActivity(), permissions, 1)) {
            startActivityForResult(new Intent(getActivity(), MyZxingActivity.class), REQUEST_SCANCODE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the scanner are handled. A cancelled scan or a null intent does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SCANCODE) {
                if (data == null) {
                    return;
                }
                String resultStr = data.getStringExtra("SCAN_RESULT");
                String code = CommonUtil.parserDeviceCode(resultStr);
                // One trailing newline is stripped: "ABC\n" has its first newline at index 3,
                // which equals length - 1, so it becomes "ABC". "A\nB\n" is left unchanged,
                // because its first newline is at index 1.
                int index = code.indexOf("\n");
                if (index > 0 && index == code.length() - 1)
                    code = code.replace("\n", "");
                // The order matters: URL first, then device code, then bluetooth MAC, then user or
                // group code. isUserGroupCode starts its request as a side effect, so only codes
                // that fail the first three checks reach it.
                if(HomeFragment.isHttpUrl(code) ){
                    Intent intent=new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("weburl", code);
                    startActivity(intent);
                }
                else if (isDevice(code)) {
                    showBindCarDialog(code);
                }
                else if (isBluetooth(code)) {
                    Intent intent = new Intent();
                    intent.putExtra("BUNDLE_QRCODE_INFO", code);
                    startActivity(BluetoothInfoActivity.class, intent);
                }
                else if(!isUserGroupCode(code)){
                    //扫码解析成功，启动搜索
                    String url = null;
                    try {
                        // Unmatched codes become a web search. The raw scan text, not the parsed
                        // code, is URL-encoded as UTF-8.
                        url = "http://www.baidu.com/s?&ie=utf-8&oe=UTF-8&wd="+ URLEncoder.encode(resultStr, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent intent=new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("weburl", url);
                    startActivity(intent);

                }
            }
        }
    }

    private static boolean isHttpUrl(String str) {
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";//设置正则表达式

        Pattern p = Pattern.compile(regex.trim());
        // The input is trimmed and must match completely. A URL with text around it fails.
        Matcher m= p.matcher(str.trim());
        return m.matches();
    }
    /**
     * A device code is 34 characters that split on ',' into a 13-character first part and a
     * 20-character second part, since 13 + 1 + 20 = 34.
     */
    private boolean isDevice(String resultStr) {
        boolean result = false;
        if(resultStr.length() == 34){
            String[] temp = CommonUtil.yxStringSplit(resultStr, ',');
            if(temp!=null && temp.length>1 &&
                    (temp[0].length() == 13)&&
                    (temp[1].length()) == 20){
                result = true;
            }
        }
        return result;
    }

    private boolean isBluetooth(String resultStr){
        //regex验证蓝牙MAC地址
        return Pattern.matches("[0-9A-Z]{2}:[0-9A-Z]{2}:[0-9A-Z]{2}:[0-9A-Z]{2}:[0-9A-Z]{2}:[0-9A-Z]{2}", resultStr);
    }

    /**
     * A user or group code has the form prefix_id_type with the prefix "kaizhenhaoCode". For
     * example, "kaizhenhaoCode_12_1" splits into three parts and starts getQrcodeInfo(12, 1).
     */
    private boolean isUserGroupCode(String resultStr){
        boolean result = false;
        String[] scanCodeInfo = null;
        if(resultStr!=null){
            try {
                scanCodeInfo = CommonUtil.yxStringSplit(resultStr, '_');
            } catch (Exception e) {

            }
            if(scanCodeInfo!=null && scanCodeInfo.length == 3 && scanCodeInfo[0].equals("kaizhenhaoCode")){
                result = true;
                getQrcodeInfo(Integer.parseInt(scanCodeInfo[1]), Integer.parseInt(scanCodeInfo[2]));
            }
        }
        return result;
    }

    /**
     * Resolves a code id on the server. With rc 1, type 1 opens the user's profile and type 2
     * opens the join-group screen. Other types, and any other rc, do nothing.
     */
    private void getQrcodeInfo(int codeid, int type){
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("codeid", codeid);
        addDisposable(ApiManager.getApiService().getQrcodeInfo(params), new BaseObserver<QrcodeBean>() {
            @Override
            public void onSuccess(QrcodeBean qrcodeBean) {
                showComplete();
                if(qrcodeBean.rc==1){
                    if(type==1){
                        gotoUserInfo(qrcodeBean.getInfoid());
                    }
                    else if(type==2){
                        Intent intent = new Intent();
                        intent.putExtra("groupId", qrcodeBean.getInfoid());
                        startActivity(JoinGroudInfoActivity.class, intent);
                    }
                }
            }
            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Opens the chat profile for the resolved id. The fromQrcode flag is set to true for this
     * path.
     */
    private void gotoUserInfo(int id){
        Intent intent = new Intent(getActivity(), ChatPersonInfoActivity.class);
        intent.putExtra("BUNDLE_ID", id);
        intent.putExtra("fromQrcode", true);
        startActivity(intent);
    }



    private void reverseCall() {
        // Opens the reverse call screen right away when audio and storage permissions are already
        // held.
        if(XXPermissions.isHasPermission(getActivity(),
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)){
            startActivity(ReverseCallActivity.class);
        }
        else{
            XXPermissions.with(getActivity())
                    .permission(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (!isAll) {
                                ToastUtil.showToast("部分权限未正常授予,请重新授权");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            if (quick) {
                                ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(getActivity());
                            } else {
                                ToastUtil.showToast("获取权限失败");
                            }
                        }
                    });

        }
    }

    /**
     * Shows the car bluetooth state: device powered off, connected with a battery bar, connected
     * but no reading, or not connected. The loading spinner appears only for manual refreshes.
     */
    private void queryBlueToothVoltage(boolean showPro){
        if(showPro){
            showLoading();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().queryBlueToothVoltage(params), new BaseObserver<BaseBean<BlueToothBean>>() {
            @Override
            public void onSuccess(BaseBean<BlueToothBean> baseBean) {
                showComplete();
                if(baseBean!=null && baseBean.rc==1 && baseBean.data != null){
                    BlueToothBean blueToothBean = baseBean.data;
                    // deviceOn 0 takes priority, and the connection and voltage fields are not
                    // read.
                    if(blueToothBean.getDeviceOn()==0){
                        tvBtConnectSt.setText("");
                        lyProgress.setVisibility(View.GONE);
                        progressHorizontal.setVisibility(View.GONE);
                        tvNoBlueV.setVisibility(View.VISIBLE);
                        tvNoBlueV.setText("车机设备未开机");
                    }
                    else{
                        if(blueToothBean.getIsConnect()==1){
                            tvBtConnectSt.setText("已连接");
                            tvBtConnectSt.setTextColor(getResources().getColor(R.color.md_grey_500));
                            float mVoltage = blueToothBean.getVoltage();
                            // A negative voltage while "connected" is displayed as not connected,
                            // with the message about no reading for over 10 minutes.
                            if(mVoltage < 0){
                                lyProgress.setVisibility(View.GONE);
                                tvBtConnectSt.setText("未连接");
                                tvBtConnectSt.setTextColor(getResources().getColor(R.color.red));
                                progressHorizontal.setVisibility(View.GONE);
                                tvNoBlueV.setVisibility(View.VISIBLE);
                                tvNoBlueV.setText("超10分钟未检到电量，请检查蓝牙是否没电关机等情况");
                            }
                            else{
                                lyProgress.setVisibility(View.VISIBLE);
                                progressHorizontal.setVisibility(View.VISIBLE);
                                tvNoBlueV.setVisibility(View.GONE);
                                // The voltage is mapped to a step percentage by changeVtoPercent
                                // and drawn on the number bar.
                                int current = changeVtoPercent(mVoltage);
                                progressHorizontal.setProgress(current);
                                // There are three color bands: above 20, from 11 to 20, and 10 or
                                // below, including 0.
                                if(current>20){
                                    progressHorizontal.setReachedBarColor(0xFF00A85D);
                                }
                                else if(10 < current && current <=20){
                                    progressHorizontal.setReachedBarColor(0xFFFF6933);
                                }
                                else if(10 >= current ){
                                    progressHorizontal.setReachedBarColor(0xFFFF0000);
                                }
                                LogUtil.d("蓝牙电量："+current+"  vaV"+blueToothBean.getVoltage());
                            }
                        }else{
                            tvBtConnectSt.setText("未连接");
                            tvBtConnectSt.setTextColor(getResources().getColor(R.color.red));
                            lyProgress.setVisibility(View.GONE);
                            progressHorizontal.setVisibility(View.GONE);
                            tvNoBlueV.setVisibility(View.VISIBLE);
                            tvNoBlueV.setText("未检测到电量");
                        }
                    }
                }
            }
            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                // On failure the status is cleared and the server message is shown, or a default
                // text when it is empty. The progress row is hidden.
                tvBtConnectSt.setText("");
                if(CommonUtil.isNullString(msg).length()>0){
                    tvNoBlueV.setText(msg);
                }
                else{
                    tvNoBlueV.setText("查询蓝牙电量失败，请稍后再试");
                }
                tvNoBlueV.setVisibility(View.VISIBLE);
                lyProgress.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Created lazily by initTimerQueryCarQty and cleared when stopped, so its null state means
     * "not polling".
     */
    private Timer mTimer = null;
    private void initTimerQueryCarQty(){
        // The null guard makes repeated getLocalUserInfo calls reuse the running timer instead of
        // stacking new ones.
        if (mTimer==null){
            mTimer=new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    queryBlueToothinfo();
                }
            };
            // The first poll runs after 1000 ms, then every PERIOD (8 minutes). run() executes on
            // the Timer's own thread, not the main thread.
            mTimer.schedule(mTimerTask, 1000, PERIOD);
        }
    }
    private void queryBlueToothinfo(){
        getBluetoothInfo(1);
    }

    /**
     * Queries the bluetooth binding status. The argument is sent as the request's "type" field,
     * and callers here always pass 1.
     */
    private void getBluetoothInfo(int showDialog) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("type", showDialog);
        addDisposable(ApiManager.getApiService().getBluetoothInfo(params), new BaseObserver<BaseBean<BluetoothInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<BluetoothInfoBean> result) {
                showComplete();
                // The rc is checked inside onSuccess: rc 1 with data sets the bound or unbound
                // label and color, and any other rc shows the server's errMsg.
                if (result.rc == 1) {
                    if (result.data != null) {
                        String statusText = "";
                        if (result.data.getBindStatus() == 1) {
                            tvBtStatus.setTextColor(getResources().getColor(R.color.md_grey_500));
                            statusText = "已绑定";
                        } else {
                            tvBtStatus.setTextColor(getResources().getColor(R.color.red));
                            statusText = "未绑定，前往绑定";
                        }
                        tvBtStatus.setText(statusText);
                    }
                } else {
                    showToast(result.errMsg);
                }
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
            }
        });
    }

    /**
     * Maps a voltage to a step percentage, not a linear value. The voltage is scaled by 100 and
     * truncated to an int, then compared against descending thresholds.
     */
    private int changeVtoPercent(float voltage){
        int current=0;
        // For example, 4.0 becomes 400, which passes 398, so the result is 80. 3.5 becomes 350,
        // which passes only 345, giving 5. Anything at or above 4.20 gives 100.
        int currentVolt=(int)(voltage*100);
        if(currentVolt >= 420){
            current = 100;
        }else if(currentVolt >= 406){
            current = 90;
        }else if(currentVolt >= 398){
            current = 80;
        }else if(currentVolt >= 392){
            current = 70;
        }else if(currentVolt >= 387){
            current = 60;
        }else if(currentVolt >= 382){
            current = 50;
        }else if(currentVolt >= 379){
            current = 40;
        }else if(currentVolt >= 377){
            current = 30;
        }else if(currentVolt >= 374){
            current = 20;
        }else if(currentVolt >= 368){
            current = 10;
        }else if(currentVolt >= 345){
            current = 5;
        }
        else{
            // Below the lowest step, 3.45 (345), and for any negative voltage, the result is 0.
            current = 0;
        }
        return current;
    }

}
