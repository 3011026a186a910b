package com.zenvotec.kaizhenhaophone.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.custom.MuteMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SendMessageCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.GroupMemberMuteBean;
import com.zenvotec.kaizhenhaophone.bean.RefreshChatListEvent;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.adapter.GroupMemberMuteAdapter;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.UnMutePop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 禁言列表: the muted members of a group with the time left; tv_set lifts a mute (muteGroupMember.do with
 * isMute 0, then a group notice so the member's client learns of it).
 */
public class GroupMemberMuteListActivity extends BaseActivity {
    private ChatGroupListBean mFormChatGroup;
    private List<GroupMemberMuteBean> mMuteList;
    private GroupMemberMuteAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group_member_mute_list;
    }

    @Override
    protected String getHeaderTitle() {
        return "禁言列表";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mFormChatGroup = (ChatGroupListBean) getIntent().getSerializableExtra("FormChatGroup");
        mMuteList = new ArrayList<>();
    }

    @Override
    protected void initUI() {
        RecyclerView rlvMute = findViewById(R.id.rlv_mute);
        mAdapter = new GroupMemberMuteAdapter(R.layout.item_group_member_mute, mMuteList);
        rlvMute.setLayoutManager(new LinearLayoutManager(this));
        rlvMute.setAdapter(mAdapter);
        getMuteList();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() != R.id.tv_set) {
                    return;
                }
                final GroupMemberMuteBean bean = mMuteList.get(position);
                UnMutePop unMutePop = new UnMutePop(GroupMemberMuteListActivity.this);
                unMutePop.setOnSureListener(new UnMutePop.OnSureListener() {
                    @Override
                    public void onSure() {
                        unMute(bean);
                    }

                    @Override
                    public void onCancle() {
                    }
                });
                unMutePop.showPopupWindow();
            }
        });
    }

    private void getMuteList() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupID", mFormChatGroup.getGroupID());
        addDisposable(ApiManager.getApiService().getGroupMemberMuteList(params), new BaseObserver<BaseBean<List<GroupMemberMuteBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<GroupMemberMuteBean>> response) {
                showComplete();
                mMuteList.clear();
                if (response.data != null) {
                    mMuteList.addAll(response.data);
                }
                mAdapter.notifyDataSetChanged();
                if (mMuteList.isEmpty()) {
                    showEmpty();
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    private void unMute(final GroupMemberMuteBean bean) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupID", mFormChatGroup.getGroupID());
        params.put("groupMemberIDs", "" + bean.getUid());
        params.put("isMute", 0);
        params.put("muteDay", 0);
        params.put("muteHour", 0);
        params.put("muteMinute", 0);
        addDisposable(ApiManager.getApiService().muteGroupMember(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                showComplete();
                int position = mMuteList.indexOf(bean);
                if (position >= 0) {
                    mMuteList.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
                sendUnMuteMessage(bean);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    private void sendUnMuteMessage(GroupMemberMuteBean bean) {
        final Message msg = new Message();
        msg.conversation = new Conversation(Conversation.ConversationType.Group, mFormChatGroup.getWfGroupId());
        MuteMessageContent content = new MuteMessageContent();
        content.setIsMute(0);
        content.setMuteDay(0);
        content.setMuteHour(0);
        content.setMuteMinute(0);
        content.setUid(bean.getUid() + "");
        content.setName(bean.getName());
        msg.content = content;
        msg.sender = ChatManager.Instance().getUserId();
        ChatManager.Instance().sendMessage(msg, new SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
                showToast("解禁成功！");
                RefreshChatListEvent event = new RefreshChatListEvent();
                event.setMsg(msg);
                event.setMessageUid(messageUid);
                event.setTimestamp(timestamp);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail(int errorCode) {
                showToast("解禁失败" + errorCode);
            }

            @Override
            public void onPrepare(long messageId, long savedTime) {
                msg.messageId = messageId;
                msg.serverTime = savedTime;
            }
        });
    }
}
