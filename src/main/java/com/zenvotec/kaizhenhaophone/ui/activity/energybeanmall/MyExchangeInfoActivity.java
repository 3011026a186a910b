/*
 * Shows the signed-in user's exchange records in a pull-to-refresh list and opens an order's
 * detail page from a row. initUI builds the adapter over exchangeInfoList and attaches it to
 * recyclerview. initData sets the title and makes the first request, and setListener wires
 * refresh, load-more and row-child clicks. The view fields are filled by
 * MyExchangeInfoActivity_ViewBinding, so they must be bound before initUI or setListener use them.
 * Every response, good or bad, ends with both refresh indicators stopped.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.energybeanmall.DnMyExchangeInfo;
import com.zenvotec.kaizhenhaophone.bean.energybeanmall.OrderRecordsList;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.ui.adapter.energybeanmall.MyChangeBeanAdapter;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功  能  ：兑换明细
 **/
public class MyExchangeInfoActivity extends BaseActivity {
    RecyclerView recyclerview;
    TextView mTitle;
    SmartRefreshLayout refreshLayout;
    /**
     * Starts empty and is passed to the adapter as its initial data.
     */
    private ArrayList<OrderRecordsList> exchangeInfoList;
    private MyChangeBeanAdapter mChangeBeanAdapter;

    @Override
    protected void initUI() {
        exchangeInfoList = new ArrayList<>();
        mChangeBeanAdapter = new MyChangeBeanAdapter(MyExchangeInfoActivity.this, R.layout.item_exchange_record, exchangeInfoList);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(mChangeBeanAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTitle.setText("兑换记录");
        getExchangeInfo();
    }

    //获取兑换记录
    private void getExchangeInfo() {
        // Only the uid from AppSpUtil is sent, with no page or offset. Refresh and load-more
        // therefore both fetch the same full list and replace what is shown.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());

        // The request runs on the IO scheduler and its callbacks arrive on the main thread, which
        // the adapter and refreshLayout calls below need.
        ApiManager.getApiService().getMyExchangeInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DnMyExchangeInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DnMyExchangeInfo dmei) {
                // An rc of 1 marks success, and replaceData swaps the whole list for
                // dmei.getData(), so records never pile up across requests. finishRefresh and
                // finishLoadMore are both called whichever gesture started the request, so neither
                // spinner is left running.
                if (dmei.getRc() == 1) {
                    mChangeBeanAdapter.replaceData(dmei.getData());
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // On any other rc the current list stays as it was and the server's errMsg is
                    // shown.
                    showToast(dmei.getErrMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures also stop both indicators and keep the old list, then
                // show a fixed retry message.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast("加载失败，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void setListener() {
        // Pull-down and pull-up both call getExchangeInfo; with no paging, load-more simply
        // reloads the same data.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getExchangeInfo();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getExchangeInfo();
            }
        });

        mChangeBeanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        mChangeBeanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, and the guard below turns
                // that into a no-op.
                OrderRecordsList item = (OrderRecordsList) adapter.getItem(position);
                if (null==item)return;
                switch (view.getId()) {
                    // The record travels as a Serializable extra under BUNDLE_ORDER_RECORDS_LIST,
                    // the same key OrderDetailActivity reads back in initData.
                    case R.id.tv_track://查看订单
                        Intent intent = new Intent();
                        intent.putExtra("BUNDLE_ORDER_RECORDS_LIST", item);
                        startActivity(OrderDetailActivity.class, intent);
                        break;
                }

            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_exchange_info;
    }

    /**
     * Bound to button_left by the binding class; closes the screen.
     */
    public void onViewClicked() {
        finish();
    }
}
