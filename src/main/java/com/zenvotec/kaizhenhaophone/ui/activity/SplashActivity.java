/*
 * Runs app startup and one-tap phone-number login. initData reads an optional "word" deep-link
 * parameter, and initUI sends a saved login straight to the main screen. Otherwise, on first focus
 * the activity shows a consent popup or starts JVerification login, asking for a phone permission
 * first when needed. Non-debug builds then resolve a business server address and a TURN address
 * through OkHttp calls with retry counters, and a "needflow" query picks the SDK authorization
 * page, LoginActivity, or a mobile-data prompt. A successful SDK token becomes a session, user
 * info is stored, and the user is routed by role.
 */
package com.zenvotec.kaizhenhaophone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.umeng.analytics.MobclickAgent;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.LoginBean;
import com.zenvotec.kaizhenhaophone.bean.ProtocolAddressBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.CustomerServiceActivity;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.AppStarPop;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.SelectLoginDialogPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.AppStackManager;
import com.zenvotec.kaizhenhaophone.util.AppUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.ServerAddressManager;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;
import com.zenvotec.kaizhenhaophone.widget.push.JpushConfig;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CancelAdapt, the AndroidAutoSize marker interface that leaves this activity out of
 * that library's screen-density adaptation.
 */
public class SplashActivity extends BaseActivity implements CancelAdapt {

    /**
     * Replaced with a new client on every address request, so it only ever holds the client of the
     * latest call.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Guard for getImProtocolAddress so that it runs only once while set; getProtocolAddress
     * clears it.
     */
    private boolean isQuery = false;
    /**
     * Failure count for the business-address query; retries continue until it reaches 8, then the
     * TURN query runs. Nothing here resets it, so a later re-run of the chain starts from the
     * earlier count.
     */
    private int mQueryServerCount;
    /**
     * Whether the phone permission was granted, copied from jLogin's argument. checkJG only tries
     * the SDK path when this is true; otherLogin leaves it unchanged, so on a first run it stays
     * false.
     */
    private boolean isShouquan = false;
    private Bitmap adBitmap;
    private TextView mTvAd;
    private String superCode = "";
    private ImageView mIvAd;
    /**
     * Starts true and is rewritten by queryNeedflow. It selects the checkJG branch, the text and
     * click action of the custom label in loginAuth, and whether isMobileEnable checks mobile data
     * at all.
     */
    private boolean isNeedflow = true;
    /**
     * Makes onWindowFocusChanged start the login flow only on the first focus gain. Focus also
     * returns after popups and permission screens close, which would otherwise restart the flow.
     */
    private boolean mIsHaveShowPop;
    private AppStarPop mAppStarPop;
    private Disposable countdownDisposable;
    /**
     * Deep-link value forwarded as the "Word" extra by gotoMainActivity only; the fresh-login
     * route in getUserInfo does not pass it.
     */
    private String mWord;

    @Override
    protected boolean isNeedLayoutRes() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设为透明
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only VIEW intents carry the parameter: a data URI whose query is word=abc gives mWord
        // "abc", and a URI without it leaves mWord null.
        if (Intent.ACTION_VIEW.equals(action)){
            Uri uri = intent.getData();
            if (uri != null) {
                mWord = uri.getQueryParameter("word");
            }
        }

