package com.zenvotec.kaizhenhaophone.chat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnReceiveMessageListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.TypeBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.ClearChatMsgEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshFriendSet;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshGroupSet;
import com.zenvotec.kaizhenhaophone.chat.adapter.ChatFriendAndGroupListAdapter;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendAndGroupBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatTokenBean;
import com.zenvotec.kaizhenhaophone.chat.friend.ChatPersonInfoActivity;
import com.zenvotec.kaizhenhaophone.chat.player.PlayService;
import com.zenvotec.kaizhenhaophone.good.DesktopChannelProvider;
import com.zenvotec.kaizhenhaophone.good.DrivingModeActivity;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.FriendDialogPop;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.GroupDialogPop;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.MenuPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.WxDateUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对讲频道: the screen every login lands on. Lists friends and groups together, picks the current
 * talk channel (setCurrentChannel.do) and mutes it, connects IM, and answers the desktop widget
 * (previous / next channel, mute, refresh), which reads the statics below.
 */
public class ChatFriendAndGroupListActivity extends BaseActivity implements OnReceiveMessageListener {

    private static final int TYPE_FRIEND = 1;
    private static final int TYPE_GROUP = 2;

    /** The current, previous and next channel as the desktop widget shows them. */
    public static String mCurChannelName = "";
    public static BitmapDrawable mBitmap;
    public static String mUpChannelName = "";
    public static BitmapDrawable mUpBitmap;
    public static String mDownChannelName = "";
    public static BitmapDrawable mDownBitmap;
    /** 1: the current channel's voice is played; otherwise it is muted. */
    public static int playState;

    private RecyclerView mRlvChannel;
    private SmartRefreshLayout mRefreshLayout;
    private EditText mEtSearch;
    private ImageView mIvCurChannelIcon;
    private TextView mTvCurChannelName;
    private ImageView mIvCurChannelSilence;
    private Button mBtnRight;

