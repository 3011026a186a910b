/*
 * A payment-detail popup that fills five text rows from a PayDetailBean and closes when its close
 * icon is tapped. The constructor asks ButterKnife to run PayDetailPop_ViewBinding against the
 * content view, which fills the view fields and routes the close tap to onViewClicked, so setData
 * is only usable after construction.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.PayDetailBean;

import razerdp.basepopup.BasePopupWindow;

public class PayDetailPop extends BasePopupWindow {
    TextView mTvPayTime;
    TextView mTvPayMoney;
    TextView mTvPayType;
    TextView mTvCouponCode;
    TextView mTvCouponContent;
    ImageView mIvClose;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pay_detail);
    }

    public PayDetailPop(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
        init();
    }

    /**
     * A null bean leaves the rows showing whatever they held before. Each row is a fixed label
     * followed by the bean value, and the amount gets a yuan sign, so a money value of 12.5 shows
     * as the label plus "¥12.5".
     */
    public void setData(PayDetailBean data) {
        if (data != null) {
            mTvPayTime.setText("支付时间：" + data.getPayTime());
            mTvPayMoney.setText("支付金额：¥" + data.getMoney());
            mTvPayType.setText("支付方式：" + data.getPayType());
            // An empty or null coupon code or content shows the label alone, so the row never
            // shows the word "null". For example, a code of "" gives just "优惠码：".
            mTvCouponCode.setText("优惠码：" + (TextUtils.isEmpty(data.getCouponCode()) ? "" : data.getCouponCode()));
            mTvCouponContent.setText("优惠内容：" + (TextUtils.isEmpty(data.getContent()) ? "" : data.getContent()));
        }
    }

    /**
     * Wired only to the close icon by the binding class, so it needs no check of which view was
     * tapped.
     */
    public void onViewClicked() {
        dismiss();
    }

    private void init() {
    }
}
