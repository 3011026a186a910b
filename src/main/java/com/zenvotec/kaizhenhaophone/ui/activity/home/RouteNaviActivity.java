/*
 * Runs a turn-by-turn navigation screen that is also the voice channel of one group chat. initData
 * starts AMap navigation in GPS or emulator mode and chains server queries: group list, then
 * members, then PTT settings, which set mConversation, mGroupId, playState and bCanPtt. Incoming
 * group messages are filtered and queued into AudioPlayer, whose callbacks update the shared list
 * and the playListComplete flag. Talking goes through RecordPop recordings sent as MP3, or through
 * real-time PTTClient talk; touch, Bluetooth keys and EventBus events all feed one long-press flow
 * through mHandler. Mute state drives the record button and a per-minute countdown.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.NaviType;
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
import com.tencent.bugly.beta.Beta;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.DrivingInfoBean;
import com.zenvotec.kaizhenhaophone.bean.MuteBean;
import com.zenvotec.kaizhenhaophone.bean.MyVipBean;
import com.zenvotec.kaizhenhaophone.bean.OilChatPTTBean;
import com.zenvotec.kaizhenhaophone.bean.PttInfoBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.BTConnListenerEvent;
import com.zenvotec.kaizhenhaophone.bean.event.BTConnectEvent;
import com.zenvotec.kaizhenhaophone.bean.event.BTMessageEvent;
import com.zenvotec.kaizhenhaophone.bean.event.DrivingRecordEvent;
import com.zenvotec.kaizhenhaophone.bean.event.GotoOtherChatEvent;
import com.zenvotec.kaizhenhaophone.bean.event.JpushEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RecvDriveRecoEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshGroupSet;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.MemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.chat.dialog.PttTipDialog;
import com.zenvotec.kaizhenhaophone.chat.player.AudioPlayer;
import com.zenvotec.kaizhenhaophone.chat.player.Channel;
import com.zenvotec.kaizhenhaophone.chat.player.PlayService;
import com.zenvotec.kaizhenhaophone.chat.player.PlayerEventListener;
import com.zenvotec.kaizhenhaophone.chat.recorder.RecordPop;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.good.TTSPlayManager;
import com.zenvotec.kaizhenhaophone.good.util.BluetoothManagerUtils;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.vip.PttUseInfoBean;
import com.zenvotec.kaizhenhaophone.ui.adapter.PttInfoAdapter;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.DrivingModeSetPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.DeviceUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.TimeUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXLog;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;
import com.zenvotec.lame.LameMp3Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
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
 * One object takes navigation, navigation-view, chat receive and send, and audio player callbacks.
 * Many interface methods below have empty bodies because the listener interfaces require every
 * method to be present.
 */
public class RouteNaviActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener, OnReceiveMessageListener, PlayerEventListener, OnSendMessageListener {
    public static final String TAG = RouteNaviActivity.class.getSimpleName();
    /**
     * Obtained from the AMap singleton in initData; onDestroy stops navigation and removes this
     * listener, so only one screen at a time should drive it.
     */
    AMapNavi mAMapNavi;
    /**
     * The map view's lifecycle (onCreate, onResume, onPause, onDestroy) is forwarded by hand from
     * the matching activity callbacks.
     */
    AMapNaviView mAMapNaviView;

    RecyclerView mRlvPtt;
    Button mBtnRecord;
    Button mButtonRight;
    LinearLayout mLayoutRecordWho;
    TextView mTvName;
    TextView mTvDuration;
    ImageView mIvAudio;
    ImageView mIvHead;
    LinearLayout mLiRoot;
    private RecordPop mRecordPop;
    private DrivingModeSetPop mDrivingModeSetPop;
    /**
     * Group voice broadcast switch: 1 means received clips and mute/online notices are spoken, 0
     * means they are not. It is set from the group's play-voice field, flipped by setRing and
     * forced by the phone call state listener.
     */
    private int playState;
    /**
     * Wall-clock time at which the current PTT talk started; tick measures elapsed talk time from
     * it.
     */
    private long startTime;
    /**
     * True from showRecord until the record success or fail callback; while true, onReceiveMessage
     * does not queue new clips and release events stop the recording.
     */
    private boolean isRecord;
    /**
     * Decides in playRaw's completion handler whether Bluetooth SCO is opened, and in
     * onStartTalking whether the begin tone is skipped.
     */
    private boolean mIsFromBT;//是否是蓝牙对讲
    /**
     * Cleared on every release. When the start beep finishes, playRaw reads it to tell a held
     * press (start talking) from one released too early (toast only).
     */
    private boolean mIsLongPress;
    private Timer mLongPressTimer;//长按录音定时器
    LinearLayout mLayoutBottom;
    private Handler mHandler;
    /**
     * Mirrors the last value passed to setUseInnerVoice; onGetNavigationText speaks prompts
     * through TTS only while it is true.
     */
    private boolean mBTConnect;
    private ChatGroupListBean mGroupBean;
    private List<ChatGroupMemberBean> memberList;
    /**
     * Y position at ACTION_DOWN, compared at ACTION_UP to detect an upward cancel swipe.
     */
    private float mLongPressY;
    /**
     * Updated by kickoff notifications; check and checkPttPermition refuse to talk while it is
     * true.
     */
    private boolean isKikOut = false; //是否被踢出群聊
    /**
     * Chat-side group id of the selected group. It stays empty until getGroupMember succeeds, and
     * onReceiveMessage ignores every message while it is empty.
     */
    private String mGroupId = "";
    /**
     * onReceiveMessage resets a flag stuck at false after a timeout so later messages can play
     * again.
     */
    private boolean playListComplete = true; //标记当前语聊播报是否结束,false-正常播放,true-播放结束
    /**
     * Every group message seen or sent during this screen's life. StartPlay and PlayComplete
     * search it to flip isPlaying on the matching entry.
     */
    private List<UiMessage> list = new ArrayList<>();
    /**
     * Group members keyed by account, filled in getGroupMember; used for speaker names, avatars
     * and mute notice text.
     */
    HashMap<String, MemberBean> mMap = new HashMap<>();
    private Conversation mConversation;
    /**
     * Speakers shown in the PTT list: at most three, with this user's own entry kept first.
     */
    private List<PttInfoBean> mPttList = new ArrayList<>();
    /**
     * Talk limit in milliseconds; initPttClient replaces the default with the locally stored talk
     * time.
     */
    private int maxDuration = Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND * 1000;
    /**
     * Length in milliseconds of the final window in which tick sets isCountDown.
     */
    private int countDown = 10000;
    private OilChatPTTBean mOilChatPTTBean;
    private Handler mPttHandler;
    private int mRemainingTime;//剩余时长
    private boolean isTalking;
    private int mCountError;//蓝牙麦克风开启失败次数
    private long mLastClock = 0;  //开始导航的时间
    private PttInfoAdapter mPttAdapter;
    /**
     * Time when playListComplete last went from true to false; the stuck-playback timeout in
     * onReceiveMessage is measured from it.
     */
    private long mPlayCompleteFalseTime;
    /**
     * True when the server reports PTT enabled; picks real-time PTT over recorded clips in every
     * press and release path.
     */
    private boolean bCanPtt = false;
    private Timer mPttTalkTimer;
    private UserInfo mUserInfo;
    /**
     * Set by tick inside the final countdown window and cleared by hideTalking.
     */
    private boolean isCountDown;
    /**
     * onResume refreshes the PTT settings only when this is true and a group is already known.
     */
    private boolean bGotoChatListPage = false;
    private MuteBean mMuteBean;
    private Timer mMuteTimer;
    private int mMutePeriodCount;//禁言周期内的分钟数
    private PhoneStateListener mPhoneStateListener;

