/*
 * Reconnects the chat client with a fresh sub-token and then places a single call, finishing
 * itself on every outcome. initData drops the current chat connection and arms two timers: one
 * requests the token after 3 seconds, the other closes the screen after 12 seconds. A successful
 * token request sends message 1314 to the handler, which connects the chat client. Half a second
 * later the handler gets 1315 and starts the call. mChatTokenBean is written by the network
 * callback and read by both handler steps. onDestroy stops both timers and clears the handler
 * queue.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import cn.wildfirechat.remote.ChatManager;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatTokenBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ReverseCallActivity extends BaseActivity {
    private static final String TAG = "ReverseCallActivity";
    /**
     * Null until the token request succeeds; startReverse refuses to continue while it is still
     * null.
     */
    private ChatTokenBean mChatTokenBean;
    /**
     * Timeout for the whole sequence: 3 s wait, the request, connect, then 500 ms. If it fires
     * first, the screen shows a weak-signal toast and finishes.
     */
    private Timer mCallTimer;
    private Timer mTokenTimer;
    /**
     * A Handler built with the no-argument constructor uses the looper of the thread that created
     * it, so steps 1314 and 1315 run there rather than on timer or callback threads.
     */
    private Handler mHandler;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super, so back does not close this screen; only the finish()
        // calls below do.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;// 使返回键失效
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Log.i("11111", "111001 initData");
        // Stores the need-disconnect flag through AppSpUtil, then drops the current chat
        // connection before a new token is fetched.
        AppSpUtil.setChatNeedDisconnect(true);
        ChatManager.Instance().disconnect(false, false);
        mTokenTimer = new Timer();
        // Runs on the Timer's own background thread, not the UI thread.
        mTokenTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getSubWFTokenAndConnect();
            }
        }, 3000);
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showToast("当前网络信号不好，请稍后再试");
                finish();

            }
        }, 12000);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg != null) {
                    if (msg.what == 1314) {
                        connectWildFire(mChatTokenBean.getAccount(), mChatTokenBean.getToken());
                    } else if (msg.what == 1315) {
                        startReverse();
                    }
                }
            }
        };
    }

    /**
     * Last step. It needs the token bean, reads the stored user-info JSON, and calls
     * WfCallService.singleCall with that user's phone and true. The activity finishes on every
     * path.
     */
    private void startReverse() {
        if (mChatTokenBean == null) {
            Log.i("11111", "111001 mChatTokenBean==null");
            ToastUtil.showToast("语聊未初始化");
            finish();
            return;
        }
        UserInfo userInfo = (UserInfo) GsonUtils.fromJson(AppSpUtil.getUserInfo(), UserInfo.class);
        // Null user info or an empty phone only shows a toast; no call is placed.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhone())) {
            Log.i("11111", "111001 startReverse 11");
            WfCallService.singleCall(ReverseCallActivity.this, userInfo.getPhone(), true);
        } else {
            Log.i("11111", "111001 startReverse 对方野火id不能为空");
            ToastUtil.showToast("对方野火id不能为空");
        }
        finish();
    }

    /**
     * Sends uid and wfClientId. Success with data moves on to 1314. Null data or a failure shows a
     * toast and finishes.
     */
    private void getSubWFTokenAndConnect() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", AppSpUtil.getUid());
        hashMap.put("wfClientId", AppSpUtil.getWFClientId());
        addDisposable(ApiManager.getApiService().getSubTokenZH(hashMap), new BaseObserver<BaseBean<ChatTokenBean>>() {
            @Override
            public void onSuccess(BaseBean<ChatTokenBean> baseBean) {
                showComplete();
                mChatTokenBean = baseBean.data;
                if (mChatTokenBean != null) {
                    Log.i("11111", "111001 getSubWFTokenAndConnect 11");
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(1314);
                    }
                } else {
                    Log.i("11111", "111001 getSubWFTokenAndConnect mChatTokenBean == null");
                    ToastUtil.showToast("mChatTokenBean == null");
                    finish();
                }
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                Log.i("11111", "111001 getSubWFTokenAndConnect errorType" + message);
                showComplete();
                ToastUtil.showToast(message);
                finish();
            }
        });
    }

    /**
     * Both values must be non-empty, or a toast is shown and the screen finishes. The connect
     * result is only logged, and step 1315 is scheduled whatever it returned.
     */
    private void connectWildFire(String account, String wfToken) {
        LogUtil.d("connect====account:" + account + "\nwfToken" + wfToken);
        if (TextUtils.isEmpty(account)) {
            Log.i("11111", "111001 用户account为空");
            showToast("用户account为空");
            finish();
            return;
        }
        if (TextUtils.isEmpty(wfToken)) {
            Log.i("11111", "111001 用户Token为空");
            showToast("用户Token为空");
            finish();
            return;
        }

        ChatManager chatManager = ChatManager.Instance();
        Log.i("11111", "111001 connectWildFire 11111");
        boolean isConnect = chatManager.connect(account, wfToken);
        Log.i("11111", "111001 connectWildFire isConnect=" + isConnect);
        // The delayed runnable sends 1315 instead of calling startReverse directly, so the
        // handler's null check on msg and its dispatch still apply.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1315);
            }
        }, 500);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pop_chat_reverse;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void onDestroy() {
        if (mTokenTimer != null) {
            mTokenTimer.cancel();
            mTokenTimer = null;
        }
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        trackTime(34);
    }
}