        // The returned value is not kept here; getQuryAddressUrl later reads getSetting from the
        // same singleton.
        ServerAddressManager.getInstance().getServerAddress();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    @Override
    protected void initUI() {
        boolean bInit = App.getInstance().bInit;
        // Initializes the App only when consent (stored as 1) was given on an earlier launch and
        // init has not run yet. On a first launch, consent is confirmed in showAppStartPop, which
        // calls init itself.
        if (AppSpUtil.getUserAggree()==1&&!bInit) {
            App.getInstance().init();
        }

        if (adBitmap == null) {
            // A saved login skips the whole authorization flow; gotoMainActivity finishes this
            // activity.
            if (AppSpUtil.getIsLogin()) {
                gotoMainActivity();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The popups are shown from here, once the window has focus, rather than from initUI.
            if (!mIsHaveShowPop) {
                mIsHaveShowPop = true;
                if (AppSpUtil.getUserAggree() == 1) {
                    JiGuanLogin();
                } else {
                    showAppStartPop();
                }
            }
        }
    }


    /**
     * Routes a logged-in user from the stored user JSON: role 4 opens CustomerServiceActivity, and
     * every other role, or missing or unparsable JSON, opens the chat list. Finishing removes the
     * splash from the back stack.
     */
    private void gotoMainActivity() {
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if (userInfo != null && userInfo.getRole() == 4) {
            startActivity(CustomerServiceActivity.class);
        } else {
            Intent intent = new Intent();
            intent.putExtra("Word", mWord);
            startActivity(ChatFriendAndGroupListActivity.class, intent);
        }
        finish();
    }

    /**
     * Consent popup for a first launch. Confirm stores consent as 1, initializes the App and
     * continues with JiGuanLogin; cancel exits the app through AppStackManager.
     */
    private void showAppStartPop() {
        mAppStarPop = new AppStarPop(this);
        mAppStarPop.showPopupWindow();
        mAppStarPop.setOnBtnClickListener(new AppStarPop.OnBtnClickListener(){

            @Override
            public void confirmBtn() {
                AppSpUtil.setUserAggree(1);
                App.getInstance().init();
                JiGuanLogin();
            }

            @Override
            public void cancelBtn() {
                AppStackManager.getAppStackManager().AppExit2(SplashActivity.this);
            }
        });
    }





    /**
     * Chooses the permission the login check needs: API level 30 (R) and above asks for
     * READ_PHONE_NUMBERS, and older levels ask for READ_PHONE_STATE.
     */
    private   String readPhonePermiss(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            return "android.permission.READ_PHONE_NUMBERS";
        }else{
            return "android.permission.READ_PHONE_STATE";
        }
    }

    /**
     * Entry to login. If the phone permission is already held, the SDK path starts with isAll
     * true. Otherwise a choice dialog appears: one-tap login requests the permission, phone login
     * goes to otherLogin, and exit closes the app. checkJG calls this again when the permission is
     * missing and flow is needed, so the dialog repeats until the user grants it or picks another
     * route.
     */
    private void JiGuanLogin(){

        boolean isNeedShow = XXPermissions.isHasPermission(this,readPhonePermiss());
        if(isNeedShow){
            jLogin(true);
        }else{
            SelectLoginDialogPop dialogPop = new SelectLoginDialogPop(this);
            dialogPop.setDialogClickListener(new SelectLoginDialogPop.DialogClickListener() {
                @Override
                public void oneLogin() {
                    XXPermissions.with(SplashActivity.this)
                            .permission(readPhonePermiss())
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    // Only one permission is requested, so isAll reports whether
                                    // it was granted; jLogin stores it as isShouquan.
                                    jLogin(isAll);
                                }
                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    // quick is true when the permission was permanently denied;
                                    // otherLogin then opens the settings page.
                                    otherLogin(quick);
                                }
                            });

                }

                @Override
                public void phoneLogin() {
                    otherLogin(false);
                }

