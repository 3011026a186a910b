/*
 * Lets the user pick people from an alphabetically sorted, searchable list and then remove them
 * from a group, add them to it, or hand group ownership to one of them, depending on the integer
 * FormType intent extra. In mode 4 the candidates are friends fetched from the server; otherwise
 * they come from the serialized DnGroupMember extra with owners filtered out. mGroupAllMemberList
 * keeps the full candidate set while mGroupMemberList is the filtered view the adapter shows, so
 * the search box, side bar and clicks all read or rewrite that shared view. appendData turns the
 * checked entries into a uid string and an account list, which the commit button, the delete
 * request and the add request then use.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.event.ManageGroupEvent;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.adapter.ManagerMemberAdapter;
import com.zenvotec.kaizhenhaophone.ui.dialog.CommonDialog;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ManagerMemberActivity extends BaseActivity {
    EditText mEtName;
    TextView mTvCommit;
    ListView mRlvGroup;
    SideBar mSideBar;
    /**
     * Visible list; the adapter receives this same instance in initUI, so it is always cleared and
     * refilled in place rather than replaced.
     */
    private List<ChatGroupMemberBean> mGroupMemberList;//群成员
    /**
     * Full candidate list, never narrowed by search; check state is copied here so selections
     * survive filtering and are what appendData counts.
     */
    private List<ChatGroupMemberBean> mGroupAllMemberList;//群成员
    /**
     * Raw members from the intent, owners included; only read in initData.
     */
    private List<ChatGroupMemberBean> mDnGroupMemberList;//群成员
    /**
     * Any value other than 1 or 4 makes a row click open the ownership-transfer dialog.
     */
    private int mFromType;//1是删除群成员，2是选择新频道管理员，4是添加频道成员
    private long mGroupID;
    /**
     * Checked uids, each followed by ';', e.g. uids 7 and 12 give "7;12;"; an empty string means
     * nothing is checked, which onViewClicked rejects.
     */
    private String mUserIDs;
    private ManagerMemberAdapter mManagerMemberAdapter;
    private String mWfGroupId;//网方群标识
    /**
     * Accounts of the checked entries, in the same order as the uids in mUserIDs; rebuilt by
     * appendData and sent with delete requests.
     */
    private ArrayList<String> mWfGroupIdArr;//网方人员标识

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manager_member;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The lists are created before any early return, so the adapter and listeners always have
        // non-null lists even when the intent carries no members.
        mGroupMemberList = new ArrayList<>();
        mGroupAllMemberList = new ArrayList<>();
        mWfGroupIdArr = new ArrayList<>();
        mUserIDs = "";

        mFromType = getIntent().getIntExtra("FormType", 0);
        // GroupID is read as an int extra and widened to long.
        mGroupID = getIntent().getIntExtra("GroupID", 0);
        mWfGroupId = getIntent().getStringExtra("WfGroupId");
        if (mFromType != 4) {
            mDnGroupMemberList = (List<ChatGroupMemberBean>) getIntent()
                    .getSerializableExtra("DnGroupMember");
            // Without supplied members both lists stay empty and the screen shows no rows.
            if (mGroupMemberList == null || mDnGroupMemberList == null || mDnGroupMemberList.isEmpty()) {
                return;
            }
            for (ChatGroupMemberBean chatGroupMemberBean : mDnGroupMemberList) {
                // Owners are left out so they can never be checked for removal or picked for
                // transfer.
                if (chatGroupMemberBean.getIsOwner() != 1) {
                    mGroupMemberList.add(chatGroupMemberBean);
                }
            }
            // Sorting by first letter is what lets the side bar jump to the first entry for a
            // tapped letter.
            Collections.sort(mGroupMemberList, new Comparator<ChatGroupMemberBean>() {
                @Override
                public int compare(ChatGroupMemberBean tmpGroupMemberBean1,
                                   ChatGroupMemberBean tmpGroupMemberBean2) {
                    return tmpGroupMemberBean1.getFirstLetter().compareTo(tmpGroupMemberBean2.getFirstLetter());
                }
            });
            // The full list receives the same bean objects in the same sorted order as the visible
            // one.
            mGroupAllMemberList.addAll(mGroupMemberList);
        } else {
            // Friends arrive asynchronously; until then both lists are empty.
            queryFriendList();
        }
    }

    @Override
    protected void initUI() {
        mManagerMemberAdapter = new ManagerMemberAdapter(this, mGroupMemberList,mFromType);
        mRlvGroup.setAdapter(mManagerMemberAdapter);

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The visible list is rebuilt from the full list on every edit, e.g. typing "an"
                // keeps only non-owner entries whose name contains "an" (case-sensitive), and
                // clearing the box restores every non-owner.
                mGroupMemberList.clear();
                String tmpName = s.toString();

                if (!TextUtils.isEmpty(tmpName)) {
                    for (ChatGroupMemberBean groupMemBean : mGroupAllMemberList) {
                        if (groupMemBean.getIsOwner() == 1) {
                            continue;
                        }
                        // Entries without a name can never match a search.
                        if (TextUtils.isEmpty(groupMemBean.getName())) {
                            continue;
                        }
                        if (groupMemBean.getName().contains(tmpName)) {
                            mGroupMemberList.add(groupMemBean);
                        }
                    }
                } else {
                    if (mGroupAllMemberList == null || mGroupAllMemberList.isEmpty()) {
                    }else {
                        for (ChatGroupMemberBean groupMemBean : mGroupAllMemberList) {
                            if (groupMemBean.getIsOwner() == 1) {
                                continue;
                            }
                            mGroupMemberList.add(groupMemBean);
                        }
                    }
                }
                mManagerMemberAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        mSideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Scans the visible list in its sort order and scrolls to the first entry whose
                // first letter equals the tapped letter, ignoring case; with no match the scroll
                // position is unchanged.
                for (int i = 0; i < mGroupMemberList.size(); i++) {
                    ChatGroupMemberBean groupMember = mGroupMemberList.get(i);
                    if (selectStr.equalsIgnoreCase(groupMember.getFirstLetter())) {
                        mRlvGroup.setSelection(i);
                        return;
                    }
                }
            }
        });

        mRlvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mManagerMemberAdapter.setSelectPosition(position);
                mManagerMemberAdapter.notifyDataSetChanged();

                // position indexes the visible list, which is the adapter's own data.
                final ChatGroupMemberBean chatGroupMemberBean = mGroupMemberList.get(position);
                if (chatGroupMemberBean == null){
                    return;
                }

                // Delete and add modes toggle a check on the tapped row instead of acting
                // immediately.
                if (mFromType == 1 || mFromType == 4){
                    if (chatGroupMemberBean.isCheck()){
                        chatGroupMemberBean.setCheck(false);
                    }else {
                        chatGroupMemberBean.setCheck(true);
                    }
                    // Copies the new check state to the first full-list entry with the same uid,
                    // since appendData reads only the full list.
                    for (ChatGroupMemberBean groupMemberBean : mGroupAllMemberList) {
                        if (chatGroupMemberBean.getUid() == groupMemberBean.getUid()) {
                            groupMemberBean.setCheck(chatGroupMemberBean.isCheck());
                            break;
                        }
                    }
                    // The uid string, account list and commit button are recomputed after every
                    // toggle.
                    appendData();
                    mManagerMemberAdapter.notifyDataSetChanged();
                    return;
                }

                // Remaining modes confirm first; transferGroupOwnerMember runs only on the confirm
                // button.
                CommonDialog commonDialog = new CommonDialog(ManagerMemberActivity.this);
                commonDialog.initDialog(new CommonDialog.ConfirmListener() {
                    @Override
                    public void onClick() {
                        transferGroupOwnerMember(chatGroupMemberBean);
                    }
                });
                commonDialog.setDialogTitle("确定选择" + chatGroupMemberBean.getName() + "为新频道管理员，你将自动放弃频道管理员身份。");
                commonDialog.setConfirmBtnText("确定");
                commonDialog.setCancelBtnText("取消");
                commonDialog.show();
            }
        });
    }

    @Override
    protected String getHeaderTitle() {
        // The delete-mode count is the size of the full list, so it covers all non-owner members
        // whatever the search shows.
        return mFromType == 1 ? "删除频道成员" + "(" + mGroupAllMemberList.size() + ")" :
                mFromType == 4 ?  "选择频道成员" : "选择新频道管理员";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Reached through the commit button click wired in the view binding; nothing is sent until at
     * least one entry is checked.
     */
    public void onViewClicked() {
        if (TextUtils.isEmpty(mUserIDs)) {
            if (mFromType == 1){
                ToastUtil.showToast("请选择频道成员");
            }else {
                ToastUtil.showToast("请选择联系人");
            }
            return;
        }

        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                // Mode 1 deletes; any other mode sends an add request with the same uid string.
                if (mFromType == 1){
                    deleteMember(mGroupID,mUserIDs);
                }else {
                    addMember(mGroupID, mUserIDs);
                }
            }
        });
        commonDialog.setDialogTitle(mFromType == 1 ? "确定删除？" : "确定添加？");
        commonDialog.setConfirmBtnText("确定");
        commonDialog.setCancelBtnText("取消");
        commonDialog.show();
    }

    private void appendData() {
        // Rebuilt from scratch by walking the full list, so checked entries hidden by the current
        // search still count.
        mWfGroupIdArr.clear();
        mUserIDs = "";
        List<ChatGroupMemberBean> groupMemberBeans = new ArrayList<>();

        int tmp = 0;
        if (!mGroupAllMemberList.isEmpty())
            for (ChatGroupMemberBean groupMemBean : mGroupAllMemberList) {//拼接ID
                if (groupMemBean != null && groupMemBean.isCheck()) {
                    tmp++;
                    // Each checked uid gets a trailing ';', e.g. checking uids 3 then 5 in list
                    // order gives "3;5;".
                    mUserIDs += groupMemBean.getUid() + ";";
                    groupMemberBeans.add(groupMemBean);
                    mWfGroupIdArr.add(groupMemBean.getAccount());
                }
            }

        // With nothing checked the commit button is hidden; otherwise modes 1 and 4 show it with
        // the count, e.g. three checks give a label ending "(3)", and other modes leave it
        // unchanged.
        if (tmp == 0) {
            mTvCommit.setVisibility(View.GONE);
        } else {
            if (mFromType == 1) {
                mTvCommit.setVisibility(View.VISIBLE);
                mTvCommit.setTextColor(getResources().getColor(R.color.md_red_700));
                mTvCommit.setText("确认移除所选人员" + "(" + tmp + ")");
            } else if (mFromType == 4){
                mTvCommit.setVisibility(View.VISIBLE);
                mTvCommit.setText("确认添加" + "(" + tmp + ")");
            }
        }
    }

    /**
     * 移除群用户
     *
     * @param groupID    群id
     * @param deleteUids 用户的id
     */
    private void deleteMember(long groupID, String deleteUids) {
        showLoading();
        // Sends the ';'-joined uid string together with the matching account list from appendData,
        // plus the current user's uid and login name.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", groupID);
        map.put("userIds", deleteUids);
        map.put("accounts", mWfGroupIdArr);//网方人员标识
        map.put("wfGroupId", mWfGroupId);//网方群标识
        map.put("loginAccount", AppSpUtil.getUserName());

        addDisposable(ApiManager.getApiService().delGroupMemberZH(map),
                new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        showComplete();
                        showToast("删除成功");

                        ManageGroupEvent manageGroupEvent = new ManageGroupEvent();
                        manageGroupEvent.setType(5);
                        // A ManageGroupEvent of type 5 is posted before the screen closes with
                        // RESULT_OK.
                        EventBus.getDefault().post(manageGroupEvent);

                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg, ErrorType errorType) {
                        // On failure the screen stays open with its selections, so the user can
                        // retry.
                        showComplete();
                        showToast(msg);
                    }
                });
    }

    /**
     * 转让群主
     *
     * @param memBean 转让对象
     */
    private void transferGroupOwnerMember(final ChatGroupMemberBean memBean) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        // Only the single chosen member's uid and account are sent, along with the current user's
        // uid and login name.
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", mGroupID);
        map.put("toUserId", memBean.getUid());

        map.put("wfGroupId", mWfGroupId);//网方群标识
        map.put("toAccount", memBean.getAccount());//网方人员标识
        map.put("loginAccount", AppSpUtil.getUserName());

        addDisposable(ApiManager.getApiService().transferGroupOwnerZH(map),
                new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        // The toast and the type 4 event carrying the new owner's account happen
                        // only in mode 2; setting the result and finishing happen in every mode
                        // that reaches here.
                        if (mFromType == 2){
                            showToast("转让成功");

                            ManageGroupEvent manageGroupEvent = new ManageGroupEvent();
                            manageGroupEvent.setType(4);
                            manageGroupEvent.setValue(memBean.getAccount());
                            EventBus.getDefault().post(manageGroupEvent);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(String msg, ErrorType errorType) {
                        // On failure the screen stays open so another member can be chosen.
                        showComplete();
                        showToast(msg);
                    }
                });
    }

    /**
     * 加载好友列表
     */
    private void queryFriendList(){
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", 3);
        addDisposable(ApiManager.getApiService().queryFriendListZH(map),
                new BaseObserver<BaseBean<List<ChatFriendBean>>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ChatFriendBean>> baseBean) {
                        showComplete();
                        // Null data leaves both lists empty.
                        if (baseBean.data != null) {
                            for (ChatFriendBean chatGroupFriendBean : baseBean.data) {
                                // Each friend is wrapped as a member bean so the same adapter,
                                // search and selection code apply; the friend id becomes the uid.
                                ChatGroupMemberBean chatGroupMemberBean = new ChatGroupMemberBean();
                                chatGroupMemberBean.setAccount(chatGroupFriendBean.getAccount());
                                chatGroupMemberBean.setUid(chatGroupFriendBean.getFriendId());
                                chatGroupMemberBean.setImgUrl(chatGroupFriendBean.getImageUrl());
                                // A friend without a name keeps the bean's default name and is
                                // skipped by name searches.
                                if (!TextUtils.isEmpty(chatGroupFriendBean.getName()))
                                    chatGroupMemberBean.setName(chatGroupFriendBean.getName());

                                mGroupMemberList.add(chatGroupMemberBean);
                            }

                            Collections.sort(mGroupMemberList, new Comparator<ChatGroupMemberBean>() {
                                @Override
                                public int compare(ChatGroupMemberBean tmpGroupMemberBean1,
                                                   ChatGroupMemberBean tmpGroupMemberBean2) {
                                    return tmpGroupMemberBean1.getFirstLetter().compareTo(tmpGroupMemberBean2.getFirstLetter());
                                }
                            });
                            // Both lists get the same beans in sorted order; the adapter already
                            // holds mGroupMemberList, so notifying it is enough.
                            mGroupAllMemberList.addAll(mGroupMemberList);
                            mManagerMemberAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String msg, ErrorType errorType) {
                        showToast(msg);
                        showComplete();
                    }
                });
    }

    /**
     * 添加用户
     *
     * @param groupID         群id
     * @param invitedPersonID 被邀请人id
     */
    private void addMember(long groupID, String invitedPersonID) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", groupID);
        // Only the joined uid string is sent; the account list is not part of this request.
        map.put("invitedPersonId", invitedPersonID);
        addDisposable(ApiManager.getApiService().multiplePersonJoinGroupZH(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Success posts the same type 5 event as a delete, then closes with RESULT_OK.
                showComplete();

                ManageGroupEvent manageGroupEvent = new ManageGroupEvent();
                manageGroupEvent.setType(5);
                EventBus.getDefault().post(manageGroupEvent);

                showToast("加入成功！");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }


}
