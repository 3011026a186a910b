/*
 * Application subclass that sets up process-wide services and tracks which activities are visible.
 * onCreate only initializes the LitePal database, stores the singleton and registers a listener
 * that counts started activities. The SDK setup is in init(), which onCreate does not call; bInit
 * records whether init() has run. init() does its setup only in the main process, and it registers
 * a second listener that builds a push-to-talk floating button on resume and dismisses a float on
 * pause. Touches on that button drive a timer that posts DrivingRecordEvent 0 after 800 ms, or 1
 * on release.
 */
package com.zenvotec.kaizhenhaophone;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import cn.wildfirechat.client.NotInitializedExecption;
import cn.wildfirechat.ptt.PTTClient;
import cn.wildfirechat.remote.ChatManager;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.DrivingRecordEvent;
import com.zenvotec.kaizhenhaophone.bean.event.TrackClickEvent;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.chat.ChatServiceCenterActivity;
import com.zenvotec.kaizhenhaophone.chat.ReverseCallActivity;
import com.zenvotec.kaizhenhaophone.chat.SingleCallActivity;
import com.zenvotec.kaizhenhaophone.chat.WfCallService;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatServiceBean;
import com.zenvotec.kaizhenhaophone.handler.CrashHandler;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.SplashActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.AppUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.HardWare;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXLog;
import com.zenvotec.kaizhenhaophone.widget.push.JpushConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * The static singleton and the float fields are shared by every activity in the process, so float
 * state carries over from one page to the next.
 */
public class App extends Application {
    /**
     * Set in onCreate; until then getInstance returns null and getContext throws on the null
     * reference.
     */
    private static App myApplication;
    /**
     * Started minus stopped activities, kept by the listener from initForegroundCallbacks.
     */
    private int mFinalCount = 0;   //计数器
    /**
     * Lets the first rise of mFinalCount to 1 pass silently, so only later returns from the
     * background are reported.
     */
    private boolean isFirstStart = true; //是否是程序第一次启动
    /**
     * Reset to false in onCreate and set to true on entry to init(), even in processes where
     * init() then does nothing.
     */
    public boolean bInit = false;

    public static int RESULT_REPEAT_LOGIN;
    /**
     * When false, doOnActivityResume returns before building any float.
     */
    public static boolean showFloat = false;
    /**
     * Loaded from preferences in init() and decides whether the push-to-talk button is built on
     * resume.
     */
    public static boolean showFloatPtt = false;
    /**
     * Chooses between centering the float and placing it at floatXOffset/floatYOffset.
     */
    private static boolean hasDragged=false;
    /**
     * Window coordinates written by saveFloatViewPosition.
     */
    private static int floatXOffset = 0;
    private static int floatYOffset = 0;
    public static final String TAG_FLOAT_VIEW = "TAG_FLOAT_VIEW";
    public static final String TAG_FLOAT_BUTTON_RECORD = "TAG_FLOAT_BUTTON_RECORD";
    /**
     * At most one pending long-press timer; each new press replaces it.
     */
    private Timer mLongPressTimer;
    /**
     * Works as a 0/1 flag for the listener registered in init(), so that show and dismiss
     * alternate.
     */
    private int activityCount = 0;
    /**
     * Count of started minus stopped activities for mActivityLifecycleCallbacks.
     */
    int activityStartCount = 0;

    // 所有页面都停止后请求悬浮窗权限
    ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            // Reaches 0 only once every started page has stopped: start A (1), start B (2), stop A
            // (1), stop B (0), and only then is the overlay permission requested.
            if (activityStartCount == 0) {
                CommonUtil.requestSettingCanDrawOverlays(App.getContext());
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    /**
     * attachBaseContext has already installed MultiDex by the time this runs; SDK setup is left to
     * init().
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        myApplication = this;
        bInit = false;
        initForegroundCallbacks();
    }

    private void initForegroundCallbacks() {

        /**
         * 注册ActivityLifecycleCallbacks全局监听，实现程序是否处在前台的判断
         */
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                //app 进入后台
                mFinalCount--;
                Log.i("onActivityStopped", mFinalCount + "");    //数值做了加减就好办了
                if (mFinalCount == 0) {
                    //说明应用是进入后台

                }


            }

