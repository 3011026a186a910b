/*
 * Shows the members of one group in a searchable list, lets the viewer open a member's profile,
 * and lets the group owner mute or unmute members and open the add or remove screens. The group
 * arrives as an intent extra. Each resume fetches the member list from the server into
 * mGroupAllMemberList, and mGroupMemberList, the list the adapter draws, is rebuilt from it
 * through the name filter. Unmuting is a chain: a confirm pop-up, then muteGroupMember on the
 * server, then sendMuteMessage into the group conversation, then getMutenfo to reload that one
 * member's mute state. Muting for a duration and adding or removing members happen in other
 * activities, and the reload on resume picks up their result.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wildfirechat.message.custom.MuteMessageContent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.GroupMemberMuteBean;
import com.zenvotec.kaizhenhaophone.bean.RefreshChatListEvent;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.chat.friend.ChatPersonInfoActivity;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.UnMutePop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupAllMemberActivity extends BaseActivity {
    /**
     * Used as the request code for both the add launch and the remove launch. The list is
     * refreshed by onResume when the launched screen returns.
     */
    private static final int REQUEST_DELETE_MEMBER = 1001;
    @BindView(R.id.title_content_text)
    TextView mTitleContentText;
    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.rlvGroup)
    RecyclerView mRlvGroup;
    @BindView(R.id.ly_add)
    LinearLayout lyAdd;
    /**
     * Supplies the server group id, the chat group id, the viewer's owner flag and the group type
     * to every request and launch. It is null if the caller gave no "FormChatGroup" extra.
     */
    private ChatGroupListBean mFormChatGroup;
    private ManagerGroupAdapter mManagerGroupAdapter;
    /**
     * Holds the same member objects as mGroupAllMemberList, so a change made to a member through
     * either list shows up in the other.
     */
    private List<ChatGroupMemberBean> mGroupMemberList;
    /**
     * Holds the last full server result. It is the source for the search, the title count and the
     * list handed to ManagerMemberActivity.
     */
    private List<ChatGroupMemberBean> mGroupAllMemberList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_group_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields and the @OnClick handler are not connected until this call, so the
        // views are null before it.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mFormChatGroup = (ChatGroupListBean) getIntent().getSerializableExtra("FormChatGroup");
        // The lists must exist before initUI, because the adapter is built on mGroupMemberList and
        // the search loop reads mGroupAllMemberList.
        mGroupMemberList = new ArrayList<>();
        mGroupAllMemberList = new ArrayList<>();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means the list reflects the server again after returning from
        // SetMuteTimeActivity or ManagerMemberActivity.
        getGroupMember(mFormChatGroup.getGroupID());
    }

    @Override
    protected void initUI() {

        // The add and remove panel appears only when the viewer owns the group and its type is not
        // 3. Otherwise it keeps its layout visibility.
        if (mFormChatGroup != null && mFormChatGroup.getIsOwner() == 1 && mFormChatGroup.getGroupType() != 3) {
            lyAdd.setVisibility(View.VISIBLE);
        }

        // The adapter keeps mGroupMemberList itself as its data. Clearing and refilling that list
        // and then calling notifyDataSetChanged is how every refresh on this screen works.
        mManagerGroupAdapter = new ManagerGroupAdapter(this, R.layout.item_group_member, mGroupMemberList);
        mRlvGroup.setLayoutManager(new LinearLayoutManager(this));
        mRlvGroup.setAdapter(mManagerGroupAdapter);
        mManagerGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mGroupMemberList directly, because that list is the
                // adapter's data.
                final ChatGroupMemberBean bean = mGroupMemberList.get(position);
                gotoUserInfo(bean.getUid());
            }
        });

        mManagerGroupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // tv_set only reports clicks on rows where convert registered it, which means an
                // owner looking at a member who is not the owner.
                if (view.getId() == R.id.tv_set) {
                    final ChatGroupMemberBean bean = mGroupMemberList.get(position);
                    if (bean != null) {
                        // A muted member gets a confirm pop-up and is then unmuted with no further
                        // input. Any other member opens SetMuteTimeActivity to choose a duration.
                        if (bean.getIsMute() == 1) {
                            final UnMutePop unMutePop = new UnMutePop(GroupAllMemberActivity.this);
                            unMutePop.setOnSureListener(new UnMutePop.OnSureListener() {
                                @Override
                                public void onSure() {
                                    muteGroupMember(bean);
                                }

                                @Override
                                public void onCancle() {

                                }
                            });
                            unMutePop.showPopupWindow();

                        } else {
                            Intent setMuteTime = new Intent(GroupAllMemberActivity.this, SetMuteTimeActivity.class);
                            setMuteTime.putExtra("memberID", bean.getUid());
                            setMuteTime.putExtra("GroupID", mFormChatGroup.getGroupID());
                            setMuteTime.putExtra("name", bean.getName());
                            setMuteTime.putExtra("wfGroupId", mFormChatGroup.getWfGroupId());
                            startActivity(setMuteTime);
                        }
                    }
                }
            }
        });

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The shown list is rebuilt from the full list on every edit. String.contains is a
                // case-sensitive substring test, so "Li" matches "Lily" but not "lily". Members
                // with an empty name never match.
                mGroupMemberList.clear();

                final String txt = s.toString();
                if (!TextUtils.isEmpty(txt)) {
                    for (ChatGroupMemberBean item : mGroupAllMemberList) {
                        if (item.getIsOwner() != 1 && !TextUtils.isEmpty(item.getName()) && item.getName().contains(txt)) {
                            mGroupMemberList.add(item);
                        }
                    }
                } else {
                    // With empty text, every member except the owner is restored.
                    if (mGroupAllMemberList != null && !mGroupAllMemberList.isEmpty()) {
                        for (ChatGroupMemberBean item : mGroupAllMemberList) {
                            if (item.getIsOwner() != 1) {
                                mGroupMemberList.add(item);
                            }
                        }
                    }
                }
                mManagerGroupAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.button_left, R.id.iv_add, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.iv_delete:
                // Both launches pass the same full list and the same two group ids and differ only
                // in FormType. The cast works because mGroupAllMemberList is an ArrayList.
                Intent manager = new Intent(this, ManagerMemberActivity.class);
                manager.putExtra("FormType", 1);
                manager.putExtra("DnGroupMember", (Serializable) mGroupAllMemberList);
                manager.putExtra("GroupID", mFormChatGroup.getGroupID());
                manager.putExtra("WfGroupId", mFormChatGroup.getWfGroupId());
                startActivityForResult(manager, REQUEST_DELETE_MEMBER);
                break;
            case R.id.iv_add:
                Intent add = new Intent(this, ManagerMemberActivity.class);
                add.putExtra("FormType", 4);
                add.putExtra("DnGroupMember", (Serializable) mGroupAllMemberList);
                add.putExtra("GroupID", mFormChatGroup.getGroupID());
                add.putExtra("WfGroupId", mFormChatGroup.getWfGroupId());
                startActivityForResult(add, REQUEST_DELETE_MEMBER);
                break;
            default:
                break;
        }
    }

    //跳转到用户个人信息
    private void gotoUserInfo(int uid) {

        Intent intent = new Intent(this, ChatPersonInfoActivity.class);
        intent.putExtra("BUNDLE_ID", uid);
        startActivity(intent);
    }

    //获取群成员列表
    private void getGroupMember(long groupId) {
        // Each showLoading here is paired with a showComplete in the callbacks.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", groupId);
        addDisposable(ApiManager.getApiService().getGroupMemberListZH(params), new BaseObserver<BaseBean<List<ChatGroupMemberBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupMemberBean>> chatGroupMemberBeans) {
                // When data is null, both lists and the title are left unchanged.
                if (chatGroupMemberBeans.data != null) {
                    showComplete();
                    // A reload reapplies the current name filter; with no filter text it shows
                    // every member, owner included.
                    mGroupMemberList.clear();
                    mGroupAllMemberList.clear();
                    mGroupAllMemberList.addAll(chatGroupMemberBeans.data);
                    // The count comes from the full list, not from the filtered one. With 12
                    // members and a filter that matches 3, the title still shows 12.
                    mTitleContentText.setText("频道成员（" + mGroupAllMemberList.size() + "）");
                    final String filter = mEtName.getText().toString();
                    for (int i = 0; i < mGroupAllMemberList.size(); i++) {
                        ChatGroupMemberBean chatGroupMemberBean = mGroupAllMemberList.get(i);
                        if (TextUtils.isEmpty(filter) || (chatGroupMemberBean.getIsOwner() != 1 && !TextUtils.isEmpty(chatGroupMemberBean.getName()) && chatGroupMemberBean.getName().contains(filter))) {
                            mGroupMemberList.add(chatGroupMemberBean);
                        }
                    }
                    mManagerGroupAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String error, ErrorType errorType) {
                showComplete();
                showToast(error);
            }
        });
    }

    class ManagerGroupAdapter extends BaseQuickAdapter<ChatGroupMemberBean, BaseViewHolder> {
        /**
         * Provides the context for ImageLoader in convert.
         */
        private Context mContext;

        public ManagerGroupAdapter(Context context, int layoutResId, List<ChatGroupMemberBean> data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatGroupMemberBean item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            ImageView iv_head = helper.getView(R.id.iv_head);
            ImageView iv_mute = helper.getView(R.id.iv_mute);
            TextView tv_set = helper.getView(R.id.tv_set);
            TextView tv_mute = helper.getView(R.id.tv_mute);
            tv_name.setText(item.getName());

            // Rows flagged isLast or isAdd are placeholder entries. They are drawn as the delete
            // icon or the add icon, with the name hidden, only when the viewer owns the group.
            if (item.isLast() && mFormChatGroup != null && mFormChatGroup.getIsOwner() == 1) {
                tv_name.setVisibility(View.INVISIBLE);
                ((ImageView) (helper.getView(R.id.iv_head))).setImageResource(R.mipmap.icon_del_member);
            } else if (item.isAdd() && mFormChatGroup != null && mFormChatGroup.getIsOwner() == 1) {
                tv_name.setVisibility(View.INVISIBLE);
                ((ImageView) (helper.getView(R.id.iv_head))).setImageResource(R.mipmap.icon_add_member);
            } else {
                tv_name.setVisibility(View.VISIBLE);
                // The image path is appended to the server address. With no path, an empty URL is
                // passed so the loader falls back to its default image.
                if (item.getImgUrl() != null) {

                    String url = item.getImgUrl();
                    ImageLoader.LoadCircleImageWithDefault(mContext, AppSpUtil.getServerAddress() + url, iv_head);
                } else {
                    ImageLoader.LoadCircleImageWithDefault(mContext, "", iv_head);
                }
                if (item.getState() == 1) {
                    tv_name.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    tv_name.setTextColor(getResources().getColor(R.color.text_color));
                }
            }

            // Placeholder rows and the owner's own row never get a mute button.
            if (mFormChatGroup.getIsOwner() == 1 && item.getIsOwner() != 1 && !item.isLast() && !item.isAdd()) {
                tv_set.setVisibility(View.VISIBLE);
                // Without this registration the OnItemChildClickListener set in initUI never fires
                // for tv_set.
                helper.addOnClickListener(R.id.tv_set);
                if (item.getIsMute() == 1) {
                    tv_set.setText("解禁");
                    tv_set.setBackground(getDrawable(R.drawable.selector_button_orange_bg));
                } else {
                    tv_set.setText("禁言");
                    tv_set.setBackground(getDrawable(R.drawable.shape_btn_login_state_1));

                }
            } else {
                tv_set.setVisibility(View.GONE);
            }


            // The remaining time is built from the nonzero parts only. For example, muteDay 2,
            // muteHour 0 and muteMinute 5 give "禁言中，约2天5分钟后解禁". With all three at 0, only "禁言中" is
            // shown.
            if (item.getIsMute() == 1) {
                iv_mute.setVisibility(View.VISIBLE);
                tv_mute.setVisibility(View.VISIBLE);
                String s = "禁言中";
                if (item.getMuteDay() > 0 || item.getMuteHour() > 0 || item.getMuteMinute() > 0) {
                    s = s + "，约";
                    if (item.getMuteDay() > 0) {
                        s = s + item.getMuteDay() + "天";
                    }
                    if (item.getMuteHour() > 0) {
                        s = s + item.getMuteHour() + "小时";
                    }
                    if (item.getMuteMinute() > 0) {
                        s = s + item.getMuteMinute() + "分钟";
                    }

                    if (item.getMuteDay() == 0 && item.getMuteHour() == 0 && item.getMuteMinute() == 0) {
                        s = s + "1分钟";
                    }
                    s = s + "后解禁";
                }

                tv_mute.setText(s);
            } else {
                iv_mute.setVisibility(View.GONE);
                tv_mute.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unmuting is a mute request with isMute 0 and every duration set to 0. The member id is sent
     * as a string.
     */
    private void muteGroupMember(final ChatGroupMemberBean chatGroupMemberBean) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupID", mFormChatGroup.getGroupID());
        params.put("groupMemberIDs", "" + chatGroupMemberBean.getUid());
        params.put("isMute", 0);
        params.put("muteDay", 0);
        params.put("muteHour", 0);
        params.put("muteMinute", 0);

        // Only a successful server call goes on to sendMuteMessage. A failure shows the error and
        // stops the chain.
        addDisposable(ApiManager.getApiService().muteGroupMember(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                sendMuteMessage(chatGroupMemberBean);
            }

            @Override
            public void onFailure(String error, ErrorType errorType) {
                showComplete();
                showToast(error);
            }
        });
    }

    private void sendMuteMessage(final ChatGroupMemberBean chatGroupMemberBean) {
        final cn.wildfirechat.message.Message msg = new cn.wildfirechat.message.Message();
        // The message goes to the group's chat conversation, keyed by the chat group id and not by
        // the numeric server id.
        msg.conversation = new cn.wildfirechat.model.Conversation(cn.wildfirechat.model.Conversation.ConversationType.Group, mFormChatGroup.getWfGroupId());
        cn.wildfirechat.message.custom.MuteMessageContent content = new MuteMessageContent();
        content.setIsMute(0);
        content.setMuteDay(0);
        content.setMuteHour(0);
        content.setMuteMinute(0);
        content.setUid(chatGroupMemberBean.getUid() + "");
        content.setName(chatGroupMemberBean.getName());
        msg.content = content;
        msg.sender = cn.wildfirechat.remote.ChatManager.Instance().getUserId();
        // Both callbacks reload the member's mute state through getMutenfo. Only a successful send
        // posts RefreshChatListEvent.
        cn.wildfirechat.remote.ChatManager.Instance().sendMessage(msg, new cn.wildfirechat.remote.SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
                showToast("解禁成功！");
                getMutenfo(chatGroupMemberBean.getUid());
                RefreshChatListEvent event = new RefreshChatListEvent();
                event.setMsg(msg);
                event.setMessageUid(messageUid);
                event.setTimestamp(timestamp);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail(int errorCode) {
                showToast("解禁成功！");
                getMutenfo(chatGroupMemberBean.getUid());
            }

            @Override
            public void onPrepare(long messageId, long savedTime) {
                // Filling these in before sending completes means the message posted in
                // RefreshChatListEvent carries its local id and saved time.
                msg.messageId = messageId;
                msg.serverTime = savedTime;
            }
        });
    }

    //获取单个群成员禁言状态和生效期限
    private void getMutenfo(int memberID) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupID", mFormChatGroup.getGroupID());
        params.put("memberID", "" + memberID);
        addDisposable(ApiManager.getApiService().getSingleGroupMemberMute(params), new BaseObserver<BaseBean<GroupMemberMuteBean>>() {
            @Override
            public void onSuccess(BaseBean<GroupMemberMuteBean> groupMemberMuteBeanBaseBean) {

                GroupMemberMuteBean muteBean = groupMemberMuteBeanBaseBean.data;
                showComplete();
                // Only the first member with a matching uid is updated. That same object also sits
                // in mGroupMemberList, so the redraw shows the new mute state. If no member
                // matches, nothing changes, but the list is still redrawn.
                for (int i = 0; i < mGroupAllMemberList.size(); i++) {
                    ChatGroupMemberBean item = mGroupAllMemberList.get(i);
                    if (item.getUid() == memberID) {
                        item.setIsMute(muteBean.getIsMute());
                        item.setMuteDay(muteBean.getMuteDay());
                        item.setMuteHour(muteBean.getMuteHour());
                        item.setMuteMinute(muteBean.getMuteMinute());
                        break;
                    }
                }
                mManagerGroupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String error, ErrorType errorType) {
                showComplete();
                showToast(error);
            }
        });
    }
}
