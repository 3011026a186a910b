/*
 * Displays one exchange order's number, goods, time, quantity, courier and contact details, and
 * opens logistics tracking for it. initData reads the OrderRecordsList that MyExchangeInfoActivity
 * put under BUNDLE_ORDER_RECORDS_LIST. initUI then formats each field into its TextView, so the
 * record must be read before initUI runs. The text views and the query button are wired by
 * OrderDetailActivity_ViewBinding.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.energybeanmall.OrderRecordsList;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    TextView mTvOrderNum;
    TextView tvPartNum;
    TextView tvPartName;
    TextView tvCounts;
    TextView tvTime;

    TextView tvExpress;
    TextView tvTrackNum;
    TextView tvName;
    TextView tvSim;
    TextView tvAddress;

    /**
     * Set only from the launching Intent, and null if that extra is missing.
     */
    private OrderRecordsList mOrderRecordsList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected String getHeaderTitle() {
        return "订单详情";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent mIntent = getIntent();
        mOrderRecordsList = (OrderRecordsList) mIntent.getSerializableExtra("BUNDLE_ORDER_RECORDS_LIST");
    }

    @Override
    protected void initUI() {
        String oNum = mOrderRecordsList.getOrderno();
        String pName = mOrderRecordsList.getGoodsName();
        // Despite its name, pNums holds the exchange date and goes to tvTime.
        String pNums = mOrderRecordsList.getDate();

        String expressNo = mOrderRecordsList.getDeliveryName();
        String expressNum = mOrderRecordsList.getExpressNumber();
        String name = mOrderRecordsList.getLinkName();
        String sim = mOrderRecordsList.getLinkMobile();
        String address = mOrderRecordsList.getLinkAddr();
        // Each string field counts as blank when it is null or the literal text "null". An order
        // number of "null" shows just "订单编号：", while "A1" shows "订单编号：A1".
        if (oNum != null && !oNum.equals("null")) {
            mTvOrderNum.setText("订单编号：" + oNum);
        } else {
            mTvOrderNum.setText("订单编号：");
        }

        if (pName != null && !pName.equals("null")) {
            tvPartName.setText("商品名称：" + pName);
        } else {
            tvPartName.setText("商品名称：");
        }

        if (pNums != null && !pNums.equals("null")) {
            tvTime.setText("兑换时间：" + pNums);
        } else {
            tvTime.setText("兑换时间：");
        }

        // The courier name here and the address below are shown bare, with no label prefix, and
        // fall back to an empty string.
        if (expressNo != null && !expressNo.equals("null")) {
            tvExpress.setText( expressNo);
        } else {
            tvExpress.setText("");
        }

        if (expressNum != null && !expressNum.equals("null")) {
            tvTrackNum.setText("快递单号：" + expressNum);
        } else {
            tvTrackNum.setText("快递单号：");
        }

        if (name != null && !name.equals("null")) {
            tvName.setText("联系人：" + name);
        } else {
            tvName.setText("联系人：");
        }

        if (sim != null && !sim.equals("null")) {
            tvSim.setText("联系电话：" + sim);
        } else {
            tvSim.setText("联系电话：");
        }

        if (address != null && !address.equals("null")) {
            tvAddress.setText( address);
        } else {
            tvAddress.setText("");
        }

        // The quantity is concatenated as is, without the null or "null" check used for the string
        // fields.
        tvCounts.setText("数量：" + mOrderRecordsList.getNum());
    }

    void toLogisticsQuery() {
        // Does nothing without a record. A null or empty express number shows a toast instead of
        // opening LogisticsInformationActivity, which receives the record under the same
        // BUNDLE_ORDER_RECORDS_LIST key.
        if (mOrderRecordsList != null) {
            String expressNum = mOrderRecordsList.getExpressNumber();
            if (TextUtils.isEmpty(expressNum)) {
                showToast("暂无快递单号！");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("BUNDLE_ORDER_RECORDS_LIST", mOrderRecordsList);
            startActivity(LogisticsInformationActivity.class, intent);
        }
    }
}