            @Override
            public void onActivityStarted(Activity activity) {
                //app 进入前台
                mFinalCount++;
                //如果mFinalCount ==1，说明是从后台到前台
                Log.e("onActivityStarted", mFinalCount + "");
                // A value of 1 right after the increment means the app went from no started
                // activities to one: at launch it becomes 1 and isFirstStart is cleared with no
                // event; after Home it drops to 0; on return it is 1 again and "becom_active" plus
                // TrackClickEvent 44 are posted, unless CommonUtil.getPhone() returns the literal
                // "xx".
                if (mFinalCount == 1) {
                    if (isFirstStart) {
                        //说明是第一次启动该app
                        isFirstStart = false;
                    } else {
                        //说明是从后台回到了前台
                        if (!CommonUtil.getPhone().equals("xx")) {
                            CommonUtil.onEventObject("becom_active");
                            EventBus.getDefault().post(new TrackClickEvent().newTrackClickEvent(44));
                        }
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {

            }
        });
    }

    /**
     * bInit is set before the process check, so it is true even when no setup follows.
     */
    public void init() {
        bInit = true;
        String curProcessName = "";
        String packageName = getPackageName();
        int pid = android.os.Process.myPid();
        curProcessName = getProcessName(pid);
        // Setup runs only when /proc reports this process under the package name; a null name
        // (read failure) or a secondary process skips all of it.
        if (curProcessName != null
                && curProcessName.equals(packageName)) {
            // Runs first because the Umeng log flag and the EasyFloat init below both read
            // AppUtil.isDebug().
            AppUtil.syncIsDebug(getApplicationContext());
            // AMap (navi 10.x) refuses to start until told the privacy terms were shown and agreed: init runs after consent.
            com.amap.api.maps.MapsInitializer.updatePrivacyShow(this, true, true);
            com.amap.api.maps.MapsInitializer.updatePrivacyAgree(this, true);
            com.amap.api.location.AMapLocationClient.updatePrivacyShow(this, true, true);
            com.amap.api.location.AMapLocationClient.updatePrivacyAgree(this, true);

            String MANUFACTURER = Build.BRAND;
            if (!TextUtils.isEmpty(MANUFACTURER) && MANUFACTURER.contains("vivo")) {
            } else if (!TextUtils.isEmpty(MANUFACTURER) && MANUFACTURER.contains("VIVO")) {
            }

            //异常收集
            CrashHandler.getInstance().init(getApplicationContext());
            // Called after CrashHandler is installed; it repeats the process-name check itself to
            // choose the Bugly upload process.
            initBugly();

            Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder()
                    .tag("logger")
                    .methodCount(2)
                    .showThreadInfo(true)
                    .build()));


            HardWare.initScreen(this.getApplicationContext());
            // Runs before WfCallService.init, so the chat client id is stored and PTT is
            // configured by the time the call service starts.
            initWFClient(this);
            WfCallService.getWfCallService().init(this);
            JpushConfig.getInstance().initJpush();

