/*
 * Finds the detail screen's code list and refresh layout under the given root and assigns them to
 * the activity's fields. The lookup fails with the quoted description if a view is missing or has
 * the wrong type. unbind nulls both fields and throws if it is called twice. The header text views
 * are not bound here.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class MyCouponDetailActivity_ViewBinding implements Unbinder {
  private MyCouponDetailActivity target;

  public MyCouponDetailActivity_ViewBinding(MyCouponDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponDetailActivity_ViewBinding(MyCouponDetailActivity target, View source) {
    this.target = target;

    target.mRlvCouponCode = Utils.findRequiredViewAsType(source, R.id.rlv_coupon_code, "field 'mRlvCouponCode'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCouponDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvCouponCode = null;
    target.mRefreshLayout = null;
  }
}
