/*
 * Shows the current user's VIP purchase history as a list. initData starts a request for the
 * records of the uid stored in AppSpUtil. initUI builds the RecyclerView with a BaseQuickAdapter
 * and an empty-state layout. A successful response appends its records to that adapter, so the
 * adapter must already exist when the response arrives. Each row shows the amount paid, the plan
 * name, the validity period, and a purchase date and time split out of one buy-time string.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.vip;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.VipBuyRecordBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 会员购买记录信息
 */
public class VipRecordActivity extends BaseActivity {
    /**
     * Never assigned in this class; rows reach the adapter only through addData in
     * queryBuyVipRecord.
     */
    private List<VipBuyRecordBean> mDataList;
    private VipBuyRecordListAdapter mVipRecordListAdapter;

    @BindView(R.id.rcy_vip_record)
    RecyclerView rcyVip;


    @Override
    protected void initData(Bundle savedInstanceState) {
        queryBuyVipRecord();
    }

    @Override
    protected void initUI() {
        mVipRecordListAdapter = new VipBuyRecordListAdapter(R.layout.adapter_vip_record, mDataList);
        rcyVip.setLayoutManager(new LinearLayoutManager(this));
        // The empty layout is what the list shows until a non-empty response is appended, and it
        // stays if the request fails or returns nothing.
        mVipRecordListAdapter.setEmptyView(R.layout.view_data_empty, rcyVip);
        rcyVip.setAdapter(mVipRecordListAdapter);
    }

    /**
     * 查询会员购买记录
     */
    private void queryBuyVipRecord() {
        // The loading indicator is cleared by showComplete in both the success and the failure
        // callback.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().queryBuyVipRecord(params), new BaseObserver<BaseBean<List<VipBuyRecordBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<VipBuyRecordBean>> listBaseBean) {
                showComplete();
                // A null body, null data or an empty list adds nothing; addData appends rather
                // than replaces, so each call adds to the rows already shown.
                if (null != listBaseBean && null != listBaseBean.data && listBaseBean.data.size() >0){
                    mVipRecordListAdapter.addData(listBaseBean.data);
                }
            }

            @Override
            public void onFailure(String errorMsg, ErrorType errorType) {
                showComplete();
                showToast(errorMsg);
            }
        });
    }

    @Override
    protected String getHeaderTitle() {
        return "购买记录";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.viprecord_activity;
    }

    class VipBuyRecordListAdapter extends BaseQuickAdapter<VipBuyRecordBean, BaseViewHolder> {
        public VipBuyRecordListAdapter(int layoutResId, List<VipBuyRecordBean> datas) {
            super(layoutResId, datas);

        }

        @Override
        protected void convert(BaseViewHolder helper, VipBuyRecordBean item) {
            helper.setText(R.id.price_tv, "支付" + item.getMoney() +"元");
            helper.setText(R.id.vip_name_tv, "购买" + item.getVipName());
            helper.setText(R.id.end_time_tv, "有效期 " + item.getStartDate() + "至" + item.getEndDate());
            // buyTime must be at least 10 characters long: the first ten go to date_tv and
            // everything from index 10 on goes to time_tv, so a 19-character value gives a
            // 10-character date and a 9-character time; a shorter string makes substring throw.
            helper.setText(R.id.time_tv,item.getBuyTime().substring(10));
            helper.setText(R.id.date_tv,item.getBuyTime().substring(0,10));
        }
    }
}
