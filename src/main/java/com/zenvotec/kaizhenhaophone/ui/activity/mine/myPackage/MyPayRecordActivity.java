/*
 * Shows the user's payment records as a paged list, fetched 10 at a time, with pull-to-refresh and
 * load-more. Each gesture sets isRefresh and startIndex and then calls getPayRecord. Its callback
 * reads isRefresh to choose between replacing and appending the adapter's data, and which finish
 * call to make on the refresh layout. The first page is requested from initData with the field
 * defaults, so it follows the refresh path.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine.myPackage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.PayRecordBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.adapter.PayRecordAdapter;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPayRecordActivity extends BaseActivity {

    @BindView(R.id.rlv_record)
    RecyclerView mRlvRecord;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Backing list handed to the adapter; later changes go through replaceData and addData.
     */
    private List<PayRecordBean> mDataList = new ArrayList<>();
    private PayRecordAdapter mPayRecordAdapter;
    /**
     * Mode of the request in flight. The callback reads it when the response arrives, so it must
     * be set before each getPayRecord call.
     */
    private boolean isRefresh = true;
    /**
     * Offset sent as start: 0 for a refresh, and the number of records already shown for
     * load-more.
     */
    private int startIndex = 0;

    @Override
    protected String getHeaderTitle() {
        return "\u7f34\u8d39\u8bb0\u5f55";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_pay_record;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getPayRecord();
    }

    @Override
    protected void initUI() {
        mPayRecordAdapter = new PayRecordAdapter(this, R.layout.item_rlv_pay_record, mDataList);
        mRlvRecord.setLayoutManager(new LinearLayoutManager(this));

        mPayRecordAdapter.setEmptyView(R.layout.view_data_empty, mRlvRecord);
        mRlvRecord.setAdapter(mPayRecordAdapter);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                startIndex = 0;
                getPayRecord();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // Using the adapter's size as the offset means that with 25 records shown, the
                // next request asks for start 25 and length 10.
                startIndex = mPayRecordAdapter.getData().size();
                getPayRecord();
            }
        });
    }

    private void getPayRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("productObject", 2);
        map.put("start", startIndex);
        // This page size must match the check for fewer than 10 records in onSuccess, which
        // detects the last page.
        map.put("length", 10);

        addDisposable(ApiManager.getApiService().getPayList(map), new BaseObserver<BaseBean<List<PayRecordBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<PayRecordBean>> listBaseBean) {
                if (isRefresh) {
                    // A refresh that returns nothing keeps the old list instead of clearing it.
                    if (listBaseBean != null && listBaseBean.data != null && listBaseBean.data.size() > 0) {
                        mPayRecordAdapter.replaceData(listBaseBean.data);
                    }
                    mRefreshLayout.finishRefresh();
                } else {
                    if (listBaseBean != null && listBaseBean.data != null && listBaseBean.data.size() > 0) {
                        // A short page, such as 7 records for a length of 10, marks the end so no
                        // further load-more is offered. A full page of 10 leaves it open, and the
                        // next empty response sets the flag instead.
                        if (listBaseBean.data.size() < 10) {
                            mRefreshLayout.setNoMoreData(true);
                        }
                        mPayRecordAdapter.addData(listBaseBean.data);
                        mRefreshLayout.finishLoadMore();
                    } else {
                        mRefreshLayout.setNoMoreData(true);
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(String exception, ErrorType errorType) {
                // Each branch closes the indicator that the matching gesture opened, so the
                // spinner stops on errors too.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
                showToast(exception);
            }
        });
    }
}
