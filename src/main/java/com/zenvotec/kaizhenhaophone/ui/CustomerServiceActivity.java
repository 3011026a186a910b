/*
 * Customer-service screen that fetches an IM token from the backend, connects the chat client with
 * it, and shows two pages: recent contacts and the served-customer list. A ViewPager holds both
 * pages. Its page listener and onViewClicked keep the two tab labels' selected state in step. The
 * search bar appears only on the customer-list page, where typed text filters that list. Each
 * onResume checks the call engine for an incoming call and opens the call screen. setAllcount and
 * setRecentCount put caller-supplied counts into the tab labels, and the back button logs out
 * after a confirm popup.
 */
package com.zenvotec.kaizhenhaophone.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.remote.ChatManager;

import com.king.zxing.util.LogUtils;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.chat.SingleCallActivity;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatTokenBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ServiceObjectBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.dialog.CommonDialog;
import com.zenvotec.kaizhenhaophone.ui.fragment.chat.CustomerListFragment;
import com.zenvotec.kaizhenhaophone.ui.fragment.chat.CustomerRecentContactFragment;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.KeyboardUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客服接单
 */
public class CustomerServiceActivity extends BaseActivity {
    /**
     * View fields are package-private because CustomerServiceActivity_ViewBinding assigns them
     * directly when ButterKnife.bind runs.
     */
    EditText mEtSerarchFriend;
    Button mBtnBack;
    TextView mTvSingleTrip;
    TextView mTvOftenLine;
    ViewPager mViewPager;
    LinearLayout mSerarchLayout;
    /**
     * Page fragments are created lazily by PagerAdapter.getItem and cached here, so the search
     * watcher and setServiceObjectList can reach the pages.
     */
    private CustomerListFragment customerListFragment;
    private CustomerRecentContactFragment customerRecentContactFragment;
    /**
     * Token bean from the last successful getTokenZH response.
     */
    private ChatTokenBean mWilfFire;


