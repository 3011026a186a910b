/*
 * Runs the settings screen for one chat group, built from the group bean passed in the intent
 * extra "FormChatGroup". initData reads that bean and starts the member request, and initUI wires
 * a five-column grid whose adapter shares the member list that the request later refills. Click
 * handlers open modal dialogs or other screens. The dialogs' text watchers store edited text in
 * the mInput* fields, and their confirm callbacks send it through ApiManager calls that report
 * back with toasts. Several successful requests post a ManageGroupEvent with a numeric type on
 * EventBus and then finish this screen. Member-management screens report back through
 * onActivityResult, which reloads the members or exits the group.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.RefreshChatListEvent;
import com.zenvotec.kaizhenhaophone.bean.TypeBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.ManageGroupEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshGroupSet;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.chat.dialog.ShareCommandDialog;
import com.zenvotec.kaizhenhaophone.chat.friend.ChatPersonInfoActivity;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.CodeActivity;
import com.zenvotec.kaizhenhaophone.ui.dialog.CommonDialog;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.MenuPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.WechatShareManager;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for both share targets of ShareCommandDialog: onUserClick sends the group
 * word to a user inside the app, and onWeChatClick shares a link through the share manager.
 */
public class ManagerGroupActivity extends BaseActivity implements ShareCommandDialog.UserListener, ShareCommandDialog.WeChatListener {


