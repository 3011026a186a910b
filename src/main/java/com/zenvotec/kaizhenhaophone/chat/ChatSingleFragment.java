/*
 * Shows a one-to-one voice chat with the first friend the server returns, loads and plays its
 * voice messages, records and sends new ones, and deletes messages singly or in bulk. getFriend
 * fills the header, builds the conversation, and then calls loadMoreOldMessages, which reads local
 * history first and falls back to the remote server. Incoming messages from the chat SDK are
 * appended to list and can be auto-played through the shared AudioPlayer. The player's callbacks
 * then update each row's playing and played state. EventBus handlers start recording, reload the
 * friend, and drive the delete mode that the host ChatMainActivity shows. Recording pauses
 * playback, and the isRecord flag keeps new messages from auto-playing until the recording ends.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetRemoteMessageCallback;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.SendMessageCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.ChatDelFriendEvent;
import com.zenvotec.kaizhenhaophone.bean.event.ChatRefreshEvent;
import com.zenvotec.kaizhenhaophone.bean.event.ClearChatMsgEvent;
import com.zenvotec.kaizhenhaophone.bean.event.DelMsgEvent;
import com.zenvotec.kaizhenhaophone.bean.event.OnBackEvent;
import com.zenvotec.kaizhenhaophone.bean.event.SetChatOilEvent;
import com.zenvotec.kaizhenhaophone.chat.adapter.ChatSingleAdapter;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendBean;
import com.zenvotec.kaizhenhaophone.chat.bean.MemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.chat.bean.event.ShowRecordEvent;
import com.zenvotec.kaizhenhaophone.chat.player.AudioPlayer;
import com.zenvotec.kaizhenhaophone.chat.player.Channel;
import com.zenvotec.kaizhenhaophone.chat.player.PlayerEventListener;
import com.zenvotec.kaizhenhaophone.chat.recorder.RecordPop;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.dialog.CommonDialog;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：单呼界面
 */
