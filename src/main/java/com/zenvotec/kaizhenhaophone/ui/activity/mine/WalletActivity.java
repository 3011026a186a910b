/*
 * Shows the user's wallet: balance, income and withdrawal totals, plus a paged list of records
 * that can be filtered by month and by record type. getMyWallet posts the current filter and
 * paging state (start, a fixed length of 10, timeType and recordType). Its callback either
 * replaces the list or appends to it, depending on isRefresh. The load-more listener moves start
 * to the number of rows already shown, while picking a filter from the ListPop resets start to 0
 * and forces a refresh. Each response also rebuilds the month choices and stores withdrawal
 * details that the withdrawal click copies into an Intent.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.MyWalletBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.widget.ListPop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 我的钱包 WalletActivity
 */
public class WalletActivity extends BaseActivity {

    /**
     * Assigned by WalletActivity_ViewBinding. They are package-private so that class can set them
     * directly.
     */
    TextView tvMonth;
    TextView tvType;
    RecyclerView rcyWallet;
    SmartRefreshLayout refreshLayout;
    TextView tvBalance;
    TextView tvIncome;
    TextView tvWithdrawal;

    /**
     * Month choices. Index 0 is "累计", which the selection handler maps to timeType "0"; later
     * entries are the time strings from the server.
     */
    private List<String> mMonthList = new ArrayList<>();
    /**
     * Type choices. The chosen index is sent unchanged as recordType, so 0, 1 and 2 follow the
     * order of this list.
     */
    private List<String> mTypeList = new ArrayList<>();
    private WalletAdapter walletAdapter;
    private List<MyWalletBean.Record> walletData = new ArrayList<>();
    /**
     * Offset of the first record to request. It is 0 for a fresh query; otherwise it equals the
     * number of rows already in the adapter.
     */
    private int start = 0;

    private int recordType = 0; // 默认为不限
    private String timeType = "0"; // 默认为累计
    private float balance = 0.00f; //余额
    /**
     * True when the next response should replace the list, false when load-more should append it.
     */
    private boolean isRefresh = true;

    //申请提现返回页需要的参数
    private int withdrawCheckState;
    private String wechatNumber;
    private String wechatImageUrl;
    private String wechatVideoUrl;
    private String withdrawTip;


    @Override
    protected String getHeaderTitle() {
        return "我的钱包";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initData(Bundle arg0) {
        // The order matters because the index picked in showPopMenu becomes recordType.
        mTypeList.addAll(Arrays.asList("不限","收入","支出"));

        // Seeds the cumulative option so the month menu has an entry before the first response
        // arrives.
        mMonthList.add(0, "累计");
    }

    @Override
    protected void initUI() {
        walletAdapter = new WalletAdapter(R.layout.item_wallet,walletData);
        DividerItemDecoration did = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        did.setDrawable(getResources().getDrawable(R.drawable.divider_recyclerview));
        rcyWallet.addItemDecoration(did);
        rcyWallet.setLayoutManager(new LinearLayoutManager(this));
        rcyWallet.setAdapter(walletAdapter);
        // Pull-to-refresh is off. The list is reset only by filter changes, and paging comes from
        // load-more.
        refreshLayout.setEnableRefresh(false);

        // The first query uses the defaults: start 0, timeType "0" and recordType 0, with
        // isRefresh true.
        getMyWallet();

        //埋点：
        trackClick(11);
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // For example, after one full page of 10 rows start becomes 10, and after a second
                // full page it becomes 20.
                start = walletAdapter.getData().size();
                getMyWallet();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lly_month:
                // The tag is set just after the menu opens but before any choice can be made, so
                // the selection listener can read it. 1001 marks the month filter and 1002 the
                // type filter.
                showPopMenu(tvMonth, mMonthList);
                tvMonth.setTag(1001);
                break;
            case R.id.lly_type:
                showPopMenu(tvType, mTypeList);
                tvType.setTag(1002);
                break;
            case R.id.bt_withdrawal:
                // The extras carry the balance and withdrawal details stored by the last
                // getMyWallet success. Before any response arrives they still hold their initial
                // field values.
                Intent intent = new Intent();
                intent.putExtra("BUNDLE_BALANCE", balance);
                intent.putExtra("withdrawCheckState", withdrawCheckState);
                intent.putExtra("wechatNumber", wechatNumber);
                intent.putExtra("wechatImageUrl", wechatImageUrl);
                intent.putExtra("wechatVideoUrl", wechatVideoUrl);
                intent.putExtra("withdrawTip", withdrawTip);
                break;
            default:
                break;
        }
    }

