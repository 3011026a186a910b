/*
 * Butter Knife binding for UnMutePop. It routes tv_sure and tv_cancel clicks to
 * target.onViewClicked with debounced listeners and keeps both views so unbind can detach them.
 * The popup has no bound fields, so unbind only clears the listeners, and it throws if called a
 * second time.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class UnMutePop_ViewBinding implements Unbinder {
  private UnMutePop target;

  private View view2131298041;

  private View view2131297743;

  @UiThread
  public UnMutePop_ViewBinding(final UnMutePop target, View source) {
    this.target = target;

    View view;
    // This throws if tv_sure is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view2131298041 = view;
    // Debouncing keeps a double tap from calling onSure twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131297743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnMutePop target = this.target;
    // The target is cleared first, so a repeated unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners drops their reference to the popup.
    view2131298041.setOnClickListener(null);
    view2131298041 = null;
    view2131297743.setOnClickListener(null);
    view2131297743 = null;
  }
}
