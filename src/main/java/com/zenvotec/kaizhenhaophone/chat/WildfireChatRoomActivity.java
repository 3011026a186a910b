/*
 * Runs a group voice chat room. It loads the group's members from the server, shows either a chat
 * fragment or a map fragment in one container, records and sends voice clips, and queues this
 * group's incoming voice messages on the shared AudioPlayer. onReceiveMessage filters sound
 * messages for the group into mMsgList and hands them to the player when loudspeaker mode is on.
 * The player reports back through StartPlay, PlayComplete and PlayListComplete, which update
 * mMsgList and tell the current fragment, through RefreshUserListListener, who is speaking.
 * Recording runs from the mic button through checkRecord, then a prompt sound in playRaw, then
 * showRecord, and playback is paused while isRecord is set.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.SendMessageCallback;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.event.ChatRefreshEvent;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.chat.player.AudioPlayer;
import com.zenvotec.kaizhenhaophone.chat.player.Channel;
import com.zenvotec.kaizhenhaophone.chat.player.PlayService;
import com.zenvotec.kaizhenhaophone.chat.player.PlayerEventListener;
import com.zenvotec.kaizhenhaophone.chat.recorder.RecordPop;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 自建聊天室核心类
 */
public class WildfireChatRoomActivity extends BaseActivity implements OnReceiveMessageListener, PlayerEventListener {
    private static final String TAG = "WF";
    FrameLayout mFlContent;
    ImageView mImgMap;
    ImageView mImgHistory;
    LinearLayout mLayoutMic;
    LinearLayout mOutLayout;
    ImageView btnRecord;
    /**
     * True while the chat fragment is in the container and false while the map fragment is;
     * onViewClicked flips it on each tap of the map button.
     */
    private boolean isMap; //地图和聊天状态
    private FragmentManager mFragmentManager;
    public ChatGroupListBean mFormChatGroup;//聊天页面传过来的数据
    public List<ChatGroupMemberBean> allMemberList;//群成员列表
    /**
     * Follows the loudspeaker setting: true when mSwitch is 1 and false when muted or while the
     * history screen is opened; onResume turns it back on when loudspeaker is set.
     */
    private boolean bReceive;
    private ArrayList<UiMessage> mList;  //语音列表
    private int mType;
    /**
     * Loudspeaker switch copied from the group's playVoice, where 1 means play aloud.
     * setSingleChatVoice writes mSwitch, not its value argument, back into mFormChatGroup, so
     * mSwitch must hold the new setting before that call.
     */
    public int mSwitch;
    private RecordPop mRecordPop;
    private static final int REQUEST_CHATROOM = 1001;
    private Conversation mConversation;
    /**
     * Sound messages of this group that were received or sent successfully while the room is open;
     * StartPlay and PlayComplete search it to mark which clip is playing.
     */
    private ArrayList<UiMessage> mMsgList;    //收到的语音列表
    /**
     * True from showRecord until a record callback finishes; while it is set, onReceiveMessage
     * still stores new clips but does not queue them, so nothing plays over the recording.
     */
    private boolean isRecord;
    private String mWord;

