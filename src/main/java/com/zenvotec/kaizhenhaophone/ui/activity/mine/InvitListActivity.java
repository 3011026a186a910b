/*
 * Pages through the stored user's invitation records ten at a time, with pull-to-refresh and
 * load-more, and lets a row's button claim that invitation's reward. refresh and loadMore set
 * mPage and mIsRefresh and then call getData. getData's callbacks read mIsRefresh to choose
 * between replacing and appending rows, and to decide which refresh animation to finish. The first
 * load happens in initUI. A successful claim sets that row's status to 3 locally instead of
 * reloading. setListener uses mAdapter and initUI uses mRefreshLayout, so the binding and initUI
 * must both have run first.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.InvitListBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.adapter.InvitListAdapter;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvitListActivity extends BaseActivity {

    RecyclerView mRlvInvitList;

    SmartRefreshLayout mRefreshLayout;

    private InvitListAdapter mAdapter;
    /**
     * Zero-based page index sent as pageNum; refresh resets it to 0.
     */
    private int mPage;
    /**
     * True for a refresh request and false for load-more. The callbacks read it to handle the
     * response.
     */
    private boolean mIsRefresh;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initUI() {
        mAdapter = new InvitListAdapter(R.layout.item_invit_list);
        mRlvInvitList.setLayoutManager(new LinearLayoutManager(this));
        mRlvInvitList.setAdapter(mAdapter);

        // The first load shows the loading indicator. Pull-to-refresh passes false because the
        // refresh header already shows progress.
        refresh(true);
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("pageNum", mPage);
        // This page size must match the 10 in onSuccess that detects the last page.
        params.put("pageSize", 10);
        addDisposable(ApiManager.getApiService().getinvitListK(params)
                , new BaseObserver<BaseBean<List<InvitListBean>>>() {
                    @Override
                    public void onSuccess(BaseBean<List<InvitListBean>> result) {
                        showComplete();
                        List<InvitListBean> lists = result.data;
                        if(null != lists && lists.size() > 0) {
                            // A refresh replaces all rows, while a load-more appends to them.
                            if(mIsRefresh) {
                                mRefreshLayout.finishRefresh();
                                mAdapter.setNewData(lists);
                            } else {
                                mRefreshLayout.finishLoadMore();
                                mAdapter.addData(lists);
                                // A short page, for example 7 rows, marks the end and turns off
                                // load-more. A full last page leaves it on, and the next load-more
                                // returns empty.
                                if(lists.size() < 10) {
                                    mRefreshLayout.setNoMoreData(true);
                                }
                            }
                        } else {
                            // Empty or null result: a refresh clears the rows, while a load-more
                            // keeps what is already loaded.
                            if(mIsRefresh) {
                                mRefreshLayout.finishRefresh();
                                mAdapter.setNewData(new ArrayList<>());
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                            // The empty view appears only when no rows remain, so an empty
                            // load-more after earlier pages keeps the list visible.
                            if (mAdapter.getData().size() == 0) {
                                showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, ErrorType errorType) {
                        showComplete();
                        if(mIsRefresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            // Undoes the increment from loadMore, so the next load-more asks for
                            // the same page again.
                            mPage--;
                            mRefreshLayout.finishLoadMore();
                        }
                        // The adapter is checked for null before its data is read, and the empty
                        // view is shown only if no rows are loaded.
                        if (null != mAdapter && mAdapter.getData().size() == 0) {
                            showEmpty();
                        }
                        showToast(msg);
                    }
                });
    }

    @Override
    protected void setListener() {
        super.setListener();

        // Only child views that the adapter registers for clicks reach here; of those, only the
        // view with id btn does anything.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is cast to InvitListBean and checked for null; a null item ends the handler
            // without a request.
            InvitListBean bean = (InvitListBean) adapter.getItem(position);
            if(null == bean) {
                return;
            }
            if(view.getId() == R.id.btn) {
                // The position is passed along so that success can update that row without
                // reloading the list.
                getIntvitRewardK(bean, position);
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh(false);
            }
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void refresh(boolean isShowLoading) {
        // Resets to the first page and turns load-more back on, in case a short page had turned it
        // off.
        mPage = 0;
        mIsRefresh = true;
        mRefreshLayout.setNoMoreData(false);
        if(isShowLoading) {
            showLoading();
        }
        getData();
    }

    private void loadMore() {
        // mPage is advanced before the request, rolled back when the request fails, and stays
        // advanced when it returns nothing.
        mPage++;
        mIsRefresh = false;
        getData();
    }

    private void getIntvitRewardK(InvitListBean bean, int position) {
        // Loading stays visible until either callback calls showComplete.
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("invitId", bean.getId());
        addDisposable(ApiManager.getApiService().getIntvitRewardK(params),
                new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean result) {
                        // The status changes only in local data, and notifyDataSetChanged redraws
                        // every row so the adapter shows the new status.
                        mAdapter.getData().get(position).setStatus(3);
                        mAdapter.notifyDataSetChanged();
                        showComplete();
                    }

                    @Override
                    public void onFailure(String msg, ErrorType errorType) {
                        showToast(msg);
                        showComplete();
                    }
                });
    }

    @Override
    protected String getHeaderTitle() {
        return "邀请明细";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invit_list;
    }

}
