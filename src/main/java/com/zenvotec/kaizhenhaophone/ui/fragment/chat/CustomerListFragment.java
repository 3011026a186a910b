/*
 * Loads customer-service contacts page by page into two lists. mAllAdapterList keeps every loaded
 * contact, and mAdapterList, which backs the adapter, holds what filter leaves visible. initData
 * starts the first request. The refresh layout's listeners then reset or advance startIndex and
 * call queryServiceObjectList again, with isRefresh telling the callback which animation to finish
 * and whether to hand the list to the activity. Tapping a contact builds a ChatServiceBean with a
 * chosen display name and opens ChatServiceCenterActivity.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.chat.ChatServiceCenterActivity;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatServiceBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ServiceObjectBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.CustomerServiceActivity;
import com.zenvotec.kaizhenhaophone.ui.adapter.chat.CustomerListAdapter;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;

/**
 * Lists customer-service contacts with pull-to-refresh and load-more, and filters them locally. It
 * pushes the full list and its count to the hosting CustomerServiceActivity, or else to the one
 * given to newInstance.
 */
public class CustomerListFragment extends BaseFragment {

    @BindView(R.id.list_pl)
    RecyclerView mListPl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private CustomerListAdapter mCommandAdapter;

    /**
     * Set to true by pull-to-refresh and to false by load-more. It starts false, so the first load
     * is handled like a load-more.
     */
    private boolean isRefresh = false;
    /**
     * Page index sent as "start": 0 on the first load and after refresh, and raised by one on each
     * load-more.
     */
    private int startIndex = 0;
    /**
     * Page size sent as "length".
     */
    private int length = Integer.MAX_VALUE;
    /**
     * The activity given to newInstance. The hosting CustomerServiceActivity is preferred when
     * there is one, so a recreated fragment updates its current screen.
     */
    private CustomerServiceActivity mActivity;
    /**
     * Contacts currently displayed; this is the adapter's list and the one item taps index into.
     */
    private ArrayList<ServiceObjectBean> mAdapterList;
    /**
     * Every contact loaded so far. filter rebuilds mAdapterList from it, and the activity receives
     * it along with its size.
     */
    private ArrayList<ServiceObjectBean> mAllAdapterList;
    /**
     * The Bundle is left empty. The activity is kept only in mActivity, which does not survive the
     * system recreating the fragment.
     */
    public static CustomerListFragment newInstance(CustomerServiceActivity activity) {

        Bundle args = new Bundle();
        CustomerListFragment fragment = new CustomerListFragment();
        fragment.mActivity=activity;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the host is not a CustomerServiceActivity and no activity was given to
     * newInstance, so callers check for null before use.
     */
    private CustomerServiceActivity getServiceActivity() {
        if (getActivity() instanceof CustomerServiceActivity) {
            return (CustomerServiceActivity) getActivity();
        }
        return mActivity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both lists are created before the first request, so its callback has lists to append
        // into.
        mAdapterList=new ArrayList<>();
        mAllAdapterList=new ArrayList<>();
        Log.e("time", "initData: "+CommonUtil.getDateTime());
        queryServiceObjectList();
    }

    @Override
    protected void initUI() {
        mCommandAdapter = new CustomerListAdapter(getActivity(), R.layout.item_customer_service, mAdapterList);
        mListPl.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListPl.setAdapter(mCommandAdapter);
        mCommandAdapter.setEmptyView(R.layout.view_data_empty, mListPl);

    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                startIndex++;
                queryServiceObjectList();

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                startIndex = 0;
                // Both lists are cleared and the adapter notified before the request, so old rows
                // vanish at once and the new first page is not appended after them.
                mAdapterList.clear();
                mAllAdapterList.clear();
                mCommandAdapter.notifyDataSetChanged();
                queryServiceObjectList();

            }

        });

        mCommandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes the displayed list, so after filtering the position still points at the
                // contact the user sees.
                ServiceObjectBean serviceObjectBean = mAdapterList.get(position);
                Intent Intent=new Intent();
                ChatServiceBean chatServiceBean = new ChatServiceBean();

                chatServiceBean.setImageUrl(serviceObjectBean.getImageUrl());
                // Display name rules: use the note when set. Otherwise, for roles other than 1 and
                // 2, use the phone if non-empty. For roles 1 and 2, use the car number if not
                // null. In any other case the name stays an empty string. For example, a role-2
                // contact with no note is named by its car number.
                String name="";
                if(!TextUtils.isEmpty(serviceObjectBean.getNote())){
                 name=serviceObjectBean.getNote();
                 }else if(serviceObjectBean.getRole()!=1&&serviceObjectBean.getRole()!=2){
                    if(!TextUtils.isEmpty(serviceObjectBean.getPhone())){
                        name=serviceObjectBean.getPhone();
                    }
                }else{
                    if(serviceObjectBean.getCarNo()!=null){
                        name=serviceObjectBean.getCarNo();
                    }
                }
                chatServiceBean.setName(name);
                chatServiceBean.setWfFriendId(serviceObjectBean.getWfFriendId());
                Intent.putExtra("ChatServiceBean",chatServiceBean);
                // The receiving screen gets the contact, a flag marking this as a customer-service
                // chat, and the contact's online state.
                Intent.putExtra("isCustomerService",true);
                Intent.putExtra("isOnline",serviceObjectBean.getIsOnline());
                Intent.setClass(getActivity(), ChatServiceCenterActivity.class);
                startActivity(Intent);
            }
        });
    }
    public void queryServiceObjectList() {//获取客服列表
        // Each call shows loading and both callbacks hide it. Every branch below also finishes the
        // refresh layout's refresh or load-more animation.
        showLoading();
        final HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("start", startIndex);
        params.put("length", length);
        addDisposable(ApiManager.getApiService().queryServiceObjectList(params), new BaseObserver<BaseBean<List<ServiceObjectBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ServiceObjectBean>> baseBean) {
                List<ServiceObjectBean> serviceObjectList = baseBean.data;
                showComplete();
                if(serviceObjectList!=null&&!serviceObjectList.isEmpty()){
                    // With length at Integer.MAX_VALUE, this is true for any non-empty page, so
                    // the first non-empty response already marks that there is no more data.
                    if (serviceObjectList.size()<length){
                        mRefreshLayout.setNoMoreData(true);
                    }
                    // Only the animation matching the kind of request, refresh or load-more, is
                    // finished here.
                    if (isRefresh){
                        mRefreshLayout.finishRefresh();
                    }else {
                        mRefreshLayout.finishLoadMore();
                    }
                    // New items are appended to both lists, after any earlier pages.
                    mAdapterList.addAll(serviceObjectList);
                    mAllAdapterList.addAll(serviceObjectList);
                    mCommandAdapter.notifyDataSetChanged();
                    CustomerServiceActivity activity = getServiceActivity();
                    if (activity != null) {
                        // The list is handed over on the first load and on load-more, but not
                        // after a refresh; the count is updated in every case.
                        if (!isRefresh){
                            activity.setServiceObjectList(mAllAdapterList);
                        }
                        activity.setAllcount(mAllAdapterList.size());
                    }
                    Log.e("time", "initData: "+CommonUtil.getDateTime());
                }else {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setNoMoreData(true);
                    CustomerServiceActivity activity = getServiceActivity();
                    // An empty page after a refresh pushes a count of zero, since onRefresh
                    // cleared the lists and nothing was added.
                    if (isRefresh && activity != null) {
                        activity.setAllcount(mAllAdapterList.size());
                    }
                }

            }

            @Override
            public void onFailure(String errMessage, ErrorType errorType) {
                showComplete();
                // Empty or null messages show no toast, and load-more is also stopped by marking
                // no more data.
                if (!TextUtils.isEmpty(errMessage)) {
                    ToastUtil.showToast(errMessage);
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
            }
        });
    }
    public void filter(String text) {
        // Rebuilds the displayed list from all loaded contacts; empty text restores all of them.
        mAdapterList.clear();
        if(TextUtils.isEmpty(text)){
            mAdapterList.addAll(mAllAdapterList);
        } else{
            for(int i=0;i<mAllAdapterList.size();i++){
                ServiceObjectBean serviceObjectBean = mAllAdapterList.get(i);
                    // Keeps a contact when its account, note, car number or phone contains the
                    // text as a case-sensitive substring. For example, "A1" keeps a contact whose
                    // car number contains "A1" even if its note does not.
                    if((!TextUtils.isEmpty(serviceObjectBean.getAccount())&&serviceObjectBean.getAccount().contains(text))
                            ||(!TextUtils.isEmpty(serviceObjectBean.getNote())&&serviceObjectBean.getNote().contains(text))
                            ||(!TextUtils.isEmpty(serviceObjectBean.getCarNo())&&serviceObjectBean.getCarNo().contains(text))
                            ||(!TextUtils.isEmpty(serviceObjectBean.getPhone())&&serviceObjectBean.getPhone().contains(text))){

                            mAdapterList.add(serviceObjectBean);

                    }
            }
        }
        mCommandAdapter.notifyDataSetChanged();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer;
    }



}
