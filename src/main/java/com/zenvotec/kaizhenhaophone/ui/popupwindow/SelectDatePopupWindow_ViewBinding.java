/*
 * Binds SelectDatePopupWindow to its layout. It stores the WheelView and attaches a debouncing
 * click listener on the confirm view that calls onViewClicked. unbind clears both.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.zenvotec.kaizhenhaophone.R;

public class SelectDatePopupWindow_ViewBinding implements Unbinder {
  private SelectDatePopupWindow target;

  private View view2131297776;

  public SelectDatePopupWindow_ViewBinding(final SelectDatePopupWindow target, View source) {
    this.target = target;

    View view;
    target.mWheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'mWheel'", WheelView.class);
    // The confirm view has no field on the popup, so this class keeps it in a private field to
    // detach it later.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view2131297776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDatePopupWindow target = this.target;
    // Throws on a repeated unbind, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheel = null;

    view2131297776.setOnClickListener(null);
    view2131297776 = null;
  }
}
