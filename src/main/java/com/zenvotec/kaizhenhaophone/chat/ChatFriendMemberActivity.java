/*
 * Runs a one-to-one chat screen with a single friend. It loads history, shows and auto-plays
 * incoming text, voice and carbon-coin messages, and sends text, recorded voice and carbon-coin
 * messages through ChatManager. mMsgList backs the ChatSingleAdapter: the send and receive paths
 * append to it and scroll to the end, while loadMoreOldMessages prepends older pages. The record
 * button gets its touch listener once getOilChatPTT returns. With isPtt 1, presses go through
 * dealPttAction and PTTClient push-to-talk; otherwise they go through dealRecordAction, a 300 ms
 * long-press timer, a beep and RecordPop, whose PCM output is converted to MP3 and sent.
 * mRemainingTime, fetched by queryPttUseInfo and reduced after each voice send, gates both capture
 * paths.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;
import cn.wildfirechat.message.CarbonCoinContent;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.ptt.PTTClient;
import cn.wildfirechat.ptt.PttCallback;
import cn.wildfirechat.ptt.TalkingCallback;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.GetRemoteMessageCallback;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.OnSendMessageListener;
import cn.wildfirechat.remote.SendMessageCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.ChatMenuBean;
import com.zenvotec.kaizhenhaophone.bean.OilChatPTTBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.ChatRefreshEvent;
import com.zenvotec.kaizhenhaophone.bean.event.DrivingRecordEvent;
import com.zenvotec.kaizhenhaophone.bean.event.GotoOtherChatEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshFriendNoteEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshFriendSet;
import com.zenvotec.kaizhenhaophone.bean.event.TaskEvent;
import com.zenvotec.kaizhenhaophone.chat.adapter.ChatSingleAdapter;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendBean;
import com.zenvotec.kaizhenhaophone.chat.bean.MemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.chat.friend.ChatPersonInfoActivity;
import com.zenvotec.kaizhenhaophone.chat.player.AudioPlayer;
import com.zenvotec.kaizhenhaophone.chat.player.Channel;
import com.zenvotec.kaizhenhaophone.chat.player.PlayerEventListener;
import com.zenvotec.kaizhenhaophone.chat.recorder.PttRecordPop;
import com.zenvotec.kaizhenhaophone.chat.recorder.RecordPop;
import com.zenvotec.kaizhenhaophone.chat.recorder.TalkingPop;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.SendCarbonCoinActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.event.SendCarbonCoinSuccessEvent;
import com.zenvotec.kaizhenhaophone.ui.activity.vip.PttUseInfoBean;
import com.zenvotec.kaizhenhaophone.ui.dialog.CommonDialog;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.ChatMenuPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXLog;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;
import com.zenvotec.lame.LameMp3Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFriendMemberActivity extends BaseActivity implements OnReceiveMessageListener, PlayerEventListener,  OnSendMessageListener { //监听发送消息
    private String TAG = ChatFriendMemberActivity.class.getSimpleName();
    public int mVoiceSwitch;

    /**
     * Reuses the group conversation layout; initUI then hides the group settings block, shows the
     * friend one and hides the carbon-coin button.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_group_conversation;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Fired after a carbon coin has been sent from SendCarbonCoinActivity; the title and content
     * become a carbon-coin chat message in this conversation, or nothing happens when
     * mConversation is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendCarbonCoinSuccessEvent(SendCarbonCoinSuccessEvent event) {
        sendCarbonCoinMessage(event.getTitle(), event.getContent());
    }

    /**
     * Reads the launch extras, prepares the adapter and the sender map, starts the first history
     * load and creates both handlers. Later code dereferences mChatFriendBean without checks, so
     * the launching intent has to carry a "FriendInfo" extra.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        YXLog.i(TAG, "initData", true);
        //进入当前会话时，关闭其他会话的新消息监听
        EventBus.getDefault().post(new GotoOtherChatEvent(true));

        mChatFriendBean = (ChatFriendBean) getIntent().getSerializableExtra("FriendInfo");
        mChatFriendList = (List<ChatFriendBean>) getIntent().getSerializableExtra("FriendList");
        mConversation = getIntent().getParcelableExtra("Conversation");
        // The intent's OilChatPTTBean is only a starting value; getOilChatPTT later replaces it
        // with the server's copy, which may be null.
        mOilChatPTTBean = (OilChatPTTBean) getIntent().getSerializableExtra("OilChatPTTBean");
        // Asynchronous: until the reply arrives mRemainingTime stays 0, so showRecord and
        // dealPttAction refuse presses as out of time.
        queryPttUseInfo();
        showVoiceView();
        // Stops whatever AudioPlayer is playing, then claims the player for this screen.
        // onReceiveMessage and the player callbacks compare against Channel.FRIEND_CONVERSATION
        // before touching this list.
        stopPlayer();
        AudioPlayer.get().setChannel(Channel.FRIEND_CONVERSATION);
        mMsgList = new ArrayList<>();
        // The adapter is built on mMsgList. Later code appends to mMsgList, then reads
        // mAdapter.getData().size() to scroll, so both are treated as the same list.
        mAdapter = new ChatSingleAdapter(this, mMsgList);
        mFriendMsgLv.setLayoutManager(new LinearLayoutManager(this));
        // The long-press Timer fires on its own thread, so it only sends code 10086 here. This
        // handler then runs checkRecord on the thread that created it.
        mLongPressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 10086) {
                    checkRecord();
                }
            }
        };
        setFriendInfo();
        // First call: the adapter is empty, so the anchor ids stay 0 and moveToBottom (initially
        // true) scrolls to the newest message once a page arrives.
        loadMoreOldMessages();
        // Parsed from stored JSON; when it is null, only the friend's entry goes into the sender
        // map and mRole keeps 0.
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if (userInfo != null) {
            mRole = userInfo.getRole();
        }
        //必须在getUserInfo获得数据后调用，用于判断角色
        showChejiIcon();
        // Sender map for the adapter. The friend is keyed by the chat id (getWfFriendId) and the
        // current user by phone number. Integer.valueOf throws NumberFormatException when the
        // stored uid is not a decimal integer.
        MemberBean fmBean = new MemberBean(mChatFriendBean.getName(), AppSpUtil.getServerAddress() + mChatFriendBean.getImageUrl(), mChatFriendBean.getFriendId());
        HashMap<String, MemberBean> map = new HashMap<>();
        map.put(mChatFriendBean.getWfFriendId(), fmBean);
        if (userInfo != null) {
            MemberBean mbean = new MemberBean(userInfo.getNickName(), userInfo.getProfile(), Integer.valueOf(AppSpUtil.getUid()));
            map.put(userInfo.getPhone(), mbean);
        }
        mAdapter.setMap(map);
        mFriendMsgLv.setAdapter(mAdapter);
        // false means normal mode; showCheckView switches it to true for multi-select, and
        // delMsgOnback reads it to decide whether back leaves that mode or the screen.
        mDelMessage = false;
        // Must run before anything uses mHandler: setSingleChatVoice posts 10089 to it and the PTT
        // talk timer posts 10088 to it.
        initHandler();
        // Keeps the display on while the chat is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Sets the title from the friend's name, falling back to "私聊" when the name is empty or the
     * bean is null. Then it starts getOilChatPTT, which is what attaches a touch listener to the
     * record button.
     */
    @Override
    protected void initUI() {
        findViewById(R.id.llyt_group_set).setVisibility(View.GONE);
        findViewById(R.id.llyt_friend_set).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_send_carbon_coin).setVisibility(View.GONE);
        if (mChatFriendBean != null && !TextUtils.isEmpty(mChatFriendBean.getName())) {
            mTvTitle.setText(mChatFriendBean.getName());
        } else {
            mTvTitle.setText("私聊");
        }
        mBtnRecord.setBackgroundResource(R.drawable.selector_btn_chat_record);
        getOilChatPTT();
        trackClick(5);
    }

    /**
     * The cancel and back buttons share delMsgOnback, which either leaves multi-select or closes
     * the screen.
     */
    @OnClick({R.id.button_left, R.id.iv_chat_type, R.id.tv_send, R.id.iv_set, R.id.tv_delete, R.id.iv_fd_set_oilchat,
            R.id.iv_fd_set_sound, R.id.iv_send_carbon_coin, R.id.button_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
            case R.id.button_left:
                delMsgOnback();
                break;
            case R.id.iv_chat_type:
                switchChatType();
                break;
            // Only turns the channel on: when getCurrentChannel() is already 1, the tap does
            // nothing.
            case R.id.iv_fd_set_oilchat:
                if (null != mChatFriendBean && mChatFriendBean.getCurrentChannel() == 0) {
                    setCurrentChannel(mChatFriendBean.getFriendId());
                }
                break;
            // Toggles playback: 1 (speaker) becomes 0 (silent), and any other value becomes 1.
            case R.id.iv_fd_set_sound:
                if (mChatFriendBean.getPlayVoice() == 1) {
                    setSingleChatVoice(0);
                } else {
                    setSingleChatVoice(1);
                }
                break;
            case R.id.iv_send_carbon_coin:
                Intent intent = new Intent();
                intent.putExtra("FriendInfo", mChatFriendBean);
                startActivity(SendCarbonCoinActivity.class, intent);
                break;
            case R.id.iv_set:
                CommonUtil.onEventObject("single_talk_setting");
                if (mChatFriendBean != null) {
                    Intent friendSetIntent = new Intent(this, ChatPersonInfoActivity.class);
                    friendSetIntent.putExtra("BUNDLE_ID", mChatFriendBean.getFriendId());
                    startActivity(friendSetIntent);
                }
                break;
            // Type 2 is the multi-select delete; its position argument is ignored.
            case R.id.tv_delete:
                delMsgConfrimDialog(0, 2);
                break;
            case R.id.tv_send:
                CommonUtil.onEventObject("single_talk_send_word");
                sendWord();
                break;
        }
    }

    /**
     * Flips between 1 (record) and 2 (keyboard) and redraws the bottom bar.
     */
    private void switchChatType() {
        if (mChatType == 1) {
            mChatType = 2;
        } else {
            mChatType = 1;
        }
        showChatType(mChatType);
    }

    /**
     * chatType 1是录音  2是键盘
     */
    private void showChatType(int chatType) {
        // In record mode the button label is set twice; the final text depends on the PTT flag of
        // mOilChatPTTBean. In keyboard mode the cursor is placed after any draft, e.g. "abc" puts
        // the selection at 3, and the input gets focus.
        if (chatType == 1) {
            mIvChatType.setImageResource(R.mipmap.icon_chat_keybroad);
            mBtnRecord.setVisibility(View.VISIBLE);
            btnRecordLayout.setVisibility(View.VISIBLE);
            mBtnRecord.setText(getString(R.string.pressdown_talk));
            mLlytInput.setVisibility(View.GONE);
            mTvWordTip.setVisibility(View.GONE);
            if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
                mBtnRecord.setText(getString(R.string.ptt_talk));
            } else {
                mBtnRecord.setText(getString(R.string.pressdown_talk));
            }
        } else {
            mIvChatType.setImageResource(R.mipmap.icon_chat_voice);
            mBtnRecord.setVisibility(View.GONE);
            btnRecordLayout.setVisibility(View.GONE);
            mBtnRecord.setText(getString(R.string.pressdown_talk));
            mLlytInput.setVisibility(View.VISIBLE);
            mTvWordTip.setVisibility(View.VISIBLE);
            String edtStr = mEdtInput.getText().toString();
            int defaultPos = 0;
            if (!TextUtils.isEmpty(edtStr)) {
                defaultPos = edtStr.length();
            }
            mEdtInput.setSelection(defaultPos);
            mEdtInput.requestFocus();
        }
    }

    /**
     * The input is cleared before the checks, so a blank or whitespace-only entry is dropped and
     * the field still empties. Text is not sent when there is no conversation.
     */
    private void sendWord() {
        String word = mEdtInput.getText().toString().trim();
        mEdtInput.setText("");
        if (!(TextUtils.isEmpty(word) || (mConversation == null))) {
            sendWordMsg(mConversation, word);
        }
    }

    /**
     * ACTION_DOWN starts a 300 ms timer whose end leads to checkRecord, a beep and then recording.
     * ACTION_UP cancels a pending timer and stops a recording in progress. A press released before
     * 300 ms therefore does nothing. Any other action code, such as MOVE or CANCEL, is ignored.
     */
    private void dealRecordAction(int recordAction) {
        if (recordAction == MotionEvent.ACTION_DOWN) {
            CommonUtil.onEventObject("single_talk_press_talk");
            mIsLongPress = true;
            startLongPressTimer();
        } else if (recordAction == MotionEvent.ACTION_UP) {
            mIsLongPress = false;
            cancelLongPressTimer();
            if (isRecord) {
                if (mRecordPop != null) {
                    mRecordPop.stopRecord(false);
                }
            }
        }
    }

    /**
     * Cancels any earlier timer first, so at most one long-press timer is pending.
     */
    private void startLongPressTimer() {
        cancelLongPressTimer();
        mLongPressTimer = new Timer();
        mLongPressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mLongPressHandler.sendEmptyMessage(10086);
            }
        }, 300);
    }

    /**
     * Drops a scheduled task that has not run yet; nulling the field lets startLongPressTimer
     * create a fresh Timer.
     */
    private void cancelLongPressTimer() {
        if (mLongPressTimer != null) {
            mLongPressTimer.cancel();
            mLongPressTimer = null;
        }
    }

    /**
     * value 0. 静音 1. 外放
     */
    public void setSingleChatVoice(int value) {
        // Value 1 means speaker and 0 means silent, as in the javadoc. On success it stores the
        // value in the bean, mirrors it into PTTClient's silent flag, redraws the icon and posts
        // RefreshFriendSet. One second later it sends 10089, which re-runs initPttClient. On
        // failure the bean keeps its old value.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("privateUserId", mChatFriendBean.getFriendId());
        params.put("value", value);
        //noinspection unchecked
        addDisposable(ApiManager.getApiService().setPrivateVoiceZH(params), new BaseObserver<BaseBean>() {
                     @Override
                     public void onSuccess(BaseBean result) {
                         showComplete();
                         mChatFriendBean.setPlayVoice(value);
                         if (mChatFriendBean.getPlayVoice() == 1) {
                             ToastUtil.showToast("设置外放成功");
                             setPttSilent(false);
                         } else {
                             ToastUtil.showToast("设置静音成功");
                             setPttSilent(true);
                         }
                         showVoiceView();
                         RefreshFriendSet refreshFriendSet = new RefreshFriendSet();
                         // The posted event carries current channel 1 whatever value was just set.
                         refreshFriendSet.setCurrentChannel(1);
                         EventBus.getDefault().post(refreshFriendSet);
                         // Delayed so the PTT client is rebuilt after the silent flag change;
                         // initHandler maps 10089 to initPttClient.
                         mHandler.postDelayed(new Runnable() {
                             @Override
                             public void run() {
                                 mHandler.sendEmptyMessage(10089);
                             }
                         }, 1000);
                     }

                     @Override
                     public void onFailure(String msg, ErrorType type) {
                         showComplete();
                         showToast(msg);
                     }
                 }
        );
    }

    /**
     * Only 0 shows the silent icon and "已静音"; any other value is drawn as sound on.
     */
    private void showVoiceView() {
        if (mChatFriendBean.getPlayVoice() == 0) {
            mIvSetSound.setImageResource(R.mipmap.icon_silent_off);
            silentTv.setText("已静音");
        } else {
            mIvSetSound.setImageResource(R.mipmap.icon_silent_on);
            silentTv.setText("静音");
        }
    }

    /**
     * The in-car switch row is shown unconditionally; its state comes from the friend's current
     * channel.
     */
    private void showChejiIcon() {
        mLlytCheji.setVisibility(View.VISIBLE);
        showSetOilChat(mChatFriendBean.getCurrentChannel());
    }

    /**
     * Only reacts when the event's friend uid matches this friend and the note is non-empty. The
     * new name goes into both the title and the bean, so later dialogs and talking pops use it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFriendNoteEvent(RefreshFriendNoteEvent event) {
        if ((null != event) && (mChatFriendBean != null)) {
            if (event.getFriendUid() == mChatFriendBean.getFriendId()) {
                if (!TextUtils.isEmpty(event.getNoteName())){
                    mTvTitle.setText(event.getNoteName());
                    mChatFriendBean.setName(event.getNoteName());
                }
            }
        }
    }

    /**
     * 1 draws the switch on and anything else draws it off. The value is written back into the
     * bean, so later checks in onViewClicked and delMsgOnback see the new state.
     */
    private void showSetOilChat(int chejiValue) {
        if (chejiValue == 1) {
            mIvSetOilChat.setImageResource(R.mipmap.icon_swich_on);
        } else {
            mIvSetOilChat.setImageResource(R.mipmap.icon_swich_off);
        }
        if (mChatFriendBean != null) {
            mChatFriendBean.setCurrentChannel(chejiValue);
        }
    }

    /**
     * Registers this activity with ChatManager for received and sent messages and with AudioPlayer
     * for playback events; onDestroy removes all three.
     */
    @Override
    protected void setListener() {
        super.setListener();
        ChatManager.Instance().addOnReceiveMessageListener(this);
        ChatManager.Instance().addSendMessageListener(this); //监听发送消息
        AudioPlayer.get().registerPlayEventListener(this);
        // 点击播放按钮
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AudioPlayer.get().isPlaying()) {
                    AudioPlayer.get().pause(false);
                } else {
                    UiMessage info = (UiMessage) adapter.getItem(position);
                    AudioPlayer.get().playSingle(info);
                }
            }
        });
        //下拉刷新
        mFriendLvLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mAdapter.getData().isEmpty()) {
                    mFriendLvLayout.setRefreshing(false);
                } else {
                    loadMoreOldMessages();
                }
            }
        });
        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                showLongPressPop(view, position);
                return true;
            }
        });
    }

    /**
     * Ignored unless AudioPlayer's channel is still FRIEND_CONVERSATION, and ignored when the
     * friend has no chat id. Only messages whose conversation target is this friend and whose
     * content is sound, text or carbon coin are shown. uiMessages collects the subset to
     * auto-play. Carbon-coin items are shown but never queued.
     */
    @Override
    public void onReceiveMessage(List<cn.wildfirechat.message.Message> messages, boolean hasMore) { //接收消息
        if (AudioPlayer.get().getChannel() == Channel.FRIEND_CONVERSATION.ordinal()) {
            if (TextUtils.isEmpty(mChatFriendBean.getWfFriendId())) {
                return;
            }
            ArrayList<UiMessage> uiMessages = new ArrayList<>();
            for (cn.wildfirechat.message.Message msg : messages) {
                if (msg.conversation.target.equals(mChatFriendBean.getWfFriendId())) {
                    if (msg.content instanceof SoundMessageContent || msg.content instanceof TextMessageContent || msg.content instanceof CarbonCoinContent) {
                        UiMessage uiMessage = new UiMessage(msg);
                        // Ordinary voice is always queued. PTT voice is queued only when PTT is
                        // off (isPtt 0), so with a null bean a PTT clip is shown but not queued.
                        if (msg.content instanceof SoundMessageContent) {
                            if (!((SoundMessageContent) msg.content).isPtt()) {
                                uiMessages.add(uiMessage);
                            } else {
                                //处理对讲消息
                                if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 0) {
                                    uiMessages.add(uiMessage);
                                }
                            }
                        }
                        if (msg.content instanceof TextMessageContent) {
                            //文本消息也加入播放列表
                            uiMessages.add(uiMessage);
                        }
                        mMsgList.add(uiMessage);

                        //文本消息设置为已读
                        if (msg.content instanceof TextMessageContent && msg.direction == MessageDirection.Receive && msg.status != MessageStatus.Readed) {
                            msg.status = MessageStatus.Readed;
                            ChatManager.Instance().updateMessage(msg.messageId, msg.status);
                        }

                        //处理对讲消息设置为已播放
                        if (msg.content instanceof SoundMessageContent && ((SoundMessageContent) msg.content).isPtt() && msg.direction == MessageDirection.Receive && msg.status != MessageStatus.Played) {
                            //对讲模式下接收到的未播放对讲消息标记为已播放
                            if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
                                msg.status = MessageStatus.Played;
                                ChatManager.Instance().updateMessage(msg.messageId, msg.status);
                            }
                        }
                    }
                }

            }
            mAdapter.notifyDataSetChanged();
            // Scrolls to the last index of the list that now contains the new messages.
            mFriendMsgLv.scrollToPosition(mAdapter.getData().size() - 1);
            if (mFriendMsgLv != null) {
                mFriendMsgLv.scrollToPosition(mAdapter.getData().size() - 1);
            }
            // Auto-play needs playVoice 1, a non-empty queue and no recording in progress;
            // messages arriving during a recording are not queued later. If the previous playlist
            // finished, a new one is started; otherwise the batch is appended to the running list.
            if (mChatFriendBean.getPlayVoice() == 1 && uiMessages.size() > 0) {
                if (!isRecord) { //录音时不播报
                    if (playListComplete) {
                        AudioPlayer.get().setNewPlayList(uiMessages);
                        AudioPlayer.get().startPlayer();
                    } else {
                        AudioPlayer.get().addPlayList(uiMessages);
                    }
                }
            }
        }
    }
    /**
     * Finds the first list entry whose messageUid (when non-zero) or messageId matches, flags it
     * as playing and marks it Played locally and through setMediaMessagePlayed. Then it redraws.
     */
    @Override
    public void StartPlay(UiMessage message, int channel) {
        if (channel == Channel.FRIEND_CONVERSATION.ordinal()) {
            int count = mMsgList.size();
            for (int i = 0; i < count; i++) {
                UiMessage info = mMsgList.get(i);
                if ((info.message.messageUid != 0 && info.message.messageUid == message.message.messageUid) || (info.message.messageId == message.message.messageId)) {
                    mMsgList.get(i).isPlaying = true;
                    //处理对讲消息设置为已播放
                    mMsgList.get(i).message.status = MessageStatus.Played;
                    //处理对讲消息设置为已播放
                    ChatManager.Instance().setMediaMessagePlayed(message.message.messageId);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Uses the same uid-or-id match as StartPlay to clear the playing flag on the first matching
     * entry.
     */
    @Override
    public void PlayComplete(UiMessage message, int channel) {
        if (channel == Channel.FRIEND_CONVERSATION.ordinal()) {
            int count = mMsgList.size();
            for (int i = 0; i < count; i++) {
                UiMessage info = mMsgList.get(i);
                if ((info.message.messageUid != 0 && info.message.messageUid == message.message.messageUid) || (info.message
                        .messageId == message.message.messageId)) {
                    mMsgList.get(i).isPlaying = false;
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores whether the AudioPlayer list has finished; onReceiveMessage reads it to choose
     * between starting a new playlist and appending.
     */
    @Override
    public void PlayListComplete(boolean complete, int channel) {
        if (channel == Channel.FRIEND_CONVERSATION.ordinal()) {
            playListComplete = complete;
        }
    }
    //拉取聊天记录
    private void loadMoreOldMessages() {
        // Without a conversation only the spinner is stopped.
        if (mConversation == null) {
            mFriendLvLayout.setRefreshing(false);
            return;
        }
        // The anchor is the first (oldest shown) item: its local messageId is used for the local
        // query and its messageUid for the server query. Both stay 0 when the list is empty.
        long messageId = 0, uid = 0;
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            UiMessage info = mAdapter.getItem(0);
            if (info != null) {
                messageId = info.message.messageId;
                uid = info.message.messageUid;
            }
        }
        //先从本地获取聊天记录
        List<cn.wildfirechat.message.Message> oldMessages = ChatManager.Instance().getMessages(mConversation, messageId, true, 30, null);
        // The server is asked only when the local query returns null or nothing. A local page made
        // entirely of other content types still counts as found, so it inserts an empty list and
        // skips the server.
        if (oldMessages != null && !oldMessages.isEmpty()) {
            List<UiMessage> messageList = new ArrayList<>();
            for (cn.wildfirechat.message.Message msg : oldMessages) {
                if (msg.content instanceof SoundMessageContent || msg.content instanceof TextMessageContent || msg.content instanceof CarbonCoinContent) {
                    UiMessage uiMessage = new UiMessage(msg);
                    messageList.add(uiMessage);
                }
            }
            mAdapter.addData(0, messageList);
            if (mFriendLvLayout != null) {
                mFriendLvLayout.setRefreshing(false);
            }
            // moveToBottom starts true and is cleared after the first page is shown, so later
            // pages keep the reader's position instead of jumping to the end.
            if (moveToBottom) {
                if (mFriendMsgLv != null) {
                    mFriendMsgLv.scrollToPosition(mAdapter.getData().size() - 1);
                    moveToBottom = false;
                }
            }
            updateOtherMsgStatus(oldMessages);
        } else {
            // Copied into an effectively final local so the anonymous callback can capture it.
            long finalUid = uid;
            //从服务器拉取聊天记录
            ChatManager.Instance().getRemoteMessages(mConversation, null, finalUid, 30, new GetRemoteMessageCallback() {
                @Override
                public void onSuccess(List<cn.wildfirechat.message.Message> messages) {
                    if (messages != null && !messages.isEmpty()) {
                        List<UiMessage> uiMessages = new ArrayList<>();
                        for (cn.wildfirechat.message.Message msg : messages) {
                            if (msg.content instanceof SoundMessageContent || msg.content instanceof TextMessageContent || msg.content instanceof CarbonCoinContent) {
                                UiMessage uiMessage = new UiMessage(msg);
                                uiMessages.add(uiMessage);
                            }
                        }
                        mAdapter.addData(0, uiMessages);
                        if (moveToBottom) {
                            if (mFriendMsgLv != null) {
                                mFriendMsgLv.scrollToPosition(mAdapter.getData().size() - 1);
                                moveToBottom = false;
                            }
                        }
                        updateOtherMsgStatus(messages);
                    }
                    // The spinner stops whether or not the server returned messages; onFail stops
                    // it too.
                    if (mFriendLvLayout != null) {
                        mFriendLvLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFail(int i) {
                    if (mFriendLvLayout != null) {
                        mFriendLvLayout.setRefreshing(false);
                    }
                }
            });
        }
    }
    //接收的文本消息设置为已读
    private void updateOtherMsgStatus(List<cn.wildfirechat.message.Message> messages) {
        // Marks received, not-yet-read text messages as Readed, both on the Message objects (the
        // same ones wrapped in UiMessage) and in ChatManager. Other content types are left
        // untouched.
        for (cn.wildfirechat.message.Message msg : messages) {
            if (msg.content instanceof TextMessageContent && msg.direction == MessageDirection.Receive && msg.status != MessageStatus.Readed) {
                msg.status = MessageStatus.Readed;
                ChatManager.Instance().updateMessage(msg.messageId, msg.status);
            }
        }
    }
    //录音状态提示
    private void showRecord() {
        // Refused when there is no conversation, and when mRemainingTime is 0 or negative, which
        // includes the time before queryPttUseInfo has answered. The RecordPop and its listener
        // are created once and reused for later recordings.
        if (mConversation == null) {
            return;
        }
        int recordTime = mRemainingTime;
        if (recordTime <= 0) {
            ToastUtil.showToast(R.string.record_time_end);
            return;
        }
        if (mRecordPop == null) {
            mRecordPop = new RecordPop(ChatFriendMemberActivity.this);
            mRecordPop.setSpeekTime(AppSpUtil.getTalkTime(false));
            mRecordPop.setRecordListener(new RecordPop.OnRecordListener() { //录音回调
                @Override
                public void onRecordSuccess(String pcmFileName, String audioSavePath, int duration) {
                    // Success plays a short sound, converts and sends the recording synchronously,
                    // resumes a paused AudioPlayer and resets isRecord and the label. Failure does
                    // the same minus the sound and the send.
                    playRaw(R.raw.record_xiu, false);
                    pcmToMp3(pcmFileName, audioSavePath, duration);
                    //若当前是暂停状态,则录音结束直接进行播放
                    if (AudioPlayer.get().isPause()) AudioPlayer.get().playNext();
                    isRecord = false;
                    mBtnRecord.setText(getString(R.string.pressdown_talk));
                }

                @Override
                public void onRecordFail(String errorMsg) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showToast(errorMsg);
                    }
                    if (AudioPlayer.get().isPause()) AudioPlayer.get().playNext();
                    isRecord = false;
                    mBtnRecord.setText(getString(R.string.pressdown_talk));
                }

                @Override
                public void onRecordStateChanged(RecordPop.RecordState recordState) { }
            });
        }
        // Playback is paused so the recording does not pick it up; it is resumed by playNext in
        // either record callback.
        if (AudioPlayer.get().isPlaying()) { //正在播放，暂停播放
            AudioPlayer.get().pausePlayer();
        }
        // Set before recording starts: dealRecordAction checks it to stop the recording on
        // release, and onReceiveMessage checks it to skip auto-play.
        isRecord = true;
        mRecordPop.showAtLocation(mLiRoot, Gravity.CENTER, 0, 0);
        mRecordPop.startRecord();
        mBtnRecord.setText(getString(R.string.pressup_send));
    }
    // 发送语音
    private void sendAudioFile(Conversation conversation, Uri audioUri, int duration) {
        // A null Uri, a missing file or a zero-length file sends nothing and shows no message.
        if (audioUri == null) {
            return;
        }
        final File f = new File(audioUri.getPath());
        if (f.exists() && f.length() != 0) {
            SoundMessageContent soundMessageContent = new SoundMessageContent(f.getAbsolutePath());
            soundMessageContent.setDuration(duration);
            final cn.wildfirechat.message.Message msg = new cn.wildfirechat.message.Message();
            msg.conversation = conversation;
            msg.content = soundMessageContent;
            msg.sender = ChatManager.Instance().getUserId();
            // onPrepare supplies the local messageId and time before delivery. The message is
            // added to the list only in onSuccess, so a failed send shows only a toast with the
            // error code.
            ChatManager.Instance().sendMessage(msg, new SendMessageCallback() {
                @Override
                public void onSuccess(long messageUid, long timestamp) {
                    msg.direction = MessageDirection.Send;
                    msg.serverTime = timestamp;
                    msg.messageUid = messageUid;
                    UiMessage uiMessage = new UiMessage(msg);
                    mMsgList.add(uiMessage);
                    mAdapter.notifyDataSetChanged();
                    if (mFriendMsgLv != null) {
                        mFriendMsgLv.scrollToPosition(mAdapter.getData().size() - 1);
                    }
                    if (!AppSpUtil.getFirstVoiceSend()) {
                        uploadFirstVoiceInfo();
                    }
                    EventBus.getDefault().post(new TaskEvent()); //发送语音刷新完成任务
                    //上传已经进行的语音长度
                    uploadPttTalkTime(duration, 1);
                    mRemainingTime = mRemainingTime - duration;
                }

                @Override
                public void onFail(int i) {
                    showToast("发送失败" + i);
                }

                @Override
                public void onPrepare(long messageId, long timestamp) {
                    msg.messageId = messageId;
                    msg.serverTime = timestamp;
                }
            });
        }
    }
    //发送文本消息
    private void sendWordMsg(Conversation conversation, String word) {
        // Empty text is ignored. As with voice, the bubble appears only after the server
        // acknowledges the send, and a TaskEvent is posted so task progress can refresh.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        TextMessageContent textMessageContent = new TextMessageContent(word);
        final cn.wildfirechat.message.Message msg = new cn.wildfirechat.message.Message();
        msg.conversation = conversation;
        msg.content = textMessageContent;
        msg.sender = ChatManager.Instance().getUserId();
        ChatManager.Instance().sendMessage(msg, new SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
                msg.direction = MessageDirection.Send;
                msg.serverTime = timestamp;
                msg.messageUid = messageUid;
                UiMessage uiMessage = new UiMessage(msg);
                mMsgList.add(uiMessage);
                mAdapter.notifyDataSetChanged();
                if (mFriendMsgLv != null) {
                    mFriendMsgLv.scrollToPosition(mAdapter.getData().size() - 1);
                }
                if (!AppSpUtil.getFirstVoiceSend()) {
                    uploadFirstVoiceInfo();
                }
                EventBus.getDefault().post(new TaskEvent());
            }

            @Override
            public void onFail(int i) {
                ToastUtil.showToast("发送失败" + i);
            }

            @Override
            public void onPrepare(long messageId, long timestamp) {
                msg.messageId = messageId;
                msg.serverTime = timestamp;
            }
        });
    }

    //发送卡币消息
    private void sendCarbonCoinMessage(String title, String content) {
        // Same send pattern as text, but no TaskEvent is posted and no talk time is reported.
        if (mConversation == null) return;
        CarbonCoinContent carbonCoinContent = new CarbonCoinContent(title, content);
        final cn.wildfirechat.message.Message msg = new cn.wildfirechat.message.Message();
        msg.conversation = mConversation;
        msg.content = carbonCoinContent;
        msg.sender = ChatManager.Instance().getUserId();
        ChatManager.Instance().sendMessage(msg, new SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
                msg.direction = MessageDirection.Send;
                msg.serverTime = timestamp;
                msg.messageUid = messageUid;
                UiMessage uiMessage = new UiMessage(msg);
                mMsgList.add(uiMessage);
                mAdapter.notifyDataSetChanged();
                if (mFriendMsgLv != null) {
                    mFriendMsgLv.scrollToPosition(mAdapter.getData().size() - 1);
                }
            }

            @Override
            public void onFail(int i) {
                showToast("发送失败" + i);
            }

            @Override
            public void onPrepare(long messageId, long timestamp) {
                msg.messageId = messageId;
                msg.serverTime = timestamp;
            }
        });
    }

    //设置好友聊天头像和名字
    private void setFriendInfo() {
        // Returns early on a null or empty list. Each friend becomes a MemberBean keyed by its
        // chat id; the id stored in every bean is the current user's uid, not the friend's. Each
        // entry is passed to setMap in its own single-entry map.
        if (mChatFriendList == null || mChatFriendList.size() == 0) {
            return;
        }
        for (int i = 0; i < mChatFriendList.size(); i++) {
            ChatFriendBean info = mChatFriendList.get(i);
            MemberBean bean = new MemberBean(info.getName(), AppSpUtil.getServerAddress() + info.getImageUrl(), Integer.valueOf(AppSpUtil.getUid()));
            HashMap<String, MemberBean> map = new HashMap<>();
            map.put(info.getWfFriendId(), bean);
            mAdapter.setMap(map);
        }
    }

    @Override
    protected void onDestroy() {
        YXLog.i(TAG, "onDestroy", true);
        super.onDestroy();
        PTTClient.getInstance().setEnablePtt(mConversation, false);
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        ChatManager.Instance().removeSendMessageListener(this); //监听发送消息
        AudioPlayer.get().unRegisterPlayEventListener(this);
        PTTClient.getInstance().setPttCallback(null);
        cancelPttTalkTimer();
        if (mLongPressHandler != null) {
            mLongPressHandler.removeCallbacksAndMessages(null);
            mLongPressHandler = null;
        }
        //退出当前会话后，重新打开新消息监听
        GotoOtherChatEvent gotoOtherChatEvent = new GotoOtherChatEvent(false);
        gotoOtherChatEvent.setAddSendMessageListener(true);
        EventBus.getDefault().post(gotoOtherChatEvent);
        // Removes a pending 10089 or 10088, so initPttClient or stopTalk does not run after the
        // screen is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    //检查录音权限
    private void checkRecord() {
        // When any of the three permissions is missing, they are requested but recording does not
        // start even if granted; the user has to press again. With all three held, a beep plays
        // and recording follows when it ends.
        if (!XXPermissions.isHasPermission(ChatFriendMemberActivity.this, "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            XXPermissions.with(this)
                    .permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (!isAll) {
                                ToastUtil.showToast("部分权限未正常授予,请重新授权");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            if (quick) {
                                ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                                XXPermissions.gotoPermissionSettings(ChatFriendMemberActivity.this);
                            } else {
                                ToastUtil.showToast("获取权限失败");
                            }
                        }
                    });
        } else {
            playRaw(R.raw.record_didi, true);
            trackClick(7);
        }
    }

    /**
     * Each call creates its own MediaPlayer and releases it on completion. Any exception while
     * loading the resource releases the player and, when tryRecord is set and the finger is still
     * down, starts the recording without the beep.
     */
    private void playRaw(int localMedia, boolean tryRecord) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // AudioAttributes exists from API 21 (Lollipop); older devices fall back to the music
            // stream type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mediaPlayer.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .build()
                );
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(localMedia);
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The descriptor can be closed right after setDataSource, because the player has
            // already taken what it needs.
            assetFileDescriptor.close();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            // prepareAsync does not block the caller; playback starts from onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released first; with tryRecord, recording then starts only if
                    // the finger is still down, otherwise a "too short" toast is shown.
                    mediaPlayer.release();
                    if (tryRecord) {
                        if (mIsLongPress) {
                            showRecord();
                        } else {
                            showToast("录音时间过短！");
                        }
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error, so the player is still released and the record check still runs.
                    return false;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            mediaPlayer.release();
            if (tryRecord && mIsLongPress) {
                showRecord();
            }
        }
    }

    /**
     * A PopupMenu alternative to the long-press menu. Choosing "删除" deletes one message, and any
     * other item enters multi-select.
     */
    private void delMessagePopupMenu(View v, final int position) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.getMenuInflater().inflate(R.layout.pop_delete_chat_record, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getTitle().toString().equals("删除")) {
                    mDelMessage = false;
                    delMsgConfrimDialog(position, 1);
                } else {
                    showCheckView(true);
                }
                return false;
            }
        });
        // Reflection reaches the menu's private "mPopup" helper and calls setForceShowIcon(true)
        // so item icons are drawn. Any failure is only printed, and the menu still shows without
        // icons.
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", Boolean.TYPE);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupMenu.show();
    }
    //长按菜单
    private void showLongPressPop(View v, final int position) {
        // Places the custom menu in screen pixels. An item lower than y 700 gets the menu 220 px
        // above it with a down-pointing background, e.g. y 900 gives yOff 680. Otherwise the menu
        // sits 5 px below the item, e.g. y 300 and height 100 give 405.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        boolean isTop = false;
        int xOff = 600;
        int yOff = 0;
        if (y > 700) {
            yOff = y - 220;
            isTop = true;
        } else {
            yOff = y + v.getMeasuredHeight() + 5;
        }
        // The x offset is the smaller of the item's x and 600, e.g. x 250 stays 250 and x 800
        // becomes 600.
        if (x <= xOff) {
            xOff = x;
        }
        boolean finalIsTop = isTop;
        final ChatMenuPop chatMenuPop = new ChatMenuPop(this);
        List<ChatMenuBean> chatMenuBeans = new ArrayList<>();
        chatMenuBeans.add(new ChatMenuBean(1, "删除", R.mipmap.menu_del_icon));
        chatMenuBeans.add(new ChatMenuBean(2, "多选", R.mipmap.menu_sele_icon));
        if (finalIsTop) {
            chatMenuPop.setMenuBackground(R.mipmap.icon_chat_longpre_down);
        } else {
            chatMenuPop.setMenuBackground(R.mipmap.icon_chat_longpre_up);
        }
        chatMenuPop.setData(chatMenuBeans);
        chatMenuPop.setSelectListener(new ChatMenuPop.SelectListener() {
            @Override
            public void onSelectFinish(ChatMenuBean bean) {
                // Menu type 1 deletes this one message; type 2 starts multi-select.
                if (bean.getMenuType() == 1) {
                    mDelMessage = false;
                    delMsgConfrimDialog(position, 1);
                } else {
                    showCheckView(true);
                }
            }
        });
        chatMenuPop.showPopupWindow(xOff, yOff);
    }
    //删除提示
    private void delMsgConfrimDialog(final int position, final int type) {
        // Confirmation dialog for both delete modes. Type 1 deletes the entry at position in
        // mMsgList from ChatManager and from the list. Type 2 deletes every checked entry, or
        // shows a toast and does nothing when none is checked.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                if (type == 1) {
                    cn.wildfirechat.message.Message msg = mMsgList.get(position).message;
                    ChatManager.Instance().deleteMessage(msg);
                    mMsgList.remove(position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    //多选删除
                    ArrayList<UiMessage> delMessages = new ArrayList<>();
                    for (UiMessage message : mMsgList) {
                        if (message.isCheck()) {
                            delMessages.add(message);
                        }
                    }
                    if (delMessages.size() == 0) {
                        ToastUtil.showToast("请选择要删除的信息");
                        return;
                    }
                    for (int i = 0; i < delMessages.size(); i++) {
                        UiMessage deinfo = delMessages.get(i);
                        ChatManager.Instance().deleteMessage(deinfo.message);
                        mMsgList.remove(deinfo);
                    }
                    // Leaving multi-select also redraws the adapter, which is how the removed
                    // entries disappear.
                    showCheckView(false);
                }
            }
        });
        dialog.setDialogTitle("");
        dialog.setConfirmBtnTextAndColor("删除", getResources().getColor(R.color.md_red));
        dialog.setCancelBtnText("取消");
        dialog.show();
        // The message view is added after show(), with an empty title and a red confirm button.
        View contentView = View.inflate(this, R.layout.dialog_content_layout, null);
        TextView contentTv = contentView.findViewById(R.id.content_tv);
        contentTv.setText("确认删除？");
        dialog.addContentView(contentView);
    }

    /**
     * The back key is always consumed and routed through delMsgOnback, the same as the on-screen
     * back and cancel buttons.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            delMsgOnback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In multi-select, back clears every check mark and leaves that mode without closing the
     * screen. Otherwise it posts ChatRefreshEvent type 1 when the friend is the current channel,
     * then finishes and stops playback.
     */
    private void delMsgOnback() {
        if (mDelMessage) {
            for (UiMessage upMessage : mMsgList) {
                upMessage.setCheck(false);
            }
            showCheckView(false);
        } else {
            if (mChatFriendBean.getCurrentChannel() == 1) {
                ChatRefreshEvent event = new ChatRefreshEvent();
                event.setType(1);
                EventBus.getDefault().post(event);
            }
            finish();
            stopPlayer();
        }
    }
    //多选操作
    private void showCheckView(boolean show) {
        // mDelMessage follows the check mode so that back knows which action to take.
        mDelMessage = show;
        mAdapter.setmIsShowCheck(show);
        mAdapter.notifyDataSetChanged();
        showDelView(show);
    }
    //显示菜单
    public void showDelView(boolean show) {
        // Swaps the bottom input bar and back button for the cancel button and delete bar while
        // checking, and back again afterwards.
        if (show) {
            mLlytBottom.setVisibility(View.GONE);
            mBtnLeft.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.VISIBLE);
            mLlytDelete.setVisibility(View.VISIBLE);
        } else {
            mLlytBottom.setVisibility(View.VISIBLE);
            mBtnLeft.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.GONE);
            mLlytDelete.setVisibility(View.GONE);
        }
    }
    //开启油聊
    private void setCurrentChannel(long friendId) {
        // Requests type 1 with this friend's id as the channel. Only on success is the switch
        // drawn on, through showSetOilChat, which also stores 1 in the bean, and a
        // RefreshFriendSet event is posted.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("type", 1);
        params.put("channelId", friendId);
        //noinspection unchecked
        addDisposable(ApiManager.getApiService().setCurrentChannel(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                showComplete();
                showSetOilChat(1);
                RefreshFriendSet refreshFriendSet = new RefreshFriendSet();
                refreshFriendSet.setCurrentChannel(1);
                EventBus.getDefault().post(refreshFriendSet);
                showToast("设置成功！");
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Stops AudioPlayer only when it reports that it is playing.
     */
    private void stopPlayer() {
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().stopPlayer();
        }
    }
    //录音转换mp3
    private String pcmToMp3(String pcmFileName, String audioSavePath, int duration) {
        try {
            // Conversion and sending happen synchronously here. Any exception is reported, in
            // which case the PCM file is deleted and nothing is sent.
            LameMp3Utils.init(16000, 1, 0, 16000, 16, 5);
            LameMp3Utils.convertMp3(pcmFileName, audioSavePath);
            File mp3File = new File(audioSavePath);
            if (mp3File.exists()) {
                sendAudioFile(mConversation, Uri.parse(audioSavePath), duration);
            }
            CommonUtil.deleteFile(pcmFileName);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("发送失败");
            CommonUtil.deleteFile(pcmFileName);
        }
        // audioSavePath is returned whether or not the conversion and send succeeded.
        return audioSavePath;
    }
    // ptt start
    private boolean bReceive;
    /**
     * Posted 200 ms after a PTT press. It marks the press as held and checks permissions, which
     * lead to requestTalk.
     */
    private final Runnable mPttStartRunnable = new Runnable() {
        @Override
        public void run() {
            mIsLongPress = true;
            checkPttPermition();
        }
    };

    /**
     * Presses are ignored entirely, release included, unless the PTT bean has both start and end
     * dates. mPttHandler is assigned in initPttClient, which runs when getOilChatPTT succeeds. A
     * press with no time left shows a toast; otherwise the talk request waits 200 ms.
     */
    private void dealPttAction(int recordAction) {
        String starDate = mOilChatPTTBean.getStarDate();
        String endDate = mOilChatPTTBean.getEndDate();
        if (TextUtils.isEmpty(starDate) || TextUtils.isEmpty(endDate)) {
            return;
        }
        CommonUtil.getDate();
        if (recordAction == MotionEvent.ACTION_DOWN) {
            CommonUtil.onEventObject("single_talk_press_talk");
            if (mRemainingTime <= 0) {
                ToastUtil.showToast(R.string.ptt_time_end);
                return;
            }
            mPttHandler.postDelayed(mPttStartRunnable, 200);
        } else if (recordAction == MotionEvent.ACTION_UP) {
            // This removes only the delayed start from mPttHandler.
            mPttHandler.removeCallbacks(mPttStartRunnable);
            mIsLongPress = false;
            // Release stops the talk only when one is in progress; stopTalk then releases the
            // floor.
            if (isTalking) {
                stopTalk();
            }
        }
    }
    private TalkingPop mTalkingPop;
    private PttRecordPop mPttRecordWindow;
    /**
     * Replaced in initPttClient by the stored talk time in seconds times 1000.
     */
    private int maxDuration = Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND * 1000;
    /**
     * Length of the final window, 10 s, during which the talk window shows a countdown.
     */
    private int countDown = 10 * 1000;
    private long startTime;
    private boolean isRecord;
    private boolean isTalking;
    private boolean isCountDown;
    private Handler mPttHandler;
    private Handler mHandler;

    /**
     * When the chat is silent, a dialog offers to unmute instead of talking. Otherwise PTTClient
     * is asked for the floor, and the callbacks below drive the talk window, timers and sounds.
     */
    private void requestTalk() {
        if (mChatFriendBean.getPlayVoice() == 0) {
            showPttSilentDialog();
            return;
        }
        Runnable runnable = () -> hideTalking();
        mPttHandler.removeCallbacks(runnable);
        PTTClient.getInstance().requestTalk(mConversation, new TalkingCallback() {
            // On getting the floor: plays the start sound, starts the talk timer and replaces any
            // showing talk window with a new one. It then records the start time and sets
            // isTalking, which stopTalk and tick depend on.
            @Override
            public void onStartTalking(Conversation conversation) {
                playRaw(R.raw.ptt_begin, false);
                startPttTalkTimer();
                if (mPttRecordWindow != null && mPttRecordWindow.isShowing()) {
                    mPttRecordWindow.dismiss();
                    mPttRecordWindow = null;
                }
                if (mPttRecordWindow == null) {
                    mPttRecordWindow = new PttRecordPop(ChatFriendMemberActivity.this);
                }
                mPttRecordWindow.showTalking(isCountDown);
                mPttRecordWindow.setStartTime();
                mPttRecordWindow.showPopupWindow();
                startTime = System.currentTimeMillis();
                isTalking = true;
            }

            // Ending from PTTClient cancels the timer, plays the end sound and releases through
            // stopTalk. The volume meter is reset a second later.
            @Override
            public void onTalkingEnd(Conversation conversation, int reason) {
                cancelPttTalkTimer();
                playRaw(R.raw.ptt_end, false);
                stopTalk();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateVolume(0);
                    }
                }, 1000);
            }

            // Flags each outgoing clip as PTT; onSendSuccess relies on this flag to add it to the
            // list and charge its duration.
            @Override
            public SoundMessageContent onCreateSoundMessageContent(String localPath) {
                SoundMessageContent content = new SoundMessageContent(localPath);
                content.setPtt(true);
                return content;
            }

            // Only error codes -2 and -3 produce a toast; every failure plays the stop sound.
            @Override
            public void onRequestFail(Conversation conversation, int errorCode) {
                if (errorCode == -2 || errorCode == -3) {
                    ToastUtil.showToast("麦被占用 " + errorCode);
                }
                playRaw(R.raw.ptt_stop, false);
            }

            // Each amplitude sample drives both the talk window's meter and the screen's progress
            // bar.
            @Override
            public void onAmplitudeUpdate(int amplitude) {
                if (mPttRecordWindow != null) {
                    mPttRecordWindow.updateVolume(amplitude);
                }
                updateVolume(amplitude);
            }
        });
    }

    /**
     * True while a talk window reference is held; hideTalking clears it.
     */
    public boolean isShowingTalking() {
        return mPttRecordWindow != null;
    }

    /**
     * Guarded by isTalking, so release, the 10088 timeout and onTalkingEnd can all call it but the
     * floor is released once.
     */
    private void stopTalk() {
        if (!isTalking) {
            return;
        }
        if (mConversation != null) {
            PTTClient.getInstance().releaseTalking(mConversation);
        }
        hideTalking();
        isTalking = false;
    }

    /**
     * Also resets isCountDown, so the next talk window starts without the countdown display.
     */
    private void hideTalking() {
        if (mPttRecordWindow == null)
            return;
        cancelPttTalkTimer();
        mPttRecordWindow.dismiss();
        mPttRecordWindow = null;
        isCountDown = false;
    }

    /**
     * Re-posts itself every 100 ms while talking and before maxDuration is passed. In the last 10
     * s it shows whole seconds left, at least 1. With maxDuration 60000, 52300 ms elapsed shows 7
     * and 59500 ms shows 1.
     */
    private void tick() {
        if (!isTalking) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - startTime > maxDuration) {
            return;
        }
        if (now - startTime > maxDuration - countDown) {
            isCountDown = true;
            int remainSecond = (int) Math.max((maxDuration - (now - startTime)) / 1000, 1);
            if (mPttRecordWindow != null) {
                mPttRecordWindow.showCountDown(remainSecond);
            }
        }
        mPttHandler.postDelayed(() -> tick(), 100);
    }

    /**
     * Uses ChatManager's main handler for PTT timing and caps single-chat speaking at 60. PTT is
     * enabled for this conversation when the flag is 1; this method does not disable it when the
     * flag is 0. It runs again after each voice setting change, replacing the callback.
     */
    private void initPttClient() {
        mPttHandler = ChatManager.Instance().getMainHandler();
        PTTClient.getInstance().SINGLE_CHAT_MAX_SPEAK_TIME = 60;
        maxDuration = AppSpUtil.getTalkTime(true) * 1000;
        if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
            PTTClient.getInstance().setEnablePtt(mConversation, true);
        }
        PTTClient.getInstance().setPttCallback(new PttCallback() {
            @Override
            public void didUserStartTalking(Conversation conversation, String userId) {
                if (!conversation.target.equals(mChatFriendBean.getWfFriendId())) {
                    return;
                }
                if (mChatFriendBean.getPlayVoice() == 1) {
                    playRaw(R.raw.ptt_play, false);
                }
                if (mTalkingPop == null) {
                    mTalkingPop = new TalkingPop(ChatFriendMemberActivity.this);
                }
                String personName = null;
                if (mChatFriendBean != null && !TextUtils.isEmpty(mChatFriendBean.getName())) {
                    personName = mChatFriendBean.getName();
                } else {
                    personName = "";
                }
                String headUrl = null;
                if (mChatFriendBean != null && !TextUtils.isEmpty(mChatFriendBean.getImageUrl())) {
                    headUrl = mChatFriendBean.getImageUrl();
                } else {
                    headUrl = "";
                }
                mTalkingPop.setSpeekPerson(personName);
                mTalkingPop.setHead(headUrl);
                mTalkingPop.setStartTime();
                mTalkingPop.show(mLiRoot);
            }

            // Dismisses the talking pop and resets the volume meter after 500 ms.
            @Override
            public void didUserEndTalking(Conversation conversation, String userId) {
                if (mTalkingPop != null) {
                    mTalkingPop.setStopTime();
                    mTalkingPop.dismiss();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateVolume(0);
                    }
                }, 500);
            }

            @Override
            public void didUserAmplitudeUpdate(Conversation conversation, String userId, int amplitude) {
                updateVolume(amplitude);
            }

            @Override
            public void didReceiveData(Conversation conversation, String userId, String data) {

            }
        });
    }

    /**
     * Same permission handling as checkRecord: a grant does not start the talk, so the user
     * presses again. With permissions held, the talk request goes out directly without a beep.
     */
    private void checkPttPermition() {
        if (!XXPermissions.isHasPermission(ChatFriendMemberActivity.this, "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            XXPermissions.with(this)
                    .permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (!isAll) {
                                ToastUtil.showToast("部分权限未正常授予,请重新授权");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            if (quick) {
                                ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                                XXPermissions.gotoPermissionSettings(ChatFriendMemberActivity.this);
                            } else {
                                ToastUtil.showToast("获取权限失败");
                            }
                        }
                    });
        } else {
            requestTalk();
        }
    }

    public void updateVolume(int amplitude) {
        // Amplitude maps to a 0..7 progress level by thousands, capped at 7. For example,
        // 12500 and 8000 both give 7.
        int volume = Math.min(amplitude / 1000, 7);
        if (voiceProgressBar != null) {
            voiceProgressBar.setProgress(volume);
        }
    }

    @Override
    public void onSendSuccess(cn.wildfirechat.message.Message message) {
        if (message.content instanceof SoundMessageContent) {
            SoundMessageContent soundMessageContent = (SoundMessageContent) message.content;
            if (soundMessageContent != null) {
                if (!soundMessageContent.isPtt()) {
                    return;
                }
            }
            UiMessage uiMessage = new UiMessage(message);
            mMsgList.add(uiMessage);
            mAdapter.notifyDataSetChanged();
            if (mFriendMsgLv != null) {
                mFriendMsgLv.scrollToPosition(mAdapter.getData().size() - 1);
            }
            uploadPttTalkTime(soundMessageContent.getDuration(), 2);
            mRemainingTime = mRemainingTime - soundMessageContent.getDuration();
            updateVolume(0);
        }
    }

    @Override
    public void onSendFail(cn.wildfirechat.message.Message message, int errorCode) {

    }

    //监听发送消息
    @Override
    public void onSendPrepare(cn.wildfirechat.message.Message message, long savedTime) {
    }

    private int mRemainingTime;

    /**
     * On success the remaining time is replaced by the server's value; on failure it is left as it
     * was, 0 before any reply.
     */
    private void queryPttUseInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().queryPttUseInfo(params), new BaseObserver<BaseBean<PttUseInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<PttUseInfoBean> result) {
                if (result.data != null) {
                    mRemainingTime = result.data.getRemainingTime();
                }
            }

            @Override
            public void onFailure(String msg, ErrorType type) {

            }
        });
    }

    /**
     * In this file type 1 follows an ordinary voice send and type 2 a PTT send. Success is
     * ignored, and a failure shows the server's message.
     */
    private void uploadPttTalkTime(int talkTime, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("talkTime", talkTime);
        params.put("type", type);
        addDisposable(ApiManager.getApiService().uploadPttTalkTime(params), new BaseObserver<BaseBean>() {
            @Override
            public void onFailure(String msg, ErrorType type) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseBean result) { }
        });
    }

    private void uploadFirstVoiceInfo() {

    }

    /**
     * 10088 comes from the PTT talk timer and ends the talk; 10089 comes from setSingleChatVoice
     * and re-runs initPttClient.
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 10088) {
                    stopTalk();
                } else if (msg.what == 10089) {
                    initPttClient();
                }
            }
        };
    }

    /**
     * Replaces any running timer with one that fires once after the stored talk time in seconds.
     * It then stops the talk on the main thread through 10088, if a talk is still in progress.
     */
    private void startPttTalkTimer() {
        cancelPttTalkTimer();
        if (mPttTalkTimer == null) {
            Timer timer = new Timer();
            mPttTalkTimer = timer;
            mPttTalkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer stops itself here, and the field is nulled on the main thread
                    // only while it still holds this timer.
                    timer.cancel();
                    mHandler.post(() -> {
                        // The identity check keeps a timer started later from being cleared by an
                        // older one that already fired.
                        if (mPttTalkTimer == timer) {
                            mPttTalkTimer = null;
                        }
                    });
                    if (isTalking) {
                        mHandler.sendEmptyMessage(10088);
                    }
                }
            }, AppSpUtil.getTalkTime(true) * 1000);
        }
    }

    private void cancelPttTalkTimer() {
        if (mPttTalkTimer != null) {
            mPttTalkTimer.cancel();
            mPttTalkTimer = null;
        }
    }

    /**
     * Mirrors the silent setting into PTTClient; success and failure are both ignored.
     */
    private void setPttSilent(boolean isSilent) {
        PTTClient.getInstance().setConversationPttSilent(mConversation, isSilent, new GeneralCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int errorCode) {
            }
        });
    }

    /**
     * Confirming calls setSingleChatVoice(1); the talk itself is not started, so the user presses
     * again once sound is on.
     */
    private void showPttSilentDialog() {
        DialogPop dialogPop = new DialogPop(this);
        dialogPop.setDialogClickListener(new DialogPop.DialogClickListener() {
            @Override
            public void onSure() {
                setSingleChatVoice(1);
            }

            @Override
            public void onCancle() {
            }
        });
        dialogPop.setTitle("提示");
        dialogPop.setContent("当前已静音，请先解除静音再对讲");
        dialogPop.setCancleTitle("否");
        dialogPop.setSureTitle("是");
        dialogPop.showPopupWindow();
    }
    private Timer mPttTalkTimer;
    /**
     * Starts true so the first auto-play batch opens a new playlist.
     */
    private boolean playListComplete = true;

    private boolean moveToBottom = true;
    private RecordPop mRecordPop;
    TextView mTvTitle;
    SwipeRefreshLayout mFriendLvLayout;
    RecyclerView mFriendMsgLv;

    private ChatFriendBean mChatFriendBean;
    private List<ChatFriendBean> mChatFriendList;
    private Conversation mConversation;
    private Timer mLongPressTimer;
    private Handler mLongPressHandler;
    private boolean mIsLongPress;
    private float mLongPressY;
    private ArrayList<UiMessage> mMsgList;
    private ChatSingleAdapter mAdapter;
    private int mRole = 0;
    private boolean mDelMessage = false;
    /**
     * Starts in record mode, matching showChatType's value 1.
     */
    private int mChatType = 1; //1是录音 2是键盘
    LinearLayout mLlytBottom;
    TextView mBtnLeft;
    TextView mBtnCancel;
    LinearLayout mLlytDelete;
    ImageView mIvChatType;
    Button mBtnRecord;
    RelativeLayout mLiRoot;

    TextView silentTv;
    ProgressBar voiceProgressBar;


    RelativeLayout btnRecordLayout;
    LinearLayout mLlytInput;
    EditText mEdtInput;
    TextView mTvWordTip;
    LinearLayout mLlytCheji;
    ImageView mIvSetOilChat;
    ImageView mIvSetSound;

    private OilChatPTTBean mOilChatPTTBean;
    /**
     * Returns false so the button still handles the touch itself, including its pressed state.
     */
    private View.OnTouchListener buttonListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            dealRecordAction(event.getAction());
            return false;
        }
    };

    private View.OnTouchListener buttonPttListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            dealPttAction(event.getAction());
            return false;
        }
    };

    /**
     * On success the server's bean replaces the intent's, and the record button gets the PTT
     * listener when isPtt is 1 or the plain record listener otherwise. initPttClient then runs. On
     * failure no touch listener is attached in this class.
     */
    private void getOilChatPTT() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("uid", AppSpUtil.getUid());
        params.put("iccid", "");
        addDisposable(ApiManager.getApiService().getOilChatPTT(params), new BaseObserver<BaseBean<OilChatPTTBean>>() {
            @Override
            public void onSuccess(BaseBean<OilChatPTTBean> result) {
                mOilChatPTTBean = result.data;
                if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
                    mBtnRecord.setOnTouchListener(buttonPttListener);
                    mBtnRecord.setText(getString(R.string.ptt_talk));
                } else {
                    mBtnRecord.setOnTouchListener(buttonListener);
                    mBtnRecord.setText(getString(R.string.pressdown_talk));
                }
                initPttClient();
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Feeds event.type into the same handlers as the record button as a MotionEvent action, so a
     * DOWN then UP pair from it behaves like a press and release.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrivingRecordEvent(DrivingRecordEvent event) {
        if (null != event) {
            if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
                dealPttAction(event.type);
            } else {
                dealRecordAction(event.type);
            }
        }
    }

    // PTT End

}
