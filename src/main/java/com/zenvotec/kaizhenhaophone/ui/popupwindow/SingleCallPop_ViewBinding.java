/*
 * Butter Knife binding for SingleCallPop. It assigns the content TextView to the target's field
 * and routes the close icon and the sure button to target.onClick with debounced listeners. unbind
 * clears the field, detaches both listeners and throws if called again.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class SingleCallPop_ViewBinding implements Unbinder {
  private SingleCallPop target;

  private View view2131296759;

  private View view2131298041;

  @UiThread
  public SingleCallPop_ViewBinding(final SingleCallPop target, View source) {
    this.target = target;

    View view;
    // This throws if tv_content is missing or is not a TextView. The popup's constructor then
    // fails before it can set any text.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131296759 = view;
    // Both views share one dispatcher, and onClick tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    view2131298041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleCallPop target = this.target;
    // Clearing target right away makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;

    // The listeners are removed so the views stop pointing back at the popup.
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131298041.setOnClickListener(null);
    view2131298041 = null;
  }
}