    /**
     * 查询钱包信息
     */
    private void getMyWallet(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("start", start);
        // The length of 10 is also the threshold the success callback uses to decide that no pages
        // remain.
        map.put("length", 10);
        map.put("timeType", timeType);
        map.put("recordType", recordType);
        addDisposable(ApiManager.getApiService().getMyWallet(map), new BaseObserver<BaseBean<MyWalletBean>>() {
            @Override
            public void onSuccess(BaseBean<MyWalletBean> baseBean) {
                showComplete();

                // The month list is rebuilt only when the server sends months, always with 累计
                // first so index 0 keeps meaning cumulative. A null or empty month list leaves the
                // earlier choices in place.
                if (baseBean.data.getMonthList() != null
                        && baseBean.data.getMonthList().size() > 0) { //有月份数据时刷新月份列表
                    mMonthList.clear();
                    mMonthList.add(0, "累计");
                    for (int i = 0; i < baseBean.data.getMonthList().size(); i++ ) {
                        mMonthList.add(baseBean.data.getMonthList().get(i).getTime());
                    }
                }

                // These values and the totals below are overwritten by every response, including
                // load-more pages.
                withdrawCheckState = baseBean.data.getWithdrawCheckState();
                wechatNumber = CommonUtil.isNullString(baseBean.data.getWechatNumber());
                wechatImageUrl = CommonUtil.isNullString(baseBean.data.getWechatImageUrl());
                wechatVideoUrl = CommonUtil.isNullString(baseBean.data.getWechatVideoUrl());
                withdrawTip = CommonUtil.isNullString(baseBean.data.getWithdrawTip());

                balance = baseBean.data.getBalance(); //余额
                tvBalance.setText("¥" + baseBean.data.getBalance());
                tvIncome.setText("¥" + baseBean.data.getIncome());
                tvWithdrawal.setText("¥" + baseBean.data.getWithdrawal());

                // A refresh response with records replaces the adapter data. If it has none, the
                // empty-record status layout is shown instead.
                if (isRefresh) {
                    if (baseBean.data.getRecordList() != null
                            && baseBean.data.getRecordList().size() > 0) {
                        walletAdapter.setNewData(baseBean.data.getRecordList());
                    } else {
                        showStatusLayout(getDrawable(R.mipmap.icon_no_record),
                                "当前无相关历史记录");
                    }
                    refreshLayout.finishRefresh();
                } else {
                    // While loading more, a page shorter than 10 marks the end: after 20 rows, a
                    // page of 4 is appended and load-more stops until a filter change resets it. A
                    // null list skips the append and only ends the load.
                    if (baseBean.data.getRecordList() != null
                            && baseBean.data.getRecordList().size() < 10) {
                        walletAdapter.addData(baseBean.data.getRecordList());
                        refreshLayout.finishLoadMore();
                        refreshLayout.setNoMoreData(true);
                    } else {
                        if (baseBean.data.getRecordList() != null) {
                            walletAdapter.addData(baseBean.data.getRecordList());
                        }
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 弹出list
     * @param view
     */
    private void showPopMenu(TextView view, List<String> list) {
        ListPop pop = new ListPop(this);
        pop.setBackgroundColor(Color.TRANSPARENT);
        pop.setSelectListener(new ListPop.SelectListener() {
            @Override
            public void onSelectFinish(String text, int index) {
                // For example, picking month index 0 sets timeType "0", picking any other month
                // sends its text as timeType, and picking type index 2 sets recordType 2.
                view.setText(text);
                if (view.getTag() != null && (int)view.getTag() == 1001) { //月份
                    if (index == 0) { //累计
                        timeType = "0";
                    } else {
                        timeType = text;
                    }
                } else if (view.getTag() != null && (int)view.getTag() == 1002) { //类型
                    recordType = index;
                }
                start = 0; //调用接口要传递的参数，因为重新调用接口，从第一项开始调取
                // Clearing no-more-data turns load-more back on after an earlier filter ran out of
                // pages.
                refreshLayout.setNoMoreData(false);
                isRefresh = true;
                getMyWallet(); //重新调用接口
            }
        });
        pop.setData(list);
        pop.showPopupWindow(view);
    }

    /*========================== 适配器 =======================*/
    /**
     * 钱包记录列表适配器
     */
    class WalletAdapter extends BaseQuickAdapter<MyWalletBean.Record, BaseViewHolder> {

        WalletAdapter(int layoutResId, List<MyWalletBean.Record> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyWalletBean.Record item) {
            ImageView ivType = helper.getView(R.id.iv_type);
            ImageLoader.LoadImage(WalletActivity.this, item.getUrl(), ivType);
            helper.setText(R.id.tv_type, item.getName());
            helper.setText(R.id.tv_money, item.getMoney());
            helper.setText(R.id.tv_time, item.getTime());
        }
    }
}
