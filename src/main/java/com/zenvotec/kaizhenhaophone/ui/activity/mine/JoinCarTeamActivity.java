/*
 * Submits an account and key to join a car team, then logs the user out and restarts the app.
 * onClick is reached through the binding's submit button. It checks both trimmed fields, shows
 * loading and calls submitData. Success chains into logout. If the server logout succeeds, logout
 * clears local state, disconnects the chat client and restarts the app. A failure at either step
 * hides loading and shows the server's message. A failed logout therefore leaves the team joined
 * but the user still logged in.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.wildfirechat.remote.ChatManager;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import java.util.HashMap;
import java.util.Map;

public class JoinCarTeamActivity extends BaseActivity {

    EditText mEtAccount;

    EditText mEtKey;

    /**
     * Both checks run before any request. Whitespace-only input counts as empty because of trim.
     */
    public void onClick() {
        if (TextUtils.isEmpty(mEtAccount.getText().toString().trim())) {
            showToast("请输入号码");
            return;
        }
        if (TextUtils.isEmpty(mEtKey.getText().toString().trim())) {
            showToast("请输入口令");
            return;
        }
        // The loading shown here is hidden by submitData's callbacks.
        showLoading();
        submitData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initUI() {

    }

    private void submitData() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        // Both values are trimmed again, so the request carries the same text that passed
        // validation.
        params.put("account", mEtAccount.getText().toString().trim());
        params.put("key", mEtKey.getText().toString().trim());
        addDisposable(ApiManager.getApiService().joinCarTeam(params), new BaseObserver<BaseBean>() {

            @Override
            public void onSuccess(BaseBean info) {
                // Loading is hidden before the logout request starts, and the logout request does
                // not show it again.
                showComplete();
                showToast("加入成功！");
                logout();
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }

    // 加入车队成功后退出登录并重启应用
    private void logout() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());

        addDisposable(ApiManager.getApiService().logout(params), new BaseObserver<BaseBean>() {

            @Override
            public void onSuccess(BaseBean info) {
                showComplete();
                // Local logout and the chat disconnect run before restartApp, so the restarted app
                // does not begin with the old session.
                AppSpUtil.logout();
                ChatManager.Instance().disconnect(false, true);
                App.getInstance().restartApp();
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }

    @Override
    protected String getHeaderTitle() {
        return "合并到上级车队";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_join_car_team;
    }

}
