/*
 * Shows one coupon's details in a header above a list of its codes, loaded by the coupon id from
 * the launching intent. getHeadView inflates the header and captures its text views, and setValue
 * fills them when getData succeeds. The same response replaces the code list. Only pull-to-refresh
 * reloads; load-more is turned off. The list and refresh layout are assigned by the companion view
 * binding, while the header fields are assigned by getHeadView.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.CouponBean;
import com.zenvotec.kaizhenhaophone.bean.CouponCodeBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.adapter.CouponCodeAdapter;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCouponDetailActivity extends BaseActivity {

    /**
     * These six text views live in the header layout, not the activity layout, so they stay null
     * until getHeadView runs from initUI.
     */
    TextView mTvCouponName;
    TextView mTvCouponFee;
    TextView mTvCouponContent;
    TextView mTvCouponStore;
    TextView mTvCouponDate;
    TextView mTvCouponLimit;

    RecyclerView mRlvCouponCode;
    SmartRefreshLayout mRefreshLayout;

    private CouponCodeAdapter mAdapter;
    private List<CouponCodeBean> mList;
    private int mCouponId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_coupon_detail;
    }

    @Override
    protected String getHeaderTitle() {
        return "优惠券详情";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Falls back to 0 when the activity is started without the extra.
        mCouponId = getIntent().getIntExtra("BUNDLE_ID", 0);
        mList = new ArrayList<>();
        // The loading view is shown only for this first load; later reloads rely on the refresh
        // header.
        showLoading();
        getData();
    }

    @Override
    protected void initUI() {
        mAdapter = new CouponCodeAdapter(R.layout.item_coupon_code, mList);
        mRlvCouponCode.setLayoutManager(new LinearLayoutManager(this));
        mRlvCouponCode.setAdapter(mAdapter);
        // getHeadView has to run here, before any onSuccess calls setValue, or the header text
        // fields would still be null.
        mAdapter.addHeaderView(getHeadView());
        // The details come in one response with no paging, so only refresh is enabled and
        // onLoadMore is left empty.
        mRefreshLayout.setEnableLoadMore(false);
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
                    case R.id.btn_use:
                        break;
                }
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh simply repeats the request for the same coupon id.
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", 2);
        map.put("couponId", mCouponId);
        addDisposable(ApiManager.getApiService().myCouponDetail(map), new BaseObserver<BaseBean<CouponBean>>() {
            @Override
            public void onSuccess(BaseBean<CouponBean> couponBeanBaseBean) {
                mRefreshLayout.finishRefresh();
                showComplete();
                CouponBean bean = couponBeanBaseBean.data;
                if (bean != null) {
                    setValue(bean);
                    // mList is cleared and refilled rather than swapped for a new list, because
                    // the adapter was built on this list and setNewData receives the same instance
                    // again.
                    mList.clear();
                    List<CouponCodeBean> beanList = bean.getCodeList();
                    mList.addAll(beanList);
                    if (mAdapter != null) {
                        mAdapter.setNewData(mList);
                    }
                } else {
                    // A response with no coupon leaves the current content in place. The empty
                    // view shows only when no codes are listed; the header is not counted in
                    // getData.
                    if (mAdapter != null && mAdapter.getData().size() == 0) {
                        showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, ErrorType errorType) {
                mRefreshLayout.finishRefresh();
                showComplete();
                if (mAdapter != null && mAdapter.getData().size() == 0) {
                    showEmpty();
                }
                showToast(errorMsg);
            }
        });
    }

    private void setValue(CouponBean bean) {
        mTvCouponName.setText(bean.getName());
        // The fee gets a yuan sign in front, so a fee of 20 shows as "￥20". Store, date and limit
        // each get a bullet and a label.
        mTvCouponFee.setText("￥" + bean.getFee());
        mTvCouponContent.setText(bean.getContent());
        mTvCouponStore.setText("·适用商家：" + bean.getUsedStore());
        mTvCouponDate.setText("·有效期至：" + bean.getDate());
        mTvCouponLimit.setText("·品类限制：" + bean.getLimit());
    }


    private View getHeadView() {
        // Inflated without a parent so it can be handed to the adapter as a header view.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_my_coupon_detail_head, null);
        mTvCouponName = layout.findViewById(R.id.tv_coupon_name);
        mTvCouponFee = layout.findViewById(R.id.tv_coupon_fee);
        mTvCouponContent = layout.findViewById(R.id.tv_coupon_content);
        mTvCouponStore = layout.findViewById(R.id.tv_coupon_store);
        mTvCouponDate = layout.findViewById(R.id.tv_coupon_date);
        mTvCouponLimit = layout.findViewById(R.id.tv_coupon_limit);
        return layout;
    }

}
