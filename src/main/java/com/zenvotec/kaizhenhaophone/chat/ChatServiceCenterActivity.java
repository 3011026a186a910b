/*
 * Runs a one-to-one chat screen with a customer-service account: it builds a single-type
 * conversation from the ChatServiceBean in the launching intent, loads history from the local
 * store with a server fallback, and shows text, voice, coin and call-start messages through
 * CustomerChatSingleAdapter. Text comes from the input field; voice comes from press-and-hold on
 * the record button, where a 300 ms Timer, a Handler, a start tone and RecordPop hand off in turn
 * before the PCM recording is converted to MP3 and sent. New messages arrive through the chat
 * listener, playback state through PlayerEventListener, and a RefreshChatEvent reloads the whole
 * list. mMsgList is the list the adapter shows, so appends to it appear once the adapter is
 * notified. Listeners registered in setListener are removed, and the player service is unbound, in
 * onDestroy.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wildfirechat.message.CallStartMessageContent;
import cn.wildfirechat.message.CarbonCoinContent;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetRemoteMessageCallback;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.SendMessageCallback;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.CallUsableBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshChatEvent;
import com.zenvotec.kaizhenhaophone.chat.adapter.CustomerChatSingleAdapter;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatServiceBean;
import com.zenvotec.kaizhenhaophone.chat.bean.MemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.chat.player.AudioPlayer;
import com.zenvotec.kaizhenhaophone.chat.player.Channel;
import com.zenvotec.kaizhenhaophone.chat.player.PlayService;
import com.zenvotec.kaizhenhaophone.chat.player.PlayerEventListener;
import com.zenvotec.kaizhenhaophone.chat.recorder.RecordPop;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.SingleCallPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.KeyboardUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;
import com.zenvotec.lame.LameMp3Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：客服
 */
public class ChatServiceCenterActivity extends BaseActivity implements OnReceiveMessageListener, PlayerEventListener {

    /**
     * Bound to the left header button: initUI writes the service name into it, and onViewClicked
     * finishes the screen when it is tapped.
     */
    @BindView(R.id.button_left)
    TextView mTvTitle;
    @BindView(R.id.button_right)
    ImageView mIvSet;
    @BindView(R.id.friend_lv_layout)
    SwipeRefreshLayout mFriendLvLayout;
    @BindView(R.id.friend_msg_lv)
    RecyclerView mFriendMsgLv;
    /**
     * Toggle icon between voice and keyboard input; its image shows the mode a tap will switch to.
     */
    @BindView(R.id.iv_chat_type)
    ImageView mIvChatType;
    /**
     * Press-and-hold target for recording; lyRecordListener handles its touches and its label
     * swaps between press-to-talk and release-to-send.
     */
    @BindView(R.id.btn_record)
    Button mBtnRecord;
    @BindView(R.id.edt_input)
    EditText mEdtInput;
    @BindView(R.id.ll_input)
    LinearLayout mLlyInput;
    @BindView(R.id.lly_chat_input)
    LinearLayout mLlyChatInput;
    @BindView(R.id.ly_call)
    LinearLayout mLyCall;
    @BindView(R.id.li_root)
    LinearLayout mLiRoot;
    @BindView(R.id.ll_record)
    LinearLayout mLlyRecord;

    /**
     * Built once in initData as a single-type conversation whose target is the service account's
     * chat id; every send, load and refresh uses it.
     */
    private Conversation mConversation;
    private CustomerChatSingleAdapter mAdapter;
    /**
     * Backing list handed to mAdapter; sends and incoming messages append here and then notify the
     * adapter, while refreshMessageLsit swaps in a new list through setNewData so later appends
     * still reach the list on screen.
     */
    private ArrayList<UiMessage> mMsgList;

    /**
     * Starts true so the first history batch scrolls to the newest message; cleared after that
     * scroll so older pages prepended by pull-to-refresh keep the reader's position.
     */
    private boolean moveToBottom = true;
    /**
     * Updated only by PlayListComplete for the SINGLE channel.
     */
    private boolean playListComplete = true;
    private int lastStart = -1;
    private int lastEnd;
    private boolean mIsCustomerService;
    private boolean mIsOnline;

    /**
     * Created lazily on the first showRecord call and reused for every later recording.
     */
    private RecordPop mRecordPop;
    /**
     * Controller of the onboarding guide; the guide's click handlers call remove on it.
     */
    private Controller controller1 = null;
    private Timer mLongPressTimer;
    /**
     * Y position of the ACTION_DOWN on the record button, compared with the ACTION_UP position to
     * detect an upward swipe that cancels sending.
     */
    private float mLongPressY;
    private Handler mLongPressHandler;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; read when the start tone finishes to
     * decide whether recording should begin.
     */
    private boolean mIsLongPress;
    /**
     * True while RecordPop is recording, so a release only calls stopRecord when a recording
     * actually began.
     */
    private boolean isRecord;

