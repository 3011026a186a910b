/*
 * Drives the login screen, which has three routes: phone number plus SMS code, phone or account
 * plus password, and WeChat authorization. Text watchers and the tab listener keep loginMode and
 * the login button in step with the fields, and onViewClicked routes taps. When the server accepts
 * a login, uid and session go into AppSpUtil. getUserInfo then reads that uid, stores the profile,
 * sets the push alias, opens the next screen by role and finishes. WeChat results come back as
 * WeChatLoginEvent, and phone binding comes back as BindPhoneEvent, on the main thread. A side
 * thread downloads the WeChat avatar, crops it to a circle and writes it to imageCropFile.
 */
package com.zenvotec.kaizhenhaophone.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.LoginBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.WxUserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.BindPhoneEvent;
import com.zenvotec.kaizhenhaophone.bean.event.WeChatLoginEvent;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.CustomerServiceActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WebViewActivity;
import com.zenvotec.kaizhenhaophone.ui.dialog.CheckCodeDialog;
import com.zenvotec.kaizhenhaophone.util.AndroidRFileUtil;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.AppUtil;
import com.zenvotec.kaizhenhaophone.util.CodeUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.MatcherUtils;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;
import com.zenvotec.kaizhenhaophone.widget.push.JpushConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    ImageView mIvClearPhone, ivClearPassword;
    EditText  mEtPhone,mEtCode,etPassword;
    TextView  mTvCode, tvForgetPassword;
    Button    mBtnLogin;
    RadioGroup rgLoginTab;
    RelativeLayout rlyPassword, rlyCode;
    CheckBox  mRadioCheck, ckbVisiblePassword;
    TextView  mTvVersion;
    /**
     * Created anew by each getSmsCode call and started only when the SMS request succeeds;
     * onDestroy cancels whichever one is current.
     */
    private CountDownTimer mTimer;//计时
    private String profileId = "";
    /**
     * Written only by getCircleBitmap; it points to the JPEG of the circular WeChat avatar once a
     * download has succeeded.
     */
    private File imageCropFile = null; // 压缩后的文件
    /**
     * 0 means SMS-code login and 1 means password login, set by the tab listener; as an int field
     * it starts at 0. It is sent to the server and decides which field gates the login button.
     */
    private int loginMode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        
    }

    @Override
    protected void initUI() {
        // The checkbox is restored from the stored flag, and onViewClicked flips that same flag on
        // each tap, so the two stay in step across launches.
        boolean isCheckAgree = AppSpUtil.getIsCheckAgree();
        mRadioCheck.setChecked(isCheckAgree);
        // Debug builds get a "(T)" suffix after the version name.
        mTvVersion.setText("版本号：V" + AppUtil.getVersionName() + (AppUtil.isDebug() ? "(T)" : ""));
    }

    @Override
    protected boolean isUseEventBus() {
        // Returning true turns on the event bus for this activity; the two @Subscribe handlers
        // below need it to get WeChat and phone-binding results.
        return true;
    }

    @Override
    protected void setListener() {
        super.setListener();
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty phone field always disables login and greys the code link, whatever the
                // other fields hold.
                if (TextUtils.isEmpty(s)) {
                    mIvClearPhone.setVisibility(View.GONE);
                    mTvCode.setTextColor(getResources().getColor(R.color.text_color_3));
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray, null));
                } else {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                    mTvCode.setTextColor(getResources().getColor(R.color.color_primary_1));

                    // A non-empty phone only enables the button, using the field for the current
                    // mode (password when loginMode is 1, code otherwise); it never disables here,
                    // so typing a phone with an empty code leaves the button as it was.
                    if(!TextUtils.isEmpty((loginMode == 1 ? etPassword : mEtCode).getText().toString().trim())){
                        mBtnLogin.setEnabled(true);
                        mBtnLogin.setBackground(getResources().getDrawable(R.drawable.selector_btn_blue_long, null));
                    }
                }
            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher and the password watcher each test only their own field plus the
                // phone, not loginMode.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    mBtnLogin.setEnabled(true);
                    mBtnLogin.setBackground(getResources().getDrawable(R.drawable.selector_btn_blue_long, null));
                } else {
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray, null));
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    mBtnLogin.setEnabled(true);
                    mBtnLogin.setBackground(getResources().getDrawable(R.drawable.selector_btn_blue_long, null));
                } else {
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray, null));
                }

                // The clear icon and the show-password toggle appear only while the password field
                // has text.
                if (!TextUtils.isEmpty(s)) {
                    ivClearPassword.setVisibility(View.VISIBLE);
                    ckbVisiblePassword.setVisibility(View.VISIBLE);
                } else {
                    ivClearPassword.setVisibility(View.GONE);
                    ckbVisiblePassword.setVisibility(View.GONE);
                }
            }
        });

        rgLoginTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Code mode takes phone digits only. The forgot-password link is made
                    // INVISIBLE, not GONE, so the layout keeps its space.
                    case R.id.rd_code:
                        mEtPhone.setHint(R.string.hint_phone);
                        mEtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
                        rlyPassword.setVisibility(View.GONE);
                        rlyCode.setVisibility(View.VISIBLE);
                        tvForgetPassword.setVisibility(View.INVISIBLE);
                        loginMode = 0;
                        break;
                    case R.id.rd_password:
                        // Password mode also accepts an account name, so the phone field switches
                        // to plain text input.
                        mEtPhone.setHint(R.string.hint_phoneoraccount);
                        mEtPhone.setInputType(InputType.TYPE_CLASS_TEXT);
                        rlyPassword.setVisibility(View.VISIBLE);
                        rlyCode.setVisibility(View.GONE);
                        tvForgetPassword.setVisibility(View.VISIBLE);
                        loginMode = 1;
                        break;
                    default:
                        break;
                }
            }
        });

        ckbVisiblePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // HideReturnsTransformationMethod shows the password in plain text, and
                    // PasswordTransformationMethod masks it again.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_code:
                showCheckCodeDialog();
                break;
            case R.id.tv_forget_password:
                startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.iv_clear_phone:
                mEtPhone.setText("");
                break;
            case R.id.tv_we_chat:
                weChatLogin();
                break;
            case R.id.radio_check:
                // This toggles the stored flag and does not read the checkbox state; login and
                // weChatLogin both refuse to proceed while the flag is false.
                if (AppSpUtil.getIsCheckAgree()) {
                    AppSpUtil.setIsCheckAgree(false);
                } else {
                    AppSpUtil.setIsCheckAgree(true);
                }

                break;
            case R.id.iv_clear_password:
                etPassword.setText("");
                break;
            case R.id.tv_service_protocol:
                Intent intentserver = new Intent();
                // The page address goes to WebViewActivity under the "weburl" extra; the empty
                // Intent made just above is replaced at once.
                intentserver = new Intent(this, WebViewActivity.class);
                intentserver.putExtra("weburl", "http://www.service-host.example:8568/ae33/kydjj_service.html");

                startActivity(intentserver);
                break;
            case R.id.tv_privacy_policies:
                Intent intentprivacy = new Intent();
                intentprivacy = new Intent(this, WebViewActivity.class);
                intentprivacy.putExtra("weburl", "http://www.service-host.example:8568/ae33/kydjj_pp.html");
                startActivity(intentprivacy);

                break;
            default:
                break;
        }
    }

    private void login() {
        // The WF client is initialized on every attempt, before the agreement check, so it also
        // runs when the login is then refused.
        App.getInstance().initWFClient(App.getInstance());

        if (!AppSpUtil.getIsCheckAgree()) {
            Toast.makeText(this, "请同意服务协议和隐私政策", Toast.LENGTH_LONG).show();
            return;
        }

        final String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        // The phone format is checked only in code mode; in password mode the field may hold an
        // account name, so any text passes on.
        if (!MatcherUtils.isPhoneNum(phone) && loginMode == 0) {
            showToast("请输入正确的手机号码");
            return;
        }
        showLoading();

        // Every field is sent whatever the mode, and loginMode tells the server which to use. The
        // code is trimmed but the password is sent as typed.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phoneNum", phone);
        map.put("code", code);
        map.put("pwd", etPassword.getText().toString());
        map.put("loginMode", loginMode);
        map.put("jpushToken", "");

        addDisposable(ApiManager.getApiService().login(map), new BaseObserver<BaseBean<LoginBean>>() {
            @Override
            public void onSuccess(BaseBean<LoginBean> bean) {
                showComplete();
                App.RESULT_REPEAT_LOGIN = 0;
                // uid must be saved before getUserInfo, because that call reads it back from
                // AppSpUtil. The typed phone is stored as the user name and may be replaced later
                // by the profile's account.
                if (bean.data != null) {
                    AppSpUtil.setUid(bean.data.uid);
                    AppSpUtil.setSession(bean.data.session);
                    getUserInfo();
                    AppSpUtil.setUserName(phone);
                }
            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                showComplete();
                // A null or empty error message shows nothing.
                if (CommonUtil.isNullString(errMsg).length() > 0) {
                    // This server message opens a yes/no dialog. Choosing yes runs
                    // updateTheFirstAccount, which calls login again with the same field values on
                    // success.
                    if (errMsg.contains("登录失败，善驾用户暂时无法登录！")) {
                        DialogPop pop = new DialogPop(LoginActivity.this);
                        pop.setDialogClickListener(new DialogPop.DialogClickListener() {
                            @Override
                            public void onSure() {
                                updateTheFirstAccount();
                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                        pop.setTitle("温馨提示");
                        pop.setContent("您曾是一代用户，如果要登录二代账户一代设备的信息将被注销，是否确认登录？");
                        pop.setSureTitle("是");
                        pop.setCancleTitle("否");
                        pop.showPopupWindow();
                    }else {
                        showToast(errMsg);
                    }
                }
            }
        });
    }

    /**
     * 更新一代账户
     */
    private void updateTheFirstAccount() {
        Map<String, Object> map = new HashMap<>();
        // The phone is sent with type 1. On success login runs again, so the user does not have to
        // tap a second time.
        map.put("phone",  mEtPhone.getText().toString().trim());
        map.put("type", 1);

        addDisposable(ApiManager.getApiService().updateTheFirstAccount(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                login();
            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                showComplete();
                showToast(errMsg);
            }
        });



    }

    /**
     * Three paths share this method: form login, wxLogin and BindPhoneEvent. Each of them must
     * have stored uid and session first.
     */
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().userInfo(map), new BaseObserver<BaseBean<UserInfo>>() {
            @Override
            public void onSuccess(BaseBean<UserInfo> bean) {
                showComplete();
                // The logged-in flag is set even when the response carries no profile data.
                AppSpUtil.setIsLogin(true);
                if (bean.data != null) {
                    MobclickAgent.onProfileSignIn(bean.data.getPhone());
                    AppSpUtil.setUserInfo(GsonUtils.toJsonString(bean.data));
                    AppSpUtil.setOpenEnergyPool(bean.data.getOpenEnergyPool());
                    // An account name from the profile takes the place of the phone stored by
                    // login, if there is one.
                    if(!TextUtils.isEmpty(bean.data.getAccount())){
                        AppSpUtil.setUserName(bean.data.getAccount());
                    }
                }
                //登陆成功，设置极光 别名
                JpushConfig.getInstance().setAlias("KZH_" + AppSpUtil.getUid());
                // Role 4 goes to the customer-service screen. Every other role records the success
                // events and opens the chat list with showSec set to true.
                if(bean.data != null && bean.data.getRole() == 4){
                    startActivity(CustomerServiceActivity.class);
                }else{
                    CommonUtil.onEventObject("login_suc");
                    trackClick(1);
                    trackClick(43);
                    Intent jumpchat = new Intent(LoginActivity.this, ChatFriendAndGroupListActivity.class);
                    jumpchat.putExtra("showSec", true);
                    startActivity(jumpchat);
                }
                // finish removes the login screen, so going back from the next screen does not
                // return here.
                finish();
            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                showComplete();
                showToast(errMsg);
            }
        });
    }

    private void getSmsCode() {
        String phone = mEtPhone.getText().toString().trim();
        if (!MatcherUtils.isPhoneNum(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }

        // The countdown runs 60 s with 1 s ticks, and the seconds are truncated by integer
        // division: at 59 999 ms left the label reads "重新获取（59）". Because the timer starts only on
        // success, a failed request leaves the link enabled.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Both callbacks guard against a null view before touching the label.
                if (mTvCode != null) {
                    mTvCode.setEnabled(false);
                    mTvCode.setText("重新获取（" + millisUntilFinished / 1000 + "）");
                }
            }

            @Override
            public void onFinish() {
                if (mTvCode != null) {
                    mTvCode.setEnabled(true);
                    mTvCode.setText("获取验证码");
                }
            }
        };

        HashMap<String, Object> map = new HashMap<>();
        map.put("phoneNum", phone);
        map.put("opType", 11);
        // The timestamp is the current time in milliseconds as a string, and the nonce is 30
        // random characters.
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("nonce", CodeUtil.getRandomString(30));
        // The sign is computed after the other four entries are in the map, so it covers them;
        // adding it earlier would leave them unsigned.
        map.put("sign", CodeUtil.getCodeSign(map));
        addDisposable(ApiManager.getApiService().sendSMSCode(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                //记录当天验证码的时间
                AppSpUtil.setCheckCodeTime(CommonUtil.getDateTime());
                mTimer.start();
                showComplete();
                if (!TextUtils.isEmpty(bean.errMsg)) showToast(bean.errMsg);
            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                showComplete();
                if (CommonUtil.isNullString(errMsg).length() > 0) {
                    showToast(errMsg);
                }
            }
        });
    }

    private void weChatLogin() {
        // This uses the same agreement check as login, so neither route can start until the flag
        // is set.
        if (!AppSpUtil.getIsCheckAgree()) {
            Toast.makeText(this, "请同意服务协议和隐私政策", Toast.LENGTH_LONG).show();
            return;
        }
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        // The app is registered only after confirming that WeChat is installed. The auth result
        // does not return here; it arrives later as a WeChatLoginEvent.
        if (!wxapi.isWXAppInstalled()) {
            showToast("请先安装微信");
            return;
        }
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access, which gives the openid, nickname and avatar
        // address used by the event handler below.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxapi.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeChatLoginSuccessEvent(WeChatLoginEvent event) {
        WxUserInfo wxUserInfo = event.getWxUserInfo();

        wxLogin(wxUserInfo.getOpenid(), wxUserInfo.getNickname(), wxUserInfo.getHeadimgurl());

        // Android forbids network access on the main thread, so the avatar download runs on its
        // own thread while wxLogin goes ahead; the returned bitmap is dropped, and only the file
        // written by getCircleBitmap remains.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getURLimage(wxUserInfo.getHeadimgurl());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * Any failure while connecting or reading is caught and printed, leaving bitmap null, and
     * getCircleBitmap then returns null. The declared FileNotFoundException comes from
     * getCircleBitmap's signature.
     */
    public Bitmap getURLimage(String imgUrl) throws FileNotFoundException {
        Bitmap bitmap = null;
        URL url;
        try {
            url = new URL(imgUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6 * 1000); // 超时设置
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            InputStream is = conn.getInputStream(); // 获得图片的数据流
            if (null == is)
                throw new RuntimeException("stream is null");
            try {
                // The body is read in 10 KB chunks into a growing byte buffer, then decoded in one
                // go.
                byte[] data = new byte[1024 * 10];
                int len;
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                while (-1 != (len = is.read(data))) {
                    outStream.write(data, 0, len);
                }
                outStream.close();
                is.close();
                data = outStream.toByteArray();
                if (data != null) {
                    bitmap = BitmapFactory.decodeByteArray(data, 0,
                            data.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                is.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getCircleBitmap(bitmap);

    }

    private Bitmap getCircleBitmap(Bitmap bitmap) throws FileNotFoundException {
        // the download may have failed
        if (bitmap == null) {
            return null;
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // The output bitmap has the same size and starts transparent, so only the circle drawn
        // next can receive pixels.
        final Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(outputBitmap);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The circle is centred with radius width/2. For a 200x100 image the radius 100 reaches
        // past the 100-pixel height, so the top and bottom are clipped and only the left and right
        // edges are rounded.
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);

        // SRC_IN keeps source pixels only where the circle already has alpha, which masks the
        // avatar to that circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        try {
            // Errors while writing the file are swallowed, and the circular bitmap is returned
            // either way.
            imageCropFile = AndroidRFileUtil.createImageFile(this, true);
            FileOutputStream fos_b = new FileOutputStream(imageCropFile);
            outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos_b);//100は画質
            fos_b.flush();
            fos_b.close();
        } catch (Exception e) {
        }

        return outputBitmap;
    }

    private void wxLogin(String openid, String nickName, String headPic) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("openId", openid);
        map.put("nickName", nickName);
        map.put("headPic", headPic);
        addDisposable(ApiManager.getApiService().wxLogin(map), new BaseObserver<BaseBean<LoginBean>>() {
            @Override
            public void onSuccess(BaseBean<LoginBean> bean) {
                // Null data means this openid has no linked account yet. BindPhoneActivity gets
                // the openid under "BUNDLE_ID", and its outcome returns as a BindPhoneEvent.
                if (bean.data == null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("BUNDLE_ID", openid);
                    startActivity(BindPhoneActivity.class, mBundle);
                } else {
                    // A linked account follows the same steps as form login: store uid and
                    // session, then fetch the profile.
                    AppSpUtil.setUid(bean.data.uid);
                    AppSpUtil.setSession(bean.data.session);
                    getUserInfo();
                }
            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                showToast(errMsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BindPhoneEvent(BindPhoneEvent event) {
        // Only a result of 1 counts as bound and logs in with the uid and session carried by the
        // event; any other value ends in a failure toast.
        if (event.getResult() == 1) {
            AppSpUtil.setUid(event.getUid());
            AppSpUtil.setSession(event.getSession());
            getUserInfo();
        } else {
            showToast("未绑定手机号，登录失败！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating the label after the activity is gone.
        if (mTimer != null) mTimer.cancel();
    }

    /**
     * 跳转至验证码弹窗
     */
    private void showCheckCodeDialog() {
        String phone = mEtPhone.getText().toString().trim();
        // The phone is validated here as well as in getSmsCode, so a bad number shows its toast
        // before any dialog appears.
        if (!MatcherUtils.isPhoneNum(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }

        //判断当天是否已发送过验证码
        if (!CommonUtil.IsToday(AppSpUtil.getCheckCodeTime(),"yyyy-MM-dd HH:mm:ss")){
            // If no code has been sent today, the code is requested right away with no dialog.
            getSmsCode();
            return;
        }

        // Second and later requests on the same day must first be confirmed in CheckCodeDialog,
        // which then calls getSmsCode.
        new CheckCodeDialog(this, new CheckCodeDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                getSmsCode();
            }
        }).show();
    }
}
