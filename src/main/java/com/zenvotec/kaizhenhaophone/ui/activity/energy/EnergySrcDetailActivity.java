/*
 * Shows the user's carbon coin balance, income and withdrawal totals with a list of records,
 * loaded ten at a time from getEnergySrcDetail. Two popup menus pick a month (timeType) and a
 * record type (recordType). A pick restarts the list from offset 0 and replaces the rows, while
 * the load-more gesture appends rows using the current row count as the offset. Pull-to-refresh is
 * turned off, so isRefresh is true only for the first load and after a filter pick. Each response
 * can also rebuild the month menu's choices.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zenvotec.kaizhenhaophone.bean.EnergySrcDetailBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.widget.ListPop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 能量来源详情
 */

public class EnergySrcDetailActivity extends BaseActivity {
    TextView tvMonth;
    TextView tvType;
    TextView tvIncome;
    TextView tvWithdrawal;
    TextView tvBalance;
    RecyclerView rcyWallet;
    SmartRefreshLayout refreshLayout;

    /**
     * Choices for the month menu: "累计" first, then the months from the last response that had any.
     */
    private List<String> mMonthList = new ArrayList<>();
    private List<String> mTypeList = new ArrayList<>(); //不限  类型（0：全部，1：收入，2：支出）
    private WalletAdapter walletAdapter;
    private List<EnergySrcDetailBean.Record> walletData = new ArrayList<>();
    /**
     * Offset of the first record to fetch: 0 for a new list, otherwise the number of rows already
     * shown.
     */
    private int start = 0;
    private int recordType = 0; //0：全部，1：收入，2：支出
    /**
     * "0" stands for the all-time entry; otherwise this holds the month text picked from the menu.
     */
    private String timeType = "0";
    private boolean isRefresh = true; //是否为刷新  否则为加载更多

    @Override
    protected String getHeaderTitle() {
        return "我的碳币";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_energy_src_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The menu position is used directly as recordType, so this order must match the codes 0,
        // 1 and 2.
        String[] types = {"不限", "收入", "支出"};
        mTypeList.addAll(Arrays.asList(types));
        // Until a response arrives, the month menu offers only the all-time entry.
        mMonthList.add(0, "累计");

    }

