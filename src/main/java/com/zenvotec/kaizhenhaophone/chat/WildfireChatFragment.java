/*
 * Shows the members of one group chat inside WildfireChatRoomActivity and lets the user pull to
 * reload, toggle group voice playback and open group settings. The group bean and the first member
 * list arrive as arguments built by newInstance. The host then pushes updates through the
 * RefreshUserListListener methods, one of which marks the member currently speaking so the adapter
 * animates that row. Edits made elsewhere arrive as ManageGroupEvent on the main thread and update
 * the title, the user's own name or ownership, or close the host. Reloads and the voice switch go
 * through the host, which must be a WildfireChatRoomActivity.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.ManageGroupEvent;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊成员页面
 */
public class WildfireChatFragment extends BaseFragment implements WildfireChatRoomActivity.RefreshUserListListener {

    /**
     * Assigned by WildfireChatFragment_ViewBinding when onCreateView binds and reset to null by
     * onDestroyView, so touch these only while the view exists.
     */
    @BindView(R.id.button_left)
    Button mButtonLeft;
    @BindView(R.id.title_content_text)
    TextView mTitleContentText;
    @BindView(R.id.iBtnSwitch)
    ImageView mIBtnSwitch;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.tvOnline)
    TextView mTvOnline;
    @BindView(R.id.rlvUser)
    RecyclerView mRlvUser;
    @BindView(R.id.iv_cheji)
    ImageView mIvCheJi;
    @BindView(R.id.layout_cheji)
    RelativeLayout mLayoutCheji;

    /**
     * Read for the title, voice icon and cheji visibility. ManageGroupEvent and setOilChatGroup
     * change it in place, so later reads see those edits.
     */
    public ChatGroupListBean mFormChatGroup;
    @BindView(R.id.user_lv)
    SwipeRefreshLayout mUserLv;
    private UserAdapter mUserAdapter;
    /**
     * Starts as the list handed to the adapter. refreshUserList swaps in a new list, while
     * getGroupMember and the nickname event edit it in place.
     */
    private List<ChatGroupMemberBean> mAllMemberList;
    private WildfireChatRoomActivity mActivity;
    Unbinder unbinder;
    private int mType;
    /**
     * Stays 0 until initUI reads the stored user's role; showChejiIcon shows its views only when
     * this is 1.
     */
    private int mRole=0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wildfirechat;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Expects the Bundle from newInstance: without "FormGroup" the getGroupType call fails,
        // and the host cast requires a WildfireChatRoomActivity.
        Bundle arguments = getArguments();
        mFormChatGroup = (ChatGroupListBean) arguments.getSerializable("FormGroup");
        mAllMemberList = (List<ChatGroupMemberBean>) arguments.getSerializable("AllMemberList");
        mType = mFormChatGroup.getGroupType();
        mActivity = (WildfireChatRoomActivity) getActivity();
    }

    /**
     * The list is cast to Serializable, so callers must pass a serializable List such as
     * ArrayList, or the cast throws.
     */
    public static WildfireChatFragment newInstance(ChatGroupListBean formChatGroup, List<ChatGroupMemberBean> allMemberList) {
        Bundle args = new Bundle();
        args.putSerializable("FormGroup", formChatGroup);
        args.putSerializable("AllMemberList", (Serializable) allMemberList);
        WildfireChatFragment fragment = new WildfireChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initUI() {
        mUserAdapter = new UserAdapter(getContext(), R.layout.group_member_list_item, mAllMemberList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRlvUser.setLayoutManager(layoutManager);
        mRlvUser.setAdapter(mUserAdapter);

        mUserLv.setColorSchemeResources(R.color.base_color);
        mUserLv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once, and the reload is left to the host's getGroupMember
                // with both flags false.
                mUserLv.setRefreshing(false);
                if (mActivity != null) mActivity.getGroupMember(false, false);
            }
        });

        // Name plus total, e.g. name Team with total 12 gives Team(12).
        mTitleContentText.setText(mFormChatGroup.getGroupName() + "(" + mFormChatGroup.getGroupTotalNum() + ")");
        showVoiceView(mFormChatGroup.getPlayVoice());
        mButtonLeft.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                if (mActivity != null) mActivity.onBackPressed();
            }
        });
        mIBtnSwitch.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                if (mActivity != null) {
                    // Flips the host's switch, 0 to 1 and any other value to 0, then sends it with
                    // the group id. The icon is not redrawn here; it waits for refreshVoiceView.
                    if (mActivity.mSwitch == 0) mActivity.mSwitch = 1;
                    else mActivity.mSwitch = 0;
                    mActivity.setSingleChatVoice(mFormChatGroup.getGroupID(), mActivity.mSwitch);
                }
            }
        });
        //群聊设置
        mIvSetting.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ManagerGroupActivity.class);
                intent.putExtra("FormChatGroup", mFormChatGroup);
                startActivity(intent);
            }
        });
        // Must come before showChejiIcon, which depends on mRole; if no user info parses, the role
        // stays 0.
        UserInfo mUserInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if (mUserInfo != null) {
            mRole = mUserInfo.getRole();
        }

        showChejiIcon();
    }

    @Override
    public void refreshUserList(List<ChatGroupMemberBean> allMemberList) {
        Log.d("WF", "加载成员列表数据");
        // A null list is ignored and the current rows stay.
        if (allMemberList == null) return;
        mAllMemberList = allMemberList;
        mUserAdapter.replaceData(mAllMemberList);
    }

    @Override
    public void refreshVoiceView(int playVoice) {
        showVoiceView(playVoice);
    }

    @Override
    public void notifyShowViceView(String userId) {
        if (mActivity == null) return;
        // Posted to the host's UI thread so adapter changes run there whatever thread calls this.
        // The full refresh also clears the previous speaker's animation.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUserAdapter.setPlayUserId(userId);
                mUserAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showVoiceView(int playVoice) {
        // 0 shows the muted icon; any other value shows the sound icon.
        if (playVoice == 0) mIBtnSwitch.setBackgroundResource(R.mipmap.icon_chat_sound_close);
        else mIBtnSwitch.setBackgroundResource(R.mipmap.icon_chat_sound);
    }

    /**
     * Returning true opts into the base class's EventBus handling, which the ManageGroupEvent
     * subscriber needs.
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }


    /**
     * Binds one member per row. mPlayUserId holds the current speaker's account, and null or empty
     * means no row animates.
     */
    class UserAdapter extends BaseQuickAdapter<ChatGroupMemberBean, BaseViewHolder>  {
        private Context mContext;
        private String mPlayUserId;// 当前谁在说话

        public void setPlayUserId(String playUserId) {
            mPlayUserId = playUserId;
        }

        public UserAdapter(Context context, int layoutResId, List<ChatGroupMemberBean> data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, ChatGroupMemberBean memberBean) {
            holder.setText(R.id.tvName, memberBean.getName());
            ImageView ivPhoto = holder.getView(R.id.ivPhoto);
            //群主
            if (memberBean.getIsOwner() == 1) {
                holder.getView(R.id.ivGroupOwner).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ivGroupOwner).setVisibility(View.GONE);
            }
            //备注
            int uid = Integer.valueOf(AppSpUtil.getUid());
            if (memberBean.getUid() == uid) {
                holder.getView(R.id.tvRemark).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tvRemark).setVisibility(View.GONE);
            }

            String photoUrl = memberBean.getImgUrl();
            // Image paths are relative and get the stored server address prefixed; 8 is passed as
            // the corner rounding.
            ImageLoader.LoadRoundImageWithDefault(mContext, AppSpUtil.getServerAddress() + photoUrl, ivPhoto, 8);
            // 默认隐藏说话动画
            holder.getView(R.id.iv_voice).setVisibility(View.INVISIBLE);
            // 是否有人在说话
            if (!TextUtils.isEmpty(mPlayUserId) && memberBean.getAccount().equals(mPlayUserId)) {
                LogUtil.e("WF", "显示当前谁在说话的动画");
                holder.getView(R.id.iv_voice).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_voice).setBackgroundResource(R.drawable.animation_voice);
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.getView(R.id.iv_voice).getBackground();
                animationDrawable.start();
            } else {
                holder.getView(R.id.iv_voice).setVisibility(View.INVISIBLE);
                holder.getView(R.id.iv_voice).setBackground(null);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding needs the view inflated by super. onDestroyView unbinds, and a second unbind
        // throws IllegalStateException.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Posts uid and group id. On success the oil flag is flipped locally (1 to 0, anything else to
     * 1) without reloading the group, and showChejiIcon re-evaluates the views; failure only shows
     * the message.
     */
    private void setOilChatGroup(long groupId) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", groupId);
        addDisposable(ApiManager.getApiService().setChatGroupZH(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                showToast(baseBean.errMsg);
                if (mFormChatGroup.getOilChatGroup() ==1){
                    mFormChatGroup.setOilChatGroup(0);
                }else {
                    mFormChatGroup.setOilChatGroup(1);
                }
                showChejiIcon();
            }

            @Override
            public void onFailure(String msg, ErrorType et) {
                showComplete();
                showToast(msg);
            }
        });
    }
    private void showChejiIcon(){
        // Both views show only when the flag is 1 and the role is 1; flag 1 with role 0 hides
        // them.
        if (mFormChatGroup.getOilChatGroup() ==1&&mRole==1){
            mLayoutCheji.setVisibility(View.VISIBLE);
            mTvOnline.setVisibility(View.VISIBLE);
        }else {
            mLayoutCheji.setVisibility(View.GONE);
            mTvOnline.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread, so the view updates are allowed. Type 1 closes the host, 2
     * retitles, 3 renames the user's own row, and 4 sets isOwner to 2 and asks the host to reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ManageGroupEvent(ManageGroupEvent event) {
        if (event.getType() ==1){//关闭页面
            if (mActivity!=null){
                LogUtil.e(" wf 关闭页面");
                mActivity.finish();
            }
        } else if (event.getType() == 2) {//分组改名
            mFormChatGroup.setGroupName(event.getValue());
            mTitleContentText.setText(mFormChatGroup.getGroupName() + "(" + mFormChatGroup.getGroupTotalNum() + ")");
        } else if (event.getType() == 3) {//群昵称改变(刷新列表即可)
            mFormChatGroup.setNickName(event.getValue());
            // Only the first member whose account equals the stored user name is renamed, then the
            // adapter is refilled.
            for (int i = 0; i < mAllMemberList.size(); i++) {
                ChatGroupMemberBean chatGroupMemberBean = mAllMemberList.get(i);
                if (chatGroupMemberBean.getAccount().equals(AppSpUtil.getUserName())){
                    chatGroupMemberBean.setName(event.getValue());
                    break;
                }
            }
            mUserAdapter.replaceData(mAllMemberList);
        } else if (event.getType() == 4) {//转让群主
            mFormChatGroup.setIsOwner(2);
            if (mActivity!=null){
                mActivity.getGroupMember(false, false);
            }
        } else if (event.getType() == 4) {//重新拉取成员列表
            getGroupMember(mFormChatGroup.getGroupID());
        }
    }

    /**
     * Clears and refills mAllMemberList in place from the response and redraws every row; null
     * data leaves the list unchanged.
     */
    private void getGroupMember(long groupId) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", groupId);
        addDisposable(ApiManager.getApiService().getGroupMemberListZH(map), new BaseObserver<BaseBean<List<ChatGroupMemberBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupMemberBean>> bean) {
                if (bean.data != null) {
                    showComplete();
                    mAllMemberList.clear();
                    mAllMemberList.addAll(bean.data);
                    mUserAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String msg, ErrorType et) {
                showComplete();
                showToast(msg);
            }
        });
    }
}
