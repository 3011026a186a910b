/*
 * Runs a two-step phone number change. Step one sends an SMS code to the current number with
 * opType 7 and verifies it in checkPhone. On success, setView clears the form, sets mType to 8 and
 * mIsModifyPhone marks step two, so the code button then requests a code for a new number and the
 * confirm button submits modifyPhone. A successful change logs the user out and restarts the app.
 * mTimer keeps the code button disabled for 60 seconds after each sent code and is cancelled on
 * the step change and in onDestroy.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CodeUtil;
import com.zenvotec.kaizhenhaophone.util.MatcherUtils;

import java.util.HashMap;

/**
 * 修改手机号码
 */

public class ModifyPhoneActivity extends BaseActivity {

    TextView mTvStep1;
    TextView mTvStep2;
    EditText mEtPhone;
    EditText mEtCode;
    TextView mTvCode;
    Button mBtnConfirm;
    private CountDownTimer mTimer;
    /**
     * Only setView changes this, so every code requested after verification uses 8.
     */
    private int mType = 7;  //7：原手机号发送短信验证码操作;8：新手机号发送短信验证码操作
    /**
     * Current number taken from the launching intent; if it is null or empty, the user types the
     * number instead.
     */
    private String mPhone;
    /**
     * Set true only when checkPhone succeeds; from then on it routes the confirm button to
     * modifyPhone.
     */
    private boolean mIsModifyPhone;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPhone = getIntent().getStringExtra("BUNDLE_PHONE");
    }

    @Override
    protected void initUI() {
        // A supplied number is shown read-only; setView later re-enables the field for the new
        // number.
        if(!TextUtils.isEmpty(mPhone)){
            mEtPhone.setText(mPhone);
            mEtPhone.setEnabled(false);
        }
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
                // Only the colour changes here; the enabled state of the code button is managed by
                // getSmsCode, the timer and setView.
                if(TextUtils.isEmpty(s)){
                    mTvCode.setTextColor(getResources().getColor(R.color.text_color_3));
                }else{
                    mTvCode.setTextColor(getResources().getColor(R.color.color_primary_1));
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
                // Re-evaluated only when the code field changes; checkPhone and modifyPhone
                // validate the values again on click.
                if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mEtPhone.getText().toString().trim())){
                    mBtnConfirm.setEnabled(true);
                    mBtnConfirm.setTextColor(getResources().getColor(R.color.white));
                    mBtnConfirm.setBackground(getResources().getDrawable(R.drawable.pressed_bg_green_to_white,null));
                }else{
                    mBtnConfirm.setEnabled(false);
                    mBtnConfirm.setTextColor(getResources().getColor(R.color.text_color_3));
                    mBtnConfirm.setBackground(getResources().getDrawable(R.drawable.pressed_purchase_bg_white_to_green,null));
                }

            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (mIsModifyPhone) {
                    modifyPhone();
                } else {
                    checkPhone();
                }
                break;
            case R.id.tv_code:
                getSmsCode();
                break;
        }
    }

    /*
    验证码获取
     */
    private void getSmsCode(){
        // Disabled first so a second tap cannot send another request while this one is pending.
        // The invalid-number return and the failure callback both re-enable it.
        mTvCode.setEnabled(false);
        String phone = mEtPhone.getText().toString().trim();
        if(!MatcherUtils.isPhoneNum(phone)){
            mTvCode.setEnabled(true);
            showToast("请输入正确的手机号码");
            return;
        }
        //倒计时
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvCode.setEnabled(false);
                mTvCode.setText("重新获取" + "（" + millisUntilFinished/1000 + "）");
            }

            @Override
            public void onFinish() {
                mTvCode.setEnabled(true);
                mTvCode.setText("发送验证码");
            }
        };
        // The timestamp is in milliseconds as a string and the nonce is a 30-character random
        // string. sign is computed last, over the map already holding phoneNum, opType, timestamp
        // and nonce, so any field added after it is not covered.
        HashMap map = new HashMap<>();
        map.put("phoneNum",phone);
        map.put("opType",mType);
        map.put("timestamp",System.currentTimeMillis()+"");
        map.put("nonce", CodeUtil.getRandomString(30));
        map.put("sign",CodeUtil.getCodeSign(map));
        addDisposable(ApiManager.getApiService().sendSMSCode(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                showToast("验证码已发送，请注意查收");
                // The countdown keeps the button disabled until onFinish re-enables it and
                // restores its label.
                mTimer.start();
            }

            @Override
            public void onFailure(String failReason, ErrorType type) {
                showComplete();
                showToast(failReason);
                // No timer runs on failure, so the button is re-enabled here for an immediate
                // retry.
                mTvCode.setEnabled(true);
            }
        });
    }

    /*
        修改手机号
         */
    private void modifyPhone(){
        // The new number must pass MatcherUtils.isPhoneNum and the code must be non-empty before
        // the request, with type fixed to 1, is sent.
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        if(!MatcherUtils.isPhoneNum(phone)){
            showToast("请输入正确的手机号码");
            return;
        }
        if(TextUtils.isEmpty(code)){
            showToast("请输入验证码");
            return;
        }
        showLoading();
        HashMap<String,Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type",1);
        map.put("phoneNum",phone);
        map.put("code",code);
        addDisposable(ApiManager.getApiService().modifyPhoneZH(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                showToast(bean.errMsg);
                // After the number changes, the stored login is cleared and the app restarted, so
                // the user must log in again.
                AppSpUtil.logout();
                App.getInstance().restartApp();
                finish();
            }

            @Override
            public void onFailure(String failReason, ErrorType type) {
                showComplete();
                showToast(failReason);
            }
        });
    }


    /*
    验证手机号
     */
    private void checkPhone(){
        // Only the code is checked here; the phone field holds the current number from the intent
        // or the one typed in step one.
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        if(TextUtils.isEmpty(code)){
            showToast("请输入验证码");
            return;
        }
        showLoading();
        HashMap<String,Object> map = new HashMap<>();
        map.put("phoneNum",phone);
        map.put("checkCode",code);
        addDisposable(ApiManager.getApiService().checkPhone(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                showToast(bean.errMsg);
                // Only a successful check moves to step two; on failure the flag stays false and
                // the code can be re-entered.
                mIsModifyPhone = true;
                setView();
            }

            @Override
            public void onFailure(String failReason, ErrorType type) {
                showComplete();
                showToast(failReason);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stays null until the first code request, hence the check. Cancelling stops
        // ticks that would update views of a destroyed activity.
        if(mTimer!=null){
            mTimer.cancel();
        }
    }

    /**
     * Resets the form for step two. It switches mType so later codes go to the new number, swaps
     * the step indicator, stops any running countdown, restores the code button, and unlocks and
     * clears both fields.
     */
    private void setView(){
        mType = 8;
        mTvStep1.setBackgroundResource(R.mipmap.icon_white_arrow);
        mTvStep2.setBackgroundResource(R.mipmap.icon_orange_arrow);

        mTvStep1.setTextColor(getResources().getColor(R.color.text_color));
        mTvStep2.setTextColor(getResources().getColor(R.color.white));

        mTvCode.setEnabled(true);
        mBtnConfirm.setEnabled(false);
        mBtnConfirm.setTextColor(getResources().getColor(R.color.text_color_3));
        mTvCode.setTextColor(getResources().getColor(R.color.text_color_3));
        mTvCode.setText("发送验证码");
        // Cancelling stops a countdown from step one from relabelling or re-enabling the code
        // button during step two.
        if(mTimer!=null){
            mTimer.cancel();
        }

        mEtPhone.setEnabled(true);
        mEtPhone.setHint("请输入新手机号码");
        mEtPhone.setFocusable(true);
        mEtPhone.setFocusableInTouchMode(true);
        mEtPhone.setText("");
        // Clearing the code field fires its watcher, which disables the confirm button because the
        // code is now empty.
        mEtCode.setText("");
        mBtnConfirm.setText("确定");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected String getHeaderTitle() {
        return "修改手机号";
    }

}