    /**
     * super is not called, so the back key only logs and leaves the screen open; leaving goes
     * through onNaviCancel instead.
     */
    @Override
    public void onBackPressed() {
        YXLog.i(TAG, "\u5bfc\u822a\u9875\u9762 onBackPressed", true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_basic_navi;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        YXLog.i(TAG, "\u5bfc\u822a\u9875\u9762 initData", true);
        // Paired with the event posted with false in onDestroy, so other parts of the app know
        // this screen is active.
        EventBus.getDefault().post(new GotoOtherChatEvent(true));
        mAMapNaviView = findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
        try { // AMap 10 declares AMapException here (thrown until the privacy terms are agreed)
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        } catch (com.amap.api.maps.AMapException e) { throw new IllegalStateException(e); }
        mAMapNavi.addAMapNaviListener(this);
        // The voice output is chosen before navigation starts, so the first prompt already goes to
        // the right place.
        setUseInnerVoice(BluetoothManagerUtils.getInstance(App.getContext()).getIsBTConnect());
        // Without the "gps" extra, or with it false, navigation runs as a simulation along the
        // route.
        if (getIntent().getBooleanExtra("gps", false)) {
            mAMapNavi.startNavi(NaviType.GPS);
        } else {
            mAMapNavi.startNavi(NaviType.EMULATOR);
        }
        mUserInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);

        // Clears any Bluetooth connection listener set elsewhere; onDestroy clears it again and
        // posts BTConnListenerEvent.
        BluetoothManagerUtils.getInstance(this).setIBtConnListener(null);

        // Paired with RecvDriveRecoEvent(true) in onDestroy.
        EventBus.getDefault().post(new RecvDriveRecoEvent(false));
        initHandler();
        initChat();
        initList();
        initTelephone();
        TTSPlayManager.getInstance().initTTS();
        // Requests permissions; the Bluetooth connection is only started once location and storage
        // are granted.
        initLocation();
        // Starts the group, then members, then PTT query chain. Until it finishes, mConversation
        // is null and talking is refused.
        queryGroupList();
        queryPttUseInfo();
        queryMyVipInfo();
    }

    @Override
    protected void initUI() {
        // The adapter is bound to mPttList itself, so dealPttSpeaker only has to change the list
        // and call notifyDataSetChanged.
        mPttAdapter = new PttInfoAdapter(R.layout.item_rlv_ptt_info, mPttList);
        mRlvPtt.setLayoutManager(new LinearLayoutManager(this));
        mRlvPtt.setAdapter(mPttAdapter);
        mPttAdapter.setEnableLoadMore(false);
        // The upgrade check runs about four seconds after the UI is built.
        checkUpdate();
    }

    /**
     * Click handler for the right-hand button; clicks from other view ids are ignored.
     */
    public void onClickVew(View view) {
        if (view.getId() == R.id.button_right) {
            showSwitchPop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
        // Re-reads PTT settings on return from another page, but only once a group has been
        // loaded.
        if (bGotoChatListPage && mGroupBean != null) {
            queryOilChatPTT();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.removeAMapNaviListener(this);
        YXLog.i(TAG, "\u5bfc\u822a\u9875\u9762 onDestroy ", true);
        BluetoothManagerUtils.getInstance(RouteNaviActivity.this).setIBtConnListener(null);
        EventBus.getDefault().post(new BTConnListenerEvent());
        EventBus.getDefault().post(new RecvDriveRecoEvent(true));
        // PTT is only switched off when a conversation was created, which happens once group
        // members have loaded.
        if (mConversation != null) {
            //关闭ptt功能
            PTTClient.getInstance().setEnablePtt(mConversation, false);
            PTTClient.getInstance().setPttCallback(null);
        }
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        ChatManager.Instance().removeSendMessageListener(this);
        cancelMuteTimer();
        if (mPhoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            if (tm != null) {
                // LISTEN_NONE detaches the call-state listener registered in initTelephone.
                tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
        AudioPlayer.get().unRegisterPlayEventListener(RouteNaviActivity.this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        unbindService(connection);
        // Unlike the opening event, this one asks the receiver to add a send listener again.
        GotoOtherChatEvent event = new GotoOtherChatEvent(false);
        event.setAddSendMessageListener(true);
        EventBus.getDefault().post(event);
    }

    /**
     * 启动导航后回调函数
     */
    @Override
    public void onStartNavi(int i) {
        Log.e("aaaa", "\u542f\u52a8\u5bfc\u822a\u540e\u56de\u8c03\u51fd\u6570=" + i);
        mLastClock = System.currentTimeMillis();
    }

    /**
     * 结束模拟导航
     */
    @Override
    public void onEndEmulatorNavi() {
        Log.e("aaaa", "\u7ed3\u675f\u6a21\u62df\u5bfc\u822a: ");
    }

    @Override
    public void onGetNavigationText(int type, String message) {
        YXLog.i(TAG, "type=" + type + " text=" + message + " mBTConnect=" + mBTConnect, true);
        if (mBTConnect) {
            TTSPlayManager.getInstance().Go2PlayTTS(4, message, 10, false);
        }
    }

    @Override
    public void onGetNavigationText(String text) {
    }

    @Override
    public void onPlayRing(int soundId) {
    }

    /**
     * 到达目的地
     */
    @Override
    public void onArriveDestination() {
        YXLog.i(TAG, "\u5bfc\u822a\u9875\u9762 onArriveDestination \u5230\u8fbe\u76ee\u7684\u5730", true);

    }

    /**
     * 到达途径点
     *
     * @param waypointIndex 到达的途径点
     */
    @Override
    public void onArrivedWayPoint(int waypointIndex) {
        YXLog.i(TAG, "\u5bfc\u822a\u9875\u9762 onArrivedWayPoint \u5230\u8fbe\u9014\u5f84\u70b9" + waypointIndex, true);
    }

    /**
     * 手动退出导航
     */
    @Override
    public void onNaviCancel() {
        YXLog.i(TAG, "\u5bfc\u822a\u9875\u9762 \u624b\u52a8\u9000\u51fa\u5bfc\u822a", true);
        if ((System.currentTimeMillis() - mLastClock) >= 30 * 60 * 1000 && !AppSpUtil.getFirstNavi()) {
            completeTask();
        } else {
            finish();
        }
    }

    /**
     * 导航信息更新
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }


    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infoArray) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int naviMode) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onNaviViewShowMode(int mode) {

    }

    /**
     * 获取导航线路成功回调
     */
    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {

    }

    /**
     * 获取导航线路失败回调
     */
    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public void onInitNaviFailure() {
        YXLog.i(TAG, "\u5bfc\u822a\u9875\u9762 onInitNaviFailure", true);

    }

    @Override
    public void onInitNaviSuccess() {

    }

    /**
     * GPS开关状态回调
     */
    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    /**
     * GPS信号弱的回调
     */
    @Override
    public void onGpsSignalWeak(boolean isWeak) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData notifyData) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo startCamera, AMapNaviCameraInfo endCamera, int status) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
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

    /**
     * 显示车道信息
     */
    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] currentLaneInfo, byte[] recommendedLaneInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {
    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onMapTypeChanged(int mapType) {
    }

    @Override
    public void onNaviViewLoaded() {
    }

    @Override
    public void onLockMap(boolean isLock) {

    }

    /**
     * Ends the screen; it is reached from onNaviCancel after a drive of thirty minutes or more.
     */
    private void completeTask() {
        finish();
    }

    /**
     * With a headset (true), both inner-voice options are switched off and prompts come back as
     * text to onGetNavigationText; without one, the SDK speaks them itself.
     */
    private void setUseInnerVoice(boolean btConnect) {
        if (btConnect) { //蓝牙连接成功,导航语音播到蓝牙耳机里
            mAMapNavi.setUseInnerVoice(false, false);
        } else {
            mAMapNavi.setUseInnerVoice(true, true);
        }
        mBTConnect = btConnect;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBTConnectEvent(BTConnectEvent event) {
        YXLog.i(TAG, "onBTConnectEvent " + event.isConnected(), true);
        setUseInnerVoice(event.isConnected());
    }

    @Override
    protected void setListener() {
        super.setListener();
        YXLog.i(TAG, "setListener", true);
        ChatManager.Instance().addOnReceiveMessageListener(this);
        ChatManager.Instance().addSendMessageListener(this);
        AudioPlayer.get().registerPlayEventListener(this);
        mBtnRecord.setOnTouchListener(mButtonListener);
    }

    /**
     * Resets the message history and member map so lookups start empty for this screen.
     */
    private void initList() {
        list.clear();
        mMap.clear();
    }

    /**
     * Asks for location, storage and microphone together. initBT only runs when all four location
     * and storage permissions are granted; the microphone is not required for it.
     */
    private void initLocation() {
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (!isAll) {
                            ToastUtil.showToast("\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88,\u8bf7\u91cd\u65b0\u6388\u6743");
                            YXLog.i(TAG, "\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88,\u8bf7\u91cd\u65b0\u6388\u6743", true);
                        }
                        if (granted != null && granted.size() > 1 &&
                                granted.contains(Manifest.permission.ACCESS_FINE_LOCATION) &&
                                granted.contains(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                                granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                                granted.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            YXLog.i(TAG, "\u624b\u673a\u5382\u5546=" + DeviceUtil.getDeviceBrand() + " \u624b\u673a\u578b\u53f7=" + DeviceUtil.getSystemModel() + " \u7cfb\u7edf\u7248\u672c\u53f7=" + DeviceUtil.getSystemVersion(), true);
                            initBT();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // When never is true the user chose "don't ask again", so the only
                        // remaining route is the system settings page.
                        if (never) {
                            ToastUtil.showToast("\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
                            XXPermissions.gotoPermissionSettings(RouteNaviActivity.this);
                        } else {
                            ToastUtil.showToast("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                        }
                    }
                });
    }

    /**
     * The popup is built once and reused. Switch 2 toggles voice broadcast through setRing, and
     * initSwitch copies playState onto it. It opens 200 px above the right button's screen
     * position.
     */
    private void showSwitchPop() {
        if (mDrivingModeSetPop == null) {
            mDrivingModeSetPop = new DrivingModeSetPop(this);
            mDrivingModeSetPop.setBackgroundColor(Color.TRANSPARENT);
            mDrivingModeSetPop.setHide(1);
            mDrivingModeSetPop.setHide(3);
            mDrivingModeSetPop.setSwitchCheckedChangeListener(new DrivingModeSetPop.SwitchCheckedChangeListener() {
                @Override
                public void onSwitchCheckedChanged(int type) {
                    if (type == 2) {
                        setRing();
                    }
                }
            });
            initSwitch();
        }
        int[] location = new int[2];
        mButtonRight.getLocationOnScreen(location);
        mDrivingModeSetPop.showPopupWindow(location[0], location[1] - 200);
    }


    /**
     * 开启定时器，长按300毫秒处理对讲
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

    /**
     * 取消定时器
     */
    private void cancelLongPressTimer() {
        if (mLongPressTimer != null) {
            mLongPressTimer.cancel();
            mLongPressTimer = null;
        }
    }

    private View.OnTouchListener mButtonListener = new View.OnTouchListener() {
        // In recording mode, a press starts the 300 ms wait. A release before it fires cancels it,
        // so nothing plays. A release during the beep leaves mIsLongPress false, so playRaw only
        // shows a toast. Returning false lets the button still handle its own press state.
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mLongPressY = event.getY();
                mIsFromBT = false;
                mIsLongPress = true;
                startLongPressTimer();
            } else if (action == MotionEvent.ACTION_UP) {
                //上滑超过150像素取消发送
                boolean isCancel = event.getY() - mLongPressY < -150.0F;
                mIsLongPress = false;
                cancelLongPressTimer();
                if (isRecord && mRecordPop != null) {
                    mRecordPop.stopRecord(isCancel);
                }
            }
            return false;
        }
    };

    /**
     * In PTT mode the press goes straight to pttActionDown with no 300 ms wait; the release ends
     * the talk.
     */
    private View.OnTouchListener buttonPttListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mIsFromBT = false;
                pttActionDown();
            } else if (action == MotionEvent.ACTION_UP) {
                pttActionUp();
            }
            return false;
        }
    };

    /**
     * 对讲权限判断
     */
    private void check() {
        if (isKikOut) {
            showToast("\u60a8\u5f53\u524d\u5df2\u88ab\u79fb\u51fa\u7fa4\u804a");
            return;
        }
        XXPermissions.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            if (bCanPtt) {
                                mIsFromBT = true;
                                playRaw(R.raw.ptt_begin, true);
                            } else {
                                //播放滴滴音
                                playRaw(R.raw.record_didi, true);
                            }
                        } else {
                            ToastUtil.showToast("\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88,\u8bf7\u91cd\u65b0\u6388\u6743");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            ToastUtil.showToast("\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
                            XXPermissions.gotoPermissionSettings(RouteNaviActivity.this);
                        } else {
                            ToastUtil.showToast("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                        }
                    }
                });
    }

