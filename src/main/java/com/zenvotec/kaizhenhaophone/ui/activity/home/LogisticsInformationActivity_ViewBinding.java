/*
 * Connects LogisticsInformationActivity to its layout. The constructor looks up each required view
 * by id, stores it in the activity's package-private fields and wires the copy button to
 * onViewClicked; unbind undoes all of it. A second call to unbind throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class LogisticsInformationActivity_ViewBinding implements Unbinder {
  private LogisticsInformationActivity target;

  private View btCopy;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  public LogisticsInformationActivity_ViewBinding(LogisticsInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogisticsInformationActivity_ViewBinding(final LogisticsInformationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.rlvLogisticlist = Utils.findRequiredViewAsType(source, R.id.rlv_logisticlist, "field 'rlvLogisticlist'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvDeliveryName = Utils.findRequiredViewAsType(source, R.id.tv_deliveryName, "field 'tvDeliveryName'", TextView.class);
    target.tvOrderno = Utils.findRequiredViewAsType(source, R.id.tv_orderno, "field 'tvOrderno'", TextView.class);
    target.llyOrderNo = Utils.findRequiredViewAsType(source, R.id.lly_orderNo, "field 'llyOrderNo'", LinearLayout.class);
    View view;
    // btCopy is kept so unbind can detach the listener; the debouncing listener filters rapid
    // repeat clicks.
    view = Utils.findRequiredView(source, R.id.bt_copy, "method 'onViewClicked'");
    btCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LogisticsInformationActivity target = this.target;
    // Clearing target first makes any later unbind fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvLogisticlist = null;
    target.refreshLayout = null;
    target.tvDeliveryName = null;
    target.tvOrderno = null;
    target.llyOrderNo = null;

    btCopy.setOnClickListener(null);
    btCopy = null;
  }
}
