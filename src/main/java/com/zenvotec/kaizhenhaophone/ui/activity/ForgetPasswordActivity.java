/*
 * Runs a two-step password recovery screen whose current step is held in currentStep. In step 1
 * the user enters a phone number and an SMS code; getSmsCode requests the code and starts a
 * 60-second countdown on success, and btn_login calls checkPhone, whose success callback hides the
 * phone rows, shows two password rows and sets currentStep to 2. In step 2 btn_login calls
 * forgetPwdZH, which checks the passwords locally, sends phone, code and new password, and closes
 * the screen on success. Text watchers enable btn_login only while both fields of a step have
 * text, and onDestroy cancels any pending countdown.
 */
package com.zenvotec.kaizhenhaophone.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.CodeUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.MatcherUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.rg_login_tab)
    RadioGroup rgLoginTab;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.rly_phone)
    RelativeLayout rlyPhone;
    @BindView(R.id.rly_code)
    RelativeLayout rlyCode;
    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.iv_clear_password_new)
    ImageView ivClearPasswordNew;
    @BindView(R.id.ckb_visible_password_new)
    CheckBox ckbVisiblePasswordNew;
    @BindView(R.id.rly_password_new)
    RelativeLayout rlyPasswordNew;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_clear_password)
    ImageView ivClearPassword;
    @BindView(R.id.ckb_visible_password)
    CheckBox ckbVisiblePassword;
    @BindView(R.id.rly_password)
    RelativeLayout rlyPassword;


    /**
     * 倒计时
     */
    private CountDownTimer mTimer;
    /**
     * 当前步骤
     */
    private int currentStep = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        // The step tabs only display progress: disabling them stops the user from changing step by
        // tapping, and only checkPhone moves the selection to step 2.
        for (int i = 0; i < rgLoginTab.getChildCount(); i++) {
            rgLoginTab.getChildAt(i).setEnabled(false);
        }
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The untrimmed phone text controls the clear icon and the code link's color. The
                // color only hints at readiness and does not disable tv_code; getSmsCode does its
                // own phone check.
                if (TextUtils.isEmpty(s)) {
                    ivClearPhone.setVisibility(View.GONE);
                    tvCode.setTextColor(getResources().getColor(R.color.text_color_2));
                } else {
                    ivClearPhone.setVisibility(View.VISIBLE);
                    tvCode.setTextColor(getResources().getColor(R.color.color_primary_1));
                }
                // The button needs both the trimmed phone and the code to be non-empty. For
                // example, phone "   " with code "1234" keeps it disabled. The code watcher
                // repeats this rule so an edit to either field re-evaluates it.
                if (!TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(etCode.getText())) {
                    btnLogin.setEnabled(true);
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.selector_btn_blue_long, null));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray, null));
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here the code is tested untrimmed, so a code of only spaces can enable the
                // button. checkPhone then trims it and rejects it with a toast.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    btnLogin.setEnabled(true);
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.selector_btn_blue_long, null));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray, null));
                }
            }
        });
        etPasswordNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Step-2 rule: the button is enabled only when both password fields have text. The
                // etPassword watcher mirrors this check. Because all four watchers write to the
                // same button, the most recently edited field decides its state.
                if (!TextUtils.isEmpty(s)&& !TextUtils.isEmpty(etPassword.getText())) {
                    btnLogin.setEnabled(true);
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.selector_btn_blue_long, null));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray, null));
                }
                // The clear icon and the visibility toggle appear only while this field has text,
                // so neither acts on an empty field.
                if (!TextUtils.isEmpty(s)) {
                    ivClearPasswordNew.setVisibility(View.VISIBLE);
                    ckbVisiblePasswordNew.setVisibility(View.VISIBLE);
                } else {
                    ivClearPasswordNew.setVisibility(View.GONE);
                    ckbVisiblePasswordNew.setVisibility(View.GONE);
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
                if (!TextUtils.isEmpty(s)&& !TextUtils.isEmpty(etPasswordNew.getText())) {
                    btnLogin.setEnabled(true);
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.selector_btn_blue_long, null));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray, null));
                }
                if (!TextUtils.isEmpty(s)) {
                    ivClearPassword.setVisibility(View.VISIBLE);
                    ckbVisiblePassword.setVisibility(View.VISIBLE);
                } else {
                    ivClearPassword.setVisibility(View.GONE);
                    ckbVisiblePassword.setVisibility(View.GONE);
                }
            }
        });
        ckbVisiblePasswordNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    etPasswordNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    etPasswordNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end after the display mode changes, so typing
                // continues after the last character.
                etPasswordNew.setSelection(etPasswordNew.getText().toString().length());
            }
        });

        ckbVisiblePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate returns, so the @BindView fields are still null
        // during anything the base class runs inside onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected String getHeaderTitle() {
        return "找回密码";
    }

    @OnClick({R.id.btn_login, R.id.iv_clear_phone, R.id.tv_code,R.id.iv_clear_password_new,R.id.iv_clear_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login://下一步 / 提交
                // currentStep selects the action for the same button. It becomes 2 only in
                // checkPhone's success callback and is never set back to 1.
                if (currentStep == 1) {
                    checkPhone();
                } else if (currentStep == 2) {
                    forgetPwdZH();
                }
                break;
            case R.id.iv_clear_phone://清空手机号
                etPhone.setText("");
                break;
            case R.id.tv_code://获取验证码
                getSmsCode();
                break;
            case R.id.iv_clear_password_new:
                etPasswordNew.setText("");
                break;
            case R.id.iv_clear_password:
                etPassword.setText("");
                break;
        }
    }

    /**
     * 校验手机号
     */
    private void checkPhone() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The phone format is checked before the code, so when both are wrong only the phone
        // message is shown and no request is sent.
        if (!MatcherUtils.isPhoneNum(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("phoneNum", phone);
        map.put("checkCode", code);
        addDisposable(ApiManager.getApiService().checkPhone(map),
                new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        showComplete();
                        // The success callback switches the screen to step 2: it relabels the
                        // button, moves the tab selection, swaps the visible rows and then updates
                        // currentStep.
                        btnLogin.setText("提交");
                        rgLoginTab.check(R.id.rd_step2);
                        currentStep = 2;
                        rlyPhone.setVisibility(View.GONE);
                        rlyCode.setVisibility(View.GONE);
                        rlyPasswordNew.setVisibility(View.VISIBLE);
                        rlyPassword.setVisibility(View.VISIBLE);
                        // Disabled because no password watcher has fired yet to enable it for the
                        // new, empty fields.
                        btnLogin.setEnabled(false);
                    }

                    @Override
                    public void onFailure(String msg, ErrorType errorType) {
                        showComplete();
                        // A failure toast appears only when the message returned by
                        // CommonUtil.isNullString has at least one character, so an empty error
                        // message is shown silently.
                        if (CommonUtil.isNullString(msg).length() > 0) {
                            showToast(msg);
                        }
                    }
                });
    }

    /**
     * 提交新密码
     */
    private void forgetPwdZH() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPasswordNew.getText().toString().trim();
        String passwordConfirm = etPassword.getText().toString().trim();
        // Checks run in order (match, then length, then character mix) and stop at the first
        // failure. For example, "abc1234" typed twice fails on length, while "12345678" typed
        // twice passes length but fails the letter-and-digit check.
        if (!password.equals(passwordConfirm)) {
            showToast("两次密码不一致，请确认!");
            return;
        }
        //判断登录密码8位到20位之间
        if (password.length() < 8 || password.length() > 20) {
            showToast("请输入8-20位密码");
            return;
        }
        //判断登录密码要求包含数字和字母
        if (!towtype(passwordConfirm)) {
            showToast("登录密码要求包含数字和字母");
            return;
        }
        // The trimmed phone and code from step 1 are still held in the hidden fields and are sent
        // again with the new password.
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("phoneNum", phone);
        map.put("checkCode", code);
        map.put("newPwd", password);
        map.put("type", 1);
        addDisposable(ApiManager.getApiService().forgetPwdZH(map),
                new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        showComplete();
                        showToast("密码修改成功");
                        finish();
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

    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        String phone = etPhone.getText().toString().trim();
        if (!MatcherUtils.isPhoneNum(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        // A fresh timer is created on each request but started only in the success callback, so a
        // failed send leaves tv_code enabled. It ticks once per second for 60 seconds.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The callback stops here without touching the view whenever tvCode is null.
                if (null == tvCode) return;
                tvCode.setEnabled(false);
                // The label shows whole seconds left, rounded down. For example, a tick with 59999
                // ms remaining shows 59.
                tvCode.setText("重新获取（" + millisUntilFinished / 1000 + "）");
            }

            @Override
            public void onFinish() {
                if (null == tvCode) return;
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
            }
        };
        Map<String, Object> timestampMap = new HashMap<String, Object>();
        timestampMap.put("phoneNum", phone);
        timestampMap.put("opType", 7);
        // The timestamp and the 30-character nonce go into the map before the sign entry, so
        // CodeUtil.getCodeSign receives them along with phoneNum and opType. The sign must
        // therefore be added last.
        timestampMap.put("timestamp", System.currentTimeMillis() + "");
        timestampMap.put("nonce", CodeUtil.getRandomString(30));
        timestampMap.put("sign", CodeUtil.getCodeSign(timestampMap));
        addDisposable(ApiManager.getApiService().sendSMSCode(timestampMap),
                new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // The countdown starts only once the server reports success, which
                        // disables tv_code for the next 60 seconds.
                        mTimer.start();
                        showComplete();
                        showToast("验证码已发送，请注意查收");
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

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops ticking after the activity is gone, and nulls it so
        // the cancellation runs only once.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 密码包含
     * 字母数字判断
     *
     * @param check 输入的内容
     * @return 是否全部包含
     */
    private boolean towtype(String check) {
        // Scans every character and returns true only when at least one digit and one letter
        // occur. For example, "abcdefgh" returns false and "abc12345" returns true.
        // Character.isDigit and isLetter also accept non-ASCII digits and letters, and an empty
        // string returns false.
        boolean haveNumber = false, haveLetter = false;
        for (int i = 0; i < check.length(); i++) {
            char mychar = check.charAt(i);
            if (Character.isDigit(mychar)) {
                haveNumber = true;
            }
            if (Character.isLetter(mychar)) {
                haveLetter = true;
            }
        }
        return haveNumber && haveLetter;
    }
}