    @Override
    protected void initUI() {
        walletAdapter = new WalletAdapter(R.layout.item_energy_src_detail, walletData);
        DividerItemDecoration divider = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_recyclerview));
        rcyWallet.addItemDecoration(divider);
        rcyWallet.setLayoutManager(new LinearLayoutManager(this));
        rcyWallet.setAdapter(walletAdapter);

        // Only load-more is enabled; a new list comes only from the first load or a filter pick.
        refreshLayout.setEnableRefresh(false);

        // The first load uses start 0 and isRefresh true from the fields' initial values.
        getMyWallet();
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with 20 rows shown, the next request asks for at most 10 records
                // starting at offset 20.
                start = walletAdapter.getData().size();
                isRefresh = false;
                getMyWallet();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lly_month:
                showPopMenu(tvMonth, mMonthList);//标记月份
                // The tag is set after the popup opens but before any pick can happen, so the
                // select listener can tell which menu fired: 1001 for month, 1002 for type.
                tvMonth.setTag(1001);
                break;
            case R.id.lly_type:
                showPopMenu(tvType, mTypeList);//标记类型
                tvType.setTag(1002);
                break;
        }
    }

    /**
     * 获取我的钱包
     */
    private void getMyWallet() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", AppSpUtil.getUid());
        param.put("start", start);
        // Page size is 10; load-more treats fewer than 10 returned records as the last page.
        param.put("length", 10);
        param.put("timeType", timeType);
        param.put("recordType", recordType);
        addDisposable(ApiManager.getApiService().getEnergySrcDetail(param), new BaseObserver<BaseBean<EnergySrcDetailBean>>() {
            @Override
            public void onSuccess(BaseBean<EnergySrcDetailBean> bean) {
                showComplete();
                // The month menu is rebuilt only when the response has months, and entries with an
                // empty time are skipped.
                if (bean.data.getMonthList() != null && bean.data.getMonthList().size() > 0) {
                    mMonthList.clear();
                    mMonthList.add(0, "累计");
                    //时间列表
                    for (int i = 0; i < bean.data.getMonthList().size(); i++) {
                        if (!TextUtils.isEmpty(bean.data.getMonthList().get(i).getTime())) {
                            mMonthList.add(bean.data.getMonthList().get(i).getTime());
                        }
                    }
                }
                // String concatenation turns each value into text, so setText never receives a
                // number it could read as a resource id.
                tvBalance.setText("" + bean.data.getBalance());
                tvIncome.setText("" + bean.data.getIncome());
                tvWithdrawal.setText("" + bean.data.getWithdrawal());

                //我的钱包列表
                if (isRefresh) {
                    // A new list replaces the rows; when there are no records, a status layout is
                    // shown instead.
                    if (bean.data.getRecordList() != null && bean.data.getRecordList().size() > 0) {
                        walletAdapter.setNewData(bean.data.getRecordList());
                    } else {
                        showStatusLayout(getDrawable(R.mipmap.icon_no_record), "当前无相关历史记录");
                    }
                    refreshLayout.finishRefresh();
                    // Turns load-more back on in case an earlier page had ended it.
                    refreshLayout.setNoMoreData(false);
                } else {
                    // Fewer than 10 records means the server has no more, so load-more is switched
                    // off after these rows are appended.
                    if (bean.data.getRecordList() != null && bean.data.getRecordList().size() < 10) {
                        walletAdapter.addData(bean.data.getRecordList());
                        refreshLayout.finishLoadMore();
                        refreshLayout.setNoMoreData(true);
                    } else {
                        if (bean.data.getRecordList() != null)
                            walletAdapter.addData(bean.data.getRecordList());
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);
                // Only the indicator for the current mode is finished; the rows and the offset are
                // unchanged.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void showPopMenu(final TextView view, List<String> dateList) {
        ListPop listPop = new ListPop(this);
        listPop.setBackgroundColor(0);
        listPop.setSelectListener(new ListPop.SelectListener() {
            @Override
            public void onSelectFinish(String p, int position) {
                view.setText(p);
                // Month menu: position 0 ("累计") maps to timeType "0", and any other position sends
                // the month text itself.
                if (view.getTag() != null && ((Integer) view.getTag()).intValue() == 1001) {
                    if (position == 0) {
                        timeType = "0";
                    } else {
                        timeType = p;
                    }
                } else if (view.getTag() != null && ((Integer) view.getTag()).intValue() == 1002) {
                    // In the type menu the picked position is itself the recordType code.
                    recordType = position;
                }
                start = 0; //时间类型切换  从头加载数据
                // Marks the coming response as a new list, so it replaces the rows instead of
                // appending.
                isRefresh = true;
                getMyWallet();
            }
        });
        listPop.setData(dateList);
        listPop.showPopupWindow(view);
    }

    class WalletAdapter extends BaseQuickAdapter<EnergySrcDetailBean.Record, BaseViewHolder> {

        WalletAdapter(int layoutResId, List<EnergySrcDetailBean.Record> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EnergySrcDetailBean.Record item) {
            ImageView ivType = helper.getView(R.id.iv_type);
            // The row icon is loaded from the record's URL into iv_type.
            ImageLoader.LoadImage(EnergySrcDetailActivity.this, item.getUrl(), ivType);
            helper.setText(R.id.tv_type, item.getName());
            helper.setText(R.id.tv_money, item.getMoney());
            // Amounts containing "+" get the fixed color value; all other amounts use the
            // text_color_1 resource.
            if (!TextUtils.isEmpty(item.getMoney()) && item.getMoney().contains("+")) {
                helper.setTextColor(R.id.tv_money, -10139);
            } else {
                helper.setTextColor(R.id.tv_money, getActivity().getResources().getColor(R.color.text_color_1));
            }
            helper.setText(R.id.tv_time, item.getTime());
            helper.setText(R.id.tv_left, "本次结余 " + item.getLeft());
        }
    }
}
