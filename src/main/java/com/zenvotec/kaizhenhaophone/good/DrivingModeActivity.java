/*
 * Runs the driving-mode home screen. It has three parts: an AMap map that follows the car, a
 * spoken and listed feed of road, camera, weather and chat notices, and a voice channel tied to
 * one friend or one group. AMapNavi location fixes move the car marker, and each change of
 * CommonUtil.getDateTime2() feeds the ADAS map engine and the weather, area-alert and upload
 * services; engine callbacks come back as camera warnings and map markers. Chat runs through the
 * Wildfire ChatManager and PTTClient: queryFriendList2 and queryGroupList2 choose the channel,
 * then queryOilChatPTT decides whether the talk button records messages or opens live talk. Timers
 * and SDK callbacks hand UI work to mHandler by message code, and the talk button's enabled state
 * serves as the mute flag that isGroupMute reads.
 */
package com.zenvotec.kaizhenhaophone.good;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.message.custom.MuteMessageContent;
import cn.wildfirechat.message.notification.KickoffGroupMemberNotificationContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.ptt.PTTClient;
import cn.wildfirechat.ptt.PttCallback;
import cn.wildfirechat.ptt.TalkingCallback;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.OnSendMessageListener;
import cn.wildfirechat.remote.SendMessageCallback;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.king.zxing.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.bugly.beta.Beta;
import com.zenvotec.engine.map.ADASMsg;
import com.zenvotec.engine.map.EngineMode;
import com.zenvotec.engine.map.EngineStatus;
import com.zenvotec.engine.map.YXMapEngine;
import com.zenvotec.engine.map.info.GpsInfo;
import com.zenvotec.engine.map.listener.MapDataListener;
import com.zenvotec.engine.map.unit.Traffsign;
import com.zenvotec.engine.map.unit.Tunnel;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.DrivingInfoBean;
import com.zenvotec.kaizhenhaophone.bean.MuteBean;
import com.zenvotec.kaizhenhaophone.bean.MyVipBean;
import com.zenvotec.kaizhenhaophone.bean.OilChatPTTBean;
import com.zenvotec.kaizhenhaophone.bean.PttInfoBean;
import com.zenvotec.kaizhenhaophone.bean.QrcodeBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.BTConnListenerEvent;
import com.zenvotec.kaizhenhaophone.bean.event.BTMessageEvent;
import com.zenvotec.kaizhenhaophone.bean.event.CommonTTSEvent;
import com.zenvotec.kaizhenhaophone.bean.event.DrivingRecordEvent;
import com.zenvotec.kaizhenhaophone.bean.event.GotoOtherChatEvent;
import com.zenvotec.kaizhenhaophone.bean.event.JpushEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RecvDriveRecoEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshGroupSet;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUserInfoEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RoadShareEvent;
import com.zenvotec.kaizhenhaophone.bean.event.WeatherEvent;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.chat.JoinGroudInfoActivity;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatTokenBean;
import com.zenvotec.kaizhenhaophone.chat.bean.MemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.chat.dialog.PttTipDialog;
import com.zenvotec.kaizhenhaophone.chat.friend.ChatPersonInfoActivity;
import com.zenvotec.kaizhenhaophone.chat.player.AudioPlayer;
import com.zenvotec.kaizhenhaophone.chat.player.Channel;
import com.zenvotec.kaizhenhaophone.chat.player.PlayService;
import com.zenvotec.kaizhenhaophone.chat.player.PlayerEventListener;
import com.zenvotec.kaizhenhaophone.chat.recorder.RecordPop;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.db.FormTipInfo;
import com.zenvotec.kaizhenhaophone.db.TipInfoFormDB;
import com.zenvotec.kaizhenhaophone.good.tcpclient.TCPClientManager;
import com.zenvotec.kaizhenhaophone.good.util.BluetoothManagerUtils;
import com.zenvotec.kaizhenhaophone.good.util.EcoUtil;
import com.zenvotec.kaizhenhaophone.good.util.IconUtil;
import com.zenvotec.kaizhenhaophone.good.util.LocationUploadUtil;
import com.zenvotec.kaizhenhaophone.good.util.LogUploadUtil;
import com.zenvotec.kaizhenhaophone.good.util.WeatherUtil;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.home.CarNavigateActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.LoadShareTabActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.EditOwnerVehicleActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MineActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MyZxingActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WebViewActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.TranspOnePixelManager;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.ioctl.KeepAlive;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.ioctl.KeepAliveConfigs;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.ioctl.Service1;
import com.zenvotec.kaizhenhaophone.ui.activity.vip.PttUseInfoBean;
import com.zenvotec.kaizhenhaophone.ui.activity.vip.VipListActivity;
import com.zenvotec.kaizhenhaophone.ui.adapter.DrivingInfoAdapter;
import com.zenvotec.kaizhenhaophone.ui.adapter.PttInfoAdapter;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.DrivingModeSetPop;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.HintPop;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.MoreSetPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.AppUtil;
import com.zenvotec.kaizhenhaophone.util.ChatVolumeUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.DeviceUtil;
import com.zenvotec.kaizhenhaophone.util.GCJ2WGSUtils;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.MatcherUtils;
import com.zenvotec.kaizhenhaophone.util.SpUtil;
import com.zenvotec.kaizhenhaophone.util.TimeUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXLog;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.PermissionUtils;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;
import com.zenvotec.lame.LameMp3Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Each listener role is wired in a different place: chat receive and send in setListener, the
 * audio player there too, map-engine data in initMapEngine and aimless callbacks in initMapNavi.
 * onDestroy removes or shuts down each of these sources.
 */
