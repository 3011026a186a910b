package com.zenvotec.kaizhenhaophone.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.MessageBean;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.fragment.HomeFragment;
import com.zenvotec.kaizhenhaophone.ui.fragment.MessageFragment;
import com.zenvotec.kaizhenhaophone.ui.fragment.MineFragment;
import com.zenvotec.kaizhenhaophone.ui.fragment.route.RouteMainFragment;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main tabs: home, messages, trips and mine in fl_content; the mic in the middle goes back to the
 * talk channels. The message tab shows the unread messages, the mic the unheard private voice
 * messages.
 */
public class MainActivity extends BaseActivity {

    /** Message types with a list of their own; the home notice shows only these. */
    public static Integer[] mMsgType = {2, 5, 6, 7, 8, 9, 10, 11, 12, 13};

    FrameLayout mFlContent;
    Button mBtnMainMenuTab1;
    Button mBtnMainMenuTab2;
    ImageView mIvMainMenuMic;
    Button mBtnMainMenuTab3;
    Button mBtnMainMenuTab4;
    TextView mTvUnReadNum;
    TextView mTvRecordUnread;

    private final Fragment[] mFragments = new Fragment[4];
    private int mCurTab = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Floats (App.doOnActivityResume) show once the user is in the app; logging out clears it (AppSpUtil).
        App.showFloat = true;
    }

    @Override
    protected void initUI() {
        showTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryUnRead();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_main_menu_tab1:
                showTab(0);
                break;
            case R.id.btn_main_menu_tab2:
                showTab(1);
                break;
            case R.id.btn_main_menu_tab3:
                showTab(2);
                break;
            case R.id.btn_main_menu_tab4:
                showTab(3);
                break;
            case R.id.iv_main_menu_mic:
                startActivity(ChatFriendAndGroupListActivity.class);
                break;
            default:
                break;
        }
    }

    /** Each tab's fragment is made on its first showing and then only hidden and shown. */
    private void showTab(int index) {
        if (index == mCurTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurTab >= 0) {
            transaction.hide(mFragments[mCurTab]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTab(index);
            transaction.add(R.id.fl_content, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commitAllowingStateLoss();
        mCurTab = index;
        Button[] tabs = {mBtnMainMenuTab1, mBtnMainMenuTab2, mBtnMainMenuTab3, mBtnMainMenuTab4};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return MessageFragment.newInstance();
            case 2:
                return RouteMainFragment.newInstance();
            default:
                return MineFragment.newInstance();
        }
    }

    /** Unread messages of the listed types, and unheard private voice messages of the IM store. */
    private void queryUnRead() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        types.add(Conversation.ConversationType.Single);
        showNum(mTvRecordUnread, ChatManager.Instance().getUnreadCountEx(types, Collections.singletonList(0)).unread);

        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getHomeMessage(params), new BaseObserver<BaseBean<List<MessageBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MessageBean>> baseBean) {
                int num = 0;
                if (baseBean.data != null) {
                    List<Integer> listed = Arrays.asList(mMsgType);
                    for (MessageBean bean : baseBean.data) {
                        if (listed.contains(bean.getMsgType())) {
                            num += bean.getUnReadNum();
                        }
                    }
                }
                showNum(mTvUnReadNum, num);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
            }
        });
    }

    private void showNum(TextView view, int num) {
        view.setText(num > 99 ? "99+" : String.valueOf(num));
        view.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }
}
