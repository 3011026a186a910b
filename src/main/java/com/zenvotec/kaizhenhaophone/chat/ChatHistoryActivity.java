/*
 * Lists the voice messages of one conversation, oldest at the top, and lets the user play them,
 * page back through older history, and delete one message or a checked set. initData reads the
 * conversation, a JSON member list and a group id from the intent, builds a map of members keyed
 * by account, stops any playback and moves the shared AudioPlayer to the HISTORY channel. initUI
 * needs the dataList and mMap built by initData, and it loads the first page. Pulling to refresh
 * loads older pages, local ones first and remote ones when the local store is exhausted, with
 * mOldestLoaded as the cursor. Player callbacks for the HISTORY channel mark the matching row as
 * playing or played, and leaving puts the player back on GROUP_CONVERSATION.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetRemoteMessageCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.chat.adapter.ChatHistoryAdapter;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.MemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.chat.player.AudioPlayer;
import com.zenvotec.kaizhenhaophone.chat.player.Channel;
import com.zenvotec.kaizhenhaophone.chat.player.PlayerEventListener;
import com.zenvotec.kaizhenhaophone.ui.dialog.CommonDialog;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatHistoryActivity extends BaseActivity implements PlayerEventListener {
    /**
     * Filled in by ChatHistoryActivity_ViewBinding, as are the next two views and delTv.
     */
    RecyclerView mRlvChatHistory;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mTitleContentText;
    private ChatHistoryAdapter mAdapter;
    private Conversation mConversation;
    /**
     * True until the first non-empty page arrives, so the list jumps to its newest row exactly
     * once.
     */
    private boolean moveToBottom = true;
    private Message toPlayAudioMessage;
    /**
     * Member details keyed by account; the adapter uses this map to show who sent each row.
     */
    private HashMap<String, MemberBean> mMap;
    /**
     * The backing rows given to the adapter; the delete paths remove entries from this list
     * directly.
     */
    private List<UiMessage> dataList;
    TextView delTv;
    /**
     * True while checkbox delete mode is on; it blocks playback on tap and makes back leave the
     * mode instead of the screen.
     */
    private boolean mDelMessage;
    /**
     * Rebuilt from the checked rows on each batch delete click.
     */
    private ArrayList<UiMessage> mSeledmessageList;
    private String mGroupId = "";
    private boolean playListComplete = true;
    /**
     * The message with the smallest serverTime seen in any page, voice or not, used as the paging
     * cursor.
     */
    private Message mOldestLoaded;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_history;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mConversation = intent.getParcelableExtra("conversation");
        String allMemberStr = intent.getStringExtra("allMember");
        mGroupId = intent.getStringExtra("groupId");
        //存放该聊天室用户信息
        mMap = new HashMap<>();
        // Members sharing an account overwrite one another, so the last one in the JSON wins.
        List<ChatGroupMemberBean> memberList = (List<ChatGroupMemberBean>) GsonUtils.fromJson(allMemberStr, new TypeToken<List<ChatGroupMemberBean>>() {
        }.getType());
        for (ChatGroupMemberBean chatGroupMemberBean : memberList) {
            MemberBean memberBean = new MemberBean(chatGroupMemberBean.getName(), chatGroupMemberBean.getImgUrl(), chatGroupMemberBean.getUid());
            mMap.put(chatGroupMemberBean.getAccount(), memberBean);
        }
        dataList = new ArrayList<>();
        //停止群通道播放的语音，设置通道为历史通道
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().stopPlayer();
        }
        AudioPlayer.get().setChannel(Channel.HISTORY);
        mSeledmessageList = new ArrayList<>();
        mDelMessage = false;
    }

    @Override
    protected void initUI() {
        mTitleContentText.setText("聊天记录");
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#42bd55"));
        mAdapter = new ChatHistoryAdapter(this, dataList);
        mRlvChatHistory.setLayoutManager(new LinearLayoutManager(this));
        mRlvChatHistory.setAdapter(mAdapter);
        mAdapter.setMap(mMap);
        // The first load runs with cursor 0, because the adapter is empty and nothing has been
        // remembered yet.
        loadMoreOldMessages();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                delMsgOnback();
                break;
            case R.id.del_tv:
                delMsgClick();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //返回时设置通道为群通道
        AudioPlayer.get().setChannel(Channel.GROUP_CONVERSATION);
        finish();
    }

    @Override
    protected void setListener() {
        super.setListener();
        //注册监听
        AudioPlayer.get().registerPlayEventListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no rows, refresh only stops the spinner and fetches nothing.
                if (mAdapter.getData().isEmpty()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }

                loadMoreOldMessages();
            }
        });

        //点击消息
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //处于删除模式时，点击屏幕不播放
                if (mDelMessage) {
                    return;
                }
                UiMessage uiMessage = (UiMessage) adapter.getData().get(position);
                clickMessage(uiMessage);
            }
        });
        //长按菜单
        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns true to mark the long press as handled.
                delMessagePopupMenu(view, position);
                return true;
            }
        });
    }

    /**
     * Pages 30 messages older than the oldest one fetched so far, first from the local store, then
     * from the server when the store returns none. Only SoundMessageContent is kept, so a page may
     * add fewer than 30 rows, or none.
     */
    private void loadMoreOldMessages() {
        long fromIndex = 0;
        long fromUid = 0;
        // The first row's ids are only a fallback: once any page has returned messages,
        // mOldestLoaded overrides them.
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            //获取到第一条历史消息
            UiMessage firstMessage = mAdapter.getItem(0);
            if (firstMessage != null) {
                fromIndex = firstMessage.message.messageId;
                fromUid = firstMessage.message.messageUid;
            }
        }
        // Pages without voice messages add no rows, so the cursor follows the oldest message fetched.
        if (mOldestLoaded != null) {
            // Example: a local page of 30 text messages adds no rows and leaves row 0 unchanged,
            // so without this the same page would be fetched again on every refresh.
            fromIndex = mOldestLoaded.messageId;
            fromUid = mOldestLoaded.messageUid;
        }
        //拉取该消息之前的历史消息
        List<Message> messages = ChatManager.Instance().getMessages(mConversation, fromIndex, true, 30, null);
        if (messages != null && !messages.isEmpty()) {
            // The oldest message is recorded from the unfiltered page so the cursor advances even
            // when no voice message is kept.
            rememberOldest(messages);
            List<UiMessage> newMessages = new ArrayList<>();
            for (Message message : messages) {
                if (message.content instanceof SoundMessageContent) {
                    newMessages.add(new UiMessage(message));
                }
            }

            // Inserting at 0 puts the older page above the current rows and keeps the page's own
            // order.
            mAdapter.addData(0, newMessages);
            mSwipeRefreshLayout.setRefreshing(false);
            if (moveToBottom) {
                mRlvChatHistory.scrollToPosition(mAdapter.getData().size() - 1);
                moveToBottom = false;
            }
        } else {    // have no more old local messages, load more messages from remote
            // Remote paging is keyed on the server uid, not the local messageId used for the local
            // query.
            ChatManager.Instance().getRemoteMessages(mConversation, null, fromUid, 30, new GetRemoteMessageCallback() {
                @Override
                public void onSuccess(final List<Message> messages) {
                    // An empty or null remote page adds nothing, and the spinner is still stopped
                    // below.
                    if (messages != null && !messages.isEmpty()) {
                        rememberOldest(messages);
                        List<UiMessage> newMessages = new ArrayList<>();
                        for (Message message : messages) {
                            if (message.content instanceof SoundMessageContent) {
                                newMessages.add(new UiMessage(message));
                            }
                        }

                        mAdapter.addData(0, newMessages);
                        if (moveToBottom) {
                            mRlvChatHistory.scrollToPosition(mAdapter.getData().size() - 1);
                            moveToBottom = false;
                        }
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFail(int errorCode) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    private void rememberOldest(List<Message> messages) {
        for (Message message : messages) {
            // Strictly smaller times replace the stored message, so on a tie the one kept first
            // stays; for example, times 500, 300 and 400 against a stored 350 leave the message at
            // 300.
            if (mOldestLoaded == null || message.serverTime < mOldestLoaded.serverTime) {
                mOldestLoaded = message;
            }
        }
    }

    private void clickMessage(UiMessage message) {
        //播放
        AudioPlayer.get().playSingle(message);
    }

    @Override
    public void StartPlay(UiMessage message, int channel) {
        // Events from other channels are ignored, so group playback does not mark rows on this
        // screen.
        if (channel == Channel.HISTORY.ordinal()) {
            int size = mAdapter.getData().size();
            //messageUid 为服务端存储消息的唯一id
            for (int i = 0; i < size; i++) {
                UiMessage uiMessage = mAdapter.getData().get(i);
                // Matching on uid is only done when it is nonzero, so two unsynced messages, both
                // with uid 0, do not match each other; the local messageId is tried as well.
                if ((uiMessage.message.messageUid != 0 && uiMessage.message.messageUid == message.message.messageUid) || uiMessage.message.messageId == message.message.messageId) {
                    // Only the first matching row is updated before the loop breaks.
                    mAdapter.getData().get(i).isPlaying = true;
                    //更改语音消息状态为已播放
                    mAdapter.getData().get(i).message.status = MessageStatus.Played;
                    //更新本地存储消息播放状态
                    ChatManager.Instance().setMediaMessagePlayed(message.message.messageId);
                    break;
                }
            }
            // The whole list is redrawn even when no row matched.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void PlayComplete(UiMessage message, int channel) {
        if (channel == Channel.HISTORY.ordinal()) {
            int size = mAdapter.getData().size();
            //messageUid 为服务端存储消息的唯一id
            for (int i = 0; i < size; i++) {
                UiMessage uiMessage = mAdapter.getData().get(i);
                if ((uiMessage.message.messageUid != 0 && uiMessage.message.messageUid == message.message.messageUid) || uiMessage.message.messageId == message.message.messageId) {
                    // Only the playing flag is cleared; the Played status set in StartPlay stays.
                    mAdapter.getData().get(i).isPlaying = false;
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void PlayListComplete(boolean isComplete, int channel) {
        if (channel == Channel.HISTORY.ordinal()) {
            // Records the latest completion flag reported for the HISTORY channel.
            playListComplete = isComplete;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setListener so that this activity gets no player
        // callbacks after it is destroyed.
        AudioPlayer.get().unRegisterPlayEventListener(this);
    }

    /**
     * 控制删除显示
     *
     * @param flag 是否显示
     */
    public void showDelView(boolean flag) {
        if (flag)
            delTv.setVisibility(View.VISIBLE);
        else
            delTv.setVisibility(View.GONE);
    }

    /**
     * 长按弹出删除消息菜单
     *
     * @param view 被长按的视图
     * @param position 消息位置
     */
    private void delMessagePopupMenu(View view, final int position) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.layout.pop_delete_chat_record, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The choice is made by the item's title: "删除" asks to delete just this row, and
                // any other item turns on checkbox delete mode and shows the delete bar.
                if (menuItem.getTitle().toString().equals("删除")) {
                    mDelMessage = false;
                    delMsgConfirmDialog(position, 1);
                } else {
                    mDelMessage = true;
                    mAdapter.setmIsShowCheck(true);
                    mAdapter.notifyDataSetChanged();
                    showDelView(true);
                }
                return false;
            }
        });
        // Reflection reaches PopupMenu's private mPopup helper and calls setForceShowIcon(true);
        // any failure is only printed, and the menu is still shown.
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.show();
    }

    /**
     * 弹出删除消息对话框
     */
    private void delMsgConfirmDialog(final int position, final int type) {
        CommonDialog commonDialog = new CommonDialog(ChatHistoryActivity.this);
        commonDialog.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                // Type 1 deletes the single row at position, an index into dataList taken at the
                // time of the long press; any other type deletes the checked rows.
                if (type == 1) {
                    Message message = dataList.get(position).message;
                    // The message is removed from the chat store first and then from the visible
                    // list.
                    ChatManager.Instance().deleteMessage(message);
                    dataList.remove(position);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setmIsShowCheck(false);
                    showDelView(false);
                } else {
                    //批量删除
                    for (int i = 0; i < mSeledmessageList.size(); i++) {
                        UiMessage uiMessage = mSeledmessageList.get(i);
                        ChatManager.Instance().deleteMessage(uiMessage.message);
                        // Each checked row is removed by object identity, so the earlier removals
                        // do not shift it.
                        dataList.remove(uiMessage);
                    }
                    mDelMessage = false;
                    mAdapter.setmIsShowCheck(false);
                    mAdapter.notifyDataSetChanged();
                    showDelView(false);
                }
            }
        });
        commonDialog.setDialogTitle("确认删除？");
        commonDialog.setConfirmBtnText("删除");
        commonDialog.setCancelBtnText("取消");
        commonDialog.show();
    }

    public void delMsgClick() {
        // The selection is collected again on every click, so rows that were unchecked since the
        // last click drop out.
        mSeledmessageList.clear();
        for (UiMessage uiMessage : dataList) {
            if (uiMessage.isCheck()) {
                mSeledmessageList.add(uiMessage);
            }
        }
        if (mSeledmessageList.size() == 0) {
            ToastUtil.showToast("请勾选要删除的语音消息");
        } else {
            // Position 0 is a placeholder here; the batch branch reads mSeledmessageList instead.
            delMsgConfirmDialog(0, 2);
        }
    }

    private void delMsgOnback() {
        // In delete mode, back clears all checks and leaves the mode, and the screen stays open.
        if (mDelMessage) {
            for (UiMessage uiMessage : dataList) {
                uiMessage.setCheck(false);
            }
            mAdapter.setmIsShowCheck(false);
            mAdapter.notifyDataSetChanged();
            mDelMessage = false;
            showDelView(false);
        } else {
            //返回时设置通道为群通道
            AudioPlayer.get().setChannel(Channel.GROUP_CONVERSATION);
            finish();
        }
    }

}