                @Override
                public void exit() {
                    AppStackManager.getAppStackManager().AppExit2(SplashActivity.this);
                }
            });
            // Touches outside the dialog do not dismiss it, so the user must pick one of the three
            // actions.
            dialogPop.setOutSideDismiss(false);
            dialogPop.showPopupWindow();
        }

    }
    /**
     * Records the permission result and initializes the JVerification SDK asynchronously. Whatever
     * result code the callback gets, the flow continues: debug builds go straight to init(), and
     * other builds first resolve server addresses. Code 8000 only decides whether the result is
     * logged. Whether init succeeded is checked later in checkJG through isInitSuccess.
     */
    private void jLogin(boolean isAll){
        isShouquan = isAll;
        JVerificationInterface.init(SplashActivity.this, new RequestCallback<String>() {
            @Override
            public void onResult(int i, String s) {
                if (i == 8000) {
                    Log.d("MyApp", "[init] code = " + i + " result = " + s);
                }

                if (AppUtil.isDebug()) {
                    init();
                } else {
                    getProtocolAddress();
                }
            }
        });
        JVerificationInterface.setDebugMode(false);
    }


    /**
     * Non-SDK route. A permanent denial shows a toast and opens the app's permission settings, but
     * the flow still continues below. JG login mode 2 is stored, and isShouquan keeps its earlier
     * value.
     */
    private void otherLogin(boolean quek){
        if(quek){
            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
            //如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.gotoPermissionSettings(SplashActivity.this);
        }
        AppSpUtil.setJGLogin(2);
        if (AppUtil.isDebug()) {
            init();
        } else {
            getProtocolAddress();
        }
    }

    /**
     * Every address-resolution path ends here; it only runs the needflow query.
     */
    private void init() {
        queryNeedflow();
    }

    /**
     * Asks the server whether flow is needed (request code 1) and always ends in checkJG. With rc
     * 1, errMsg "1" sets true, another integer such as "0" sets false, and a null errMsg keeps the
     * current value. Any other rc or a request failure sets true.
     */
    private void queryNeedflow() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", 1);
        addDisposable(ApiManager.getApiService().queryNeedflow(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.rc == 1) {
                    if (bean.errMsg != null) {
                        if (Integer.parseInt(bean.errMsg) == 1) {
                            isNeedflow = true;
                        } else {
                            isNeedflow = false;
                        }
                    }
                } else {
                    isNeedflow = true;
                }
                checkJG();
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                isNeedflow = true;
                checkJG();
            }
        });
    }

    /**
     * Chooses the login route. Without the permission: if flow is needed, a toast is shown and
     * JiGuanLogin runs again; otherwise LoginActivity opens. With the permission, an SDK that is
     * not initialized or cannot verify falls back: showOpen when mobile data is off, else
     * LoginActivity. Since isMobileEnable returns true in debug or when flow is not needed, those
     * cases always reach LoginActivity.
     */
    private void checkJG() {
        if (!isShouquan) {
            if (isNeedflow) {
                ToastUtil.showToast("请重新授权");
                JiGuanLogin();
            }else{
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
            return;
        }

        if (!JVerificationInterface.isInitSuccess()) {
            if (!isMobileEnable()) {
                showOpen();
            } else {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
            return;
        }

        if (!JVerificationInterface.checkVerifyEnable(SplashActivity.this)) {
            if (!isMobileEnable()) {
                showOpen();
            } else {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
            return;
        }

        // Pre-login with a 5000 ms timeout. Only result code 7000 opens the authorization page;
        // any other code takes the same fallback as the checks above.
        JVerificationInterface.preLogin(SplashActivity.this, 5000, new PreLoginListener() {
            @Override
            public void onResult(int i, String s) {
                Log.d("MyApp", "[" + i + "]message=" + s);
                if (i == 7000) {
                    loginAuth();
                } else {
                    if (!isMobileEnable()) {
                        showOpen();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }


    /**
     * Configures and opens the SDK authorization page. A custom label under the number either
     * opens SuperCodeActivity on a triple tap or switches to LoginActivity. On success, the token
     * is exchanged for a session.
     */
    private void loginAuth() {

        // When flow is needed, the label shows the version name, with "(T)" added in debug builds.
        // Otherwise it shows a fixed prompt to log in with another number.
        String version = isNeedflow ? "版本号：V" + AppUtil.getVersionName() + (AppUtil.isDebug() ? "(T)" : "") : "其他手机号登录";
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        // The privacy checkbox starts from the saved state, which the AuthPageEventListener below
        // keeps current, so the user's last choice is restored on the next launch.
        builder
                .setStatusBarColorWithNav(true).setNavColor(0xff6f748f)
                .setNavHidden(false).setNavText("登录").setNavTextColor(0xffffffff)
                .setNavReturnImgPath("title_back_white").setNavReturnBtnWidth(60).setNavReturnBtnHeight(20)
                .setNavTextSize(18).setNumberColor(0xff5d82d2)
                .setNavReturnBtnHidden(true)//授权页的导航栏是否隐藏返回键
                .setLogBtnImgPath("selector_btn_blue_long")//设置登录按钮的图片
                .setAppPrivacyOne("《服务协议》", "http://www.docs.example:8568/terms/service.html")
                .setAppPrivacyTwo("《隐私政策》", "http://www.docs.example:8568/terms/privacy.html")
                .setPrivacyWithBookTitleMark(true)//协议内容中的协议字段是否添加书名号
                .setSloganHidden(true)
                .setAppPrivacyColor(0xff222222, 0xff5d82d2)
                .setCheckedImgPath("checkbox_checked")
                .setUncheckedImgPath("checkbox_unchecked")
                .setPrivacyCheckboxSize(20)
                .setPrivacyState(AppSpUtil.getIsCheckAgree())//隐私条款checkbox状态
                .setPrivacyTextCenterGravity(true)//协议文本是否居中对齐
                .setPrivacyText("登录即同意", "和", "、", "并使用本机号码登录")
                .enableHintToast(true, Toast.makeText(this, "请同意服务协议和隐私政策", Toast.LENGTH_LONG))
                .setPrivacyNavColor(0xff5d82d2)
                .setPrivacyStatusBarColorWithNav(true)
        ;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the label 330 dp from the top of the page, centered horizontally; dip2px converts
        // the margin to pixels for this device.
        layoutParams.setMargins(0, CommonUtil.dip2px(330), 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView textView = new TextView(this);
        textView.setText(version);
        textView.setTextSize(16);
        textView.setTextColor(0xff222222);
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setLayoutParams(layoutParams);
        builder.addCustomView(textView, false, new JVerifyUIClickCallback() {
            // Timestamps of the last three clicks, oldest first. They start at zero, and uptime
            // since boot is normally far above 1500 ms, so the first two clicks cannot trigger.
            long[] hints = new long[3];

            @Override
            public void onClicked(Context context, View view) {
                if (isNeedflow) {
                    // 1.5秒内连点三次进入超级码页面
                    System.arraycopy(hints, 1, hints, 0, hints.length - 1);
                    hints[hints.length - 1] = SystemClock.uptimeMillis();
                    if (SystemClock.uptimeMillis() - hints[0] < 1500) {
                        hints = new long[3];
                        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                            @Override
                            public void onResult(int i, String s) {
                                startActivity(SuperCodeActivity.class);
                            }
                        });
                    }
                } else {
                    // When flow is not needed, any click on the label dismisses the page and opens
                    // the password login.
                    JVerificationInterface.dismissLoginAuthActivity(false, new RequestCallback<String>() {
                        @Override
                        public void onResult(int i, String s) {
                            startActivity(LoginActivity.class);
                        }
                    });
                }
            }
        });
        JVerificationInterface.setCustomUIWithConfig(builder.build());
        // The result is handled on the UI thread. The WF client is initialized and the pre-login
        // cache is cleared for every code. Code 6000 sends the token to the server with loginMode
        // 2 and empty phone, code and password fields; code 6002 finishes the splash; any other
        // code does nothing more here.
        JVerificationInterface.loginAuth(SplashActivity.this, false, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator) {
                Log.d("MyApp", "[" + code + "]operator=" + operator);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        App.getInstance().initWFClient(App.getInstance());
                        JVerificationInterface.clearPreLoginCache();
                        if (code == 6000) {
                            showLoading();
                            //两种形式：1.验证码登录、2.极光登录
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("phoneNum", "");
                            map.put("code", "");
                            map.put("loginMode", 2);
                            map.put("pwd", "");
                            map.put("jpushToken", content);
                            // On success, the repeat-login flag is reset and uid, session and
                            // phone number are saved before getUserInfo, which reads the uid back.
                            // A null data object ends the flow with loading hidden. Failures show
                            // only a non-empty server message.
                            addDisposable(ApiManager.getApiService().login(map), new BaseObserver<BaseBean<LoginBean>>() {
                                @Override
                                public void onSuccess(BaseBean<LoginBean> bean) {
                                    showComplete();
                                    App.RESULT_REPEAT_LOGIN = 0;
                                    if (bean.data != null) {

                                        AppSpUtil.setUid(bean.data.uid);
                                        AppSpUtil.setSession(bean.data.session);
                                        AppSpUtil.setUserName(bean.data.getPhoneNum());
                                        getUserInfo();
                                    }
                                }

                                @Override
                                public void onFailure(String message, ErrorType errorType) {
                                    showComplete();
                                    if (CommonUtil.isNullString(message).length() > 0) {
                                        showToast(message);
                                    }
                                }
                            });
                            // Logged right after the request is queued, before the server has
                            // answered.
                            Log.e("MyApp", "onResult: loginSuccess");
                        } else if (code == 6002) {
                            finish();
                        }
                    }
                });
            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                // Keeps the saved checkbox state in step with the page: event 6 stores true and
                // event 7 stores false; other events are ignored.
                if (6 == cmd) {
                    AppSpUtil.setIsCheckAgree(true);
                } else if (7 == cmd) {
                    AppSpUtil.setIsCheckAgree(false);
                }
            }
        });
    }

    /**
     * Loads and stores the profile, then leaves the SDK page. The user is marked logged in even
     * when data is null. The stored user JSON is what gotoMainActivity reads on the next launch,
     * and a non-empty account replaces the phone number as the user name. The push alias is "KZH_"
     * plus the uid.
     */
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().userInfo(map), new BaseObserver<BaseBean<UserInfo>>() {
            @Override
            public void onSuccess(BaseBean<UserInfo> bean) {
                showComplete();
                AppSpUtil.setIsLogin(true);
                if (bean.data != null) {
                    MobclickAgent.onProfileSignIn(bean.data.getPhone());
                    AppSpUtil.setUserInfo(GsonUtils.toJsonString(bean.data));

                    AppSpUtil.setOpenEnergyPool(bean.data.getOpenEnergyPool());

                    if (!TextUtils.isEmpty(bean.data.getAccount())) {
                        AppSpUtil.setUserName(bean.data.getAccount());
                    }
                }
                JpushConfig.getInstance().setAlias("KZH_" + AppSpUtil.getUid());
                JVerificationInterface.dismissLoginAuthActivity(false, new RequestCallback<String>() {
                    @Override
                    public void onResult(int i, String s) {
                        // Only a dismissal result of 0 continues. It tracks clicks 1 and 43,
                        // routes role 4 to CustomerServiceActivity and other users to the chat
                        // list with showSec set, and then finishes; any other result leaves the
                        // splash open.
                        if (i == 0) {
                            trackClick(1);
                            trackClick(43);
                            if (bean.data != null && bean.data.getRole() == 4) {
                                startActivity(CustomerServiceActivity.class);
                            } else {
                                CommonUtil.onEventObject("login_suc");
                                Intent intent = new Intent(SplashActivity.this, ChatFriendAndGroupListActivity.class);
                                intent.putExtra("showSec", true);
                                startActivity(intent);
                            }
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                if (CommonUtil.isNullString(message).length() > 0) {
                    showToast(message);
                }
            }
        });
    }



    /**
     * Type 1 or 2 only changes the log text, based on its counter passing 3. The URL appends
     * "getProtocolAddress.do" directly to the manager's setting, so that setting must end with a
     * slash. When the setting is null, the fixed default gateway is used.
     */
    private String getQuryAddressUrl(int type) {
        if (type == 1) {
            if (mQueryServerCount>3) {
                LogUtil.d("ip地址-请求-业务地址失败3次用域名"+"http://gateway.address.example:52021/getProtocolAddress.do");
            }else {
                LogUtil.d("ip地址-请求地址: 业务"+"http://gateway.address.example:52021/getProtocolAddress.do");
            }
        }
        if (type == 2) {
            if (mQueryTurnCount>3) {
                LogUtil.d("ip地址-请求-穿透地址失败3次用域名"+"http://gateway.address.example:52021/getProtocolAddress.do");
            }else {
                LogUtil.d("ip地址-请求地址: 穿透"+"http://gateway.address.example:52021/getProtocolAddress.do");
            }
        }
        String setting = ServerAddressManager.getInstance().getSetting();
        return setting != null ? setting + "getProtocolAddress.do" : "http://gateway.address.example:52021/getProtocolAddress.do";
    }

    /**
     * Asks the gateway for the business server address (type 1). FormBody.create resolves to the
     * inherited RequestBody.create, so the body is the plain JSON string {"type":1}. Every outcome
     * either retries or moves on to getTurnProtocolAddress.
     */
    private void getProtocolAddress() {
        isQuery = false;
        mOkHttpClient = new OkHttpClient();
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.toJsonString(map));
        Request request = new Request.Builder()
                .url(getQuryAddressUrl(1))
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp worker thread. Failures 1 through 7 retry, and the eighth
                // moves on to the TURN query, so at most eight business-address calls are made per
                // counter lifetime.
                mQueryServerCount++;
                LogUtil.d("ip地址-应答失败 onFailure-协议地址 "+mQueryServerCount);
                if (mQueryServerCount<8) {
                    getProtocolAddress();
                }else {
                    getTurnProtocolAddress();
                }
                return;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread, and parsing and toasts run on the UI
                // thread.
                final String responseText = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseText != null && responseText.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseText);
                                String rc = jsonObject.optString("rc");
                                String errMsg = jsonObject.optString("errMsg");
                                String data = jsonObject.optString("data");

                                LogUtil.d("ip地址-应答->"+responseText);
                                // optString returns an empty string for a missing rc, so a reply
                                // without rc counts as a failure, shows errMsg and uses the same
                                // retry budget.
                                if (!rc.equals("1")) {
                                    showToast(errMsg);
                                    mQueryServerCount++;
                                    LogUtil.d("ip地址-应答失败 rc不等于1-协议地址 "+mQueryServerCount);
                                    if (mQueryServerCount<8) {
                                        getProtocolAddress();
                                    }else {
                                        getTurnProtocolAddress();
                                    }
                                    return;
                                }
                                ProtocolAddressBean protocolAddressBean = GsonUtils.strToJavaBean(data, ProtocolAddressBean.class);
                                if (protocolAddressBean != null) {
                                    if (CommonUtil.isNullString(protocolAddressBean.getProtocolAddress()).length() > 0 && CommonUtil.isNullString(protocolAddressBean.getPort()).length() > 0) {
                                        AppSpUtil.setServerAddress("http://" + protocolAddressBean.getProtocolAddress() + ":" + protocolAddressBean.getPort() + "/");
                                        getTurnProtocolAddress();
                                    } else {
                                        getTurnProtocolAddress();
                                    }
                                } else {
                                    getTurnProtocolAddress();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getTurnProtocolAddress();
                            }
                        } else {
                            // An empty body counts as a failure, like a transport error.
                            mQueryServerCount++;
                            LogUtil.d("ip地址-应答失败 str长度为空-协议地址 "+mQueryServerCount);
                            if (mQueryServerCount<8) {
                                getProtocolAddress();
                            }else {
                                getTurnProtocolAddress();
                            }
                            return;
                        }
                    }
                });
            }
        });
    }

    /**
     * Failure count for the TURN query, with the same budget of eight attempts; at 8 the chain
     * gives up on TURN and runs init().
     */
    private int mQueryTurnCount;
    
    /**
     * Asks for the TURN relay address (type 7) and stores it as "turn:" + host + ":" + port,
     * without a trailing slash. Every parsed outcome ends in init(). On the transport-failure
     * path, init() and the needflow request start from the OkHttp worker thread, while parsed
     * responses run on the UI thread.
     */
    private void getTurnProtocolAddress() {
        mOkHttpClient = new OkHttpClient();
        Map<String, Object> map = new HashMap<>();
        map.put("type", 7);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.toJsonString(map));
        Request request = new Request.Builder()
                .url(getQuryAddressUrl(2))
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mQueryTurnCount++;
                LogUtil.d("ip地址-穿透-应答失败 onFailure-穿透地址 "+mQueryTurnCount);
                if (mQueryTurnCount<8) {
                    getTurnProtocolAddress();
                }else {
                    init();
                }
                return;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseText != null && responseText.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseText);
                                String rc = jsonObject.optString("rc");
                                String errMsg = jsonObject.optString("errMsg");
                                String data = jsonObject.optString("data");
                                LogUtil.d("ip地址-turn-应答-> "+responseText);
                                // A missing or non-1 rc shows errMsg and uses the TURN retry
                                // budget.
                                if (!rc.equals("1")) {
                                    showToast(errMsg);
                                    mQueryTurnCount++;
                                    LogUtil.d("ip地址-应答失败 rc不等于1 -穿透地址 "+mQueryTurnCount);
                                    if (mQueryTurnCount<8) {
                                        getTurnProtocolAddress();
                                    }else {
                                        init();
                                    }
                                    return;
                                }
                                ProtocolAddressBean protocolAddressBean = GsonUtils.strToJavaBean(data, ProtocolAddressBean.class);
                                if (protocolAddressBean != null) {
                                    // Any parsed reply that is not a failure leads to init(),
                                    // whether or not a usable host and port arrived, so startup
                                    // never waits on a TURN address.
                                    if (CommonUtil.isNullString(protocolAddressBean.getProtocolAddress()).length() > 0 && CommonUtil.isNullString(protocolAddressBean.getPort()).length() > 0) {
                                        AppSpUtil.setTurnServerAddress("turn:" + protocolAddressBean.getProtocolAddress() + ":" + protocolAddressBean.getPort());
                                        init();
                                    } else {
                                        init();
                                    }
                                } else {
                                    init();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                init();
                            }
                        } else {
                            mQueryTurnCount++;
                            LogUtil.d("ip地址-应答失败 Str等于空 -穿透地址 "+mQueryTurnCount);
                            if (mQueryTurnCount<8) {
                                getTurnProtocolAddress();
                            }else {
                                init();
                            }
                            return;
                        }
                    }
                });
            }
        });
    }



    /**
     * Fetches the IM server address (type 5) from the fixed gateway URL, not from
     * getQuryAddressUrl. isQuery lets only one request run until getProtocolAddress clears it
     * again. Only the host is stored; the port is checked but not saved.
     */
    private void getImProtocolAddress() {
        if (isQuery) {
            return;
        }
        isQuery = true;
        mOkHttpClient = new OkHttpClient();
        Map<String, Object> map = new HashMap<>();
        map.put("type", 5);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.toJsonString(map));
        Request request = new Request.Builder()
                .url("http://gateway.address.example:52021/getProtocolAddress.do")
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                init();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseText != null && responseText.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseText);
                                String rc = jsonObject.optString("rc");
                                String errMsg = jsonObject.optString("errMsg");
                                String data = jsonObject.optString("data");
                                if (!rc.equals("1")) {
                                    showToast(errMsg);
                                    init();
                                    return;
                                }
                                ProtocolAddressBean protocolAddressBean = GsonUtils.strToJavaBean(data, ProtocolAddressBean.class);
                                if (protocolAddressBean != null) {
                                    if (CommonUtil.isNullString(protocolAddressBean.getProtocolAddress()).length() > 0 && CommonUtil.isNullString(protocolAddressBean.getPort()).length() > 0) {
                                        AppSpUtil.setImServerAddress(protocolAddressBean.getProtocolAddress());
                                        init();
                                    }
                                } else {
                                    init();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            init();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports mobile data as on without checking in debug builds or when flow is not needed.
     * Otherwise it calls ConnectivityManager's non-public getMobileDataEnabled through reflection.
     * Any reflection failure falls through to true, so an unreadable state never blocks login with
     * the prompt.
     */
    public boolean isMobileEnable() {
        if (AppUtil.isDebug()) {
            return true;
        }
        if (!isNeedflow) {
            return true;
        }
        // 检测移动数据是否打开
        ConnectivityManager connectivityManager = (ConnectivityManager) getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            if (null != getMobileDataEnabledMethod) {
                boolean result = (boolean) getMobileDataEnabledMethod.invoke(connectivityManager);
                return result;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Dead end for the case where mobile data is off. The dialog asks the user to turn on mobile
     * data and reopen the app; both buttons finish the splash, so the flow does not resume on its
     * own.
     */
    private void showOpen() {
        DialogPop dialogPop = new DialogPop(this);
        dialogPop.setDialogClickListener(new DialogPop.DialogClickListener() {
            @Override
            public void onSure() {
                finish();
            }

            @Override
            public void onCancle() {
                finish();
            }
        });
        dialogPop.setTitle("提示");
        dialogPop.setContent("为了更好保证您的账号安全感，请您打开手机卡流量后，再重新打开app");
        dialogPop.setCancleTitle("取消");
        dialogPop.setSureTitle("好的");
        dialogPop.showPopupWindow();
    }
}