            //init umeng
            UMConfigure.setLogEnabled(AppUtil.isDebug());
            // preInit runs on every main-process start; the full init below waits for the
            // agreement flag.
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "kaizhenhaophone");

            // Only when the stored agreement flag is set does Umeng start collecting, with
            // automatic page tracking and in-process event collection.
            if (AppSpUtil.getIsCheckAgree()) {
                UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                        , "kaizhenhaophone"
                        , UMConfigure.DEVICE_TYPE_PHONE
                        , null);
                //页面统计收集模式为自动采集模式
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                UMConfigure.setProcessEvent(true); //开启进程内统计数据收集方案
            }

            // Read before the listener below is registered, because doOnActivityResume reads this
            // field.
            showFloatPtt = AppSpUtil.getShowFloatPtt();
            EasyFloat.init(this,AppUtil.isDebug());

            // activityCount alternates between 0 and 1: A resumes (0 to 1, float built on A), A
            // pauses as B opens (1 to 0, float dismissed on A), B resumes (0 to 1, float built on
            // B).
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityPaused(Activity a) {
                    if(activityCount == 1){
                        activityCount --;
                        Log.e("zzzfloat","onActivityPaused: " + activityCount);
                        App.this.doOnActivityStopped(a);
                    }
                }
                @Override
                public void onActivityCreated(Activity a, Bundle s) {
                }
                @Override
                public void onActivityStarted(Activity a) {
                }
                @Override
                public void onActivityResumed(Activity a) {
                    if(activityCount == 0){
                        activityCount ++;
                        Log.e("zzzfloat","onActivityResumed: " + activityCount);
                        App.this.doOnActivityResume(a);
                    }
                }
                @Override
                public void onActivityStopped(Activity a) {
                }
                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle s) {
                }
                @Override
                public void onActivityDestroyed(Activity a) {
                }
            });
        }
    }

    /**
     * Returns null before onCreate has run.
     */
    public static App getInstance() {
        return myApplication;
    }

    public static Context getContext() {
        return myApplication.getApplicationContext();
    }

    /**
     * MultiDex is installed here, before onCreate, so classes in secondary dex files can load
     * before any SDK setup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // A null process name counts as the upload process, as does a name equal to the package
        // name.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // The user id is attached to crash reports only when logged in with a non-empty stored
        // uid.
        if (AppSpUtil.getIsLogin()&&!TextUtils.isEmpty(AppSpUtil.getUid())){
            CrashReport.setUserId(this, AppSpUtil.getUid());
        }
        // 初始化Bugly
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = true;
        // Downloaded upgrade APKs go to the shared public Downloads directory.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);//设置apk下载路径
        Beta.showInterruptedStrategy = true;
        Beta.canShowApkInfo = false;
        // Upgrade dialogs appear only while one of these two activities is in front.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.canShowUpgradeActs.add(ChatFriendAndGroupListActivity.class);
        Beta.largeIconId = R.mipmap.logo;
        Beta.smallIconId = R.mipmap.logo;
        Beta.enableNotification = true;
        // Every Beta setting above is assigned before this call.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    /**
     * Reads the process name from /proc/<pid>/cmdline. The file ends in NUL characters, and trim()
     * strips them because they are below ' '. Example: "com.zenvotec.kaizhenhaophone\0" becomes
     * "com.zenvotec.kaizhenhaophone". Returns null on any error.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The client id is read and PTT is configured only if ChatManager.Instance() does not throw;
     * on NotInitializedExecption neither happens and the error is only printed.
     */
    public void initWFClient(Application application) {

        ChatManager.init(application, AppSpUtil.getImServerAddress());
        try {
            AppSpUtil.setWFClientId(ChatManager.Instance().getClientId());
            intWFpptClient(application);

        } catch (NotInitializedExecption notInitializedExecption) {
            notInitializedExecption.printStackTrace();
        }
    }

    /**
     * Any Exception from PTT setup is caught and ignored, so initWFClient and init() carry on
     * without it.
     */
    public void intWFpptClient(Application application) {
        try {
            PTTClient.getInstance().init(application, 3);

/**
 * 是否在本地存储单聊和群聊的语音消息
 */
            PTTClient.getInstance().SINGLE_CHAT_SAVE_VOICE_MESSAGE = true;
            PTTClient.getInstance().GROUP_CHAT_SAVE_VOICE_MESSAGE = true;

/**
 * 单聊最大发言人数
 */
            PTTClient.getInstance().SINGLE_CHAT_MAX_SPEAKER_COUNT = 1;
        } catch (Exception e) {

        }

    }

    /**
     * The push alias is removed before SplashActivity starts.
     */
    public void restartApp() {
        JpushConfig.getInstance().deleteAlias();
        Intent intent = new Intent(myApplication,
                SplashActivity.class);
        // setFlags replaces any earlier flags and the addFlags calls add to it. NEW_TASK is needed
        // because the start comes from the application context, and CLEAR_TASK empties the
        // existing task so the splash screen is the only activity left.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Runs on the 0-to-1 resume in the init() listener.
     */
    private void doOnActivityResume(Activity resumedPage){
        EasyFloat.dismiss(resumedPage, TAG_FLOAT_VIEW);
        // No float is built while showFloat is off or while the service-center or call pages are
        // in front.
        if (!showFloat||(resumedPage instanceof ChatServiceCenterActivity)
                ||(resumedPage instanceof ReverseCallActivity)
                ||(resumedPage instanceof SingleCallActivity )){
            Log.e("zzzfloat","return: " + activityCount);
            return;
        }

        if(showFloatPtt){
            EasyFloat.Builder builder = EasyFloat.with(resumedPage)
                    // 设置浮窗xml布局文件，并可设置详细信息
                    .setLayout(R.layout.layout_float_record, new OnInvokeView() {
                        @Override
                        public void invoke(View view) {
                        }
                    })
                    // 设置浮窗的显示模式
                    .setShowPattern(ShowPattern.BACKGROUND)
                    // 设置浮窗的出入动画
                    .setAnimator(new DefaultAnimator())
                    // 设置浮窗的停靠模式
                    .setSidePattern(SidePattern.DEFAULT)
                    // 设置浮窗是否可拖拽
                    .setDragEnable(true)
                    // 设置浮窗的标签，用于区分多个浮窗
                    .setTag(TAG_FLOAT_BUTTON_RECORD);
            // Centered by default; after a drag has been recorded, the saved window coordinates
            // are used instead.
            if (!hasDragged){
                builder.setGravity(Gravity.CENTER);
            }else {
                builder.setLocation(floatXOffset,floatYOffset);
            }
            builder.registerCallbacks(new OnFloatCallbacks() {

                        @Override
                        public void createdResult(boolean isCreated, String msg, View view) {
                        }

                        @Override
                        public void show(View view) {
                        }

                        @Override
                        public void hide(View view) {
                        }

                        @Override
                        public void dismiss() {
                        }

                        @Override
                        public void touchEvent(View view, MotionEvent motionEvent) {

                            // A press held for 1 s posts DrivingRecordEvent(0) at 800 ms and then
                            // (1) on release; a 300 ms tap cancels the timer first, so only (1) is
                            // posted. Cancel is handled like release.
                            switch (motionEvent.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    CommonUtil.onEventObject("float_talk_press");
                                    YXLog.i("App","ACTION_DOWN startLongPressTimer ", true);
                                    startLongPressTimer();
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                    YXLog.i("App","ACTION_UP cancelLongPressTimer ", true);
                                    cancelLongPressTimer();
                                    YXLog.i("App","ACTION_UP DrivingRecordEvent(1) ", true);
                                    EventBus.getDefault().post(new DrivingRecordEvent(1));
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void drag(View view, MotionEvent motionEvent) {
                        }

                        @Override
                        public void dragEnd(View view) {
                        }

                    });
            builder.show();
        }

    }

    /**
     * Does nothing if no float with TAG_FLOAT_VIEW is attached to the activity.
     */
    private void saveFloatViewPosition(Activity foregroundActivity) {
        View view = EasyFloat.getFloatView(foregroundActivity, TAG_FLOAT_VIEW);
        if (view != null) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            floatXOffset = location[0];
            floatYOffset = location[1];
        }
    }

    /**
     * 处理浮窗
     */

    private void dismissFloatView(Activity stoppedPage){
        EasyFloat.dismiss(stoppedPage, TAG_FLOAT_VIEW);
    }

    /**
     * Called from onActivityPaused in the init() listener when activityCount goes from 1 to 0.
     */
    private void doOnActivityStopped(Activity stoppedPage){
        dismissFloatView(stoppedPage);
    }

    /**
     * Reads the user from stored JSON and stops with a toast if the service friend id is null or
     * empty, or if the VIP level is 0; otherwise it sends the service contact to
     * ChatServiceCenterActivity under the extra key "ChatServiceBean".
     */
    private void gotoCust() {

        UserInfo user = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if (user.getServiceWfFriendId() == null || user.getServiceWfFriendId().length() == 0) {
            ToastUtil.showToast("未设置专属客服");
            return;
        }
        if (AppSpUtil.getVipLevel() == 0) {
            ToastUtil.showToast("您未购买会员或会员已到期，无法享受呼叫客服中心服务");
            return;
        }
        Intent intent = new Intent();
        ChatServiceBean chatServiceBean = new ChatServiceBean();
        chatServiceBean.setImageUrl(user.getServiceUrl());
        chatServiceBean.setName(user.getServiceName());
        chatServiceBean.setWfFriendId(user.getServiceWfFriendId());

        intent.putExtra("ChatServiceBean", chatServiceBean);
        intent.setClass(this, ChatServiceCenterActivity.class);
        startActivity(intent);
    }

    /**
     * Returns the class name of the top activity of the first task returned by getRunningTasks(1).
     */
    public static String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        return cn.getClassName();
    }

    /**
     * Any pending timer is cancelled first, so only one is ever armed. The task runs on the
     * Timer's own background thread, so DrivingRecordEvent(0) is posted from that thread, not the
     * main thread.
     */
    private void startLongPressTimer() {
        cancelLongPressTimer();

        mLongPressTimer = new Timer();
        mLongPressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                YXLog.i("App","timeOut DrivingRecordEvent(0) ", true);
                EventBus.getDefault().post(new DrivingRecordEvent(0));
            }
        }, 800L);
    }

    /**
     * Setting the field to null after cancel makes a second call do nothing, which lets both press
     * and release call this.
     */
    private void cancelLongPressTimer() {
        if (mLongPressTimer != null) {
            mLongPressTimer.cancel();
            mLongPressTimer = null;
        }
    }
}
