/*
 * Lets the user find and join chat channels by browsing categories, searching by keyword or typing
 * a join word into a popup. initUI sets up the search result list and the horizontal category tab
 * strip, then fetches the categories; when they arrive, each category gets one
 * ChatGroupListFragment page in mVpGroup, and tapping a tab switches pages. While the soft
 * keyboard is up, the search results replace the category content, and each edit of the search box
 * queries matching groups. Both join paths record mGroupId and then either set it as the current
 * channel (when AppSpUtil.getChatGroupEmpty() is true and the stored user role is 1) or go
 * straight to queryGroupList. queryGroupList finds the joined group, fetches PTT parameters, opens
 * ChatGroupConversationActivity and finishes this screen.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.CompanyGroupSort;
import com.zenvotec.kaizhenhaophone.bean.OilChatPTTBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshGroupSet;
import com.zenvotec.kaizhenhaophone.bean.event.SetChatOilEvent;
import com.zenvotec.kaizhenhaophone.chat.adapter.CompanyGroupAdapter;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatJonGroupBean;
import com.zenvotec.kaizhenhaophone.chat.bean.CompanyGroupBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.widget.HorizontalSpacesItemDecoration;
import com.zenvotec.kaizhenhaophone.ui.adapter.ViewPageAdapter;
import com.zenvotec.kaizhenhaophone.ui.fragment.chat.ChatGroupListFragment;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.HardWare;
import com.zenvotec.kaizhenhaophone.util.KeyboardUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChatJoinGroupSortActivity extends BaseActivity {

    EditText mEtSearch;
    RecyclerView mRcySearchResult;
    RecyclerView mRcyTopTab;
    ViewPager mVpGroup;
    LinearLayout mLlySearch;
    TextView mTvCancel;
    LinearLayout mLlyContent;
    /**
     * Id of the most recently joined group; queryGroupList looks for this id in the fetched
     * channel list.
     */
    private long mGroupId;
    /**
     * Pages in the same order as mCompanyGroupSorts, so tab position i and page index i refer to
     * the same category.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CompanyGroupAdapter mCompanyGroupAdapter;
    /**
     * Backing list of mCompanyGroupAdapter, shared by reference, so changing it and calling
     * notifyDataSetChanged redraws the search results.
     */
    private List<CompanyGroupBean> mGroupList = new ArrayList<>();
    /**
     * Backing list of GroupTabAdapter and the source for the fragment pages; it is replaced in
     * place so the adapter keeps the same list.
     */
    private List<CompanyGroupSort> mCompanyGroupSorts = new ArrayList<>();
    /**
     * Entry from the fetched channel list whose id equals mGroupId; it is passed as the
     * "FormGroup" extra.
     */
    private ChatGroupListBean mFormChatGroup;
    /**
     * Index of the highlighted tab; GroupTabAdapter.convert compares each row's position against
     * it.
     */
    private int selectPosition = 0;
    private GroupTabAdapter groupTabAdapter;
    private CenterLayoutManager centerLayoutManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_join_group_sort;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields and the tv_cancel and btn_show_input click handlers through
        // ChatJoinGroupSortActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initUI() {
        //展示搜索结果的群列表
        mCompanyGroupAdapter = new CompanyGroupAdapter(this, R.layout.item_company_group, mGroupList);
        //布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        mRcySearchResult.setLayoutManager(gridLayoutManager);
        mRcySearchResult.setAdapter(mCompanyGroupAdapter);

        //分类标签列表
        HorizontalSpacesItemDecoration itemDecoration = new HorizontalSpacesItemDecoration(CommonUtil.dip2px(5), CommonUtil.dip2px(5), 0, 0);
        mRcyTopTab.addItemDecoration(itemDecoration);
        groupTabAdapter = new GroupTabAdapter(this, R.layout.item_group_sort, mCompanyGroupSorts);
        centerLayoutManager = new CenterLayoutManager(this,
                CenterLayoutManager.HORIZONTAL, false);
        centerLayoutManager.setOrientation(CenterLayoutManager.HORIZONTAL);
        // The tab click listener later calls smoothScrollToPosition on this same manager.
        mRcyTopTab.setLayoutManager(centerLayoutManager);
        mRcyTopTab.setAdapter(groupTabAdapter);
        // Tabs and pages stay empty until this request returns a non-empty category list.
        getCompanyGroupLabelListZH();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The emptiness test uses the value from isNullString, but queryGroup is sent the
                // raw text; any non-empty edit sends one request.
                String keyWord = CommonUtil.isNullString(s.toString());
                if (keyWord.length() == 0) {
                    //没有搜索的时候清空列表
                    mGroupList.clear();
                    mCompanyGroupAdapter.notifyDataSetChanged();
                } else {
                    queryGroup(s.toString());
                }
            }
        });
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A positive height means the keyboard is shown: show the cancel button and
                // results and hide the category content.
                if (height > 0) {
                    mTvCancel.setVisibility(View.VISIBLE);
                    mRcySearchResult.setVisibility(View.VISIBLE);
                    mLlyContent.setVisibility(View.GONE);
                } else {
                    // Clearing the text fires afterTextChanged with an empty keyword, which
                    // empties the result list before it is hidden.
                    mEtSearch.setText("");
                    mEtSearch.clearFocus();
                    mTvCancel.setVisibility(View.GONE);
                    mRcySearchResult.setVisibility(View.GONE);
                    mLlyContent.setVisibility(View.VISIBLE);
                }
            }
        });
        groupTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // selectPosition must be updated before notifyDataSetChanged so that convert
                // highlights the tapped tab; the page switch is not animated.
                selectPosition = position;
                centerLayoutManager.smoothScrollToPosition(mRcyTopTab, new RecyclerView.State(), position);
                mVpGroup.setCurrentItem(selectPosition, false);
                groupTabAdapter.notifyDataSetChanged();
            }
        });
        mCompanyGroupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's data, which is mGroupList.
                CompanyGroupBean groupBean = (CompanyGroupBean) adapter.getData().get(position);
                if (view.getId() == R.id.tv_add) {
                    //判断是否可以加入频道
                    if (AppSpUtil.getHaveGroupNum() > AppSpUtil.getGroupNum()) {
                        showToast("聊天频道已达上限不能再添加");
                        return;
                    }
                    // Only clicks on the tv_add child start a join; other child clicks are
                    // ignored.
                    joinCompanyGroup(groupBean.getGroupID());
                }

            }
        });

    }

    private void initFragments() {
        // Each category becomes one page; ViewPageAdapter is given an empty title list.
        for (int i = 0; i < mCompanyGroupSorts.size(); i++) {
            //创建分类fragment并放入集合
            ChatGroupListFragment fragment = ChatGroupListFragment.newInstance(mCompanyGroupSorts.get(i));
            fragments.add(fragment);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        ViewPageAdapter pageAdapter = new ViewPageAdapter(fragmentManager, fragments, new ArrayList<>());
        mVpGroup.setAdapter(pageAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_show_input:
                // The popup hands back the entered word; the join_channel_join event is logged
                // before the word is sent to joinGroup.
                ChatJoinGroupPop chatJoinGroupPop = new ChatJoinGroupPop(ChatJoinGroupSortActivity.this, new ChatJoinGroupPop.ChatJoinGroupPopClicksListener() {
                    @Override
                    public void JoinClick(String value) {
                        CommonUtil.onEventObject("join_channel_join");
                        joinGroup(value);
                    }
                });
                chatJoinGroupPop.showPopupWindow();
                break;
            case R.id.tv_cancel:
                // Hiding the keyboard lets the soft-input listener reset the search text and
                // switch back to the category content.
                KeyboardUtils.hideSoftInput(this);
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected String getHeaderTitle() {
        return "加入频道";
    }

    private void getCompanyGroupLabelListZH() {
        // Only uid is sent. A null or empty response leaves the tabs and pages unchanged; a
        // failure shows the server message.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getCompanyGroupLabelListZH(map), new BaseObserver<BaseBean<List<CompanyGroupSort>>>() {
            @Override
            public void onSuccess(BaseBean<List<CompanyGroupSort>> listBaseBean) {
                showComplete();
                if (null != listBaseBean.data && listBaseBean.data.size() > 0) {
                    mCompanyGroupSorts.clear();
                    mCompanyGroupSorts.addAll(listBaseBean.data);
                    groupTabAdapter.notifyDataSetChanged();
                    initFragments();
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                ToastUtil.showToast(msg);
            }
        });
    }


    private void joinGroup(String word) {
        // Joins by word. The loading indicator is dismissed on both outcomes before anything else
        // runs.
        showLoading();
        final HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("word", word);
        addDisposable(ApiManager.getApiService().joinGroupZH(map), new BaseObserver<BaseBean<ChatJonGroupBean>>() {
            @Override
            public void onSuccess(BaseBean<ChatJonGroupBean> baseBean) {
                showComplete();
                if (baseBean.data != null) {
                    mGroupId = baseBean.data.getGroupId();
                    UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
                    // Missing user info gives role -1, which always takes the queryGroupList path.
                    int role = userInfo != null ? userInfo.getRole() : -1;

                    // When getChatGroupEmpty() is true and the role is 1, the group is first made
                    // the current channel, and setCurrentChannel then calls queryGroupList itself.
                    if (AppSpUtil.getChatGroupEmpty() && role == 1) {
                        setCurrentChannel(mGroupId);
                    } else {
                        queryGroupList(false);
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                // The server's not-found message is swapped for a hint to check the join word; any
                // other message is shown unchanged.
                if (!TextUtils.isEmpty(msg) && msg.contains("找不到对应的群组信息！")) {
                    msg = "找不到对应的频道，请检查口令是否错误！";
                }
                ToastUtil.showToast(msg);
            }
        });
    }

    private void queryGroup(String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("keyword", keyword);
        // Searches across all companies (groupID 0) for the given keyword.
        map.put("groupID", 0);
        addDisposable(ApiManager.getApiService().getGroupCompanyGroupListZH(map), new BaseObserver<BaseBean<List<CompanyGroupBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<CompanyGroupBean>> listBaseBean) {
                showComplete();
                //清空群组列表只显示搜索的群组
                mGroupList.clear();
                if (null != listBaseBean.data && listBaseBean.data.size() > 0) {
                    mGroupList.addAll(listBaseBean.data);
                }
                mCompanyGroupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                // On failure the previous results stay; the toast is skipped when the message is
                // null or empty.
                mCompanyGroupAdapter.notifyDataSetChanged();
                if (CommonUtil.isNullString(msg).length() > 0) {
                    showToast(msg);
                }
            }
        });
    }

    private void joinCompanyGroup(int grouopID) {
        // Joins a searched group by id; the follow-up after a successful join is the same as in
        // joinGroup.
        showLoading();
        final HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", grouopID);
        addDisposable(ApiManager.getApiService().joinCompanyGroup(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                // Only rc == 1 counts as joined; any other code just dismisses the loading
                // indicator.
                if (baseBean.rc == 1) {
                    // The id comes from the clicked row, because this response carries no group
                    // data.
                    mGroupId = grouopID;
                    UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
                    int role = userInfo != null ? userInfo.getRole() : -1;
                    if (AppSpUtil.getChatGroupEmpty() && role == 1) {
                        setCurrentChannel(mGroupId);
                    } else {
                        queryGroupList(false);
                    }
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
     * 设置聊天频道（用于油卡聊天中使用）
     */
    private void setOilChatGroup(long groupId) {
        // Sets the chat group for the oil card chat. On success it calls queryGroupList and posts
        // SetChatOilEvent with type 2 so the oil card chat home screen refreshes its group.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", groupId);
        addDisposable(ApiManager.getApiService().setChatGroupZH(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                queryGroupList(false);
                //刷新油卡聊天主页群组
                SetChatOilEvent event = new SetChatOilEvent();
                event.setType(2);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * 设置默认聊天频道
     */
    private void setCurrentChannel(long channelId) {
        // Sends type 2 together with the channel id. On success it refreshes through
        // queryGroupList and posts RefreshGroupSet with currentChannel set to 1 for channel
        // management screens.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", 2);
        map.put("channelId", channelId);
        addDisposable(ApiManager.getApiService().setCurrentChannel(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                //刷新频道列表
                queryGroupList(false);
                //刷新管理频道
                RefreshGroupSet refreshGroupSet = new RefreshGroupSet();
                refreshGroupSet.setCurrentChannel(1);
                EventBus.getDefault().post(refreshGroupSet);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * 频道列表从后台重新申请（找到加入的频道后跳转）
     */
    private void queryGroupList(boolean isShowselect) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        // Fetches the user's channel list with type 0; the isShowselect argument is not read.
        map.put("type", 0);
        addDisposable(ApiManager.getApiService().getChatGroupListZH(map), new BaseObserver<BaseBean<List<ChatGroupListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupListBean>> listBaseBean) {
                if (listBaseBean.data != null) {
                    List<ChatGroupListBean> data = listBaseBean.data;
                    if (data != null && data.size() > 0) {
                        for (ChatGroupListBean bean : data) {
                            // Matches by id; the first match is kept.
                            if (bean.getGroupID() == mGroupId) {
                                mFormChatGroup = bean;
                                break;
                            }
                        }
                        // If no entry matches, the flow ends here without opening the conversation
                        // screen.
                        if (mFormChatGroup == null) {
                            return;
                        }
                        getOilChatPTT();
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * 获取PTT通话参数（用于ptt通话）
     */
    private void getOilChatPTT() {
        HashMap<String, Object> map = new HashMap<>();
        // Requests PTT parameters with type 1, the uid and an empty iccid.
        map.put("type", 1);
        map.put("uid", AppSpUtil.getUid());
        map.put("iccid", "");
        addDisposable(ApiManager.getApiService().getOilChatPTT(map), new BaseObserver<BaseBean<OilChatPTTBean>>() {
            @Override
            public void onSuccess(BaseBean<OilChatPTTBean> baseBean) {
                Intent intent = new Intent();
                // Both the matched group and the PTT parameters go to the conversation screen;
                // finish() removes this screen from the back stack.
                intent.putExtra("FormGroup", mFormChatGroup);
                intent.putExtra("OilChatPTTBean", baseBean.data);
                intent.setClass(ChatJoinGroupSortActivity.this, ChatGroupConversationActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Renders one category tab. It reads the outer selectPosition to decide which icon and
     * underline colour to show.
     */
    class GroupTabAdapter extends BaseQuickAdapter<CompanyGroupSort, BaseViewHolder> {
        private Context mContext;

        public GroupTabAdapter(Context context, int layoutResId, List<CompanyGroupSort> data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyGroupSort item) {
            //宽度为屏幕宽度减去间距后4.5等分
            ConstraintLayout lyContainer = helper.getView(R.id.lly_container);
            ViewGroup.LayoutParams params = lyContainer.getLayoutParams();
            // Five gaps are subtracted from the screen width and the rest is divided by 4.5, so
            // four and a half tabs fit across; for example, a 1080px screen with dip2px(5) = 15
            // gives (1080 - 75) / 4.5 = 223.3, cast to 223px.
            double vpWidth = (HardWare.getScreenWidth() - 5 * CommonUtil.dip2px(5)) / 4.5;
            params.width = (int) vpWidth;
            lyContainer.setLayoutParams(params);

            ImageView lySelect = helper.getView(R.id.iv_sort_select);
            ImageView lyNormal = helper.getView(R.id.iv_sort_normal);
            // Both icons are loaded for every row and only their visibility changes; INVISIBLE
            // keeps the hidden icon's space so the layout does not shift.
            ImageLoader.LoadImage(mContext, item.getSelectIconUrl(), lySelect);
            ImageLoader.LoadImage(mContext, item.getUnSelectIconUrl(), lyNormal);

            TextView tvLine = helper.getView(R.id.tv_line);
            // Selected tab: selected icon and the theme-colour underline; every other tab gets the
            // normal icon and a grey underline.
            if (selectPosition == helper.getAdapterPosition()) {
                lySelect.setVisibility(View.VISIBLE);
                lyNormal.setVisibility(View.INVISIBLE);
                tvLine.setBackgroundColor(mContext.getResources().getColor(R.color.theme_bg_color));

            } else {
                lySelect.setVisibility(View.INVISIBLE);
                lyNormal.setVisibility(View.VISIBLE);
                tvLine.setBackgroundColor(Color.parseColor("#cecece"));
            }
        }
    }
}
