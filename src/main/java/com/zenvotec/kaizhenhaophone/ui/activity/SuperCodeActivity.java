/*
 * A screen where an administrator passcode must be entered before reaching LoginActivity.
 * SuperCodeActivity_ViewBinding assigns mEtPhone and sends clicks on iv_clear_phone and btn_login
 * to onViewClicked. The login button starts checkSuperCode, which checks the text locally and then
 * sends it to the server through ApiManager. The reply decides whether to open the login screen or
 * show an error toast.
 */
package com.zenvotec.kaizhenhaophone.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.util.HashMap;

public class SuperCodeActivity extends BaseActivity {

    /**
     * Holds the passcode input, not a phone number. It stays null until the binding class assigns
     * it, and the binding's unbind sets it back to null.
     */
    EditText mEtPhone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_super_code;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Clicks from other ids match no case and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_phone:
                mEtPhone.setText("");
                break;
            case R.id.btn_login:
                checkSuperCode();
                break;
        }
    }

    /**
     * The regex needs exactly six digits across the whole string. For example, "123456" passes,
     * while "12345" and "12a456" each show the six-digit toast and send nothing.
     */
    private void checkSuperCode() {
        HashMap<String, Object> map = new HashMap<>();
        String code = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入管理员口令");
            return;
        }
        if (!code.matches("^\\d{6}$")) {
            showToast("请输入6位数字");
            return;
        }
        map.put("code", code);
        // The request is registered through addDisposable with a BaseObserver. The server receives
        // a map whose only key is "code".
        addDisposable(ApiManager.getApiService().checkSuperCode(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Only rc == 1 counts as accepted and opens LoginActivity. Any other value shows a
                // wrong-passcode toast and stays on this screen.
                if (bean.rc == 1) {
                    startActivity(LoginActivity.class);
                } else {
                    ToastUtil.showToast("口令错误");
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                // A non-empty failure message from the observer is shown as it is; otherwise a
                // generic verification-failed toast appears.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                } else {
                    ToastUtil.showToast("验证失败");
                }
            }
        });
    }
}
