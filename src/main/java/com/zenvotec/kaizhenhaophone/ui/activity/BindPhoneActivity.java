/*
 * Lets a user attach a phone number to the account identified by the "BUNDLE_ID" extra: the user
 * types a number, requests an SMS code, enters it and submits. Two text watchers keep the bind
 * button enabled only while both fields hold text. The canSendCode and isTick flags are shared by
 * the phone watcher, the click handler and a 60-second countdown, and together they decide whether
 * the code link can fire. The bind request posts a BindPhoneEvent on the default EventBus and
 * closes the screen on both success and failure, so subscribers to that event receive the outcome.
 */
package com.zenvotec.kaizhenhaophone.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.LoginBean;
import com.zenvotec.kaizhenhaophone.bean.event.BindPhoneEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.CodeUtil;
import com.zenvotec.kaizhenhaophone.util.MatcherUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity {

    EditText mEtPhone;
    ImageView mIvClear;
    EditText mEtCode;
    TextView mTvCode;
    Button mBtnBind;
    /**
     * Becomes true once the phone field gets text while no countdown is running; clicks on the
     * code link are ignored while it is false.
     */
    boolean canSendCode = false;
    /**
     * Sent as openId with the bind request; null if the launching intent had no "BUNDLE_ID" extra.
     */
    private String mOpenId;
    /**
     * A new timer is built for each code request but started only after the server accepts it; it
     * is kept so onDestroy can cancel it.
     */
    private CountDownTimer mTimer;
    /**
     * True from the first countdown tick until it finishes, so typing in the phone field cannot
     * re-arm sending in the middle of a countdown.
     */
    boolean isTick = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mOpenId = getIntent().getStringExtra("BUNDLE_ID");
    }

    @Override
    protected void initUI() {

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
                // An empty phone field hides the clear icon and greys the code link; any text
                // shows the icon, colours the link and re-arms sending unless a countdown is
                // running.
                if (TextUtils.isEmpty(s)) {
                    mIvClear.setVisibility(View.GONE);
                    mTvCode.setTextColor(getResources().getColor(R.color.text_color_3));
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                    mTvCode.setTextColor(getResources().getColor(R.color.color_primary_1));
                    if (!isTick)
                        canSendCode = true;
                }
                // The phone text is trimmed, so spaces alone keep the button disabled; the code
                // field is only checked for emptiness.
                boolean canBind = !TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(mEtCode.getText());
                mBtnBind.setEnabled(canBind);
                mBtnBind.setBackground(getResources().getDrawable(canBind ? R.drawable.shape_btn_login_state_1 : R.drawable.shape_btn_login_state_2, null));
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
                // The bind button needs both fields non-empty; this is re-checked when either
                // field changes.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    mBtnBind.setEnabled(true);
                    mBtnBind.setBackground(getResources().getDrawable(R.drawable.shape_btn_login_state_1,null));
                } else {
                    mBtnBind.setEnabled(false);
                    mBtnBind.setBackground(getResources().getDrawable(R.drawable.shape_btn_login_state_2,null));
                }
            }
        });
    }

    /**
     * The generated binding routes clicks from four views here; clearing the phone field also
     * fires the phone watcher, which disables the bind button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                mEtPhone.setText("");
                break;
            case R.id.tv_code:
                if (canSendCode)
                    getSmsCode();
                break;
            case R.id.btn_bind:
                bind();
                break;
            case R.id.button_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends openId, phone and code to the wxBindPhone endpoint with no local format check, so the
     * server decides whether the code matches.
     */
    private void bind() {
        String phone = mEtPhone.getText().toString().trim();
        String smsCode = mEtCode.getText().toString().trim();
        HashMap<String, Object> params = new HashMap<>();
        params.put("openId", mOpenId);
        params.put("phoneNum", phone);
        params.put("code", smsCode);
        showLoading();
        addDisposable(ApiManager.getApiService().wxBindPhone(params),
                new BaseObserver<BaseBean<LoginBean>>() {
                    @Override
                    public void onSuccess(BaseBean<LoginBean> bean) {
                        showComplete();
                        LoginBean loginBean = bean.data;
                        Integer uid = loginBean.getUid();
                        String session = loginBean.getSession();
                        // Status 1 carries the uid and session from the response; the failure
                        // branch posts status 0 with a null uid and an empty session.
                        EventBus.getDefault().post(new BindPhoneEvent(1, uid, session));
                        finish();
                    }

                    @Override
                    public void onFailure(String errorMsg, ErrorType type) {
                        showComplete();
                        EventBus.getDefault().post(new BindPhoneEvent(0, null, ""));
                        finish();
                    }
                });
    }

    private void getSmsCode() {
        final String phone = mEtPhone.getText().toString().trim();
        // The format is checked before the countdown is built, so an invalid number only shows a
        // toast and changes no state.
        if (!MatcherUtils.isPhoneNum(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isTick = true;
                canSendCode = false;
                // Integer division drops the fraction, e.g. 42700 ms left shows 42.
                mTvCode.setText("重新获取（" + millisUntilFinished / 1000 + "）");
            }

            @Override
            public void onFinish() {
                isTick = false;
                canSendCode = true;
                mTvCode.setText("获取验证码");
            }
        };
        HashMap<String, Object> map = new HashMap<>();
        map.put("phoneNum", phone);
        map.put("opType", 12);
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("nonce", CodeUtil.getRandomString(30));
        // The signature covers the four entries already in the map, so "sign" must be added only
        // afterwards; the timestamp and the 30-character nonce differ on every request.
        String sign = CodeUtil.getCodeSign(map);
        map.put("sign", sign);
        addDisposable(ApiManager.getApiService().sendSMSCode(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The countdown starts only on success, so a failed request leaves the link
                // clickable for an immediate retry.
                mTimer.start();
                showComplete();
                showToast("验证码已发送，请注意查收");
            }

            @Override
            public void onFailure(String errorMsg, ErrorType type) {
                showComplete();
                showToast(errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to mTvCode after the screen is gone; the timer is
        // null if no code was ever requested.
        if (null != mTimer) {
            mTimer.cancel();
        }
    }
}
