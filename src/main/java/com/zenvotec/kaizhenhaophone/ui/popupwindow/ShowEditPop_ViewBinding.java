/*
 * Butter Knife binding for ShowEditPop. It binds iv_no both as the mIvNo field and as a click
 * target, and wires tv_sure and tv_cancle to the same onViewClicked dispatcher, which tells them
 * apart by view id. unbind clears the field and detaches all three listeners, and may only be
 * called once.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ShowEditPop_ViewBinding implements Unbinder {
  private ShowEditPop target;

  private View view2131296856;

  private View view2131298041;

  private View view2131297744;

  @UiThread
  public ShowEditPop_ViewBinding(final ShowEditPop target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener. The message names both uses, so a
    // missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.iv_no, "field 'mIvNo' and method 'onViewClicked'");
    // castView throws if the view found at iv_no is not an ImageView.
    target.mIvNo = Utils.castView(view, R.id.iv_no, "field 'mIvNo'", ImageView.class);
    view2131296856 = view;
    // The debounced listener keeps a fast double tap from flipping the toggle twice within one
    // click burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view2131298041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
    view2131297744 = view;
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
    ShowEditPop target = this.target;
    // The target is cleared first, so a second unbind throws instead of detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvNo = null;

    // Removing each listener drops the reference from the view back to the popup.
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
    view2131298041.setOnClickListener(null);
    view2131298041 = null;
    view2131297744.setOnClickListener(null);
    view2131297744 = null;
  }
}
