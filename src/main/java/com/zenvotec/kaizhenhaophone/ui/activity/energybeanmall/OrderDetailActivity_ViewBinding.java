/*
 * Fills OrderDetailActivity's ten text view fields from its layout and routes taps on btn_query to
 * toLogisticsQuery. The one-argument constructor searches from the activity window's decor view.
 * Each lookup is required, so a layout that lacks any of these ids, or holds a view of another
 * type, throws during binding before the activity uses the fields. unbind reverses all of this and
 * may be called only once.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View view2131296419;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.tvPartNum = Utils.findRequiredViewAsType(source, R.id.tv_part_num, "field 'tvPartNum'", TextView.class);
    target.tvPartName = Utils.findRequiredViewAsType(source, R.id.tv_part_name, "field 'tvPartName'", TextView.class);
    target.tvCounts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'tvCounts'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.tvTrackNum = Utils.findRequiredViewAsType(source, R.id.tv_track_num, "field 'tvTrackNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSim = Utils.findRequiredViewAsType(source, R.id.tv_sim, "field 'tvSim'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The query button is looked up as a plain View because only its click listener is needed. The
    // reference is kept so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'toLogisticsQuery'");
    view2131296419 = view;
    // Debouncing means a rapid second tap does not open a second logistics screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogisticsQuery();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a repeated unbind throw
    // IllegalStateException.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderNum = null;
    target.tvPartNum = null;
    target.tvPartName = null;
    target.tvCounts = null;
    target.tvTime = null;
    target.tvExpress = null;
    target.tvTrackNum = null;
    target.tvName = null;
    target.tvSim = null;
    target.tvAddress = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
  }
}
