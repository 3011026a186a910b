/*
 * Shows one user's profile: nickname, masked phone, first bound car number, avatar, and, when that
 * user is someone else, friendship controls and a list of groups the user has joined. The user id
 * arrives as the "BUNDLE_ID" extra. initUI calls getUserInfo, and its success calls
 * queryFriendList, which scans the current user's friends for that id. The match is kept in
 * mFriendInfo, and that field decides whether note editing, messaging and following work or
 * whether adding a friend is offered. The follow limit and count come from queryFollowFriendListZH
 * into limit and current, and the follow checkbox reads them. A successful addFriend re-runs the
 * friend, follow and, for QR-code entry, group queries so the page switches to its friend state.
 */
package com.zenvotec.kaizhenhaophone.chat.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.model.Conversation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshGroupSet;
import com.zenvotec.kaizhenhaophone.bean.event.SetChatOilEvent;
import com.zenvotec.kaizhenhaophone.bean.event.TaskEvent;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendMemberActivity;
import com.zenvotec.kaizhenhaophone.chat.ReportComplaintsActivity;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendBean;
import com.zenvotec.kaizhenhaophone.chat.bean.CompanyGroupBean;
import com.zenvotec.kaizhenhaophone.chat.bean.FollowFriendBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChatPersonInfoActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_nick_name)
    TextView mNickName;
    @BindView(R.id.tv_car_no)
    TextView mCarNo;
    @BindView(R.id.tv_account)
    TextView mAccount;
    @BindView(R.id.rlvGroup)
    RecyclerView mRlvGroup;
    @BindView(R.id.tv_note_name)
    TextView mNoteName;
    @BindView(R.id.llyt_notename)
    RelativeLayout mLlytNotename;
    @BindView(R.id.tv_send_msg)
    TextView mSendMsg;
    @BindView(R.id.tv_add_friend)
    TextView mAddFriend;
    @BindView(R.id.v_line)
    View mVLine;

    /**
     * Lets onResume skip the friend-list query on the first resume, because getUserInfo already
     * runs it once user info arrives; later resumes refetch it.
     */
    private boolean mIsFirst = true;
    private CompanyGroupAdapter mCompanyGroupAdapter;

    /**
     * Backing list handed to CompanyGroupAdapter; queryUserJoinedGroup refills it in place with
     * clear and addAll instead of replacing it, so the adapter keeps showing the same list object.
     */
    private List<CompanyGroupBean> mGroupList;
    @BindView(R.id.llyt_report)
    LinearLayout mLlytReport;
    @BindView(R.id.ck_follow_check)
    CheckBox mCkFollow;

    /**
     * The current user's friends from queryFriendList; passed on to ChatFriendMemberActivity when
     * starting a message.
     */
    private List<ChatFriendBean> mFriendList;
    /**
     * Id of the profiled user from the "BUNDLE_ID" extra, 0 when the extra is absent; compared
     * with the logged-in uid to tell one's own profile from someone else's.
     */
    private int mFriendUid;
    private UserInfo mFriendUserInfo;
    /**
     * The friend-list entry whose friendId equals mFriendUid; null means the profiled user is not
     * a friend, which blocks note editing and following.
     */
    private ChatFriendBean mFriendInfo;
    /**
     * True when opened from a QR code: note and report rows are hidden and the group list is only
     * loaded after a successful addFriend.
     */
    private boolean fromQrcode = false;
    /**
     * Maximum number of followed friends and the current count, both from queryFollowFriendListZH;
     * they stay 0 until that call succeeds.
     */
    private int limit = 0;
    private int current = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_person_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mFriendList = new ArrayList<>();
        mFriendUid = getIntent().getIntExtra("BUNDLE_ID", 0);
        fromQrcode = getIntent().getBooleanExtra("fromQrcode", false);
        mGroupList = new ArrayList<>();
        // The group list and the follow counts are only fetched for someone else's profile, and
        // the group list is also skipped for QR-code entry until a friend is added.
        int self = Integer.parseInt(AppSpUtil.getUid());
        if (self != mFriendUid && !fromQrcode) {
            queryUserJoinedGroup();
        }
        if (self != mFriendUid) {
            queryFollowFriendListZH();
        }
    }

    @Override
    protected String getHeaderTitle() {
        return "个人资料";
    }

    @Override
    protected void initUI() {

        // Runs before the profile loads so that one's own profile never shows friend actions, the
        // group list or the follow row.
        hideMine();

        // Starts the load chain: user info first, then the friend list inside its success
        // callback.
        getUserInfo(mFriendUid);

        if (fromQrcode) {
            mVLine.setVisibility(View.GONE);
            mLlytNotename.setVisibility(View.GONE);
            mLlytReport.setVisibility(View.GONE);
        }

        mCompanyGroupAdapter = new CompanyGroupAdapter(this, R.layout.item_friend_group, mGroupList);
        // A grid with a span count of one in vertical orientation lays the groups out as a plain
        // single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);

        mRlvGroup.setLayoutManager(layoutManager);
        mRlvGroup.setAdapter(mCompanyGroupAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // After the first resume, each return to this screen, for example from editing the note
        // name, refetches friends so the note text and follow state refresh.
        if (!mIsFirst) {
            queryFriendList();
        }

        if (mIsFirst) {
            mIsFirst = false;
        }

    }

    @OnClick({R.id.button_left, R.id.llyt_notename, R.id.tv_send_msg, R.id.tv_add_friend, R.id.llyt_report, R.id.ck_follow_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.llyt_notename:
                // Editing the note needs the friend record's name and friendId, so it is refused
                // until the user is a friend.
                if (mFriendInfo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("noteName", mFriendInfo.getName());
                    intent.putExtra("friendId", mFriendInfo.getFriendId());
                    intent.setClass(ChatPersonInfoActivity.this, ChatPersonNoteActivity.class);
                    startActivity(intent);
                } else {
                    showToast("请选添加好友");
                }
                break;
            case R.id.tv_send_msg:
                //发消息
                Intent intent = new Intent();
                // queryFriendList makes this button visible only when it has found mFriendInfo,
                // whose wildfire id becomes the target of a single chat Conversation.
                intent.putExtra("FriendInfo", mFriendInfo);
                intent.putExtra("FriendList", (Serializable) mFriendList);
                Conversation conversation = new Conversation(Conversation.ConversationType.Single, mFriendInfo.getWfFriendId(), 0);
                intent.putExtra("Conversation", conversation);
                intent.setClass(ChatPersonInfoActivity.this, ChatFriendMemberActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_add_friend:
                if (mFriendUserInfo != null) {
                    // The profiled user's phone number is sent as the target account of the friend
                    // request.
                    addFriend(mFriendUserInfo.getPhone());
                }
                break;
            case R.id.llyt_report:
                if (mFriendUserInfo != null) {
                    //举报投诉
                    Intent llytReportIntent = new Intent();
                    llytReportIntent.putExtra("uid", mFriendUid);
                    llytReportIntent.putExtra("headurl", mFriendUserInfo.getProfile());
                    llytReportIntent.putExtra("name", mFriendUserInfo.getNickName());
                    llytReportIntent.setClass(ChatPersonInfoActivity.this, ReportComplaintsActivity.class);
                    startActivity(llytReportIntent);
                }
                break;
            case R.id.ck_follow_check:
                if (mFriendInfo != null) {
                    // The checkbox has already toggled when this runs, so isChecked is the
                    // requested state. Checking is refused only when the count equals the limit,
                    // e.g. limit 5 and current 5 shows the toast and unticks; unchecking always
                    // passes to the server.
                    if (current == limit && mCkFollow.isChecked()) {
                        showToast("最多只能设置" + limit + "位特别关注好友,当前已关注" + current + "位");
                        mCkFollow.setChecked(false);
                        return;
                    }
                    // Sends 1 to follow or 0 to unfollow, with the friend id as a string.
                    setFriendFollow(mCkFollow.isChecked() ? 1 : 0, mFriendInfo.getFriendId() + "");
                } else {
                    mCkFollow.setChecked(false);
                    showToast("请先添加好友");
                }

                break;
            default:
                break;
        }
    }


    private void setFriendFollow(int follow, String friendId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", AppSpUtil.getUid());
        map.put("friendId", friendId);
        map.put("isFollow", follow);
        addDisposable(ApiManager.getApiService().setFriendFollow(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                showComplete();
            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                // Undoes the optimistic toggle on failure: a failed follow (1) unticks the box, a
                // failed unfollow (0) ticks it again.
                mCkFollow.setChecked(follow != 1);
                // The message is toasted only when CommonUtil.isNullString returns it with a
                // nonzero length.
                if (CommonUtil.isNullString(errMsg).length() > 0) {
                    showToast(errMsg);
                }
                showComplete();
            }
        });
    }

    private void queryFriendList() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", 0);
        addDisposable(ApiManager.getApiService().queryFriendListZH(map), new BaseObserver<BaseBean<List<ChatFriendBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatFriendBean>> response) {
                showComplete();
                if (response.data != null) {
                    // The whole list is replaced, then scanned linearly; the first entry with a
                    // matching friendId wins and sets the checkbox from isFollow == 1.
                    mFriendList = response.data;
                    if (mFriendList != null && mFriendList.size() > 0) {
                        for (int i = 0; i < mFriendList.size(); i++) {
                            if (mFriendUid == mFriendList.get(i).getFriendId()) {
                                mFriendInfo = mFriendList.get(i);
                                mCkFollow.setChecked(mFriendInfo.getIsFollow() == 1);
                                break;
                            }
                        }
                    }
                }
                try {
                    // Own profile keeps the buttons hideMine chose; the try block swallows a
                    // non-numeric stored uid instead of letting it escape the callback.
                    if (Integer.parseInt(AppSpUtil.getUid()) != mFriendUid) {
                        if (mFriendInfo != null) {
                            showNoteName(mFriendInfo.getName());
                            mSendMsg.setVisibility(View.VISIBLE);
                            mAddFriend.setVisibility(View.GONE);
                        } else {
                            // Not a friend: the note is cleared, the message button is hidden and
                            // the add-friend button is shown.
                            showNoteName("");
                            mSendMsg.setVisibility(View.GONE);
                            mAddFriend.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (Exception e) {

                }


            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                showComplete();
                showToast(errMsg);
            }
        });
    }

    private void showNoteName(String name) {
        // A null name is turned into an empty string so the note field is cleared rather than
        // given null.
        if (name == null) {
            name = "";
        }
        mNoteName.setText(name);
    }

    /**
     * <p>添加好友</p>
     */
    private void addFriend(String targetId) {
        showLoading("正在提交...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", AppSpUtil.getUid());
        // The request pairs the current user's uid and account with the target's account, here the
        // phone number.
        map.put("account", AppSpUtil.getUserName());
        map.put("targetAccount", targetId);
        addDisposable(ApiManager.getApiService().addFriendZH(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                showComplete();
                // rc == 1 means added. A TaskEvent is posted, then friends are refetched (which
                // flips to the message button), follow counts are reloaded, and for QR-code entry
                // the group list that initData skipped is loaded now.
                if (response.rc == 1) {
                    EventBus.getDefault().post(new TaskEvent());
                    queryFriendList();
                    queryFollowFriendListZH();
                    if (fromQrcode) {
                        queryUserJoinedGroup();
                    }
                } else {
                    showToast("添加失败");
                }
            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                showComplete();
                showToast(errMsg);
            }
        });
    }

    private void getUserInfo(int uid) {
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("uid", uid);
        addDisposable(ApiManager.getApiService().userInfo(mapParams), new BaseObserver<BaseBean<UserInfo>>() {
            @Override
            public void onSuccess(BaseBean<UserInfo> response) {
                showComplete();
                if (response.data != null) {
                    mFriendUserInfo = response.data;
                    if (mFriendUserInfo.getNickName() == null) {
                        mFriendUserInfo.setNickName("");
                    }
                    mNickName.setText(mFriendUserInfo.getNickName());
                    if (mFriendUserInfo.getNickName() == null) {
                        mFriendUserInfo.setNickName("");
                    }
                    mNickName.setText(mFriendUserInfo.getNickName());
                    // Only the first bound car is shown; an empty car number leaves the field's
                    // existing text.
                    if (mFriendUserInfo.getBindCarList() != null && mFriendUserInfo.getBindCarList().size() > 0) {
                        UserInfo.BindCar bindCar = mFriendUserInfo.getBindCarList().get(0);
                        if (bindCar != null) {
                            if (!TextUtils.isEmpty(bindCar.getCarNum())) {
                                mCarNo.setText(bindCar.getCarNum());
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(mFriendUserInfo.getPhone())) {
                        String account = "";
                        // An 11-character phone keeps its first 3 and last 4 characters, e.g.
                        // 12345678901 becomes 123****8901.
                        if (mFriendUserInfo.getPhone().length() == 11) {
                            account = mFriendUserInfo.getPhone();
                            // mask by position so earlier repeats of the same digits stay untouched
                            account = account.substring(0, 3) + "****" + account.substring(7);
                        } else if (mFriendUserInfo.getPhone().length() > 5) {
                            // Lengths 6 to 10 keep only the first three characters plus four
                            // stars, e.g. "1234567" becomes "123****"; lengths 1 to 5 leave
                            // account empty, so the field is cleared.
                            account = mFriendUserInfo.getPhone();
                            account = account.substring(0, 3) + "****";
                        }
                        mAccount.setText(account);
                    }
                    if (!TextUtils.isEmpty(mFriendUserInfo.getProfile())) {
                        ImageLoader.LoadCircleImageForMine(ChatPersonInfoActivity.this, mFriendUserInfo.getProfile(), mIvHead);
                    }
                    // Chained here, so the friend list is loaded only after user info succeeds; a
                    // null data or a failure never reaches it from this path.
                    queryFriendList();
                }
            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                showComplete();
                showToast(errMsg);
            }
        });

    }

    /**
     * <p>控制自己信息</p>
     */
    private void hideMine() {
        try {
            // For one's own profile every friend, report, group and follow view is hidden; if the
            // stored uid is not numeric the exception is swallowed and nothing is hidden.
            if (Integer.parseInt(AppSpUtil.getUid()) == mFriendUid) {
                findViewById(R.id.llyt_notename).setVisibility(View.GONE);
                findViewById(R.id.llyt_report).setVisibility(View.GONE);
                findViewById(R.id.tv_send_msg).setVisibility(View.GONE);
                findViewById(R.id.tv_add_friend).setVisibility(View.GONE);
                findViewById(R.id.rlvGroup).setVisibility(View.GONE);
                findViewById(R.id.tv_group_title).setVisibility(View.GONE);
                findViewById(R.id.lly_follow).setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    /**
     * description: 获取已关注好友数
     */
    private void queryFollowFriendListZH() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().queryFollowFriendListZH(map), new BaseObserver<BaseBean<FollowFriendBean>>() {
            @Override
            public void onSuccess(BaseBean<FollowFriendBean> bean) {
                showComplete();
                if (bean.data != null) {
                    // current is reset to 0 and then set to the returned friend list's size, so a
                    // null or empty list counts as 0 followed friends.
                    limit = bean.data.getLimit();
                    current = 0;
                    if (bean.data.getFriendList() != null && bean.data.getFriendList().size() > 0) {
                        current = bean.data.getFriendList().size();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                if (CommonUtil.isNullString(errMsg).length() > 0) {
                    showToast(errMsg);
                }
                showComplete();
            }
        });
    }

    /**
     * Renders one group row: name, member count, combined avatar, optional notice, a join button
     * whose state comes from joinState and fullness, and an activity badge.
     */
    class CompanyGroupAdapter extends BaseQuickAdapter<CompanyGroupBean, BaseViewHolder> {
        private Context mContext;

        public CompanyGroupAdapter(Context context, int layoutResId, List data) {
            super(layoutResId, data);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final CompanyGroupBean item) {
            TextView tvName = helper.getView(R.id.tv_name);
            ImageView ivHead = helper.getView(R.id.iv_head);
            TextView tvNotice = helper.getView(R.id.tv_notice);
            TextView tvAdd = helper.getView(R.id.tv_add);
            TextView tvNum = helper.getView(R.id.tv_num);
            TextView tvActive = helper.getView(R.id.tv_active);
            if (item.getGroupName() != null) {
                tvName.setText(item.getGroupName());
            }
            // Shows the count as "[count/maxCount]", e.g. "[12/50]".
            tvNum.setText("[" + item.getCount() + "/" + item.getMaxCount() + "]");
            setGroupHead(item, ivHead);
            if (!TextUtils.isEmpty(item.getNotice())) {
                tvNotice.setVisibility(View.VISIBLE);
                tvNotice.setText(item.getNotice());
            } else {
                tvNotice.setVisibility(View.GONE);
            }

            //加入状态
            if (item.getJoinState() == 1) {
                tvAdd.setText("已加");
                tvAdd.setTextColor(mContext.getResources().getColor(R.color.text_color));
                tvAdd.setBackground(mContext.getDrawable(R.drawable.shape_corner_gray));
                tvAdd.setOnClickListener(null);
            } else {
                //判断是否满
                if (item.getCount() == item.getMaxCount()) {
                    tvAdd.setText("已满");
                    tvAdd.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvAdd.setBackground(mContext.getDrawable(R.drawable.shape_red));
                    tvAdd.setOnClickListener(null);
                } else {
                    tvAdd.setText("加入");
                    tvAdd.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvAdd.setBackground(mContext.getDrawable(R.drawable.shape_bg_green3));
                    tvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //加入群组
                            joinCompanyGroup(item.getGroupID());
                        }
                    });
                }
            }

            //活跃度, 1=非常活跃，2=活跃，3=潜水
            if (item.getActive() == 1) {
                tvActive.setText("非常活跃");
                tvActive.setBackground(mContext.getDrawable(R.drawable.shape_red));
            } else if (item.getActive() == 2) {
                tvActive.setText("活跃");
                tvActive.setBackground(mContext.getDrawable(R.drawable.shape_orange));
            } else if (item.getActive() == 3) {
                tvActive.setText("潜水");
                tvActive.setBackground(mContext.getDrawable(R.drawable.shape_bg_green3));
            }
        }

        private void setGroupHead(CompanyGroupBean item, ImageView ivHead) {
            //设置头像
            List<String> headIcoLlist = item.getHeadIcoLlist();
            int totalCount = item.getCount();
            // Server icons come first, each prefixed with the server address; a null icon list
            // counts as zero icons.
            int headCount = headIcoLlist != null ? headIcoLlist.size() : 0;
            List<String> icoList = new ArrayList<>();

            for (int t = 0; t < headCount; t++) {
                icoList.add(AppSpUtil.getServerAddress() + headIcoLlist.get(t));
            }

            int defHeadCount = 0;
            // Placeholder count: count 4 with 2 icons gives 2 placeholders (4 tiles); count 12
            // with 5 icons gives 4 (9 tiles); count 3 with 5 icons also tops up to 9. With more
            // than 9 icons the result is negative and the loop adds none.
            if (totalCount >= 9 || totalCount < headCount) {
                defHeadCount = 9 - headCount;
            } else {
                defHeadCount = totalCount - headCount;
            }

            for (int t = 0; t < defHeadCount; t++) {
                icoList.add(AppSpUtil.getServerAddress() + "/statics/image/mob_head.png");
            }

            String[] imageUrls = icoList.toArray(new String[icoList.size()]);

            // CombineBitmap draws all URLs as one tiled image in a WeChat-style grid, 70 in size
            // with a gap of 1, into the row's avatar view.
            CombineBitmap.init(mContext)
                    .setLayoutManager(new WechatLayoutManager())
                    .setSize(70)
                    .setGap(1)
                    .setUrls(imageUrls)
                    .setImageView(ivHead)
                    .build();
        }
    }

    /**
     * <p>查询当前用户是否加入群组</p>
     */
    private void queryUserJoinedGroup() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("userid", mFriendUid);
        addDisposable(ApiManager.getApiService().queryUserJoinedGroup(params), new BaseObserver<BaseBean<List<CompanyGroupBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<CompanyGroupBean>> response) {
                // Groups are split by joinState == 1, each part is sorted by CompanyGroupBean's
                // natural ordering, and not-joined groups are listed before joined ones.
                if (response.data != null && response.data.size() > 0) {
                    List<CompanyGroupBean> noJoinedGroupBeans = new ArrayList<>();
                    List<CompanyGroupBean> joinedGroupBeans = new ArrayList<>();
                    for (CompanyGroupBean groupBean : response.data) {
                        if (groupBean.getJoinState() == 1) {
                            joinedGroupBeans.add(groupBean);
                        } else {
                            noJoinedGroupBeans.add(groupBean);
                        }
                    }
                    //升续排序
                    Collections.sort(joinedGroupBeans);
                    Collections.sort(noJoinedGroupBeans);
                    mGroupList.clear();
                    mGroupList.addAll(noJoinedGroupBeans);
                    mGroupList.addAll(joinedGroupBeans);
                } else {
                    // An empty or null result shows the empty state and leaves mGroupList
                    // unchanged.
                    showEmpty();
                }
                showComplete();
                mCompanyGroupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                showComplete();
                mCompanyGroupAdapter.notifyDataSetChanged();
                showToast(errMsg);
                showEmpty();
            }
        });
    }

    private void joinCompanyGroup(int groupID) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", groupID);
        addDisposable(ApiManager.getApiService().joinCompanyGroup(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                showComplete();
                if (response.rc == 1) {
                    ToastUtil.showToast("加入成功");
                    // Marks the local item as joined so the row redraws as joined without querying
                    // the server again.
                    for (CompanyGroupBean groupBean : mGroupList) {
                        if (groupID == groupBean.getGroupID()) {
                            groupBean.setJoinState(1);
                            break;
                        }
                    }
                    mCompanyGroupAdapter.notifyDataSetChanged();
                    //是否要把当前群设为当前加油群
                    UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
                    int role = -1;
                    if (userInfo != null) {
                        role = userInfo.getRole();
                    }
                    boolean isEmpty = AppSpUtil.getChatGroupEmpty();

                    // Only a role-1 user for whom AppSpUtil.getChatGroupEmpty returns true has the
                    // joined group set as the current channel.
                    if (isEmpty && (role == 1)) {
                        setCurrentChannel(groupID);
                    }

                }
            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                showComplete();
                ToastUtil.showToast(errMsg);
            }
        });
    }

    /**
     * 加载加油群组
     */
    private void setOilChatGroup(long channelID) {
        showLoading();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", channelID);
        addDisposable(ApiManager.getApiService().setChatGroupZH(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // On success a SetChatOilEvent of type 2 is posted so other EventBus subscribers
                // can react to the new group.
                SetChatOilEvent oilEvent = new SetChatOilEvent();
                oilEvent.setType(2);
                EventBus.getDefault().post(oilEvent);
            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                showComplete();
                showToast(errMsg);
            }
        });

    }

    /**
     * 设置当前频道
     */
    private void setCurrentChannel(long channelID) {
        showLoading();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", AppSpUtil.getUid());
        // Sets the channel with type 2 and the given id as the user's current channel.
        map.put("type", 2);
        map.put("channelId", channelID);
        addDisposable(ApiManager.getApiService().setCurrentChannel(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                showComplete();
                // A RefreshGroupSet with currentChannel 1 is posted so subscribers refresh their
                // group settings.
                RefreshGroupSet refreshEvent = new RefreshGroupSet();
                refreshEvent.setCurrentChannel(1);
                EventBus.getDefault().post(refreshEvent);

            }

            @Override
            public void onFailure(String errMsg, ErrorType errorType) {
                showComplete();

                showToast(errMsg);
            }
        });

    }
}