    // 1:语音，2:键盘
    private int mChatType = 1;
    /**
     * Intent extra supplying the service account's chat id, display name and image path.
     */
    private ChatServiceBean mChatServiceBean;

    /**
     * Only logs once PlayService is bound; the binder is not kept, and the object exists so
     * bindService and unbindService share one connection.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d("播放服务绑定成功！");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_service_center;
    }

    @Override
    protected String getHeaderTitle() {
        return super.getHeaderTitle();
    }

    /**
     * onRefreshChatEvent is the EventBus subscriber that depends on this returning true.
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // BIND_AUTO_CREATE starts PlayService if it is not running; the matching unbindService is
        // in onDestroy.
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        bindService(intent, connection, BIND_AUTO_CREATE);

        // The extra must be present, because the next line dereferences it.
        mChatServiceBean = (ChatServiceBean) getIntent().getSerializableExtra("ChatServiceBean");
        mConversation = new Conversation(Conversation.ConversationType.Single, mChatServiceBean.getWfFriendId(), 0);
        mIsCustomerService = getIntent().getBooleanExtra("isCustomerService", false);
        mIsOnline = getIntent().getBooleanExtra("isOnline", false);
        mFriendMsgLv.setLayoutManager(new LinearLayoutManager(this));

        // A no-argument Handler uses the looper of the creating thread, letting the Timer's
        // background thread hand the long-press signal back to it; 10086 is the code shared with
        // startLongPressTimer.
        mLongPressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 10086) {
                    CommonUtil.onEventObject("custer_service_sendvoice");
                    // Runs only when the 300 ms timer fires before the finger lifts, so short taps
                    // never reach the permission check or the start tone.
                    checkRecord();
                }
            }
        };

        mMsgList = new ArrayList<>();
        // The adapter shares mMsgList, so later appends to that list show after
        // notifyDataSetChanged.
        mAdapter = new CustomerChatSingleAdapter(ChatServiceCenterActivity.this, mMsgList, mIsOnline);

        // Filling the adapter before setAdapter means the first page is already there when the
        // RecyclerView first lays out.
        loadMoreOldMessages(true);

        // Map keys are the service account's chat id and the user's phone number; the service
        // avatar is the server address followed by the bean's image path, so address S and path P
        // give S+P, and both entries carry the current uid.
        MemberBean memberSelf = new MemberBean(mChatServiceBean.getName(), AppSpUtil.getServerAddress() + mChatServiceBean.getImageUrl(), Integer.valueOf(AppSpUtil.getUid()));
        HashMap<String, MemberBean> map = new HashMap<String, MemberBean>();
        map.put(mChatServiceBean.getWfFriendId(), memberSelf);
        // Parses the cached user-info JSON; a null result would throw on the getters below.
        UserInfo userInfoCache = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        // Integer.valueOf throws NumberFormatException if the stored uid is not numeric.
        MemberBean memberCustomer = new MemberBean(userInfoCache.getNickName(), userInfoCache.getProfile(), Integer.valueOf(AppSpUtil.getUid()));
        map.put(userInfoCache.getPhone(), memberCustomer);

        mAdapter.setMap(map);
        mFriendMsgLv.setAdapter(mAdapter);
    }

    @Override
    protected void initUI() {
        // The title keeps its layout text when the service name is null.
        if (mChatServiceBean.getName() != null) {
            mTvTitle.setText(mChatServiceBean.getName());
        }
        mIvSet.setVisibility(View.GONE);
        // Routes raw touches on the record button through lyRecordListener, which drives the whole
        // long-press recording sequence.
        mBtnRecord.setOnTouchListener(lyRecordListener);

        showServiceGuide();
    }

    /**
     * Shows a one-page guide over the call area unless the user has chosen to cancel guides; any
     * removal other than through the cancel button goes straight into the call availability check.
     */
    private void showServiceGuide() {
        {
            // Persisted flag set only by the guide's cancel button, so once cancelled the guide is
            // skipped on every later visit.
            if (!AppSpUtil.getGuideCancle()) {
                // Tapping the highlighted call area itself dismisses the guide, and onRemoved then
                // begins the call check.
                HighlightOptions options1 = new HighlightOptions.Builder()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (controller1 != null) {
                                    controller1.remove();
                                }
                            }
                        })
                        .build();
                // The call area is highlighted twice: once to receive the click options and once
                // as a rectangle with a hint layout placed above it; with everywhere-cancel off,
                // only the highlight or the two buttons dismiss the page.
                GuidePage pageSix = GuidePage.newInstance()
                        .addHighLightWithOptions(mLyCall, options1)
                        .addHighLight(mLyCall, HighLight.Shape.RECTANGLE, 0, new RelativeGuide(R.layout.view_guide_service2, Gravity.TOP, 0))
                        .setLayoutRes(R.layout.view_guide_service)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                TextView tvCancel = view.findViewById(R.id.tv_cancel);
                                tvCancel.setOnClickListener(new YXOnClickListener() {
                                    @Override
                                    public void onNewClick(View v) {
                                        // Sets the flag before removal so onRemoved sees it and
                                        // does not start a call.
                                        AppSpUtil.setGuideCancle(true);
                                        if (controller1 != null) {
                                            controller1.remove();
                                        }
                                    }
                                });
                                TextView tvNext = view.findViewById(R.id.tv_next);
                                tvNext.setOnClickListener(new YXOnClickListener() {
                                    @Override
                                    public void onNewClick(View v) {
                                        // Leaves the flag unset, so removing the guide here leads
                                        // onRemoved to call getCallUsable.
                                        if (controller1 != null) {
                                            controller1.remove();
                                        }
                                    }
                                });
                            }
                        });

                Builder builder1 = NewbieGuide.with(this)
                        .setLabel("service2")
                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {
                            }
                            @Override
                            public void onRemoved(Controller controller) {
                                // Reached for every removal path; only the cancel button sets the
                                // flag first, so next and highlight taps both continue into the
                                // call flow.
                                if (!AppSpUtil.getGuideCancle()) {
                                    getCallUsable();
                                }
                            }
                        })
                        .setShowCounts(1)
                        .addGuidePage(pageSix);

                controller1 = builder1.build();
                controller1.show();
            }
        }
    }

    /**
     * Cancels any earlier timer first so at most one is pending; after 300 ms it posts 10086 to
     * the handler, which calls checkRecord. For a press released at 200 ms the timer is cancelled
     * and nothing happens; released at 500 ms, checkRecord has already played the tone and the
     * too-short toast follows.
     */
    private void startLongPressTimer() {
        cancelLongPressTimer();

        mLongPressTimer = new Timer();
        mLongPressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mLongPressHandler.sendEmptyMessage(10086);
            }
        }, 300); // 延时300毫秒
    }

    private void cancelLongPressTimer() {
        // Timer.cancel stops a task that has not yet run; a message already posted stays in the
        // handler queue.
        if (mLongPressTimer != null) {
            mLongPressTimer.cancel();
            mLongPressTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listeners added in setListener so no callbacks touch this destroyed
        // screen.
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        AudioPlayer.get().unRegisterPlayEventListener(this);
        cancelLongPressTimer();
        if (mLongPressHandler != null) {
            // Clears any long-press message already queued so checkRecord cannot run after
            // destroy; the handler is then dropped.
            mLongPressHandler.removeCallbacksAndMessages(null);
            mLongPressHandler = null;
        }

        trackTime(33);

        // Pairs with the bindService call in initData.
        unbindService(connection);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registered here and removed in onDestroy; from now on onReceiveMessage and the playback
        // callbacks update mMsgList.
        ChatManager.Instance().addOnReceiveMessageListener(this);
        AudioPlayer.get().registerPlayEventListener(this);

        // A call-start bubble starts the call availability check; any other bubble toggles
        // playback, pausing whatever is playing if the player is busy, otherwise playing this
        // message.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UiMessage uiMessage = (UiMessage) adapter.getItem(position);
                if (uiMessage.message.content instanceof CallStartMessageContent) {
                    getCallUsable();
                } else {
                    if (AudioPlayer.get().isPlaying()) {
                        AudioPlayer.get().pause(false);
                    } else {
                        AudioPlayer.get().playSingle(uiMessage);
                    }
                }
            }
        });


        // With an empty list there is no first item to page back from, so the spinner is stopped
        // at once; otherwise older messages before the first shown item are prepended.
        mFriendLvLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mAdapter.getData().isEmpty()) {
                    mFriendLvLayout.setRefreshing(false);
                    return;
                }
                loadMoreOldMessages(true);
            }
        });
    }

    /**
     * The left button closes the screen, the type icon swaps input modes, send posts the typed
     * text and the call area begins the call check.
     */
    @OnClick({R.id.button_left, R.id.iv_chat_type, R.id.tv_send, R.id.ly_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                ChatServiceCenterActivity.this.finish();
                break;
            case R.id.iv_chat_type:
                switchChatType();
                break;
            case R.id.tv_send:
                CommonUtil.onEventObject("custer_service_send_word");
                sendWord();
                break;
            case R.id.ly_call:
                CommonUtil.onEventObject("custer_service_call");
                trackClick(532);
                getCallUsable();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server whether a call may be made for this uid with type 1; usable 0 shows
     * SingleCallPop with the server notice, any other value goes to call(). showComplete runs on
     * both result paths to end the loading state started here.
     */
    private void getCallUsable() {
        showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", 1);
        addDisposable(ApiManager.getApiService().getCallUsable(map), new BaseObserver<BaseBean<CallUsableBean>>() {
            @Override
            public void onSuccess(BaseBean<CallUsableBean> bean) {
                showComplete();
                if (bean.data.getUsable() == 0) {
                    SingleCallPop singleCallPop = new SingleCallPop(ChatServiceCenterActivity.this, bean.data.getNotice());
                    singleCallPop.showPopupWindow();
                } else {
                    call();
                }
            }

            @Override
            public void onFailure(String message, ErrorType type) {
                showComplete();
                // A failure shows its message only when isNullString yields non-empty text.
                if (CommonUtil.isNullString(message).length() > 0) {
                    showToast(message);
                }
            }
        });
    }

    /**
     * Flips between 1 (voice) and 2 (keyboard); any value other than 1 becomes 1.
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
     * On ACTION_DOWN outside the input bar while the soft keyboard is visible, the tap only hides
     * the keyboard: returning false without calling super keeps that down event from reaching the
     * views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.isShouldHideKeyboard(mLlyChatInput, ev)) {
                if (KeyboardUtils.isSoftInputVisible(ChatServiceCenterActivity.this)) {
                    //清除view的焦点
                    mEdtInput.clearFocus();
                    KeyboardUtils.hideSoftInput(ChatServiceCenterActivity.this);
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Resets the record label first so an interrupted press cannot leave release-to-send showing.
     * Type 1 hides the text row and the keyboard; any other type shows the keyboard and puts the
     * cursor after existing text.
     */
    private void showChatType(int type) {
        mBtnRecord.setText(getString(R.string.pressdown_talk));
        // 1:发送语音，其他:键盘
        if (type == 1) {
            mIvChatType.setImageResource(R.mipmap.icon_chat_keybroad);
            mLlyInput.setVisibility(View.GONE);
            mLlyRecord.setVisibility(View.VISIBLE);

            // 清除view的焦点
            mEdtInput.clearFocus();
            KeyboardUtils.hideSoftInput(ChatServiceCenterActivity.this);

        } else {
            mEdtInput.requestFocus();
            KeyboardUtils.showSoftInput(ChatServiceCenterActivity.this);
            mLlyInput.setVisibility(View.VISIBLE);
            mLlyRecord.setVisibility(View.GONE);
            mIvChatType.setImageResource(R.mipmap.icon_chat_voice);
            String string = mEdtInput.getText().toString();
            // Placing the selection at the text length keeps typing appending to any draft, for
            // example after 5 characters the cursor sits at 5.
            mEdtInput.setSelection(string.length());
            mEdtInput.requestFocus();
        }
    }

    private void sendWord() {
        // Trims before the check, so input of "  hi " sends "hi" and whitespace-only input sends
        // nothing; the field is cleared in both cases.
        String content = mEdtInput.getText().toString().trim();
        mEdtInput.setText("");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (mConversation == null) {
            return;
        }
        sendWordMsg(mConversation, content);
    }

    /**
     * Builds a text message from the current user. onPrepare stores the local id and a provisional
     * time; only onSuccess sets direction, server time and uid and appends the bubble, so a failed
     * send shows a toast and adds nothing.
     */
    private void sendWordMsg(Conversation conversation, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        MessageContent messageContent = new TextMessageContent(content);
        cn.wildfirechat.message.Message msg = new cn.wildfirechat.message.Message();
        msg.conversation = conversation;
        msg.content = messageContent;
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
                // uploadFirstVoiceInfo is called after each successful send while the
                // first-voice-send flag stays unset.
                if (!AppSpUtil.getFirstVoiceSend()) {
                    uploadFirstVoiceInfo();
                }
            }

            @Override
            public void onFail(int errorCode) {
                ToastUtil.showToast("发送失败！");
            }

            @Override
            public void onPrepare(long messageId, long timestamp) {
                msg.messageId = messageId;
                msg.serverTime = timestamp;
            }
        });
    }

    /**
     * Pages back from the oldest shown message: its messageId anchors the local query and its
     * messageUid the remote one, with 0 for both when the list is empty. Up to 30 messages are
     * fetched, filtered to four content types and prepended, so a page can add fewer than 30 items
     * or none. For example, with the first item's id at 120, the local store is queried from 120.
     */
    private void loadMoreOldMessages(boolean skip) {
        if (mConversation == null) {
            mFriendLvLayout.setRefreshing(false);
            return;
        }
        long fromIndex = 0;
        long fromUid = 0;
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            fromIndex = 0;
            fromUid = 0;
        } else {
            UiMessage msg = mAdapter.getItem(0);
            if (msg != null) {
                fromIndex = msg.message.messageId;
                fromUid = msg.message.messageUid;
            }
        }
        // The server is asked only when the local store returns nothing for this anchor.
        List<cn.wildfirechat.message.Message> localMessages = ChatManager.Instance().getMessages(mConversation, fromIndex, skip, 30, null);
        if (localMessages == null || localMessages.isEmpty()) {
            ChatManager.Instance().getRemoteMessages(mConversation, null, fromUid, 30, new GetRemoteMessageCallback() {
                @Override
                public void onSuccess(List<cn.wildfirechat.message.Message> messages) {
                    if (messages != null && !messages.isEmpty()) {
                        List<UiMessage> uiMessages = new ArrayList<>();
                        for (cn.wildfirechat.message.Message message : messages) {
                            // Only sound, text, coin and call-start content is kept; any other
                            // message type in the page is dropped from display.
                            if (message.content instanceof SoundMessageContent
                                    || message.content instanceof TextMessageContent
                                    || message.content instanceof CarbonCoinContent
                                    || message.content instanceof CallStartMessageContent) {
                                UiMessage uiMessage = new UiMessage(message);
                                uiMessages.add(uiMessage);
                            }
                        }
                        // Prepending at index 0 keeps the list oldest-first with the newest at the
                        // bottom.
                        mAdapter.addData(0, uiMessages);
                        if (moveToBottom && mFriendMsgLv != null) {
                            mFriendMsgLv.scrollToPosition(mAdapter.getData().size() - 1);
                            moveToBottom = false;
                        }
                        // Passes the unfiltered page, but only text messages are affected by the
                        // status update.
                        updateOtherMsgStatus(messages);

                    }
                    if (mFriendLvLayout != null) {
                        mFriendLvLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    if (mFriendLvLayout != null) {
                        mFriendLvLayout.setRefreshing(false);
                    }
                }
            });
        } else {
            List<UiMessage> uiMessages = new ArrayList<>();
            for (cn.wildfirechat.message.Message message : localMessages) {
                if (message.content instanceof SoundMessageContent
                        || message.content instanceof TextMessageContent
                        || message.content instanceof CarbonCoinContent
                        || message.content instanceof CallStartMessageContent) {
                    UiMessage uiMessage = new UiMessage(message);
                    uiMessages.add(uiMessage);
                }
            }
            mAdapter.addData(0, uiMessages);
            if (mFriendLvLayout != null) {
                mFriendLvLayout.setRefreshing(false);
            }

            // Only the first load scrolls to the bottom; later pages leave the view where the user
            // pulled.
            if (moveToBottom && mFriendMsgLv != null) {
                mFriendMsgLv.scrollToPosition(mAdapter.getData().size() - 1);
                moveToBottom = false;
            }
            updateOtherMsgStatus(localMessages);
        }
    }

    /**
     * Marks received text messages that are not yet read as Readed, both on the object and in the
     * store via updateMessage; voice messages are left alone and become Played only in StartPlay.
     */
    private void updateOtherMsgStatus(List<cn.wildfirechat.message.Message> localMessages) {
        for (cn.wildfirechat.message.Message message : localMessages) {
            if (message.content instanceof TextMessageContent) {
                if (message.direction == MessageDirection.Receive && message.status != MessageStatus.Readed) {
                    message.status = MessageStatus.Readed;
                    ChatManager.Instance().updateMessage(message.messageId, message.status);
                }
            }
        }
    }

    /**
     * Starts a recording: pauses any playing audio so it does not overlap, shows RecordPop centred
     * over the root and switches the button to release-to-send. Both result callbacks resume a
     * paused player through playNext, clear isRecord and restore the label.
     */
    private void showRecord() {
        if (mConversation == null) {
            return;
        }
        trackClick(531);
        if (mRecordPop == null) {
            mRecordPop = new RecordPop(ChatServiceCenterActivity.this);
            // The limit passed to RecordPop is 30.
            mRecordPop.setSpeekTime(30);
            mRecordPop.setRecordListener(new RecordPop.OnRecordListener() {
                @Override
                public void onRecordSuccess(String pcmPath, String file, int duration) {
                    // Plays the end tone with isRecordSound false, so its completion does not
                    // start another recording.
                    playRaw(R.raw.record_xiu, false);
                    // Converts the PCM file to MP3 at the given path and sends it with the
                    // reported duration.
                    pcmToMp3(pcmPath, file, duration);

                    if (AudioPlayer.get().isPause()) {
                        AudioPlayer.get().playNext();
                    }
                    isRecord = false;
                    mBtnRecord.setText(getString(R.string.pressdown_talk));
                }

                @Override
                public void onRecordFail(String msg) {
                    // RecordPop may report failure without text, in which case no toast is shown.
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    }

                    if (AudioPlayer.get().isPause()) {
                        AudioPlayer.get().playNext();
                    }
                    isRecord = false;
                    mBtnRecord.setText(getString(R.string.pressdown_talk));
                }

                @Override
                public void onRecordStateChanged(RecordPop.RecordState recordState) {
                }
            });
        }
        // Pauses before recording; the result callbacks later check isPause to resume.
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().pausePlayer();
        }
        isRecord = true;
        mRecordPop.showAtLocation(mLiRoot, Gravity.CENTER, 0, 0);
        mRecordPop.startRecord();
        mBtnRecord.setText(getString(R.string.pressup_send));
    }

    // 播放录音前后的声音
    private void playRaw(int resid, boolean isRecordSound) {
        try {
            MediaPlayer player = new MediaPlayer();
            AssetFileDescriptor afd = getResources().openRawResourceFd(resid);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });
            // start runs in the prepared callback, because starting before prepareAsync finishes
            // is invalid.
            player.prepareAsync();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    player.release();

                    if (isRecordSound) {
                        // 仍在长按时开始录音
                        if (mIsLongPress) {
                            showRecord();
                        } else {
                            showToast("录音时间过短！");
                        }
                    }
                }
            });
            // Returning false from onError makes MediaPlayer call the completion listener, so an
            // error still releases the player and still applies the long-press check.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sends a voice message for a local file path wrapped in a Uri; a null Uri, a missing file or
     * an empty file sends nothing. Success handling matches sendWordMsg: the bubble is added only
     * after the server confirms.
     */
    private void sendAudioFile(Conversation conversation, Uri uri, final int duration) {
        if (uri != null) {
            // Uri.parse on a plain path gives a Uri whose getPath returns that same path.
            File file = new File(uri.getPath());
            if (!file.exists() || file.length() == 0) {
                return;
            }
            MessageContent messageContent = new SoundMessageContent(file.getAbsolutePath());
            ((SoundMessageContent) messageContent).setDuration(duration);
            cn.wildfirechat.message.Message msg = new cn.wildfirechat.message.Message();
            msg.conversation = conversation;
            msg.content = messageContent;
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
                }

                @Override
                public void onFail(int errorCode) {
                    showToast("发送失败！");
                }

                @Override
                public void onPrepare(long messageId, long timestamp) {
                    msg.messageId = messageId;
                    msg.serverTime = timestamp;
                }
            });
        }
    }

    /**
     * With microphone and storage permissions granted, plays the start tone whose completion
     * begins recording. Otherwise it only requests them; a grant here starts nothing, so the user
     * presses again to record.
     */
    private void checkRecord() {
        boolean permission = XXPermissions.isHasPermission(this, "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        if (permission) {
            playRaw(R.raw.record_didi, true);
            trackClick(7);
        } else {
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
                            // quick signals a permanent denial, which the system dialog can no
                            // longer ask about, so the app's settings page is opened instead.
                            if (quick) {
                                ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(ChatServiceCenterActivity.this);
                            } else {
                                ToastUtil.showToast("获取权限失败");
                            }
                        }
                    });
        }
    }

    @Override
    public void onReceiveMessage(List<cn.wildfirechat.message.Message> messages, boolean hasMore) {
        AudioPlayer.get().getChannel();
        if (Channel.FRIEND_CONVERSATION.ordinal() == Channel.FRIEND_CONVERSATION.ordinal()) {
            if(!TextUtils.isEmpty(mChatServiceBean.getWfFriendId())) {
                ArrayList<UiMessage> uiMessages = new ArrayList<>();
                for (cn.wildfirechat.message.Message message : messages) {
                    if (message.conversation.target.equals(mChatServiceBean.getWfFriendId())) {
                        if (message.content instanceof SoundMessageContent
                                || message.content instanceof TextMessageContent
                                || message.content instanceof CarbonCoinContent
                                || message.content instanceof CallStartMessageContent) {
                            UiMessage uiMessage = new UiMessage(message);
                            uiMessages.add(uiMessage);
                            mMsgList.add(uiMessage);
                            if (message.content instanceof TextMessageContent && message.direction == MessageDirection.Receive && message.status != MessageStatus.Readed) {
                                message.status = MessageStatus.Readed;
                                ChatManager.Instance().updateMessage(message.messageId, message.status);
                            }
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
                mFriendMsgLv.scrollToPosition(mAdapter.getData().size() - 1);

                if (mFriendMsgLv != null) {
                    mFriendMsgLv.scrollToPosition(mAdapter.getData().size() - 1);
                }
            }
        }
    }

    @Override
    public void StartPlay(UiMessage uiMessage, int channel) {
        if (channel == Channel.SINGLE.ordinal()) {
            int size = mMsgList.size();
            for (int i = 0; i < size; i++) {
                UiMessage msg = mMsgList.get(i);
                if ((msg.message.messageUid != 0 && msg.message.messageUid == uiMessage.message.messageUid)
                        || msg.message.messageId == uiMessage.message.messageId) {
                    mMsgList.get(i).isPlaying = true;
                    mMsgList.get(i).message.status = MessageStatus.Played;
                    ChatManager.Instance().setMediaMessagePlayed(uiMessage.message.messageId);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void PlayComplete(UiMessage uiMessage, int channel) {
        if (channel == Channel.SINGLE.ordinal()) {
            int size = mMsgList.size();
            for (int i = 0; i < size; i++) {
                UiMessage msg = mMsgList.get(i);
                if ((msg.message.messageUid != 0 && msg.message.messageUid == uiMessage.message.messageUid)
                        || msg.message.messageId == uiMessage.message.messageId) {
                    mMsgList.get(i).isPlaying = false;
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void PlayListComplete(boolean itemAtEnd, int channel) {
        if (channel == Channel.SINGLE.ordinal()) {
            playListComplete = itemAtEnd;
        }
    }

    /**
     * Starts a voice call to the service account when microphone and storage permissions are
     * granted; unlike checkRecord, a full grant from the request callback starts the call
     * immediately.
     */
    private void call() {
        boolean permission = XXPermissions.isHasPermission(this, "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        if (permission) {
            WfCallService.singleCall(ChatServiceCenterActivity.this, mChatServiceBean.getWfFriendId(), true);
        } else {
            XXPermissions.with(this)
                    .permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (isAll) {
                                WfCallService.singleCall(ChatServiceCenterActivity.this, mChatServiceBean.getWfFriendId(), true);
                            } else {
                                ToastUtil.showToast("部分权限未正常授予,请重新授权");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            if (quick) {
                                ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(ChatServiceCenterActivity.this);
                            } else {
                                ToastUtil.showToast("获取权限失败");
                            }
                        }
                    });
        }
    }

    /**
     * Below Android M permissions are granted at install time, so true is returned; otherwise the
     * first permission not granted returns false. For [A, B] with B denied the result is false
     * when B is checked; an empty array gives true.
     */
    public boolean checkPermission(String[] permissions) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionNum = true;
            for (String string : permissions) {
                permissionNum = (checkSelfPermission(string) == PackageManager.PERMISSION_GRANTED ? true : false);
                if (permissionNum == false)
                    return permissionNum;
            }
            return permissionNum;
        } else {
            return true;
        }
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChatEvent(RefreshChatEvent event) {
        refreshMessageLsit();
    }

    /**
     * Reloads the newest messages in one batch sized to what was shown plus one: 45 shown items
     * request 46, an empty list requests 31. The adapter is emptied and notified first, then the
     * local store is read with a server fallback, and mMsgList is replaced through setNewData.
     */
    private void refreshMessageLsit() {
        long fromIndex = 0;
        mAdapter.getData();

        int loadCount = 30;
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            loadCount = 30;
        } else {
            loadCount = mAdapter.getData().size();
        }
        loadCount++;
        // Clearing before the query makes the list go blank while loading, and the old items
        // cannot mix with the new batch.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        List<cn.wildfirechat.message.Message> localMessages = ChatManager.Instance().getMessages(mConversation, fromIndex, true, loadCount, null);
        if (localMessages == null || localMessages.isEmpty()) {
            // The server fallback uses 0 as its anchor, the same value as the local query.
            ChatManager.Instance().getRemoteMessages(mConversation, null, fromIndex, loadCount, new GetRemoteMessageCallback() {
                @Override
                public void onSuccess(List<cn.wildfirechat.message.Message> messages) {
                    if (messages != null && !messages.isEmpty()) {
                        mMsgList = new ArrayList<>();
                        for (cn.wildfirechat.message.Message message : messages) {
                            if (message.content instanceof SoundMessageContent
                                    || message.content instanceof TextMessageContent
                                    || message.content instanceof CarbonCoinContent
                                    || message.content instanceof CallStartMessageContent) {
                                if (message.content instanceof CallStartMessageContent) {
                                    CallStartMessageContent callStartMessageContent = (CallStartMessageContent) message.content;
                                    // An unread call-start with positive connect and end times is
                                    // switched to Readed on the object only; no updateMessage call
                                    // writes this back to the store.
                                    if (message.status == MessageStatus.Unread && callStartMessageContent.getConnectTime() > 0 && callStartMessageContent.getEndTime() > 0) {
                                        message.status = MessageStatus.Readed;
                                    }
                                }
                                UiMessage uiMessage = new UiMessage(message);
                                mMsgList.add(uiMessage);
                            }
                        }
                        if (mMsgList.size() > 0) {
                            // Checks the last message of the unfiltered server batch: a received
                            // call-start with connectTime 0 has that value rewritten to -1. This
                            // step exists only in the server branch.
                            cn.wildfirechat.message.Message message = messages.get(messages.size() - 1);
                            if (message.direction == MessageDirection.Receive && message.content instanceof CallStartMessageContent) {
                                CallStartMessageContent callStartMessageContent = (CallStartMessageContent) message.content;
                                if (callStartMessageContent.getConnectTime() == 0) {
                                    callStartMessageContent.setConnectTime(-1);
                                }
                            }
                        }
                        mAdapter.setNewData(mMsgList);
                        mAdapter.notifyDataSetChanged();
                        if (mFriendMsgLv != null) {
                            mFriendMsgLv.scrollToPosition(mAdapter.getData().size() - 1);
                            moveToBottom = false;
                        }

                    }
                    if (mFriendLvLayout != null) {
                        mFriendLvLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    if (mFriendLvLayout != null) {
                        mFriendLvLayout.setRefreshing(false);
                    }
                }
            });
        } else {
            mMsgList = new ArrayList<>();
            for (cn.wildfirechat.message.Message message : localMessages) {
                if (message.content instanceof SoundMessageContent
                        || message.content instanceof TextMessageContent
                        || message.content instanceof CarbonCoinContent
                        || message.content instanceof CallStartMessageContent) {
                    if (message.content instanceof CallStartMessageContent) {
                        CallStartMessageContent callStartMessageContent = (CallStartMessageContent) message.content;
                        if (message.status == MessageStatus.Unread && callStartMessageContent.getConnectTime() > 0 && callStartMessageContent.getEndTime() > 0) {
                            message.status = MessageStatus.Readed;
                        }
                    }
                    UiMessage uiMessage = new UiMessage(message);
                    mMsgList.add(uiMessage);
                }
            }
            mAdapter.setNewData(mMsgList);
            mAdapter.notifyDataSetChanged();
            if (mFriendLvLayout != null) {
                mFriendLvLayout.setRefreshing(false);
            }

            if (mFriendMsgLv != null) {
                mFriendMsgLv.scrollToPosition(mAdapter.getData().size() - 1);
                moveToBottom = false;
            }
        }
    }

    /**
     * Drives press-and-hold recording: down starts the 300 ms timer, up stops recording and sends
     * unless the finger moved up by more than 150 pixels, and cancel always discards. Returning
     * false lets the Button's own handling consume the down event, which keeps the later move and
     * up events arriving here.
     */
    private View.OnTouchListener lyRecordListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float offX = 0;
            boolean isCancel = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLongPressY = event.getY();
                    mIsLongPress = true;
                    startLongPressTimer();
                    break;
                case MotionEvent.ACTION_UP:
                    // 上滑超过150像素则取消发送
                    offX = event.getY() - mLongPressY;
                    isCancel = offX < -150;
                    mIsLongPress = false;
                    // Cancelling here stops a release before 300 ms from starting the recording
                    // sequence.
                    cancelLongPressTimer();
                    if (isRecord && mRecordPop != null) {
                        mRecordPop.stopRecord(isCancel);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mIsLongPress = false;
                    cancelLongPressTimer();
                    if (isRecord && mRecordPop != null) {
                        // The system took the gesture away, so whatever was recorded is always
                        // discarded.
                        mRecordPop.stopRecord(true);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Converts a recorded PCM file to MP3 with the LAME encoder using fixed parameters, sends it
     * when the output file exists, then deletes the PCM file. Any exception skips the send and the
     * delete; the path passed in is returned either way.
     */
    private String pcmToMp3(String pcmPath, String file, int duration) {
        try {
            LameMp3Utils.init(16000, 1, 0, 16000, 16, 5);
            LameMp3Utils.convertMp3(pcmPath, file);
            File mp3 = new File(file);
            if (mp3.exists()) {
                sendAudioFile(mConversation, Uri.parse(file), duration);
            }
            LogUtil.i("PcmToMp3 转换完成", true);

            // Runs only after the conversion call returns without an exception.
            CommonUtil.deleteFile(pcmPath);

            return file;
        } catch (Exception e) {
        }
        return file;
    }

    /**
     * Called after each successful text or voice send while AppSpUtil's first-voice-send flag is
     * unset.
     */
    private void uploadFirstVoiceInfo() {
    }

}
