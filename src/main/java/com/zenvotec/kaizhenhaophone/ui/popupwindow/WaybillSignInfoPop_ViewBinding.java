/*
 * Binds a WaybillSignInfoPop to its layout: it fills the two text fields and the image grid field
 * from the source view. It also wires the confirm view to the target's no-argument onViewClicked
 * through a debouncing listener. unbind nulls those fields, detaches the listener and throws
 * IllegalStateException if called again.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class WaybillSignInfoPop_ViewBinding implements Unbinder {
  private WaybillSignInfoPop target;

  private View tvConfirmView;

  @UiThread
  public WaybillSignInfoPop_ViewBinding(final WaybillSignInfoPop target, View source) {
    this.target = target;

    View view;
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    target.mRlvImg = Utils.findRequiredViewAsType(source, R.id.rlv_img, "field 'mRlvImg'", RecyclerView.class);
    // The confirm view is looked up only for its click handler and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target's handler takes no view, so the clicked view v is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillSignInfoPop target = this.target;
    // target doubles as the bound flag; once it is null the bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv1 = null;
    target.mTv2 = null;
    target.mRlvImg = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
