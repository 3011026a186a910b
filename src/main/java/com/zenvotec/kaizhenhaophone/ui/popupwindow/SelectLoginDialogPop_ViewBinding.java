/*
 * Binds SelectLoginDialogPop's three action views so that each one forwards its view to the shared
 * onViewClicked, which dispatches on the id. The popup has no view fields, so only the three
 * clickable views are kept, and only for unbind.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class SelectLoginDialogPop_ViewBinding implements Unbinder {
  private SelectLoginDialogPop target;

  private View view2131296416;

  private View view2131297949;

  private View view2131297833;

  public SelectLoginDialogPop_ViewBinding(final SelectLoginDialogPop target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks this id. This surfaces a layout
    // mismatch when the popup is created, not on the first tap.
    view = Utils.findRequiredView(source, R.id.btn_one_login, "method 'onViewClicked'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_login, "method 'onViewClicked'");
    view2131297949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    view2131297833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectLoginDialogPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After the one-shot guard, there are no target fields to clear, so only the three listeners
    // are removed.
    this.target = null;


    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131297949.setOnClickListener(null);
    view2131297949 = null;
    view2131297833.setOnClickListener(null);
    view2131297833 = null;
  }
}