    /**
     * 播放列表是否已播放完成
     */
    private boolean playListComplete = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wildfirechatroom;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isMap = true;
        bReceive = true;
        allMemberList = new ArrayList<>();
        // The caller must supply "FormGroup", because mFormChatGroup is dereferenced on the next
        // lines and in most handlers; a missing conversation only disables recording in
        // showRecord.
        mFormChatGroup = (ChatGroupListBean) getIntent().getSerializableExtra("FormGroup");
        mConversation = getIntent().getParcelableExtra("conversation");
        mType = mFormChatGroup.getGroupType();
        if (mType == 2) {
            // Loads members without opening history; on success they go to the current fragment,
            // or the room closes if the group has no members.
            getGroupMember(false,false);
            mImgMap.setVisibility(View.INVISIBLE);
        } else {
            getGroupMember(false,false);
            mImgMap.setVisibility(View.INVISIBLE);
        }
        mList = new ArrayList<>();
        mSwitch = mFormChatGroup.getPlayVoice();
        //外放
        if (mSwitch == 1) {
            bReceive = true;
        } else {
            bReceive = false;
        }
        //停止播放
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().stopPlayer();
        }
        AudioPlayer.get().setChannel(Channel.GROUP_CONVERSATION);
        mMsgList = new ArrayList<>();

        //绑定播放服务
        mWord = getIntent().getStringExtra("Word");
        // The play service is bound only when a "Word" extra is present.
        if (!TextUtils.isEmpty(mWord)) {
            Intent intent = new Intent();
            intent.setClass(this, PlayService.class);
            bindService(intent, connection, BIND_AUTO_CREATE);
            LogUtil.d("第九步 word：启动服务 ");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Turns receiving back on when the screen returns, for example from the history screen,
        // which cleared it, as long as loudspeaker mode is on.
        if (!bReceive && mSwitch == 1) {
            LogUtil.d("WF", "接收消息");
            bReceive = true;
        }
    }

    @Override
    protected void initUI() {
        mFragmentManager = getSupportFragmentManager();
        // The fragment gets the list object allMemberList holds at this moment; getGroupMember
        // replaces that field rather than filling it, so the fetched members reach the fragment
        // through refreshUserList.
        WildfireChatFragment chatFragment = WildfireChatFragment.newInstance(mFormChatGroup, allMemberList);
        mFragmentManager.beginTransaction().add(R.id.fl_content, chatFragment, "ChatFragment").commit();
        // Whichever fragment sits in fl_content is the listener; onViewClicked reassigns it on
        // each swap so that speaker and member updates reach the visible fragment.
        mRefreshUserListListener = chatFragment;
        mLayoutMic.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                // 检查录音权限状态
                checkRecord();
            }
        });

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_history:
                if (allMemberList == null) {
                    return;
                }
                //如果在播放则停止播放
                if (AudioPlayer.get().isPlaying()) {
                    AudioPlayer.get().stopPlayer();
                }
                // Playback stops and receiving is cleared before leaving. Members are fetched
                // again with history true, so the history screen opens with a fresh list, and the
                // second argument true skips the loading indicator.
                bReceive = false;
                getGroupMember(true,true);
                break;
            case R.id.img_map:
                if (mFragmentManager == null) {
                    return;
                }
                // Each tap builds a new fragment with the current member list and replaces the
                // container content; the history button is hidden while the map is shown.
                if (isMap) {
                    isMap = false;
                    mImgMap.setImageResource(R.drawable.button_chatroom_bg);
                    WildfireChatMapFragment mapFragment = WildfireChatMapFragment.newInstance(mFormChatGroup, allMemberList);
                    mFragmentManager.beginTransaction().replace(R.id.fl_content, mapFragment, "MapFragment").commit();
                    mRefreshUserListListener = mapFragment;
                    mImgHistory.setVisibility(View.INVISIBLE);
                } else {
                    isMap = true;
                    mImgMap.setImageResource(R.drawable.button_map_bg);
                    WildfireChatFragment chatFragment = WildfireChatFragment.newInstance(mFormChatGroup, allMemberList);
                    mFragmentManager.beginTransaction().replace(R.id.fl_content, chatFragment, "ChatFragment").commit();
                    mRefreshUserListListener = chatFragment;
                    mImgHistory.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Clears the speaker indicator, then opens ChatHistoryActivity with a group Conversation built
     * from the Wildfire group id and with the member list serialised to JSON so it can travel as
     * an Intent string extra.
     */
    private void goToHistory() {
        if (mRefreshUserListListener != null) {
            mRefreshUserListListener.notifyShowViceView("");
        }

        Conversation conversation = new Conversation(Conversation.ConversationType.Group, mFormChatGroup.getWfGroupId(),0);
        String memberInfo = GsonUtils.toJsonString(allMemberList);
        Intent intent = new Intent();
        intent.setClass(this, ChatHistoryActivity.class);
        intent.putExtra("conversation", conversation);
        intent.putExtra("allMember", memberInfo);
        intent.putExtra("groupId", mFormChatGroup.getWfGroupId());
        startActivity(intent);
    }

    private RefreshUserListListener mRefreshUserListListener;

    @Override
    protected void setListener() {
        super.setListener();
        // Both are singletons, so the registrations are removed again in onDestroy to stop them
        // calling into a destroyed activity.
        ChatManager.Instance().addOnReceiveMessageListener(this);
        AudioPlayer.get().registerPlayEventListener(this);
    }

    @Override
    public void onReceiveMessage(List<Message> list, boolean hasMore) {
        ArrayList<UiMessage> tmp = new ArrayList<>();
        // Acts only while the shared player is on the group channel and the group has a Wildfire
        // id; batches that arrive at other times are ignored.
        if (AudioPlayer.get().getChannel() == Channel.GROUP_CONVERSATION.ordinal() && !TextUtils.isEmpty(mFormChatGroup.getWfGroupId())) {
            for (Message message : list) {
                // Keeps only sound messages whose conversation target is this group. Each is
                // queued in tmp for this batch and kept in mMsgList for the player callbacks.
                // Example: a batch of one text message and two sounds for this group adds two
                // entries to each list.
                if (message.content instanceof SoundMessageContent && message.conversation.target.equals(mFormChatGroup.getWfGroupId())) {
                    UiMessage msg = new UiMessage(message);
                    tmp.add(msg);
                    mMsgList.add(msg);
                }
            }
            // 外放时发送播放列表
            if (mFormChatGroup.getPlayVoice() == 1 && tmp.size() > 0 && !isRecord) {
                //播放完成
                if (playListComplete) {
                    // When the last list has finished, the batch becomes a new list and playback
                    // starts; otherwise it is appended so the running list is not interrupted.
                    AudioPlayer.get().setNewPlayList(tmp);
                    AudioPlayer.get().startPlayer();
                } else {
                    AudioPlayer.get().addPlayList(tmp);
                }
            }
        }
    }

    /**
     * Called by AudioPlayer when a clip starts. It finds the first entry in mMsgList that matches
     * on a non-zero messageUid or on the local messageId, marks it playing and played both in
     * memory and in the SDK store, and shows its sender on the current fragment.
     */
    @Override
    public void StartPlay(UiMessage item, int channel) {
        int len;
        if (channel == Channel.GROUP_CONVERSATION.ordinal()) {
            len = mMsgList.size();
            for (int i = 0; i < len; ++i) {
                UiMessage msg = mMsgList.get(i);
                // The non-zero test keeps two messages that have no server uid yet from counting
                // as equal; such messages match only by messageId.
                if ((msg.message.messageUid != 0 && msg.message.messageUid == item.message.messageUid)|| msg.message.messageId == item.message.messageId) {
                    mMsgList.get(i).isPlaying = true;
                    mMsgList.get(i).message.status = MessageStatus.Played;
                    ChatManager.Instance().setMediaMessagePlayed(item.message.messageId);
                    String sendName = msg.message.sender;
                    if (mRefreshUserListListener != null) {
                        mRefreshUserListListener.notifyShowViceView(sendName);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Uses the same match as StartPlay to clear the playing flag of the finished clip, then clears
     * the speaker shown on the fragment.
     */
    @Override
    public void PlayComplete(UiMessage item, int channel) {
        int len;
        if (channel == Channel.GROUP_CONVERSATION.ordinal()) {
            len = mMsgList.size();
            for (int i = 0; i < len; ++i) {
                UiMessage msg = mMsgList.get(i);
                if ((msg.message.messageUid != 0 && msg.message.messageUid == item.message.messageUid) || msg.message.messageId == item.message.messageId) {
                    mMsgList.get(i).isPlaying = false;
                    if (mRefreshUserListListener != null) {
                        mRefreshUserListListener.notifyShowViceView("");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Stores the player's list state for onReceiveMessage; reports for other channels are ignored.
     */
    @Override
    public void PlayListComplete(boolean playListComplete, int channel) {
        if (channel == Channel.GROUP_CONVERSATION.ordinal()) {
            this.playListComplete = playListComplete;
        }
    }

    /**
     * Builds the RecordPop once, capped at the group's speakTime, then pauses playback, sets
     * isRecord and starts recording centred over mOutLayout. Does nothing without a conversation,
     * since the clip would have no target.
     */
    private void showRecord() {
        if (mConversation == null) {
            return;

        }
        if (mRecordPop == null) {
            mRecordPop = new RecordPop(this);
            int maxTime = mFormChatGroup.getSpeakTime();
            mRecordPop.setSpeekTime(maxTime);

            mRecordPop.setRecordListener(new RecordPop.OnRecordListener() {
                @Override
                public void onRecordSuccess(String audioPath, String toUserId, int length) {
                    // Plays a confirmation sound with false, so recording does not restart, and
                    // sends the clip if the file exists. It then moves a paused player on to the
                    // next clip and clears isRecord so that incoming clips are queued again.
                    playRaw(R.raw.record_xiu, false);
                    File file = new File(audioPath);
                    if (file.exists()) {
                        sendAudioFile(mConversation, Uri.parse(audioPath), length);
                    }
                    if(AudioPlayer.get().isPause()) {
                        AudioPlayer.get().playNext();
                    }
                    isRecord = false;
                }

                @Override
                public void onRecordFail(String errMsg) {
                    // Nothing is sent on failure, but the paused player resumes the same way and
                    // isRecord is cleared.
                    if(AudioPlayer.get().isPause()) {
                        AudioPlayer.get().playNext();
                    }
                    isRecord = false;
                }

                @Override
                public void onRecordStateChanged(RecordPop.RecordState state) {
                }
            });
        }
        // The player is paused only if it was playing, so the record callbacks resume it only when
        // they find it paused.
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().pausePlayer();
        }
        isRecord = true;
        mRecordPop.showAtLocation(mOutLayout, Gravity.CENTER, 0, 0);
        mRecordPop.startRecord();
    }

    /**
     * Sends a recorded file as a SoundMessageContent with its duration in seconds, and drops
     * missing or empty files without a message. The SDK supplies messageId in onPrepare and the
     * server uid in onSuccess; only a successful send is added to mMsgList, where it can be
     * matched by uid like received clips.
     */
    private void sendAudioFile(Conversation conversation, Uri uri, int second) {
        if (uri == null)
            return;

        // The uri was parsed from a plain file path, so getPath returns that path.
        File audio = new File(uri.getPath());
        if (!audio.exists() || audio.length() == 0) {
            return;
        }

        Message msg = new Message();
        msg.conversation = conversation;
        SoundMessageContent content = new SoundMessageContent(audio.getAbsolutePath());
        content.setDuration(second);
        msg.content = content;
        msg.sender = ChatManager.Instance().getUserId();
        ChatManager.Instance().sendMessage(msg, new SendMessageCallback() {

            @Override
            public void onSuccess(long messageUid, long timestamp) {
                msg.direction = MessageDirection.Send;
                msg.serverTime = timestamp;
                msg.messageUid = messageUid;
                UiMessage item = new UiMessage(msg);
                mMsgList.add(item);
            }

            @Override
            public void onFail(int errorCode) {
                showToast("发送失败！");
            }

            @Override
            public void onPrepare(long messageId, long savedTime) {
                msg.messageId = messageId;
                msg.serverTime = savedTime;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        AudioPlayer.get().unRegisterPlayEventListener(this);
    }


    /**
     * Implemented by the chat and map fragments placed in fl_content; the activity pushes member
     * lists, the current speaker and the loudspeaker state to whichever fragment is current.
     */
    public interface RefreshUserListListener {
        void refreshUserList(List<ChatGroupMemberBean> memberList);

        /**
         * @param sendName 有发送人显示，无发送人传空串
         */
        void notifyShowViceView(String sendName);

        /**
         * 刷新静音外放 view
         * @param mSwitch
         */
        void refreshVoiceView(int mSwitch);
    }

    /**
     * 获取群组成员
     */
    public void getGroupMember(boolean history,boolean isShowDialog) {
        // The loading indicator shows only when the second argument is false; the history path
        // passes true.
        if (!isShowDialog){
            showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", mFormChatGroup.getGroupID());
        addDisposable(ApiManager.getApiService().getGroupMemberListZH(params), new BaseObserver<BaseBean<List<ChatGroupMemberBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupMemberBean>> bean) {
                // A response with null data is ignored, and allMemberList and the fragment stay
                // unchanged.
                if (bean.data != null) {
                    showComplete();
                    List<ChatGroupMemberBean> memberList = bean.data;
                    allMemberList = memberList;
                    // In history mode the fresh list goes to the history screen; otherwise it is
                    // pushed to the current fragment, and an empty group closes the room.
                    if (history) {
                        goToHistory();
                    }else {
                        if (memberList != null && !memberList.isEmpty()) {
                            if (mRefreshUserListListener != null) {
                                mRefreshUserListListener.refreshUserList(memberList);
                            }
                        } else {
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorType type) {
                showComplete();
                showToast(message);
            }
        });
    }

    @Override
    public void onBackPressed(){
        // Groups whose oilChatGroup is 1 post a ChatRefreshEvent of type 2 on EventBus before the
        // normal back handling.
        if (mFormChatGroup.getOilChatGroup() == 1){
            ChatRefreshEvent msg = new ChatRefreshEvent();
            msg.setType(2);
            EventBus.getDefault().post(msg);
        }
        super.onBackPressed();
    }

    /**
     * 设置群组语音
     */
    public void setSingleChatVoice(long groupId, int value) {
        // Sends the value to the server. On success it stores mSwitch into the group data,
        // refreshes the fragment's voice view and applies the setting locally through
        // setVoiceStatus.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", groupId);
        params.put("value", value);
        addDisposable(ApiManager.getApiService().setGroupVoiceZH(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                mFormChatGroup.setPlayVoice(mSwitch);

                if (mRefreshUserListListener != null) {
                    mRefreshUserListListener.refreshVoiceView(mSwitch);
                }
                setVoiceStatus();
            }

            @Override
            public void onFailure(String message, ErrorType type) {
                showComplete();
                showToast(message);
            }
        });
    }

    /**
     * Applies mSwitch locally: 1 turns receiving on, and any other value empties mList and turns
     * receiving off, each with a confirmation toast.
     */
    private void setVoiceStatus() {
        if (mSwitch == 1) {
            bReceive = true;
            ToastUtil.showToast("设置外放成功");
        } else {
            mList.clear();
            bReceive = false;
            ToastUtil.showToast("设置静音成功");
        }

    }

    /**
     * Plays a raw resource on a new MediaPlayer that is released when it completes. With bStart
     * true, completion also clears the speaker view and opens the recorder, so recording begins
     * only after the prompt sound ends. A load exception is only logged, and in that case the
     * recorder does not open.
     */
    private void playRaw(int resId, final boolean bStart) {
        try {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = getResources().openRawResourceFd(resId);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // MediaPlayer lets the caller close the descriptor as soon as setDataSource returns.
            afd.close();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    LogUtil.w(TAG, "播放滴开始");
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                     mediaPlayer.release();
                    if (bStart) {
                        if (mRefreshUserListListener != null) {
                            mRefreshUserListListener.notifyShowViceView("");
                        }
                        LogUtil.w(TAG, "播放滴结束");
                        showRecord();
                    }
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    LogUtil.w(TAG, "播放onError  what " + i + "  i1 " + i1);
                    // Returning false makes MediaPlayer call the completion listener next, so
                    // after a playback error the player is still released and, with bStart, the
                    // recorder still opens.
                    return false;
                }
            });

        } catch (Exception e) {
            LogUtil.w(TAG, "播放异常" + e.toString());
        }
    }

    /**
     * 检查录音权限
     */
    private void checkRecord() {
        // Requests microphone and storage permissions. Only when all are granted does it play the
        // prompt sound with bStart true, which then opens the recorder; a partial grant only shows
        // a toast, and a permanent denial sends the user to the app's permission settings.
        XXPermissions.with(this)
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            playRaw(R.raw.record_didi, true);
                        } else {
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(WildfireChatRoomActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    /**
     * Used only while the play service is bound; it logs the connection and keeps no binder.
     */
    private ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            LogUtil.d("播放服务绑定成功！");
        }

        public void onServiceDisconnected(ComponentName className) {
        }
    };
}