    /**
     * Call engine singleton, taken in initData and read in onResume to detect a current session.
     */
    private AVEngineKit engineKit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds CustomerServiceActivity_ViewBinding, which fills the view fields and wires the
        // two tab clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        engineKit = AVEngineKit.Instance();
        // The connection happens only after the token request returns, not within this call.
        getWFTokenAndConnect();

    }

    @Override
    protected void initUI() {
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // Page 0 (recent contacts) is the pager's starting page, so its tab label starts selected.
        mTvOftenLine.setSelected(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any current session, incoming or not, clears the notification below; only a session in
        // the Incoming state also opens the call screen.
        if (engineKit.getCurrentSession() != null) {
            // 如果是呼入，跳转到接听界面
            if (engineKit.getCurrentSession().getState() == AVEngineKit.CallState.Incoming) {
                Intent intent = new Intent(this, SingleCallActivity.class);
                // Passes the incoming flag, and the conversation target as the peer id, to the
                // call screen.
                intent.putExtra("isComming", true);
                intent.putExtra("wfFriendId", engineKit.getCurrentSession().getConversation().target);

                startActivity(intent);
            }
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            // Cancels the notification posted under the fixed id 88881 whenever a session exists.
            notificationManager.cancel(88881);
        }
    }

    @Override
    protected void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On page 0 the search bar is hidden (INVISIBLE keeps its layout space), and focus
                // and keyboard are dropped so the hidden field keeps no input. Page 1 shows the
                // search bar.
                if (position == 0) {
                    mTvSingleTrip.setSelected(false);
                    mTvOftenLine.setSelected(true);
                    mSerarchLayout.setVisibility(View.INVISIBLE);


                    // 清除焦点
                    mEtSerarchFriend.clearFocus();
                    KeyboardUtils.hideSoftInput(CustomerServiceActivity.this);
                } else {
                    mTvSingleTrip.setSelected(true);
                    mTvOftenLine.setSelected(false);
                    mSerarchLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mEtSerarchFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every change passes the full current text to the filter, including an empty
                // string when the field is cleared.
                String alarmKeyWord = s.toString();

                // 好友列表搜索
                if (customerListFragment != null) {
                    customerListFragment.filter(alarmKeyWord);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 退出登录
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs only from the popup's onSure; cancel does nothing here.
                DialogPop dialogPop = new DialogPop(CustomerServiceActivity.this);
                dialogPop.setDialogClickListener(new DialogPop.DialogClickListener() {
                    @Override
                    public void onSure() {
                        logout();
                    }

                    @Override
                    public void onCancle() {
                    }
                });
                dialogPop.setTitle("提示");
                dialogPop.setContent("确定要退出登录吗");
                dialogPop.showPopupWindow();
            }
        });
    }


    private void logout() {
        HashMap<String, Object> objectObjectHashMap = new HashMap<>();
        // The server logout request carries only the stored uid.
        objectObjectHashMap.put("uid", AppSpUtil.getUid());

        addDisposable(ApiManager.getApiService().logout(objectObjectHashMap), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // On success, local login data is cleared, the chat client is disconnected with
                // both flags false, and then the app restarts.
                showComplete();
                AppSpUtil.logout();
                ChatManager.Instance().disconnect(false, false);
                App.getInstance().restartApp();
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                // On failure the user stays logged in and only sees the server's message.
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Tab clicks wired by the binding land here. setCurrentItem moves the pager, and when the page
     * changes, onPageSelected also updates the search bar.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_often_line:
                mViewPager.setCurrentItem(0);
                mTvSingleTrip.setSelected(false);
                mTvOftenLine.setSelected(true);
                break;
            case R.id.tv_single_trip:
                mViewPager.setCurrentItem(1);
                mTvSingleTrip.setSelected(true);
                mTvOftenLine.setSelected(false);
                break;
            default:
                break;
        }
    }


    private void getWFTokenAndConnect() {

        // Requests an IM token for the stored uid and wfClientId. Success connects with the
        // returned account and token; failure only toasts and logs, leaving the client
        // unconnected.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("wfClientId", AppSpUtil.getWFClientId());


        addDisposable(ApiManager.getApiService().getTokenZH(map), new BaseObserver<BaseBean<ChatTokenBean>>() {
            @Override
            public void onSuccess(BaseBean<ChatTokenBean> data) {
                mWilfFire = data.data;
                // Account and token come from the same response bean, and connectWildFire checks
                // both before connecting.
                connectWildFire(data.data.getAccount(), mWilfFire.getToken());
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                ToastUtil.showToast("获取野火Token失败");
                LogUtil.e(msg);
            }
        });

    }


    /**
     * 野火IM连接
     */
    private void connectWildFire(String id, String token) {

        // A missing (null or empty) id or token shows a one-button dialog whose confirm does
        // nothing, then returns without connecting. The id is checked first, so when both are
        // missing only the id message appears.
        if (TextUtils.isEmpty(id)) {
            LogUtils.e("用户id为空");
            CommonDialog dialog = new CommonDialog(this);
            dialog.initDialog(new CommonDialog.ConfirmListener() {
                @Override
                public void onClick() {

                }
            });
            dialog.setDialogTitle("连接野火IM失败\n用户id为空");
            dialog.setConfirmBtnText("确定");
            dialog.show();
            return;
        }

        if (TextUtils.isEmpty(token)) {
            LogUtils.e("用户Token为空");
            //弹出提示框
            CommonDialog dialog = new CommonDialog(this);
            dialog.initDialog(new CommonDialog.ConfirmListener() {
                @Override
                public void onClick() {

                }
            });
            dialog.setDialogTitle("连接野火IM失败\n用户Token为空");
            dialog.setConfirmBtnText("确定");
            dialog.show();

            return;
        }

        // This line is reached only with a non-empty id and token.
        ChatManager.Instance().connect(id, token);


    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_service;
    }


    /**
     * The adapter has two fixed pages. FragmentPagerAdapter calls getItem only when the
     * FragmentManager does not already hold that page's fragment.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to recent contacts and any other position to the customer list; both
            // fragments receive this activity.
            if (position == 0) {
                // 最近联系
                if (customerRecentContactFragment == null) {
                    customerRecentContactFragment = CustomerRecentContactFragment.newInstance(CustomerServiceActivity.this);
                }
                return customerRecentContactFragment;
            }
            if (customerListFragment == null) {
                customerListFragment = CustomerListFragment.newInstance(CustomerServiceActivity.this);
            }
            return customerListFragment;
        }
    }

    /**
     * 设置服务客户总人数
     */
    public void setAllcount(int count) {
        // For example, a count of 12 gives 服务客户(12).
        mTvSingleTrip.setText("服务客户(" + count + ")");
    }

    /**
     * 设置最近联系人数
     */
    public void setRecentCount(int count) {
        // For example, a count of 3 gives 最近联系（3).
        mTvOftenLine.setText("最近联系（" + count + ")");
    }

    /**
     * 最近联系
     */
    public void setServiceObjectList(ArrayList<ServiceObjectBean> composeBeanLinkedList) {
        // Hands the list to the recent-contacts page; that field is set only once getItem(0) has
        // run.
        customerRecentContactFragment.setmAllAdapterList(composeBeanLinkedList);
    }
}
