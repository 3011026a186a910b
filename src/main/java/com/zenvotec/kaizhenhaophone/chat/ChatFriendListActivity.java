package com.zenvotec.kaizhenhaophone.chat;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.TypeBean;
import com.zenvotec.kaizhenhaophone.bean.event.ChatDelFriendEvent;
import com.zenvotec.kaizhenhaophone.bean.event.ClearChatMsgEvent;
import com.zenvotec.kaizhenhaophone.bean.event.SetChatOilEvent;
import com.zenvotec.kaizhenhaophone.chat.adapter.ChatFriendListAdapter;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendBean;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.chat.player.AudioPlayer;
import com.zenvotec.kaizhenhaophone.chat.player.Channel;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WebViewActivity;
import com.zenvotec.kaizhenhaophone.ui.dialog.CommonDialog;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.MenuPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.WxDateUtil;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 类的描述：聊天好友列表
 */
public class ChatFriendListActivity extends BaseActivity {
    /**
     * These fields are filled by ChatFriendListActivity_ViewBinding. They are null before binding
     * and again after unbind.
     */
    @BindView(R.id.list_pl)
    RecyclerView mRlvHome;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.head_right_layout)
    LinearLayout mheadRightLayout;
    @BindView(R.id.button_left)
    Button mheadLeftBtn;
    @BindView(R.id.title_content_text)
    TextView contentTv;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.et_serarch_friend)
    EditText etSearchFriend;

    private ChatFriendListAdapter mChatFriendListAdapter;
    /**
     * mFriendList is what the adapter shows, possibly narrowed by the search box. mAllFriendList
     * holds every friend from the last query. The adapter keeps a reference to mFriendList, so it
     * is only ever changed in place, never reassigned.
     */
    private List<ChatFriendBean> mFriendList;
    private List<ChatFriendBean> mAllFriendList;
    private MenuPop mGroupMenuPop;
    /**
     * The loading spinner shows only for the first query. Later queries from onResume or
     * pull-to-refresh run without it.
     */
    private boolean bFirstEnter;

    private ChatFriendBean mFriendInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both lists must exist before initUI, which builds the adapter around mFriendList.
        mFriendList = new ArrayList<>();
        mAllFriendList = new ArrayList<>();
        bFirstEnter = true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_friendlist;
    }

    @Override
    protected void initUI() {
        // The adapter wraps mFriendList itself, so every change to that list needs a
        // notifyDataSetChanged afterwards.
        mChatFriendListAdapter = new ChatFriendListAdapter(R.layout.item_chat_friend_layout, mFriendList);
        mRlvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_recyclerview));
        mRlvHome.addItemDecoration(divider);
        mRlvHome.setAdapter(mChatFriendListAdapter);
        contentTv.setText("我的好友");
        /*
         * 设置添加好友图片
         */
        mImgRight.setImageResource(R.mipmap.chat_add_icon);
        etSearchFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds the visible list from mAllFriendList, and empty text
                // restores every friend. The match is a case-sensitive substring test on the name:
                // "张" matches "张三".
                mFriendList.clear();
                String content = s.toString();
                if (content.equals("")) {
                    mFriendList.addAll(mAllFriendList);
                } else {
                    for (int i = 0; i < mAllFriendList.size(); i++) {
                        ChatFriendBean friendBean = mAllFriendList.get(i);
                        if (friendBean.getName().contains(content)) {
                            mFriendList.add(friendBean);
                        }
                    }
                }
                mChatFriendListAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Friends and their message times are reloaded whenever the screen returns to the
        // foreground. This includes coming back from the member, contact and group screens.
        queryFriendList();
    }

    @Override
    protected void setListener() {
        /*
         * 刷新数据
         */
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                queryFriendList();
            }
        });
        /*
         * RecyclerView的item点击事件
         */
        mChatFriendListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mFriendList, the filtered list, not mAllFriendList.
                mFriendInfo = mFriendList.get(position);
                Intent intent = new Intent();
                intent.putExtra("FriendInfo", mFriendInfo);
                // The full unfiltered list is passed along. The cast needs the runtime list to be
                // Serializable, which ArrayList is.
                intent.putExtra("FriendList", (Serializable) mAllFriendList);
                intent.putExtra("Conversation", new Conversation(Conversation.ConversationType.Single, mFriendInfo.getWfFriendId(), 0));
                intent.setClass(ChatFriendListActivity.this, ChatFriendMemberActivity.class);
                startActivity(intent);
            }
        });
        mChatFriendListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChatFriendBean chatFriendBean = (ChatFriendBean) adapter.getItem(position);
                int itemId = view.getId();
                // Only taps on cheji_layout are handled. When isPrivate is 1 this friend is
                // already the in-vehicle private chat, so no request is sent.
                if (itemId == R.id.cheji_layout) {
                    int isPrivate = chatFriendBean.getIsPrivate();
                    if (isPrivate == 1) {
                        showToast("已是车机私聊");
                    } else {
                        setOilChatFriend(chatFriendBean.getFriendId());
                    }
                }
            }
        });
        /**
         * 长按弹出删除页面
         */
        mChatFriendListAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The gray highlight lasts until the popup menu is dismissed, where it is set back
                // to white.
                view.setBackgroundColor(Color.LTGRAY);
                delMsgPopupMenu(view, position);
                return false;
            }
        });
    }

    @OnClick({R.id.button_left, R.id.head_right_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_right_layout:
                showAddGroupMenu();
                break;
            case R.id.button_left:
                // The audio channel is reset to SINGLE on both ways out: the header back button
                // and the system back key.
                AudioPlayer.get().setChannel(Channel.SINGLE);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AudioPlayer.get().setChannel(Channel.SINGLE);
        finish();
    }

    private void queryFriendList() {
        // The flag is cleared before the request, so a failed first load still won't show the
        // spinner again.
        if (bFirstEnter) {
            showLoading();
            bFirstEnter = false;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("type", 0);
        addDisposable(ApiManager.getApiService().queryFriendListZH(params), new BaseObserver<BaseBean<List<ChatFriendBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatFriendBean>> listBaseBean) {
                showComplete();
                mRefreshLayout.finishRefresh();
                // The lists are cleared only when the response carries data, so a null payload
                // leaves the current list on screen.
                if (listBaseBean.data != null) {
                    // Both lists are emptied here because getMsgTimeData appends to them. It
                    // returns early on an empty result, which leaves the screen empty.
                    mFriendList.clear();
                    mAllFriendList.clear();
                    mChatFriendListAdapter.notifyDataSetChanged();
                    List<ChatFriendBean> chatDataList = listBaseBean.data;
                    getMsgTimeData(chatDataList);

                }
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showToast(msg);
                showComplete();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 设置车机私聊好友
     *
     * @param privateUserId 用户iD
     */
    private void setOilChatFriend(long privateUserId) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("privateUserId", privateUserId);
        addDisposable(ApiManager.getApiService().setChatPrivateZH(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                showToast("设置成功！");
                SetChatOilEvent event = new SetChatOilEvent();
                // Other screens are notified through EventBus. The list is then queried again so
                // each friend's isPrivate flag reflects the new choice.
                event.setType(1);
                EventBus.getDefault().post(event);
                queryFriendList();
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }

    //添加群，创建群
    private void showAddGroupMenu() {
        // The popup is built once and reused. Its listener and items are set only on first
        // creation.
        if (mGroupMenuPop == null) {
            mGroupMenuPop = new MenuPop(ChatFriendListActivity.this);
            mGroupMenuPop.setBackgroundColor(Color.TRANSPARENT);
            mGroupMenuPop.setSelectListener(new MenuPop.SelectListener() {
                @Override
                public void onSelectFinish(TypeBean item) {
                    if (item.getType() == 0) {//加入群
                        Intent intent = new Intent();
                        intent.setClass(ChatFriendListActivity.this, ChatJoinGroupActivity.class);
                        startActivity(intent);
                    } else if (item.getType() == 1) {//创建群
                        Intent intent = new Intent();
                        intent.setClass(ChatFriendListActivity.this, ChatCreateGroupActivity.class);
                        startActivity(intent);
                    } else if (item.getType() == 2) {//加好友
                        /*
                         * 检测通讯录权限
                         */
                        checkContact();

                    }
                }
            });
            mGroupMenuPop.setData(createMenuData());
        }
        mGroupMenuPop.showPopupWindow(mheadRightLayout);
    }

    /**
     * The type values 0, 1 and 2 must match the branches in the listener in showAddGroupMenu.
     */
    private List<TypeBean> createMenuData() {
        List<TypeBean> list = new ArrayList<>();
        TypeBean joinGroupBean = new TypeBean("加入群", 0);
        list.add(joinGroupBean);
        TypeBean createGroupBean = new TypeBean("创建群", 1);
        list.add(createGroupBean);
        TypeBean addFriendBean = new TypeBean("添加好友", 2);
        list.add(addFriendBean);
        return list;
    }

    /**
     * 检测通讯录权限
     */
    private void checkContact() {
        /*
         * 获取通讯录权限
         */
        XXPermissions.with(ChatFriendListActivity.this)
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS)
                .request(new OnPermission() {
                    // The contact screen opens only when all four permissions are granted,
                    // including audio and storage. A partial grant shows a toast and stops.
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (!isAll) {
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");
                            return;
                        } else {
                            startActivity(ContactListActivity.class);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is treated as a permanent denial, so the user is sent to the
                        // system permission settings instead of being asked again.
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(ChatFriendListActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    private void delMsgPopupMenu(View v, int position) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.layout.pop_delete_chat_list, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The action is chosen by the item's title text. "清空聊天记录" clears messages, and any
                // other item deletes the friend.
                String text = menuItem.getTitle().toString();
                if (text.equals("清空聊天记录")) {
                    clearMsgConfrimDialog(position);
                } else {
                    deleteFriendConfrimDialog(position);
                }
                return false;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
                // Undoes the long-click highlight however the menu closes.
                v.setBackgroundColor(Color.WHITE);
            }
        });
        popupMenu.show();
    }

    private void clearMsgConfrimDialog(int position) {
        CommonDialog dialog = new CommonDialog(this);
        // The friend is captured when the dialog is built, so a list reload before the user
        // confirms does not change which conversation is cleared.
        ChatFriendBean chatFriendBean = mFriendList.get(position);
        dialog.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                // false keeps the friend and only clears the conversation, so ClearChatMsgEvent is
                // posted.
                clearFriendMsg(chatFriendBean, false);
                ToastUtil.showToast("清空成功！");
            }
        });
        dialog.setDialogTitle("");
        dialog.setConfirmBtnText("删除");
        dialog.setCancelBtnText("取消");
        dialog.show();
        View view = View.inflate(this, R.layout.dialog_content_layout, null);
        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        contentTv.setText("删除后，将清空该聊天的消息记录");
        dialog.addContentView(view);
    }

    /**
     * Removes the local one-to-one conversation, then posts an event. ChatDelFriendEvent goes out
     * only when deleting the friend set as the private chat (isPrivate 1). Every other case,
     * including deleting a non-private friend, posts ClearChatMsgEvent with type 1.
     */
    private void clearFriendMsg(ChatFriendBean chatFriendBean, boolean bDeleteFriend) {
        Conversation conversation = new Conversation(Conversation.ConversationType.Single, chatFriendBean.getWfFriendId(), 0);
        ChatManager.Instance().removeConversation(conversation, true);
        int isPrivate = chatFriendBean.getIsPrivate();
        if (isPrivate == 1 && bDeleteFriend) {
            EventBus.getDefault().post(new ChatDelFriendEvent());
        } else {
            ClearChatMsgEvent event = new ClearChatMsgEvent();
            event.setType(1);
            EventBus.getDefault().post(event);
        }
    }

    private void deleteFriendConfrimDialog(int position) {
        CommonDialog dialog = new CommonDialog(this);
        // info is captured when the dialog is built. The request and the final list removal both
        // use this object.
        ChatFriendBean info = mFriendList.get(position);
        dialog.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                showLoading("正在提交...");
                Map<String, Object> params = new HashMap<>();
                params.put("uid", AppSpUtil.getUid());
                params.put("friendId", info.getFriendId());
                params.put("wfFriendId", info.getWfFriendId());
                params.put("loginAccount", AppSpUtil.getUserName());
                addDisposable(ApiManager.getApiService().delFriendZH(params), new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        ChatFriendBean chatFriendBean = info;
                        clearFriendMsg(chatFriendBean, true);
                        showComplete();
                        showToast("成功删除好友！");
                        // Removing from both lists keeps the search filter consistent with the
                        // full list. Removal relies on ChatFriendBean equality.
                        mAllFriendList.remove(info);
                        mFriendList.remove(info);
                        mChatFriendListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String msg, ErrorType type) {
                        showComplete();
                        showToast(msg);
                    }
                });
            }
        });
        dialog.setDialogTitle("删除联系人");
        dialog.setConfirmBtnText("删除");
        dialog.setCancelBtnText("取消");
        dialog.show();
        View view = View.inflate(this, R.layout.dialog_content_layout, null);
        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        contentTv.setText("将联系人'" + info.getName() + "'删除，同时删除与该联系人的聊天记录？");
        dialog.addContentView(view);
    }

    /**
     * Fills each friend's last message time and unread voice count from the local chat store,
     * sorts newest first, then appends to both lists. Callers must clear the lists first or
     * entries are duplicated.
     */
    private void getMsgTimeData(List<ChatFriendBean> chatFriendList) {
        if (chatFriendList == null || chatFriendList.size() == 0) {
            return;
        }
        for (ChatFriendBean chatFriendBean : chatFriendList) {
            Conversation conversation = new Conversation(Conversation.ConversationType.Single, chatFriendBean.getWfFriendId());
            List<Message> msgList = ChatManager.Instance().getMessages(conversation, 0, true, 1, null);
            if (msgList != null && msgList.size() > 0) {
                // Element 0 of the fetched list is taken as the friend's latest message.
                Message lastMsg = msgList.get(0);
                chatFriendBean.setMsgTime(WxDateUtil.stampToDate(lastMsg.serverTime));
                chatFriendBean.setShowRecordTime(WxDateUtil.getTimeString(lastMsg.serverTime));
            } else {
                // Friends with no messages get empty strings. An empty string sorts after any
                // non-empty time in the descending sort below.
                chatFriendBean.setMsgTime("");
                chatFriendBean.setShowRecordTime("");
            }
            int nUnread = 0;
            // Unread counts only voice messages among the 30 fetched that were received and not
            // yet Played. For example, 30 messages with 5 unplayed incoming voice clips give 5.
            // Unplayed clips beyond those 30 are not counted.
            List<Message> msgs = ChatManager.Instance().getMessages(conversation, 0, true, 30, null);
            if (msgs != null && !msgs.isEmpty()) {
                List<UiMessage> uiMessages = new ArrayList<>();
                for (Message msg : msgs) {
                    if (msg.content instanceof SoundMessageContent) {
                        UiMessage uiMessage = new UiMessage(msg);
                        uiMessages.add(uiMessage);
                        if (msg.direction == MessageDirection.Receive && msg.status != MessageStatus.Played) {
                            nUnread += 1;
                        }
                    }
                }
            }
            chatFriendBean.setUnReadCount(nUnread);
        }
        // msgTime is compared as text, descending. This gives newest first only if stampToDate
        // produces text whose order matches time order, such as a fixed-width, year-first form.
        Collections.sort(chatFriendList, new Comparator<ChatFriendBean>() {
            public int compare(ChatFriendBean d1, ChatFriendBean d2) {
                return d2.getMsgTime().compareTo(d1.getMsgTime());
            }
        });
        String content = etSearchFriend.getText().toString();
        for (ChatFriendBean friendBean : chatFriendList) {
            if (content.equals("") || friendBean.getName().contains(content)) {
                mFriendList.add(friendBean);
            }
        }
        mAllFriendList.addAll(chatFriendList);
        mChatFriendListAdapter.notifyDataSetChanged();
    }

    private void gotoWebView() {
        String strUrl = "http://docs.example/h5/guide.html";
        Intent intent = new Intent();
        intent.putExtra("weburl", strUrl);
        startActivity(WebViewActivity.class, intent);
    }
}
