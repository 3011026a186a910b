/*
 * Shows the user's chat groups from the server, pinned groups first and each section ordered by
 * its latest local message time, with a search box that filters the shown rows by group name. Each
 * load rebuilds mDetailList, the list the adapter draws, and mAllDetailList, the full copy the
 * search filters from. When the starting intent carries a group word, joinGroup runs first; its
 * callbacks reload the list, and the load then opens the group whose word matches and clears
 * mWord. Row taps open the group chat room, a row child marks a group through setOilChatGroup,
 * long press clears a group's local messages, and the header menu opens the join, create and
 * contact screens.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenvotec.kaizhenhaophone.bean.event.ClearChatMsgEvent;
import com.zenvotec.kaizhenhaophone.bean.event.SetChatOilEvent;
import com.zenvotec.kaizhenhaophone.chat.adapter.ChatGroupListAdapter;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatJonGroupBean;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.chat.player.AudioPlayer;
import com.zenvotec.kaizhenhaophone.chat.player.Channel;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.dialog.CommonDialog;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.MenuPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.WxDateUtil;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 群聊
 **/
public class ChatGroupListActivity extends BaseActivity {

    private static final String TAG = "chat";
    @BindView(R.id.button_left)
    Button mheadLeftBtn;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.head_right_layout)
    LinearLayout mheadRightLayout;
    @BindView(R.id.rlv_home)
    RecyclerView mRlvHome;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_search_group)
    EditText etSearchGroup;

    private ChatGroupListAdapter mChatGroupListAdapter;
    /**
     * mDetailList is the same instance handed to the adapter, so it is only ever cleared and
     * refilled in place, never reassigned. mTopSortList and mSortList hold the sorted pinned and
     * unpinned groups from the latest load.
     */
    private ArrayList<ChatGroupListBean> mDetailList, mAllDetailList, mSearchList, mTopSortList, mSortList;
    private static final int PAGE_LIMIT = 10;
    private int mCurrentPage = 1;
    private int TOTAL_PAGES;
    /**
     * isFirstIn makes only the first queryGroupList call show the loading indicator; later loads
     * from resume or pull-to-refresh run without it.
     */
    private boolean bRefresh, isFirstIn = true;
    private String mHxPassWord;
    private ChatGroupListBean mGroupInfo;
    private ChatManager chatManager;
    private MenuPop mGroupMenuPop;
    /**
     * Group word from the intent extra "Word"; a non-empty value means a join and open is pending,
     * and it is set to "" once that is settled.
     */
    private String mWord;


    @Override
    protected void initData(Bundle savedInstanceState) {
        bRefresh = false;
        mDetailList = new ArrayList<>();
        mAllDetailList = new ArrayList<>();
        mSearchList = new ArrayList<>();
        mTopSortList = new ArrayList<>();
        mSortList = new ArrayList<>();
        // Created here only if no CompositeDisposable is set yet, so one exists before joinGroup
        // below registers its request.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        mWord = getIntent().getStringExtra("Word");
        LogUtil.d("第五步 word： 接收群口令 " + mWord);
        // Only a non-empty word starts a join; the list load then follows from joinGroup's
        // callbacks.
        if (!TextUtils.isEmpty(mWord)) {
            joinGroup();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chatgouplist;
    }

    @Override
    protected void initUI() {
        // The adapter keeps this reference, so every later change edits mDetailList and then calls
        // notifyDataSetChanged.
        mChatGroupListAdapter = new ChatGroupListAdapter(R.layout.item_chat_grouplist_layout, mDetailList);
        mRlvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recyclerview));
        mRlvHome.addItemDecoration(dividerItemDecoration);
        mRlvHome.setAdapter(mChatGroupListAdapter);


        contentTv.setText("我的群组");
        mImgRight.setImageResource(R.mipmap.chat_add_icon);

        etSearchGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The shown list is rebuilt from mAllDetailList on each keystroke, so deleting
                // characters widens the result again.
                mDetailList.clear();
                String word = s.toString();
                // Empty text restores every loaded group in its loaded order.
                if (word.equals("")) {
                    mDetailList.addAll(mAllDetailList);
                } else {
                    for (int j = 0; j < mAllDetailList.size(); j++) {
                        ChatGroupListBean chatGroupListBean = mAllDetailList.get(j);
                        String groupName = chatGroupListBean.getGroupName();
                        // Case-sensitive substring match: with groups "Team A" and "Family",
                        // typing "am" keeps both, while "Te" keeps only "Team A".
                        if (groupName.contains(word)) {
                            mDetailList.add(chatGroupListBean);
                        }
                    }
                }
                mChatGroupListAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume");
        // While a group word is pending, joinGroup has already started or will drive the refresh
        // after the join, so the list is not queried here. mWord is cleared once the join and the
        // lookup of the matching group have finished.
        if (!TextUtils.isEmpty(mWord)) {
            return;
        }
        queryGroupList(false);
    }

    @OnClick({R.id.button_left, R.id.head_right_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:  //返回
                // The audio player channel is set to GROUP before the screen closes; onBackPressed
                // does the same for the system back key.
                AudioPlayer.get().setChannel(Channel.GROUP);
                finish();
                break;
            case R.id.head_right_layout:
                //显示添加群组菜单
                showAddGroupMenu();
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AudioPlayer.get().setChannel(Channel.GROUP);
        finish();
    }

    @Override
    protected void setListener() {
        // Pull-to-refresh reloads with bLogin false, so no loading dialog appears; both result
        // callbacks stop the refresh animation.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryGroupList(false);
            }
        });

        mChatGroupListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDetailList, which is the possibly filtered list on screen,
                // so it matches the row that was tapped.
                mGroupInfo = mDetailList.get(position);

                Intent intent = new Intent();
                intent.putExtra("FormGroup", mGroupInfo);
                intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Group, mGroupInfo.getWfGroupId(), 0));
                intent.setClass(ChatGroupListActivity.this, WildfireChatRoomActivity.class);
                startActivity(intent);
            }
        });


        //设为车机聊天群
        mChatGroupListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Groups whose getOilChatGroup() is already 1 only get a toast; other groups are
                // sent to the server by getGroupID(), not by the wfGroupId that conversations use.
                ChatGroupListBean chatItemBean = (ChatGroupListBean) adapter.getItem(position);
                if (view.getId() == R.id.cheji_layout) {
                    if (chatItemBean.getOilChatGroup() == 1) {
                        showToast("已是车机聊天群");
                        return;
                    }
                    setOilChatGroup(chatItemBean.getGroupID());
                }
            }
        });

        //长按清空聊天记录
        mChatGroupListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                delMsgConfirmDialog(position);
                // Returning true consumes the long press, so the item click listener does not also
                // open the room.
                return true;
            }
        });
    }

    /**
     * bLogin forces the loading indicator; every call in this class passes false, so it appears
     * only on the first load.
     */
    private void queryGroupList(boolean bLogin) {
        if (isFirstIn || bLogin) {
            showLoading();
            isFirstIn = false;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", AppSpUtil.getUid());
        paramsMap.put("type", 0);

        Observable<BaseBean<List<ChatGroupListBean>>> observable = ApiManager.getApiService().getChatGroupListZH(paramsMap);
        addDisposable(observable, new BaseObserver<BaseBean<List<ChatGroupListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupListBean>> response) {
                showComplete();
                mRefreshLayout.finishRefresh();
                // A response without data leaves the current lists and the search result as they
                // were.
                if (response.data == null) {
                    return;
                }

                // All four lists are emptied before rebuilding so repeated loads never duplicate
                // rows.
                mDetailList.clear();
                mAllDetailList.clear();
                mTopSortList.clear();
                mSortList.clear();


                List<ChatGroupListBean> chatGroupList = response.data;
                ArrayList<ChatGroupListBean> topList = new ArrayList<>();  //置顶群列表
                ArrayList<ChatGroupListBean> unTopList = new ArrayList<>(); //不顶群列表
                // Only isTop equal to 1 counts as pinned; any other value goes to the unpinned
                // section.
                for (ChatGroupListBean chatGroupListBean : chatGroupList) {
                    if (chatGroupListBean.getIsTop() == 1) { //置顶群
                        topList.add(chatGroupListBean);
                    } else {  //不置顶群
                        unTopList.add(chatGroupListBean);
                    }
                }
                // Both helpers also fill in each group's message times and unread count before
                // sorting.
                getTopSortList(topList);  //置顶群列表排序
                getUntopListData(unTopList);  //不置顶群列表排序

                // Final order is all pinned groups, then all unpinned ones; with two pinned and
                // three unpinned groups, rows 0 to 1 are pinned and rows 2 to 4 are not.
                mDetailList.addAll(mTopSortList);  //添加置顶群列表
                mDetailList.addAll(mSortList); //添加不置顶群列表
                // The full copy is taken after combining, so the search filter sees the same
                // order.
                mAllDetailList.addAll(mDetailList);
                mChatGroupListAdapter.notifyDataSetChanged();

                // Opens the chat room of the first group whose word equals the one received in the
                // intent, then clears mWord so later resumes refresh the list normally. If no
                // group matches, nothing is opened and mWord is cleared as well.
                if (!TextUtils.isEmpty(mWord)) {
                    // j stays at -1 when no loaded group has a word equal to mWord.
                    int j = -1;
                    for (int i = 0; i < mDetailList.size(); i++) {
                        ChatGroupListBean chatGroupListBean = mDetailList.get(i);
                        String word = chatGroupListBean.getWord();
                        if (mWord.equals(word)) {
                            j = i;
                            break;
                        }
                    }
                    if (j == -1) {
                        mWord = "";
                        return;
                    }
                    LogUtil.d("第八步 word： 跳转到群聊页面 " + mWord);
                    // The word is copied before mWord is cleared so the chat room still receives
                    // it as the "Word" extra.
                    String word = mWord;
                    mGroupInfo = mDetailList.get(j);
                    Intent intent = new Intent();
                    intent.putExtra("FormGroup", mGroupInfo);
                    intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Group, mGroupInfo.getWfGroupId(), 0));
                    intent.putExtra("Word", word);
                    intent.setClass(ChatGroupListActivity.this, WildfireChatRoomActivity.class);
                    startActivity(intent);
                    mWord = "";
                }

            }

            @Override
            public void onFailure(String error, ErrorType errorType) {
                showComplete();
                mRefreshLayout.finishRefresh();
                showToast(error);
            }
        });
    }

    /**
     * On success the list is reloaded so the changed flag shows, and a SetChatOilEvent with type 2
     * is posted on EventBus for its subscribers.
     */
    private void setOilChatGroup(long id) {
        showLoading();
        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", AppSpUtil.getUid());
        paramsMap.put("groupId", id);

        Observable<BaseBean> observable = ApiManager.getApiService().setChatGroupZH(paramsMap);
        addDisposable(observable, new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                showComplete();
                queryGroupList(false);
                showToast("设置成功！");
                SetChatOilEvent event = new SetChatOilEvent();
                event.setType(2);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String error, ErrorType errorType) {
                showComplete();
                showToast(error);
            }
        });
    }


    /**
     * The menu popup is built once on first use and reused; its type values 0, 1 and 2 match those
     * from createMenuData.
     */
    private void showAddGroupMenu() {
        if (mGroupMenuPop == null) {
            mGroupMenuPop = new MenuPop(this);
            mGroupMenuPop.setBackgroundColor(Color.TRANSPARENT);
            mGroupMenuPop.setSelectListener(new MenuPop.SelectListener() {
                @Override
                public void onSelectFinish(TypeBean info) {
                    // The type decides the target: 0 opens the join screen, 1 the create screen, 2
                    // goes through the permission check to the contact list.
                    if (info.getType() == 0) { //加入群
                        Intent intent = new Intent();
                        intent.setClass(ChatGroupListActivity.this, ChatJoinGroupActivity.class);
                        startActivity(intent);
                    } else if (info.getType() == 1) { //创建群
                        Intent intent = new Intent();
                        intent.setClass(ChatGroupListActivity.this, ChatCreateGroupActivity.class);
                        startActivity(intent);
                    } else if (info.getType() == 2) { //添加好友
                        checkContact();
                    }
                }
            });
            mGroupMenuPop.setData(createMenuData());
        }
        mGroupMenuPop.showPopupWindow(mheadRightLayout);
    }

    private List<TypeBean> createMenuData() {
        List<TypeBean> result = new ArrayList<>();
        result.add(new TypeBean("加入群", 0));
        result.add(new TypeBean("创建群", 1));
        result.add(new TypeBean("添加好友", 2));
        return result;
    }

    /**
     * Asks for the two storage permissions and contacts together; the contact list opens only when
     * isAll is true, and partial grants just show a toast.
     */
    private void checkContact() {
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (!isAll) {
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");
                        } else {
                            startActivity(ContactListActivity.class);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the denial is permanent, so the user is sent to the
                        // app's permission settings instead.
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(ChatGroupListActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    /**
     * Sends the uid and mWord to the join endpoint. mWord survives only a success with data or the
     * already-joined failure, so only then can the following reload open the matching group; every
     * path reloads the list.
     */
    private void joinGroup() {
        LogUtil.d("第六步 word：加入群聊 ");
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", AppSpUtil.getUid());
        paramsMap.put("word", mWord);
        addDisposable(ApiManager.getApiService().joinGroupZH(paramsMap), new BaseObserver<BaseBean<ChatJonGroupBean>>() {
            @Override
            public void onSuccess(BaseBean<ChatJonGroupBean> response) {
                showComplete();
                // Only a response carrying data counts as a joined group; otherwise the word is
                // dropped. The list is reloaded either way.
                if (response.data != null) {
                    LogUtil.d("第七步 word：加入群聊成功 ");
                    queryGroupList(false);
                } else {
                    mWord = "";
                    queryGroupList(false);
                }
            }

            @Override
            public void onFailure(String error, ErrorType errorType) {
                showComplete();
                // A failure whose message is exactly this server text means the user is already a
                // member, which is handled like a successful join.
                if (!TextUtils.isEmpty(error) && error.equals("您已经加入该群。")) {
                    LogUtil.d("第七步 word：已经加入过群聊 ");
                    queryGroupList(false);
                } else {
                    ToastUtil.showToast(error);
                    LogUtil.d("第七步 word：加入群聊失败 " + error);
                    mWord = "";
                    queryGroupList(false);
                }
            }
        });
    }

    /**
     * 删除消息时的提示对话框
     */
    private void delMsgConfirmDialog(final int position) {
        // position is the row index at long-press time and is read from mDetailList only when the
        // user confirms.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                ChatGroupListBean chatGroupListBean = mDetailList.get(position);
                Conversation conversation = new Conversation(Conversation.ConversationType.Group, chatGroupListBean.getWfGroupId(), 0);
                // Removes the group conversation locally with true as the second argument; the
                // group list itself is not reloaded here.
                ChatManager.Instance().removeConversation(conversation, true);
                ToastUtil.showToast("清空成功！");
                ClearChatMsgEvent event = new ClearChatMsgEvent();
                // Type 2 on the ClearChatMsgEvent is what subscribers receive to tell this clear
                // apart from others.
                event.setType(2);
                EventBus.getDefault().post(event);
            }
        });
        dialog.setDialogTitle("");
        dialog.setConfirmBtnText("删除");
        dialog.setCancelBtnText("取消");
        dialog.show();
        // The message view is inflated and added after show(), giving the dialog its explanatory
        // text.
        View view = View.inflate(this, R.layout.dialog_content_layout, null);
        TextView textView = view.findViewById(R.id.content_tv);
        textView.setText("删除后，将清空该聊天的消息记录");
        dialog.addContentView(view);
    }

    /**
     * For each pinned group, fetches one message to set msgTime and showRecordTime from its
     * serverTime, then fetches up to 30 messages to count unread voice messages, sorts the list
     * and appends it to mTopSortList. An empty or null list adds nothing.
     */
    private void getTopSortList(List<ChatGroupListBean> name) {
        if (name == null || name.size() == 0) {
            return;
        }
        for (ChatGroupListBean chatGroupListBean : name) {
            Conversation conversation = new Conversation(Conversation.ConversationType.Group, chatGroupListBean.getWfGroupId());
            int unReadCount = 0;
            // Count 1 asks for a single message; if one comes back, its serverTime supplies both
            // time strings.
            List<Message> messages = ChatManager.Instance().getMessages(conversation, 0L, true, 1, null);
            if (messages != null && messages.size() > 0) {
                Message message = messages.get(0);
                long serverTime = message.serverTime;
                chatGroupListBean.setMsgTime(WxDateUtil.stampToDate(serverTime));
                String msgTime = WxDateUtil.getTimeString(serverTime);
                chatGroupListBean.setShowRecordTime(msgTime);
            } else {
                // Groups without messages get empty strings, which keeps the comparator from
                // meeting null and places them after groups with messages.
                chatGroupListBean.setMsgTime("");
                chatGroupListBean.setShowRecordTime("");
            }

            // Unread means a received SoundMessageContent whose status is not Played; with 4 such
            // received voice messages among the 30 and 1 of them played, the count is 3. Messages
            // outside these 30 are not counted.
            List<Message> messageList = ChatManager.Instance().getMessages(conversation, 0L, true, 30, null);
            if (messageList != null && !messageList.isEmpty()) {
                List<UiMessage> uiMessageList = new ArrayList<>();

                for (Message m : messageList) {
                    if (m.content instanceof SoundMessageContent) {
                        UiMessage uiMessage = new UiMessage(m);
                        uiMessageList.add(uiMessage);
                        if (m.direction == MessageDirection.Receive && m.status != MessageStatus.Played) {
                            unReadCount++;
                        }
                    }
                }
            }
            chatGroupListBean.setUnReadCount(unReadCount);

        }
        //根据消息时间降序排序
        Collections.sort(name, new Comparator<ChatGroupListBean>() {
            @Override
            public int compare(ChatGroupListBean o1, ChatGroupListBean o2) {
                return o2.getMsgTime().compareTo(o1.getMsgTime());
            }
        });
        // mTopSortList was cleared by onSuccess just before, so it holds only this load's pinned
        // groups.
        mTopSortList.addAll(name);
    }

    /**
     * Does the same time lookup, unread count and descending sort as getTopSortList for the
     * unpinned groups, appending the result to mSortList.
     */
    private void getUntopListData(List<ChatGroupListBean> name) {
        if (name == null || name.size() == 0) {
            return;
        }
        for (ChatGroupListBean chatGroupListBean : name) {
            Conversation conversation = new Conversation(Conversation.ConversationType.Group, chatGroupListBean.getWfGroupId());
            int unReadCount = 0;
            // Sets both time strings from the single fetched message, or to "" when the group has
            // none.
            List<Message> messages = ChatManager.Instance().getMessages(conversation, 0L, true, 1, null);
            if (messages != null && messages.size() > 0) {
                Message message = messages.get(0);
                long serverTime = message.serverTime;
                chatGroupListBean.setMsgTime(WxDateUtil.stampToDate(serverTime));
                String msgTime = WxDateUtil.getTimeString(serverTime);
                chatGroupListBean.setShowRecordTime(msgTime);
            } else {
                chatGroupListBean.setMsgTime("");
                chatGroupListBean.setShowRecordTime("");
            }

            // Counts the same unread voice messages among the up to 30 fetched messages.
            List<Message> messageList = ChatManager.Instance().getMessages(conversation, 0L, true, 30, null);
            if (messageList != null && !messageList.isEmpty()) {
                List<UiMessage> uiMessageList = new ArrayList<>();
                for (Message m : messageList) {
                    if (m.content instanceof SoundMessageContent) {
                        UiMessage uiMessage = new UiMessage(m);
                        uiMessageList.add(uiMessage);
                        if (m.direction == MessageDirection.Receive && m.status != MessageStatus.Played) {
                            unReadCount++;
                        }
                    }
                }
            }
            chatGroupListBean.setUnReadCount(unReadCount);

        }
        //根据消息时间降序排序
        Collections.sort(name, new Comparator<ChatGroupListBean>() {
            @Override
            public int compare(ChatGroupListBean o1, ChatGroupListBean o2) {
                return o2.getMsgTime().compareTo(o1.getMsgTime());
            }
        });
        // mSortList was emptied by onSuccess, so after this call it holds only this load's
        // unpinned groups.
        mSortList.addAll(name);
    }

}
