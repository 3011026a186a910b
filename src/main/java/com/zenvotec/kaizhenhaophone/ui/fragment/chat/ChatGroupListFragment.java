/*
 * Shows the groups under one company group category and lets the user join one, then opens the
 * joined group's conversation. newInstance stores the category in the arguments, initData reads it
 * back, and initUI requests that category's groups into mGroupList, which backs the adapter.
 * Tapping an item's add button calls joinCompanyGroup. On success it either first marks the joined
 * group as the chat group through setOilChatGroup, or goes straight to queryGroupList.
 * queryGroupList looks up the joined group, by the ID kept in mGroupId, among the user's chat
 * groups, opens ChatGroupConversationActivity with it and finishes the host activity.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.CompanyGroupSort;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.SetChatOilEvent;
import com.zenvotec.kaizhenhaophone.chat.ChatGroupConversationActivity;
import com.zenvotec.kaizhenhaophone.chat.adapter.CompanyGroupAdapter;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.CompanyGroupBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

public class ChatGroupListFragment extends BaseFragment {

    @BindView(R.id.rcy_group_list)
    RecyclerView mRcyGroupList;

    /**
     * The category passed to newInstance; its group ID selects which groups queryGroup loads.
     */
    private CompanyGroupSort companyGroupSort;

    private CompanyGroupAdapter mCompanyGroupAdapter;

    /**
     * The adapter is given this same list, so it is cleared and refilled in place and then
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<CompanyGroupBean> mGroupList = new ArrayList<>();

    /**
     * The category travels in the arguments Bundle under the key "companyGroupSort", the same key
     * initData reads, so it is restored along with the fragment's arguments.
     */
    public static ChatGroupListFragment newInstance(CompanyGroupSort companyGroupSort){
        Bundle args = new Bundle();
        args.putSerializable("companyGroupSort", companyGroupSort);
        ChatGroupListFragment fragment = new ChatGroupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        companyGroupSort = (CompanyGroupSort) getArguments().getSerializable("companyGroupSort");

    }

    @Override
    protected void initUI() {

        mCompanyGroupAdapter = new CompanyGroupAdapter(mActivity,R.layout.item_company_group,mGroupList);

        // One span in vertical orientation, so the grid lays items out as a single-column list.
        GridLayoutManager manager = new GridLayoutManager(mActivity,1,GridLayoutManager.VERTICAL,false);
        mRcyGroupList.setLayoutManager(manager);
        mRcyGroupList.setAdapter(mCompanyGroupAdapter);

        // The empty layout shows whenever mGroupList has no items, including after an empty query
        // result.
        mCompanyGroupAdapter.setEmptyView(R.layout.view_data_empty, mRcyGroupList);


        // No request is made without a category, which leaves the empty view in place.
        if (companyGroupSort!=null){
            queryGroup(companyGroupSort.getGroupID());
        }

    }

    @Override
    protected void setListener() {
        super.setListener();

        mCompanyGroupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's data, which is mGroupList, at the tapped
                // position.
                CompanyGroupBean group = (CompanyGroupBean) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.tv_add:
                        // Joining is refused only when the stored count of groups held is greater
                        // than the stored limit. For example, with 5 held and a limit of 5 the
                        // check is false, so the join request is still sent.
                        if (AppSpUtil.getHaveGroupNum() > AppSpUtil.getGroupNum()){
                            showToast("群已上限不能再添加");
                            break;
                        }
                        joinCompanyGroup(group.getGroupID());
                        break;
                }
            }
        });

    }


    /***获取车队所有群聊分组列表**/
    private void queryGroup(int groupID){
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        // The keyword is sent empty; uid and groupID identify the user and the category whose
        // groups are listed.
        params.put("keyword", "");
        params.put("groupID", groupID);
        addDisposable(ApiManager.getApiService().getGroupCompanyGroupListZH(params), new BaseObserver<BaseBean<List<CompanyGroupBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<CompanyGroupBean>> baseBean) {
                showComplete();
                // The old list is cleared even when the response has no data, so an empty or null
                // result leaves the empty view showing.
                mGroupList.clear();
                if (baseBean.data != null && baseBean.data.size() > 0){
                    mGroupList.addAll(baseBean.data);
                }
                mCompanyGroupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errMessage, ErrorType errorType) {
                showComplete();
                // On failure the list keeps its previous contents. A toast appears only when the
                // message, after passing through CommonUtil.isNullString, is non-empty.
                mCompanyGroupAdapter.notifyDataSetChanged();
                if (CommonUtil.isNullString(errMessage).length() > 0) {
                    showToast(errMessage);
                }
            }
        });
    }

    /**
     * ID of the group most recently joined; setOilChatGroup and queryGroupList use it to find that
     * group after the join succeeds.
     */
    private long mGroupId;

    /**
     * 加入群聊
     */
    private void joinCompanyGroup(int groupId) {
        // The loading indicator is hidden in both callbacks. When rc is not 1, nothing else
        // happens, so a rejected join shows no message.
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", groupId);
        addDisposable(ApiManager.getApiService().joinCompanyGroup(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                if (baseBean.rc == 1) {
                    mGroupId = groupId;
                    // The role comes from the stored user-info JSON. If that yields no UserInfo,
                    // role falls back to -1 and the chat-group setup step is skipped.
                    UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
                    int role = userInfo != null ? userInfo.getRole() : -1;
                    if (AppSpUtil.getChatGroupEmpty() && role == 1) {//角色为1且尚未设置群聊分组时先设置
                        setOilChatGroup(mGroupId);
                    } else {
                        queryGroupList(false);
                    }
                }
            }

            @Override
            public void onFailure(String errMessage, ErrorType errorType) {
                showComplete();
                ToastUtil.showToast(errMessage);
            }
        });

    }

    /**
     * 设置指定分组为群聊分组
     */
    private void setOilChatGroup(long groupId) {
        // The loading indicator stays up on success because queryGroupList, called next, is what
        // hides it.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", groupId);

        addDisposable(ApiManager.getApiService().setChatGroupZH(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                queryGroupList(false);
                SetChatOilEvent event = new SetChatOilEvent();
                // Posts a SetChatOilEvent of type 2 on the default EventBus so subscribers
                // elsewhere learn the chat group was set. It is posted once the list request has
                // been started, without waiting for that request to return.
                event.setType(2);
                EventBus.getDefault().post(event);
            }
            @Override
            public void onFailure(String errMessage, ErrorType errorType) {
                showComplete();
                showToast(errMessage);
            }
        });
    }


    /**
     * Holds the matched chat group between the search loop and the intent that opens it.
     */
    private ChatGroupListBean mFormChatGroup;
    /**
     * 获取群列表
     */
    private void queryGroupList(boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        // Type 0 is sent with the uid. The returned list is searched only for the group just
        // joined.
        params.put("type", 0);
        addDisposable(ApiManager.getApiService().getChatGroupListZH(params), new BaseObserver<BaseBean<List<ChatGroupListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupListBean>> baseBean) {
                showComplete();
                if (baseBean.data != null) {
                    List<ChatGroupListBean> beans  = baseBean.data;
                    if (beans != null && beans.size() > 0){
                        for (ChatGroupListBean group : beans) {
                            // Matching is by group ID against mGroupId; the first match is kept
                            // and ends the loop.
                            if (group.getGroupID() == mGroupId){
                                mFormChatGroup = group;
                                break;
                            }
                        }
                        // When no chat group carries the joined ID, nothing opens and the screen
                        // stays as it is.
                        if (mFormChatGroup == null){
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("FormGroup", mFormChatGroup);
                        intent.setClass(mActivity, ChatGroupConversationActivity.class);
                        startActivity(intent);
                        // Finishing the host activity removes this list screen, so going back from
                        // the conversation does not return to it.
                        mActivity.finish();
                    }

                }
            }

            @Override
            public void onFailure(String errMessage, ErrorType errorType) {
                showComplete();
                showToast(errMessage);
            }
        });
    }




    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_group_list;
    }
}
