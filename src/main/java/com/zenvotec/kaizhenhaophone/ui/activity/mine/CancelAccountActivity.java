/*
 * Runs the two-step account cancellation screen: the user writes a reason, then the reason panel
 * is hidden and an SMS code panel for the stored phone number is shown. initData reads the phone
 * number once from the saved user JSON. Requesting a code starts a 60-second resend countdown, but
 * only after the server accepts the request. Confirming sends the uid, phone, code and reason to
 * the cancel endpoint, and a successful cancel leads into logout. Both outcomes of logout clear
 * local login state, disconnect the chat and TCP clients and restart the app, and onDestroy stops
 * any running countdown.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.wildfirechat.remote.ChatManager;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.good.tcpclient.TCPClientManager;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CodeUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.YXLog;

import java.util.HashMap;

public class CancelAccountActivity extends BaseActivity {

    @BindView(R.id.edt_reason)
    EditText mEdtReason;
    @BindView(R.id.llyt_reason)
    LinearLayout mLlytReason;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.btn_code)
    Button mBtnCode;
    @BindView(R.id.llyt_code)
    LinearLayout mLlytCode;

    /**
     * Phone number taken from the saved user info. It stays null when no user info is stored or no
     * bean comes back from it, and getSmsCode refuses to send a request in that case.
     */
    private String mPhone;

    /**
     * Resend countdown for the code button. A new timer is created on each code request, it is
     * started only after a successful send, and it is cancelled in onDestroy.
     */
    private CountDownTimer mTimer;

    @Override
    protected void initData(Bundle savedInstanceState) {
        String json = AppSpUtil.getUserInfo();
        if (!TextUtils.isEmpty(json)) {
            UserInfo bean = GsonUtils.strToJavaBean(json, UserInfo.class);
            if (bean != null) {
                mPhone = bean.getPhone();
            }
        }
    }

    @Override
    protected void initUI() {
        mTvPhone.setText("本手机号：" + mPhone);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_next, R.id.btn_code, R.id.btn_confirm, R.id.btn_cancel2})
    public void onViewClicked(View view) {
        // Both cancel buttons just close the screen. The other three buttons move through the
        // flow: show the code panel, request a code, and submit the cancellation.
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_next:
                go2Next();
                break;
            case R.id.btn_code:
                getSmsCode();
                break;
            case R.id.btn_confirm:
                cancelAccount();
                break;
            case R.id.btn_cancel2:
                finish();
                break;
        }
    }

    private void go2Next() {
        // The reason is measured after trimming, counted in chars. So 19 non-space characters keep
        // the user on this step and 20 move them on. The same trimmed text is sent later as the
        // reason.
        if (mEdtReason.getText().toString().trim().length() < 20) {
            showToast("注销原因不少于20个字");
            return;
        }

        //进入输入验证码界面
        mLlytReason.setVisibility(View.GONE);
        mLlytCode.setVisibility(View.VISIBLE);
    }

    private void getSmsCode() {
        if (TextUtils.isEmpty(mPhone)) {
            showToast("手机号码不能为空");
            return;
        }

        //开启倒计时
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null check is needed because unbind in the view binding clears this field,
                // and a tick can still arrive after that.
                if (mBtnCode != null) {
                    mBtnCode.setEnabled(false);
                    mBtnCode.setText("重新获取（" + (millisUntilFinished / 1000) + "）");
                }
            }

            @Override
            public void onFinish() {
                if (mBtnCode != null) {
                    mBtnCode.setEnabled(true);
                    mBtnCode.setText("获取验证码");
                }
            }
        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("phoneNum", mPhone);
        // opType is always sent as the fixed value 16 for this request.
        params.put("opType", 16);

        params.put("timestamp", "" + System.currentTimeMillis());
        params.put("nonce", CodeUtil.getRandomString(30));
        // The sign is derived from the map as it stands with the four earlier entries, so it must
        // be put last. Any parameter added after this line is not part of what it was computed
        // from.
        params.put("sign", CodeUtil.getCodeSign(params));
        addDisposable(ApiManager.getApiService().sendSMSCode(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // The countdown starts only here, so a failed send leaves the button enabled and
                // the user can retry at once.
                mTimer.start();
                showComplete();
                showToast("验证码已发送，请注意查收");
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                // A toast appears only when a non-empty message came back.
                if (CommonUtil.isNullString(msg).length() > 0)
                    showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops any pending ticks before the activity is torn down, then drops the reference.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    private void cancelAccount() {
        YXLog.i("CancelAccountActivity", "cancelAccount", true);

        // Only an empty code is rejected here; whether the code is correct is left to the server.
        String code = mEdtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("phoneNum", mPhone);
        params.put("code", code);
        // The reason is read again from the now hidden reason field. go2Next has already required
        // it to be at least 20 trimmed chars.
        params.put("reason", mEdtReason.getText().toString().trim());
        addDisposable(ApiManager.getApiService().cancelAccount(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                showToast("注销成功");
                YXLog.i("CancelAccountActivity", "onSuccess 注销成功", true);

                //注销成功后，直接退出登录
                logout();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                if (CommonUtil.isNullString(msg).length() > 0)
                    showToast(msg);
                YXLog.i("CancelAccountActivity", "onFailure errorType=" + errorType + " " + msg, true);
            }
        });
    }

    //退出登录
    private void logout() {
        YXLog.i("CancelAccountActivity", "logout", true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().logout(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                YXLog.i("CancelAccountActivity", "logout onSuccess", true);
                showComplete();
                // Saved login data is cleared first, then the chat and TCP connections are
                // stopped. The app restart comes last, after every connection is stopped.
                AppSpUtil.logout();
                ChatManager.Instance().disconnect(false, false);
                TCPClientManager.getInstance().stopTcpClient();
                YXLog.i("CancelAccountActivity", "logout restartApp", true);
                App.getInstance().restartApp();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                YXLog.i("CancelAccountActivity", "logout onFailure " + msg, true);
                showComplete();
                showToast(msg);
                // The account is already cancelled on the server, so local state is cleared anyway.
                AppSpUtil.logout();
                ChatManager.Instance().disconnect(false, false);
                TCPClientManager.getInstance().stopTcpClient();
                App.getInstance().restartApp();
            }
        });
    }

    @Override
    protected String getHeaderTitle() {
        return "账号注销";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cancel_account;
    }
}