public class ChatSingleFragment extends BaseFragment implements OnReceiveMessageListener, PlayerEventListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.siv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_car_num)
    TextView mTvCarNum;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.iv_ring)
    ImageView mIvRing;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.rlv_single)
    RecyclerView mRlvSingle;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.li_root)
    LinearLayout mLiRoot;
    /**
     * Set by a refresh event and checked in onResume, so the page reloads the next time it becomes
     * visible rather than at the moment the event arrives.
     */
    private boolean bRefresh;
    private String mSingleId = ""; // 对方的野火用户id
    private Conversation mConversation; // 野火会话
    /**
     * Mirrors the player's last PlayListComplete report for the single channel. When true,
     * incoming messages start a fresh play list. When false, they are appended to the queue
     * already playing.
     */
    private boolean playListComplete = true;
    /**
     * True until the first page of history has been shown, so only that first load scrolls to the
     * newest message. Later pull-to-refresh pages keep the user's position; a full reload sets it
     * back to true.
     */
    private boolean moveToBottom = true;

    private ChatSingleAdapter mAdapter;
    private ArrayList<UiMessage> list;

    private RecordPop mRecordPop;

    private ChatFriendBean mFriendBean;
    /**
     * Copied from the friend's play-voice setting: 1 shows the sound icon and lets incoming
     * messages auto-play, and any other value shows the muted icon.
     */
    private int playState;
    /**
     * True while the record popup is active; it keeps onReceiveMessage from starting playback over
     * the recording.
     */
    private boolean isRecord;
    private ChatMainActivity mActivity;
    /**
     * True while the list is in multi-select delete mode. In that mode, tapping a row does not
     * play it, and back leaves the mode instead of closing the screen.
     */
    private boolean mDelMessage;
    /**
     * Filled from the checked rows by DelMsgEvent and consumed by delMsgConfirmDialog when type is
     * 2.
     */
    private ArrayList<UiMessage> mSeledmessageList;

    public static ChatSingleFragment newInstance() {
        Bundle args = new Bundle();
        ChatSingleFragment fragment = new ChatSingleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_single;
    }


    @Override
    protected void initData(Bundle args) {
        // The adapter is built over this list, and the rest of the code adds to and clears list
        // and then notifies the adapter.
        list = new ArrayList<>();

        mSrl.setColorSchemeColors(getResources().getColor(R.color.color_primary_1));
        mAdapter = new ChatSingleAdapter(getAttachActivity(), list);
        mRlvSingle.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        mRlvSingle.setAdapter(mAdapter);

        mSeledmessageList = new ArrayList<>();
        mDelMessage = false;
        bRefresh = false;
    }

    @Override
    protected void initUI() {
        // Cast without a check, so this fragment expects to be hosted by ChatMainActivity, whose
        // showDelView toggles the bulk-delete bar.
        mActivity = (ChatMainActivity) getActivity();
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if (userInfo != null) {
            int role = userInfo.getRole();
            // For role 2, both ways into the friend list are hidden. For role 0, only the
            // empty-state hint text changes.
            if (role == 2) {
                mTvAdd.setVisibility(View.GONE);
                mTvRight.setVisibility(View.GONE);
            } else if (role == 0) {
                mTvAdd.setText("请从您的好友列表中设置一个私聊好友！");
            }
        }

        // The message list stays empty until this request succeeds, because loading history needs
        // the conversation built in getFriend.
        getFriend();
    }

    @Override
    protected void setListener() {
        super.setListener();

        // Both listeners registered here are removed in onDestroy.
        ChatManager.Instance().addOnReceiveMessageListener(this);
        AudioPlayer.get().registerPlayEventListener(this);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // In delete mode a tap is ignored, so selecting rows does not start playback.
                if (mDelMessage) return;

                UiMessage uiMessage = (UiMessage) adapter.getItem(position);
                AudioPlayer.get().playSingle(uiMessage);
            }
        });
        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                delMessagePopupMenu(view, position);
                return true;
            }
        });

        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With nothing loaded there is no top message to page back from, so the spinner is
                // stopped straight away.
                if (mAdapter.getData().isEmpty()) {
                    mSrl.setRefreshing(false);
                    return;
                }
                loadMoreOldMessages();
            }
        });
    }

    @OnClick({R.id.button_left, R.id.iv_ring, R.id.tv_add, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                delMsgOnback();
                break;
            case R.id.iv_ring:// 响铃或者静默
                setRing();
                break;
            case R.id.tv_add:
            case R.id.tv_right:
                startActivity(ChatFriendListActivity.class);
                break;
        }
    }

    /**
     * Keeps only voice messages whose conversation target is the current friend and appends them
     * to the end of the list. It then decides whether to play them. Auto-play needs four things:
     * the player is on the single channel, a friend is set, playState is 1, and no recording is in
     * progress. If the previous play list has finished, the new messages become a fresh list and
     * playback starts. Otherwise they are queued behind the messages already playing.
     */
    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        // 消息列表
        ArrayList<UiMessage> newPlayList = new ArrayList<>();
        for (Message message : messages) {
            if (message.content instanceof SoundMessageContent) {
                if (message.conversation.target.equals(mSingleId)) {
                    UiMessage uiMessage = new UiMessage(message);
                    newPlayList.add(uiMessage);

                    list.add(uiMessage);
                }
            }
        }
        mAdapter.notifyDataSetChanged();

        // The scroll to the newest row also happens only under this channel and friend check, even
        // when auto-play is off.
        if (AudioPlayer.get().getChannel() == Channel.SINGLE.ordinal() && !TextUtils.isEmpty(mSingleId)) {
            if (mRlvSingle != null) {
                mRlvSingle.scrollToPosition(mAdapter.getData().size() - 1);
            }
            if (playState == 1) {
                if (newPlayList.size() > 0 && !isRecord) {
                    if (playListComplete) {
                        AudioPlayer.get().setNewPlayList(newPlayList);
                        AudioPlayer.get().startPlayer();
                    } else {
                        AudioPlayer.get().addPlayList(newPlayList);
                    }
                }
            }
        }
    }


    /**
     * Finds the row for the message that started playing. It marks the row as playing and played,
     * both in memory and in the chat SDK, and stops at the first match. A row matches on
     * messageUid when that uid is non-zero, or else on the local messageId. For example, a message
     * still carrying uid 0 can only match by its messageId. Events from other channels are
     * ignored.
     */
    @Override
    public void StartPlay(UiMessage uiMessage, int channel) {
        if (channel == Channel.SINGLE.ordinal()) {

            int count = list.size();
            for (int i = 0; i < count; i++) {
                UiMessage mediaMessage = list.get(i);
                if ((mediaMessage.message.messageUid != 0 && (mediaMessage.message.messageUid == uiMessage.message.messageUid)) ||
                        mediaMessage.message.messageId == uiMessage.message.messageId) {
                    list.get(i).isPlaying = true;
                    list.get(i).message.status = MessageStatus.Played;
                    // The id passed here is the one from the player's message, not from the
                    // matched row, although the two refer to the same message once matched.
                    ChatManager.Instance().setMediaMessagePlayed(uiMessage.message.messageId);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Uses the same uid-or-local-id matching as StartPlay, but only clears the playing flag; the
     * played status set at start is kept.
     */
    @Override
    public void PlayComplete(UiMessage uiMessage, int channel) {
        if (channel == Channel.SINGLE.ordinal()) {

            int count = list.size();
            for (int i = 0; i < count; i++) {
                UiMessage mediaMessage = list.get(i);
                if ((mediaMessage.message.messageUid != 0 && (mediaMessage.message.messageUid == uiMessage.message.messageUid)) ||
                        mediaMessage.message.messageId == uiMessage.message.messageId) {
                    list.get(i).isPlaying = false;
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void PlayListComplete(boolean isFinished, int channel) {
        // Only the single channel's list state is tracked here; other channels' completion events
        // leave the flag unchanged.
        if (channel == Channel.SINGLE.ordinal()) {
            playListComplete = isFinished;
        }
    }

    /**
     * 私聊好友信息
     */
    private void getFriend() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", 1);
        // The request sends type 1 with the user's uid. On success, only the first friend in the
        // returned list is used.
        addDisposable(ApiManager.getApiService().queryFriendListZH(map), new BaseObserver<BaseBean<List<ChatFriendBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatFriendBean>> baseBean) {
                List<ChatFriendBean> friendBeans = baseBean.data;
                // Both the empty result and a request failure show the empty view. The empty flag
                // is also saved to preferences so other screens can read it.
                if (friendBeans == null || friendBeans.isEmpty()) {
                    showComplete();
                    AppSpUtil.setChatFriendEmpty(true);
                    mRlEmpty.setVisibility(View.VISIBLE);
                } else {
                    showComplete();
                    AppSpUtil.setChatFriendEmpty(false);
                    mRlEmpty.setVisibility(View.GONE);
                    mFriendBean = friendBeans.get(0);
                    ImageLoader.LoadRoundImageWithDefault(getAttachActivity(), AppSpUtil.getServerAddress() + mFriendBean.getImageUrl(), mIvHead, 5);

                    mTvName.setText(mFriendBean.getName());
                    mTvCarNum.setText(mFriendBean.getCarNo());
                    mTvPhone.setText(mFriendBean.getWfFriendId());
                    mTvTitle.setText("与" + mFriendBean.getName() + "车机私聊");
                    // The ring icon follows playState here. setRing later flips both the icon and
                    // playState only after the server accepts the change.
                    playState = mFriendBean.getPlayVoice();
                    if (playState == 1) {
                        mIvRing.setImageDrawable(getResources().getDrawable(R.mipmap.icon_chat_sound, null));
                    } else {
                        mIvRing.setImageDrawable(getResources().getDrawable(R.mipmap.icon_chat_sound_close, null));
                    }
                    mSingleId = mFriendBean.getWfFriendId();

                    // The Wildfire single conversation is keyed by the friend's Wildfire id. That
                    // same id is what onReceiveMessage compares incoming targets against.
                    mConversation = new Conversation(Conversation.ConversationType.Single, mSingleId);

                    // The adapter's map links a sender key to a name, avatar and id. The friend is
                    // keyed by their Wildfire id, and the current user by the phone number from
                    // the stored user info.
                    MemberBean memberBean = new MemberBean(mFriendBean.getName(), AppSpUtil.getServerAddress() + mFriendBean.getImageUrl(), mFriendBean.getFriendId());
                    HashMap<String, MemberBean> map = new HashMap<>();
                    map.put(mFriendBean.getWfFriendId(), memberBean);
                    UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
                    MemberBean memberBean1 = new MemberBean(userInfo.getNickName(), userInfo.getProfile(), Integer.valueOf(AppSpUtil.getUid()));
                    map.put(userInfo.getPhone(), memberBean1);
                    mAdapter.setMap(map);

                    // The first history load runs only after the conversation exists; at this
                    // point the list is empty, so it starts from message id 0.
                    loadMoreOldMessages();

                }

            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                mRlEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 设置响铃或静默
     */
    private void setRing() {
        // Sends the opposite of the current playState to the server. For example, if playState is
        // 1 the request sends 0. Local state and the icon change only in onSuccess, so a failed
        // request leaves the setting as it was.
        if (mFriendBean == null) return;
        int playVoice = 1;
        if (playState == 1) {
            playVoice = 0;
        }
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("privateUserId", mFriendBean.getFriendId());
        map.put("value", playVoice);
        addDisposable(ApiManager.getApiService().setPrivateVoiceZH(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                if (playState == 1) {
                    playState = 0;
                    mIvRing.setImageDrawable(getResources().getDrawable(R.mipmap.icon_chat_sound_close, null));
                } else {
                    playState = 1;
                    mIvRing.setImageDrawable(getResources().getDrawable(R.mipmap.icon_chat_sound, null));
                }
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * 滑动加载消息
     */
    private void loadMoreOldMessages() {
        // Without a conversation there is nothing to load; this happens before getFriend succeeds
        // or after refreshFriendInfo resets it. The refresh spinner is stopped so it does not spin
        // forever.
        if (mConversation == null) {
            if (mSrl != null) {
                mSrl.setRefreshing(false);
            }
            return;
        }

        // The anchor is the top row's local id for the local query and its server uid for the
        // remote one. With an empty list both stay 0, which is the first-load case.
        long messageId = 0;
        long fromIndex = 0;
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            UiMessage uiMessage = mAdapter.getItem(0); // 获取列表中第一条消息
            if (uiMessage != null) {
                messageId = uiMessage.message.messageId; // 本地消息id
                fromIndex = uiMessage.message.messageUid; // 消息唯一id
            }

        }
        // 1.先获取本地消息
        List<Message> messages = ChatManager.Instance().getMessages(mConversation, messageId, true, 30, null);
        if (messages != null && !messages.isEmpty()) {
            List<UiMessage> uiMessages = new ArrayList<>();
            for (Message message : messages) {
                if (message.content instanceof SoundMessageContent) {
                    UiMessage uiMessage = new UiMessage(message);
                    uiMessages.add(uiMessage);
                }
            }
            // New rows are inserted at index 0, above what is already shown, so the visible rows
            // shift down by the number of voice messages added.
            mAdapter.addData(0, uiMessages);
            mSrl.setRefreshing(false);
            if (moveToBottom) {
                if (mRlvSingle != null) {
                    mRlvSingle.scrollToPosition(mAdapter.getData().size() - 1);
                    moveToBottom = false;
                }
            }
        } else {
            // 问远程要消息
            ChatManager.Instance().getRemoteMessages(mConversation, null, fromIndex, 30, new GetRemoteMessageCallback() {
                @Override
                public void onSuccess(List<Message> messages) {
                    if (messages != null && !messages.isEmpty()) {
                        List<UiMessage> uiMessages = new ArrayList<>();
                        for (Message message : messages) {
                            if (message.content instanceof SoundMessageContent) {
                                UiMessage uiMessage = new UiMessage(message);
                                uiMessages.add(uiMessage);
                            }
                        }
                        mAdapter.addData(0, uiMessages);
                        if (moveToBottom) {
                            if (mRlvSingle != null) {
                                mRlvSingle.scrollToPosition(mAdapter.getData().size() - 1);
                                moveToBottom = false;
                            }
                        }
                    }
                    // The spinner is stopped whether or not the server returned anything. onFail
                    // does the same, so a failed fetch still ends the refresh gesture.
                    if (mSrl != null) {
                        mSrl.setRefreshing(false);
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    if (mSrl != null) {
                        mSrl.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * 显示麦克风
     */
    private void showRecord() {
        // The popup is created once and then reused, so the friend's speak time is read only when
        // it is first built. Any playback is paused before recording starts, and isRecord blocks
        // auto-play until the recording succeeds or fails. Either way, a paused player then moves
        // on to its next item.
        if (mConversation == null) return;
        if (mRecordPop == null) {
            mRecordPop = new RecordPop(getAttachActivity());
            mRecordPop.setSpeekTime(mFriendBean.getSpeakTime());
            mRecordPop.setRecordListener(new RecordPop.OnRecordListener() {
                @Override
                public void onRecordStateChanged(RecordPop.RecordState state) {

                }

                @Override
                public void onRecordSuccess(String path, String filename, int duration) {
                    // A short sound plays before sending. The message is sent only if the recorded
                    // file exists at the given path.
                    playRaw(R.raw.record_xiu, false);
                    File file = new File(path);
                    if (file.exists()) {
                        sendAudioFile(mConversation, Uri.parse(path), duration);
                    }

                    if (AudioPlayer.get().isPause()) {
                        AudioPlayer.get().playNext();
                    }
                    isRecord = false;
                }

                @Override
                public void onRecordFail(String filename) {
                    if (AudioPlayer.get().isPause()) {
                        AudioPlayer.get().playNext();
                    }
                    isRecord = false;
                }
            });
        }
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().pausePlayer();
        }
        isRecord = true;
        mRecordPop.showAtLocation(mLiRoot, Gravity.CENTER, 0, 0);
        mRecordPop.startRecord();

    }

    /**
     * 发送语音
     */
    private void sendAudioFile(final Conversation conversation, final Uri uri, final int duration) {
        // The path goes through Uri.parse and back through getPath. A missing or zero-length file
        // is dropped without sending anything.
        if (uri == null) return;
        File file = new File(uri.getPath());
        if (!file.exists() || file.length() == 0) {
            return;
        }

        SoundMessageContent soundMsg = new SoundMessageContent(file.getAbsolutePath());
        soundMsg.setDuration(duration);
        final Message msg = new Message();
        msg.conversation = conversation;
        msg.content = soundMsg;
        msg.sender = ChatManager.Instance().getUserId();
        ChatManager.Instance().sendMessage(msg, new SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
                msg.direction = MessageDirection.Send;
                msg.serverTime = timestamp;
                msg.messageUid = messageUid;
                UiMessage newMsg = new UiMessage(msg);
                list.add(newMsg);
                mAdapter.notifyDataSetChanged();
                if (mRlvSingle != null) {
                    mRlvSingle.scrollToPosition(mAdapter.getData().size() - 1);
                }
            }

            @Override
            public void onFail(int errorCode) {
                ToastUtil.showToast("发送失败！" + errorCode);
            }

            // onPrepare gives the message its local id before the send completes. onSuccess then
            // adds the server uid, sets the direction and appends the message. A failed send shows
            // the error code and never adds a row.
            @Override
            public void onPrepare(long messageId, long timestamp) {
                msg.messageId = messageId;
                msg.serverTime = timestamp;
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowRecordEvent(ShowRecordEvent event) {
        if (event.getType() == 0) {
            if (mFriendBean == null) {
                ToastUtil.showToast("请添加好友");
            }
            if (mConversation == null) {
                return;
            }
            playRaw(R.raw.record_didi, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SetChatOilEvent(SetChatOilEvent event) { // 刷新界面
        if (event.getType() == 1) {
            refreshFriendInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatDelFriendEvent(ChatDelFriendEvent event) { // 删除语音好友

        refreshFriendInfo();

    }

    /**
     * Clearing mConversation makes loadMoreOldMessages refuse to load until getFriend builds the
     * new one. The play and scroll flags are reset, so the reloaded conversation behaves like a
     * first load.
     */
    private void refreshFriendInfo() {
        mConversation = null;
        playListComplete = true;
        moveToBottom = true;
        list.clear();
        mAdapter.notifyDataSetChanged();
        getFriend();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        AudioPlayer.get().unRegisterPlayEventListener(this);
    }

    /**
     * Plays a raw resource in its own MediaPlayer, prepared asynchronously and started once ready.
     * On completion the player is released and, if isNeedPlayXiu is true, the recorder opens. The
     * error listener returns false, and per the Android MediaPlayer contract that leads to the
     * completion listener. So an error also releases the player and can still open the recorder.
     * Exceptions thrown during setup are swallowed, so nothing plays and the recorder does not
     * open.
     */
    private void playRaw(int resId, final boolean isNeedPlayXiu) {
        try {
            final MediaPlayer mp = new MediaPlayer();
            AssetFileDescriptor file = getResources().openRawResourceFd(resId);
            mp.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mp.start();
                }
            });
            mp.prepareAsync();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mp.release();
                    if (isNeedPlayXiu) {
                        showRecord();
                    }
                }
            });

            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    return false;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 点击弹出删除消息menu
     */
    private void delMessagePopupMenu(View view, final int position) {
        // The menu's items come from pop_delete_chat_record. The click handler tells them apart
        // only by title: the item titled 删除 deletes this one message after confirmation. Any other
        // item switches to multi-select mode, turning on the adapter's check boxes and the
        // activity's delete bar.
        PopupMenu popup = new PopupMenu(getAttachActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.layout.pop_delete_chat_record, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getTitle().toString().equals("删除")) {
                    mDelMessage = false;
                    delMsgConfirmDialog(position, 1);
                } else {
                    mDelMessage = true;
                    mAdapter.setmIsShowCheck(true);
                    mAdapter.notifyDataSetChanged();
                    if (mActivity != null) {
                        mActivity.showDelView(true);
                    }
                }
                return false;
            }
        });
        // Looks up PopupMenu's private mPopup field and calls setForceShowIcon on it so the menu
        // items show icons. If the lookup fails, the error is only printed and the menu still
        // shows, without icons.
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> popupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceInfo = popupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceInfo.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.show();
    }

    /**
     * 删除消息提示
     */
    private void delMsgConfirmDialog(final int position, final int type) {
        // For type 1, the target row is taken by position when the dialog opens. On confirm it is
        // then removed by object, so later list changes do not shift which row is deleted. Type 2
        // deletes every row gathered in mSeledmessageList.
        final UiMessage target = type == 1 ? list.get(position) : null;
        CommonDialog dialog = new CommonDialog(mActivity);
        dialog.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                if (type == 1) {
                    Message message = target.message;
                    ChatManager.Instance().deleteMessage(message);
                    list.remove(target);
                    mAdapter.notifyDataSetChanged();
                    if (mActivity != null) {
                        mActivity.showDelView(false);
                    }
                } else {
                    // Each selected message is deleted from the chat SDK and removed from list
                    // before selection mode is turned off and the list is redrawn.
                    for (int i = 0; i < mSeledmessageList.size(); i++) {
                        UiMessage uiMessage = mSeledmessageList.get(i);
                        ChatManager.Instance().deleteMessage(uiMessage.message);
                        list.remove(uiMessage);
                    }
                    mAdapter.setmIsShowCheck(false);
                    mDelMessage = false;
                    mAdapter.notifyDataSetChanged();
                    if (mActivity != null) {
                        mActivity.showDelView(false);
                    }
                }

            }
        });
        dialog.setDialogTitle("");
        dialog.setConfirmBtnText("删除");
        dialog.setCancelBtnText("取消");
        dialog.show();

        // The prompt text is placed in a custom content view added after show, since the dialog
        // title is set empty.
        View view = View.inflate(getAttachActivity(), R.layout.dialog_content_layout, null);
        TextView tvDialogContent = (TextView) view.findViewById(R.id.content_tv);
        tvDialogContent.setText("确认删除？");
        dialog.addContentView(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBackEvent(OnBackEvent event) {
        if (event.getType() == 1) {
            delMsgOnback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DelMsgEvent(DelMsgEvent event) {
        // Gathers the checked rows at the moment the event arrives. With none checked, only a
        // toast is shown; otherwise the bulk-delete confirmation opens.
        if (event.getType() == 1) {
            mSeledmessageList.clear();
            for (UiMessage uiMessage : list) {
                if (uiMessage.isCheck()) {
                    mSeledmessageList.add(uiMessage);
                }
            }
            if (mSeledmessageList.size() == 0) {
                ToastUtil.showToast("请勾选要删除的语音消息");
            } else {
                delMsgConfirmDialog(0, 2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearChatMsgEvent(ClearChatMsgEvent event) {
        // Only the rows on screen are cleared here; nothing is deleted through ChatManager.
        if (event.getType() == 1) { // 清除聊天记录
            list.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Back first leaves delete mode if it is on, clearing every check mark and hiding the
     * activity's delete bar. Only a back press outside delete mode closes the activity.
     */
    private void delMsgOnback() {
        if (mDelMessage) {
            for (UiMessage uiMessage : list) {
                uiMessage.setCheck(false);
            }
            mAdapter.setmIsShowCheck(false);
            mAdapter.notifyDataSetChanged();
            mDelMessage = false;
            if (mActivity != null) {
                mActivity.showDelView(false);
            }
        } else {
            getAttachActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChatRefreshEvent(ChatRefreshEvent event) {
        if (event.getType() == 1) { // 刷新聊天页面
            bRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so a single refresh event causes one reload. The
        // reload repeats the first-load path: it clears the rows, scrolls to the bottom once, and
        // fetches the friend again.
        if (bRefresh) {
            bRefresh = false;
            moveToBottom = true;
            list.clear();
            mAdapter.notifyDataSetChanged();
            getFriend();
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }
}
