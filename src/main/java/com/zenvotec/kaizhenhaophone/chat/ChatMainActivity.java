package com.zenvotec.kaizhenhaophone.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.event.DelMsgEvent;
import com.zenvotec.kaizhenhaophone.bean.event.OnBackEvent;
import com.zenvotec.kaizhenhaophone.chat.bean.event.ShowRecordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Host of the two older voice panes: the private (car-unit) friend and the car-unit group. The
 * bottom bar switches panes and holds the talk key; while a pane selects messages it is replaced
 * by the delete bar (showDelView). Back and delete go to the shown pane as OnBackEvent and
 * DelMsgEvent (type 1 single, 2 group).
 */
public class ChatMainActivity extends BaseActivity {

    private static final String TAG_SINGLE = "chat_single";
    private static final String TAG_GROUP = "chat_group";

    private ChatSingleFragment mSingleFragment;
    private ChatGroupFragment mGroupFragment;
    private View mLlChatTab;
    private View mLlChatDel;
    private View mBtnSingle;
    private View mBtnGroup;
    /** 1 single pane shown, 2 group pane shown. */
    private int mCurType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mSingleFragment = (ChatSingleFragment) getSupportFragmentManager().findFragmentByTag(TAG_SINGLE);
        mGroupFragment = (ChatGroupFragment) getSupportFragmentManager().findFragmentByTag(TAG_GROUP);
        if (mSingleFragment != null && mGroupFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .show(mSingleFragment)
                    .hide(mGroupFragment)
                    .commitAllowingStateLoss();
        } else {
            mSingleFragment = ChatSingleFragment.newInstance();
            mGroupFragment = ChatGroupFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, mSingleFragment, TAG_SINGLE)
                    .add(R.id.fl_content, mGroupFragment, TAG_GROUP)
                    .hide(mGroupFragment)
                    .commitAllowingStateLoss();
        }
        mCurType = 1;
    }

    @Override
    protected void initUI() {
        mLlChatTab = findViewById(R.id.ll_chat_tab);
        mLlChatDel = findViewById(R.id.ll_chat_del);
        mBtnSingle = findViewById(R.id.btn_chat_single);
        mBtnGroup = findViewById(R.id.btn_chat_group);
        mBtnSingle.setSelected(true);
    }

    @Override
    protected void setListener() {
        mBtnSingle.setOnClickListener(this);
        mBtnGroup.setOnClickListener(this);
        findViewById(R.id.iv_chat_talk).setOnClickListener(this);
        findViewById(R.id.btn_del_cancel).setOnClickListener(this);
        findViewById(R.id.btn_del_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chat_single:
                showPane(1);
                break;
            case R.id.btn_chat_group:
                showPane(2);
                break;
            case R.id.iv_chat_talk:
                // The single pane records on type 0, the group pane on type 1.
                EventBus.getDefault().post(new ShowRecordEvent(mCurType - 1));
                break;
            case R.id.btn_del_cancel:
                EventBus.getDefault().post(new OnBackEvent(mCurType));
                break;
            case R.id.btn_del_sure:
                EventBus.getDefault().post(new DelMsgEvent(mCurType));
                break;
            default:
                break;
        }
    }

    /** The pane leaves selection mode or, when not selecting, finishes this screen. */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new OnBackEvent(mCurType));
    }

    /** Called by the panes: true while messages are being selected for deletion. */
    public void showDelView(boolean show) {
        mLlChatDel.setVisibility(show ? View.VISIBLE : View.GONE);
        mLlChatTab.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void showPane(int type) {
        if (type == mCurType) {
            return;
        }
        Fragment show = type == 1 ? mSingleFragment : mGroupFragment;
        Fragment hide = type == 1 ? mGroupFragment : mSingleFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(show).hide(hide).commitAllowingStateLoss();
        mCurType = type;
        mBtnSingle.setSelected(type == 1);
        mBtnGroup.setSelected(type == 2);
    }
}
