/*
 * Binds a WaybillFilterPop to its layout: it finds three edit texts, a time text view and two
 * recycler views in the source view and stores them in the target's fields. The time, cancel and
 * confirm views all call the target's onViewClicked through debouncing listeners, and those three
 * views are kept here so unbind can detach them. The constructor sets everything up in one pass.
 * unbind undoes it and works once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class WaybillFilterPop_ViewBinding implements Unbinder {
  /**
   * Holds the popup between binding and unbind. Null means the bindings are already cleared, which
   * is the only state unbind checks.
   */
  private WaybillFilterPop target;

  /**
   * These three views are kept only so unbind can remove their click listeners. The cancel and
   * confirm views have no field in the target.
   */
  private View tvTimeView;

  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public WaybillFilterPop_ViewBinding(final WaybillFilterPop target, View source) {
    this.target = target;

    View view;
    target.mEtWaybillNum = Utils.findRequiredViewAsType(source, R.id.et_waybill_num, "field 'mEtWaybillNum'", EditText.class);
    target.mEtCar = Utils.findRequiredViewAsType(source, R.id.et_car, "field 'mEtCar'", EditText.class);
    target.mEtShipper = Utils.findRequiredViewAsType(source, R.id.et_shipper, "field 'mEtShipper'", EditText.class);
    // One lookup serves both the field and the click handler. castView then checks that it is a
    // TextView, and the quoted text names both uses in the lookup's error message.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    tvTimeView = view;
    // Debouncing ignores a click that comes before the previous debounced click has finished, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlvWeight = Utils.findRequiredViewAsType(source, R.id.rlv_weight, "field 'mRlvWeight'", RecyclerView.class);
    target.mRlvFreight = Utils.findRequiredViewAsType(source, R.id.rlv_freight, "field 'mRlvFreight'", RecyclerView.class);
    // The cancel view only gets a click handler, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillFilterPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWaybillNum = null;
    target.mEtCar = null;
    target.mEtShipper = null;
    target.mTvTime = null;
    target.mRlvWeight = null;
    target.mRlvFreight = null;

    // Clearing the listeners drops the anonymous classes that capture the target, so the views no
    // longer reach the popup.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
