/*
 * Runs one group chat screen: it lists the group's voice, text and mute-notice messages, plays
 * voice messages through the shared AudioPlayer, and sends text, hold-to-record voice clips, or
 * live push-to-talk audio. Push-to-talk is chosen when the intent's OilChatPTTBean has isPtt 1.
 * Startup is a chain: initData reads the intent beans and starts the remaining-time query, then
 * initUI fetches the member list. Only that fetch's success sets mGroupId and mConversation, loads
 * history and calls initPttClient, so most actions return early until it completes. The list field
 * backs ChatGroupAdapter and is appended to by the receive listener, send callbacks, history
 * loading and EventBus events. Timer threads hand work back to the main thread through handlers or
 * main-thread EventBus subscribers, and the volume-up and headset keys become DrivingRecordEvent
 * posts that reach the same press and release code as the on-screen button.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.Manifest;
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
import android.util.Log;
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

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.message.custom.MuteMessageContent;
import cn.wildfirechat.message.notification.KickoffGroupMemberNotificationContent;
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
import com.zenvotec.kaizhenhaophone.bean.PttInfoBean;
import com.zenvotec.kaizhenhaophone.bean.RefreshChatListEvent;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.DrivingRecordEvent;
import com.zenvotec.kaizhenhaophone.bean.event.GotoOtherChatEvent;
import com.zenvotec.kaizhenhaophone.bean.event.ManageGroupEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshGroupSet;
import com.zenvotec.kaizhenhaophone.chat.adapter.ChatGroupAdapter;
import com.zenvotec.kaizhenhaophone.chat.adapter.PttDialogAdapter;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.MemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.chat.player.AudioPlayer;
import com.zenvotec.kaizhenhaophone.chat.player.Channel;
import com.zenvotec.kaizhenhaophone.chat.player.PlayerEventListener;
import com.zenvotec.kaizhenhaophone.chat.recorder.PttRecordPop;
import com.zenvotec.kaizhenhaophone.chat.recorder.RecordPop;
import com.zenvotec.kaizhenhaophone.chat.recorder.TalkingPop;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.db.GroupMemberFormDB;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.vip.PttUseInfoBean;
import com.zenvotec.kaizhenhaophone.ui.dialog.CommonDialog;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.ChatMenuPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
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

/**
 * Acts as its own ChatManager receive and send listener and AudioPlayer event listener. All three
 * registrations are made in setListener and removed in onDestroy, so callbacks reach this instance
 * only between those two calls.
 */
public class ChatGroupConversationActivity extends BaseActivity implements OnReceiveMessageListener, PlayerEventListener, OnSendMessageListener {
    private String TAG = ChatGroupConversationActivity.class.getSimpleName();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_group_conversation;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onSendPrepare(cn.wildfirechat.message.Message message, long l) {

    }

    @Override
    public void onSendFail(cn.wildfirechat.message.Message message, int i) {

    }

    /**
     * Global send hook that handles only push-to-talk sound messages. Hold-to-record clips and
     * text are appended by the callbacks in sendAudioFile and sendWordMsg, so ignoring them here
     * keeps each sent message from being listed twice. A PTT send counts against the remaining
     * talk time here rather than in the talking callbacks.
     */
    @Override
    public void onSendSuccess(cn.wildfirechat.message.Message message) {
        //只处理自己发送的对讲语音
        if (message.content instanceof SoundMessageContent) {
            SoundMessageContent content = (SoundMessageContent) message.content;
            if (content == null || !content.isPtt()) {
                return;
            }
            UiMessage uiMessage = new UiMessage(message);
            list.add(uiMessage);
            mAdapter.notifyDataSetChanged();
            if (mRlvGroup != null) {
                mRlvGroup.scrollToPosition(mAdapter.getData().size() - 1);
            }

            // Reports the clip length with type 2, while hold-to-record sends report type 1 from
            // sendAudioFile. The same duration is then taken off the local mRemainingTime so later
            // presses see the reduced budget without a new query.
            uploadPttTalkTime(content.getDuration(), 2);
            mRemainingTime = mRemainingTime - content.getDuration();
            // Resets the level bar, since the last amplitude update from the talk session may have
            // left it raised.
            updateVolume(0);
        }

    }

    private ChatGroupListBean mGroupBean;
    private ChatGroupAdapter mAdapter;
    /**
     * Backing list handed to ChatGroupAdapter in initData. Paths that add with list.add must call
     * notifyDataSetChanged themselves, while loadMoreOldMessages inserts through mAdapter.addData,
     * and getData() is read for the last index when scrolling.
     */
    private List<UiMessage> list;

    /**
     * Stays null until getGroupMember succeeds with a non-empty member list. sendWord, showRecord,
     * loadMoreOldMessages and setPttSilent all return early while it is null.
     */
    private Conversation mConversation;
    /**
     * Replaced wholesale by each successful member fetch; getMemberInfo scans it by account, so it
     * yields no match before the first fetch.
     */
    private List<ChatGroupMemberBean> memberList;

    private LinearLayout mInputLayout;
    private RecordPop mRecordPop;
    /**
     * True from a press until its release. The completion of the record cue in playRaw reads it to
     * decide between starting the recorder and showing the too-short toast.
     */
    private boolean mIsLongPress;
    /**
     * True while RecordPop is capturing, from showRecord until the success or failure callback.
     * While set, incoming messages are listed but not queued for auto-play, and a release stops
     * the recorder.
     */
    private boolean isRecord;

    /**
     * Chat-library group id taken from getWfGroupId, distinct from getGroupID used in the server
     * API calls. While it is empty, onReceiveMessage drops every batch.
     */
    private String mGroupId = "";
    private boolean bRefresh;

    /**
     * Lets only the first history page jump to the bottom; later pages keep the user's scroll
     * position while older messages are prepended.
     */
    private boolean moveToBottom = true;

    // 当前用户是否已被移出群聊
    private boolean isKikOut = false;

    /**
     * Filled from items whose check flag is set each time the delete button is pressed, then
     * consumed by the type 2 branch of delMsgConfirmDialog.
     */
    private ArrayList<UiMessage> mSeledmessageList;

    /**
     * While true, item taps do not play audio and the bottom bar is replaced by the delete bar.
     */
    private boolean mDelMessage;      //是否处于删除模式

    /**
     * WHEEL_LOGIN goes to mLongPressHandler and starts check(). The other two codes go to
     * mHandler: WHEEL_HIDETALKING ends a talk session from the PTT timer, and WHEEL_INIT_PTTCLIENT
     * reinitializes the PTT client after a mute change.
     */
    private final static int WHEEL_LOGIN = 10086;
    private final static int WHEEL_HIDETALKING = 10088;
    private final static int WHEEL_INIT_PTTCLIENT = 10089;

