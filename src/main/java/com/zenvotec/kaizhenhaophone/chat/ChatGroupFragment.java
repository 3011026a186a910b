/*
 * Shows the voice messages of one chat group and plays, records, sends and deletes them.
 * getGroupInfo takes the first group the server returns, getGroupMember then fills the header,
 * builds mConversation and the member map, and loadMoreOldMessages prepends history from
 * ChatManager, falling back to the server. Every path keeps only SoundMessageContent rows.
 * Incoming messages and AudioPlayer callbacks change the rows through list, the flags playState,
 * isRecord and playListComplete decide auto-play, and mDelMessage switches into multi-select
 * deletion. EventBus events clear the state and restart the load chain, or open the recorder after
 * a cue sound.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.Intent;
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
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.ChatRefreshEvent;
import com.zenvotec.kaizhenhaophone.bean.event.ClearChatMsgEvent;
import com.zenvotec.kaizhenhaophone.bean.event.DelMsgEvent;
import com.zenvotec.kaizhenhaophone.bean.event.ManageGroupEvent;
import com.zenvotec.kaizhenhaophone.bean.event.OnBackEvent;
import com.zenvotec.kaizhenhaophone.bean.event.SetChatOilEvent;
import com.zenvotec.kaizhenhaophone.chat.adapter.ChatGroupAdapter;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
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
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.lame.LameMp3Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupFragment extends BaseFragment implements OnReceiveMessageListener, PlayerEventListener {
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.li_root)
    LinearLayout mLiRoot;
    @BindView(R.id.iv_ring)
    ImageView mIvRing;
    @BindView(R.id.rlv_group)
    RecyclerView mRlvGroup;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    @BindView(R.id.chejiNum_tv)
    TextView mChejiNumTv;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.tv_owner)
    TextView mTvOwner;

    /**
     * Created on the first showRecord call and reused for later recordings.
     */
    private RecordPop mRecordPop;
    private ChatGroupAdapter mAdapter;
    /**
     * Rows shown by mAdapter; it is handed to the adapter's constructor, and most methods here
     * change it directly and then call notifyDataSetChanged.
     */
    private ArrayList<UiMessage> list;
    /**
     * Stays empty until getGroupMember succeeds; onReceiveMessage keeps only messages whose
     * conversation target equals this value.
     */
    private String mGroupId = "";
    /**
     * Null until the member list loads, and set back to null by the reload events;
     * loadMoreOldMessages, showRecord and ShowRecordEvent do nothing while it is null.
     */
    private Conversation mConversation;
    /**
     * True from the start of showRecord until the recording succeeds or fails; while true,
     * incoming messages are not auto-played.
     */
    private boolean isRecord;
    /**
     * Copies the group-channel value from PlayListComplete; onReceiveMessage starts a new playlist
     * when it is true and appends to the current one when it is false.
     */
    private boolean playListComplete = true;
    /**
     * Makes only the first history load after a reset scroll to the newest row; it is cleared
     * after that scroll and set again by the reload events.
     */
    private boolean moveToBottom = true;
    /**
     * Comes from the group's getPlayVoice and is flipped by setRing; 1 turns on auto-play of
     * incoming messages and shows the sound-on icon.
     */
    private int playState;

    /**
     * Set by ChatRefreshEvent and used once in onResume, so the reload happens when the fragment
     * is shown again.
     */
    private boolean bRefresh;

    /**
     * Filled by DelMsgEvent with the checked rows and used by the batch branch of
     * delMsgConfirmDialog.
     */
    private ArrayList<UiMessage> mSeledmessageList;
    /**
     * First group from the server; null until getGroupInfo succeeds. setRing returns early while
     * it is null, but ManageGroupEvent types 2 to 4 use it without a check.
     */
    private ChatGroupListBean mGroupListBean;
    /**
     * Host activity, used to show or hide its delete bar.
     */
    private ChatMainActivity mActivity;

    /**
     * Multi-select deletion mode; while it is true, item taps do not play, and back leaves the
     * mode instead of closing the screen.
     */
    private boolean mDelMessage;

    /**
     * 新建实例
     *
     * @return
     */
    public static ChatGroupFragment newInstance() {
        // The fragment takes no arguments, so the Bundle stays empty.
        Bundle args = new Bundle();
        ChatGroupFragment fragment = new ChatGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化参数
     *
     * @param savedInstanceState 为null表示是第一次初始化 不为null是Activity异常销毁重新初始化
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is built around list, so rows added to list appear after a notify call.
        list = new ArrayList<>();
        mAdapter = new ChatGroupAdapter(getAttachActivity(), list);
        mRlvGroup.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        mRlvGroup.setAdapter(mAdapter);

        mSrl.setColorSchemeColors(getResources().getColor(R.color.color_primary_1));

        mSeledmessageList = new ArrayList<UiMessage>();
        mDelMessage = false;

        bRefresh = false;
    }

    /**
     * 初始化UI与设置View数据
     */
    @Override
    protected void initUI() {
        // The host must be a ChatMainActivity; with any other host this cast throws
        // ClassCastException.
        mActivity = (ChatMainActivity) getActivity();

        // User info is parsed from the stored JSON; if parsing gives null, both role adjustments
        // are skipped.
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if (userInfo != null) {
            int role = userInfo.getRole();
            // Role 2 hides both buttons that open the group list; role 0 only changes the prompt
            // text in the empty view.
            if (role == 2) {
                mTvAdd.setVisibility(View.GONE);
                mTvRight.setVisibility(View.GONE);
            } else if (role == 0){
                mTvAdd.setText("请从您的群列表中设置一个聊天群！");

            }
        }

        // Starts the load chain getGroupInfo, then getGroupMember, then loadMoreOldMessages.
        getGroupInfo();
    }

    /**
     * 初始化事件
     */
    @Override
    protected void setListener() {
        super.setListener();

        // Both listeners are removed in onDestroy.
        ChatManager.Instance().addOnReceiveMessageListener(this);
        AudioPlayer.get().registerPlayEventListener(this);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // In selection mode a tap is meant to check a row, so it must not also start
                // playback.
                if (mDelMessage) {
                    return;
                }

                UiMessage uiMessage = (UiMessage) adapter.getItem(position);
                // Plays only the tapped message; the player reports back through StartPlay and
                // PlayComplete.
                AudioPlayer.get().playSingle(uiMessage);

            }
        });

        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true consumes the long press, so no click follows it.
                delMessagePopupMenu(view, position);
                return true;
            }

        });

        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging needs a shown row as its anchor; the first page comes from
                // getGroupMember, so here the spinner is just stopped.
                if (mAdapter.getData().isEmpty()) {
                    mSrl.setRefreshing(false);
                    return;
                }
                loadMoreOldMessages();
            }
        });
    }

    /**
     * tv_right and tv_add both open ChatGroupListActivity.
     */
    @OnClick({R.id.button_left, R.id.iv_head, R.id.iv_ring, R.id.tv_right, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                // Leaves selection mode if it is on; otherwise closes the host activity.
                delMsgOnback();
                break;
            case R.id.iv_head:
                gotoChatGroupSettingActivity();
                break;
            case R.id.iv_ring:
                setRing();
                break;
            case R.id.tv_right:
                startActivity(ChatGroupListActivity.class);
                break;
            case R.id.tv_add:
                startActivity(ChatGroupListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        // The channel is read before any rows change; scrolling and auto-play below happen only
        // when the player is on the group channel.
        int channel = AudioPlayer.get().getChannel();
        ArrayList<UiMessage> playList = new ArrayList<>();
        for (Message msg : messages) {
            // Messages of other conversations and messages that are not sound are dropped; each
            // match goes both into the play batch and onto the screen.
            if (msg.content instanceof SoundMessageContent && msg.conversation.target.equals(mGroupId)) {
                UiMessage uiMessage = new UiMessage(msg);
                playList.add(uiMessage);
                list.add(uiMessage);
            }
        }
        // Notifies even when nothing matched; that is harmless, since only a redraw follows.
        mAdapter.notifyDataSetChanged();

        if (channel == Channel.GROUP.ordinal() && !TextUtils.isEmpty(mGroupId)) {
            if (mRlvGroup != null) {
                mRlvGroup.scrollToPosition(mAdapter.getData().size() - 1);
            }
            // Auto-play needs voice enabled (playState 1), at least one new message, and no
            // recording running.
            if (playState == 1 && playList.size() > 0 && !isRecord) {
                // If the last playlist has finished, the batch becomes a new list and playback
                // starts; otherwise it is appended, so the clip now playing goes on and the new
                // messages follow it.
                if (playListComplete) {
                    AudioPlayer.get().setNewPlayList(playList);
                    AudioPlayer.get().startPlayer();
                } else {
                    AudioPlayer.get().addPlayList(playList);
                }
            }
        }
    }

    @Override
    public void StartPlay(UiMessage uiMessage, int channel) {
        // Callbacks from other channels belong to other screens and are ignored.
        if (channel == Channel.GROUP.ordinal()) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                UiMessage message = list.get(i);
                // Because && binds tighter than ||, a row matches when its nonzero messageUid
                // equals the played one, or when the messageIds are equal; only the first match is
                // changed.
                if (message.message.messageUid != 0 && message.message.messageUid == uiMessage.message.messageUid
                        || message.message.messageId == uiMessage.message.messageId) {
                    list.get(i).isPlaying = true;
                    list.get(i).message.status = MessageStatus.Played;
                    // Marks the message as played in the ChatManager store as well as on the row,
                    // so the status shows again when the rows are reloaded.
                    ChatManager.Instance().setMediaMessagePlayed(uiMessage.message.messageId);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void PlayComplete(UiMessage mMessage, int channel) {
        // Uses the same matching rule as StartPlay, but only clears the playing flag; the Played
        // status set earlier stays.
        if (channel == Channel.GROUP.ordinal()) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                UiMessage message = list.get(i);
                if (message.message.messageUid != 0 && message.message.messageUid == mMessage.message.messageUid
                        || message.message.messageId == mMessage.message.messageId) {
                    list.get(i).isPlaying = false;
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void PlayListComplete(boolean complete, int channel) {
        if (channel == Channel.GROUP.ordinal()) {
            // Read by onReceiveMessage to decide between a new playlist and appending.
            playListComplete = complete;
        }
    }

    /**
     * Asks the server for this user's groups with type 1 and stores in AppSpUtil whether the list
     * was empty.
     */
    private void getGroupInfo() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("type", 1);
        addDisposable(ApiManager.getApiService().getChatGroupListZH(params),
                new BaseObserver<BaseBean<List<ChatGroupListBean>>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ChatGroupListBean>> response) {
                        showComplete();

                        List<ChatGroupListBean> lista = response.data;

                        if (lista == null || lista.isEmpty()) {
                            AppSpUtil.setChatGroupEmpty(true);
                            mRlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            AppSpUtil.setChatGroupEmpty(false);
                            // Only the first group is used; for example, with three groups
                            // returned, the last two are ignored.
                            mGroupListBean = lista.get(0);       //取第一条

                            getGroupMember();

                            // Shows the car count over the group count, for example 3 and 10 give
                            // "3/10".
                            String showStr = mGroupListBean.getCarTotalNum()+"/"+mGroupListBean.getGroupTotalNum();
                            mChejiNumTv.setText(showStr);
                        }
                    }

                    @Override
                    public void onFailure(String msg, ErrorType errorType) {
                        showComplete();

                        // A failed request shows the same empty view as an empty result.
                        mRlEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Needs mGroupListBean to be set, so it is called only from the success path of getGroupInfo.
     */
    private void getGroupMember() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", mGroupListBean.getGroupID());
        addDisposable(ApiManager.getApiService().getGroupMemberListZH(params),
                new BaseObserver<BaseBean<List<ChatGroupMemberBean>>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ChatGroupMemberBean>> response) {
                        showComplete();

                        List<ChatGroupMemberBean> lista = response.data;

                        // With no members nothing is set up, so mConversation stays null and
                        // paging and recording stay off.
                        if (lista == null || lista.isEmpty()) {
                            showComplete();
                            mRlEmpty.setVisibility(View.VISIBLE);

                        } else {
                            mRlEmpty.setVisibility(View.GONE);
                            // The chat conversation uses getWfGroupId, while the server calls here
                            // send getGroupID.
                            mGroupId = "" + mGroupListBean.getWfGroupId();
                            playState = mGroupListBean.getPlayVoice();
                            mTvName.setText(mGroupListBean.getGroupName());
                            mTvOwner.setText(mGroupListBean.getGroupOwnerName());
                            mTvPhone.setText(mGroupListBean.getGroupOwnerPone());

                            mTvTitle.setText("车机聊天群");
                            // The icon follows the group's stored voice setting.
                            if (playState == 1) {
                                mIvRing.setImageDrawable(getResources().getDrawable(R.mipmap.icon_chat_sound, null));
                            } else {
                                mIvRing.setImageDrawable(getResources().getDrawable(R.mipmap.icon_chat_sound_close, null));
                            }

                            mConversation = new Conversation(Conversation.ConversationType.Group, mGroupId);

                            // Member info is keyed by account, and each avatar URL is the server
                            // address with the member's image path appended, for the adapter to
                            // show sender names and avatars.
                            final HashMap<String, MemberBean> map = new HashMap<>();
                            int memberGroupSize = lista.size();
                            for (int i = 0; i < memberGroupSize; i++) {
                                ChatGroupMemberBean chatGroupMemberBean = lista.get(i);
                                MemberBean memberBean = new MemberBean(chatGroupMemberBean.getName(),
                                        AppSpUtil.getServerAddress() + chatGroupMemberBean.getImgUrl(), chatGroupMemberBean.getUid());
                                map.put(chatGroupMemberBean.getAccount(), memberBean);
                            }
                            mAdapter.setMap(map);

                            setGroupHead(lista.size());
                            // Loads the first history page only after mConversation exists, so the
                            // null guard in loadMoreOldMessages passes.
                            loadMoreOldMessages();
                        }
                    }

                    @Override
                    public void onFailure(String msg, ErrorType errorType) {

                        mRlEmpty.setVisibility(View.VISIBLE);

                        showComplete();
                    }
                });
    }

    /**
     * Sends the opposite of the current setting, for example 0 when playState is 1.
     */
    private void setRing() {
        if (mGroupListBean == null) {
            return;
        }
        int setValue = 0;
        if (playState == 1) {
            // 切换到关闭
            setValue = 0;
        } else {
            //切换到开启
            setValue = 1;
        }

        showLoading();

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", mGroupListBean.getGroupID());
        params.put("value", setValue);
        addDisposable(ApiManager.getApiService().setGroupVoiceZH(params),
                new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        showComplete();
                        // playState and the icon change only after the server accepts; on failure
                        // only a toast is shown and the state stays.
                        if (playState == 1) {
                            playState = 0;
                            mIvRing.setImageDrawable(getResources().getDrawable(R.mipmap.icon_chat_sound_close, null));
                        } else {
                            playState = 1;
                            mIvRing.setImageDrawable(getResources().getDrawable(R.mipmap.icon_chat_sound, null));
                        }
                    }

                    @Override
                    public void onFailure(String msg, ErrorType errorType) {
                        showComplete();
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * Builds the combined group avatar from up to nine tiles: the given head images first, then
     * placeholder tiles.
     */
    private void setGroupHead(int memberCount) {
        List<String> headList = mGroupListBean.getHeadIcoLlist();
        int headCount = 0;
        if (headList != null) {
            headCount = headList.size();
        }
        List<String> combineUrls = new ArrayList<>();
        for (int i = 0; i < headCount; i++) {
            String url = AppSpUtil.getServerAddress() + headList.get(i);
            combineUrls.add(url);
        }

        // Fills to nine tiles unless the group is smaller. For example, 4 heads and 6 members give
        // 2 placeholders (6 tiles), while 4 heads and 12 members give 5 (9 tiles).
        int fillNum = 9 - headCount;
        // If there are fewer members than heads, for example 3 members and 4 heads, the fill stays
        // at 9 - 4 = 5; with more than nine heads, fillNum is negative and the loop adds nothing.
        if (memberCount < 9 && memberCount >= headCount) {
            fillNum = memberCount - headCount;
        }
        for (int i = 0; i < fillNum; i++) {
            String headIcon = AppSpUtil.getServerAddress() + "/statics/image/mob_head.png";  //空图
            combineUrls.add(headIcon);
        }
        String[] urls = null;
        urls = combineUrls.toArray(new String[combineUrls.size()]);
        // Draws the tiles into mIvHead at size 70 with a 1-unit gap.
        CombineBitmap.init(getAttachActivity())
                .setLayoutManager(new WechatLayoutManager())
                .setSize(70)
                .setGap(1)
                .setUrls(urls)
                .setImageView(mIvHead)
                .build();
    }

    /**
     * Prepends one page of older sound messages before the oldest row shown; every exit stops the
     * refresh spinner.
     */
    private void loadMoreOldMessages() {
        if (mConversation == null) {
            if (mSrl != null) {
                mSrl.setRefreshing(false);
            }
            return;
        }
        // Both anchors stay 0 when no row is shown, which asks for the newest messages.
        long olderMessageId = 0, olderMessageUid = 0;
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            UiMessage message = mAdapter.getItem(0);
            if (message != null) {
                olderMessageId = message.message.messageId;
                olderMessageUid = message.message.messageUid;
            }
        }

        // Non-sound messages are dropped after fetching, so one page can add fewer than 30 rows.
        // Local pages without any sound message are skipped, so the anchor moves on.
        List<Message> messageList = ChatManager.Instance().getMessages(mConversation, olderMessageId, true, 30, null);
        // The loop ends when a page contains a sound message, or when the local store returns null
        // or an empty page.
        while (messageList != null && !messageList.isEmpty() && !hasSoundMessage(messageList)) {
            Message oldest = messageList.get(0);
            olderMessageId = oldest.messageId;
            olderMessageUid = oldest.messageUid;
            messageList = ChatManager.Instance().getMessages(mConversation, olderMessageId, true, 30, null);
        }
        // Nothing more is stored locally, so the last anchor uid is used to ask the server for up
        // to 30 older messages.
        if (messageList == null || messageList.isEmpty()) {
            ChatManager.Instance().getRemoteMessages(mConversation, null, olderMessageUid, 30, new GetRemoteMessageCallback() {
                @Override
                public void onSuccess(List<Message> messages) {
                    if (messages != null && !messages.isEmpty()) {
                        List<UiMessage> uiMsgs = new ArrayList<>();
                        for (Message msg : messages) {
                            if (msg.content instanceof SoundMessageContent) {
                                UiMessage uiMsg = new UiMessage(msg);
                                uiMsgs.add(uiMsg);
                            }
                        }
                        // Server results are filtered the same way and go in at index 0, so they
                        // appear above the rows already shown.
                        mAdapter.addData(0, uiMsgs);
                        if (moveToBottom && mRlvGroup != null) {
                            mRlvGroup.scrollToPosition(mAdapter.getData().size() - 1);
                            moveToBottom = false;
                        }
                    }
                    if (mSrl != null) {
                        mSrl.setRefreshing(false);
                    }
                }

                @Override
                public void onFail(int i) {
                    if (mSrl != null) {
                        mSrl.setRefreshing(false);
                    }
                }
            });
            return;
        }

        // The local page is filtered to sound messages and prepended in the order ChatManager
        // returned it.
        List<UiMessage> messages = new ArrayList<>();
        for (Message msg : messageList) {
            if (msg.content instanceof SoundMessageContent) {
                UiMessage uiMsg = new UiMessage(msg);
                messages.add(uiMsg);
            }
        }
        mAdapter.addData(0, messages);
        mSrl.setRefreshing(false);
        // On the first load after a reset, jumps to the newest row once.
        if (moveToBottom && mRlvGroup != null) {
            mRlvGroup.scrollToPosition(mAdapter.getData().size() - 1);
            moveToBottom = false;
        }
    }

    /**
     * Returns at the first sound message; an empty list gives false.
     */
    private boolean hasSoundMessage(List<Message> messageList) {
        for (Message msg : messageList) {
            if (msg.content instanceof SoundMessageContent) {
                return true;
            }
        }
        return false;
    }

    private void showRecord() {
        // Recording needs a loaded conversation to send into.
        if (mConversation == null) {
            return;
        }
        if (mRecordPop == null) {
            mRecordPop = new RecordPop(getAttachActivity());
            // The speaking time is taken from the current group when the popup is first built.
            mRecordPop.setSpeekTime(mGroupListBean.getSpeakTime());
            mRecordPop.setRecordListener(new RecordPop.OnRecordListener() {
                @Override
                public void onRecordStateChanged(RecordPop.RecordState state) {

                }

                @Override
                public void onRecordSuccess(String pcmPath, String path, int duration) {
                    // Plays a short cue without starting another recording, then converts and
                    // sends the clip.
                    playRaw(R.raw.record_xiu, false);
                    pcmToMp3(pcmPath, path, duration);
                    // If showRecord paused playback, it resumes with the next item; isRecord is
                    // then cleared so auto-play can run again.
                    if (AudioPlayer.get().isPause()) {
                        AudioPlayer.get().playNext();
                    }
                    isRecord = false;
                }

                @Override
                public void onRecordFail(String reason) {
                    if (AudioPlayer.get().isPause()) {
                        AudioPlayer.get().playNext();
                    }
                    isRecord = false;
                }
            });
        }
        // Pauses playback so it does not play during the recording; the callbacks above resume it
        // afterwards.
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().pausePlayer();
        }
        isRecord = true;
        mRecordPop.showAtLocation(mLiRoot, Gravity.CENTER, 0, 0);
        mRecordPop.startRecord();
    }

    /**
     * Sends the recorded file as a sound message and adds it to the screen only after the send
     * succeeds.
     */
    private void sendAudioFile(Conversation conversation, Uri uri, int duration) {
        if (uri == null) {
            return;
        }
        // An absent or empty file is skipped without any message to the user.
        File file = new File(uri.getPath());
        if (!file.exists() || file.length() == 0) {
            return;
        }

        SoundMessageContent soundMessageContent = new SoundMessageContent(file.getAbsolutePath());
        soundMessageContent.setDuration(duration);
        Message msg = new Message();
        msg.conversation = conversation;
        msg.content = soundMessageContent;
        msg.sender = ChatManager.Instance().getUserId();
        //发送消息
        ChatManager.Instance().sendMessage(msg, new SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
                // Marks the message as sent and stores the server's uid and time, so StartPlay and
                // PlayComplete can match it by uid.
                msg.direction = MessageDirection.Send;
                msg.serverTime = timestamp;
                msg.messageUid = messageUid;
                UiMessage uiMsg = new UiMessage(msg);
                list.add(uiMsg);
                mAdapter.notifyDataSetChanged();
                if (mRlvGroup != null) {
                    mRlvGroup.scrollToPosition(mAdapter.getData().size() - 1);
                }
            }

            @Override
            public void onFail(int i) {
                ToastUtil.showToast("发送失败！");
            }

            @Override
            public void onPrepare(long messageId, long savedTime) {
                // The local id and time are filled in before the send finishes.
                msg.messageId = messageId;
                msg.serverTime = savedTime;
            }
        });
    }

    //收到hi/didi消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowRecordEvent(ShowRecordEvent event) {
        // Type 1 plays the cue sound and starts recording when it ends; with no group only a toast
        // is shown, and with no conversation nothing plays.
        if (event.getType() == 1) {
            if (mGroupListBean == null) {
                ToastUtil.showToast("请添加群");
            }
            if (mConversation == null) {
                return;
            }
            playRaw(R.raw.record_didi, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SetChatOilEvent(SetChatOilEvent event) {
        // Type 2 clears the conversation, flags and rows, then reloads the group from the server.
        if (event.getType() == 2) {
            mConversation = null;
            playListComplete = true;
            moveToBottom = true;
            list.clear();
            mAdapter.notifyDataSetChanged();

            getGroupInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listeners added in setListener, so no callbacks reach a destroyed fragment.
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        AudioPlayer.get().unRegisterPlayEventListener(this);
    }

    private void playRaw(int id, boolean bRecord) {
        // Each call uses a new MediaPlayer, which is released when playback completes or when
        // setup throws.
        final MediaPlayer mp = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getResources().openRawResourceFd(id);
            try {
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // The descriptor is closed once the data source is set, also when setDataSource
                // throws.
                afd.close();
            }
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer player) {
                    mp.start();
                }
            });
            // Prepares asynchronously; the listener above starts playback once preparation is
            // done.
            mp.prepareAsync();

            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer player) {
                    mp.release();

                    // Only the cue played from ShowRecordEvent goes on to open the recorder.
                    if (bRecord) {
                        showRecord();    //didi播完自动开始录音
                    }
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    // Returning false means MediaPlayer calls the completion listener after an
                    // error, so the player is still released, and with bRecord set, recording
                    // still starts.
                    return false;
                }
            });
        } catch (Exception e) {
            mp.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ManageGroupEvent(ManageGroupEvent event) {
        // Type 1 resets and reloads everything; types 2 to 4 update the cached group and need
        // mGroupListBean to be loaded. Only type 2 changes the screen.
        if (event.getType() == 1) {
            mConversation = null;
            playListComplete = true;
            moveToBottom = true;
            list.clear();
            mAdapter.notifyDataSetChanged();

            getGroupInfo();
        } else if (event.getType() == 2) {
            mGroupListBean.setGroupName(event.getValue());

            mTvName.setText(mGroupListBean.getGroupName());

        } else if (event.getType() == 3) {
            mGroupListBean.setNickName(event.getValue());
        } else if (event.getType() == 4) {
            mGroupListBean.setIsOwner(2);
        }
    }

    /**
     * 获取布局文件ID
     *
     * @return
     */
    @Override
    protected int getLayoutResId() {
        // Layout inflated for this fragment.
        return R.layout.fragment_chat_group;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Long-press menu for one row: the item titled 删除 deletes that row after a confirmation, and
     * any other item enters multi-select mode.
     */
    private void delMessagePopupMenu(View view, final int position) {
        PopupMenu popup = new PopupMenu(getAttachActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.layout.pop_delete_chat_record, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // 控件每一个item的点击事件
                if (item.getTitle().toString().equals("删除")) {
                    mDelMessage = false;
                    delMsgConfirmDialog(position, 1);
                } else {
                    // Turns on selection mode, shows the checkboxes and asks the activity to show
                    // its delete bar.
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
        // 通过反射让菜单显示图标
        try {
            // Finds the menu's internal popup field by reflection and calls setForceShowIcon(true)
            // on it so icons show; if that fails, the trace is printed and the menu still opens
            // without icons.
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
     * Type 1 deletes the row at position; type 2 deletes every row in mSeledmessageList and
     * ignores position.
     */
    private void delMsgConfirmDialog(int position, int type) {
        CommonDialog mDialogDis = new CommonDialog(mActivity);

        mDialogDis.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                //删除
                if (type == 1) {
                    // position is the index from the long press, used here as an index into list.
                    UiMessage message = list.get(position);
                    Message delMessage = message.message;

                    // Deletes the message from the ChatManager store and then removes its row.
                    ChatManager.Instance().deleteMessage(delMessage);
                    list.remove(position);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setmIsShowCheck(false);
                    if (mActivity != null) {
                        mActivity.showDelView(false);
                    }
                } else {
                    // Each selected message is deleted from the store and removed from list;
                    // selection mode ends afterwards.
                    for (int i = 0; i < mSeledmessageList.size(); i++) {
                        UiMessage message = mSeledmessageList.get(i);
                        Message delMsg = message.message;
                        ChatManager.Instance().deleteMessage(delMsg);
                        list.remove(message);
                    }
                    mDelMessage = false;
                    mAdapter.setmIsShowCheck(false);
                    mAdapter.notifyDataSetChanged();
                    if (mActivity != null) {
                        mActivity.showDelView(false);
                    }

                }
            }
        });

        mDialogDis.setDialogTitle("确认删除？");
        mDialogDis.setConfirmBtnText("删除");
        mDialogDis.setCancelBtnText("取消");
        mDialogDis.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBackEvent(OnBackEvent event) {
        // Type 2 is handled like the back button.
        if (event.getType() == 2) {
            delMsgOnback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DelMsgEvent(DelMsgEvent event) {
        // Type 2 gathers the checked rows and asks for confirmation; with nothing checked it shows
        // a toast instead.
        if (event.getType() == 2) {
            mSeledmessageList.clear();
            for (UiMessage message : list) {
                if (message.isCheck()) {
                    mSeledmessageList.add(message);
                }
            }

            if (mSeledmessageList.size() == 0) {
                ToastUtil.showToast("请勾选要删除的语音消息");

            } else {
                // 0 is only a filler position, since type 2 does not use it.
                delMsgConfirmDialog(0, 2);
            }
        }
    }

    //清空聊天记录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearChatMsgEvent(ClearChatMsgEvent event) {
        // Clears the rows shown here for type 2; no ChatManager call is made.
        if (event.getType() == 2) {
            list.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void delMsgOnback() {
        // In selection mode, back unchecks every row and leaves the mode; otherwise it closes the
        // host activity.
        if (mDelMessage) {
            for (UiMessage message : list) {
                message.setCheck(false);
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


    private void gotoChatGroupSettingActivity(){
        Intent intent = new Intent();
        intent.setClass(mActivity, ManagerGroupActivity.class);
        // Passes the cached group, which is null if it has not loaded yet.
        intent.putExtra("FormChatGroup", mGroupListBean);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChatRefreshEvent(ChatRefreshEvent event) {
        // Only sets a flag; the reload runs in onResume.
        if (event.getType() == 2) {
            bRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the rows and runs the whole load chain once per refresh event.
        if (bRefresh) {
            bRefresh = false;
            list.clear();
            mAdapter.notifyDataSetChanged();

            getGroupInfo();
        }
    }

    /**
     * pcm转mp3
     */
    private String pcmToMp3(String pcmPath, String mp3name, int duration) {
        try {
            //设置转换参数
            LameMp3Utils.init(16000, 1, 0, 16000, 16, 5);
            //开始转换
            LameMp3Utils.convertMp3(pcmPath, mp3name);

            //转换成功则发送mp3文件
            File mp3 = new File(mp3name);
            if (mp3.exists()) {
                // Uri.parse of a plain absolute path gives that same path back from getPath, which
                // sendAudioFile uses to open the file.
                sendAudioFile(mConversation, Uri.parse(mp3name), duration);
            }

            LogUtil.i("PcmToMp3 转换完成", true);

            //移除pcm文件
            CommonUtil.deleteFile(pcmPath);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during conversion or sending shows a failure toast; the PCM file is
            // still deleted.
            showToast("发送失败");
            CommonUtil.deleteFile(pcmPath);
        }
        return mp3name;
    }

}
