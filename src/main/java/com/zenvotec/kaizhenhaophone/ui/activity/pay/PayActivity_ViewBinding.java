/*
 * Connects a PayActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields, and it routes taps on the pay button to onViewClicked;
 * unbind undoes both. The button is also kept in view2131296417, so unbind can remove its listener
 * after the activity's fields are cleared. unbind can run only once, because a second call finds
 * target already null and throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;
    private View view2131296417;

    public PayActivity_ViewBinding(PayActivity target) {
        // The window's decor view is the search root, so the activity's content view must be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field. The layout and these fields must stay in step.
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mEtCoupon = Utils.findRequiredViewAsType(source, R.id.et_coupon, "field 'mEtCoupon'", EditText.class);
        target.mTvCouponContent = Utils.findRequiredViewAsType(source, R.id.tv_coupon_content, "field 'mTvCouponContent'", TextView.class);
        target.mLayoutCoupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'mLayoutCoupon'", LinearLayout.class);
        target.mTvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'mTvDiscountMoney'", TextView.class);
        target.mTvUseCoin = Utils.findRequiredViewAsType(source, R.id.tv_use_coin, "field 'mTvUseCoin'", TextView.class);
        target.mLyUseCoin = Utils.findRequiredViewAsType(source, R.id.ly_use_coin, "field 'mLyUseCoin'", LinearLayout.class);
        target.mCbCoin = Utils.findRequiredViewAsType(source, R.id.cb_coin, "field 'mCbCoin'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        view2131296417 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap on pay calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail at the check above.
        this.target = null;

        target.mTvMoney = null;
        target.mEtCoupon = null;
        target.mTvCouponContent = null;
        target.mLayoutCoupon = null;
        target.mTvDiscountMoney = null;
        target.mTvUseCoin = null;
        target.mLyUseCoin=null;
        target.mCbCoin=null;

        // Removing the listener drops the button's route back to the activity through the
        // anonymous listener.
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
    }
}
