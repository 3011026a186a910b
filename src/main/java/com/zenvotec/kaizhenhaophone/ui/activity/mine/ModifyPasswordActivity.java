/*
 * Runs a two-step password change. The first confirm press sends the typed current password to the
 * server for checking. On success the screen switches to a second step, where the same field takes
 * a new password and a repeat field appears. The flag mIsModifyPassword, set only in the check's
 * success callback, routes later confirm presses to the change request, which sends the checked
 * old password kept in mOldPassword along with the new one. The view fields are assigned by
 * ModifyPasswordActivity_ViewBinding, which also routes clicks to onViewClicked.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.ForgetPasswordActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import java.util.HashMap;

/**
 * 修改密码
 */

public class ModifyPasswordActivity extends BaseActivity {

    TextView mTvStep1;
    TextView mTvStep2;
    TextView mTvNotice;
    EditText mEtPassword;
    EditText mEtAgainPassword;
    RelativeLayout mLayoutAgainPassword;
    Button mBtnConfirm;
    TextView mTvForget;
    /**
     * False during the old-password step and set true once the server accepts the old password. It
     * is never reset, so the activity stays in the new-password step from then on.
     */
    private boolean mIsModifyPassword;
    /**
     * Holds the current password as trimmed in checkPassword. It is kept so modifyPassword can
     * send it as oldPassword after the input field has been cleared for the new password.
     */
    private String mOldPassword;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Only the first field is watched, so the confirm button state follows it in both steps;
        // the content of the repeat field does not enable or disable the button.
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, including whitespace only, enables the button; the trim-based
                // checks in checkPassword and modifyPassword reject blank values on click.
                if(!TextUtils.isEmpty(s)){
                    mBtnConfirm.setEnabled(true);
                    mBtnConfirm.setTextColor(getResources().getColor(R.color.white));
                    mBtnConfirm.setBackground(getResources().getDrawable(R.drawable.selector_btn_blue_long,null));
                }else{
                    mBtnConfirm.setEnabled(false);
                    mBtnConfirm.setTextColor(getResources().getColor(R.color.text_color_3));
                    mBtnConfirm.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray,null));
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The same button serves both steps; the flag decides whether to verify the old
                // password or submit the new one.
                if (mIsModifyPassword) {
                    modifyPassword();
                } else {
                    checkPassword();
                }
                break;
            case R.id.tv_forget:
                startActivity(ForgetPasswordActivity.class);
                break;
        }
    }

    /*
    修改密码
     */
    private void modifyPassword(){
        // Checks run in order and stop at the first failure with a toast. The new password must be
        // 8 to 20 characters after trimming and contain a digit and a letter, and the repeat must
        // be non-empty, 8 to 20 characters and equal. For example "abc12345" passes, while
        // "abcdefgh" fails the digit-and-letter check.
        String password = mEtPassword.getText().toString().trim();
        String againPassword = mEtAgainPassword.getText().toString().trim();
        if(TextUtils.isEmpty(password)){
            showToast("登录密码不能为空");
            return;
        }
        if(password.length()<8 || password.length()>20){
            showToast("登录密码长度不正确");
            return;
        }
        if(!towtype(password)){
            showToast("登录密码要求包含数字和字母");
            return;
        }
        if(TextUtils.isEmpty(againPassword)){
            showToast("再次输入的登录密码不能为空");
            return;
        }
        if(againPassword.length()<8 || againPassword.length()>20){
            showToast("再次输入的登录密码格式不正确");
            return;
        }
        if(!password.equals(againPassword)){
            showToast("两次输入的登录密码不一致");
            return;
        }
        // type is fixed to 1, and the old password from step one is sent alongside the new one. On
        // success the server message is shown and the activity closes; on failure the user stays
        // in step two and can retry.
        showLoading();
        HashMap<String,Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type",1);
        map.put("password",password);
        map.put("oldPassword",mOldPassword);
        addDisposable(ApiManager.getApiService().modifyPasswordZH(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                showToast(bean.errMsg);
                finish();
            }

            @Override
            public void onFailure(String failReason, ErrorType type) {
                showComplete();
                showToast(failReason);
            }
        });

    }

    /**
     * Returns true only if at least one character is a digit and at least one is a letter, in any
     * position; other characters are allowed, so "abc!1234" passes. Character.isLetter also
     * accepts non-Latin letters, so "密码1234" passes too. An empty string returns false.
     */
    private  boolean towtype(String password){
        boolean isOk= false;
        boolean digital = false;
        boolean letter = false;
        for(int i=0;i<password.length();i++){
            if(Character.isDigit(password.charAt(i))){
                digital=true;
            }
            if(Character.isLetter(password.charAt(i))){
                letter=true;
            }
        }
        if(digital&&letter){
            isOk= true;
        }
        return isOk;
    }

    /*
    验证密码
     */
    private void checkPassword(){
        // Stored in the field rather than a local so step two can send it. It is overwritten on
        // each attempt, even one the server later rejects.
        mOldPassword = mEtPassword.getText().toString().trim();
        if(TextUtils.isEmpty(mOldPassword)){
            showToast("原密码不能为空");
            return;
        }
        showLoading();
        HashMap<String,Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type",1);
        map.put("password",mOldPassword);
        addDisposable(ApiManager.getApiService().checkPasswordZH(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                showToast(bean.errMsg);
                // Only a successful check switches to step two; on failure the flag stays false
                // and the old password can be retried.
                mIsModifyPassword = true;
                setView();
            }

            @Override
            public void onFailure(String failReason, ErrorType type) {
                showComplete();
                showToast(failReason);
            }
        });

    }

    /**
     * Switches the screen to step two. It reveals the repeat field, swaps the step indicator
     * images and colours, puts the confirm button in its gray disabled style, hides the notice and
     * forgot link, and clears the input.
     */
    private void setView(){
        //第二步
        mLayoutAgainPassword.setVisibility(View.VISIBLE);

        mTvStep1.setBackgroundResource(R.mipmap.icon_white_arrow);
        mTvStep2.setBackgroundResource(R.mipmap.icon_white_arrow_sel);

        mTvStep1.setTextColor(getResources().getColor(R.color.text_color));
        mTvStep2.setTextColor(getResources().getColor(R.color.white));

        mBtnConfirm.setText("提交");
        mBtnConfirm.setBackground(getDrawable(R.drawable.selector_btn_blue_long));
        mBtnConfirm.setEnabled(false);
        mBtnConfirm.setTextColor(getResources().getColor(R.color.text_color_3));
        mBtnConfirm.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray,null));
        mTvNotice.setVisibility(View.GONE);
        mTvForget.setVisibility(View.GONE);
        // Clearing the field fires the text watcher, which applies the gray disabled button state
        // again until a new password is typed.
        mEtPassword.setText("");
        mEtPassword.setHint("8-20位含数字、字母新的登录密码");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected String getHeaderTitle() {
        return "修改密码";
    }

}
