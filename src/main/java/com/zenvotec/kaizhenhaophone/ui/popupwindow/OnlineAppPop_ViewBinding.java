/*
 * Hooks the exit and bind icons of an OnlineAppPop to its onViewClicked without setting any field
 * on the popup. It detaches them on unbind, which is allowed only once.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class OnlineAppPop_ViewBinding implements Unbinder {
  private OnlineAppPop target;

  private View mIvExitView;

  private View mIvBindView;

  public OnlineAppPop_ViewBinding(final OnlineAppPop target, View source) {
    this.target = target;

    View view;
    // Throws if the root has no view with this id; the quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onViewClicked'");
    mIvExitView = view;
    // Both listeners forward to onViewClicked, which tells them apart by id. Rapid repeated clicks
    // are filtered by the debouncing wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bind, "method 'onViewClicked'");
    mIvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineAppPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the listeners removed, clicks after unbind no longer reach the popup.
    mIvExitView.setOnClickListener(null);
    mIvExitView = null;
    mIvBindView.setOnClickListener(null);
    mIvBindView = null;
  }
}
