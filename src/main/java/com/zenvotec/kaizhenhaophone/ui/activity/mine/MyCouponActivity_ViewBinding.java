/*
 * Finds the coupon screen's radio group, list and refresh layout under the given root and assigns
 * them to the activity's package-visible fields. The lookup fails with the quoted field
 * description if a view is missing or has another type. unbind nulls those fields and throws if it
 * is called a second time.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    target.mRgCouponState = Utils.findRequiredViewAsType(source, R.id.rg_coupon_state, "field 'mRgCouponState'", RadioGroup.class);
    target.mRlvCoupon = Utils.findRequiredViewAsType(source, R.id.rlv_coupon, "field 'mRlvCoupon'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgCouponState = null;
    target.mRlvCoupon = null;
    target.mRefreshLayout = null;
  }
}
