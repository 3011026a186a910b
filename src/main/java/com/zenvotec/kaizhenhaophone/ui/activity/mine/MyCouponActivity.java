/*
 * Shows the user's coupons in a paged list, filtered by the state picked in a radio group, with
 * pull-to-refresh and load-more. getData builds the request from mState and mPage. Its callback
 * uses mIsRefresh to decide whether to replace the adapter's data or append to it. refresh and
 * loadMore set those fields before calling getData, and a change of state in the radio group goes
 * through refresh. The callbacks check mAdapter for null because the first request is sent from
 * initData.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.CouponBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.adapter.CouponAdapter;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCouponActivity extends BaseActivity {

    RadioGroup mRgCouponState;
    RecyclerView mRlvCoupon;
    SmartRefreshLayout mRefreshLayout;

    private CouponAdapter mAdapter;
    private List<CouponBean> mList;
    private int mState;//0:未使用 1：已使用 2：已过期
    /**
     * Zero-based page index sent as pageNum. loadMore increments it, refresh resets it to 0, and a
     * failed load-more steps it back.
     */
    private int mPage;
    /**
     * True when the current request should replace the list and end the refresh animation. False
     * when it should append and end the load-more animation.
     */
    private boolean mIsRefresh;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected String getHeaderTitle() {
        return "我的优惠券";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mList = new ArrayList<>();
        // mPage and mIsRefresh keep their defaults of 0 and false here, so the first response goes
        // through the load-more branch and is appended to the empty list.
        mState = 0;
        getData();
    }

    @Override
    protected void initUI() {
        mAdapter = new CouponAdapter(mList);
        mRlvCoupon.setLayoutManager(new LinearLayoutManager(this));
        mRlvCoupon.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CouponBean bean = (CouponBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_coupon_detail:
                    // Both the detail link and the use button open the detail screen with the
                    // coupon id under "BUNDLE_ID", which MyCouponDetailActivity reads with a
                    // default of 0. This is the last case, so the missing break changes nothing.
                    case R.id.btn_use:
                        Intent intent = new Intent();
                        intent.putExtra("BUNDLE_ID", bean.getCouponId());
                        startActivity(MyCouponDetailActivity.class, intent);
                }
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh passes false, so no loading overlay covers the refresh header.
                refresh(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        mRgCouponState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_coupon_not_use:
                        mState = 0;
                        break;
                    case R.id.rb_coupon_used:
                        mState = 1;
                        break;
                    case R.id.rb_coupon_pass:
                        mState = 2;
                        break;
                }
                // Every checked change reloads page 0 for the new state and shows the loading
                // view, since the whole list is about to be replaced.
                refresh(true);
            }
        });
    }

    private void refresh(boolean isCheckChanged) {
        mPage = 0;
        mIsRefresh = true;
        // Clears a no-more-data flag left by an earlier short page, so load-more works again after
        // a refresh.
        mRefreshLayout.setNoMoreData(false);
        if (isCheckChanged) {
            showLoading();
        }
        getData();
    }

    private void loadMore() {
        mPage++;
        mIsRefresh = false;
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        // type is fixed at 2 and pageSize at 10. The 10 must match the short-page check in
        // onSuccess. For example, a refresh followed by one load-more sends pageNum 0 and then 1.
        map.put("type", 2);
        map.put("state", mState);
        map.put("pageNum", mPage);
        map.put("pageSize", 10);
        addDisposable(ApiManager.getApiService().myCouponList(map), new BaseObserver<BaseBean<List<CouponBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<CouponBean>> couponBeanBaseBean) {
                showComplete();
                List<CouponBean> list = couponBeanBaseBean.data;
                if (list != null && list.size() > 0) {
                    if (mIsRefresh) {
                        mRefreshLayout.finishRefresh();
                        if (mAdapter != null) {
                            mAdapter.setNewData(list);
                        }
                    } else {
                        mRefreshLayout.finishLoadMore();
                        if (mAdapter != null) {
                            mAdapter.addData(list);
                        }
                        // A page shorter than pageSize means nothing follows. For example, 7 items
                        // on pageNum 2 turn off load-more. Exactly 10 leaves it on, so the next
                        // request may come back empty.
                        if (list.size() < 10) {
                            mRefreshLayout.setNoMoreData(true);
                        }
                    }
                } else {
                    // An empty or null result clears the list on a refresh but keeps what is shown
                    // on a load-more. The empty view appears only when no rows remain.
                    if (mIsRefresh) {
                        mRefreshLayout.finishRefresh();
                        if (mAdapter != null) {
                            mAdapter.setNewData(new ArrayList<>());
                        }
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    if (mAdapter != null && mAdapter.getData().size() == 0) {
                        showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, ErrorType errorType) {
                showComplete();
                if (mIsRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                    // Undoes the increment made by loadMore, so the next load-more asks for the
                    // same page again.
                    mPage--;
                }
                if (mAdapter != null && mAdapter.getData().size() == 0) {
                    showEmpty();
                }
                showToast(errorMsg);
            }
        });
    }


}