public class DrivingModeActivity extends BaseActivity implements OnReceiveMessageListener, PlayerEventListener, MapDataListener, OnMyAimlessListener,
        OnSendMessageListener {
    public static final String TAG = DrivingModeActivity.class.getSimpleName();
    ImageView mIvMore;

    Button mBtnRecord;

    RecyclerView mRlvList;
    SmartRefreshLayout mRefreshLayout;
    LinearLayout llSearch;
    TextView mTvMore;
    TextView mTvTitle;

    ImageView mIvWeather;
    ImageView mIvTraffic;

    LinearLayout mLayoutRecordWho;
    ImageView mIvHead;
    ImageView mIvAudio;
    TextView mTvName;
    TextView mTvDuration;
    RecyclerView mRlvPtt;
    TextView mTvRecord;
    LinearLayout mLiRoot;
    Button mButtonRight;
    Button mButtonLeft;
    MapView mMapView;
    private AMap mAMap;
    private AMapNavi mAMapNavi;
    /**
     * True only during the last countDown milliseconds of a live talk, as computed in tick;
     * hideTalking resets it.
     */
    private boolean isCountDown;
    private DrivingInfoAdapter mAdapter;
    /**
     * Starts false so that the switchMapTraffic call at the end of initMap turns the traffic layer
     * on and shows the enabled icon.
     */
    private boolean mTrafficEnable = false;
    private AMapNaviLocation mLocation;
    /**
     * While true, each location fix recenters and rotates the camera. A map touch clears it, and a
     * Timer restores it DELAY_TIME after the finger lifts.
     */
    private boolean isNeedFollow = true;
    /**
     * Five seconds: the pause after the user pans the map before the camera follows the car again.
     */
    private final long DELAY_TIME = 5 * 1000;
    private Timer needFollowTimer;
    /**
     * Car icon created once in initMap. onLocationChange moves it, so initMap must run before any
     * fix arrives.
     */
    private Marker myLocationMarker;
    /**
     * Backing list of the feed adapter, newest first. addDrivingInfo inserts at index 0, while
     * getHistoryDriveInfo appends older database rows at the end.
     */
    private List<DrivingInfoBean> mList = new ArrayList<>();
    /**
     * Set from the kicked-member list of the latest kick notice for this account. While true,
     * check and checkPttPermition refuse to start talking.
     */
    private boolean isKikOut = false;
    /**
     * True from the moment RecordPop starts until it reports success or failure. Incoming chat
     * audio is not started while it is set.
     */
    private boolean isRecord;
    private boolean mGotoOtherChatPage;
    /**
     * Mirrors the audio player's last PlayListComplete report for the group channel. True lets a
     * new batch replace the play list; false appends to the list still playing.
     */
    private boolean playListComplete = true;
    /**
     * Time at which playListComplete last flipped from true to false. onReceiveMessage uses it to
     * force the flag back to true if it stays false too long.
     */
    private long mPlayCompleteFalseTime;
    /**
     * Wall-clock start of the current live talk, read by tick for the countdown.
     */
    private long startTime;
    /**
     * Every chat UiMessage accepted this session, sent or received. StartPlay and PlayComplete
     * search it to flag the playing item.
     */
    private List<UiMessage> list = new ArrayList<>();
    private ChatFriendBean mFriendBean;
    /**
     * Wildfire target id of the current group channel. At most one of this and mFriendId is
     * non-empty after the channel queries; if both are empty, onReceiveMessage drops everything.
     */
    private String mGroupId = "";
    private String mFriendId = "";
    private ChatGroupListBean mGroupBean;
    /**
     * Conversation for the current talk channel: Single for a friend, Group for a group. It is
     * null until a channel is found, and recording or talking is refused while it is null.
     */
    private Conversation mConversation;
    /**
     * Members of the current group as returned by getGroupMember; getMemberInfo searches it by
     * account.
     */
    private List<ChatGroupMemberBean> memberList;
    /**
     * Keeps PlayService bound for the lifetime of this screen. initChat binds it and onDestroy
     * unbinds the same connection object.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d("播放服务绑定成功！");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Group members keyed by account, filled by getGroupMember. processMuteMessage looks up the
     * muting owner here by message sender.
     */
    HashMap<String, MemberBean> mMap = new HashMap<>();
    /**
     * 1 means incoming chat audio and chat-related speech are played, 0 means silent. It comes
     * from the server for the chosen channel, is flipped by setRing and is forced by the
     * call-state listener.
     */
    private int playState;
    private UserInfo mUserInfo;
    private final int mPreWarnSecond = 25;
    /**
     * Seconds of travel ahead of the car inside which a camera is too close to announce;
     * handleTraffInfo turns it into the ttsRange distance.
     */
    private final int mTtsPlaySecond = 5;
    /**
     * Path indexes of traffic signs already announced or marked, capped by enQueue at 51 entries.
     * A sign seen again in a later ADAS update is skipped.
     */
    private LinkedList<Long> mIdLinkedList = new LinkedList<>();
    private RecordPop mRecordPop;
    /**
     * Hold-to-record handler. It returns false so the button keeps its normal touch handling.
     * queryOilChatPTT swaps it for buttonPttListener when live talk is enabled.
     */
    private View.OnTouchListener mButtonListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            dealRecordAction(event.getAction());
            return false;
        }
    };
    /**
     * Last location speed, treated as km/h: handleTraffInfo divides it by 3.6 to get metres per
     * second.
     */
    private double mCurSpeed;
    private DrivingModeSetPop mDrivingModeSetPop;
    /**
     * 1 enables spoken camera warnings and 0 silences them. getSwitchState reads it from
     * preferences, and the call-state listener overrides it.
     */
    private int mSwitchCamera = 1;
    /**
     * 1 enables spoken road notices from playRoadInfo and 0 silences them. It is persisted and
     * overridden the same way as mSwitchCamera.
     */
    private int mSwitchRoad = 1;
    private String mWord;
    /**
     * Chat token reply. go2ChatPage does nothing until getWFTokenAndConnect sets it.
     */
    private ChatTokenBean mWilfFire;
    /**
     * Created by initHandler. Timers and SDK callbacks send it numbered messages so that UI work
     * runs on its thread.
     */
    private Handler mHandler;
    private PhoneStateListener mPhoneStateListener;

    private MuteBean mMuteBean;
    /**
     * Ticks once a minute while a mute is active, counting mMutePeriodCount down and refreshing
     * the mute UI through message 10089.
     */
    private Timer mMuteTimer;
    /**
     * Minutes left of the current mute.
     */
    private int mMutePeriodCount;

    /**
     * True while the talk button or Bluetooth key is held. playRaw checks it after the cue sound
     * ends to decide between starting and reporting a too-short press.
     */
    private boolean isLongPress;
    private Timer mLongPressTimer;

    private MoreSetPop mMoreSetPop;
    private String mWeather = "";
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

    private String mLastTime = "";
    private LinkedList<Marker> mTraffMarkerList = new LinkedList<>();
    private long TOUCH_TIME = 0;
    /**
     * True between onStartTalking and stopTalk. It guards stopTalk so the floor is released once.
     */
    private boolean isTalking;
    private boolean isShowRepeatLogin = false;
    /**
     * Fires after the user's talk limit, so a talk that is never released is stopped through
     * message 10088.
     */
    private Timer mPttTalkTimer;
    /**
     * Speakers shown in the talk list: at most three, with the user's own entry first.
     */
    private List<PttInfoBean> mPttList = new ArrayList<>();
    private PttInfoAdapter mPttAdapter;
    /**
     * Longest live talk in milliseconds; initPttClient replaces it with the stored membership talk
     * time.
     */
    private int maxDuration = Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND* 1000;
    /**
     * The final ten seconds of a talk, which tick treats as the countdown phase.
     */
    private int countDown = 10 * 1000;
    /**
     * Created lazily in initPttClient. pttActionDown cannot start a talk until it exists.
     */
    private Handler mPttHandler;
    /**
     * Set by queryPttUseInfo and reduced by each sent message's duration. Recording and talking
     * are refused once it reaches zero or below.
     */
    private int mRemainingTime;//剩余时间（秒）
    /**
     * Live-talk status for this user. getIsPtt 1 turns the talk button into live talk, and
     * getPttAuthorized 0 prompts to enable it.
     */
    private OilChatPTTBean mOilChatPTTBean;
    /**
     * Copy of getIsPtt()==1 from the last queryOilChatPTT. It chooses between the live-talk and
     * recorded-message paths for button, Bluetooth and event input.
     */
    private boolean bCanPtt = false;
    private Timer mMenuTimer;
    /**
     * Set from RecvDriveRecoEvent. While false, record events, Bluetooth keys and friend-online
     * speech are ignored by this screen.
     */
    private boolean mNeedRecvDriveReco = true;
    private static final int REQUEST_MINE = 1001;
    private static final int REQUEST_SCANCODE = 1002;

    private int mLastTipInfoId = 2000;//分页查询历史播报的起始id

    /**
     * True when the current press came from the Bluetooth key. The SCO audio link is then opened,
     * and onStartTalking skips the start chime that check() already played.
     */
    private boolean mIsFromBT;
    private boolean mIsSubmit;

    //对讲列表每秒刷新
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mPttAdapter.notifyDataSetChanged();
            // Reposts itself every second so speaker durations keep updating. setStartTime starts
            // it and setStopTime removes it when the list empties.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs the Activity lifecycle forwarded by hand; the overrides below pass on
        // resume, pause, save and destroy.
        mMapView.onCreate(savedInstanceState);
        YXLog.i(TAG, "onCreate", true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        YXLog.i(TAG, "initData", true);
        YXLog.i(TAG, "APP版本号：V" + AppUtil.getVersionName() + (AppUtil.isDebug() ? "(T)" : ""), true);
        YXLog.i(TAG, "手机厂商=" + DeviceUtil.getDeviceBrand() + " 手机型号=" + DeviceUtil.getSystemModel() + " Android版本=" + DeviceUtil.getSystemVersion(), true);
        // Announces to subscribers that this screen is active; onDestroy posts the matching false
        // event.
        EventBus.getDefault().post(new GotoOtherChatEvent(true));
        startAllService(this);
        // Order matters. mHandler must exist before any timer or callback posts to it. initMap
        // must create mAMap and the car marker before initLocation's permission result starts
        // navigation and location updates.
        initHandler();
        initKaizhenhao();
        initChat();
        // The chat button waits for this token; after a reverse-guidance call the IM link is renewed first.
        if (AppSpUtil.getChatNeedDisconnect()) ChatNeedDisconnect();
        else getWFTokenAndConnect();
        // Starts each session with an empty feed, message list, member map and marker list.
        initList();
        initTelephone();
        TTSPlayManager.getInstance().initTTS();
        initMap();
        initLocation();
        // Restores the two announcement switches saved by the settings pop-up, defaulting to on.
        getSwitchState();
        // Chooses the active talk channel. Its reply chain goes on to load members, mute state and
        // live-talk status.
        queryFriendList2();
        LocationUploadUtil.getInstance().startUploadLocTimer();
        TCPClientManager.getInstance().startTcpClient();
        queryPttUseInfo();
        queryMyVipInfo();
        // Trims stored tip history using yesterday's midnight as the cutoff, the same lower bound
        // getHistoryDriveInfo reads from.
        TipInfoFormDB.getInstance().deleteData(TimeUtils.getLastDate() + " 00:00:00");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ChatVolumeUtil.getInstance().printVolume();
    }

    @Override
    protected void setListener() {
        super.setListener();
        YXLog.i(TAG, "setListener", true);
        // The receive listener feeds onReceiveMessage and the send listener feeds onSendSuccess;
        // onDestroy removes both.
        ChatManager.Instance().addOnReceiveMessageListener(this);
        // Mended: onDestroy removes this send listener but it was never added, so PTT talk time went unreported.
        ChatManager.Instance().addSendMessageListener(this);
        // The player reports StartPlay, PlayComplete and PlayListComplete here, which drive the
        // speaker banner and playListComplete.
        AudioPlayer.get().registerPlayEventListener(this);
        // Record mode is the default; queryOilChatPTT may replace this listener once the live-talk
        // status is known.
        mBtnRecord.setOnTouchListener(mButtonListener);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Each load-more fetches the next ten stored tips after mLastTipInfoId.
                getHistoryDriveInfo();
            }
        });
    }

    @Override
    protected void initUI() {
        mButtonRight.setBackgroundResource(R.mipmap.icon_set_white);
        mButtonRight.setWidth(45);
        mButtonRight.setHeight(45);

        mAdapter = new DrivingInfoAdapter(R.layout.item_rlv_driving_info, mList);
        mRlvList.setLayoutManager(new LinearLayoutManager(this));
        mRlvList.setAdapter(mAdapter);
        // Pull-to-refresh is off; the list only pages older history downward.
        mRefreshLayout.setEnableRefresh(false);


        mPttAdapter = new PttInfoAdapter(R.layout.item_rlv_ptt_info, mPttList);
        mRlvPtt.setLayoutManager(new LinearLayoutManager(this));
        mRlvPtt.setAdapter(mPttAdapter);
        mPttAdapter.setEnableLoadMore(false);

        checkUpdate();

        // Loads the first history page; later pages come from the load-more listener.
        getHistoryDriveInfo();
    }

    public void onClickVew(View view) {
        // Click dispatcher for the screen's views; ids not listed fall through with no effect.
        switch (view.getId()) {
            case R.id.tv_chat:
                go2ChatPage();
                break;
            case R.id.button_right:
                showSwitchPop();
                break;
            case R.id.iv_back_loc:
                // Snaps the marker and camera back to the last fix but does not restore following,
                // which still waits for the touch timer.
                if ((mLocation != null) && (myLocationMarker != null) && (mAMap != null)) {
                    LatLng latLng = new LatLng(mLocation.getCoord().getLatitude(), mLocation.getCoord().getLongitude());
                    myLocationMarker.setPosition(latLng);
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
                break;
            case R.id.iv_more:
            case R.id.tv_more:
                // Opening the menu switches the label to its collapse form; case 100 of the menu
                // listener switches it back.
                showMorePop();
                setMoreShow(false);
                break;
            case R.id.iv_scan:
                generalScan();
                break;
            case R.id.iv_traffic:
                switchMapTraffic();
                break;
            case R.id.iv_submit:
                if (mLocation != null && mLocation.getCoord() != null) {
                    mIsSubmit = true;
                    double mLongitude = mLocation.getCoord().getLongitude();
                    double mLatitude = mLocation.getCoord().getLatitude();
                    LatLonPoint latLonPoint = new LatLonPoint(mLatitude, mLongitude);
                    RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200,
                            "autonavi");
                }
                break;
            case R.id.ll_search:
                CommonUtil.onEventObject("home_carnavpage");
                // false opens car navigation in normal mode. carNavPage may divert to the vehicle
                // editor if car details are missing.
                carNavPage(false);
                break;
            case R.id.ll_navi_record:
                if (mLocation == null) {
                    showToast("当前未定位");
                    return;
                }

                break;
        }
    }

    /**
     * Toggles the AMap traffic layer and its icon together, so the flag, layer and icon stay in
     * step.
     */
    private void switchMapTraffic() {
        if (mTrafficEnable) {
            mTrafficEnable = false;
            mAMap.setTrafficEnabled(false);
            mIvTraffic.setImageResource(R.mipmap.icon_traffic_disable);
        } else {
            mTrafficEnable = true;
            mAMap.setTrafficEnabled(true);
            mIvTraffic.setImageResource(R.mipmap.icon_traffic_enable);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Teardown mirrors initData. It disables live talk on the conversation, removes chat and
        // phone listeners, stops the mute timer, map and navigation, unbinds PlayService, closes
        // the map engine and stops the services started in startAllService.
        YXLog.i(TAG, "onDestroy", true);
        super.onDestroy();
        if (mConversation != null) {
            PTTClient.getInstance().setEnablePtt(mConversation, false);
        }
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        ChatManager.Instance().removeSendMessageListener(this);
        if (mPhoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        cancelMuteTimer();

        if (mMapView != null) mMapView.onDestroy();
        AimlessService.getInstance().stopAimless();
        if (mAMapNavi != null) {
            AMapNavi.destroy();
        }
        AudioPlayer.get().unRegisterPlayEventListener(this);
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        unbindService(connection);
        YXMapEngine.getInstance().colse();
        stopAllService(this);
        // Posts the closing counterpart of the event sent in initData, with
        // setAddSendMessageListener set.
        GotoOtherChatEvent gotoOtherChatEvent = new GotoOtherChatEvent(false);
        gotoOtherChatEvent.setAddSendMessageListener(true);
        EventBus.getDefault().post(gotoOtherChatEvent);
    }

    private void initList() {
        mList.clear();
        list.clear();
        mMap.clear();
        mTraffMarkerList.clear();
    }

    /**
     * Requests location, storage and microphone together. Navigation, the map engine, Bluetooth
     * and log upload start only when both location and both storage permissions are granted; the
     * microphone is requested here but is not required for that.
     */
    private void initLocation() {
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (!all) {
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");
                            YXLog.i(TAG, "部分权限未正常授予,请重新授权", true);
                        }
                        // A grant list of size one cannot hold the four needed permissions, so it
                        // is skipped outright.
                        if (granted != null && granted.size() > 1) {
                            if (granted.contains(Manifest.permission.ACCESS_FINE_LOCATION) &&
                                    granted.contains(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                                    granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                                    granted.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                YXLog.i(TAG, "权限已被授权 手机厂商=" + DeviceUtil.getDeviceBrand() + " 手机型号=" + DeviceUtil.getSystemModel() + " Android版本=" + DeviceUtil.getSystemVersion(), true);
                                initMapNavi();
                                initMapEngine();
                                initBT();
                                LogUploadUtil.getInstance().startLogTimer();
                            }
                            if (!granted.contains(Manifest.permission.ACCESS_FINE_LOCATION) || !granted.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                YXLog.i(TAG, "没有定位权限", true);
                            }
                            if (!granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !granted.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                YXLog.i(TAG, "没有存储权限", true);
                            }
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // A permanent denial logs the denied names and opens the system settings
                        // page; a plain denial only shows a toast.
                        if (never) {
                            String noSuccessPermissionName = "";
                            if (denied != null && denied.size() > 0) {
                                for (int i = 0; i < denied.size(); i++) {
                                    noSuccessPermissionName += ", " + denied.get(i);
                                }
                            }
                            YXLog.i(TAG, "部分权限被永久拒绝授权，请手动授予权限 " + noSuccessPermissionName, true);
                            ToastUtil.showToast("部分权限被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(DrivingModeActivity.this);
                        } else {
                            YXLog.i(TAG, "获取权限失败", true);
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    /**
     * 初始化地图导航
     */
    private void initMapNavi() {
        if (mAMap != null) {
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));//设置地图放大级别
        }
        try { // AMap 10 declares AMapException here (thrown until the privacy terms are agreed)
            mAMapNavi = AMapNavi.getInstance(DrivingModeActivity.this);
        } catch (com.amap.api.maps.AMapException e) { throw new IllegalStateException(e); }
        AimlessService.getInstance().startAimless();
        AimlessService.getInstance().setOnMyAimlessListener(this);
        mAMapNavi.addAMapNaviListener(new AMapNaviListener() {
            @Override
            public void onInitNaviFailure() {
            }

            @Override
            public void onInitNaviSuccess() {
            }

            @Override
            public void onStartNavi(int i) {
            }

            @Override
            public void onTrafficStatusUpdate() {
            }

            @Override
            public void onLocationChange(AMapNaviLocation location) {
                // Each fix with a coordinate updates mLocation and the car marker. A fix without
                // one only logs and shows a toast.
                if (location != null && location.getCoord() != null) {
                    mLocation = location;
                    LatLng latLng = new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
                    myLocationMarker.setPosition(latLng);//显示小车实时位置

                    // The camera follows position, bearing and a 60-degree tilt only while
                    // isNeedFollow is true; the marker angle is set to the negated bearing.
                    if (isNeedFollow) {
                        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng)); //视角变换
                        myLocationMarker.setRotateAngle(-location.getBearing());//设置marker旋转角度
                        mAMap.moveCamera(CameraUpdateFactory.changeBearing(location.getBearing()));
                        // Tilt is reapplied only when it has drifted more than 5 degrees from 60.
                        // For example, 57 is left alone but 50 is reset.
                        if (Math.abs(mAMap.getCameraPosition().tilt - 60) > 5) {
                            mAMap.moveCamera(CameraUpdateFactory.changeTilt(60));//设置地图倾斜度
                        }
                    }

                    String dateTime2 = CommonUtil.getDateTime2();
                    // The heavier work runs at most once per distinct CommonUtil.getDateTime2()
                    // value. Fixes that share a value skip the engine update, weather, area alert
                    // and upload.
                    if (!mLastTime.equals(dateTime2)) {
                        mLastTime = dateTime2;
                        updateInfoToMapEngine(location);
                        //获取当前天气
                        WeatherService.getInstance().geocoderSearch(location);
                        AreaAlertService.getInstance().geocoderSearch(location);
                        //更新到服务器
                        LocationUploadUtil.getInstance().updateLocation(location);
                    }
                } else {
                    YXLog.i(TAG, "定位出现异常", true);
                    showToast("定位出现异常");
                }

            }

            @Override
            public void onGetNavigationText(int i, String s) {
            }

            @Override
            public void onGetNavigationText(String s) {
            }

            @Override
            public void onEndEmulatorNavi() {

            }

            @Override
            public void onArriveDestination() {
            }

            @Override
            public void onCalculateRouteFailure(int i) {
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
            public void onGpsOpenStatus(boolean b) {

            }

            @Override
            public void onGpsSignalWeak(boolean b) {

            }

            @Override
            public void onNaviInfoUpdate(NaviInfo infoBundle) {
            }

            @Override
            public void updateCameraInfo(AMapNaviCameraInfo[] infoBundle) {
            }

            @Override
            public void updateIntervalCameraInfo(AMapNaviCameraInfo pre, AMapNaviCameraInfo next, int cameraDistance) {

            }

            @Override
            public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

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
            public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] background, byte[] recommends) {

            }

            @Override
            public void showLaneInfo(AMapLaneInfo laneInfo) {

            }

            @Override
            public void hideLaneInfo() {

            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {

            }

            @Override
            public void notifyParallelRoad(int i) {

            }

            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

            }

            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

            }

            @Override
            public void onPlayRing(int i) {

            }

            @Override
            public void onCalculateRouteFailure(AMapCalcRouteResult errorInfo) {
            }

            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
            }

            @Override
            public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
            }

            @Override
            public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

            }

            @Override
            public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
            }
        });

    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Creates the car marker, centred on its point and flat on the map, then installs the
        // touch listener. The final switchMapTraffic turns traffic on because mTrafficEnable
        // starts false.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mAMap.getUiSettings().setLogoBottomMargin(-50);//设置高德地图logo显示的位置
        mAMap.getUiSettings().setZoomControlsEnabled(true);//设置放大缩小图标显示于地图界面
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        myLocationMarker = mAMap.addMarker(new MarkerOptions()
                // 设置marker的图标
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.car)))
                .setFlat(true)//设置扁平化
                .draggable(false)//设置不可拖动
                .alpha(1f)     // 设置透明度
                .anchor((float) 0.5, (float) 0.5));//设置marker覆盖物的锚点比例

        setMapInteractiveListener();
        switchMapTraffic();
    }

    /**
     * 点击地图表面响应的监听
     */
    private void setMapInteractiveListener() {
        LogUtil.i(TAG, "setMapInteractiveListener");
        // Down stops following and cancels any pending resume; up schedules following to resume
        // after DELAY_TIME. Other touch actions are ignored.
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.i(TAG, "onTouch  -->  MotionEvent.ACTION_DOWN");
                        clearTimer();//清除Timer
                        isNeedFollow = false; //停止跟随
                        break;

                    case MotionEvent.ACTION_UP:
                        LogUtil.i(TAG, "onTouch  -->  MotionEvent.ACTION_UP");
                        startTimerSomeTimeLater(); //触屏后延迟一段时间，重新恢复跟随
                        break;
                }
            }
        });
    }

    /**
     * Cancelling and nulling the timer lets the next touch restart the five-second wait from zero.
     */
    private void clearTimer() {
        LogUtil.i(TAG, "clearTimer");
        if (needFollowTimer != null) {
            needFollowTimer.cancel(); //停止恢复跟随的Timer
            needFollowTimer = null;
        }
    }

    /**
     * Each call replaces any earlier pending resume, so only the last lift counts. The TimerTask
     * sets isNeedFollow on the Timer's own thread.
     */
    private void startTimerSomeTimeLater() {
        LogUtil.i(TAG, "startTimerSomeTimeLater");
        clearTimer();

        //DELAY_TIME毫秒后恢复跟随
        needFollowTimer = new Timer();
        needFollowTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isNeedFollow = true;
            }
        }, DELAY_TIME);
    }


    /**
     * Builds a marker view whose icon IconUtil picks from limit and type; a result of zero or less
     * leaves the layout's default image. The marker is anchored at its bottom-right corner,
     * dropped in with jumpPoint and kept in mTraffMarkerList, which caps how many stay on the map.
     */
    private void addMarker(LatLng position, int limit, int type) {//添加标记点
        View inflate = View.inflate(this, R.layout.marker_traffic_info, null);
        ImageView iv = inflate.findViewById(R.id.iv_marker_location);
        TextView tv_limit = inflate.findViewById(R.id.tv_marker_limit);
        int trafficIcon = IconUtil.getTrafficIcon(limit, type);
        if (trafficIcon > 0) {
            iv.setImageResource(trafficIcon);
        }
        //图标
        MarkerOptions options = new MarkerOptions();
        options.draggable(false);
        options.alpha(1.0f);
        options.anchor((float) 1.0, (float) 1.0);
        options.position(position);
        options.icon(BitmapDescriptorFactory.fromView(inflate));
        Marker marker = mAMap.addMarker(options);
        if (marker != null) {
            jumpPoint(marker);
        }
        saveMarker(marker);
    }

    /**
     * Animates a marker falling onto its position. It starts 100 screen pixels above, and every 16
     * ms a BounceInterpolator fraction of the elapsed 2000 ms blends start and target: 0 gives the
     * start point, 1 the real position. Reposting stops once the fraction reaches 1. It runs on
     * mHandler, so initHandler must already have run.
     */
    public void jumpPoint(final Marker marker) {
        final long start = SystemClock.uptimeMillis();
        Projection proj = mAMap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point startPoint = proj.toScreenLocation(markerLatlng);
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 2000;

        final Interpolator interpolator = new BounceInterpolator();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    mHandler.postDelayed(this, 16);
                }
            }
        });
    }

    /*
     *将原始的GPS转换为高德地图导航所用标准
     */
    private LatLng converterGPSToGAODE(LatLng loc_gps) {
        // Converts a raw GPS (WGS-84) point into AMap's coordinate system. updateInfoToMapEngine
        // goes the other way with GCJ2WGSUtils.
        CoordinateConverter converter = new CoordinateConverter(this);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(loc_gps);
        return converter.convert();
    }

    /**
     * The pop-up is built once and reused. Type 1 toggles camera speech and type 3 road speech;
     * both are saved to preferences and reread by getSwitchState. Type 2 asks the server to toggle
     * chat playback through setRing. initSwitch syncs the three switches after each change.
     */
    private void showSwitchPop() {
        if (mDrivingModeSetPop == null) {
            mDrivingModeSetPop = new DrivingModeSetPop(this);
            mDrivingModeSetPop.setBackgroundColor(0);
            mDrivingModeSetPop.setSwitchCheckedChangeListener(new DrivingModeSetPop.SwitchCheckedChangeListener() {
                @Override
                public void onSwitchCheckedChanged(int type) {
                    switch (type) {
                        case 1:

                            if (mSwitchCamera == 0) {
                                mSwitchCamera = 1;
                                showToast("开启了电子眼播放");
                            } else {
                                mSwitchCamera = 0;
                                showToast("关闭了电子眼播放");
                            }
                            SpUtil.setInt("PREFERENCES_DRIVING_CAMERA", mSwitchCamera);
                            initSwitch();
                            break;
                        case 2:
                            setRing();
                            break;
                        case 3:

                            if (mSwitchRoad == 0) {
                                mSwitchRoad = 1;
                                showToast("开启了路况播放");
                            } else {
                                mSwitchRoad = 0;
                                showToast("关闭了路况播放");
                            }
                            SpUtil.setInt("PREFERENCES_DRIVING_ROAD", mSwitchRoad);
                            initSwitch();
                            break;
                    }
                }
            });
            initSwitch();
        }
        mDrivingModeSetPop.showPopupWindow(mButtonRight);
    }

    /**
     * The menu is built once. Type 1 scans; type 2 opens road sharing only for users whose
     * trafficReport is 1 (missing user info lets it through); type 3 opens the profile page for a
     * result; type 4 opens VIP plans; type 100 restores the menu label. Each show restarts a
     * five-second timer that dismisses the menu.
     */
    private void showMorePop() {
        if (mMoreSetPop == null) {
            mMoreSetPop = new MoreSetPop(this);
            mMoreSetPop.setBackgroundColor(Color.TRANSPARENT);
            mMoreSetPop.setPopupAnimationStyle(R.style.pop_anim_style_500);
            mMoreSetPop.setButtonOnPressedListener(new MoreSetPop.ButtonOnPressedListener() {
                @Override
                public void onButtonOnPressed(int type) {
                    switch (type) {
                        case 1:
                            generalScan();
                            if (mMoreSetPop != null)
                                mMoreSetPop.dismiss();
                            break;
                        case 2:
                            if ((mUserInfo != null) && (mUserInfo.getTrafficReport() != 1)) {
                                showToast("您还未接受活动邀请，请联系客服");
                                return;
                            }
                            mMoreSetPop.dismiss();
                            CommonUtil.onEventObject("home_loadshare");
                            trackClick(68);
                            startActivity(LoadShareTabActivity.class);
                            break;
                        case 3:
                            if (mMoreSetPop != null)
                                mMoreSetPop.dismiss();
                            Intent intent = new Intent(getActivity(), MineActivity.class);
                            startActivityForResult(intent, REQUEST_MINE);
                            break;
                        case 4:
                            if (mMoreSetPop != null)
                                mMoreSetPop.dismiss();
                            startActivity(VipListActivity.class);
                            break;
                        case 100:
                            cacelMenuTimer();
                            setMoreShow(true);
                            break;
                    }
                }
            });
        }
        mMoreSetPop.showPopupWindow();
        initMenuTimer();

        // Repeats the history trim from initData each time the menu opens.
        TipInfoFormDB.getInstance().deleteData(TimeUtils.getLastDate() + " 00:00:00");
    }

    /**
     * Blocks while a chat reconnect is pending and does nothing until the chat token exists. It
     * passes the user's role, or 0 without user info.
     */
    private void go2ChatPage() {
        if (AppSpUtil.getChatNeedDisconnect()) {
            ToastUtil.showToast("正在连接语聊服务器，请稍后再试");
            return;
        }
        if (mWilfFire != null) {
            if (mMoreSetPop != null)
                mMoreSetPop.dismiss();
            CommonUtil.onEventObject("chat_tab");
            int mRole;
            if (mUserInfo != null) {
                mRole = mUserInfo.getRole();
            } else {
                mRole = 0;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_ROLE", mRole);
            startActivity(ChatFriendAndGroupListActivity.class, bundle);
            LogUtil.d("跳转ChatFriendAndGroupListActivity  DrivingMode");
        }
    }

    /**
     * A press starts a 300 ms hold timer; a release cancels it and, if recording already began,
     * stops and sends. A press shorter than 300 ms plays nothing. A press released after the cue
     * starts but before it ends gets the too-short toast.
     */
    private void dealRecordAction(int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            CommonUtil.onEventObject("drive_mode_talk");
            mIsFromBT = false;
            isLongPress = true;
            startLongPressTimer();
        } else if (action == MotionEvent.ACTION_UP) {
            isLongPress = false;
            cancelLongPressTimer();
            if (isRecord && mRecordPop != null) {
                mRecordPop.stopRecord(false);
            }
        }
    }

    /**
     * The Timer runs on its own thread, so it only posts 10086 to mHandler, where check() runs.
     */
    private void startLongPressTimer() {
        cancelLongPressTimer();
        mLongPressTimer = new Timer();
        mLongPressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(10086);
                }
            }
        }, 300);
    }

    private void cancelLongPressTimer() {
        if (mLongPressTimer != null) {
            mLongPressTimer.cancel();
            mLongPressTimer = null;
        }
    }

    /**
     * Entry point after a confirmed hold. It refuses kicked users and asks for the microphone. It
     * then plays a cue and lets playRaw's completion start the real action: ptt_begin for live
     * talk (also setting mIsFromBT), or record_didi for a recorded message.
     */
    private void check() {
        if (isKikOut) {
            showToast("您当前已被移出群聊");
            return;
        }
        XXPermissions.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            if (bCanPtt) {
                                mIsFromBT = true;
                                playRaw(R.raw.ptt_begin, true);
                            } else {
                                playRaw(R.raw.record_didi, true);
                            }
                        } else
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(DrivingModeActivity.this);
                        } else
                            ToastUtil.showToast("获取权限失败");
                    }
                });
    }

    /**
     * Plays a raw cue once through a fresh MediaPlayer, released on completion. With bRecord true,
     * completion continues the press: if still held, it opens Bluetooth SCO for Bluetooth presses
     * and starts live talk or recording; otherwise it reports a too-short press. onError returns
     * false, so Android also calls the completion listener after a playback error. A setup
     * exception is swallowed, and then neither sound nor continuation happens.
     */
    private void playRaw(int res, boolean bRecord) {
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            // API 21+ uses speech audio attributes on the media usage; older devices fall back to
            // the music stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes aa = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build();
                mediaPlayer.setAudioAttributes(aa);
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(res);
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d(TAG, "滴滴播放完成");
                    mediaPlayer.release();
                    if (bRecord) {
                        if (isLongPress) {
                            // For Bluetooth presses, the SCO link must be open before audio
                            // capture starts.
                            if (mIsFromBT)
                                BluetoothManagerUtils.getInstance(DrivingModeActivity.this).setOpenBTSco();
                            if (bCanPtt) {
                                pttActionDown();
                            } else
                                showRecord();
                        } else {
                            showToast("录音时间过短！");
                        }
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Needs a channel and more than zero remaining seconds. The pop-up and its listener are built
     * once. Each start pauses current chat playback; onRecordSuccess or onRecordFail resumes it
     * with playNext.
     */
    private void showRecord() {
        if (mConversation == null || (mGroupBean == null && mFriendBean == null)) {
            showToast("请设置一个对讲频道！");
            return;
        }
        if (mRemainingTime <= 0) {
            ToastUtil.showToast(R.string.record_time_end);
            return;
        }
        trackClick(8);
        CommonUtil.onEventObject("driver_sendvoice_group");
        if (mRecordPop == null) {
            mRecordPop = new RecordPop(this);
            mRecordPop.setSpeekTime(AppSpUtil.getTalkTime(false));
            mRecordPop.setRecordListener(new RecordPop.OnRecordListener() {
                @Override
                public void onRecordStateChanged(RecordPop.RecordState recordState) {
                }

                @Override
                public void onRecordSuccess(String pcmPath, String mp3Path, int second) {
                    playRaw(R.raw.record_xiu, false);
                    // Encodes and sends; the send callback takes the seconds off mRemainingTime.
                    pcmToMp3(pcmPath, mp3Path, second);
                    if (AudioPlayer.get().isPause()) {
                        AudioPlayer.get().playNext();
                    }
                    isRecord = false;
                    mTvRecord.setText(getString(R.string.pressdown_talk_main));
                }

                @Override
                public void onRecordFail(String pcmPath) {
                    if (AudioPlayer.get().isPause()) {
                        AudioPlayer.get().playNext();
                    }
                    isRecord = false;
                    mTvRecord.setText(getString(R.string.pressdown_talk_main));
                }
            });
        }
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().pausePlayer();
        }
        isRecord = true;
        mRecordPop.showAtLocation(mLiRoot, Gravity.CENTER, 0, 0);
        mRecordPop.startRecord();
        mTvRecord.setText(getString(R.string.pressup_send_main));
    }

    /**
     * Encodes the recorded PCM to MP3 at 16 kHz mono. It sends the MP3 on the current conversation
     * if the file was written, then deletes the PCM. Any exception skips sending and deletion and
     * still returns the MP3 path.
     */
    private String pcmToMp3(String pcmFilePath, String mp3FilePath, int second) {
        try {
            int audioSource = 16000;
            int sampleRate = 16000;
            int channelCount = 1;
            int bitRate = 16;
            int quality = 5;
            LameMp3Utils.init(audioSource, channelCount, 0, sampleRate, bitRate, quality);
            LameMp3Utils.convertMp3(pcmFilePath, mp3FilePath);

            File file = new File(mp3FilePath);
            if (file.exists()) {
                sendAudioFile(mConversation, Uri.parse(mp3FilePath), second);
            }
            CommonUtil.deleteFile(pcmFilePath);
        } catch (final Exception e) {
            return mp3FilePath;
        }
        return mp3FilePath;
    }

    /**
     * A missing or empty file is skipped. On success the message is kept in list, its duration is
     * reported as type 1 and taken off mRemainingTime: a 12-second message with 300 s left leaves
     * 288. Failures only show a toast.
     */
    private void sendAudioFile(Conversation conversation, Uri uri, int second) {
        if (uri != null) {
            File file = new File(uri.getPath());
            if (!file.exists() || file.length() == 0) {
                return;
            }

            final SoundMessageContent content = new SoundMessageContent(file.getAbsolutePath());
            content.setDuration(second);
            final Message msg = new Message();
            msg.conversation = conversation;
            msg.content = content;
            msg.sender = ChatManager.Instance().getUserId();

            ChatManager.Instance().sendMessage(msg, new SendMessageCallback() {
                @Override
                public void onSuccess(long messageUid, long timestamp) {
                    msg.direction = MessageDirection.Send;
                    msg.serverTime = timestamp;
                    msg.messageUid = messageUid;
                    UiMessage uiMessage = new UiMessage(msg);
                    list.add(uiMessage);
                    if (!AppSpUtil.getFirstVoiceSend()) {
                        uploadFirstVoiceInfo();
                    }
                    uploadPttTalkTime(second, 1);
                    mRemainingTime -= second;
                    CommonUtil.onEventObject("driver_chat_group_sendsec");
                }

                @Override
                public void onFail(int errorCode) {
                    ToastUtil.showToast("发送失败" + errorCode);
                }

                @Override
                public void onPrepare(long messageId, long savedTime) {
                    msg.messageId = messageId;
                    msg.serverTime = savedTime;
                }
            });
        }
    }

    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        YXLog.i(TAG, "收到消息 onReceiveMessage", true);
        int channel = AudioPlayer.get().getChannel();
        YXLog.i(TAG, "收到消息 channel = " + channel + "  GROUP = " + Channel.GROUP_CONVERSATION.ordinal() + "  FRIEND = " + Channel.FRIEND_CONVERSATION.ordinal(), true);
        // No channel has been chosen yet, so nothing is kept.
        if (TextUtils.isEmpty(mFriendId) && TextUtils.isEmpty(mGroupId)) {
            return;
        }
        List<UiMessage> messageList = new ArrayList<>();
        for (Message message : messages) {
            // Messages whose server time TimeUtils.isNewMsg rejects are dropped, so older messages
            // delivered in a batch are not played.
            if (!TimeUtils.isNewMsg(message.serverTime)) {
                YXLog.v(TAG, message.serverTime + "  " + System.currentTimeMillis(), false);
                YXLog.w(TAG, "过滤掉历史消息", true);
                continue;
            }
            YXLog.i(TAG, "收到消息 target = " + message.conversation.target + "  mGroupId = " + mGroupId + "  mFriendId = " + mFriendId, true);
            //当前对讲频道的消息
            if ((channel == Channel.GROUP_CONVERSATION.ordinal() && message.conversation.target.equals(mGroupId)) || (channel == Channel.FRIEND_CONVERSATION.ordinal() && message.conversation.target.equals(mFriendId))) {
                if ((message.content instanceof SoundMessageContent) || (message.content instanceof TextMessageContent)) {
                    YXLog.i(TAG, "收到消息 语音或文本", true);
                    UiMessage uiMessage = new UiMessage(message);

                    if (message.content instanceof SoundMessageContent) {
                        if (!((SoundMessageContent) message.content).isPtt()) {
                            messageList.add(uiMessage);
                        } else if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 0) {
                            messageList.add(uiMessage);
                        }
                    }
                    list.add(uiMessage);
                    if (message.content instanceof TextMessageContent && message.direction == MessageDirection.Receive && message.status != MessageStatus.Readed) {
                        message.status = MessageStatus.Readed;
                        ChatManager.Instance().updateMessage(message.messageId, message.status);
                    }

                    if (message.content instanceof SoundMessageContent && ((SoundMessageContent) message.content).isPtt()) {
                        if (message.direction == MessageDirection.Receive && message.status != MessageStatus.Played && mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
                            message.status = MessageStatus.Played;
                            ChatManager.Instance().updateMessage(message.messageId, message.status);
                        }
                    }

                } else if (message.content instanceof KickoffGroupMemberNotificationContent) {
                    YXLog.i(TAG, "收到消息 KickoffGroupMemberNotificationContent", true);
                    List<String> list = ((KickoffGroupMemberNotificationContent) message.content).kickedMembers;
                    String userString = AppSpUtil.getUserInfo();
                    if (!TextUtils.isEmpty(userString)) {
                        UserInfo userInfo = GsonUtils.strToJavaBean(userString, UserInfo.class);
                        // Reassigned on every kick notice, so a later notice that kicks only
                        // someone else clears it again.
                        isKikOut = list.contains(userInfo.getAccount());
                    }
                } else if (message.content instanceof MuteMessageContent) {
                    YXLog.i(TAG, "收到消息 MuteMessageContent", true);
                    UiMessage uiMessage = new UiMessage(message);
                    messageList.add(uiMessage);
                    list.add(uiMessage);
                    String strMute = processMuteMessage((MuteMessageContent) message.content, message.sender);
                    // Spoken at TTS level 110 only while chat playback is on, but always added to
                    // the feed.
                    if (playState == 1 && !mGotoOtherChatPage)
                        TTSPlayManager.getInstance().Go2PlayTTS(110, strMute, 120, true);
                    addDrivingInfo(strMute);

                    if (message.direction == MessageDirection.Receive && message.status != MessageStatus.Readed) {
                        message.status = MessageStatus.Readed;
                        ChatManager.Instance().updateMessage(message.messageId, message.status);
                    }

                    MuteMessageContent muteMessageContent = (MuteMessageContent) message.content;
                    // Only a mute aimed at this user's uid changes the local mute state and timer.
                    if (muteMessageContent != null && AppSpUtil.getUid().equals(CommonUtil.isNullString(muteMessageContent.getUid()))) {
                        initMute(muteMessageContent.getIsMute(), muteMessageContent.getMuteDay(), muteMessageContent.getMuteHour(), muteMessageContent.getMuteMinute());
                        if (muteMessageContent.getIsMute() == 1) {
                            initMuteTimer(muteMessageContent.getMuteDay(), muteMessageContent.getMuteHour(), muteMessageContent.getMuteMinute());
                        }
                    }

                }
            }
        }
        YXLog.i(TAG, "收到消息 playState=" + playState + " messageList.size=" + messageList.size() + " isRecord=" + isRecord + " playListComplete=" + playListComplete, true);

        // Escape for a stuck false. If the last voice note was 60 s long, the limit is 3 minutes,
        // so a message arriving 200 s after the flip resets the flag; a note over 120 s stretches
        // the limit to 6 minutes. With no recorded flip time (0), nothing resets here.
        if (!playListComplete) {
            //出异常时playListComplete一直false没有设为true，导致后面的语聊消息一直播放不了，超时机制生效，设置为true。
            int duration = AudioPlayer.get().getLastSoundMsgDuration();
            int timeOut = 3 * 60 * 1000;
            if (duration > 120) {
                timeOut = 6 * 60 * 1000;
            }
            if (mPlayCompleteFalseTime > 0 && (System.currentTimeMillis() - mPlayCompleteFalseTime) > timeOut) {
                playListComplete = true;
                YXLog.i(TAG, "出异常时playListComplete一直false没有设为true，导致后面的语聊消息一直播放不了，超时机制生效，设置为true。duration=" + duration + " timeOut=" + timeOut, true);

            }

        }

        // A batch plays only while playback is on, nothing is recording and mGotoOtherChatPage is
        // false. A finished list is replaced and started; a running one is extended.
        if (playState == 1 && messageList.size() > 0 && !isRecord && !mGotoOtherChatPage) {
            if (playListComplete) {
                AudioPlayer.get().setNewPlayList(messageList);
                AudioPlayer.get().startPlayer();
            } else {
                AudioPlayer.get().addPlayList(messageList);
            }
        }
    }

    @Override
    public void StartPlay(UiMessage playingMsg, int channelType) {
        if (channelType == Channel.GROUP_CONVERSATION.ordinal() || channelType == Channel.FRIEND_CONVERSATION.ordinal()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                UiMessage uiMessage = list.get(i);
                // && binds tighter than ||, so a match is equal non-zero uids, or equal local
                // message ids.
                if (uiMessage.message.messageUid != 0 && uiMessage.message.messageUid == playingMsg.message.messageUid || uiMessage.message.messageId == playingMsg.message.messageId) {

                    list.get(i).isPlaying = true;
                    list.get(i).message.status = MessageStatus.Played;

                    ChatManager.Instance().setMediaMessagePlayed(playingMsg.message.messageId);

                    setLayoutRecordWho(playingMsg);

                    break;
                }
            }

        }

    }

    @Override
    public void PlayComplete(UiMessage playedMsg, int channelType) {
        TTSPlayManager.getInstance().setTtsVolume(1.0f);
        mLayoutRecordWho.setVisibility(View.GONE);
        if (channelType == Channel.GROUP_CONVERSATION.ordinal()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                UiMessage uiMessage = list.get(i);
                if (uiMessage.message.messageUid != 0 && uiMessage.message.messageUid == playedMsg.message.messageUid || uiMessage.message.messageId == playedMsg.message.messageId) {
                    list.get(i).isPlaying = false;
                    break;
                }
            }

        }
    }

    @Override
    public void PlayListComplete(boolean complete, int channelType) {
        if (channelType == Channel.GROUP_CONVERSATION.ordinal()) {
            if (playListComplete && !complete) {
                mPlayCompleteFalseTime = System.currentTimeMillis();
                YXLog.i(TAG, "回调 mPlayCompleteFalseTime= " + mPlayCompleteFalseTime, true);
            }
            playListComplete = complete;
            YXLog.i(TAG, "回调 playListComplete= " + playListComplete, true);
        }
    }

    /**
     * A non-empty member list makes the group the current channel: it sets mGroupId, playback
     * state, the title with member count, a Group conversation and the account-to-member map, then
     * asks for live-talk status. An empty list or a failure sets no conversation here.
     */
    private void getGroupMember(ChatGroupListBean groupListBean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", groupListBean.getGroupID());
        addDisposable(ApiManager.getApiService().getGroupMemberListZH(map), new BaseObserver<BaseBean<List<ChatGroupMemberBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupMemberBean>> baseBean) {
                List<ChatGroupMemberBean> list = baseBean.data;
                if (list != null && !list.isEmpty()) {
                    memberList = list;
                    mGroupId = "" + groupListBean.getWfGroupId();
                    playState = groupListBean.getPlayVoice();
                    mTvTitle.setText("当前对讲：" + groupListBean.getGroupName() + "(" + list.size() + "人)");
                    mConversation = new Conversation(Conversation.ConversationType.Group, mGroupId);
                    for (ChatGroupMemberBean bean : list) {
                        // Avatar URLs are stored with the server address already prefixed.
                        MemberBean json = new MemberBean(bean.getName(), AppSpUtil.getServerAddress() + bean.getImgUrl(), bean.getUid());
                        mMap.put(bean.getAccount(), json);
                    }
                    showComplete();
                    queryOilChatPTT();
                } else {
                    showComplete();
                }

            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
            }
        });
    }

    /**
     * Like queryGroupList2, but picks the first group flagged getOilChatGroup()==1 instead of the
     * one flagged as current channel. Mute state is applied while members are still loading.
     */
    private void queryGroupList() {
        Map<String, Object> baseMap = new HashMap<>();
        baseMap.put("uid", AppSpUtil.getUid());
        baseMap.put("type", 0);
        addDisposable(ApiManager.getApiService().getChatGroupListZH(baseMap), new BaseObserver<BaseBean<List<ChatGroupListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupListBean>> baseBean) {
                showComplete();
                List<ChatGroupListBean> list = baseBean.data;
                if (list != null) {
                    for (ChatGroupListBean bean : list) {
                        if (bean.getOilChatGroup() == 1) {
                            mGroupBean = bean;
                            break;
                        }
                    }
                    if (mGroupBean != null) {
                        getGroupMember(mGroupBean);
                        initMute(mGroupBean.getIsMute(), mGroupBean.getMuteDay(), mGroupBean.getMuteHour(), mGroupBean.getMuteMinute());
                        if (mGroupBean.getIsMute() == 1) {
                            initMuteTimer(mGroupBean.getMuteDay(), mGroupBean.getMuteHour(), mGroupBean.getMuteMinute());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Stores the mute state in mMuteBean and shows it on the talk button. Muted disables the
     * button and shows the muted label in red. Unmuted re-enables it, restores the label for the
     * current talk mode and cancels the mute timer. These are the only setEnabled calls on the
     * button, which isGroupMute reads. If the button is not bound, it returns right after storing.
     */
    private void initMute(int isMute, int muteDay, int muteHour, int muteMinute) {
        initMuteBean(isMute, muteDay, muteHour, muteMinute);
        if (mBtnRecord == null) return;
        if (isMute == 1) {
            mBtnRecord.setEnabled(false);
            StringBuffer buffer = new StringBuffer();
            buffer.append("您已被群主禁言，约");
            if (muteDay > 0)
                buffer.append(muteDay + "天");
            if (muteHour > 0)
                buffer.append(muteHour + "小时");
            if (muteMinute > 0)
                buffer.append(muteMinute + "分钟");
            if (muteDay == 0 && muteHour == 0 && muteMinute == 0)
                buffer.append("1分钟");
            buffer.append("后解禁");

            mTvRecord.setTextColor(getResources().getColor(R.color.red));
            mTvRecord.setText("已被禁言");
        } else {
            mBtnRecord.setEnabled(true);
            if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1)
                mTvRecord.setText(getString(R.string.ptt_talk_main));
            else
                mTvRecord.setText(getString(R.string.pressdown_talk_main));
            mTvRecord.setTextColor(getResources().getColor(R.color.white));
            cancelMuteTimer();
        }
    }

    /**
     * Builds the feed and TTS text for a mute notice. A 2 h 30 min mute of this user by a sender
     * found in mMap gives "您已被群主 <sender name> 禁言2小时30分钟"; for someone else the text starts with
     * the notice's own name. Zero durations add nothing, an unmute says 解禁, an unknown sender
     * becomes 未知用户, and a null notice returns the empty string.
     */
    private String processMuteMessage(MuteMessageContent muteMessageContent, String fromUid) {
        String strMute = "";
        if (muteMessageContent != null) {
            StringBuffer buffer = new StringBuffer();
            if (muteMessageContent.getIsMute() == 1) {
                buffer.append("禁言");
                if (muteMessageContent.getMuteDay() > 0)
                    buffer.append(muteMessageContent.getMuteDay() + "天");
                if (muteMessageContent.getMuteHour() > 0)
                    buffer.append(muteMessageContent.getMuteHour() + "小时");
                if (muteMessageContent.getMuteMinute() > 0)
                    buffer.append(muteMessageContent.getMuteMinute() + "分钟");
            } else {
                buffer.append("解禁");
            }
            MemberBean memberBean = mMap.get(fromUid);
            if (AppSpUtil.getUid().equals(CommonUtil.isNullString(muteMessageContent.getUid()))) {
                if (memberBean != null) {
                    strMute = "您已被群主 " + memberBean.getName() + " " + buffer.toString();
                } else {
                    strMute = "您已被群主 " + "未知用户" + " " + buffer.toString();
                }
            } else {
                if (memberBean != null) {
                    strMute = muteMessageContent.getName() + " 已被群主 " + memberBean.getName() + " " + buffer.toString();
                } else {
                    strMute = muteMessageContent.getName() + " 已被群主 " + "未知用户" + " " + buffer.toString();
                }
            }
        }
        return strMute;
    }

    /**
     * Binds PlayService, stops any playback left from another screen and defaults the player to
     * the group channel. queryFriendList2 switches it to the friend channel when a friend is
     * current.
     */
    private void initChat() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().stopPlayer();
        }
        AudioPlayer.get().setChannel(Channel.GROUP_CONVERSATION);
    }

    @Override
    public void onSendSuccess(Message message) {
        if (message.content instanceof SoundMessageContent) {
            SoundMessageContent soundMessageContent = (SoundMessageContent) message.content;
            if (soundMessageContent != null && !soundMessageContent.isPtt()) {
                return;
            }
            uploadPttTalkTime(soundMessageContent.getDuration(), 2);
            mRemainingTime -= soundMessageContent.getDuration();
        }
    }

    @Override
    public void onSendFail(Message message, int errorCode) {

    }

    @Override
    public void onSendPrepare(Message message, long savedTime) {

    }

    /**
     * Shows who is speaking while chat audio plays and lowers TTS to 40% until PlayComplete
     * restores it. On a group channel the name and avatar come from the member list. On a friend
     * channel they come from the user's own profile when the user is the sender, otherwise from
     * the friend.
     */
    private void setLayoutRecordWho(UiMessage playingMsg) {
        TTSPlayManager.getInstance().setTtsVolume(0.4f);//播放语聊时降低TTS音量
        mLayoutRecordWho.setVisibility(View.VISIBLE);
        String headUrl = "";
        String nickName = "";
        if (mFriendBean == null) {
            ChatGroupMemberBean chatGroupMemberBean = getMemberInfo(playingMsg.message.sender);
            if (chatGroupMemberBean != null && !TextUtils.isEmpty(chatGroupMemberBean.getName())) {
                nickName = chatGroupMemberBean.getName();
            }
            if (chatGroupMemberBean != null && !TextUtils.isEmpty(chatGroupMemberBean.getImgUrl())) {
                headUrl = chatGroupMemberBean.getImgUrl();
            }
        } else {
            if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getPhone()) && mUserInfo.getPhone().equals(playingMsg.message.sender)) {
                nickName = mUserInfo.getNickName();
                String profile = mUserInfo.getProfile();
                if (profile != null) {
                    // The profile is cut to start after the slash before /image, so
                    // "x/image/a.png" becomes "image/a.png"; without /image, indexOf gives -1 and
                    // the whole string is kept.
                    headUrl = profile.substring(profile.indexOf("/image") + 1);
                }
            } else {
                nickName = mFriendBean.getName();
                headUrl = mFriendBean.getImageUrl();
            }
        }
        if (!TextUtils.isEmpty(headUrl)) {
            ImageLoader.LoadCircleImageWithDefaultImg(this, AppSpUtil.getServerAddress() + headUrl, mIvHead, R.mipmap.head_big);
        } else {
            ImageLoader.LoadCircleImageWithDefaultImg(this, "", mIvHead, R.mipmap.head_big);
        }
        int duration = ((SoundMessageContent) playingMsg.message.content).getDuration();
        mTvName.setText(nickName);
        mTvDuration.setText(duration + "\"");
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAudio.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * Asks the server to flip chat playback for the current group, sending 0 when playState is 1
     * and 1 otherwise. playState flips only on success. Nothing happens on a friend channel, where
     * mGroupBean is null.
     */
    private void setRing() {
        if (mGroupBean == null) return;

        int value = 1;
        if (playState == 1) {
            value = 0;
        }
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", mGroupBean.getGroupID());
        map.put("value", value);
        addDisposable(ApiManager.getApiService().setGroupVoiceZH(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                if (playState == 0) {
                    playState = 1;
                    showToast("开启了语聊播报");
                } else {
                    playState = 0;
                    showToast("关闭了语聊播报");
                }
                initSwitch();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Pushes the three current switch values into the pop-up; does nothing until the pop-up has
     * been built.
     */
    private void initSwitch() {
        if (mDrivingModeSetPop != null) {
            mDrivingModeSetPop.setSwitch(1, mSwitchCamera);
            mDrivingModeSetPop.setSwitch(2, playState);
            mDrivingModeSetPop.setSwitch(3, mSwitchRoad);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(JpushEvent event) {
        String type = event.getType();
        JSONObject extra = event.getExtra();
        Map<String, String> map = new HashMap<>();
        map.put("消息名称", type);
        CommonUtil.onEventObject("jpush_custom_message", map);
        // Of the push types, only friend-online notices are handled; a non-empty name always
        // reaches the feed.
        if (type.equals("followOnlineNotify")) {
            String name = extra.optString("name");
            if (CommonUtil.isNullString(name).length() > 0) {
                String str = "您的好友" + name + "上线了";
                // While phone navigation is open over this screen, navigation speaks it.
                if (playState == 1 && mNeedRecvDriveReco) {
                    TTSPlayManager.getInstance().Go2PlayTTS(109, str, 120, true);
                }
                addDrivingInfo(str);
            }
        }

    }

    private void initKaizhenhao() {
        // Parses the stored user JSON; mUserInfo may remain null, and several callers check for
        // that.
        mUserInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
    }

    /**
     * Drops the chat connection and fetches a fresh token after 3 s; the timer thread only starts
     * the request. The pending flag stays set until the token arrives, so go2ChatPage blocks until
     * then.
     */
    private void ChatNeedDisconnect() {
        ChatManager.Instance().disconnect(false, false);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getWFTokenAndConnect();
            }
        }, 3000);
    }

    /**
     * On success, keeps the token, connects and clears the reconnect flag. On failure, the flag
     * and mWilfFire keep their old values.
     */
    private void getWFTokenAndConnect() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("wfClientId", AppSpUtil.getWFClientId());
        addDisposable(ApiManager.getApiService().getTokenZH(map), new BaseObserver<BaseBean<ChatTokenBean>>() {
            @Override
            public void onSuccess(BaseBean<ChatTokenBean> baseBean) {
                mWilfFire = baseBean.data;
                connectWildFire(baseBean.data.getAccount(), mWilfFire.getToken());
                AppSpUtil.setChatNeedDisconnect(false);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Refuses to connect with an empty account or token, logging which one was empty.
     */
    private void connectWildFire(String account, String wfToken) {
        if (TextUtils.isEmpty(account)) {
            LogUtils.e("用户id为空");
            return;
        }
        if (TextUtils.isEmpty(wfToken)) {
            LogUtils.e("用户Token为空");
            return;
        }
        ChatManager.Instance().connect(account, wfToken);
        LogUtil.d("connect====account:" + account);
    }

    /**
     * Opens the scanner only when checkAndApplyfPermissionActivity returns true for the camera.
     */
    private void generalScan() {
        String[] permissions = {Manifest.permission.CAMERA};
        if (PermissionUtils.checkAndApplyfPermissionActivity(getActivity(), permissions, 1)) {
            Intent intent = new Intent(getActivity(), MyZxingActivity.class);
            startActivityForResult(intent, REQUEST_SCANCODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_MINE) {
                AppSpUtil.getOpenPtt();
                if (mOilChatPTTBean != null) {
                    queryOilChatPTT();
                }
            } else if (requestCode == REQUEST_SCANCODE) {
                if (data == null) {
                    return;
                }
                String scanResult = data.getStringExtra("SCAN_RESULT");
                String result = CommonUtil.parserDeviceCode(scanResult);
                int textIndex = result.indexOf("\n");
                // Strips a newline only when it is the first and last character of its kind at the
                // end, so "abc\n" becomes "abc" while "a\nb" is left as is.
                if (textIndex > 0 && textIndex == result.length() - 1) {
                    result = result.replace("\n", "");
                }
                if (MatcherUtils.isHttpUrl(result)) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("weburl", result);
                    startActivity(intent);
                } else if (!isUserGroupCode(result)) {
                    String url = null;
                    try {
                        url = "http://www.baidu.com/s?&ie=utf-8&oe=UTF-8&wd=" + URLEncoder.encode(scanResult, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("weburl", url);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Accepts only a three-part split on '_' whose first part is kaizhenhaoCode; the second part
     * is the code id and the third the type. It starts the lookup as a side effect. If the split
     * throws, elements stays null and the text is not treated as a code.
     */
    private boolean isUserGroupCode(String result) {
        if (result != null) {
            String[] elements = null;
            try {
                elements = CommonUtil.yxStringSplit(result, '_');
            } catch (Exception e) {
            }
            if ((elements != null) && (elements.length == 3) && (elements[0].equals("kaizhenhaoCode"))) {
                getQrcodeInfo(Integer.parseInt(elements[1]), Integer.parseInt(elements[2]));
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the scanned code id. With rc 1, type 1 opens the person page for the returned id
     * and type 2 the join-group page; other types do nothing.
     */
    private void getQrcodeInfo(int codeId, int type) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("codeid", codeId);
        addDisposable(ApiManager.getApiService().getQrcodeInfo(map), new BaseObserver<QrcodeBean>() {
            @Override
            public void onSuccess(QrcodeBean bean) {
                showComplete();
                if (bean.rc == 1) {
                    if (type == 1) {
                        gotoUserInfo(bean.getInfoid());
                    } else if (type == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("groupId", bean.getInfoid());
                        startActivity(JoinGroudInfoActivity.class, intent);
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                ToastUtil.showToast(msg);
            }
        });
    }

    private void gotoUserInfo(int uid) {
        Intent intent = new Intent(getActivity(), ChatPersonInfoActivity.class);
        intent.putExtra("BUNDLE_ID", uid);
        intent.putExtra("fromQrcode", true);
        startActivity(intent);
    }

    /**
     * Stores the guide text only when the reply has rc 1 and data; failures show a toast only for
     * non-empty messages.
     */
    private void getOperationGuide() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getOperationGuide(map), new BaseObserver<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> baseBean) {
                showComplete();
                if (baseBean != null && baseBean.rc == 1 && baseBean.data != null) {
                    AppSpUtil.setOperation(CommonUtil.isNullString(baseBean.data));
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                if (CommonUtil.isNullString(msg).length() > 0) {
                    showToast(msg);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshUserInfoEvent event) {
        getUserInfo();
    }

    /**
     * Refreshes both the stored JSON and mUserInfo; a failure keeps the old copy.
     */
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().userInfo(map), new BaseObserver<BaseBean<UserInfo>>() {
            @Override
            public void onSuccess(BaseBean<UserInfo> baseBean) {
                if (baseBean != null) {
                    AppSpUtil.setUserInfo(GsonUtils.toJsonString(baseBean.data));
                    mUserInfo = baseBean.data;
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrivingRecordEvent(DrivingRecordEvent event) {
        YXLog.i(TAG, "DriMode  mNeedRecvDriveReco=" + mNeedRecvDriveReco, true);
        if (!mNeedRecvDriveReco) return;

        if (event != null) {

            if (event.type == 0) {
                if (!XXPermissions.isHasPermission(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtil.showToast("请先开启录音权限");
                    return;
                }
                if (isGroupMute()) {
                    ToastUtil.showToast("您已被群主禁言");
                    return;
                }
                if (bCanPtt)
                    dealPttAction(event.type);
                else
                    dealRecordAction(event.type);
            } else if (event.type == 1) {
                if (bCanPtt)
                    dealPttAction(event.type);
                else
                    dealRecordAction(event.type);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvDriveRecoEvent(RecvDriveRecoEvent event) {
        // Other screens use this to stop or resume this screen's handling of talk input and spoken
        // notices.
        mNeedRecvDriveReco = event.isNeedRecv();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceGroupEvent(RefreshGroupSet event) {
        if (event != null) {
            if (event.getCurrentChannel() == 1) {
                queryFriendList2();
            }
        }
    }

    /**
     * Starts the aimless, weather and area-alert services, sets up keep-alive and registers the
     * one-pixel receiver. stopAllService undoes everything except keep-alive.
     */
    public void startAllService(Context context) {
        YXLog.i(TAG, "startAllService 巡航", true);
        Intent intent = new Intent();
        intent.setClass(context, AimlessService.class);
        startService(intent);

        Intent intent2 = new Intent();
        intent2.setClass(context, WeatherService.class);
        startService(intent2);

        Intent intent4 = new Intent();
        intent4.setClass(context, AreaAlertService.class);
        startService(intent4);

        initKeepLive();
        TranspOnePixelManager.getInstance().registerTranspOnePixelReceiver(context);
    }

    public void stopAllService(Context context) {
        YXLog.i(TAG, "stopAllService 巡航", true);
        Intent intent = new Intent();
        intent.setClass(context, AimlessService.class);
        stopService(intent);

        Intent intent2 = new Intent();
        intent2.setClass(context, WeatherService.class);
        stopService(intent2);

        Intent intent4 = new Intent();
        intent4.setClass(context, AreaAlertService.class);
        stopService(intent4);

        TranspOnePixelManager.getInstance().unregisterTranspOnePixelReceiver(context);
    }

    @Override
    public void OnMyAimless(String content, int type, int meter, int truckLimitSpeed, double lon, double lat) {
        YXLog.i(TAG, "高德巡航回调 " + content + " type=" + type + " meter=" + meter + " limitSpeed=" + truckLimitSpeed + " lon=" + lon + " lat=" + lat, true);
        switch (type) {
            case 72:
                playRoadInfo(type, -1, content, 120, true);
                break;

            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 31:
            case 33:
                sendAddTraffInfo(new Traffsign(0, 0, lon, lat, type, truckLimitSpeed));
                playRoadInfo(type, -1, content, 10, true);
                break;
            default:
                YXLog.i(TAG, "高德巡航回调， 非行车安全内容不播报", true);
                break;
        }
    }

    private void checkUpdate() {
        // Runs the Bugly upgrade check four seconds after the UI is built, on the main thread. The
        // subscription goes into compositeDisposable with the screen's other work.
        Observable.timer(4, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Long value) {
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

    /**
     * Fetches this user's live-talk status and switches the input path. With isPtt 1, the button
     * gets buttonPttListener, the label changes unless muted, and the PTT client is set up.
     * Otherwise the record listener returns and live talk is disabled on the conversation. An
     * unauthorized status (0) also offers to enable it. It is called again after channel,
     * Bluetooth or profile changes.
     */
    private void queryOilChatPTT() {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("uid", AppSpUtil.getUid());
        map.put("iccid", "");
        addDisposable(ApiManager.getApiService().getOilChatPTT(map), new BaseObserver<BaseBean<OilChatPTTBean>>() {
            @Override
            public void onSuccess(BaseBean<OilChatPTTBean> baseBean) {
                mOilChatPTTBean = baseBean.data;
                if (mOilChatPTTBean != null) {
                    if (mOilChatPTTBean.getPttAuthorized() == 0) {
                        showPttTipDialog();
                    }
                    if (mOilChatPTTBean.getIsPtt() == 1) {
                        bCanPtt = true;
                        mBtnRecord.setOnTouchListener(buttonPttListener);
                        if (!isGroupMute())
                            mTvRecord.setText(getString(R.string.ptt_talk_main));
                        initPttClient();
                    } else {
                        bCanPtt = false;
                        mBtnRecord.setOnTouchListener(mButtonListener);
                        if (!isGroupMute())
                            mTvRecord.setText(getString(R.string.pressdown_talk_main));

                        // Also covers a channel switched away from live talk, so the old
                        // conversation stops sending live audio.
                        if (mConversation != null) {
                            PTTClient.getInstance().setEnablePtt(mConversation, false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Confirming enables live talk on the server and then re-reads the status; choosing later does
     * nothing.
     */
    private void showPttTipDialog() {
        new PttTipDialog(this, new PttTipDialog.confirmListener() {
            @Override
            public void onConfirmClick() {
                openOilChatPTT();
            }

            @Override
            public void sayLatterClick() {
            }
        }).show();
    }

    private void openOilChatPTT() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().openOilChatPTT(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                showToast("开启实时对讲成功！");
                queryOilChatPTT();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    private View.OnTouchListener buttonPttListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            dealPttAction(event.getAction());
            return false;
        }
    };

    /**
     * Touch and event presses reset mIsFromBT so that onStartTalking plays the start chime.
     */
    private void dealPttAction(int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            mIsFromBT = false;
            pttActionDown();
        } else if (action == MotionEvent.ACTION_UP) {
            pttActionUp();
        }
    }

    /**
     * Requires a channel and expects mOilChatPTTBean to be loaded. It goes on only when both
     * service dates are non-empty and seconds remain. The real request is posted 10 ms later, so a
     * release within that window cancels it in pttActionUp.
     */
    private void pttActionDown() {
        CommonUtil.onEventObject("drive_mode_talk");
        if (mConversation == null || (mGroupBean == null && mFriendBean == null)) {
            showToast("请设置一个对讲频道！");
            return;
        }
        String starDate = mOilChatPTTBean.getStarDate();
        String endDate = mOilChatPTTBean.getEndDate();
        if (!TextUtils.isEmpty(starDate) && !TextUtils.isEmpty(endDate)) {
            if (mRemainingTime <= 0) {
                ToastUtil.showToast(R.string.ptt_time_end);
                return;
            }
            if (mPttHandler != null) {
                mPttHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLongPress = true;
                        checkPttPermition();
                    }
                }, 10);
            }
        }

    }

    /**
     * Cancels a pending request, clears the hold flag and releases the floor if talking.
     */
    private void pttActionUp() {
        if (mPttHandler != null) {
            mPttHandler.removeCallbacksAndMessages(null);
        }
        isLongPress = false;
        if (isTalking) {
            YXLog.i(TAG, "DriMode  stopTalk", true);
            stopTalk();
        }
    }

    /**
     * Asks PTTClient for the floor on the current conversation. While talking, audio is saved as
     * PTT-flagged sound messages, which onSendSuccess counts. The start, end and failure callbacks
     * drive chimes, the talk timer and the speaker list.
     */
    private void requestTalk() {
        mPttHandler.removeCallbacks(() -> hideTalking());
        YXLog.i(TAG, "DriMode  requestTalk", true);
        PTTClient.getInstance().requestTalk(mConversation, new TalkingCallback() {
            @Override
            public SoundMessageContent onCreateSoundMessageContent(String localPath) {
                SoundMessageContent content = new SoundMessageContent(localPath);
                content.setPtt(true);
                return content;
            }

            @Override
            public void onStartTalking(Conversation conversation) {
                YXLog.i(TAG, "DriMode  onStartTalking", true);
                // A Bluetooth press already heard ptt_begin in check(), so the chime is skipped
                // here.
                if (!mIsFromBT)
                    playRaw(R.raw.ptt_begin, false);
                startPttTalkTimer();
                if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getPhone())) {
                    String nickName = "";
                    String headUrl = "";
                    if (mFriendBean == null) {
                        ChatGroupMemberBean bean = getMemberInfo(mUserInfo.getPhone());
                        if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                            nickName = bean.getName();
                        }
                        if (bean != null && !TextUtils.isEmpty(bean.getImgUrl())) {
                            headUrl = bean.getImgUrl();
                        }
                    } else {
                        nickName = mUserInfo.getNickName();
                        String profile = mUserInfo.getProfile();
                        if (profile != null) {
                            headUrl = profile.substring(profile.indexOf("/image") + 1);
                        }
                    }
                    // Shows the user as the first speaker, named from the group list or the user's
                    // own profile.
                    dealPttSpeaker(1, new PttInfoBean(System.currentTimeMillis(), nickName, headUrl, mUserInfo.getPhone(), true));
                    YXLog.i(TAG, "自己对讲 onStartTalking name = " + nickName + "  url = " + headUrl, true);
                }
                startTime = System.currentTimeMillis();
                isTalking = true;
            }

            @Override
            public void onTalkingEnd(Conversation conversation, int lostType) {
                cancelPttTalkTimer();
                playRaw(R.raw.ptt_end, false);
                stopTalk();
                LogUtil.d("SoundMessageContent -- onTalkingEnd");
            }

            @Override
            public void onRequestFail(Conversation conversation, int errorCode) {
                YXLog.i(TAG, "DriMode  onRequestFail errorCode=" + errorCode, true);
                // Error codes -2 and -3 get the busy-mic toast; every failure plays the stop
                // chime.
                if (errorCode == -2 || errorCode == -3)
                    ToastUtil.showToast("麦被占用 " + errorCode);
                playRaw(R.raw.ptt_stop, false);
            }

            @Override
            public void onAmplitudeUpdate(int amplitude) {
            }
        });
    }

    /**
     * Returns at once unless talking, so the talk timer, the release key and onTalkingEnd can all
     * call it.
     */
    private void stopTalk() {
        if (!isTalking) {
            return;
        }
        if (mConversation != null) {
            YXLog.i(TAG, "DriMode  releaseTalking", true);
            PTTClient.getInstance().releaseTalking(mConversation);
        }
        hideTalking();
        isTalking = false;
    }

    /**
     * Removes the user's own entry from the speaker list and stops the talk timer.
     */
    private void hideTalking() {
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getPhone()))
            dealPttSpeaker(2, new PttInfoBean(System.currentTimeMillis(), "", "", mUserInfo.getPhone(), false));
        cancelPttTalkTimer();
        isCountDown = false;
    }

    /**
     * Polls every 100 ms while talking. Past maxDuration minus countDown it sets isCountDown; with
     * a 60 000 ms limit that happens 50 s in. It stops rescheduling once the limit passes or
     * talking ends.
     */
    private void tick() {
        if (isTalking) {
            long current = System.currentTimeMillis();
            if (current - startTime > maxDuration) {
                return;
            }
            if (current - startTime > (maxDuration - countDown)) {
                isCountDown = true;
                int countDownSecond = (int) ((maxDuration - (current - startTime)) / 1000);
                countDownSecond = Math.max(countDownSecond, 1);
            }
            mPttHandler.postDelayed(() -> tick(), 100);
        }
    }

    /**
     * Sets up live talk for the current conversation: a fixed 60 s server-side limit, maxDuration
     * from the stored talk time, PTT enabled when the status allows, and a callback that keeps the
     * speaker list up to date. A start in the current channel plays a chime only while playback is
     * on; ends are applied whatever the conversation.
     */
    private void initPttClient() {
        if (mPttHandler == null) {
            mPttHandler = new Handler();
        }
        PTTClient.getInstance().setConversationMaxSpeakTime(mConversation, 60, new GeneralCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(int errorCode) {

            }
        });
        maxDuration = AppSpUtil.getTalkTime(true) * 1000;
        if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
            PTTClient.getInstance().setEnablePtt(mConversation, true);
        }
        PTTClient.getInstance().setPttCallback(new PttCallback() {
            @Override
            public void didUserStartTalking(Conversation conversation, String userId) {
                if (conversation.target.equals(mGroupId) || conversation.target.equals(mFriendId)) {
                    if (playState == 1) playRaw(R.raw.ptt_play, false);
                    String nickName = "";
                    String headUrl = "";
                    if (mFriendBean == null) {
                        ChatGroupMemberBean bean = getMemberInfo(userId);
                        if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                            nickName = bean.getName();
                        }
                        if (bean != null && !TextUtils.isEmpty(bean.getImgUrl())) {
                            headUrl = bean.getImgUrl();
                        }
                    } else {
                        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getPhone()) && mUserInfo.getPhone().equals(userId)) {
                            nickName = mUserInfo.getNickName();
                            String profile = mUserInfo.getProfile();
                            if (profile != null) {
                                headUrl = profile.substring(profile.indexOf("/image") + 1);
                            }
                        } else {
                            nickName = mFriendBean.getName();
                            headUrl = mFriendBean.getImageUrl();
                        }
                    }
                    YXLog.i(TAG, "有人对讲 didUserStartTalking name = " + nickName + "  url = " + headUrl, true);
                    if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getPhone()) && mUserInfo.getPhone().equals(userId)) {
                        dealPttSpeaker(1, new PttInfoBean(System.currentTimeMillis(), nickName, headUrl, userId, true));
                    } else {
                        dealPttSpeaker(1, new PttInfoBean(System.currentTimeMillis(), nickName, headUrl, userId, false));
                    }
                }
            }

            @Override
            public void didUserEndTalking(Conversation conversation, String userId) {
                dealPttSpeaker(2, new PttInfoBean(System.currentTimeMillis(), "", "", userId, false));
            }

            @Override
            public void didUserAmplitudeUpdate(Conversation conversation, String userId, int amplitude) {
            }

            @Override
            public void didReceiveData(Conversation conversation, String userId, String data) {
            }
        });
    }

    /**
     * With microphone and storage granted, it requests the floor at once. Otherwise it only asks
     * for the permissions; granting them does not start talking, so the user has to press again.
     */
    private void checkPttPermition() {
        if (isKikOut) {
            showToast("您当前已被移出群聊");
            return;
        }

        if (XXPermissions.isHasPermission(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestTalk();
        } else {
            XXPermissions.with(this)
                    .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            if (!all) {
                                ToastUtil.showToast("部分权限未正常授予,请重新授权");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            if (never) {
                                ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(DrivingModeActivity.this);
                            } else {
                                ToastUtil.showToast("获取权限失败");
                            }
                        }
                    });
        }
    }

    /**
     * Looks members up by account in the list getGroupMember set. Returns null for non-members
     * and while that list has not been loaded.
     */
    private ChatGroupMemberBean getMemberInfo(String phone) {
        if (memberList == null) return null;
        for (int i = 0; i < memberList.size(); i++) {
            ChatGroupMemberBean groupMemberBean = memberList.get(i);
            if (groupMemberBean.getAccount().equals(phone)) {
                return groupMemberBean;
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBTConnListenerEvent(BTConnListenerEvent event) {
        initBT();
        if (mOilChatPTTBean != null) {
            queryOilChatPTT();
        }
    }

    /**
     * Bluetooth key events arrive as strings. A message containing both MAIN_KEY_LONG and
     * MAIN_KEY_UP is ignored. While phone navigation is open over this screen it handles the key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBTEvent(BTMessageEvent event) {
        if (!mNeedRecvDriveReco) return;
        String msg = event.getMsg();
        if (!TextUtils.isEmpty(msg)) {
            if (msg.contains("MAIN_KEY_LONG") && msg.contains("MAIN_KEY_UP")) {
                return;
            }
            if (msg.contains("MAIN_KEY_LONG")) {
                if (isGroupMute()) {
                    ToastUtil.showToast("您已被群主禁言");
                    return;
                }
                // A fresh long press resets the recording-error count before opening the Bluetooth
                // SCO audio link.
                mCountError = 0;

                BluetoothManagerUtils.getInstance(DrivingModeActivity.this).openBTSco();

            } else if (msg.contains("MAIN_KEY_UP")) {
                isLongPress = false;
                cancelLongPressTimer();
                if (bCanPtt)
                    pttActionUp();
                else {
                    if (isRecord && mRecordPop != null) {
                        mRecordPop.stopRecord(false);
                    }
                }
            } else if (msg.contains("RECORD_ERROR")) {
                // Counting from zero, the first eleven errors only increment the count. The
                // twelfth closes SCO, discards any recording, asks the user to press again and
                // restarts the count at one.
                if (mCountError > 10) {
                    mCountError = 0;
                    BluetoothManagerUtils.getInstance(DrivingModeActivity.this).closeBTSco();
                    isLongPress = false;
                    cancelLongPressTimer();
                    if (isRecord && mRecordPop != null) {
                        mRecordPop.stopRecord(true);
                    }
                    showToast("蓝牙麦克风未成功开启，请重新按住说话！");
                }
                mCountError++;
            }
        }
    }

    private int mCountError;

    /**
     * Runs only on Android 6+ and only when the app already ignores battery optimization. It sets
     * up a resident foreground-service keep-alive that also starts Service1 on boot.
     */
    private void initKeepLive() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean ignoringBatteryOptimizations = isIgnoringBatteryOptimizations();
            if (ignoringBatteryOptimizations) {
                // 构建前台服务的配置.
                KeepAliveConfigs configs = new KeepAliveConfigs(new KeepAliveConfigs.Config(getPackageName() + ":resident", Service1.class.getCanonicalName()));

                // 忽略电池优化
                configs.ignoreBatteryOptimization();

                //设置开机自启.
                configs.setOnBootReceivedListener(new KeepAliveConfigs.OnBootReceivedListener() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        context.startService(new Intent(context, Service1.class));
                    }
                });

                KeepAlive.init(App.getContext(), configs);
            }
        }
    }

    private boolean isIgnoringBatteryOptimizations() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return powerManager != null ? powerManager.isIgnoringBatteryOptimizations(getPackageName()) : false;
    }

    /**
     * Loads remaining seconds. A failure or empty reply leaves mRemainingTime at its initial 0,
     * which blocks recording and talking.
     */
    private void queryPttUseInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().queryPttUseInfo(map), new BaseObserver<BaseBean<PttUseInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<PttUseInfoBean> baseBean) {
                if (baseBean.data != null) {
                    mRemainingTime = baseBean.data.getRemainingTime();
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
            }
        });
    }

    /**
     * Reports seconds used, type 1 from sendAudioFile and type 2 for live-talk messages; only
     * failures are shown.
     */
    private void uploadPttTalkTime(int talkTime, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("talkTime", talkTime);
        map.put("type", type);
        addDisposable(ApiManager.getApiService().uploadPttTalkTime(map), new BaseObserver<BaseBean>() {
            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
            }
        });
    }

    //type 1：开始讲话，其他：结束讲话
    private synchronized void dealPttSpeaker(int type, PttInfoBean bean) {
        if (type == 1) {
            addPttSpeaker(bean);
        } else {
            removePttSpeaker(bean.getPhoneNum());
        }
        mPttAdapter.notifyDataSetChanged();
        if (mPttList.size() > 0) {
            if (mPttList.size() == 1) {
                setStartTime();
            }
        } else {
            setStopTime();
        }
    }

    /**
     * Example: with [me, A, B] showing and C starting, C goes to index 1, giving [me, C, A, B],
     * which is trimmed to [me, C, A]. A speaker already listed is ignored. Entries started more
     * than 60 s ago are dropped after every insert.
     */
    private void addPttSpeaker(PttInfoBean bean) {
        bean.setMaxTalkTime(AppSpUtil.getTalkTime(true));
        if (mPttList.size() > 0) {
            for (int i = 0; i < mPttList.size(); i++) {
                PttInfoBean item = mPttList.get(i);
                if (!TextUtils.isEmpty(bean.getPhoneNum()) && bean.getPhoneNum().equals(item.getPhoneNum())) {
                    return;
                }
            }
            //自己讲话时始终排在第一位
            if (mPttList.get(0).isMine()) {
                mPttList.add(1, bean);
            } else {
                mPttList.add(0, bean);
            }
        } else {
            mPttList.add(0, bean);
        }
        //最多显示3个
        while (mPttList.size() > 3) {
            mPttList.remove(3);
        }
        //移除超过60秒的记录
        for (int i = 0; i < mPttList.size(); i++) {
            PttInfoBean item = mPttList.get(i);
            if (System.currentTimeMillis() - item.getStartTime() > 60000) {
                mPttList.remove(i);
                i--;
            }
        }
        YXLog.i(TAG, "addPttSpeaker phoneNum=" + bean.getPhoneNum() + " size=" + mPttList.size(), true);
    }

    /**
     * Removes every entry for the phone number (none for an empty one), then any entry older than
     * 60 s.
     */
    private void removePttSpeaker(String phoneNum) {
        for (int i = 0; i < mPttList.size(); i++) {
            PttInfoBean item = mPttList.get(i);
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.equals(item.getPhoneNum())) {
                mPttList.remove(i);
                i--;
            }
        }
        //移除超过60秒的记录
        for (int i = 0; i < mPttList.size(); i++) {
            PttInfoBean item = mPttList.get(i);
            if (System.currentTimeMillis() - item.getStartTime() > 60000) {
                mPttList.remove(i);
                i--;
            }
        }
        YXLog.i(TAG, "removePttSpeaker phoneNum=" + phoneNum + " size=" + mPttList.size(), true);
    }

    /**
     * Posts the ticker with a one-second delay; dealPttSpeaker calls this when the list holds a
     * single speaker.
     */
    public void setStartTime() {
        if (mHandler != null && runnable != null) {
            mHandler.postDelayed(runnable, 1000);
        }
    }

    public void setStopTime() {
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Saves group count, talk limit and VIP level. The saved limit feeds AppSpUtil.getTalkTime,
     * which the talk timer and speaker list use.
     */
    private void queryMyVipInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().queryMyVipInfo(map), new BaseObserver<BaseBean<MyVipBean>>() {
            @Override
            public void onSuccess(BaseBean<MyVipBean> baseBean) {
                if (baseBean.data != null) {
                    AppSpUtil.setGroupNum(baseBean.data.getGroupNum());
                    AppSpUtil.setTalkTime(baseBean.data.getLimitTime());
                    AppSpUtil.setVipLevel(baseBean.data.getVipLevel());
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
            }
        });
    }

    /**
     * Replaces any running talk timer with one that fires after the stored talk time in seconds
     * (60 gives 60 000 ms). If still talking then, it stops the talk through message 10088.
     */
    private void startPttTalkTimer() {
        cancelPttTalkTimer();
        if (mPttTalkTimer == null) {
            mPttTalkTimer = new Timer();
            mPttTalkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    YXLog.i(TAG, "mPttTalkTimer timeout " + AppSpUtil.getTalkTime(true), true);
                    cancelPttTalkTimer();
                    if (isTalking) {
                        mHandler.sendEmptyMessage(10088);
                    }
                }
            }, AppSpUtil.getTalkTime(true) * 1000);
        }
    }

    private void cancelPttTalkTimer() {
        if (mPttTalkTimer != null) {
            YXLog.i(TAG, "mPttTalkTimer.cancel()", true);
            mPttTalkTimer.cancel();
            mPttTalkTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoadShareEvent(RoadShareEvent event) {
        addDrivingInfo(event.getContent());
    }

    /**
     * Adds the notice to the top of the feed with the current time, refreshes and scrolls through
     * message 10085, and saves it to the tip database so it appears in later history.
     */
    private void addDrivingInfo(String content) {
        DrivingInfoBean infoBean = new DrivingInfoBean();
        infoBean.setTime(CommonUtil.getDateTime());
        infoBean.setContent(content);
        mList.add(0, infoBean);
        mHandler.sendEmptyMessage(10085);
        YXLog.i(TAG, "addDrivingInfo " + content, true);
        TipInfoFormDB.getInstance().add(content, CommonUtil.getDateTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherEvent(WeatherEvent event) {
        mWeather = event.getWeather();
        mHandler.sendEmptyMessage(10083);
        if (!AimlessService.getInstance().isAMapNaving()) {
            playRoadInfo(-1, 103, WeatherUtil.getWeatherStr(mWeather), 200, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonTTSEvent(CommonTTSEvent event) {
        TTSPlayManager.getInstance().Go2PlayTTS(event.getLevel(), event.getContent(), event.getTimeOut(), event.isLimit());
        if (event.isShow()) {
            addDrivingInfo(event.getContent());
        }
    }

    @Override
    public void onUpdateEngineStatus(EngineStatus engineStatus) {

    }

    @Override
    public void onUpdateMapDataInfo(ADASMsg adasMsg) {
        Log.i(TAG, "地图引擎回调 onUpdateMapDataInfo");
        if (adasMsg != null) {
            handleTraffInfo(adasMsg);
        }
    }

    @Override
    public void onUpdateCANMsg(int i, byte[] bytes) {
    }

    @Override
    public void onUpdateCityCode(GpsInfo gpsInfo, int i) {
        if (gpsInfo != null) {
            YXLog.i(TAG, "onUpdateCityCode " + gpsInfo.toString() + " " + i, true);
        }
    }

    @Override
    public boolean onUpdateLog(String s, String s1) {
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1)) {
            YXLog.i(s, s1, true);
        }
        return true;
    }

    /**
     * 初始化地图引擎
     */
    private void initMapEngine() {
        YXLog.i(TAG, "YXMapEngine initMapEngine", true);
        YXMapEngine.getInstance().setMapDataListener(this);
        YXMapEngine.getInstance().setUpdateUrl(AppSpUtil.getServerAddress() + "update/getAccountMapVersion.do");
        YXLog.i(TAG, "YXMapEngine setUpdateUrl " + (AppSpUtil.getServerAddress() + "update/getAccountMapVersion.do"), true);
        String phoneNum = "13000000000";
        String userString = AppSpUtil.getUserInfo();
        if (!TextUtils.isEmpty(userString)) {
            UserInfo userInfo = GsonUtils.strToJavaBean(userString, UserInfo.class);
            if (userInfo != null) {
                phoneNum = userInfo.getPhone();
            }
        }
        YXLog.i(TAG, "YXMapEngine initMapEngine phoneNum=" + phoneNum, true);
        YXMapEngine.getInstance().open(getExternalFilesDir(null).getAbsolutePath() + "/mapdata", EngineMode.ADAS_MSG, true, phoneNum);
        YXLog.i(TAG, "YXMapEngine open " + getExternalFilesDir(null).getAbsolutePath(), true);
    }

    /**
     * Logs every fix. Only for positive longitude and latitude and a bearing from 0 to 360 does it
     * convert GCJ-02 to WGS-84, save a track line locally and push the fix to the engine;
     * mCurSpeed is updated only on that path. time is System.nanoTime in whole seconds, a
     * monotonic count rather than wall-clock time.
     */
    private void updateInfoToMapEngine(AMapNaviLocation location) {
        final double lon = location.getCoord().getLongitude();
        final double lat = location.getCoord().getLatitude();
        final double bearing = location.getBearing();
        final double speed = location.getSpeed();
        final double altitude = location.getAltitude();
        final double accuracy = location.getAccuracy();
        int time = (int) (System.nanoTime() / 1000000000);
        String text = CommonUtil.getDateTime() + "  " + "AMapNaviLocation" + "  " +
                "lon=" + lon + "," + "lat=" + lat + "," + "direction=" + bearing + "," +
                "speed=" + speed + "," + "alt=" + altitude + "," + "accuracy=" + accuracy + ","
                + "time=" + time;
        YXLog.i(TAG, text, true);
        if (lon > 0.0 && lat > 0.0 && bearing >= 0 && bearing <= 360) {
            //高德坐标转WGS84
            double lat_wgs = GCJ2WGSUtils.WGSLat(lat, lon);
            double lon_wgs = GCJ2WGSUtils.WGSLon(lat, lon);
            LogUtil.saveDataToLocal(lon_wgs + "," + lat_wgs + "," + bearing + "," + speed + "," + accuracy + "," + time + "," + CommonUtil.getDateTime2(), 2);

            final GpsInfo gpsinfo = new GpsInfo(lon_wgs,
                    lat_wgs,
                    bearing,
                    speed,
                    altitude,
                    accuracy,
                    time
            );
            mCurSpeed = speed;
            YXMapEngine.getInstance().updateGPSInfo(gpsinfo);
        }
    }

    private void addTraffMark(Traffsign traffsign) {
        if (traffsign != null) {
            addMarker(new LatLng(traffsign.lat_start, traffsign.lon_start), traffsign.limit, traffsign.type);
        }
    }

    /**
     * Does nothing, not even logging to the feed, while AMap is navigating. Otherwise it maps the
     * engine type with EcoUtil, speaks only if camera speech is on, and always adds non-empty text
     * to the feed.
     */
    private void playCameraInfo(int eventType, String content) {
        YXLog.i(TAG, "playCameraInfo", true);
        boolean isAMapNaving = AimlessService.getInstance().isAMapNaving();
        if (isAMapNaving) {
            return;
        }
        int eventTypeTts = EcoUtil.getEcoType(eventType);
        YXLog.i(TAG, "本地巡航 playCameraInfo mSwitchCamera=" + mSwitchCamera + " type=" + eventTypeTts + " content=" + content, true);
        if (!TextUtils.isEmpty(content)) {
            if (mSwitchCamera == 1) {//开关
                playMapTTS(eventTypeTts, content);
            }
            addDrivingInfo(content);//记录播报内容
        }
    }

    /**
     * Types 35, 36, 62, 71 and 74 get level 1; any other type gets 3, or 20 when the text contains
     * 道路. A 10 s timeout with limit on is always used.
     */
    private void playMapTTS(int eventTypeTts, String tip) {
        int ttsLevel;
        switch (eventTypeTts) {
            case 35:
            case 36:
                ttsLevel = 1;
                break;
            case 62:
                ttsLevel = 1;
                break;
            case 71:
                ttsLevel = 1;
                break;
            case 74:
                ttsLevel = 1;
                break;
            default:
                ttsLevel = 3;
                if (tip.contains("道路")) {
                    ttsLevel = 20;
                }
                break;

        }
        TTSPlayManager.getInstance().Go2PlayTTS(ttsLevel, tip, 10, true);
    }

    /**
     * eventType -1 speaks with the caller's level, timeout and limit; any other type delegates to
     * playMapTTS. Speech follows mSwitchRoad, but non-empty text always reaches the feed.
     */
    private void playRoadInfo(int eventType, int ttsLevel, String tip, int timeOut, boolean isLimit) {
        YXLog.i(TAG, "playRoadInfo mSwitchRoad=" + mSwitchRoad + " type=" + eventType + " level=" + ttsLevel + " tipMsg=" + tip + " timeOut=" + timeOut + " limit=" + isLimit, true);
        if (!TextUtils.isEmpty(tip)) {
            if (mSwitchRoad == 1) {
                if (eventType == -1) {
                    TTSPlayManager.getInstance().Go2PlayTTS(ttsLevel, tip, timeOut, isLimit);
                } else {
                    playMapTTS(eventType, tip);
                }
            }
            addDrivingInfo(tip);//记录播报内容
        }
    }

    /**
     * Dispatcher for work produced on timer and SDK threads. 10081 drops a traffic marker, 10083
     * sets the weather icon, 10085 refreshes the feed, 10086 runs check after a confirmed hold,
     * 10087 shows the Bluetooth success toast, 10088 stops talking, 10089 refreshes the mute UI
     * and 10090 closes the menu.
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 10081) {
                    Traffsign traffsign = (Traffsign) msg.obj;
                    if (traffsign != null) {
                        addTraffMark(traffsign);
                    }
                } else if (msg.what == 10083) {
                    // Icon ids of zero or less hide the weather icon.
                    int weatherIcon = IconUtil.getWeatherIcon(mWeather);
                    if (weatherIcon > 0) {
                        mIvWeather.setImageResource(weatherIcon);
                        mIvWeather.setVisibility(View.VISIBLE);
                    } else {
                        mIvWeather.setVisibility(View.GONE);
                    }
                } else if (msg.what == 10085) {
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                    mRlvList.scrollToPosition(0);
                } else if (msg.what == 10086) {
                    check();
                } else if (msg.what == 10087) {
                    showToast("蓝牙连接成功！");
                } else if (msg.what == 10088) {
                    stopTalk();
                } else if (msg.what == 10089) {
                    if (mMuteBean != null) {
                        initMute(mMuteBean.getIsMute(), mMuteBean.getMuteDay(), mMuteBean.getMuteHour(), mMuteBean.getMuteMinute());
                    }
                } else if (msg.what == 10090) {
                    if (mMoreSetPop != null) {
                        mMoreSetPop.dismiss();
                    }
                }
            }
        };
    }

    /**
     * Turns one ADAS update into at most one camera warning from the main pass, plus map markers.
     * Signs are sorted by distance along the path, and only unseen ones between ttsRange and
     * warnRange ahead count. Speed cameras (34, 35, 36, 37, 47) take priority over violation
     * cameras, and the first violation camera is merged with later ones within 1000 m. Counted
     * signs are recorded with enQueue so later updates skip them; a tunnel pass follows.
     */
    private synchronized void handleTraffInfo(ADASMsg adasMsg) {
        Log.i(TAG, "handleTraffInfo");
        List<Traffsign> trafficSigns = adasMsg.getTraffsigns();
        if (trafficSigns != null && trafficSigns.size() > 0) {
            YXLog.i(TAG, "handleTraffInfo trafficSigns.size() > 0", true);
            Collections.sort(trafficSigns, comparator);
            double curSpeed = mCurSpeed;
            double warnRange;
            double ttsRange = 0;
            // Without a valid speed, the warning reach is fixed at 600 m when fc is 1 and 300 m
            // otherwise, and ttsRange stays 0.
            if (curSpeed < 0) {
                if (adasMsg.getFc() == 1) {
                    warnRange = 20 * 30;
                } else {
                    warnRange = 300;
                }
            } else {
                // At 72 km/h: warnRange 600 m, ttsRange 100 m, so the 500 m gap is kept. At 18
                // km/h the 150/25 m pair is widened to 225 m. At 180 km/h the 1500/250 m pair is
                // capped at 1250 m.
                warnRange = curSpeed * 30 / 3.6;//提醒范围
                ttsRange = curSpeed * mTtsPlaySecond / 3.6;//播报范围
                if (warnRange - ttsRange < 200) {
                    warnRange = ttsRange + 200;//播报距离到提醒距离之间至少保持200米
                } else if (warnRange - ttsRange > 1000) {
                    warnRange = ttsRange + 1000;//最远1000米
                }
            }

            List<Traffsign> tempSend = new ArrayList<>();
            StringBuffer sb = new StringBuffer();
            int firstMeter = 0;//第一个点到播报点的距离
            int warnState = 0;//1：测速，2：违章拍照
            int firstType = 0;
            int firstLimit = 0;
            int limitCount = 0;//测速提示的个数
            int combinedCount = 0;//合并的违章拍照个数
            for (int i = 0; i < trafficSigns.size(); i++) {
                Traffsign sign = trafficSigns.get(i);
                if (sign != null) {
                    // Distance ahead of the car: the sign's start offset minus the car's offset on
                    // the same path.
                    int meter = sign.offset_start - adasMsg.getOffset();
                    if (!hasElement(sign.path_index) && meter >= ttsRange && meter < warnRange) {
                        int warnType = 0;
                        if (sign.type == 34 || sign.type == 37 || sign.type == 47) {
                            if (warnState != 1) {
                                firstType = sign.type;
                                firstLimit = sign.limit;
                                // firstMeter is measured beyond the point where the car will be
                                // ttsRange from the sign, not from the car.
                                firstMeter = meter - (int) ttsRange;
                                warnState = 1;
                            }
                            limitCount++;
                            tempSend.add(sign);
                            sendAddTraffInfo(sign);
                        } else if (sign.type == 35 || sign.type == 36) {//区间开始和结束
                            if (warnState != 1) {
                                firstType = sign.type;
                                firstLimit = sign.limit;
                                firstMeter = meter - (int) ttsRange;
                                warnState = 1;
                            }
                            limitCount++;
                            tempSend.add(sign);
                            sendAddTraffInfo(sign);
                        } else if (sign.type == 38 || sign.type == 39 || sign.type == 41 || sign.type == 43
                                || sign.type == 44 || sign.type == 40 || sign.type == 42 || sign.type == 45 || sign.type == 46) {
                            warnType = 1;
                        } else if (sign.type == 48 || sign.type == 49) {
                            // Types 48 and 49 are only recorded as seen; they get no marker and no
                            // announcement.
                            tempSend.add(sign);
                        }


                        // Only the first violation camera, and only while no speed camera has been
                        // found, starts a merge group. Later violation cameras in range are not
                        // recorded and may be announced by a later update.
                        if (warnType == 1 && warnState == 0) {
                            firstType = sign.type;
                            firstLimit = sign.limit;
                            firstMeter = meter - (int) ttsRange;
                            // Pulls in every later sign of types 38-46 that starts less than 1000
                            // m past this one, without the seen or range checks.
                            for (int k = i + 1; k < trafficSigns.size(); k++) {//合并后面相近的违章拍照
                                Traffsign sign2 = trafficSigns.get(k);
                                if (isMerge(sign2, sign)) {
                                    combinedCount++;
                                    tempSend.add(sign2);
                                    sendAddTraffInfo(sign2);
                                }
                            }
                            combinedCount++;
                            tempSend.add(sign);
                            sendAddTraffInfo(sign);
                            warnState = 2;
                        }
                    }
                }
            }

            String pos_hint = "";
            // 7 m gives 10米, 57 m rounds down to 50米, and 370 m to 前方350米.
            if (firstMeter < 10) {
                pos_hint = "10米";
            } else if (firstMeter < 100) {
                pos_hint = (firstMeter / 10) * 10 + "米";
            } else if (firstMeter < 1000) {
                pos_hint = "前方" + (firstMeter / 50) * 50 + "米";
            } else {
                pos_hint = "前方" + (firstMeter / 1000) * 1000 + "公里";
            }
            // One speed camera gets its type phrase and distance; several get a generic phrase.
            // Both add the first camera's limit and any overspeed warning.
            if (warnState == 1) {
                if (limitCount == 1) {
                    playCameraInfo(firstType, pos_hint + getWarnTypeStr(firstType) + getLimitSpeedTip(firstLimit, adasMsg.getFc(), mCurSpeed));
                } else {
                    playCameraInfo(firstType, "前方有多个测速拍照" + getLimitSpeedTip(firstLimit, adasMsg.getFc(), mCurSpeed));
                }
            } else if (warnState == 2) {
                if (combinedCount == 1) {
                    playCameraInfo(firstType, pos_hint + getWarnTypeStr(firstType));
                } else {
                    playCameraInfo(firstType, "前方有多个违法拍照");
                }
            }

            // Recorded after announcing, so the same signs are not repeated in the next update.
            for (int i = 0; i < tempSend.size(); i++) {
                enQueue(tempSend.get(i).path_index);
            }


            //隧道测速播报
            ArrayList<Tunnel> tunnel = adasMsg.getTunnels();
            // Tunnels are merged while each starts less than 200 m after the previous one ends.
            // For example, 1000-1500 and 1650-2000 form one 1000-2000 span, and a next start at
            // 2300 ends the scan.
            if (tunnel != null && tunnel.size() > 0) {
                int count = 0;
                int tunneStart = 0, tunnelEnd = 0;
                for (int i = 0; i < tunnel.size(); i++) {
                    Tunnel sign = tunnel.get(i);
                    if (i == 0) {
                        tunneStart = sign.offset_start;
                        tunnelEnd = sign.offset_end;
                        count++;
                    } else if (sign.offset_start - tunnelEnd < 200) {
                        tunnelEnd = sign.offset_end;
                        count++;
                    } else {
                        break;
                    }
                }//相近的隧道合并

                if (count != 0) {
                    int offset = adasMsg.getOffset();
                    int cameraCount = 0, limitCount2 = 0, cameraLimitMax = 0;
                    for (int i = 0; i < trafficSigns.size(); i++) {
                        Traffsign sign = trafficSigns.get(i);
                        // Applies only when the tunnel start is less than 100 m ahead of the car.
                        // Unseen signs strictly inside it are recorded and marked; those with a
                        // limit count as speed cameras, and the first such limit is kept for the
                        // phrase.
                        if (!hasElement(sign.path_index) && tunneStart - offset < 100 && sign.offset_start > tunneStart && sign.offset_start < tunnelEnd) {
                            enQueue(sign.path_index);
                            if (sign.limit > 0) {
                                cameraCount++;
                                if (cameraLimitMax <= 0)
                                    cameraLimitMax = sign.limit;
                            } else {
                                limitCount2++;
                            }
                            sendAddTraffInfo(sign);
                        }
                    }

                    // Any mix containing a speed camera is announced as type 37 with that limit;
                    // violation cameras alone are announced as type 38.
                    if (cameraCount == 1 && limitCount2 == 0)//隧道内有测速拍照
                    {
                        playCameraInfo(37, "隧道内有测速拍照" + getLimitSpeedTip(cameraLimitMax, adasMsg.getFc(), mCurSpeed));
                    } else if (cameraCount > 1 && limitCount2 == 0)//多个测速
                    {
                        playCameraInfo(37, "隧道内有测速拍照" + getLimitSpeedTip(cameraLimitMax, adasMsg.getFc(), mCurSpeed));
                    } else if (cameraCount > 0 && limitCount2 > 0)//测速和违章
                    {
                        playCameraInfo(37, "隧道内有测速和违章拍照" + getLimitSpeedTip(cameraLimitMax, adasMsg.getFc(), mCurSpeed));
                    } else if (cameraCount == 0 && limitCount2 == 1)//单个违章拍照
                    {
                        playCameraInfo(38, "隧道内有违章拍照");
                    } else if (cameraCount == 0 && limitCount2 > 1)//多个违章拍照
                    {
                        playCameraInfo(38, "隧道内有违章拍照");
                    }
                }

            }
        } else {
            Log.i(TAG, "trafficSigns == null || trafficSigns.size() <= 0");
        }
    }

    /**
     * Ascending by offset_start, so the loop meets nearer signs first.
     */
    Comparator<Traffsign> comparator = new Comparator<Traffsign>() {
        @Override
        public int compare(Traffsign traffsign, Traffsign t1) {
            int result = traffsign.offset_start - t1.offset_start;
            if (result > 0)
                return 1;
            else if (result < 0)
                return -1;
            return 0;
        }
    };

    /**
     * Keeps at most 51 ids: once the list holds 51, the oldest is dropped before the new id is
     * appended.
     */
    public void enQueue(long t_id) {
        for (int i = 0; i < mIdLinkedList.size() - 50; i++) {
            mIdLinkedList.removeFirst();
        }
        mIdLinkedList.addLast(t_id);
    }

    /**
     * Linear search over the remembered ids.
     */
    private boolean hasElement(long id) {
        if (!mIdLinkedList.isEmpty() && mIdLinkedList.size() > 0) {
            for (Long temp : mIdLinkedList) {
                if (id == temp) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True for a violation-type sign (38-46) starting less than 1000 m after the reference sign;
     * because signs are sorted, later signs give a gap of zero or more.
     */
    private boolean isMerge(Traffsign sign2, Traffsign sign) {
        if ((sign2.type >= 38) && (sign2.type <= 46)) {
            int meter = sign2.offset_start - sign.offset_start;
            if (meter < 1000) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty when there is no limit. Limit 80 at 95 km/h gives "，限速80，当前车速95，请减速！"; at 75 km/h it
     * gives just "，限速80".
     */
    private String getLimitSpeedTip(int limit, int fc, double curSpeed) {
        String limitSpeed = "";
        if (limit > 0) {//超速提示
            return "，限速" + getTruckLimit(limit, fc) + overSpeedTip(limit, (int) curSpeed);
        }
        return limitSpeed;
    }

    /**
     * Returns the limit unchanged; fc is ignored.
     */
    private int getTruckLimit(int limit, int fc) {
        return limit;
    }


    //获取行车安全相关事件类型的播报文字，其他类型返回空
    private String getWarnTypeStr(int type) {
        String eventStr = "";
        switch (type) {
            case 5:
                eventStr = "向左急转弯";
                break;
            case 6:
                eventStr = "向右急转弯";
                break;
            case 7:
                eventStr = "反向弯路";
                break;
            case 8:
                eventStr = "连续弯路";
                break;
            case 9:
                eventStr = "上陡坡";
                break;
            case 10:
                eventStr = "下陡坡";
                break;
            case 31:
                eventStr = "事故易发地段";
                break;
            case 33:
                eventStr = "危险路段";
                break;
            case 34:
            case 37:
                eventStr = "有测速";
                break;
            case 35:
                eventStr = "区间测速起点";
                break;
            case 36:
                eventStr = "区间测速终点";
                break;
            case 38:
            case 39:
            case 41:
            case 43:
            case 44:
                eventStr = "有违章拍照";
                break;
            case 40:
                eventStr = "有监控摄像";
                break;
            case 42:
                eventStr = "有闯红灯拍照";
                break;
            case 45:
                eventStr = "有公交专用道拍照";
                break;
            case 46:
                eventStr = "有应急车道拍照";
                break;
            case 47:
                eventStr = "经常有流动测速";
                break;

            default:
                break;
        }

        return eventStr;
    }

    //超速提示
    private String overSpeedTip(int limit, int speed) {
        String highTip = "";
        if (speed <= limit || speed >= 130)
            return highTip;
        highTip = "，当前车速" + speed + "，请减速！";
        return highTip;
    }

    /**
     * Defaults to 1 (on) when nothing is saved.
     */
    private void getSwitchState() {

        mSwitchCamera = SpUtil.getInt("PREFERENCES_DRIVING_CAMERA", 1);
        mSwitchRoad = SpUtil.getInt("PREFERENCES_DRIVING_ROAD", 1);

    }

    /**
     * Markers are added on mHandler's thread through message 10081, whichever thread found the
     * sign.
     */
    private void sendAddTraffInfo(Traffsign sign) {
        android.os.Message message = new android.os.Message();
        message.what = 10081;//添加标记点
        message.obj = sign;
        mHandler.sendMessage(message);
    }

    /**
     * Keeps at most 51 traffic markers: once 51 are held, the oldest is removed from the map
     * before the new one is stored.
     */
    private void saveMarker(Marker marker) {
        for (int i = 0; i < mTraffMarkerList.size() - 50; i++) {
            Marker c_mark = mTraffMarkerList.removeFirst();
            if (c_mark != null) {
                c_mark.remove();
            }
        }
        mTraffMarkerList.addLast(marker);
    }

    /**
     * Ringing silences camera, road and chat speech. Returning to idle turns all three on,
     * whatever they were before, without touching saved preferences. Off-hook changes nothing, so
     * a call answered after ringing stays silent and an outgoing call keeps speech on.
     * Registration errors are only printed.
     */
    private void initTelephone() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                tm.listen(mPhoneStateListener = new PhoneStateListener() {
                              @Override
                              public void onCallStateChanged(int state, String incomingNumber) {
                                  switch (state) {
                                      case TelephonyManager.CALL_STATE_IDLE:
                                          mSwitchCamera = 1;
                                          mSwitchRoad = 1;
                                          playState = 1;
                                          break;
                                      case TelephonyManager.CALL_STATE_OFFHOOK:

                                          break;
                                      case TelephonyManager.CALL_STATE_RINGING:
                                          mSwitchCamera = 0;
                                          mSwitchRoad = 0;
                                          playState = 0;
                                          break;
                                  }
                                  super.onCallStateChanged(state, incomingNumber);
                              }
                          }
                        , PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Connects the Bluetooth device. onPlayDiDi is treated as a confirmed Bluetooth hold and takes
     * the same route as a touch hold, through message 10086 to check().
     */
    private void initBT() {
        YXLog.i(TAG, "initBT", true);
        BluetoothManagerUtils.getInstance(this).openAndConnectBT(new BluetoothManagerUtils.IBluetoothConnectListener() {
            @Override
            public void onError(String msg) {
                YXLog.i(TAG, "initBT onError " + msg, true);
            }

            @Override
            public void onSuccess() {
                YXLog.i(TAG, "initBT onSuccess ", true);
                mHandler.sendEmptyMessage(10087);
            }

            @Override
            public void onPlayDiDi() {
                mIsFromBT = true;
                isLongPress = true;
                mHandler.sendEmptyMessage(10086);
            }
        });
    }

    //车辆导航
    private void carNavPage(boolean isSpeakMode) {
        if (mUserInfo != null) {
            List<UserInfo.BindCar> bindCarList = mUserInfo.getBindCarList();
            UserInfo.BindCar bindCar = null;
            if (bindCarList != null && bindCarList.size() > 0) {
                bindCar = bindCarList.get(0);
            } else {
                bindCar = new UserInfo.BindCar();
            }
            if (bindCar.getAxis() == 0 || TextUtils.isEmpty(bindCar.getCarH()) || bindCar.getCarBrand() == 0 || TextUtils.isEmpty(bindCar.getCarNum()) || TextUtils.isEmpty(bindCar.getCarW())) {
                HintPop hintPop = new HintPop(getActivity(), "车辆信息不完善", "请前往设置\"车辆信息\"，规避车辆禁限行区域。", "去设置");
                UserInfo.BindCar finalBindCar = bindCar;
                hintPop.setOnSureListener(new HintPop.OnSureListener() {
                    @Override
                    public void onSure() {
                        Intent bundle = new Intent();
                        bundle.putExtra("bindCar", finalBindCar);
                        startActivity(EditOwnerVehicleActivity.class, bundle);
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                hintPop.showPopupWindow();
            } else {
                Intent bundle = new Intent();
                bundle.putExtra("bindCar", bindCar);
                bundle.putExtra("isSpeakMode", isSpeakMode);
                startActivity(CarNavigateActivity.class, bundle);
            }
        }
    }

    /**
     * true shows the collapsed state (more functions, up arrow); false shows the open state.
     */
    private void setMoreShow(boolean isShow) {
        if (isShow) {
            mTvMore.setText("更多功能");
            mIvMore.setBackgroundResource(R.mipmap.icon_arrow_up);
        } else {
            mTvMore.setText("收起菜单");
            mIvMore.setBackgroundResource(R.mipmap.icon_arrow_down);
        }
    }

    /**
     * Restarts a five-second timer that dismisses the menu through message 10090.
     */
    private void initMenuTimer() {
        cacelMenuTimer();
        if (mMenuTimer == null)
            mMenuTimer = new Timer();
        mMenuTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                cacelMenuTimer();
                mHandler.sendEmptyMessage(10090);
            }
        }, 5 * 1000);
    }

    private void cacelMenuTimer() {
        if (mMenuTimer != null)
            mMenuTimer.cancel();
        mMenuTimer = null;
    }

    /**
     * Reads ten stored tips between yesterday's midnight and now, starting from mLastTipInfoId,
     * appends them below the feed and moves the cursor to the last row's id. A page of fewer than
     * ten stops further paging; a null result changes nothing.
     */
    private void getHistoryDriveInfo() {
        ArrayList<FormTipInfo> data = TipInfoFormDB.getInstance().getHistToryData(TimeUtils.getLastDate() + " 00:00:00", TimeUtils.getDateTime(), mLastTipInfoId, 10);
        if (data != null) {
            if (data.size() < 10) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
            } else {
                mRefreshLayout.finishLoadMore();
            }
            for (int i = 0; i < data.size(); i++) {
                FormTipInfo info = data.get(i);
                DrivingInfoBean infoBean = new DrivingInfoBean();
                infoBean.setTime(info.getTime());
                infoBean.setContent(info.getContent());
                mLastTipInfoId = info.getId();
                mList.add(infoBean);
                YXLog.i(TAG, "历史驾驶播报 id=" + info.getId() + " time=" + info.getTime() + " content=" + info.getContent(), true);
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Resets the channel, disabling live talk on the old conversation, then picks the first friend
     * flagged as current. It sets the Single conversation, playback state and title, moves the
     * player to the friend channel and queries live-talk status. Its success path then continues
     * with queryGroupList2, even after a friend match.
     */
    private void queryFriendList2() {
        mFriendBean = null;
        mFriendId = "";
        mGroupBean = null;
        mGroupId = "";
        if (mConversation != null) {
            PTTClient.getInstance().setEnablePtt(mConversation, false);
        }
        mConversation = null;
        Map<String, Object> baseMap = new HashMap<>();
        baseMap.put("uid", AppSpUtil.getUid());
        baseMap.put("type", 0);
        addDisposable(ApiManager.getApiService().queryFriendListZH(baseMap), new BaseObserver<BaseBean<List<ChatFriendBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatFriendBean>> baseBean) {
                showComplete();
                List<ChatFriendBean> mList = baseBean.data;
                if (mList != null) {
                    for (ChatFriendBean bean : mList) {
                        if (bean.getCurrentChannel() == 1) {//正在对讲
                            mFriendBean = bean;
                            mFriendId = bean.getWfFriendId();
                            mGroupBean = null;
                            mGroupId = "";
                            mTvTitle.setText("当前对讲：" + mFriendBean.getName());
                            playState = bean.getPlayVoice();
                            mConversation = new Conversation(Conversation.ConversationType.Single, mFriendId);
                            if (AudioPlayer.get().isPlaying()) {
                                AudioPlayer.get().stopPlayer();
                            }
                            AudioPlayer.get().setChannel(Channel.FRIEND_CONVERSATION);
                            queryOilChatPTT();
                            break;
                        }
                    }
                }
                queryGroupList2();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
                showComplete();
            }
        });
    }

    /**
     * A group flagged as current overrides any friend match by clearing the friend fields;
     * members, mute state and the mute timer then load for it. Without such a group, the friend
     * choice stands.
     */
    private void queryGroupList2() {
        Map<String, Object> baseMap = new HashMap<>();
        baseMap.put("uid", AppSpUtil.getUid());
        baseMap.put("type", 0);
        addDisposable(ApiManager.getApiService().getChatGroupListZH(baseMap), new BaseObserver<BaseBean<List<ChatGroupListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupListBean>> baseBean) {
                showComplete();
                List<ChatGroupListBean> list = baseBean.data;
                if (list != null) {
                    for (ChatGroupListBean bean : list) {
                        if (bean.getCurrentChannel() == 1) {//正在对讲
                            mGroupBean = bean;
                            mGroupId = "" + bean.getWfGroupId();
                            mFriendBean = null;
                            mFriendId = "";
                            break;
                        }
                    }
                    if (mGroupBean != null) {
                        getGroupMember(mGroupBean);
                        initMute(mGroupBean.getIsMute(), mGroupBean.getMuteDay(), mGroupBean.getMuteHour(), mGroupBean.getMuteMinute());
                        if (mGroupBean.getIsMute() == 1) {
                            initMuteTimer(mGroupBean.getMuteDay(), mGroupBean.getMuteHour(), mGroupBean.getMuteMinute());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Converts the mute to minutes and ticks every minute after a one-minute delay. For example, 1
     * day 2 h 5 min is 1565; the first tick leaves 1564, stored as 1 day 2 h 4 min. At zero the
     * timer stops and the state becomes unmuted. Each tick posts 10089 so initMute updates the
     * button on mHandler's thread.
     */
    private void initMuteTimer(int muteDay, int muteHour, int muteMinute) {
        cancelMuteTimer();
        mMutePeriodCount = muteDay * 24 * 60 + muteHour * 60 + muteMinute;
        if (mMuteTimer == null) {
            mMuteTimer = new Timer();
            mMuteTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mMutePeriodCount--;
                    if (mMutePeriodCount > 0) {
                        int day = mMutePeriodCount / (24 * 60);
                        int hour = mMutePeriodCount % (24 * 60) / 60;
                        int minute = mMutePeriodCount % (24 * 60) % 60;
                        initMuteBean(1, day, hour, minute);
                    } else {
                        cancelMuteTimer();
                        initMuteBean(0, 0, 0, 0);
                    }
                    mHandler.sendEmptyMessage(10089);
                }
            }, 60 * 1000, 60 * 1000);
        }
    }

    private void cancelMuteTimer() {
        if (mMuteTimer != null) {
            mMuteTimer.cancel();
            mMuteTimer = null;
        }
    }

    /**
     * Reuses one MuteBean, so message 10089 always reads the latest values.
     */
    private void initMuteBean(int isMute, int muteDay, int muteHour, int muteMinute) {
        if (mMuteBean == null) {
            mMuteBean = new MuteBean(isMute, muteDay, muteHour, muteMinute);
        } else {
            mMuteBean.setIsMute(isMute);
            mMuteBean.setMuteDay(muteDay);
            mMuteBean.setMuteHour(muteHour);
            mMuteBean.setMuteMinute(muteMinute);
        }
    }

    /**
     * Mute is read from the talk button's enabled state, which only initMute sets.
     */
    private boolean isGroupMute() {
        if (mBtnRecord.isEnabled())
            return false;
        return true;
    }

    private void uploadFirstVoiceInfo() {
    }

    @Override
    protected String getHeaderTitle() {
        return "驾驶模式";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_driving_mode;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }
}
