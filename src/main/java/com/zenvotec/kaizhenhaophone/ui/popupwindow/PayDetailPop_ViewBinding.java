/*
 * Connects a PayDetailPop to its inflated layout. The constructor looks up the five text views and
 * the close icon by id and stores them in the popup's package-private fields. It also attaches a
 * click listener to the close icon that calls onViewClicked. unbind reverses this, clearing those
 * fields and the listener.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class PayDetailPop_ViewBinding implements Unbinder {
  private PayDetailPop target;

  /**
   * Keeps the close icon so unbind can detach its listener after the popup's own field has been
   * cleared.
   */
  private View view2131296759;

  public PayDetailPop_ViewBinding(final PayDetailPop target, View source) {
    this.target = target;

    View view;
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'mTvCouponCode'", TextView.class);
    target.mTvCouponContent = Utils.findRequiredViewAsType(source, R.id.tv_coupon_content, "field 'mTvCouponContent'", TextView.class);
    // The icon is fetched once and then cast, because the same View is used both as the mIvClose
    // field and as the click target. A missing id or a wrong view type fails here, with the quoted
    // field description in the error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    view2131296759 = view;
    // The debouncing listener drops a second tap that arrives too soon after the first, so dismiss
    // is not triggered twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PayDetailPop target = this.target;
    // Unbinding is one-shot: a second call throws rather than quietly doing nothing, because
    // target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayTime = null;
    target.mTvPayMoney = null;
    target.mTvPayType = null;
    target.mTvCouponCode = null;
    target.mTvCouponContent = null;
    target.mIvClose = null;

    view2131296759.setOnClickListener(null);
    view2131296759 = null;
  }
}