    @BindView(R.id.iv_chat_type)
    ImageView mIvChatType;
    @BindView(R.id.btn_record)
    Button mBtnRecord;
    @BindView(R.id.edt_input)
    EditText mEdtInput;
    @BindView(R.id.rlv_group)
    RecyclerView mRlvGroup;
    @BindView(R.id.iv_set)
    ImageView mIvSet;
    @BindView(R.id.iv_set_oilchat)
    ImageView mIvSetOilChat;
    @BindView(R.id.tv_group_word)
    TextView mTvGroupWord;
    @BindView(R.id.tv_kouling)
    TextView mTvKouLing;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_word_tip)
    TextView mTvWordTip;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.llyt_input)
    LinearLayout mLlytInput;
    @BindView(R.id.iv_set_sound)
    ImageView mIvSetSound;
    @BindView(R.id.li_root)
    RelativeLayout mLiRoot;
    @BindView(R.id.llyt_bottom)
    LinearLayout mLlytBottom;
    @BindView(R.id.llyt_delete)
    LinearLayout mLlytDelete;
    @BindView(R.id.button_left)
    TextView mBtnLeft;
    @BindView(R.id.button_cancel)
    TextView mBtnCancel;
    @BindView(R.id.silent_tv)
    TextView silentTv;

    @Override
    protected void initData(Bundle savedInstanceState) {
        YXLog.i(TAG, "initData", true);
        // Paired with the GotoOtherChatEvent(false) posted in onDestroy, which also asks for the
        // send listener to be added again.
        EventBus.getDefault().post(new GotoOtherChatEvent(true));

        mGroupBean = (ChatGroupListBean) getIntent().getSerializableExtra("FormGroup");
        mOilChatPTTBean = (OilChatPTTBean) getIntent().getSerializableExtra("OilChatPTTBean");

        // Asynchronous; mRemainingTime stays 0 until it answers, and both press handlers refuse to
        // start while the value is 0 or less, so presses made before the reply show the
        // time-used-up toast.
        queryPttUseInfo();

        // Stops whatever was playing before taking over the shared player, then claims the group
        // channel. onReceiveMessage and the player callbacks compare against this channel's
        // ordinal and ignore events for other channels.
        stopPlayer();
        AudioPlayer.get().setChannel(Channel.GROUP_CONVERSATION);
        list = new ArrayList<>();
        mAdapter = new ChatGroupAdapter(this, list);
        mRlvGroup.setLayoutManager(new LinearLayoutManager(this));
        mRlvGroup.setAdapter(mAdapter);
        memberList = new ArrayList<>();
        mSeledmessageList = new ArrayList<>();
        mDelMessage = false;

        // Handler created on the thread running initData, so the WHEEL_LOGIN message sent from the
        // long-press Timer's background thread runs check() on that thread instead of the timer
        // thread.
        mLongPressHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHEEL_LOGIN) {
                    check();
                }
            }
        };

        // Parsed once from the stored JSON. Its phone number identifies this user's own entry in
        // the speaker list, through addPttSpeaker's isMine handling and hideTalking's removal.
        mUserInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);

        initHandler();

        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Sets the group-only parts of the shared layout and starts the member fetch, which builds the
     * conversation. For group type 3 the word label and its caption are made INVISIBLE, so they
     * keep their space. The channel switch and mute state are drawn from the intent bean before
     * any server reply.
     */
    @Override
    protected void initUI() {
        findViewById(R.id.llyt_group_set).setVisibility(View.VISIBLE);
        findViewById(R.id.llyt_friend_set).setVisibility(View.GONE);
        findViewById(R.id.iv_send_carbon_coin).setVisibility(View.GONE);
        if (mGroupBean != null) {
            getGroupMember(mGroupBean);
            if (mGroupBean.getGroupType() == 3) {
                mTvKouLing.setVisibility(View.INVISIBLE);
                mTvGroupWord.setVisibility(View.INVISIBLE);
            } else {
                mTvKouLing.setVisibility(View.VISIBLE);
                mTvGroupWord.setVisibility(View.VISIBLE);
                mTvGroupWord.setText(mGroupBean.getWord());
            }
            showSetOilChat(mGroupBean.getCurrentChannel());
            initMute(mGroupBean.getIsMute(), mGroupBean.getMuteDay(),
                    mGroupBean.getMuteHour(), mGroupBean.getMuteMinute());
        }
        trackClick(6);
    }

    /**
     * Wires the list, refresh and record button. The button's touch listener is chosen once here
     * from mOilChatPTTBean, so switching between hold-to-record and push-to-talk needs a new
     * activity. A refresh on an empty list only stops the spinner, because there is no oldest
     * message to page back from.
     */
    @Override
    protected void setListener() {
        super.setListener();
        ChatManager.Instance().addOnReceiveMessageListener(this);
        ChatManager.Instance().addSendMessageListener(this);
        AudioPlayer.get().registerPlayEventListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mDelMessage) {
                    return;
                }
                // Any tap while audio plays pauses the player, even on a different item; only a
                // tap while idle starts the tapped message with playSingle.
                if (AudioPlayer.get().isPlaying()) {
                    AudioPlayer.get().pause(false);
                } else {
                    UiMessage uiMessage = (UiMessage) adapter.getItem(position);
                    AudioPlayer.get().playSingle(uiMessage);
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
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mAdapter.getData().isEmpty()) {
                    mSrl.setRefreshing(false);
                } else {
                    loadMoreOldMessages();
                }
            }
        });
        if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
            mBtnRecord.setOnTouchListener(buttonPttListener);
            mBtnRecord.setText(getString(R.string.ptt_talk));
        } else {
            mBtnRecord.setOnTouchListener(buttonListener);
            mBtnRecord.setText(getString(R.string.pressdown_talk));
        }
    }

    /**
     * One dispatcher for the header, bottom bar and delete bar buttons bound through ButterKnife.
     */
    @OnClick({R.id.button_left, R.id.button_cancel, R.id.iv_chat_type, R.id.iv_set, R.id.iv_set_oilchat,
            R.id.iv_set_sound,
            R.id.tv_delete, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
                delMsgOnback();
                break;
            case R.id.button_left:
                back();
                break;
            case R.id.iv_chat_type:
                switchChatType();
                break;
            case R.id.iv_set:
                CommonUtil.onEventObject("multi_talk_setting");
                gotoChatGroupSettingActivity();
                break;
            case R.id.iv_set_oilchat:
                // The channel switch acts only when the group is not already the current channel,
                // so this screen can turn it on but not off.
                if (mGroupBean != null && mGroupBean.getCurrentChannel() == 0) {
                    setCurrentChannel(mGroupBean.getGroupID());
                }
                break;
            case R.id.iv_set_sound:
                setRing();
                break;
            case R.id.tv_delete:
                // The selection is rebuilt from the items' check flags on every press, so it
                // reflects the checkboxes at that moment; an empty selection shows a toast instead
                // of the dialog.
                mSeledmessageList.clear();
                for (UiMessage message : list) {
                    if (message.isCheck()) {
                        mSeledmessageList.add(message);
                    }
                }
                if (mSeledmessageList.size() == 0) {
                    ToastUtil.showToast("请勾选要删除的语音消息");
                } else {
                    delMsgConfirmDialog(0, 2);
                }
                break;
            case R.id.tv_send:
                CommonUtil.onEventObject("multi_talk_send_word");
                sendWord();
                break;
        }
    }

    /**
     * Input mode toggled by iv_chat_type: 1 shows the record button, 2 the text row.
     */
    private int mChatType = 1;   //1.按住说话   2.键盘输入

    /**
     * 切换按键状态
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
     * 根据类型显示
     *
     * @param type
     */
    private void showChatType(int type) {
        // Mode 1 shows the record button with the label that matches the touch listener chosen in
        // setListener. Mode 2 hides it and focuses the text field.
        if (type == 1) {
            mIvChatType.setImageResource(R.mipmap.icon_chat_keybroad);
            mBtnRecord.setVisibility(View.VISIBLE);
            btnRecordLayout.setVisibility(View.VISIBLE);
            mBtnRecord.setText(getString(R.string.pressdown_talk));

            mLlytInput.setVisibility(View.GONE);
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

            String inputStr = mEdtInput.getText().toString();
            if (!TextUtils.isEmpty(inputStr)) {
                inputStr.length();
            }
            // Places the cursor after any text already typed, so switching back to the keyboard
            // resumes at the end.
            mEdtInput.setSelection(inputStr.length());
            mEdtInput.requestFocus();
        }
    }

    /**
     * Trims the input and clears the field before sending; whitespace-only input sends nothing.
     */
    private void sendWord() {
        String inputStr = mEdtInput.getText().toString().trim();
        mEdtInput.setText("");
        if (TextUtils.isEmpty(inputStr)) {
            return;
        }
        if (mConversation == null) {
            return;
        }
        sendWordMsg(mConversation, inputStr);
    }

    // 长按
    private Handler mLongPressHandler;
    private Timer mLongPressTimer;

    /**
     * Used when push-to-talk is off; also reached indirectly through onDrivingRecordEvent, which
     * passes the same action codes.
     */
    private View.OnTouchListener buttonListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            final int action = motionEvent.getAction();
            return dealRecordAction(action);
        }
    };

    /**
     * Receives MotionEvent actions or DrivingRecordEvent types, which use 0 for press and 1 for
     * release, matching ACTION_DOWN and ACTION_UP. Recording starts only after a 300 ms hold, then
     * a cue, then a second check of mIsLongPress. Returning false leaves the touch unconsumed, so
     * the Button's own press handling still runs.
     */
    private boolean dealRecordAction(final int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            CommonUtil.onEventObject("multi_talk_press_talk");
            mIsLongPress = true;
            // Example: a release at 200 ms cancels the timer before it fires, so nothing happens.
            // A release at 400 ms, while the cue is still playing, yields the too-short toast.
            // Holding until the cue ends opens the recorder.
            startLongPressTimer();
        } else if (action == MotionEvent.ACTION_UP) {
            mIsLongPress = false;
            cancelLongPressTimer();
            // Only a press that actually reached showRecord has anything to stop; earlier releases
            // are handled by the timer cancel and the mIsLongPress flag.
            if (isRecord) {
                if (mRecordPop != null) {
                    mRecordPop.stopRecord(false);
                }
            }
        }
        return false;
    }

    /**
     * 启动长按计时
     */
    private void startLongPressTimer() {
        cancelLongPressTimer();
        mLongPressTimer = new Timer();
        mLongPressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mLongPressHandler.sendEmptyMessage(WHEEL_LOGIN);
            }
        }, 300);
    }

    /**
     * 取消长按计时
     */
    private void cancelLongPressTimer() {
        if (mLongPressTimer != null) {
            mLongPressTimer.cancel();
            mLongPressTimer = null;
        }
    }

    // 进入群聊设置
    private void gotoChatGroupSettingActivity() {
        // Hands the current group bean to ManagerGroupActivity; changes made there come back as
        // ManageGroupEvent and RefreshGroupSet posts.
        Bundle bundle = new Bundle();
        bundle.putSerializable("FormChatGroup", mGroupBean);
        startActivity(ManagerGroupActivity.class, bundle);
    }

    /**
     * Filters each batch to this group and appends its sound, text and mute messages to the list.
     * A second list collects what auto-play should queue: non-PTT sound, text, mute notices, and
     * PTT sound only when push-to-talk is off (isPtt 0). With push-to-talk on, received PTT clips
     * are marked Played at once and not queued. Kick notices only set isKikOut. Example: a PTT
     * clip from another member with isPtt 1 is shown, marked Played and not replayed.
     */
    @Override
    public void onReceiveMessage(List<cn.wildfirechat.message.Message> messages, boolean hasMore) {
        if (AudioPlayer.get().getChannel() != Channel.GROUP_CONVERSATION.ordinal()) {
            return;
        }
        if (TextUtils.isEmpty(mGroupId)) {
            return;
        }
        ArrayList<UiMessage> uiMessageList = new ArrayList<>();
        for (cn.wildfirechat.message.Message message : messages) {
            // Messages for any other conversation are skipped without being shown.
            if (!message.conversation.target.equals(mGroupId)) {
                continue;
            }
            if (message.content instanceof SoundMessageContent || message.content instanceof TextMessageContent) {
                UiMessage uiMessage = new UiMessage(message);
                if (message.content instanceof SoundMessageContent) {
                    if (!((SoundMessageContent) message.content).isPtt()) {
                        uiMessageList.add(uiMessage);
                    } else {
                        if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 0) {
                            uiMessageList.add(uiMessage);
                        }
                    }
                }
                if (message.content instanceof TextMessageContent) {
                    uiMessageList.add(uiMessage);
                }
                // Every sound or text message of this group is shown, whether or not it was queued
                // for auto-play above.
                list.add(uiMessage);
                if (message.content instanceof TextMessageContent) {
                    if (message.direction == MessageDirection.Receive &&
                            message.status != MessageStatus.Readed) {
                        message.status = MessageStatus.Readed;
                        ChatManager.Instance().updateMessage(message.messageId, message.status);
                    }
                }

                if (message.content instanceof SoundMessageContent &&
                        ((SoundMessageContent) message.content).isPtt()) {
                    if (message.direction == MessageDirection.Receive &&
                            (message.status != MessageStatus.Played)) {
                        if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
                            message.status = MessageStatus.Played;
                            ChatManager.Instance().updateMessage(message.messageId, message.status);
                        }
                    }
                }
            } else if (message.content instanceof KickoffGroupMemberNotificationContent) {
                // Compared with the account in the stored user info; if that info is empty the
                // notice is ignored.
                List<String> kickedMembers = ((KickoffGroupMemberNotificationContent) message.content).kickedMembers;
                String userInfo = AppSpUtil.getUserInfo();
                if (!TextUtils.isEmpty(userInfo)) {
                    UserInfo userInfoBean = GsonUtils.strToJavaBean(userInfo, UserInfo.class);
                    // A kick notice naming this account sets isKikOut, and a later notice that
                    // does not name this account leaves it set.
                    isKikOut = isKikOut || kickedMembers.contains(userInfoBean.getAccount());
                }
            } else if (message.content instanceof MuteMessageContent) {
                UiMessage uiMessage = new UiMessage(message);
                uiMessageList.add(uiMessage);
                list.add(uiMessage);

                //设置消息已读
                if (message.direction == MessageDirection.Receive &&
                        message.status != MessageStatus.Readed) {
                    message.status = MessageStatus.Readed;
                    ChatManager.Instance().updateMessage(message.messageId, message.status);
                }

                MuteMessageContent muteGroupMember = (MuteMessageContent) message.content;
                // Only a mute notice naming this user's uid changes the input controls; notices
                // about other members are just listed.
                if (muteGroupMember != null &&
                        AppSpUtil.getUid().equals(CommonUtil.isNullString(muteGroupMember.getUid()))) {
                    initMute(muteGroupMember.getIsMute(), muteGroupMember.getMuteDay(),
                            muteGroupMember.getMuteHour(), muteGroupMember.getMuteMinute());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        mRlvGroup.scrollToPosition(mAdapter.getData().size() - 1);
        // Auto-play needs sound on (playState 1), something to queue, and no recording in
        // progress. If the previous playlist has finished, a new one starts; otherwise the items
        // are appended to the running list.
        if (playState == 1 && uiMessageList.size() > 0 && !isRecord) {
            if (playListComplete) {
                AudioPlayer.get().setNewPlayList(uiMessageList);
                AudioPlayer.get().startPlayer();
            } else {
                AudioPlayer.get().addPlayList(uiMessageList);
            }
        }
    }

    /**
     * Finds the started message by server uid when it is non-zero, otherwise by local id, marks it
     * playing and Played, and records the played state in ChatManager. The non-zero guard keeps
     * two unsent messages that both have uid 0 from matching each other. Stops at the first match.
     */
    @Override
    public void StartPlay(UiMessage msg, int chanel) {
        if (chanel != Channel.GROUP_CONVERSATION.ordinal()) {
            return;
        }
        int nCount = list.size();
        for (int i = 0; i < nCount; i++) {
            UiMessage uiMsg = list.get(i);
            if ((uiMsg.message.messageUid != 0 && uiMsg.message.messageUid == msg.message.messageUid)
                    || uiMsg.message.messageId == msg.message.messageId) {
                list.get(i).isPlaying = true;
                list.get(i).message.status = MessageStatus.Played;
                ChatManager.Instance().setMediaMessagePlayed(msg.message.messageId);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same matching as StartPlay; it only clears the playing flag, because the Played status was
     * already set when playback began.
     */
    @Override
    public void PlayComplete(UiMessage msg, int chanel) {
        if (chanel != Channel.GROUP_CONVERSATION.ordinal()) {
            return;
        }

        int nCount = list.size();
        for (int i = 0; i < nCount; i++) {
            UiMessage uiMsg = list.get(i);
            if ((uiMsg.message.messageUid != 0 && uiMsg.message.messageUid == msg.message.messageUid)
                    || uiMsg.message.messageId == msg.message.messageId) {
                list.get(i).isPlaying = false;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Mirrors AudioPlayer's report for this channel. onReceiveMessage reads it to choose between
     * starting a new playlist and appending to the running one.
     */
    private boolean playListComplete = true;

    @Override
    public void PlayListComplete(boolean bComplete, int chanle) {
        if (chanle != Channel.GROUP_CONVERSATION.ordinal()) {
            return;
        }
        playListComplete = bComplete;
    }

    /**
     * Member fetch that builds most of the screen. On a non-empty result it sets mGroupId from the
     * chat-library id, takes playState from the group's voice setting, and builds the conversation
     * and the account-to-member map for the adapter. It then loads history, saves members to the
     * database off the main thread, and initializes the PTT client. An empty list or a failure
     * only hides the loading state, leaving the conversation null. ManageGroupEvent type 5 runs it
     * again.
     */
    private void getGroupMember(final ChatGroupListBean groupListBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", groupListBean.getGroupID());
        addDisposable(ApiManager.getApiService().getGroupMemberListZH(map), new BaseObserver<BaseBean<List<ChatGroupMemberBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupMemberBean>> baseBean) {
                List<ChatGroupMemberBean> list = baseBean.data;
                if (list != null && !list.isEmpty()) {
                    memberList = list;
                    //构建会话
                    mGroupId = "" + groupListBean.getWfGroupId();
                    playState = groupListBean.getPlayVoice();
                    if (TextUtils.isEmpty(groupListBean.getGroupName())) {
                        mTvTitle.setText("群聊");
                    } else {
                        mTvTitle.setText(groupListBean.getGroupName());
                    }

                    //静音是否开启
                    showSilentView();

                    mConversation = new Conversation(Conversation.ConversationType.Group, mGroupId);
                    //构建成员信息
                    HashMap<String, MemberBean> hash = new HashMap<>();
                    for (ChatGroupMemberBean bean : list) {
                        // Avatar URLs are stored relative, so the server address is prefixed here;
                        // the map key is the account, the same field getMemberInfo matches on.
                        MemberBean memberBean = new MemberBean(
                                bean.getName(),
                                AppSpUtil.getServerAddress() + bean.getImgUrl(),
                                bean.getUid());
                        hash.put(bean.getAccount(), memberBean);
                    }
                    mAdapter.setMap(hash);
                    loadMoreOldMessages();
                    showComplete();
                    UpdateGroupMember(groupListBean.getGroupID(), groupListBean.getWfGroupId(), memberList);
                    initPttClient();
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFailure(String errMsg, ErrorType type) {
                showComplete();
            }
        });
    }

    /**
     * Runs the database write on a new plain thread, so the member fetch callback does not wait
     * for it; nothing observes when it finishes.
     */
    private void UpdateGroupMember(final int groupid, final String wfgroupid, final List<ChatGroupMemberBean> memberList) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                GroupMemberFormDB.getInstance().saveGroupMember(groupid, wfgroupid, memberList);
            }
        }.start();
    }

    /**
     * 加载更多 {@link #mConversation} 的历史消息，本地没有时从服务器拉取
     */
    private void loadMoreOldMessages() {
        if (mConversation == null) {
            mSrl.setRefreshing(false);
            return;
        }

        long fromIndex = 0;
        long fromIndexUid = 0;
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            UiMessage uiMessage = mAdapter.getItem(0);
            if (uiMessage != null) {
                fromIndex = uiMessage.message.messageId;
                fromIndexUid = uiMessage.message.messageUid;
            }
        }
        //每次都从本地加载30条数据
        List<cn.wildfirechat.message.Message> messages = ChatManager.Instance().getMessages(mConversation, fromIndex, true, 30, null);
        if (messages != null && !messages.isEmpty()) {
            List<UiMessage> uiMessages = new ArrayList<>();
            for (cn.wildfirechat.message.Message m : messages) {
                if (m.content instanceof SoundMessageContent ||
                        m.content instanceof TextMessageContent ||
                        m.content instanceof MuteMessageContent) {
                    uiMessages.add(new UiMessage(m));
                }
            }
            // Inserted at index 0 so older messages go above the current ones without disturbing
            // the newer rows.
            mAdapter.addData(0, uiMessages);
            mSrl.setRefreshing(false);
            if (moveToBottom) {
                mRlvGroup.scrollToPosition(mAdapter.getData().size() - 1);
                moveToBottom = false;
            }
            //修改文本消息已读
            updateOtherMsgStatus(messages);
        } else {
            //本地无数据，去获取服务器拉取消息
            ChatManager.Instance().getRemoteMessages(mConversation, null, fromIndexUid, 30, new GetRemoteMessageCallback() {
                @Override
                public void onSuccess(List<cn.wildfirechat.message.Message> messages) {
                    if (messages != null && !messages.isEmpty()) {
                        List<UiMessage> uiMessages = new ArrayList<>();
                        for (cn.wildfirechat.message.Message m : messages) {
                            if (m.content instanceof SoundMessageContent ||
                                    m.content instanceof TextMessageContent ||
                                    m.content instanceof MuteMessageContent) {
                                uiMessages.add(new UiMessage(m));
                            }
                        }
                        mAdapter.addData(0, uiMessages);
                        if (moveToBottom) {
                            mRlvGroup.scrollToPosition(mAdapter.getData().size() - 1);
                            moveToBottom = false;
                        }
                        //修改文本消息已读
                        updateOtherMsgStatus(messages);
                    }
                    // The remote callback can arrive after the view is gone, hence the null check
                    // before stopping the spinner.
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
     * Marks received text and mute messages as read. Sound messages are left out because their
     * state changes through playback, via setMediaMessagePlayed in StartPlay.
     */
    private void updateOtherMsgStatus(List<cn.wildfirechat.message.Message> messages) {
        //设置消息已读
        for (cn.wildfirechat.message.Message message : messages) {
            if (message.content instanceof TextMessageContent ||
                    message.content instanceof MuteMessageContent) {
                if (message.direction == MessageDirection.Receive &&
                        message.status != MessageStatus.Readed) {
                    message.status = MessageStatus.Readed;
                    ChatManager.Instance().updateMessage(message.messageId, message.status);
                }
            }
        }
    }

    // 录音剩余时间
    private int mRemainingTime;
    private UserInfo mUserInfo;

    /**
     * Reached from the record cue's completion while the button is still held. RecordPop and its
     * listener are created once and reused for later recordings. Playback is paused during
     * recording, and either outcome resumes it with playNext if the player is paused, then clears
     * isRecord and restores the label.
     */
    private void showRecord() {
        if (mConversation == null) {
            return;
        }
        if (mRemainingTime <= 0) {
            ToastUtil.showToast(R.string.record_time_end);
            return;
        }
        if (mRecordPop == null) {
            mRecordPop = new RecordPop(this);
            mRecordPop.setSpeekTime(AppSpUtil.getTalkTime(false));
            mRecordPop.setRecordListener(new RecordPop.OnRecordListener() {
                @Override
                public void onRecordStateChanged(RecordPop.RecordState state) {

                }

                @Override
                public void onRecordSuccess(String pcmPath, final String filePath, int duration) {
                    playRaw(R.raw.record_xiu, false);
                    File outFile = new File(pcmPath);
                    pcmToMp3(pcmPath, filePath, duration);
                    if (AudioPlayer.get().isPause()) {
                        AudioPlayer.get().playNext();
                    }
                    isRecord = false;
                    mBtnRecord.setText(getString(R.string.pressdown_talk));
                }

                @Override
                public void onRecordFail(String info) {
                    if (!TextUtils.isEmpty(info)) {
                        showToast(info);
                    }
                    if (AudioPlayer.get().isPause()) {
                        AudioPlayer.get().playNext();
                    }
                    isRecord = false;
                    mBtnRecord.setText(getString(R.string.pressdown_talk));
                }
            });
        }
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().pausePlayer();
        }
        isRecord = true;
        // Shown centred over the root layout before recording starts, and the button label
        // switches to the release-to-send text.
        mRecordPop.showAtLocation(mLiRoot, Gravity.CENTER, 0, 0);
        mRecordPop.startRecord();
        mBtnRecord.setText(getString(R.string.pressup_send));
    }

    /**
     * Sends a finished clip as a non-PTT sound message. Missing or zero-length files return
     * without a message. onPrepare fills the local id and saved time first; onSuccess sets
     * direction, server time and uid, then appends the row here, because onSendSuccess ignores
     * non-PTT clips.
     */
    private void sendAudioFile(Conversation conversation, Uri uri, int duration) {
        if (uri == null) {
            return;
        }

        File file = new File(uri.getPath());

        if (!file.exists() || file.length() == 0) {
            return;
        }

        SoundMessageContent soundMessageContent = new SoundMessageContent(file.getAbsolutePath());
        soundMessageContent.setDuration(duration);

        cn.wildfirechat.message.Message msg = new cn.wildfirechat.message.Message();
        msg.conversation = conversation;
        msg.content = soundMessageContent;
        msg.sender = ChatManager.Instance().getUserId();
        final cn.wildfirechat.message.Message finalMsg = msg;
        ChatManager.Instance().sendMessage(msg, new SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
                finalMsg.direction = MessageDirection.Send;
                finalMsg.serverTime = timestamp;
                finalMsg.messageUid = messageUid;
                UiMessage uiMessage = new UiMessage(finalMsg);
                list.add(uiMessage);
                mAdapter.notifyDataSetChanged();
                if (mRlvGroup != null) {
                    mRlvGroup.scrollToPosition(mAdapter.getData().size() - 1);
                }

                if (!AppSpUtil.getFirstVoiceSend()) {
                    uploadFirstVoiceInfo();
                }
                // Type 1 marks a hold-to-record clip, unlike the type 2 report for push-to-talk in
                // onSendSuccess.
                uploadPttTalkTime(duration, 1);
                mRemainingTime = mRemainingTime - duration;
            }

            @Override
            public void onFail(int messageId) {
                // The toast text ends with the numeric value the library passes to onFail.
                ToastUtil.showToast("发送失败" + messageId);
            }

            @Override
            public void onPrepare(long messageId, long savedTime) {
                finalMsg.messageId = messageId;
                finalMsg.serverTime = savedTime;
            }
        });
    }

    private void uploadFirstVoiceInfo() {
    }

    /**
     * Text counterpart of sendAudioFile: same id and time handling and same append-on-success, but
     * it does not count against talk time.
     */
    private void sendWordMsg(Conversation conversation, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        TextMessageContent textMessageContent = new TextMessageContent(str);

        cn.wildfirechat.message.Message msg = new cn.wildfirechat.message.Message();
        msg.conversation = conversation;
        msg.content = textMessageContent;
        msg.sender = ChatManager.Instance().getUserId();
        final cn.wildfirechat.message.Message finalMsg = msg;
        ChatManager.Instance().sendMessage(msg, new SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
                finalMsg.direction = MessageDirection.Send;
                finalMsg.serverTime = timestamp;
                finalMsg.messageUid = messageUid;
                UiMessage uiMessage = new UiMessage(finalMsg);
                list.add(uiMessage);
                mAdapter.notifyDataSetChanged();
                if (mRlvGroup != null) {
                    mRlvGroup.scrollToPosition(mAdapter.getData().size() - 1);
                }

                if (!AppSpUtil.getFirstVoiceSend()) {
                    uploadFirstVoiceInfo();
                }

            }

            @Override
            public void onFail(int messageId) {
                ToastUtil.showToast("发送失败" + messageId);
            }

            @Override
            public void onPrepare(long messageId, long savedTime) {
                finalMsg.messageId = messageId;
                finalMsg.serverTime = savedTime;
            }
        });
    }

    /**
     * Plays a raw resource once on a new MediaPlayer that releases itself on completion. With
     * bRecord true, completion decides what follows: start recording if the button is still held,
     * otherwise show the too-short toast. The error listener returns false, and MediaPlayer then
     * calls the completion listener, so a failed cue still releases the player and runs the same
     * check. An exception while setting up is swallowed, and in that case recording does not
     * start.
     */
    private void playRaw(int rawId, final boolean bRecord) {
        try {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes aa = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).setUsage(AudioAttributes.USAGE_MEDIA).build();
                mediaPlayer.setAudioAttributes(aa);
            } else {
                // Stream type used only below Lollipop, where audio attributes are not available.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//以前的设置音频流的方式
            }
            AssetFileDescriptor fileDescriptor = this.getResources().openRawResourceFd(rawId);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // The descriptor is closed once setDataSource has taken its offset and length.
            fileDescriptor.close();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {       //播放结束触发，关闭与释放资源
                @Override
                public void onCompletion(MediaPlayer mediaPlayer1) {
                    mediaPlayer.release();
                    if (bRecord) {
                        if (mIsLongPress) {
                            showRecord();
                        } else {
                            showToast("录音时间过短！");
                        }
                    }
                }
            });
            //设置播放错误监听，播放发生错误时触发
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Mirrors the group's server-side voice setting. It is 0 until the member fetch sets it, and
     * while it is 0 auto-play is skipped and requestTalk shows the unmute dialog instead of
     * talking.
     */
    private int playState;    //  播放状态 0不播放 1播放

    /**
     * Asks the server to flip the group's voice setting and changes local state only on success.
     * It then flips playState, sets PTT silence to match, redraws the sound button, and broadcasts
     * the channel state. After one second mHandler reruns initPttClient, which also rebuilds the
     * speaker list.
     */
    private void setRing() {
        if (mGroupBean == null) {
            return;
        }
        final int state;
        if (playState == 1) {
            state = 0;
        } else {
            state = 1;
        }
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", mGroupBean.getGroupID());
        map.put("value", state);
        addDisposable(ApiManager.getApiService().setGroupVoiceZH(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                if (playState == 1) {
                    playState = 0;
                    setPttSilent(true);
                } else {
                    playState = 1;
                    setPttSilent(false);
                }
                showSilentView();
                RefreshGroupSet refreshGroupSet = new RefreshGroupSet();
                refreshGroupSet.setCurrentChannel(mGroupBean.getCurrentChannel());
                EventBus.getDefault().post(refreshGroupSet);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(WHEEL_INIT_PTTCLIENT);
                    }
                }, 1000);
            }

            @Override
            public void onFailure(String errMsg, ErrorType type) {
                showComplete();
                ToastUtil.showToast(errMsg);
            }
        });
    }

    /**
     * Alternating press and release state for the headset key in dispatchKeyEvent.
     */
    private boolean mPressDown = false;

    /**
     * Menu variant of the delete and multi-select choice that matches entries by their title text.
     * The reflection reaches the PopupMenu's internal popup helper to force icons; any failure is
     * caught and the menu opens without icons.
     */
    private void delMessagePopupMenu(View view, final int position) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.layout.pop_delete_chat_record, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().toString().equals("删除")) {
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

        try {
            for (Field field : popupMenu.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popupMenu.show();
    }

    // 长按显示删除下弹框
    private void showLongPressPop(View view, final int position) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        boolean ifShowTop = false;
        if (y > 700) {
            ifShowTop = true;
            y = y - 220;
        } else {
            y = y + view.getMeasuredHeight() + 5;
        }
        int finalX = 600;
        if (x <= 600) {
            finalX = x;
        }
        ChatMenuPop chatMenuPop = new ChatMenuPop(this);
        List<ChatMenuBean> menuBeanList = new ArrayList<>();
        menuBeanList.add(new ChatMenuBean(1, "删除", R.mipmap.menu_del_icon));
        menuBeanList.add(new ChatMenuBean(2, "多选", R.mipmap.menu_sele_icon));
        if (ifShowTop) {
            chatMenuPop.setMenuBackground(R.mipmap.icon_chat_longpre_down);
        } else {
            chatMenuPop.setMenuBackground(R.mipmap.icon_chat_longpre_up);
        }
        chatMenuPop.setData(menuBeanList);
        final int finalY = y;
        chatMenuPop.setSelectListener(new ChatMenuPop.SelectListener() {
            @Override
            public void onSelectFinish(ChatMenuBean chatMenuBean) {
                if (chatMenuBean.getMenuType() == 1) {
                    mDelMessage = false;
                    delMsgConfirmDialog(position, 1);
                } else {
                    mDelMessage = true;
                    mAdapter.setmIsShowCheck(true);
                    mAdapter.notifyDataSetChanged();
                    showDelView(true);
                }
            }
        });
        chatMenuPop.showPopupWindow(finalX, finalY);
    }

    /**
     * Type 1 deletes the single row at position from ChatManager and the list, and also leaves
     * selection mode. Type 2 deletes every selected message, removing each from the list by
     * object, and ignores position. The work runs only on the dialog's confirm.
     */
    private void delMsgConfirmDialog(final int position, final int type) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                if (type == 1) {
                    UiMessage uiMessage = list.get(position);
                    cn.wildfirechat.message.Message message = uiMessage.message;
                    ChatManager.Instance().deleteMessage(message);
                    list.remove(position);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setmIsShowCheck(false);
                    showDelView(false);
                } else {
                    for (int i = 0; i < mSeledmessageList.size(); i++) {
                        UiMessage message = mSeledmessageList.get(i);
                        ChatManager.Instance().deleteMessage(message.message);
                        list.remove(message);
                    }
                    mDelMessage = false;
                    mAdapter.setmIsShowCheck(false);
                    mAdapter.notifyDataSetChanged();
                    showDelView(false);
                }
            }
        });
        dialog.setDialogTitle("确认删除？");
        dialog.setConfirmBtnText("删除");
        dialog.setCancelBtnText("取消");
        dialog.show();
    }

    /**
     * Leaves selection mode without deleting. Every check flag is cleared so a later multi-select
     * starts empty.
     */
    private void delMsgOnback() {
        if (mDelMessage) {
            for (int i = 0; i < list.size(); i++) {
                UiMessage message = list.get(i);
                message.setCheck(false);
            }
            mAdapter.setmIsShowCheck(false);
            mAdapter.notifyDataSetChanged();
            mDelMessage = false;
            showDelView(false);
        }
    }

    /**
     * Swaps the bottom input bar and back button for the delete bar and cancel button, or back
     * again.
     */
    public void showDelView(boolean showDel) {
        if (showDel) {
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

    /**
     * Turns push-to-talk off for this conversation, removes the three listener registrations, and
     * drops pending handler work, so timer or handler callbacks queued earlier do not run after
     * destruction. The closing GotoOtherChatEvent pairs with the one posted in initData.
     */
    @Override
    protected void onDestroy() {
        YXLog.i(TAG, "onDestroy", true);
        super.onDestroy();
        PTTClient.getInstance().setEnablePtt(mConversation, false);
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        ChatManager.Instance().removeSendMessageListener(this);
        AudioPlayer.get().unRegisterPlayEventListener(this);
        if (mLongPressHandler != null) {
            mLongPressHandler.removeCallbacksAndMessages(null);
            mLongPressHandler = null;
        }
        GotoOtherChatEvent mCallInEvent = new GotoOtherChatEvent(false);
        mCallInEvent.setAddSendMessageListener(true);
        EventBus.getDefault().post(mCallInEvent);

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    // 长按后检查权限并开始录音
    private void check() {
        if (isKikOut) {
            showToast("您当前已被移出群聊");
            return;
        }
        if (XXPermissions.isHasPermission(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            playRaw(R.raw.record_didi, true);
            trackClick(8);
        } else {
            XXPermissions.with(this)
                    .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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
                                ToastUtil.showToast("部分权限被永久拒绝授权，请手动授予权限");
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(ChatGroupConversationActivity.this);
                            } else {
                                ToastUtil.showToast("获取权限失败");
                            }
                        }
                    });
        }
    }

    /**
     * Reacts to changes made in the group settings screen: 1 closes this screen, 5 refetches
     * members, 7 clears the shown rows only, 3 stores a new nickname, 8 applies a maximum speaker
     * count to the PTT conversation. For type 8 the value must be a decimal integer string,
     * because Integer.valueOf throws otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ManageGroupEvent(ManageGroupEvent event) {
        int type = event.getType();
        if (type == 1) {
            // 退出群聊
            finish();
        } else if (type == 5) {
            // 刷新群成员
            getGroupMember(mGroupBean);
        } else if (type == 7) {
            // 清空聊天记录
            list.clear();
            mAdapter.notifyDataSetChanged();
        } else if (type == 3) {
            // 修改群内昵称
            if (event.getValue() != null) {
                mGroupBean.setNickName(event.getValue());
            }
        } else if (type == 8) {
            //设置最大对讲人数
            if (event.getValue() != null) {
                int maxSpeakNum = Integer.valueOf(event.getValue()).intValue();
                mGroupBean.setMaxSpeaker(maxSpeakNum);

                LogUtil.d("设置对讲人数 设置之前：getMaxSpeakCount-> " + PTTClient.getInstance().getMaxSpeakCount(mConversation));
                PTTClient.getInstance().setConversationMaxSpeakerCount(mConversation, maxSpeakNum, new GeneralCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.d("设置对讲人数 设置之后：getMaxSpeakCount-> " + PTTClient.getInstance().getMaxSpeakCount(mConversation));
                    }

                    @Override
                    public void onFail(int i) {

                    }
                });
            }

        }
    }

    /**
     * Keeps the channel switch in step when another screen changes the current channel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGroupSet(RefreshGroupSet refreshGroupSet) {
        showSetOilChat(refreshGroupSet.getCurrentChannel());
    }

    /**
     * Value 1 draws the switch on and anything else draws it off. The value is also written back
     * into mGroupBean, which the channel button's check in onViewClicked reads.
     */
    private void showSetOilChat(int currentChannel) {
        if (currentChannel == 1) {
            mIvSetOilChat.setImageResource(R.mipmap.icon_swich_on);
        } else {
            mIvSetOilChat.setImageResource(R.mipmap.icon_swich_off);
        }
        if (mGroupBean != null) {
            mGroupBean.setCurrentChannel(currentChannel);
        }
    }

    /**
     * 设置当前通话频道
     *
     * @param channelId 频道id
     */
    private void setCurrentChannel(final long channelId) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", 2);
        map.put("channelId", channelId);
        addDisposable(ApiManager.getApiService().setCurrentChannel(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                showSetOilChat(1);
                RefreshGroupSet refreshGroupSet = new RefreshGroupSet();
                refreshGroupSet.setCurrentChannel(1);
                EventBus.getDefault().post(refreshGroupSet);
                showToast("设置成功！");
            }

            @Override
            public void onFailure(String errMsg, ErrorType type) {
                showComplete();
                showToast(errMsg);
            }
        });
    }

    /**
     * 停止播放语音
     */
    private void stopPlayer() {
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().stopPlayer();
        }
    }

    /**
     * finish() only schedules destruction, so stopping the player right after it still runs on
     * this instance.
     */
    public void back() {
        finish();
        stopPlayer();  //退出界面时，停止语音播放
    }

    /**
     * The back key goes through back(), so leaving by key also stops playback.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Encodes the PCM capture to MP3 with the LAME wrapper and sends it only if the output file
     * exists. The PCM file is deleted on both success and exception paths. The MP3 path is
     * returned whatever happened.
     */
    private String pcmToMp3(String pcmPath, String mp3Path, int duration) {
        try {
            LameMp3Utils.init(16000, 1, 0, 16000, 16, 5);
            LameMp3Utils.convertMp3(pcmPath, mp3Path);
            File file = new File(mp3Path);
            if (file.exists()) {
                sendAudioFile(mConversation, Uri.parse(mp3Path), duration);
            }
            CommonUtil.deleteFile(pcmPath);
        } catch (Exception ex) {
            ex.printStackTrace();
            showToast("发送失败");
            CommonUtil.deleteFile(pcmPath);
        }
        return mp3Path;
    }

    /**
     * 初始化禁言状态
     *
     * @param isMute     是否被禁言
     * @param muteDay    禁言时间
     * @param muteHour
     * @param muteMinute
     */
    private void initMute(int isMute, int muteDay, int muteHour, int muteMinute) {
        if (isMute == 1) {
            mIvChatType.setEnabled(false);
            mBtnRecord.setEnabled(false);
            mEdtInput.setEnabled(false);
            mTvSend.setEnabled(false);

            StringBuffer sb = new StringBuffer();
            sb.append("您已被群主禁言，约");
            if (muteDay > 0) {
                sb.append(muteDay + "天");
            }
            if (muteHour > 0) {
                sb.append(muteHour + "小时");
            }
            if (muteMinute > 0) {
                sb.append(muteMinute + "分钟");
            }

            if (muteDay == 0 && muteHour == 0 && muteMinute == 0) {
                sb.append("1分钟");
            }
            sb.append("后解禁");

            mBtnRecord.setText(sb.toString());
            mBtnRecord.setBackgroundResource(R.drawable.shape_bg_chat_record_gray2);

            mEdtInput.setText(sb.toString());
            mEdtInput.setTextSize(13);
            mEdtInput.setBackgroundResource(R.drawable.shape_bg_chat_record_gray2);
            mEdtInput.setGravity(Gravity.CENTER);

            mTvSend.setBackgroundResource(R.drawable.round_bg_chat_green2);
        } else {
            mIvChatType.setEnabled(true);
            mBtnRecord.setEnabled(true);
            mEdtInput.setEnabled(true);
            mTvSend.setEnabled(true);

            if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
                mBtnRecord.setText(getString(R.string.ptt_talk));
            } else {
                mBtnRecord.setText(getString(R.string.pressdown_talk));
            }

            mBtnRecord.setBackgroundResource(R.drawable.selector_btn_chat_record);

            mEdtInput.setText("");
            mEdtInput.setTextSize(14);
            mEdtInput.setBackgroundResource(R.drawable.shape_bg_chat_white);
            mEdtInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            mTvSend.setBackgroundResource(R.drawable.round_bg_chat_green);
        }
    }

    /**
     * Appends a message that was sent elsewhere and broadcast with its uid and timestamp. The
     * message is set to Send direction before it is wrapped, so it is drawn as outgoing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChatListEvent(RefreshChatListEvent event) {
        if (event != null) {
            cn.wildfirechat.message.Message msg = event.getMsg();
            if (msg != null) {
                cn.wildfirechat.message.Message finalMsg = msg;
                finalMsg.direction = MessageDirection.Send;
                finalMsg.serverTime = event.getTimestamp();
                finalMsg.messageUid = event.getMessageUid();
                UiMessage uiMessage = new UiMessage(finalMsg);
                list.add(uiMessage);
                mAdapter.notifyDataSetChanged();
                if (mRlvGroup != null) {
                    mRlvGroup.scrollToPosition(mAdapter.getData().size() - 1);
                }

            }
        }
    }

    /***************************ptt对讲 start****************************/
    @BindView(R.id.voiceProgressBar)
    ProgressBar voiceProgressBar;
    @BindView(R.id.rlv_ptt_rv)
    RecyclerView rlvPttRv;
    @BindView(R.id.btn_record_layout)
    RelativeLayout btnRecordLayout;

    /**
     * Read from the intent. When it is null or its isPtt is not 1, the screen uses hold-to-record,
     * received PTT clips are not marked Played on arrival, and the PTT client is not enabled.
     */
    private OilChatPTTBean mOilChatPTTBean;

    private TalkingPop mTalkingPop;
    private Timer mPttTalkTimer;
    private Timer mKeyPressTimer;
    /**
     * Starts from the config default in milliseconds; initPttClient replaces it with the stored
     * talk time times 1000.
     */
    private int maxDuration = Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND * 1000; // PTT时长
    /**
     * Last stretch of a session, 10 000 ms, in which tick shows seconds left.
     */
    private int countDown = 10 * 1000; // 倒计时时间
    /**
     * Set in onStartTalking and read by tick to measure elapsed time.
     */
    private long startTime; // 开始Talking的时间
    private PttRecordPop mPttRecordWindow;
    private boolean isCountDown;
    /**
     * True from onStartTalking until stopTalk. stopTalk and release handling check it, so a
     * session that never started is not released.
     */
    private boolean isTalking;
    private Handler mPttHandler;

    private PttDialogAdapter mPttAdapter;
    private List<PttInfoBean> mPttList;

    /**
     * Time of the last headset key release; 0 means none yet.
     */
    private long mLastPressTime;

    /**
     * Same removed-member and permission gate as check(), but a granted state goes straight to
     * requestTalk with no cue or hold delay.
     */
    private void checkPttPermition() {
        if (isKikOut) {
            showToast("您当前已被移出群聊");
            return;
        }
        if (XXPermissions.isHasPermission(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestTalk();
        } else {
            XXPermissions.with(this)
                    .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(ChatGroupConversationActivity.this);
                            } else {
                                ToastUtil.showToast("获取权限失败");
                            }
                        }
                    });
        }
    }

    /**
     * Requests the floor for this conversation. While sound is off (playState 0) it only offers to
     * unmute. The callbacks drive the session: onCreateSoundMessageContent marks the recorded clip
     * as PTT, which is the flag onSendSuccess looks for to count talk time. onStartTalking adds
     * this user to the speaker list and arms the timeout. onTalkingEnd cleans up.
     */
    private void requestTalk() {
        if (playState == 0) {
            showPttSilentDialog();
            return;
        }

        // 取消停止定时
        mPttHandler.removeCallbacks(this::hideTalking);
        PTTClient.getInstance().requestTalk(mConversation, new TalkingCallback() {
            @Override
            public SoundMessageContent onCreateSoundMessageContent(String filePath) {
                SoundMessageContent content = new SoundMessageContent(filePath);
                content.setPtt(true);
                return content;
            }

            @Override
            public void onStartTalking(Conversation conversation) {
                // Start cue, then the timeout that ends the session after the stored talk time.
                playRaw(R.raw.ptt_begin, false);
                startPttTalkTimer();

                // This user is looked up by phone number because getMemberInfo compares against
                // the account field. Without a stored phone, no own entry is added.
                if (mUserInfo != null
                        && !TextUtils.isEmpty(mUserInfo.getPhone())) {
                    String picUrl = "";
                    String memName = "";
                    ChatGroupMemberBean memberBean = getMemberInfo(mUserInfo.getPhone());
                    if (memberBean != null) {
                        if (!TextUtils.isEmpty(memberBean.getName())) {
                            memName = memberBean.getName();
                        }
                        if (!TextUtils.isEmpty(memberBean.getImgUrl())) {
                            picUrl = memberBean.getImgUrl();
                        }
                    }
                    PttInfoBean pttInfoBean = new PttInfoBean(
                            System.currentTimeMillis(),
                            memName, picUrl,
                            mUserInfo.getPhone(), true);
                    dealPttSpeaker(1, pttInfoBean);
                }
                startTime = System.currentTimeMillis();
                isTalking = true;
            }

            // Error codes -2 and -3 get a busy toast with the code; every failure plays the stop
            // cue.
            @Override
            public void onRequestFail(Conversation conversation, int errorCode) {
                // 抢麦失败
                if (errorCode == -2 || errorCode == -3) {
                    ToastUtil.showToast("麦被占用 " + errorCode);
                }
                playRaw(R.raw.ptt_stop, false);
            }

            // Also reached when the library ends the session. stopTalk releases the floor only if
            // isTalking is still set, and the level bar is cleared 300 ms later to cover late
            // amplitude updates.
            @Override
            public void onTalkingEnd(Conversation conversation, int code) {
                // 停止Talking
                cancelPttTalkTimer();
                playRaw(R.raw.ptt_end, false);
                stopTalk();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateVolume(0);
                    }
                }, 300);
            }

            // Feeds both the talk window, when one exists, and the level bar.
            @Override
            public void onAmplitudeUpdate(int amplitude) {
                // 更新Talking音量
                if (mPttRecordWindow != null) {
                    mPttRecordWindow.updateVolume(amplitude);
                }
                updateVolume(amplitude);
            }
        });
    }

    public boolean isShowingTalking() {
        return mPttRecordWindow != null;
    }

    /**
     * 停止Talking，释放麦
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
     * 从对讲列表移除自己并停止计时
     */
    private void hideTalking() {
        if (mUserInfo != null
                && !TextUtils.isEmpty(mUserInfo.getPhone())) {

            PttInfoBean pttInfoBean = new PttInfoBean(
                    System.currentTimeMillis(),
                    "", "",
                    mUserInfo.getPhone(), false);
            dealPttSpeaker(2, pttInfoBean);
        }

        cancelPttTalkTimer();

        isCountDown = false;
    }

    /*** Talking计时，临近最大时长时显示倒计时 */
    private void tick() {
        if (isTalking) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - startTime > maxDuration) {
                return;
            }

            if (currentTime - startTime > maxDuration - countDown) {
                isCountDown = true;
                int countDownTime = (int) ((maxDuration - (currentTime - startTime)) / 1000);
                if (countDownTime < 1) {
                    countDownTime = 1;
                }
                if (mPttRecordWindow != null) {
                    mPttRecordWindow.showCountDown(countDownTime);
                }
            }
            mPttHandler.postDelayed(this::tick, 100);
        }
    }

    /**
     * Runs after the member fetch and again after each mute change. It resets the speaker list and
     * adapter, sets the conversation's maximum speak time, and loads maxDuration from storage.
     * Push-to-talk is enabled only when isPtt is 1. Finally it installs the callback on the
     * PTTClient singleton that tracks other members' talking.
     */
    private void initPttClient() {

        initPttDialog();
        PTTClient.getInstance().setConversationMaxSpeakTime(mConversation, 60, new GeneralCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int i) {

            }
        });


        // Stored talk time is in seconds and maxDuration is in milliseconds, hence the factor of
        // 1000.
        maxDuration = AppSpUtil.getTalkTime(true) * 1000;
        if (mPttHandler == null) {
            mPttHandler = new Handler();
        }

        //开启Ptt对讲
        if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
            PTTClient.getInstance().setEnablePtt(mConversation, true);
        }

        PTTClient.getInstance().setPttCallback(new PttCallback() {

            @Override
            public void didReceiveData(Conversation conversation, String userId, String data) {
                // 收到透传数据
            }

            // Events for other conversations are ignored. With sound on, a cue plays when someone
            // starts. The speaker's name and avatar come from memberList by account, with empty
            // strings when unknown. The entry is flagged as mine when the id equals this user's
            // phone, which places others after it in addPttSpeaker.
            @Override
            public void didUserStartTalking(Conversation conversation, String userId) {
                // 用户开始talking
                if (!conversation.target.equals(mGroupId)) {
                    return;
                }

                if (playState == 1) {
                    // 播放语音
                    playRaw(R.raw.ptt_play, false);
                }
                String imgUrl = "";
                String memName = "";
                ChatGroupMemberBean memberBean = getMemberInfo(userId);
                if (memberBean != null && !TextUtils.isEmpty(memberBean.getName())){
                    memName = memberBean.getName();
                }
                if (memberBean != null && !TextUtils.isEmpty(memberBean.getImgUrl())){
                    imgUrl = memberBean.getImgUrl();
                }
                if (mUserInfo != null
                        && !TextUtils.isEmpty(mUserInfo.getPhone())
                        && mUserInfo.getPhone().equals(userId)) {

                    PttInfoBean pttInfoBean = new PttInfoBean(
                            System.currentTimeMillis(),
                            memName, imgUrl,
                            userId, true);
                    dealPttSpeaker(1, pttInfoBean);
                } else {
                    PttInfoBean pttInfoBean = new PttInfoBean(
                            System.currentTimeMillis(),
                            memName, imgUrl,
                            userId, false);
                    dealPttSpeaker(1, pttInfoBean);
                }

            }

            // Removes the speaker's entry at once but clears the level bar only after one second,
            // so late amplitude updates from that speaker do not leave it raised.
            @Override
            public void didUserEndTalking(Conversation conversation, String userId) {
                // 用户停止talking

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateVolume(0);
                    }
                }, 1000);

                PttInfoBean pttInfoBean = new PttInfoBean(
                        System.currentTimeMillis(),
                        "", "",
                        userId, false);
                dealPttSpeaker(2, pttInfoBean);
            }


            // Amplitude from any speaker drives the same bar used for this user's own talking.
            @Override
            public void didUserAmplitudeUpdate(Conversation conversation, String userId, int amplitude) {
                // 更新对方用户Talking音量
                updateVolume(amplitude);
            }

        });
    }

    public void updateVolume(int amplitude) {
        // Maps the amplitude to a bar level from 0 to 7. Each 1000 units is one step, capped at
        // 7. For example, 5400 gives 5 and 9000 gives 7. A negative amplitude would give a
        // negative level.
        int level = Math.min(amplitude / 1000, 7);
        if (voiceProgressBar != null) {
            voiceProgressBar.setProgress(level);
        }
    }

    /**
     * Linear scan by account; returns null when the id is not a member or before the member list
     * is loaded.
     */
    private ChatGroupMemberBean getMemberInfo(String userId) {
        ChatGroupMemberBean memberBean;
        for (int i = 0 ; i < memberList.size(); i++){
            memberBean = memberList.get(i);
            if (memberBean.getAccount().equals(userId)){
                return memberBean;
            }
        }
        return null;
    }

    /**
     * Creates a fresh list and adapter each time, so rerunning initPttClient drops any speakers
     * shown before.
     */
    private void initPttDialog() {
        mPttList = new ArrayList<>();
        mPttAdapter = new PttDialogAdapter(R.layout.ptt_dialog_layout_item, mPttList);
        rlvPttRv.setLayoutManager(new LinearLayoutManager(this));
        rlvPttRv.setAdapter(mPttAdapter);
    }

    /**
     * Entry point for both adds (type 1) and removals (any other type); it is synchronized on the
     * activity. After the change, if exactly one entry remains, the one-second redraw is
     * scheduled; if none remain, it is cancelled. Example: the first speaker makes the size 1 and
     * starts the redraw; a second speaker makes it 2 and schedules nothing new.
     */
    private synchronized void dealPttSpeaker(int msgType, PttInfoBean pttInfoBean) {
        if (msgType == 1) {
            //抢麦
            addPttSpeaker(pttInfoBean);
        } else {
            //结束对讲
            removePttSpeaker(pttInfoBean.getPhoneNum());
        }
        mPttAdapter.notifyDataSetChanged();
        if (mPttList.size() > 0) {
            if (1 == mPttList.size()) {
                setStartTime();
            }
        } else {
            setStopTime();
        }
    }

    private void addPttSpeaker(PttInfoBean pttInfoBean) {
        // Stamped before the duplicate check, so even an ignored duplicate bean gets the current
        // limit.
        pttInfoBean.setMaxTalkTime(AppSpUtil.getTalkTime(true));
        // A phone already listed is ignored. Otherwise the newcomer goes right after this user's
        // entry if that is first, or at the very front. Example: [me, A] plus B gives [me, B, A];
        // [A, B, C] plus D gives [D, A, B, C].
        if (mPttList.size() > 0) {
            // 将最新得说话数据添加到我之后
            for (int i = 0; i < mPttList.size(); i++) {
                PttInfoBean BeanI = mPttList.get(i);
                if (!TextUtils.isEmpty(pttInfoBean.getPhoneNum())
                        && pttInfoBean.getPhoneNum().equals(BeanI.getPhoneNum())) {
                    return;
                }
            }
            if (mPttList.get(0).isMine()) {
                mPttList.add(1, pttInfoBean);
            } else {
                mPttList.add(0, pttInfoBean);
            }
        } else {
            mPttList.add(0, pttInfoBean);
        }
        // 最多显示3个
        if (mPttList.size() > 3) {
            // Removing index 3 repeatedly shifts later items down, so the loop ends with three
            // entries; [D, A, B, C] becomes [D, A, B].
            for (int i = 3; i < mPttList.size(); ) {
                mPttList.remove(i);
            }
        }

        // Drops entries that started more than 60 s ago. Decrementing after a removal makes the
        // following increment revisit the index that now holds the next item.
        for (int i = 0; i < mPttList.size(); ) {
            PttInfoBean BeanJ = mPttList.get(i);
            if ((System.currentTimeMillis() - BeanJ.getStartTime()) > 1 * 60 * 1000) {
                mPttList.remove(i);
                i--;
            }
            i++;
        }
        LogUtil.d("多人对讲--- addPttSpeaker phoneNum= "  + pttInfoBean.getPhoneNum() + " size= " + mPttList.size());
    }

    /**
     * Removes every entry with the given phone, skipping the match when the phone is empty, then
     * applies the same 60-second pruning as addPttSpeaker.
     */
    private void removePttSpeaker(String phoneNum) {
        for (int i = 0; i < mPttList.size(); ) {
            PttInfoBean Bean = mPttList.get(i);
            if (!TextUtils.isEmpty(phoneNum)
                    && phoneNum.equals(Bean.getPhoneNum())) {
                mPttList.remove(i);
                i--;
            }
            i++;
        }

        for (int i = 0; i < mPttList.size(); ) {
            PttInfoBean BeanJ = mPttList.get(i);
            if ((System.currentTimeMillis() - BeanJ.getStartTime()) > 1 * 60 * 1000) {
                mPttList.remove(i);
                i--;
            }
            i++;
        }
        LogUtil.d("多人对讲--- removePttSpeaker phoneNum= "+ phoneNum + " size=" + mPttList.size());
    }

    //开始计时更新列表
    public void setStartTime() {
        if (mHandler != null && runnable != null) {
            mHandler.postDelayed(runnable, 1000);
        }
    }

    //停止刷新列表
    public void setStopTime() {
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Redraws the speaker list and reposts itself every second until setStopTime or onDestroy
     * removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mPttAdapter.notifyDataSetChanged();
            mHandler.postDelayed(this, 1 * 1000);
        }
    };

    /**
     * Created in initHandler during initData. It carries the PTT timeout and reinit messages, the
     * delayed reinit from setRing, and the speaker-list redraw; onDestroy clears it.
     */
    private Handler mHandler;

    private void initHandler() {
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHEEL_HIDETALKING) {
                    stopTalk();
                } else if (msg.what == WHEEL_INIT_PTTCLIENT) {
                    initPttClient();
                }
            }
        };
    }


    /**
     * Used when push-to-talk is on; the same handler is reached from hardware keys through
     * onDrivingRecordEvent.
     */
    private View.OnTouchListener buttonPttListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            final int action = motionEvent.getAction();
            return dealPttAction(action);
        }
    };

    /**
     * Push-to-talk press and release. Input is ignored unless the bean has both a start and an end
     * date. A press with budget left schedules the permission check and talk request 10 ms later.
     * A release cancels everything pending on mPttHandler, so a tap shorter than 10 ms never
     * requests the floor, and ends a running session. mPttHandler is created by initPttClient, so
     * presses before the group loads do nothing. Returns false so the touch stays unconsumed.
     */
    private boolean dealPttAction(final int action) {

        String starDate = mOilChatPTTBean.getStarDate();
        String endDate = mOilChatPTTBean.getEndDate();
        if (TextUtils.isEmpty(starDate) || TextUtils.isEmpty(endDate)) {
            return false;
        }

        CommonUtil.getDate();
        if (action == MotionEvent.ACTION_DOWN) {
            // 开始Talking
            CommonUtil.onEventObject("multi_talk_press_talk");
            if (mRemainingTime <= 0) {
                ToastUtil.showToast(R.string.ptt_time_end);
                return false;
            }
            if (mPttHandler != null) {
                mPttHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsLongPress = true;
                        checkPttPermition();
                    }
                }, 10);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // 停止Talking
            if (mPttHandler != null) {
                mPttHandler.removeCallbacksAndMessages(null);
            }
            mIsLongPress = false;
            if (isTalking) {
                stopTalk();
            }
        }
        return false;
    }

    /**
     * Main-thread delivery matters because startKeyPressTimer posts from a Timer thread. Types 0
     * and 1 are the same values as ACTION_DOWN and ACTION_UP, so they go straight into the
     * matching press handler for the current mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrivingRecordEvent(DrivingRecordEvent event) {
        if (event != null) {
            if (mOilChatPTTBean != null && mOilChatPTTBean.getIsPtt() == 1) {
                //ptt数据
                dealPttAction(event.type);
            } else {
                dealRecordAction(event.type);
            }
        }
    }


    /**
     * Turns two keys into press and release events. Volume-up press arms a 300 ms timer that posts
     * the press. Its release cancels the timer and always posts a release, so a shorter tap sends
     * only a release. Key repeat does not re-arm the timer, because the timer field stays set
     * until release.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event != null) {
            int action = event.getAction();//获取事件类型
            int keyCode = event.getKeyCode();
            Log.i(TAG, "dispatchKeyEvent keyCode=" + keyCode + " " + "action=" + action);
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//音量+
                    if (action == KeyEvent.ACTION_DOWN) {
                        // 计时 判断 300
                        // DrivingRecordEvent 0
                        startKeyPressTimer();
                    } else if (action == KeyEvent.ACTION_UP) {
                        YXLog.i(TAG, "ACTION_UP cancelKeyPressTimer ", true);
                        cancelKeyPressTimer();
                        EventBus.getDefault().post(new DrivingRecordEvent(1));
                    }
                } else if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {//耳机按键
                    if (action == KeyEvent.ACTION_UP) {

                        // Each headset release flips between press and release. The first use, or
                        // one more than three minutes after the last, starts again at press.
                        // Example: first click sends press, a second click a minute later sends
                        // release, a click four minutes after that sends press again.
                        if (mLastPressTime == 0 || (System.currentTimeMillis() - mLastPressTime) > 3 * 60 * 1000) {
                            mPressDown = true;
                        } else {
                            mPressDown = !mPressDown;
                        }

                        mLastPressTime = System.currentTimeMillis();

                        if (mPressDown) {
                            //发送按下的按键
                            EventBus.getDefault().post(new DrivingRecordEvent(0));
                        } else {
                            //发送放开的按键
                            EventBus.getDefault().post(new DrivingRecordEvent(1));
                        }
                    }
                }
                // VOLUME_UP and HEADSETHOOK are consumed here and never reach the focused view.
                // All other keys go to super.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Only one timer is armed per hold. After it fires, the field stays set until
     * cancelKeyPressTimer clears it on release, which blocks re-arming during the same hold.
     */
    private void startKeyPressTimer() {
        if (mKeyPressTimer == null) {
            mKeyPressTimer = new Timer();
            mKeyPressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    YXLog.i(TAG, "KeyPress timeOut DrivingRecordEvent(0) ", true);
                    // 超时后发送0
                    EventBus.getDefault().post(new DrivingRecordEvent(0));
                }
            }, 300);
        }
    }

    private void cancelKeyPressTimer() {
        if (mKeyPressTimer != null) {
            mKeyPressTimer.cancel();
            mKeyPressTimer = null;
        }
    }

    /**
     * Any earlier timer is cancelled first, so the timer is always created. It fires after the
     * stored talk time in seconds, cancels itself, and if still talking asks mHandler to run
     * stopTalk on the main thread.
     */
    private void startPttTalkTimer() {
        cancelPttTalkTimer();
        if (mPttTalkTimer == null) {
            mPttTalkTimer = new Timer();
            mPttTalkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    cancelPttTalkTimer();
                    if (isTalking) {
                        // 人为调用releaseTalking结束Talking
                        mHandler.sendEmptyMessage(WHEEL_HIDETALKING);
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
     * Loads the remaining talk budget once; on failure or empty data mRemainingTime keeps its
     * value, 0 at start.
     */
    private void queryPttUseInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().queryPttUseInfo(map), new BaseObserver<BaseBean<PttUseInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<PttUseInfoBean> baseBean) {
                if (baseBean.data != null) {
                    mRemainingTime = baseBean.data.getRemainingTime();
                }
            }

            @Override
            public void onFailure(String errMsg, ErrorType type) {

            }
        });
    }

    /**
     * Reports used talk time. Callers pass type 1 for hold-to-record clips and type 2 for
     * push-to-talk clips; failures only show the server message.
     */
    private void uploadPttTalkTime(int time, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("talkTime", time);
        map.put("type", type);
        addDisposable(ApiManager.getApiService().uploadPttTalkTime(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
            }

            @Override
            public void onFailure(String errorMessage, ErrorType type) {
                showToast(errorMessage);
            }
        });
    }


    /**
     * 是否开启静音
     *
     * @param isSilent
     */
    private void setPttSilent(boolean isSilent) {
        if (mConversation != null) {
            PTTClient.getInstance().setConversationPttSilent(mConversation, isSilent, new GeneralCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.d("静音的状态 " + PTTClient.getInstance().isConversationPttSilent(mConversation));
                }

                @Override
                public void onFail(int i) {

                }
            });
        }
    }

    /**
     * 显示关闭静音dialog
     */
    private void showPttSilentDialog() {
        DialogPop dialogPop = new DialogPop(this);
        dialogPop.setDialogClickListener(new DialogPop.DialogClickListener() {
            @Override
            public void onSure() {
                setRing();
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

    /**
     * Draws the sound button from playState; 1 shows the not-muted icon and label, any other value
     * the muted pair.
     */
    private void showSilentView() {
        if (playState == 1) {
            //未静音
            mIvSetSound.setImageDrawable(getResources().getDrawable(R.mipmap.icon_silent_on, null));
            silentTv.setText("静音");
        } else {
            //已静音
            mIvSetSound.setImageDrawable(getResources().getDrawable(R.mipmap.icon_silent_off, null));
            silentTv.setText("已静音");
        }
    }

    /***************************ptt对讲 end*******************************/
}