    private ChatFriendAndGroupListAdapter mAdapter;
    /** mList is what the adapter shows (search applied); mAllList is every channel in order. */
    private List<ChatFriendAndGroupBean> mList;
    private List<ChatFriendAndGroupBean> mAllList;
    private List<ChatFriendBean> mFriendList;
    private Map<Integer, ChatFriendBean> mFriendMap;
    private Map<Integer, ChatGroupListBean> mGroupMap;
    private ChatFriendAndGroupBean mCurChannel;
    /** Channels whose icon the widget shows: previous, current, next. */
    private final ChatFriendAndGroupBean[] mWidgetChannels = new ChatFriendAndGroupBean[3];
    private int mRole;
    private MenuPop mAddMenuPop;
    private BroadcastReceiver mWidgetReceiver;
    /** Binds PlayService (the voice player) while the list lives, as the driving screen does; unbound in onDestroy. */
    private final ServiceConnection mPlayConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_friend_and_group_list;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mList = new ArrayList<>();
        mAllList = new ArrayList<>();
        mFriendList = new ArrayList<>();
        mFriendMap = new HashMap<>();
        mGroupMap = new HashMap<>();
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        mRole = getIntent().getIntExtra("BUNDLE_ROLE", userInfo == null ? 0 : userInfo.getRole());
        getWFTokenAndConnect();
        bindService(new Intent(this, PlayService.class), mPlayConnection, Context.BIND_AUTO_CREATE);
        ChatManager.Instance().addOnReceiveMessageListener(this);
        registerWidgetReceiver();
        openWord(getIntent().getStringExtra("Word"));
    }

    @Override
    protected String getHeaderTitle() {
        return "对讲频道";
    }

    @Override
    protected boolean hideHeaderBack() {
        return true;
    }

    @Override
    protected void getHeaderRightButton(Button rightButton) {
        // Role 2 cannot add friends or groups, as in the chat panes.
        if (mRole != 2) {
            mBtnRight = rightButton;
            rightButton.setText("添加");
            rightButton.setOnClickListener(this);
        }
    }

    @Override
    protected void initUI() {
        mRlvChannel = findViewById(R.id.rlv_channel);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mEtSearch = findViewById(R.id.et_search);
        mIvCurChannelIcon = findViewById(R.id.iv_cur_channel_icon);
        mTvCurChannelName = findViewById(R.id.tv_cur_channel_name);
        mIvCurChannelSilence = findViewById(R.id.iv_cur_channel_silence);
        mAdapter = new ChatFriendAndGroupListAdapter(R.layout.item_chat_friend_and_group_list, mList);
        mRlvChannel.setLayoutManager(new LinearLayoutManager(this));
        mRlvChannel.setAdapter(mAdapter);
        showCurChannel();
    }

    @Override
    protected void setListener() {
        mIvCurChannelSilence.setOnClickListener(this);
        findViewById(R.id.tv_channel_up).setOnClickListener(this);
        findViewById(R.id.tv_channel_down).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_driving_mode).setOnClickListener(this);
        findViewById(R.id.btn_follow_friend).setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                queryFriendList();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterList();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openChat(mList.get(position));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_group_icon) {
                    openSetting(mList.get(position));
                }
            }
        });
        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                showChannelPop(mList.get(position));
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_right:
                showAddMenu();
                break;
            case R.id.iv_cur_channel_silence:
                setChannelVoice();
                break;
            case R.id.tv_channel_up:
                switchChannel(-1);
                break;
            case R.id.tv_channel_down:
                switchChannel(1);
                break;
            case R.id.btn_home:
                startActivity(MainActivity.class);
                break;
            case R.id.btn_driving_mode:
                startActivity(DrivingModeActivity.class);
                break;
            case R.id.btn_follow_friend:
                startActivity(FollowFriendActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // singleTask: a share link opened while this screen lives comes here.
        setIntent(intent);
        openWord(intent.getStringExtra("Word"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryFriendList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        unregisterReceiver(mWidgetReceiver);
        unbindService(mPlayConnection);
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /** Another screen changed the current channel. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFriendSet(RefreshFriendSet event) {
        if (event.getCurrentChannel() == 1) {
            queryFriendList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGroupSet(RefreshGroupSet event) {
        if (event.getCurrentChannel() == 1) {
            queryFriendList();
        }
    }

    /** New messages change the rows' time and unread marks. */
    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        if (!mAllList.isEmpty()) {
            refreshRows();
        }
    }

    /** A group passphrase from a share link: the group list joins it and opens its room. */
    private void openWord(String word) {
        if (!TextUtils.isEmpty(word)) {
            Intent intent = new Intent();
            intent.putExtra("Word", word);
            startActivity(ChatGroupListActivity.class, intent);
        }
    }

    private void getWFTokenAndConnect() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("wfClientId", AppSpUtil.getWFClientId());
        addDisposable(ApiManager.getApiService().getTokenZH(map), new BaseObserver<BaseBean<ChatTokenBean>>() {
            @Override
            public void onSuccess(BaseBean<ChatTokenBean> baseBean) {
                ChatTokenBean token = baseBean.data;
                if (token == null || TextUtils.isEmpty(token.getAccount()) || TextUtils.isEmpty(token.getToken())) {
                    LogUtil.e("野火账号或Token为空");
                    return;
                }
                ChatManager.Instance().connect(token.getAccount(), token.getToken());
                AppSpUtil.setChatNeedDisconnect(false);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }
        });
    }

    /** Friends first, then groups; both requests done, the list is rebuilt. */
    private void queryFriendList() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("type", 0);
        addDisposable(ApiManager.getApiService().queryFriendListZH(params), new BaseObserver<BaseBean<List<ChatFriendBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatFriendBean>> baseBean) {
                queryGroupList(baseBean.data == null ? new ArrayList<ChatFriendBean>() : baseBean.data);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                mRefreshLayout.finishRefresh();
                showToast(msg);
            }
        });
    }

    private void queryGroupList(final List<ChatFriendBean> friends) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("type", 0);
        addDisposable(ApiManager.getApiService().getChatGroupListZH(params), new BaseObserver<BaseBean<List<ChatGroupListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupListBean>> baseBean) {
                mRefreshLayout.finishRefresh();
                setChannels(friends, baseBean.data == null ? new ArrayList<ChatGroupListBean>() : baseBean.data);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                mRefreshLayout.finishRefresh();
                showToast(msg);
            }
        });
    }

    private void setChannels(List<ChatFriendBean> friends, List<ChatGroupListBean> groups) {
        mAllList.clear();
        mFriendList.clear();
        mFriendMap.clear();
        mGroupMap.clear();
        mCurChannel = null;
        for (ChatFriendBean friend : friends) {
            ChatFriendAndGroupBean bean = new ChatFriendAndGroupBean();
            bean.setType(TYPE_FRIEND);
            bean.setFriendId(friend.getFriendId());
            bean.setWfFriendId(friend.getWfFriendId());
            bean.setName(friend.getName());
            bean.setImageUrl(friend.getImageUrl());
            bean.setIsWechat(friend.getIsWechat());
            bean.setIsFollow(friend.getIsFollow());
            bean.setPlayVoice(friend.getPlayVoice());
            bean.setCarNo(friend.getCarNo());
            bean.setCurrentChannel(friend.getCurrentChannel());
            mFriendList.add(friend);
            mFriendMap.put(friend.getFriendId(), friend);
            addChannel(bean);
        }
        for (ChatGroupListBean group : groups) {
            ChatFriendAndGroupBean bean = new ChatFriendAndGroupBean();
            bean.setType(TYPE_GROUP);
            bean.setGroupID(group.getGroupID());
            bean.setWfGroupId(group.getWfGroupId());
            bean.setName(group.getGroupName());
            bean.setGroupType(group.getGroupType());
            bean.setWord(group.getWord());
            bean.setImgUrl(group.getImgUrl());
            bean.setHeadIcoLlist(group.getHeadIcoLlist());
            bean.setGroupTotalNum(group.getGroupTotalNum());
            bean.setIsTop(group.getIsTop());
            bean.setPlayVoice(group.getPlayVoice());
            bean.setCurrentChannel(group.getCurrentChannel());
            mGroupMap.put(group.getGroupID(), group);
            addChannel(bean);
        }
        refreshRows();
    }

    private void refreshRows() {
        sortChannels();
        filterList();
        showCurChannel();
    }

    private void addChannel(ChatFriendAndGroupBean bean) {
        mAllList.add(bean);
        if (bean.getCurrentChannel() == 1) {
            mCurChannel = bean;
        }
    }

    /**
     * Fills each row's last message time and unheard voice count from the IM store, then sorts:
     * pinned groups first, then newest message first (times compare as text, as in the friend and
     * group lists).
     */
    private void sortChannels() {
        for (ChatFriendAndGroupBean bean : mAllList) {
            List<Message> msgs = ChatManager.Instance().getMessages(getConversation(bean), 0, true, 30, null);
            int unread = 0;
            if (msgs != null && !msgs.isEmpty()) {
                long time = msgs.get(msgs.size() - 1).serverTime;
                for (Message msg : msgs) {
                    time = Math.max(time, msg.serverTime);
                    if (msg.content instanceof SoundMessageContent && msg.direction == MessageDirection.Receive
                            && msg.status != MessageStatus.Played) {
                        unread++;
                    }
                }
                bean.setMsgTime(WxDateUtil.stampToDate(time));
                bean.setShowRecordTime(WxDateUtil.getTimeString(time));
            } else {
                bean.setMsgTime("");
                bean.setShowRecordTime("");
            }
            bean.setUnReadCount(unread);
        }
        Collections.sort(mAllList, new Comparator<ChatFriendAndGroupBean>() {
            @Override
            public int compare(ChatFriendAndGroupBean a, ChatFriendAndGroupBean b) {
                if (a.getIsTop() != b.getIsTop()) {
                    return b.getIsTop() - a.getIsTop();
                }
                return b.getMsgTime().compareTo(a.getMsgTime());
            }
        });
    }

    /** Shows the channels whose name holds the search text (all with an empty box). */
    private void filterList() {
        String text = mEtSearch.getText().toString();
        mList.clear();
        for (ChatFriendAndGroupBean bean : mAllList) {
            if (text.isEmpty() || (bean.getName() != null && bean.getName().contains(text))) {
                mList.add(bean);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private Conversation getConversation(ChatFriendAndGroupBean bean) {
        if (bean.getType() == TYPE_FRIEND) {
            return new Conversation(Conversation.ConversationType.Single, bean.getWfFriendId(), 0);
        }
        return new Conversation(Conversation.ConversationType.Group, bean.getWfGroupId(), 0);
    }

    private void openChat(ChatFriendAndGroupBean bean) {
        Intent intent = new Intent();
        if (bean.getType() == TYPE_FRIEND) {
            intent.putExtra("FriendInfo", mFriendMap.get(bean.getFriendId()));
            intent.putExtra("FriendList", (Serializable) new ArrayList<>(mFriendList));
            intent.putExtra("Conversation", getConversation(bean));
            startActivity(ChatFriendMemberActivity.class, intent);
        } else {
            intent.putExtra("FormGroup", mGroupMap.get(bean.getGroupID()));
            startActivity(ChatGroupConversationActivity.class, intent);
        }
    }

    /** A friend's card, or a group's management page. */
    private void openSetting(ChatFriendAndGroupBean bean) {
        Intent intent = new Intent();
        if (bean.getType() == TYPE_FRIEND) {
            intent.putExtra("BUNDLE_ID", bean.getFriendId());
            startActivity(ChatPersonInfoActivity.class, intent);
        } else {
            intent.putExtra("FormChatGroup", mGroupMap.get(bean.getGroupID()));
            startActivity(ManagerGroupActivity.class, intent);
        }
    }

    private void openMember(ChatFriendAndGroupBean bean) {
        if (bean.getType() == TYPE_FRIEND) {
            openSetting(bean);
        } else {
            Intent intent = new Intent();
            intent.putExtra("FormChatGroup", mGroupMap.get(bean.getGroupID()));
            startActivity(GroupAllMemberActivity.class, intent);
        }
    }

    /** Long press: make it the current channel, chat, members, settings or clear its messages. */
    private void showChannelPop(final ChatFriendAndGroupBean bean) {
        final boolean isCur = bean == mCurChannel;
        if (bean.getType() == TYPE_FRIEND) {
            FriendDialogPop pop = new FriendDialogPop(this);
            pop.setTitle(bean.getName());
            pop.setSureTitle("设为当前频道");
            pop.setIsCurChannel(isCur);
            pop.setDialogClickListener(new FriendDialogPop.DialogClickListener() {
                @Override
                public void onCancle() {
                }

                @Override
                public void onSure() {
                    setCurrentChannel(bean);
                }

                @Override
                public void onMember() {
                    openMember(bean);
                }

                @Override
                public void onSet() {
                    openSetting(bean);
                }

                @Override
                public void onClear() {
                    clearMessages(bean);
                }

                @Override
                public void onChat() {
                    openChat(bean);
                }
            });
            pop.showPopupWindow();
        } else {
            GroupDialogPop pop = new GroupDialogPop(this);
            pop.setTitle(bean.getName());
            pop.setSureTitle("设为当前频道");
            pop.setIsCurChannel(isCur);
            pop.setDialogClickListener(new GroupDialogPop.DialogClickListener() {
                @Override
                public void onCancle() {
                }

                @Override
                public void onSure() {
                    setCurrentChannel(bean);
                }

                @Override
                public void onSet() {
                    openSetting(bean);
                }

                @Override
                public void onMember() {
                    openMember(bean);
                }

                @Override
                public void onChat() {
                    openChat(bean);
                }

                @Override
                public void onClear() {
                    clearMessages(bean);
                }
            });
            pop.showPopupWindow();
        }
    }

    private void clearMessages(ChatFriendAndGroupBean bean) {
        ChatManager.Instance().removeConversation(getConversation(bean), true);
        ClearChatMsgEvent event = new ClearChatMsgEvent();
        event.setType(bean.getType());
        EventBus.getDefault().post(event);
        refreshRows();
        showToast("清空成功！");
    }

    /** Previous (-1) or next (1) channel of the list, wrapping; from the bar or the widget. */
    private void switchChannel(int step) {
        int size = mAllList.size();
        if (size == 0) {
            showToast("暂无频道");
            return;
        }
        int index = mAllList.indexOf(mCurChannel);
        if (index < 0) {
            index = step > 0 ? -1 : 0;
        }
        setCurrentChannel(mAllList.get((index + step + size) % size));
    }

    private void setCurrentChannel(final ChatFriendAndGroupBean bean) {
        if (bean == mCurChannel) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("type", bean.getType());
        params.put("channelId", bean.getType() == TYPE_FRIEND ? bean.getFriendId() : bean.getGroupID());
        addDisposable(ApiManager.getApiService().setCurrentChannel(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showToast("当前频道：" + bean.getName());
                // The list (and the driving screen) reload through these events.
                if (bean.getType() == TYPE_FRIEND) {
                    RefreshFriendSet event = new RefreshFriendSet();
                    event.setCurrentChannel(1);
                    EventBus.getDefault().post(event);
                } else {
                    RefreshGroupSet event = new RefreshGroupSet();
                    event.setCurrentChannel(1);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }
        });
    }

    /** Mutes or unmutes the current channel's voice. */
    private void setChannelVoice() {
        if (mCurChannel == null) {
            showToast("请先设置当前频道");
            return;
        }
        final ChatFriendAndGroupBean bean = mCurChannel;
        final int value = bean.getPlayVoice() == 1 ? 0 : 1;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("value", value);
        BaseObserver<BaseBean> observer = new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                bean.setPlayVoice(value);
                if (bean.getType() == TYPE_FRIEND) {
                    mFriendMap.get(bean.getFriendId()).setPlayVoice(value);
                } else {
                    mGroupMap.get(bean.getGroupID()).setPlayVoice(value);
                }
                mAdapter.notifyDataSetChanged();
                showCurChannel();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }
        };
        if (bean.getType() == TYPE_FRIEND) {
            params.put("privateUserId", bean.getFriendId());
            addDisposable(ApiManager.getApiService().setPrivateVoiceZH(params), observer);
        } else {
            params.put("groupId", bean.getGroupID());
            addDisposable(ApiManager.getApiService().setGroupVoiceZH(params), observer);
        }
    }

    /** Shows the current channel in the bar and hands it, with its neighbours, to the widget. */
    private void showCurChannel() {
        int size = mAllList.size();
        int index = mAllList.indexOf(mCurChannel);
        ChatFriendAndGroupBean up = null;
        ChatFriendAndGroupBean down = null;
        if (index >= 0 && size > 1) {
            up = mAllList.get((index - 1 + size) % size);
            down = mAllList.get((index + 1) % size);
        }
        mCurChannelName = mCurChannel == null ? "未设置频道" : mCurChannel.getName();
        mUpChannelName = up == null ? "" : up.getName();
        mDownChannelName = down == null ? "" : down.getName();
        playState = mCurChannel == null ? 0 : mCurChannel.getPlayVoice();

        mTvCurChannelName.setText(mCurChannelName);
        mIvCurChannelSilence.setImageResource(playState == 1 ? R.mipmap.icon_unmute_list_white : R.mipmap.icon_mute_list_white);
        String url = getIconUrl(mCurChannel);
        ImageLoader.LoadCircleImageWithDefaultImg(this, url == null ? "" : url, mIvCurChannelIcon, R.mipmap.chat_default_icon);

        ChatFriendAndGroupBean[] channels = {up, mCurChannel, down};
        for (int i = 0; i < channels.length; i++) {
            if (!isSameChannel(mWidgetChannels[i], channels[i])) {
                mWidgetChannels[i] = channels[i];
                setWidgetBitmap(i, null);
                loadWidgetIcon(i, channels[i]);
            }
        }
        DesktopChannelProvider.getInstance().updateAllWidget();
    }

    private static boolean isSameChannel(ChatFriendAndGroupBean a, ChatFriendAndGroupBean b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.getType() == b.getType() && a.getFriendId() == b.getFriendId() && a.getGroupID() == b.getGroupID();
    }

    private String getIconUrl(ChatFriendAndGroupBean bean) {
        if (bean == null) {
            return null;
        }
        String path = bean.getType() == TYPE_FRIEND ? bean.getImageUrl() : bean.getImgUrl();
        return TextUtils.isEmpty(path) ? null : AppSpUtil.getServerAddress() + path;
    }

    /** The widget shows the default icon until a channel's picture has loaded. */
    private void loadWidgetIcon(final int slot, final ChatFriendAndGroupBean bean) {
        String url = getIconUrl(bean);
        if (url == null) {
            return;
        }
        Glide.with(getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (mWidgetChannels[slot] == bean) {
                    setWidgetBitmap(slot, new BitmapDrawable(getResources(), resource));
                    DesktopChannelProvider.getInstance().updateAllWidget();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static void setWidgetBitmap(int slot, BitmapDrawable bitmap) {
        if (slot == 0) {
            mUpBitmap = bitmap;
        } else if (slot == 1) {
            mBitmap = bitmap;
        } else {
            mDownBitmap = bitmap;
        }
    }

    private void registerWidgetReceiver() {
        mWidgetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DesktopChannelProvider.ACTION_ACTIVITY_UP.equals(action)) {
                    switchChannel(-1);
                } else if (DesktopChannelProvider.ACTION_ACTIVITY_DOWN.equals(action)) {
                    switchChannel(1);
                } else if (DesktopChannelProvider.ACTION_ACTIVITY_SILENCE.equals(action)) {
                    setChannelVoice();
                } else if (DesktopChannelProvider.ACTION_ACTIVITY_UPDATE.equals(action)) {
                    DesktopChannelProvider.getInstance().updateAllWidget();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(DesktopChannelProvider.ACTION_ACTIVITY_UP);
        filter.addAction(DesktopChannelProvider.ACTION_ACTIVITY_DOWN);
        filter.addAction(DesktopChannelProvider.ACTION_ACTIVITY_SILENCE);
        filter.addAction(DesktopChannelProvider.ACTION_ACTIVITY_UPDATE);
        registerReceiver(mWidgetReceiver, filter);
    }

    /** Join a group, create one, add a friend. */
    private void showAddMenu() {
        if (mAddMenuPop == null) {
            mAddMenuPop = new MenuPop(this);
            mAddMenuPop.setSelectListener(new MenuPop.SelectListener() {
                @Override
                public void onSelectFinish(TypeBean item) {
                    if (item.getType() == 0) {
                        startActivity(ChatJoinGroupSortActivity.class);
                    } else if (item.getType() == 1) {
                        startActivity(ChatCreateGroupActivity.class);
                    } else {
                        startActivity(ChatAddFriendActivity.class);
                    }
                }
            });
            List<TypeBean> list = new ArrayList<>();
            list.add(new TypeBean("加入群", 0));
            list.add(new TypeBean("创建群", 1));
            list.add(new TypeBean("添加好友", 2));
            mAddMenuPop.setData(list);
        }
        mAddMenuPop.showPopupWindow(mBtnRight);
    }
}