    /**
     * Used for both the add-member and delete-member cells of the grid, so either result reloads
     * the member list in the same way.
     */
    private static final int REQUEST_DELETE_MEMBER = 1001;
    /**
     * Result of the transfer screen opened from the transfer row; onActivityResult then drops
     * local owner status.
     */
    private static final int REQUEST_TRANSFER_GROUP = 1002;
    /**
     * Result of the transfer screen opened from the owner's exit dialog; onActivityResult then
     * calls exitChatGroup so the former owner leaves after handing over.
     */
    private static final int REQUEST_TRANSFER_GROUP_DIALOG = 1003;
    @BindView(R.id.tvGroupName)
    TextView mTvGroupName;
    @BindView(R.id.btnTopGroup)
    Button mBtnTopGroup;
    @BindView(R.id.btnExitGroup)
    Button mBtnExitGroup;
    @BindView(R.id.tvNickName)
    TextView mTvNickName;
    @BindView(R.id.img_switch)
    ImageView imgSwitch;
    @BindView(R.id.tvOnline)
    TextView mTvOnline;
    @BindView(R.id.titleContentText)
    TextView titleContentText;
    @BindView(R.id.rlvGroup)
    RecyclerView mRlvGroup;
    @BindView(R.id.tvChangeGroup)
    TextView mTvChangeGroup;
    @BindView(R.id.tv_ExitGroup)
    TextView mTvExitGroup;
    @BindView(R.id.view_top_line)
    View mViewTopLine;
    @BindView(R.id.view_bottom_line)
    View mViewBottomLine;
    @BindView(R.id.layoutPermission)
    LinearLayout mLayoutPermission;
    @BindView(R.id.layoutGroupName)
    LinearLayout mLayoutGroupName;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.tv_pttNum)
    TextView mTvPttNum;
    @BindView(R.id.ptt_num_layout)
    RelativeLayout pttNumLayout;
    @BindView(R.id.ptt_num_line)
    View pttNumLine;
    @BindView(R.id.tv_shareCommand)
    TextView mTvShareCommand;
    @BindView(R.id.line_command)
    View mLineCommand;
    @BindView(R.id.line_shareCommand)
    View lineShareCommand;
    @BindView(R.id.ll_mute)
    LinearLayout mLlMute;

    /**
     * The cells shown in the grid: at most 15 entries, which may include the synthetic add and
     * delete cells. The adapter holds this same instance, so it must be cleared and refilled,
     * never reassigned.
     */
    private List<ChatGroupMemberBean> mGroupMemberList;
    /**
     * Every member returned by the server, in server order. Member screens receive this list, and
     * the header count and group-code caption are read from it.
     */
    private List<ChatGroupMemberBean> mGroupAllMemberList;

    /**
     * Stays 0 when the intent carries no group bean, and the member request is still sent with
     * that value.
     */
    private int mGroupID;

    private ManagerGroupAdapter mManagerGroupAdapter;
    /**
     * Local copy of the group passed in. Only setIsOwner after a transfer changes it, so values
     * such as the speaker count or switch state can lag behind what the server now holds.
     */
    private ChatGroupListBean mFormChatGroup;

    /**
     * Starts as the passed-in group name, so confirming the name dialog without typing resends
     * that name.
     */
    private String mInputGroupName = "";
    /**
     * Starts as the passed-in nickname. The nickname dialog's watcher puts the stored nickname
     * back whenever the field is emptied.
     */
    private String mInputNickName = "";
    /**
     * Starts empty, so confirming the notice dialog without typing shows the "enter notice" toast
     * even if a notice exists.
     */
    private String mInputGroupNotice = "";
    /**
     * Starts empty, and only the watcher in modifyPttNum fills it.
     */
    private String mInputPttNum = "";
    /**
     * Created lazily on first use and then reused. Its option list is therefore built once, from
     * the speaker limit in the user info at that time.
     */
    private MenuPop mSpeakerNumMenuPop;
    /**
     * Parsed once in initData from the stored user-info JSON. createMenuData reads its speaker
     * limit.
     */
    private UserInfo mUserInfo;

    @Override
    protected String getHeaderTitle() {
        return "设置管理";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manager_group;
    }

    @Override
    protected boolean isUseEventBus() {
        // The @Subscribe handler refreshChatListEvent depends on this screen being registered with
        // EventBus, and returning true requests that from the base activity.
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mGroupMemberList = new ArrayList<>();
        mGroupAllMemberList = new ArrayList<>();
        // Without this extra the bean stays null. Most guarded branches are then skipped, the
        // group ID stays 0 and the input fields keep their empty defaults.
        mFormChatGroup = (ChatGroupListBean) getIntent().getSerializableExtra("FormChatGroup");
        if (mFormChatGroup != null) {
            mGroupID = mFormChatGroup.getGroupID();
            mInputNickName = mFormChatGroup.getNickName();
            mInputGroupName = mFormChatGroup.getGroupName();
        }
        // The request runs asynchronously. Its callback fills mGroupMemberList, which initUI hands
        // to the adapter, so the grid shows members once the response arrives.
        getGroupMember(mGroupID);
        String json = AppSpUtil.getUserInfo();
        // Gives null if nothing usable is stored. createMenuData reads this object when the
        // speaker menu is first opened.
        mUserInfo = GsonUtils.strToJavaBean(json, UserInfo.class);
    }

    @Override
    protected void initUI() {
        mManagerGroupAdapter = new ManagerGroupAdapter(this, R.layout.manager_group_list_item, mGroupMemberList);
        // Five columns, so the 15-cell maximum built by getGroupMember fills exactly three rows.
        GridLayoutManager manager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        mRlvGroup.setLayoutManager(manager);
        mRlvGroup.setAdapter(mManagerGroupAdapter);
        mManagerGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For an owner of a group whose type is not 3, getGroupMember appends an add cell
                // and then a delete cell. The last position is therefore the delete cell. Example:
                // with 5 members, positions 0–4 are people, 5 is add and 6 is delete.
                if (mFormChatGroup != null && mFormChatGroup.getIsOwner() == 1 && mFormChatGroup.getGroupType() != 3 && position == mGroupMemberList.size() - 1) {//删除
                    Intent intent = new Intent(ManagerGroupActivity.this, ManagerMemberActivity.class);
                    intent.putExtra("FormType", 1);
                    intent.putExtra("DnGroupMember", (Serializable) mGroupAllMemberList);
                    intent.putExtra("GroupID", mGroupID);
                    intent.putExtra("WfGroupId", mFormChatGroup.getWfGroupId());
                    startActivityForResult(intent, REQUEST_DELETE_MEMBER);
                } else if (mFormChatGroup != null && mFormChatGroup.getIsOwner() == 1 && mFormChatGroup.getGroupType() != 3 && position == mGroupMemberList.size() - 2) {//添加
                    Intent intent = new Intent(ManagerGroupActivity.this, ManagerMemberActivity.class);
                    intent.putExtra("FormType", 4);
                    intent.putExtra("DnGroupMember", (Serializable) mGroupAllMemberList);
                    intent.putExtra("GroupID", mGroupID);
                    intent.putExtra("WfGroupId", mFormChatGroup.getWfGroupId());
                    startActivityForResult(intent, REQUEST_DELETE_MEMBER);
                } else {
                    // Every other position, and every position for non-owners or type-3 groups, is
                    // a real member, so its uid opens the person-info screen.
                    ChatGroupMemberBean member = mGroupMemberList.get(position);
                    gotoUserInfo(member.getUid());
                }
            }
        });
        if (mFormChatGroup != null) {
            mTvGroupName.setText(mFormChatGroup.getGroupName());
            mTvNickName.setText(mFormChatGroup.getNickName());
            // An empty or null word shows the placeholder text, and the click handler then refuses
            // to open the share dialog.
            if (!TextUtils.isEmpty(mFormChatGroup.getWord())) {
                mTvShareCommand.setText("口令    " + mFormChatGroup.getWord());
            } else {
                mTvShareCommand.setText("无");
            }
            // The switch image only reflects the stored flag here. A value of 1 shows on, and any
            // other value shows off.
            if (mFormChatGroup.getOilChatGroup() == 1) {
                imgSwitch.setImageResource(R.mipmap.icon_swich_on);
            } else {
                imgSwitch.setImageResource(R.mipmap.icon_swich_off);

            }
            if (mFormChatGroup.getNotice() != null) {
                mTvNotice.setText(mFormChatGroup.getNotice());
            }
            // The owner-only permission block and its divider lines stay at their layout default
            // unless the user owns the group.
            if (mFormChatGroup.getIsOwner() == 1) {
                mLayoutPermission.setVisibility(View.VISIBLE);
                mViewTopLine.setVisibility(View.VISIBLE);
                mViewBottomLine.setVisibility(View.VISIBLE);
            }
            // Type-3 groups hide the command lines and the top and exit buttons whether or not the
            // user is owner.
            if (mFormChatGroup.getGroupType() == 3) {
                mLineCommand.setVisibility(View.GONE);
                lineShareCommand.setVisibility(View.GONE);
                mBtnTopGroup.setVisibility(View.GONE);
                mBtnExitGroup.setVisibility(View.GONE);
                mTvExitGroup.setVisibility(View.GONE);
            }

            // The speaker-count row is shown only to the owner, with the current limit taken from
            // the bean.
            if (mFormChatGroup.getIsOwner() != 1) {
                pttNumLayout.setVisibility(View.GONE);
                pttNumLine.setVisibility(View.GONE);
            } else {
                mTvPttNum.setText(mFormChatGroup.getMaxSpeaker() + "");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (data == null) {
                return;
            }
            // The add and delete flows both return here, and the grid is rebuilt from a fresh
            // server list instead of being patched locally.
            if (requestCode == REQUEST_DELETE_MEMBER) {
                getGroupMember(mGroupID);
            } else if (requestCode == REQUEST_TRANSFER_GROUP) {
                // After a transfer this user is no longer owner. The local copy is set to 2 so
                // that later owner checks (==1) fail, the grid is reloaded without the add and
                // delete cells, and the owner-only rows are hidden.
                if (mFormChatGroup != null) {
                    mFormChatGroup.setIsOwner(2);//群主变为群成员
                }
                getGroupMember(mGroupID);
                mLayoutPermission.setVisibility(View.GONE);
                mViewTopLine.setVisibility(View.GONE);
                mViewBottomLine.setVisibility(View.GONE);
            } else if (requestCode == REQUEST_TRANSFER_GROUP_DIALOG) {
                exitChatGroup(mGroupID);
            }
        }
    }

    @OnClick({R.id.img_switch, R.id.layoutGroupCode, R.id.ly_clearRecord, R.id.tvChangeGroup, R.id.btnTopGroup,
            R.id.btnExitGroup, R.id.tv_mute,R.id.tv_ExitGroup, R.id.tvNickName, R.id.tv_notice, R.id.tvShareCommand, R.id.tvGroupName, R.id.tvOnline, R.id.ptt_num_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvNickName:
                modifyGroupNickName();
                break;
            case R.id.img_switch:
                // Only the off state (0) sends a request. setOilChatGroup can only switch the flag
                // on, so tapping while it is on does nothing.
                if (mFormChatGroup.getOilChatGroup() == 0) {
                    setOilChatGroup();
                }
                break;
            case R.id.layoutGroupCode:
                Intent intent = new Intent();
                intent.putExtra("inType", 2);
                intent.putExtra("name", mFormChatGroup.getGroupName() == null ? "" : mFormChatGroup.getGroupName());
                // The caption is the full server member count followed by the suffix, for example
                // 12 members gives "12人". It is not the size of the grid, which is capped at 15.
                intent.putExtra("note", mGroupAllMemberList.size() + "人");
                intent.putExtra("FormChatGroup", mFormChatGroup);
                startActivity(CodeActivity.class, intent);
                break;
            case R.id.ly_clearRecord:
                clickCleanChatRecord();
                break;
            case R.id.tvChangeGroup:
                // Opens the member screen with FormType 2, and the result is handled as
                // REQUEST_TRANSFER_GROUP.
                Intent intent1 = new Intent(this, ManagerMemberActivity.class);
                intent1.putExtra("DnGroupMember", (Serializable) mGroupAllMemberList);
                intent1.putExtra("FormType", 2);
                intent1.putExtra("GroupID", mGroupID);
                intent1.putExtra("WfGroupId", mFormChatGroup.getWfGroupId());
                startActivityForResult(intent1, REQUEST_TRANSFER_GROUP);
                break;
            case R.id.btnTopGroup:
                setTopChatGroup(mGroupID);
                break;
            case R.id.btnExitGroup:
                clickExitGroup();
                break;
            case R.id.tvGroupName:
                modifyGroupName();
                break;
            case R.id.tv_notice:
                modifyGroupNotice();
                break;
            case R.id.tvShareCommand:
                // The dialog only opens when there is a word to share. This screen is passed
                // twice, as both the in-app-user listener and the external-share listener.
                if (!TextUtils.isEmpty(mFormChatGroup.getWord())) {
                    new ShareCommandDialog(this, this, this).show();
                }
                break;
            case R.id.ptt_num_layout:
                showSelectSpeakerNumMenu();
                break;
            case R.id.tvOnline:
                // Passes the whole group bean to the all-members screen inside a Bundle, through
                // the base activity's startActivity overload.
                Bundle bundle = new Bundle();
                bundle.putSerializable("FormChatGroup", (Serializable) mFormChatGroup);
                startActivity(GroupAllMemberActivity.class, bundle);
                break;
            case R.id.tv_ExitGroup:
                clickExitGroup();
                break;
            case R.id.tv_mute:
                // Reuses the bundle variable declared in the tvOnline case, since switch cases
                // share one scope. It passes the group bean to the mute-list screen.
                bundle = new Bundle();
                bundle.putSerializable("FormChatGroup", (Serializable) mFormChatGroup);
                startActivity(GroupMemberMuteListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserClick() {
        //分享当前群口令给用户
        if (mFormChatGroup != null) {
            Intent intent = new Intent();
            intent.putExtra("command", mFormChatGroup.getWord());
            intent.setClass(this, ShareToUserActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onWeChatClick() {
        String json = AppSpUtil.getUserInfo();
        UserInfo userInfo = GsonUtils.strToJavaBean(json, UserInfo.class);
        // The phone number stays empty when no user info is stored, and the link is still built
        // with an empty phoneNo parameter.
        String phoneNo = "";
        if (userInfo != null) {
            phoneNo = userInfo.getPhone();
        }
        if (mFormChatGroup != null && !TextUtils.isEmpty(mFormChatGroup.getWord())) {
            WechatShareManager shareManager = WechatShareManager.getInstance(this);
            // Uri.encode escapes the word so characters such as spaces or '&' cannot break the
            // link's query string. The same fixed text is used as both the title and the
            // description, and the app logo is the thumbnail.
            WechatShareManager.ShareContentWebpage webpage = (WechatShareManager.ShareContentWebpage) shareManager.getShareContentWebpag("卡友对讲机语聊群", "卡友对讲机语聊群",
                    "http://mobile.example:8080/chatGroupSharing?word=" + Uri.encode(mFormChatGroup.getWord()) + "&phoneNo=" + phoneNo,
                    BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
            // The second argument selects the share target inside WechatShareManager. Its meaning
            // is defined there.
            shareManager.shareByWebchat(webpage, 0);
        } else {
            ToastUtil.showToast("口令为空");
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The groupId argument is not used. The group and messaging-group IDs come from
     * mFormChatGroup, so that bean must be non-null.
     */
    private void exitChatGroup(int groupId) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", mFormChatGroup.getGroupID());
        params.put("wfGroupId", mFormChatGroup.getWfGroupId());
        params.put("loginAccount", AppSpUtil.getUserName());
        addDisposable(ApiManager.getApiService().exitGroupZH(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean orderInfo) {
                showComplete();
                showToast(orderInfo.errMsg);
                // A successful exit posts event type 1 and closes the screen. Failures only show
                // the server message and leave the screen open.
                ManageGroupEvent event = new ManageGroupEvent();
                event.setType(1);
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);
            }
        });

    }

    /**
     * Fetches the full member list for the group, then rebuilds the grid in place. Each call shows
     * the loading state and hides it in both outcomes.
     */
    private void getGroupMember(int groupId) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", groupId);
        addDisposable(ApiManager.getApiService().getGroupMemberListZH(params), new BaseObserver<BaseBean<List<ChatGroupMemberBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupMemberBean>> baseBean) {
                showComplete();
                // If the response has no data, both lists keep their previous contents and the
                // grid is not refreshed.
                if (baseBean.data != null) {
                    mGroupMemberList.clear();
                    mGroupAllMemberList.clear();
                    mGroupAllMemberList.addAll(baseBean.data);
                    // The title counts every server member, not just the visible cells.
                    titleContentText.setText("频道设置（" + mGroupAllMemberList.size() + "人）");
                    int size = mGroupAllMemberList.size();
                    // Owners of groups whose type is not 3 get 13 people plus add and delete
                    // cells. Everyone else gets up to 15 people. Example: 20 members give an owner
                    // 13 + 2 = 15 cells and a non-owner 15 cells.
                    if (mFormChatGroup != null && mFormChatGroup.getIsOwner() == 1 && mFormChatGroup.getGroupType() != 3) {//是否为群主,且群类型不为3
                        int j = 0;
                        // i and j always advance together, so j < 13 simply caps the copied
                        // members at 13. With fewer members the loop stops at size.
                        for (int i = 0; i < size && j < 13; i++, j++) {
                            ChatGroupMemberBean member = mGroupAllMemberList.get(i);
                            mGroupMemberList.add(member);
                        }
                        // These placeholder beans carry only a flag. The adapter draws them as
                        // icons, and the item-click handler finds them by position, not by flag.
                        ChatGroupMemberBean addMember = new ChatGroupMemberBean();
                        addMember.setAdd(true);
                        mGroupMemberList.add(addMember);
                        ChatGroupMemberBean lastMember = new ChatGroupMemberBean();
                        lastMember.setLast(true);
                        mGroupMemberList.add(lastMember);
                    } else {
                        int j = 0;
                        // Non-owners, and owners of type-3 groups, see up to 15 real members with
                        // no action cells.
                        for (int i = 0; i < size && j < 15; i++, j++) {
                            ChatGroupMemberBean member = mGroupAllMemberList.get(i);
                            mGroupMemberList.add(member);
                        }
                    }
                    // A full refresh is needed because the list was cleared and refilled, and the
                    // number of cells can change, for example after a transfer removes the two
                    // action cells.
                    mManagerGroupAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);
            }
        });
    }


    /**
     * Sends the top-group request for this user and shows whatever message the server returns. No
     * local state changes.
     */
    private void setTopChatGroup(int group_id) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", group_id);
        addDisposable(ApiManager.getApiService().setGroupTopZH(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean orderInfo) {
                showComplete();
                showToast(orderInfo.errMsg);
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);
            }
        });
    }


    /**
     * The nickname is final so the success callback can post it in the event.
     */
    private void setChatGroupNickname(int group_id, final String nickname) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", group_id);
        params.put("nickName", nickname);
        addDisposable(ApiManager.getApiService().setGroupNickNameZH(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean orderInfo) {
                showComplete();
                showToast("设置成功");
                // Posts event type 3 with the new nickname and finishes, so the label on this
                // screen is never updated locally.
                ManageGroupEvent event = new ManageGroupEvent();
                event.setType(3);
                event.setValue(nickname);
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);
            }
        });
    }

    /**
     * Same flow as the nickname request, but sends newName to the rename endpoint.
     */
    private void setChatGroupName(int group_id, final String name) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", group_id);
        params.put("newName", name);
        addDisposable(ApiManager.getApiService().setGroupNameZH(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean orderInfo) {
                showComplete();
                showToast("设置成功");
                // Posts event type 2 with the new name, then closes the screen.
                ManageGroupEvent event = new ManageGroupEvent();
                event.setType(2);
                event.setValue(name);
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);
            }
        });
    }

    /**
     * Reached only from the owner's exit dialog. It uses the same parameters as exitChatGroup but
     * calls the delete endpoint, and it also posts event type 1 before finishing.
     */
    private void deleteChatGroup() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", mFormChatGroup.getGroupID());
        params.put("wfGroupId", mFormChatGroup.getWfGroupId());
        params.put("loginAccount", AppSpUtil.getUserName());
        addDisposable(ApiManager.getApiService().delGroupZH(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean orderInfo) {
                showComplete();
                showToast(orderInfo.errMsg);
                ManageGroupEvent event = new ManageGroupEvent();
                event.setType(1);
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);
            }
        });
    }


    /**
     * Opens the person-info screen for a member's uid.
     */
    private void gotoUserInfo(int friendID) {
        Intent intent = new Intent(this, ChatPersonInfoActivity.class);
        intent.putExtra("BUNDLE_ID", friendID);
        startActivity(intent);
    }

    /**
     * Only sends the group ID, and the click handler calls it only while the flag is 0, so it acts
     * as switching the flag on.
     */
    private void setOilChatGroup() {

        showLoading();
        final Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", mFormChatGroup.getGroupID());
        addDisposable(ApiManager.getApiService().setChatGroupZH(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean orderInfo) {
                showComplete();
                // Only the image and an outgoing RefreshGroupSet event (value 1) are updated on
                // success. The bean's own flag keeps its old value.
                imgSwitch.setImageResource(R.mipmap.icon_swich_on);
                RefreshGroupSet refreshGroupSet = new RefreshGroupSet();
                refreshGroupSet.setOilChatGroup(1);
                EventBus.getDefault().post(refreshGroupSet);
                showToast("设置成功！");
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);
            }
        });
    }

    /**
     * Does nothing without a group bean. Owners choose between deleting the group and transferring
     * before exit. Other members get a plain confirm.
     */
    private void clickExitGroup() {
        if (mFormChatGroup != null) {
            // In the owner dialog the confirm button deletes the group, and the cancel button
            // starts the transfer-then-exit flow.
            if (mFormChatGroup.getIsOwner() == 1) {
                CommonDialog dialog = new CommonDialog(this);
                dialog.initDialog(new CommonDialog.ConfirmListener() {
                    @Override
                    public void onClick() {
                        deleteChatGroup();
                    }
                }, new CommonDialog.CancelListener() {
                    @Override
                    public void onClick() {
                        // FormType 3 with REQUEST_TRANSFER_GROUP_DIALOG means that, once the
                        // member screen returns OK, onActivityResult calls exitChatGroup.
                        Intent intent = new Intent(ManagerGroupActivity.this, ManagerMemberActivity.class);
                        intent.putExtra("DnGroupMember", (Serializable) mGroupAllMemberList);
                        intent.putExtra("FormType", 3);
                        intent.putExtra("GroupID", mGroupID);
                        intent.putExtra("WfGroupId", mFormChatGroup.getWfGroupId());
                        startActivityForResult(intent, REQUEST_TRANSFER_GROUP_DIALOG);
                    }
                });
                dialog.setDialogTitle("请选择退出方式");
                dialog.setConfirmBtnText("删除并退出");
                dialog.setCancelBtnText("转让群主权限后退出");
                dialog.show();
            } else {
                // Only a confirm listener is set, so the cancel button just closes the dialog.
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.initDialog(new CommonDialog.ConfirmListener() {
                    @Override
                    public void onClick() {
                        exitChatGroup(mGroupID);
                    }
                });
                commonDialog.setDialogTitle("确定退出该群？");
                commonDialog.setConfirmBtnText("确定");
                commonDialog.setCancelBtnText("取消");
                commonDialog.show();
            }
        }
    }

    /**
     * Clears the group's local conversation in the chat SDK after a confirm. No server request is
     * made.
     */
    private void clickCleanChatRecord() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                // The conversation is identified by group type and the messaging-group ID, not by
                // mGroupID. The last argument is the conversation line, here 0.
                Conversation conversation = new Conversation(Conversation.ConversationType.Group, mFormChatGroup.getWfGroupId(), 0);
                ChatManager.Instance().removeConversation(conversation, true);
                showToast("清空聊天记录成功");
                // Posts event type 7 so other screens can react to the cleared history. This
                // screen stays open.
                ManageGroupEvent event = new ManageGroupEvent();
                event.setType(7);
                EventBus.getDefault().post(event);
            }
        });
        dialog.setDialogTitle("确定清空聊天记录？");
        dialog.setConfirmBtnText("确定");
        dialog.setCancelBtnText("取消");
        dialog.show();
    }

    /**
     * Unlike the other edits, success keeps this screen open and only updates the notice label
     * directly.
     */
    private void setChatGroupNotice(int group_id, final String notice) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("grouopID", group_id);
        params.put("notice", notice);
        addDisposable(ApiManager.getApiService().setGroupNotice(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean orderInfo) {
                showComplete();
                // The label is set from the sent value, but the bean's notice stays the same. A
                // later dialog therefore compares against the old notice and pre-fills it.
                mTvNotice.setText(notice);
                showToast("设置成功");
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChatListEvent(RefreshChatListEvent event) {
        getGroupMember(mGroupID);
    }

    /**
     * Shows a dialog with a text field. The watcher keeps mInputNickName up to date, and confirm
     * sends it if it is not empty.
     */
    private void modifyGroupNickName() {
        //群类型为3时昵称不能修改
        if (mFormChatGroup != null && mFormChatGroup.getGroupType() == 3) {
            return;
        }
        // The confirm callback reads mInputNickName when it is pressed, so it always uses the
        // latest text stored by the watcher.
        CommonDialog dialog = new CommonDialog(this);
        dialog.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                if (TextUtils.isEmpty(mInputNickName)) {
                    showToast("请输入我在本频道的昵称");
                    return;
                }
                setChatGroupNickname(mGroupID, mInputNickName);
            }
        });
        dialog.setDialogTitle("我在本频道的昵称");
        dialog.setConfirmBtnText("确定");
        dialog.setCancelBtnText("取消");
        dialog.show();
        // The input view is inflated and pre-filled after show(), then attached with
        // addContentView. setText here fires the watcher, which copies the stored nickname into
        // the field.
        View view = View.inflate(this, R.layout.layout_chat_input, null);
        final EditText editText = view.findViewById(R.id.etName);
        editText.setHint("请输入我在本频道的昵称");
        String nickName = mFormChatGroup.getNickName();
        if (nickName == null) {
            nickName = "";
        }
        if (mFormChatGroup != null) {
            editText.setText(nickName);
            editText.setSelection(nickName.length());
        }
        // An emptied field falls back to the stored nickname. Clearing the text and confirming
        // therefore resends the current nickname instead of an empty one.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String groupNickName = s.toString();
                if (groupNickName == null || TextUtils.isEmpty(groupNickName)) {
                    mInputNickName = mFormChatGroup.getNickName();
                } else {
                    mInputNickName = groupNickName;
                }
            }
        });
        dialog.addContentView(view);
    }

    /**
     * Owner-only. Non-owners get no dialog.
     */
    private void modifyGroupNotice() {
        if (mFormChatGroup.getIsOwner() != 1) {//表示不是群主
            return;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                // Stays empty only if the user never typed and the watcher never fired. Prefilling
                // with a non-empty stored notice fires it, so that case mainly covers an empty
                // stored notice.
                if (TextUtils.isEmpty(mInputGroupNotice)) {
                    showToast("请输入群聊公告");
                    return;
                }
                // No request is sent when the text matches the stored notice, for example after
                // clearing the field, which falls back to that notice.
                if (!mInputGroupNotice.equals(mFormChatGroup.getNotice())) {
                    setChatGroupNotice(mGroupID, mInputGroupNotice);
                }
            }
        });
        dialog.setDialogTitle("群聊公告");
        dialog.setConfirmBtnText("确定");
        dialog.setCancelBtnText("取消");
        dialog.show();
        View view = View.inflate(this, R.layout.layout_chat_input, null);
        final EditText editText = view.findViewById(R.id.etName);
        editText.setHint("请输入群聊公告");
        String notice = mFormChatGroup.getNotice();
        //如果获取到的公告为null
        if (notice == null) {
            notice = "";
        }
        if (mFormChatGroup != null) {
            editText.setText(notice);
            editText.setSelection(notice.length());
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The variable is named groupName but holds the notice text. An empty field falls
                // back to the stored notice.
                String groupName = s.toString();
                if (groupName == null || TextUtils.isEmpty(groupName)) {
                    mInputGroupNotice = mFormChatGroup.getNotice();
                } else {
                    mInputGroupNotice = groupName;
                }
            }
        });
        dialog.addContentView(view);
    }

    /**
     * Owner-only, and otherwise the same pattern as the nickname dialog, writing into
     * mInputGroupName.
     */
    private void modifyGroupName() {
        if (mFormChatGroup.getIsOwner() != 1) {//表示不是群主
            return;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                // Empty only when the starting name was null or empty and nothing was typed,
                // because the watcher replaces an emptied field with the stored name.
                if (TextUtils.isEmpty(mInputGroupName)) {
                    showToast("请输入群聊名称");
                    return;
                }
                setChatGroupName(mGroupID, mInputGroupName);
            }
        });
        dialog.setDialogTitle("群聊名称");
        dialog.setConfirmBtnText("确定");
        dialog.setCancelBtnText("取消");
        dialog.show();
        View view = View.inflate(this, R.layout.layout_chat_input, null);
        final EditText editText = view.findViewById(R.id.etName);
        editText.setHint("请输入群聊名称");
        String groupName = mFormChatGroup.getGroupName();
        //如果获取到的群名为null
        if (groupName == null) {
            groupName = "";
        }
        if (mFormChatGroup != null) {
            editText.setText(groupName);
            editText.setSelection(groupName.length());
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String groupName = s.toString();
                if (groupName == null || TextUtils.isEmpty(groupName)) {
                    // When the stored name is null, clearing the field sets mInputGroupName to
                    // null. TextUtils.isEmpty treats that as empty at confirm.
                    mInputGroupName = mFormChatGroup.getGroupName();
                } else {
                    mInputGroupName = groupName;
                }
            }
        });
        dialog.addContentView(view);
    }

    /**
     * 修改本群最高抢麦数
     */
    private void modifyPttNum() {
        // Dialog for typing a speaker count. It sends the typed text through modifyPTTGroupNum.
        // The menu-based path below sends a chosen count directly.
        CommonDialog dialog = new CommonDialog(this);
        dialog.initDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onClick() {
                if (TextUtils.isEmpty(mInputPttNum)) {
                    showToast("请输入本群最高抢麦数");
                    return;
                }
                modifyPTTGroupNum(mInputPttNum);
            }
        });
        dialog.setDialogTitle("本群最高抢麦数");
        dialog.setConfirmBtnText("确定");
        dialog.setCancelBtnText("取消");
        dialog.show();
        View view = View.inflate(this, R.layout.layout_chat_input, null);
        final EditText editText = view.findViewById(R.id.etName);
        editText.setHint("请输入本群最高抢麦数");
        // Limits the keyboard to digits. The number is still sent as a string, and no range check
        // happens here.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        int pttNum = mFormChatGroup.getMaxSpeaker();
        if (mFormChatGroup != null) {
            String number = String.valueOf(pttNum);
            editText.setText(number);
            editText.setSelection(number.length());
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String groupNickName = s.toString();
                if (groupNickName == null || TextUtils.isEmpty(groupNickName)) {
                    // An emptied field falls back to the stored limit converted to text. Example:
                    // limit 3 gives "3".
                    mInputPttNum = mFormChatGroup.getMaxSpeaker() + "";
                } else {
                    mInputPttNum = groupNickName;
                }
            }
        });
        dialog.addContentView(view);
    }

    /**
     * Shared by the typed dialog and the menu. On success it posts event type 8 with the value and
     * finishes. On failure it puts the label back to the bean's stored limit.
     */
    private void modifyPTTGroupNum(final String num) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", mFormChatGroup.getGroupID());
        params.put("wfGroupId", mFormChatGroup.getWfGroupId());
        params.put("num", num);
        addDisposable(ApiManager.getApiService().modifyPTTGroupNum(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean orderInfo) {
                showComplete();
                showToast("设置成功");
                // The bean's maxSpeaker is not updated. The screen closes right away, so the value
                // reaches other screens only through this event.
                ManageGroupEvent event = new ManageGroupEvent();
                event.setType(8);
                event.setValue(num);
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                // Undoes the optimistic label change made in the menu listener, for example back
                // from "5" to a stored "3".
                mTvPttNum.setText(mFormChatGroup.getMaxSpeaker() + "");
                showToast(message);
            }
        });
    }

    /**
     * 显示选择抢麦人数menu
     */
    private void showSelectSpeakerNumMenu() {
        // Builds the popup only once, so later changes to the user's speaker limit are not
        // reflected until this screen is recreated.
        if (mSpeakerNumMenuPop == null) {
            mSpeakerNumMenuPop = new MenuPop(this);
            mSpeakerNumMenuPop.setBackgroundColor(0);
            mSpeakerNumMenuPop.setSelectListener(new MenuPop.SelectListener() {
                @Override
                public void onSelectFinish(TypeBean bean) {
                    // The label is updated before the request is sent. On success
                    // modifyPTTGroupNum finishes this screen, and on failure the label goes back
                    // to the stored value.
                    mTvPttNum.setText(bean.getName());
                    modifyPTTGroupNum(bean.getType() + "");
                }
            });
            // The options come from the user's own speaker limit, not the group's current value.
            mSpeakerNumMenuPop.setData(createMenuData());
        }
        // The popup is anchored to the speaker-count label, which is also the label the listener
        // updates.
        mSpeakerNumMenuPop.showPopupWindow(mTvPttNum);
    }

    /**
     * Makes one option per count from 1 to the user's limit, each with the count as both its label
     * and its type. Example: limit 3 gives ("1",1), ("2",2), ("3",3). A limit of 0 or less gives
     * an empty list.
     */
    private List<TypeBean> createMenuData() {
        int maxNum = mUserInfo.getMaxSpeaker();
        List<TypeBean> list = new ArrayList<>();
        // Counting starts at 1, so zero is never offered as a choice.
        for (int i = 1; i <= maxNum; i++) {
            list.add(new TypeBean(i + "", i));
        }
        return list;
    }


    /**
     * Inner class so convert can read mFormChatGroup and the activity's resources when drawing
     * each cell.
     */
    class ManagerGroupAdapter extends BaseQuickAdapter<ChatGroupMemberBean, BaseViewHolder> {
        private Context mContext;

        public ManagerGroupAdapter(Context context, int layoutResId, List data) {
            super(layoutResId, data);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatGroupMemberBean item) {
            TextView tvName = ((TextView) helper.getView(R.id.tvName));
            ImageView ivPhoto = (ImageView) helper.getView(R.id.ivPhoto);
            tvName.setText(item.getName());
            // The flag checks only owner status. Placeholders are added only for owners of
            // non-type-3 groups, so the icons match the click positions.
            if (item.isLast() && mFormChatGroup != null && mFormChatGroup.getIsOwner() == 1) {
                tvName.setVisibility(View.INVISIBLE);
                ImageView iv = (ImageView) helper.getView(R.id.ivPhoto);
                iv.setImageResource(R.mipmap.icon_del_member);
            } else if (item.isAdd() && mFormChatGroup != null && mFormChatGroup.getIsOwner() == 1) {
                tvName.setVisibility(View.INVISIBLE);
                ImageView iv = (ImageView) helper.getView(R.id.ivPhoto);
                iv.setImageResource(R.mipmap.icon_add_member);
            } else {
                tvName.setVisibility(View.VISIBLE);
                // Relative image paths are prefixed with the stored server address. A null path
                // loads an empty URL into the same circular loader.
                if (item.getImgUrl() != null) {
                    String photoPath = item.getImgUrl();
                    String url = AppSpUtil.getServerAddress() + photoPath;
                    ImageLoader.LoadCircleImageForMine(mContext, url, ivPhoto);
                } else {
                    ImageLoader.LoadCircleImageForMine(mContext, "", ivPhoto);
                }
                View layoutShadow = helper.getView(R.id.layoutShadow);
                if (item.getState() == 1) {
                    layoutShadow.setVisibility(View.GONE);
                    tvName.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    layoutShadow.setVisibility(View.GONE);
                    tvName.setTextColor(getResources().getColor(R.color.text_color));
                }
                // Shows the mute marker only when the member's mute value is 1. Any other value
                // removes it from the layout with GONE.
                if (item.getIsMute() == 1) {
                    helper.setVisible(R.id.iv_mute, true);
                } else {
                    helper.setGone(R.id.iv_mute, false);
                }
            }
        }
    }
}
