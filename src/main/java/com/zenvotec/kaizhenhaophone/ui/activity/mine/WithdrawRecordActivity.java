/*
 * Shows the user's withdrawal records in a list loaded from the server ten at a time. initUI
 * attaches the adapter to recordData and disables pull-to-refresh, and initData requests the first
 * page. Each load-more sets start to the number of records already held and then requests the next
 * page. withdrawalRecord appends each page, stops paging once a page returns fewer than ten rows,
 * and shows the empty state only when nothing has ever been loaded.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.WithdrawalRecordBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WithdrawRecordActivity extends BaseActivity {

    @BindView(R.id.rcy_withdrawrecord)
    RecyclerView rcyWithdrawrecord;
    private WithdrawRecordAdapter withdrawRecordAdapter;

    /**
     * The list given to the adapter at construction; records are only appended, never cleared.
     */
    private List<WithdrawalRecordBean> recordData = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Offset sent as start: 0 for the first page, then the count of loaded records, for example 20
     * after two full pages.
     */
    private int start = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        withdrawalRecord();
    }

    @Override
    protected void initUI() {

        withdrawRecordAdapter = new WithdrawRecordAdapter(R.layout.item_withdraw_record, recordData);
        // Only the fourth spacing argument is non-zero: 10dp converted to pixels.
        SpacesItemDecoration insFriendDecoration = new SpacesItemDecoration(0, 0, 0, CommonUtil.dip2px(10));
        rcyWithdrawrecord.addItemDecoration(insFriendDecoration);
        rcyWithdrawrecord.setLayoutManager(new LinearLayoutManager(this));
        rcyWithdrawrecord.setAdapter(withdrawRecordAdapter);
        // Only load-more is enabled; no refresh gesture exists to reset start or the list.
        refreshLayout.setEnableRefresh(false);

    }

    private void withdrawalRecord() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("start", start);
        // Page size 10; onSuccess compares the returned count against the same number.
        params.put("length", 10);

        addDisposable(ApiManager.getApiService().withdrawalRecord(params), new BaseObserver<BaseBean<List<WithdrawalRecordBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<WithdrawalRecordBean>> listBaseBean) {
                showComplete();
                // Rows from 10, 10, then 4 give 24 records, and the short page ends paging. An
                // empty or null page also ends paging, and shows the empty view only if no records
                // were loaded before.
                if (listBaseBean.data != null && listBaseBean.data.size() > 0) {
                    List<WithdrawalRecordBean> data = listBaseBean.data;
                    recordData.addAll(data);
                    withdrawRecordAdapter.notifyDataSetChanged();
                    if (data.size() < 10) {
                        refreshLayout.setNoMoreData(true);
                    }
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    if (recordData.size() == 0) {
                        showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                // A failure leaves start and the list unchanged, so the next load-more retries the
                // same offset.
                showComplete();
                refreshLayout.finishLoadMore();
                showToast(message);
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The offset comes from the adapter's current data size rather than a page
                // counter, so it matches the rows already shown.
                start = withdrawRecordAdapter.getData().size();
                withdrawalRecord();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected String getHeaderTitle() {
        return "提现进度";
    }

    class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawalRecordBean, BaseViewHolder> {

        public WithdrawRecordAdapter(int layoutResId, @Nullable List<WithdrawalRecordBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, WithdrawalRecordBean item) {
            // Money gets a ¥ prefix; type and state are concatenated with an empty string so
            // setText receives text.
            holder.setText(R.id.tv_money, "¥" + item.getMoney());
            holder.setText(R.id.tv_type, item.getType() + "");
            holder.setText(R.id.tv_time, item.getTime());
            holder.setText(R.id.tv_state, item.getState() + "");
        }
    }
}