    /**
     * A new MediaPlayer is made for each tone and released on completion. With isRecord true,
     * completion continues the talk flow; with false the tone is only heard. Lollipop and later
     * use ringtone-usage attributes, older releases the ring stream.
     */
    private void playRaw(int res, boolean isRecord) {
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build());
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            }
            AssetFileDescriptor fd = getResources().openRawResourceFd(res);
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The descriptor may be closed once setDataSource returns, because the player keeps
            // its own reference.
            fd.close();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    mediaPlayer.start();
                }
            });
            // Playback starts in onPrepared, so this call returns at once and the tone plays in
            // the background.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    Log.d(TAG, "\u6ef4\u6ef4\u64ad\u653e\u5b8c\u6210");
                    mediaPlayer.release();
                    // Talking starts only after the beep ends and only if the press is still held,
                    // so a tone is never recorded. A Bluetooth press opens SCO first so its
                    // microphone is used.
                    if (isRecord) {
                        if (mIsLongPress) {
                            if (mIsFromBT) {
                                BluetoothManagerUtils.getInstance(RouteNaviActivity.this).setOpenBTSco();
                            }
                            //判断是否有对讲权限
                            if (bCanPtt) {
                                pttActionDown();
                            } else {
                                showRecord();
                            }
                        } else {
                            showToast("\u5f55\u97f3\u65f6\u95f4\u8fc7\u77ed\uff01");
                        }
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error, so the player is still released and the talk flow still goes on.
                    return false;
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 展示录音pop
     */
    private void showRecord() {
        if (mConversation == null) {
            showToast("\u60a8\u5f53\u524d\u672a\u8bbe\u7f6e\u8f66\u673a\u7fa4\u804a\uff01");
            return;
        }
        //剩余时长判断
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
                public void onRecordSuccess(String pcmPath, String amrPath, int duration) {
                    BluetoothManagerUtils.getInstance(RouteNaviActivity.this).closeBTSco();
                    playRaw(R.raw.record_xiu, false);
                    //录制完成，转换为mp3格式
                    RouteNaviActivity.this.pcmToMp3(pcmPath, amrPath, duration);
                    if (AudioPlayer.get().isPause()) {
                        AudioPlayer.get().playNext();
                    }
                    isRecord = false;
                    mBtnRecord.setText(getString(R.string.pressdown_talk));
                }

                @Override
                public void onRecordStateChanged(RecordPop.RecordState newState) {

                }

                @Override
                public void onRecordFail(String pcmPath) {
                    if (AudioPlayer.get().isPause()) {
                        AudioPlayer.get().playNext();
                    }
                    isRecord = false;
                    mBtnRecord.setText(getString(R.string.pressdown_talk));
                }
            });
        }
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().pausePlayer();
        }
        isRecord = true;
        mRecordPop.showAtLocation(mLiRoot, Gravity.CENTER, 0, 0);
        mRecordPop.startRecord();
        mBtnRecord.setText(getString(R.string.pressup_send));
    }

    /**
     * Encodes the PCM recording to MP3 at amrPath and sends it only if the file exists; the PCM
     * file is deleted after the attempt. Any exception is swallowed, and amrPath is returned
     * either way.
     */
    private String pcmToMp3(String pcmPath, String amrPath, int duration) {
        //转换为mp3格式
        try {
            LameMp3Utils.init(16000, 1, 0, 16000, 16, 5);
            LameMp3Utils.convertMp3(pcmPath, amrPath);
            File file = new File(amrPath);
            if (file.exists()) {
                sendAudioFile(mConversation, Uri.parse(amrPath), duration);
            }
            //删除原始数据
            CommonUtil.deleteFile(pcmPath);
        } catch (Exception e) {

        }
        return amrPath;
    }

    /**
     * Returns without sending if the uri is null or the file is missing or empty. On success the
     * message joins list, the recorded duration is uploaded as type 1, and the same duration is
     * subtracted from mRemainingTime.
     */
    private void sendAudioFile(Conversation conversation, Uri uri, final int duration) {
        if (uri != null) {
            File file = new File(uri.getPath());
            if (file.exists()) {
                if (file.length() != 0) {
                    SoundMessageContent soundMessageContent = new SoundMessageContent(file.getAbsolutePath());
                    soundMessageContent.setDuration(duration);
                    final Message msg = new Message();
                    msg.conversation = conversation;
                    msg.content = soundMessageContent;
                    msg.sender = ChatManager.Instance().getUserId();
                    ChatManager.Instance().sendMessage(msg, new SendMessageCallback() {
                        @Override
                        public void onSuccess(long messageUid, long timestamp) {
                            msg.direction = MessageDirection.Send;
                            msg.serverTime = timestamp;
                            msg.messageUid = messageUid;
                            UiMessage message = new UiMessage(msg);
                            list.add(message);
                            if (!AppSpUtil.getFirstVoiceSend()) {
                                uploadFirstVoiceInfo();
                            }
                            //上传时长
                            uploadPttTalkTime(duration, 1);
                            mRemainingTime = mRemainingTime - duration;
                            CommonUtil.onEventObject("driver_chat_group_sendsec");
                        }

                        @Override
                        public void onFail(int errorCode) {
                            ToastUtil.showToast("\u53d1\u9001\u5931\u8d25" + errorCode);
                        }

                        @Override
                        public void onPrepare(long savedTime, long timestamp) {
                            // onPrepare gives the local id and time before the server answers, so
                            // the message can be matched by messageId before it has a uid.
                            msg.messageId = savedTime;
                            msg.serverTime = timestamp;
                        }
                    });
                }
            }
        }
    }


    @Override //消息接收
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        YXLog.i(TAG, "\u6536\u5230\u6d88\u606f onReceiveMessage", true);
        // Until getGroupMember has set mGroupId, or while another page owns the player channel,
        // nothing is stored or played.
        if (AudioPlayer.get().getChannel() != Channel.GROUP_CONVERSATION.ordinal() || TextUtils.isEmpty(mGroupId)) {
            return;
        }
        List<UiMessage> messageList = new ArrayList<>();
        for (Message message : messages) {
            // The loop stops at the first message that is not new, so any later messages in the
            // same batch are skipped too, not just that one.
            if (!TimeUtils.isNewMsg(message.serverTime)) {
                break;
            }
            if (message.conversation.target.equals(mGroupId)) {
                YXLog.i(TAG, "\u6536\u5230\u6d88\u606f \u8bed\u97f3\u6216\u6587\u672c", true);
                if (message.content instanceof SoundMessageContent
                        || message.content instanceof TextMessageContent) {
                    UiMessage message1 = new UiMessage(message);
                    if (message.content instanceof SoundMessageContent) {
                        SoundMessageContent content = (SoundMessageContent) message.content;
                        if (!content.isPtt()) {
                            messageList.add(message1);
                        } else {
                            //语聊开启情况下，PTT的时候，语聊内容不轮播
                            if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 0) {
                                messageList.add(message1);
                            }
                        }
                    }
                    // Every accepted sound or text message is kept in list even when it is not
                    // queued, so StartPlay can still find it by id.
                    list.add(message1);
                    if (message.content instanceof TextMessageContent && message.direction == MessageDirection.Receive) {
                        if (message.status != MessageStatus.Readed) {
                            message.status = MessageStatus.Readed;
                            ChatManager.Instance().updateMessage(message.messageId, message.status);
                        }
                    }
                    //ptt消息，已播放后，不再更新状态，不影响下次语聊轮播
                    if (message.content instanceof SoundMessageContent && ((SoundMessageContent) message.content).isPtt()
                            && message.direction == MessageDirection.Receive
                            && message.status != MessageStatus.Played) {
                        // Marked played only while PTT is on; with PTT off, a PTT clip keeps its
                        // status and can join later broadcasts.
                        if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
                            message.status = MessageStatus.Played;
                            ChatManager.Instance().updateMessage(message.messageId, message.status);
                        }
                    }
                } else if (message.content instanceof KickoffGroupMemberNotificationContent) {
                    KickoffGroupMemberNotificationContent memberNotificationContent = (KickoffGroupMemberNotificationContent) message.content;
                    List<String> kickedMembers = memberNotificationContent.kickedMembers;
                    String userInfo = AppSpUtil.getUserInfo();
                    if (!TextUtils.isEmpty(userInfo)) {
                        UserInfo userInfoBean = GsonUtils.strToJavaBean(userInfo, UserInfo.class);
                        // Membership is judged by this user's account from stored user info; any
                        // kickoff notice in the group that does not list the account clears the
                        // flag again.
                        if (kickedMembers.contains(userInfoBean.getAccount())) {
                            isKikOut = true;
                        } else {
                            isKikOut = false;
                        }
                    }
                } else if (message.content instanceof MuteMessageContent) {
                    // Mute notices enter the play queue like clips, and are also added to list.
                    UiMessage message1 = new UiMessage(message);
                    messageList.add(message1);
                    list.add(message1);
                    DrivingInfoBean bean = new DrivingInfoBean();
                    bean.setTime(CommonUtil.getDateTime());
                    bean.setContent(processMuteMessage((MuteMessageContent) message.content, message.sender));
                    // The notice is spoken only while group broadcast is on.
                    if (playState == 1) {
                        TTSPlayManager.getInstance().Go2PlayTTS(110, bean.getContent(), 120, true);
                    }
                    if (message.direction == MessageDirection.Receive && message.status != MessageStatus.Readed) {
                        message.status = MessageStatus.Readed;
                        ChatManager.Instance().updateMessage(message.messageId, message.status);
                    }

                    MuteMessageContent muteMessageContent = (MuteMessageContent) message.content;
                    // Only a notice aimed at this user's uid changes the record button and
                    // restarts the mute countdown.
                    if (muteMessageContent != null && AppSpUtil.getUid().equals(CommonUtil.isNullString(muteMessageContent.getUid()))) {
                        initMute(muteMessageContent.getIsMute(), muteMessageContent.getMuteDay(), muteMessageContent.getMuteHour(), muteMessageContent.getMuteMinute());
                        if (muteMessageContent.getIsMute() == 1) {
                            initMuteTimer(muteMessageContent.getMuteDay(), muteMessageContent.getMuteHour(), muteMessageContent.getMuteMinute());
                        }
                    }
                }
            }
        }
        YXLog.i(TAG, "\u6536\u5230\u6d88\u606f playState=" + playState + " messageList.size=" + messageList.size()
                + " isRecord=" + isRecord + " playListComplete=" + playListComplete, true);
        if (!playListComplete) {//语聊播报没有正常播放完成,会出现卡死播放状态,此处做异常判断,设置正常完成标记.
            // Returned by the player in seconds. Example: a 150-second clip exceeds 120, so the
            // timeout doubles to 6 minutes; if the flag went false 7 minutes ago, 420,000 ms is
            // over 360,000 ms and the flag is reset.
            int aLastSoundMsgDuration = AudioPlayer.get().getLastSoundMsgDuration();
            int timeOut = 3 * 60 * 1000;//异常超时机制：3分钟
            if (aLastSoundMsgDuration > 120) {
                timeOut = 6 * 60 * 1000;//异常超时机制：超过2分钟的语音播放按2倍时间
            }
            if (mPlayCompleteFalseTime > 0 && (System.currentTimeMillis() - mPlayCompleteFalseTime) > timeOut) {//playListComplete 一直false没有设为true，导致后面的语聊消息一直播放不了
                playListComplete = true;//正常播放
                YXLog.i(TAG, "\u51fa\u5f02\u5e38\u65f6playListComplete\u4e00\u76f4false\u6ca1\u6709\u8bbe\u4e3atrue\uff0c\u5bfc\u81f4\u540e\u9762\u7684\u8bed\u804a\u6d88\u606f\u4e00\u76f4\u64ad\u653e\u4e0d\u4e86\uff0c\u8d85\u65f6\u673a\u5236\u751f\u6548\uff0c\u8bbe\u7f6e\u4e3atrue\u3002duration=" + aLastSoundMsgDuration + " timeOut=" + timeOut, true);
            }
        }

        // New clips are dropped while recording. If the last list finished, a new list starts; if
        // not, they are added to the end of the current one.
        if (playState == 1) { //语聊播报开启&有未播放的信息
            if (messageList.size() > 0 && !isRecord) {
                if (playListComplete) {//上会播放已经结束,播新
                    AudioPlayer.get().setNewPlayList(messageList);
                    AudioPlayer.get().startPlayer();
                } else { //上会未播完,添加
                    AudioPlayer.get().addPlayList(messageList);
                }
            }
        }

    }

    @Override
    public void StartPlay(UiMessage message, int channel) { //开始播放
        if (channel == Channel.GROUP_CONVERSATION.ordinal()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                UiMessage uiMessage = list.get(i);
                if ((uiMessage.message.messageUid != 0 && uiMessage.message.messageUid == message.message.messageUid) || uiMessage.message.messageId == message.message.messageId) {
                    list.get(i).isPlaying = true;
                    list.get(i).message.status = MessageStatus.Played;
                    ChatManager.Instance().setMediaMessagePlayed(message.message.messageId);
                    setLayoutRecordWho(message);
                    break;
                }
            }
        }
    }

    @Override
    public void PlayComplete(UiMessage message, int channel) { //播放结束
        TTSPlayManager.getInstance().setTtsVolume(1.0f);
        mLayoutRecordWho.setVisibility(View.GONE);
        if (channel == Channel.GROUP_CONVERSATION.ordinal()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                UiMessage uiMessage = list.get(i);
                if ((uiMessage.message.messageUid != 0 && uiMessage.message.messageUid == message.message.messageUid) || uiMessage.message.messageId == message.message.messageId) {
                    list.get(i).isPlaying = false;
                    break;
                }
            }
        }
    }

    @Override
    public void PlayListComplete(boolean isComplete, int channel) {
        if (channel == Channel.GROUP_CONVERSATION.ordinal()) {
            if (playListComplete && !isComplete) {
                mPlayCompleteFalseTime = System.currentTimeMillis();
                YXLog.i(TAG, "\u56de\u8c03 mPlayCompleteFalseTime= " + mPlayCompleteFalseTime, true);
            }
            playListComplete = isComplete;
            YXLog.i(TAG, "\u56de\u8c03 playListComplete= " + playListComplete, true);
        }
    }

    /**
     * A non-empty member list sets the group id, broadcast state and conversation, fills mMap by
     * account with avatar URLs prefixed by the server address, then loads PTT settings. An empty
     * list or a failure leaves the group unset.
     */
    private void getGroupMember(ChatGroupListBean bean) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", bean.getGroupID());
        addDisposable(ApiManager.getApiService().getGroupMemberListZH(map), new BaseObserver<BaseBean<List<ChatGroupMemberBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupMemberBean>> baseBean) {
                List<ChatGroupMemberBean> data = baseBean.data;
                if (data != null && !data.isEmpty()) {
                    memberList = data;
                    mGroupId = bean.getWfGroupId() + "";
                    playState = bean.getPlayVoice();
                    mConversation = new Conversation(Conversation.ConversationType.Group, mGroupId);
                    for (ChatGroupMemberBean g : data) {
                        MemberBean member = new MemberBean(g.getName(), AppSpUtil.getServerAddress() + g.getImgUrl(), g.getUid());
                        mMap.put(g.getAccount(), member);
                    }
                    showComplete();
                    queryOilChatPTT();
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFailure(String errorMsg, ErrorType error) {
                showComplete();
            }
        });
    }

    /**
     * Picks the first group flagged as the oil-chat group; if none is flagged, mGroupBean keeps
     * its earlier value. It is called again when RefreshGroupSet reports that flag.
     */
    private void queryGroupList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", 0);
        addDisposable(ApiManager.getApiService().getChatGroupListZH(map), new BaseObserver<BaseBean<List<ChatGroupListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupListBean>> baseBean) {
                showComplete();
                if (baseBean.data != null) {
                    for (ChatGroupListBean bean : baseBean.data) {
                        if (bean.getOilChatGroup() == 1) {
                            mGroupBean = bean;
                            break;
                        }
                    }
                    if (mGroupBean != null) {
                        getGroupMember(mGroupBean);
                        // The group's stored mute state is applied at once, and the countdown only
                        // starts when the group reports this user muted.
                        initMute(mGroupBean.getIsMute(), mGroupBean.getMuteDay(), mGroupBean.getMuteHour(), mGroupBean.getMuteMinute());
                        if (mGroupBean.getIsMute() == 1) {
                            initMuteTimer(mGroupBean.getMuteDay(), mGroupBean.getMuteHour(), mGroupBean.getMuteMinute());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, ErrorType error) {
                showComplete();
                showToast(errorMsg);
            }
        });
    }

    /**
     * The state is stored in mMuteBean before the button null check, so the per-minute timer keeps
     * the latest values even without a button. Muting disables the button, which isGroupMute
     * reads. Only non-zero day, hour and minute parts appear in the label, with a fixed one-minute
     * text when all three are zero.
     */
    private void initMute(int isMute, int muteDay, int muteHour, int muteMinute) {
        initMuteBean(isMute, muteDay, muteHour, muteMinute);
        if (mBtnRecord == null) {
            return;
        }
        if (isMute == 1) {
            mBtnRecord.setEnabled(false);
            StringBuffer show = new StringBuffer();
            show.append("\u60a8\u5df2\u88ab\u7fa4\u4e3b\u7981\u8a00\uff0c\u7ea6");
            if (muteDay > 0) {
                show.append(muteDay + "\u5929");
            }
            if (muteHour > 0) {
                show.append(muteHour + "\u5c0f\u65f6");
            }
            if (muteMinute > 0) {
                show.append(muteMinute + "\u5206\u949f");
            }
            if (muteDay == 0 && muteHour == 0 && muteMinute == 0) {
                show.append("1\u5206\u949f");
            }
            show.append("\u540e\u89e3\u7981");
            mBtnRecord.setText(show.toString());
            mBtnRecord.setTextSize(11);
            mBtnRecord.setTextColor(getResources().getColor(R.color.text_color_2));
            mBtnRecord.setBackgroundResource(R.drawable.shape_bg_chat_record_gray3);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_mute);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
            mBtnRecord.setCompoundDrawables(drawable, null, null, null);
        } else {
            mBtnRecord.setEnabled(true);
            if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
                mBtnRecord.setText(getString(R.string.ptt_talk));
            } else {
                mBtnRecord.setText(getString(R.string.pressdown_talk));
            }
            mBtnRecord.setTextSize(13);
            mBtnRecord.setTextColor(getResources().getColor(R.color.white));
            mBtnRecord.setBackgroundResource(R.drawable.selector_btn_chat_record2);
            Drawable drawable = getResources().getDrawable(R.mipmap.btn_get_record);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
            mBtnRecord.setCompoundDrawables(drawable, null, null, null);
            // Unmuting also stops the countdown, so a stale timer cannot mute the button again.
            cancelMuteTimer();
        }
    }

    /**
     * Builds the spoken text for a mute or unmute notice. The sender is looked up in mMap and
     * replaced by a fixed placeholder when absent, and the wording differs when the notice targets
     * this user's uid. Null content gives an empty string.
     */
    private String processMuteMessage(MuteMessageContent muteMessageContent, String sender) {
        String content = "";
        if (muteMessageContent != null) {
            StringBuffer show = new StringBuffer();
            if (muteMessageContent.getIsMute() == 1) {
                show.append("\u7981\u8a00");
                if (muteMessageContent.getMuteDay() > 0) {
                    show.append(muteMessageContent.getMuteDay() + "\u5929");
                }
                if (muteMessageContent.getMuteHour() > 0) {
                    show.append(muteMessageContent.getMuteHour() + "\u5c0f\u65f6");
                }
                if (muteMessageContent.getMuteMinute() > 0) {
                    show.append(muteMessageContent.getMuteMinute() + "\u5206\u949f");
                }
            } else {
                show.append("\u89e3\u7981");
            }
            MemberBean member = mMap.get(sender);
            if (AppSpUtil.getUid().equals(CommonUtil.isNullString(muteMessageContent.getUid()))) {
                if (member != null) {
                    content = "\u60a8\u5df2\u88ab\u7fa4\u4e3b" + " " + member.getName() + " " + show.toString();
                } else {
                    content = "\u60a8\u5df2\u88ab\u7fa4\u4e3b \u672a\u77e5\u7528\u6237 " + show.toString();
                }
            } else {
                if (member != null) {
                    content = muteMessageContent.getName() + " \u5df2\u88ab\u7fa4\u4e3b " + member.getName() + " " + show.toString();
                } else {
                    content = muteMessageContent.getName() + " \u5df2\u88ab\u7fa4\u4e3b \u672a\u77e5\u7528\u6237 " + show.toString();
                }
            }
        }

        return content;
    }

    /**
     * Binds PlayService for the screen's lifetime. Any playback is stopped before the group
     * channel is set, because stopping clears the channel.
     */
    private void initChat() {
        Intent start = new Intent();
        start.setClass(this, PlayService.class);
        bindService(start, connection, BIND_AUTO_CREATE);
        //初始化播放枚举
        if (AudioPlayer.get().isPlaying()) {//播放中
            AudioPlayer.get().stopPlayer();//停止后，枚举为null
        }
        AudioPlayer.get().setChannel(Channel.GROUP_CONVERSATION);//设置枚举
    }

    /**
     * Ducks TTS to 0.4 while a clip plays; PlayComplete restores 1.0. Name, avatar and duration
     * are filled in only when the sender is in mMap; otherwise the bar shows without them. The
     * animation is started only if it is not already running.
     */
    private void setLayoutRecordWho(UiMessage message) {
        TTSPlayManager.getInstance().setTtsVolume(0.4f);
        mLayoutRecordWho.setVisibility(View.VISIBLE);
        MemberBean bean = mMap.get(message.message.sender);
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                ImageLoader.LoadCircleImageWithDefaultImg(this, bean.getImgUrl(), mIvHead, R.mipmap.head_big);
            } else {
                ImageLoader.LoadCircleImageWithDefaultImg(this, "", mIvHead, R.mipmap.head_big);
            }

            int duration = ((SoundMessageContent) message.message.content).getDuration();
            mTvName.setText(bean.getName());
            mTvDuration.setText(duration + "\"");

            AnimationDrawable animationDrawable = (AnimationDrawable) mIvAudio.getBackground();
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }

    }

    /**
     * Sends the opposite of the current playState. The local value flips only after the server
     * accepts it, so a failed request leaves both sides unchanged.
     */
    private void setRing() {
        if (mGroupBean == null) {
            return;
        }
        int value;
        if (playState == 1) {//关
            value = 0;
        } else {//打开
            value = 1;
        }
        showLoading();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", mGroupBean.getGroupID());
        map.put("value", value);
        addDisposable(ApiManager.getApiService().setGroupVoiceZH(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                if (playState == 0) {
                    playState = 1;
                    showToast("\u5f00\u542f\u4e86\u8bed\u804a\u64ad\u62a5");
                } else {
                    playState = 0;
                    showToast("\u5173\u95ed\u4e86\u8bed\u804a\u64ad\u62a5");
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
     * Safe no-op before the popup exists; showSwitchPop calls it after creating the popup.
     */
    private void initSwitch() {
        if (mDrivingModeSetPop != null) {
            mDrivingModeSetPop.setSwitch(2, playState);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(JpushEvent event) {
        String type = event.getType();
        JSONObject extra = event.getExtra();

        Map<String, String> map = new HashMap<>();
        map.put("\u6d88\u606f\u540d\u79f0", type);
        CommonUtil.onEventObject("jpush_custom_message", map);


        if (type.equals("followOnlineNotify")) {
            String name = extra.optString("name");
            if (CommonUtil.isNullString(name).length() > 0) {
                DrivingInfoBean bean = new DrivingInfoBean();
                bean.setTime(CommonUtil.getDateTime());
                bean.setContent("\u60a8\u7684\u597d\u53cb" + name + "\u4e0a\u7ebf\u4e86");
                if (playState == 1) {
                    TTSPlayManager.getInstance().Go2PlayTTS(109, bean.getContent(), 120, true);
                }
            }
        }
    }

    /**
     * Created on the main thread in initData, so timer and Bluetooth callbacks post here to reach
     * the UI. 10086 starts the talk check, 10087 reports a Bluetooth connection, 10088 ends a talk
     * that ran too long, and 10089 reapplies the mute state after each countdown tick.
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 10086) {
                    check();
                } else if (msg.what == 10087) {
                    showToast("\u84dd\u7259\u8fde\u63a5\u6210\u529f\uff01");
                } else if (msg.what == 10088) {
                    stopTalk();
                } else if (msg.what == 10089) {
                    if (mMuteBean != null) {
                        initMute(mMuteBean.getIsMute(), mMuteBean.getMuteDay(), mMuteBean.getMuteHour(), mMuteBean.getMuteMinute());
                    }
                }
            }
        };
    }

    /**
     * An idle line turns broadcast on and a ringing call turns it off; off-hook leaves it
     * unchanged. This overrides the server's value for the screen's lifetime, and onDestroy
     * detaches the listener.
     */
    private void initTelephone() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                mPhoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        switch (state) {
                            case TelephonyManager.CALL_STATE_IDLE: //初始状态
                                playState = 1;
                                break;
                            case TelephonyManager.CALL_STATE_RINGING:
                                playState = 0;
                                break;
                        }
                        super.onCallStateChanged(state, incomingNumber);
                    }
                };
                tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onPlayDiDi treats a press on the Bluetooth device as a held press from Bluetooth and goes
     * through the same check() path as the 300 ms touch timer.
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
                mIsLongPress = true;
                mHandler.sendEmptyMessage(10086);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBTEvent(BTMessageEvent event) {
        String msg = event.getMsg();
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (msg.contains("MAIN_KEY_LONG") || msg.contains("MAIN_KEY_UP")) {
            //同时包含长按和抬起时不处理
            if (msg.contains("MAIN_KEY_LONG") && msg.contains("MAIN_KEY_UP")) {
                return;
            }
            if (msg.contains("MAIN_KEY_LONG")) {//蓝牙长按
                if (isGroupMute()) {//群主禁言
                    ToastUtil.showToast("\u60a8\u5df2\u88ab\u7fa4\u4e3b\u7981\u8a00");
                    return;
                }
                mCountError = 0;
                BluetoothManagerUtils.getInstance(this).openBTSco();
            } else {
                mIsLongPress = false;
                cancelLongPressTimer();
                if (bCanPtt) {
                    pttActionUp();
                } else {
                    //结束录音
                    if (isRecord && mRecordPop != null) {
                        mRecordPop.stopRecord(false);
                    }
                }
            }
            //判断是否开启录音失败
        } else if (msg.contains("RECORD_ERROR")) {
            if (mCountError > 10) {
                mCountError = 0;
                BluetoothManagerUtils.getInstance(this).closeBTSco();
                mIsLongPress = false;
                cancelLongPressTimer();
                if (isRecord && mRecordPop != null) {
                    mRecordPop.stopRecord(true);
                }
                showToast("\u84dd\u7259\u9ea6\u514b\u98ce\u672a\u6210\u529f\u5f00\u542f\uff0c\u8bf7\u91cd\u65b0\u6309\u4f4f\u8bf4\u8bdd\uff01");
            }
            mCountError++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrivingRecordEvent(DrivingRecordEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == 0) {
            if (!XXPermissions.isHasPermission(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ToastUtil.showToast("\u8bf7\u5148\u5f00\u542f\u5f55\u97f3\u6743\u9650");
                return;
            }
            if (isGroupMute()) {//群主禁言
                ToastUtil.showToast("\u60a8\u5df2\u88ab\u7fa4\u4e3b\u7981\u8a00");
                return;
            }
            mIsFromBT = false;
            if (bCanPtt) {
                pttActionDown();
            } else {
                mIsLongPress = true;
                startLongPressTimer();
            }
        } else if (event.type == 1) {
            if (bCanPtt) {
                pttActionUp();
            } else {
                mIsLongPress = false;
                cancelLongPressTimer();
                if (isRecord && mRecordPop != null) {
                    mRecordPop.stopRecord(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceGroupEvent(RefreshGroupSet event) {
        if (event != null) {
            if (event.getOilChatGroup() == 1) {
                queryGroupList();
            }
        }
    }

    /**
     * The timer's disposable goes into compositeDisposable with the other requests, so it is
     * disposed with them.
     */
    private void checkUpdate() {
        Observable.timer(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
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
     * Applies the server's PTT flag: it sets bCanPtt, swaps the record button's touch listener,
     * and relabels the button unless it is muted. An unauthorized account gets a dialog offering
     * to enable PTT.
     */
    private void queryOilChatPTT() {
        HashMap<String, Object> map = new HashMap<>();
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
                        if (!isGroupMute()) {//非群主禁言
                            mBtnRecord.setText(getString(R.string.ptt_talk));
                        }
                        initPttClient();
                    } else {
                        bCanPtt = false;
                        mBtnRecord.setOnTouchListener(mButtonListener);
                        if (!isGroupMute()) {//非群主禁言
                            mBtnRecord.setText(getString(R.string.pressdown_talk));
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, ErrorType error) {
                showComplete();
                showToast(errorMsg);
            }
        });
    }

    private void showPttTipDialog() {
        PttTipDialog dialog = new PttTipDialog(RouteNaviActivity.this, new PttTipDialog.confirmListener() {
            @Override
            public void onConfirmClick() {
                //打开实时对讲
                openOilChatPTT();
            }

            @Override
            public void sayLatterClick() {
            }
        });
        dialog.show();
    }

    /**
     * On success, settings are queried again, so bCanPtt and the button listener update without
     * reopening the screen.
     */
    private void openOilChatPTT() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().openOilChatPTT(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                showToast("\u5f00\u542f\u5b9e\u65f6\u5bf9\u8bb2\u6210\u529f\uff01");
                queryOilChatPTT();
            }

            @Override
            public void onFailure(String errorMsg, ErrorType error) {
                showComplete();
                showToast(errorMsg);
            }
        });
    }


    /**
     * Needs a conversation, both dates of the PTT period and remaining time. The request is posted
     * 10 ms later on mPttHandler, which pttActionUp clears, so a release within that delay cancels
     * it. Before initPttClient creates mPttHandler, nothing happens.
     */
    private void pttActionDown() {
        if (mConversation == null) {
            showToast("\u60a8\u5f53\u524d\u672a\u8bbe\u7f6e\u8f66\u673a\u7fa4\u804a\uff01");
            return;
        }
        //时间合法性判断
        String starDate = mOilChatPTTBean.getStarDate();
        String endDate = mOilChatPTTBean.getEndDate();
        if (TextUtils.isEmpty(starDate) || TextUtils.isEmpty(endDate)) {
            return;
        }
        //剩余时长判断
        if (mRemainingTime <= 0) {
            ToastUtil.showToast(R.string.ptt_time_end);
            return;
        }
        if (mPttHandler != null) {
            mPttHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsLongPress = true;
                    checkPttPermition();
                }
            }, 10);
        }
    }

    /**
     * Drops any pending delayed request, then releases the talk only if it actually started.
     */
    private void pttActionUp() {
        if (mPttHandler != null) {
            mPttHandler.removeCallbacksAndMessages(null);
        }
        mIsLongPress = false;
        if (isTalking) {
            stopTalk();
        }
    }

    /**
     * onStartTalking starts the timeout, plays the begin tone unless the press came from Bluetooth
     * (check already played it), adds this user to the speaker list and sets isTalking.
     * onTalkingEnd plays the end tone and runs stopTalk.
     */
    private void requestTalk() {
        RouteNaviActivity activity = this;
        mPttHandler.removeCallbacks(() -> activity.hideTalking());
        PTTClient.getInstance().requestTalk(mConversation, new TalkingCallback() {
            @Override
            public void onStartTalking(Conversation conversation) {
                YXLog.i(TAG, "NaviMode  onStartTalking", true);
                startPttTalkTimer();
                if (!mIsFromBT) {
                    playRaw(R.raw.ptt_begin, false);
                }
                if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getPhone())) {
                    ChatGroupMemberBean memberInfo = getMemberInfo(mUserInfo.getPhone());
                    String name = "";
                    String imgUrl = "";
                    if (memberInfo != null) {
                        if (!TextUtils.isEmpty(memberInfo.getName())) {
                            name = memberInfo.getName();
                        }
                        if (!TextUtils.isEmpty(memberInfo.getImgUrl())) {
                            imgUrl = memberInfo.getImgUrl();
                        }
                    }
                    dealPttSpeaker(1, new PttInfoBean(System.currentTimeMillis(), name, imgUrl, mUserInfo.getPhone(), true));
                }
                startTime = System.currentTimeMillis();
                isTalking = true;
            }

            @Override
            public void onRequestFail(Conversation conversation, int errorCode) {
                YXLog.i(TAG, "NaviMode  onRequestFail errorCode=" + errorCode, true);
                // Only codes -2 and -3 get a toast; every failure plays the stop tone.
                if (errorCode == -2 || errorCode == -3) {
                    ToastUtil.showToast("\u9ea6\u88ab\u5360\u7528 " + errorCode);
                }
                playRaw(R.raw.ptt_stop, false);
            }

            @Override
            public void onTalkingEnd(Conversation conversation, int endType) {
                cancelPttTalkTimer();
                if (mIsFromBT) {
                    playRaw(R.raw.ptt_end, false);
                } else {
                    playRaw(R.raw.ptt_end, false);
                }
                stopTalk();
            }

            @Override
            public void onAmplitudeUpdate(int amplitude) {

            }

            @Override
            public SoundMessageContent onCreateSoundMessageContent(String mediaPath) {
                SoundMessageContent soundMessageContent = new SoundMessageContent(mediaPath);
                // Marking clips as PTT lets onSendSuccess charge their duration and lets
                // onReceiveMessage handle them as PTT.
                soundMessageContent.setPtt(true);
                return soundMessageContent;
            }
        });
    }

    /**
     * Returns at once unless a talk is active, so the timer, key release and SDK end callback can
     * all call it without a double release.
     */
    private void stopTalk() {
        if (!isTalking) {
            return;
        }
        if (mConversation != null) {
            PTTClient.getInstance().releaseTalking(mConversation);
        }
        hideTalking();
        isTalking = false;
    }

    /**
     * Removes this user's row from the speaker list and stops the timeout; it is also used by
     * stopTalk.
     */
    private void hideTalking() {
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getPhone())) {
            dealPttSpeaker(2, new PttInfoBean(System.currentTimeMillis(), "", "", mUserInfo.getPhone(), false));
        }
        cancelPttTalkTimer();
        isCountDown = false;
    }

    /**
     * While talking and within maxDuration it reschedules itself every 100 ms. Example:
     * maxDuration 60000 and 52000 ms elapsed is past 50000, so isCountDown is set and the
     * remaining time is (60000-52000)/1000 = 8 seconds.
     */
    private void tick() {
        if (!isTalking) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - startTime > maxDuration) {
            return;
        }
        if (now - startTime > maxDuration - countDown) {
            isCountDown = true;
            int remainTime = (int) ((maxDuration - (now - startTime)) / 1000);
            remainTime = Math.max(remainTime, 1);
        }
        RouteNaviActivity activity = this;
        mPttHandler.postDelayed(() -> activity.tick(), 100);
    }

    /**
     * Needs mConversation, which getGroupMember sets before calling queryOilChatPTT. The
     * conversation's speak limit is set to 60 on the server, while maxDuration comes from the
     * local talk time.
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
            public void onFail(int i) {
            }
        });

        int talkTime = AppSpUtil.getTalkTime(true);
        maxDuration = talkTime * 1000;
        if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
            PTTClient.getInstance().setEnablePtt(mConversation, true);
        }
        PTTClient.getInstance().setPttCallback(new PttCallback() {
            @Override
            public void didUserStartTalking(Conversation conversation, String account) {
                // Start events are filtered to this group, and the row is marked as this user's
                // when the account matches the phone in stored user info. End events are not
                // filtered by group.
                if (conversation.target.equals(mGroupId)) {
                    playRaw(R.raw.ptt_play, false);
                    ChatGroupMemberBean memberInfo = getMemberInfo(account);
                    String name = "";
                    String imgUrl = "";
                    if (memberInfo != null) {
                        if (!TextUtils.isEmpty(memberInfo.getName())) {
                            name = memberInfo.getName();
                        }
                        if (!TextUtils.isEmpty(memberInfo.getImgUrl())) {
                            imgUrl = memberInfo.getImgUrl();
                        }
                    }
                    if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getPhone()) && mUserInfo.getPhone().equals(account)) {
                        dealPttSpeaker(1, new PttInfoBean(System.currentTimeMillis(), name, imgUrl, account, true));
                    } else {
                        dealPttSpeaker(1, new PttInfoBean(System.currentTimeMillis(), name, imgUrl, account, false));
                    }
                }
            }

            @Override
            public void didUserEndTalking(Conversation conversation, String account) {
                dealPttSpeaker(2, new PttInfoBean(System.currentTimeMillis(), "", "", account, false));
            }

            @Override
            public void didReceiveData(Conversation conversation, String from, String content) {

            }

            @Override
            public void didUserAmplitudeUpdate(Conversation conversation, String account, int amplitude) {

            }
        });
    }

    /**
     * With permissions already held, the talk is requested at once. If they have to be asked for,
     * a grant does not start talking; the next press does.
     */
    private void checkPttPermition() {
        if (isKikOut) {
            showToast("\u60a8\u5f53\u524d\u5df2\u88ab\u79fb\u51fa\u7fa4\u804a");
            return;
        }
        if (XXPermissions.isHasPermission(this,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestTalk();
        } else {
            XXPermissions.with(this)
                    .permission(Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (!isAll) {
                                ToastUtil.showToast("\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88,\u8bf7\u91cd\u65b0\u6388\u6743");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            if (never) {
                                ToastUtil.showToast("\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
                                XXPermissions.gotoPermissionSettings(RouteNaviActivity.this);
                            } else {
                                ToastUtil.showToast("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                            }
                        }
                    });
        }
    }

    /**
     * Linear scan of the loaded members by account; returns null when none matches.
     */
    private ChatGroupMemberBean getMemberInfo(String account) {
        ChatGroupMemberBean bean;
        for (int index = 0; index < memberList.size(); index++) {
            bean = memberList.get(index);
            if (bean.getAccount().equals(account)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * On failure mRemainingTime stays 0, which makes showRecord and pttActionDown refuse to talk.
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
            public void onFailure(String errorMsg, ErrorType error) {

            }
        });
    }

    /**
     * Type 1 comes from recorded clips in sendAudioFile and type 2 from PTT clips in
     * onSendSuccess.
     */
    private void uploadPttTalkTime(int time, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("talkTime", time);
        map.put("type", type);
        addDisposable(ApiManager.getApiService().uploadPttTalkTime(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {

            }

            @Override
            public void onFailure(String errorMsg, ErrorType error) {
                showToast(errorMsg);
            }
        });
    }

    /**
     * Type 1 adds a speaker, any other type removes one. The one-second refresh starts when the
     * list holds exactly one entry after a change and stops when it becomes empty. Example: the
     * first speaker gives size 1 and starts it; a second gives size 2 and posts nothing new.
     */
    private synchronized void dealPttSpeaker(int type, PttInfoBean bean) {
        if (type == 1) {
            addPttSpeaker(bean);
        } else {
            removePttSpeaker(bean.getPhoneNum());
        }
        mPttAdapter.notifyDataSetChanged();
        if (mPttList.size() > 0) {
            if (mPttList.size() == 1) {
                //开始
                setStartTime();
            }
        } else {
            //结束
            setStopTime();
        }
    }

    @Override //消息发送成功
    public void onSendSuccess(Message message) {
        if (message.content instanceof SoundMessageContent) {
            SoundMessageContent content = (SoundMessageContent) message.content;
            if (content == null) {
                return;
            }
            if (!content.isPtt()) {
                return;
            }
            //上传时长
            uploadPttTalkTime(content.getDuration(), 2);
            mRemainingTime = mRemainingTime - content.getDuration();
        }
    }

    @Override//消息发送准备事件
    public void onSendPrepare(Message message, long savedTime) {

    }

    @Override//消息发送失败事件
    public void onSendFail(Message message, int errorCode) {

    }

    /**
     * This user's row stays at index 0 and others are added after it. Example: [mine, A, B] plus C
     * gives [mine, C, A, B], which is cut to [mine, C, A]. Rows older than 60 s are then purged,
     * because an end event may never arrive.
     */
    private void addPttSpeaker(PttInfoBean bean) {
        bean.setMaxTalkTime(AppSpUtil.getTalkTime(true));
        if (mPttList.size() > 0) {
            if (mPttList.get(0).isMine()) {//发言排第一说话标志不能顶掉
                mPttList.add(1, bean);
            } else {
                mPttList.add(0, bean);
            }
        } else {
            mPttList.add(0, bean);
        }
        if (mPttList.size() > 3) {//大于3条移除3条后的
            while (3 < mPttList.size()) {
                mPttList.remove(3);
            }
        }
        //稳妥起见，数据大一分钟的情况结束说话无法抹除数据，需人为处理
        for (int i = 0; i < mPttList.size(); i++) {
            PttInfoBean infoBean = mPttList.get(i);
            if (System.currentTimeMillis() - infoBean.getStartTime() > 60 * 1000) {
                mPttList.remove(i);
                i--;
            }
        }
        YXLog.i(TAG, "addPttSpeaker phoneNum=" + bean.getPhoneNum() + " size=" + mPttList.size(), true);
    }

    /**
     * Removes every row with that phone number; an empty number matches nothing, but the 60-second
     * purge still runs.
     */
    private void removePttSpeaker(String phoneNum) {
        for (int j = 0; j < mPttList.size(); j++) {
            PttInfoBean infoBean = mPttList.get(j);
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.equals(infoBean.getPhoneNum())) {
                mPttList.remove(j);
                j--;
            }
        }
        //稳妥起见，数据大一分钟的情况结束说话无法抹除数据，需人为处理
        for (int i = 0; i < mPttList.size(); i++) {
            PttInfoBean infoBean = mPttList.get(i);
            if (System.currentTimeMillis() - infoBean.getStartTime() > 60 * 1000) {
                mPttList.remove(i);
                i--;
            }
        }
        YXLog.i(TAG, "removePttSpeaker phoneNum=" + phoneNum + " size=" + mPttList.size(), true);
    }

    /**
     * Starts the once-a-second refresh loop below; setStopTime ends it.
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
     * Redraws the speaker rows every second and reposts itself until setStopTime removes it or
     * onDestroy clears mHandler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mPttAdapter.notifyDataSetChanged();
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The timeout equals the stored talk time in seconds. It fires on the Timer thread, so it
     * posts 10088 and stopTalk runs on the main thread.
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

    /**
     * Stores group count, talk time and VIP level in preferences; failures are ignored and the
     * earlier stored values stay.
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
            public void onFailure(String errorMsg, ErrorType error) {

            }
        });
    }

    private void uploadFirstVoiceInfo() {

    }

    /**
     * The mute state is read from the button, because only initMute enables or disables it.
     */
    private boolean isGroupMute() {
        return !mBtnRecord.isEnabled();
    }

    /**
     * Example: 1 day, 2 hours and 5 minutes give 1440+120+5 = 1565 minutes. After the first tick,
     * 1564 splits into 1564/1440 = 1 day, 124/60 = 2 hours and 124%60 = 4 minutes. At zero the
     * state becomes unmuted and the timer stops. Every tick posts 10089 so initMute updates the
     * button on the main thread.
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
     * Reuses a single MuteBean so the timer thread and handler share one object.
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
     * The binding only logs. It keeps PlayService alive until unbindService in onDestroy.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d("\u64ad\u653e\u670d\u52a1\u7ed1\u5b9a\u6210\u529f\uff01");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
