/*
 * Butter Knife binding for SharePlaybillPop. It looks up the poster ImageView and caption TextView
 * in the popup's content view and writes them into the target's fields. It also routes clicks on
 * share and on the three close controls to target.onViewClicked. Each clickable view is kept in a
 * field so unbind can detach its listener. unbind clears the bindings once; a second call throws.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class SharePlaybillPop_ViewBinding implements Unbinder {
  private SharePlaybillPop target;

  private View view2131296422;

  private View view2131297768;

  private View view2131296970;

  private View view2131296971;

  @UiThread
  public SharePlaybillPop_ViewBinding(final SharePlaybillPop target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has the wrong
    // type, so the layout must contain both views.
    target.mIvPlaybill = Utils.findRequiredViewAsType(source, R.id.iv_playbill, "field 'mIvPlaybill'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    view2131296422 = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap cannot share twice
    // before the popup closes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view2131297768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'onViewClicked'");
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_close2, "method 'onViewClicked'");
    view2131296971 = view;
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
    // The target is read into a local and then cleared, so a repeated unbind hits the null check
    // and throws.
    SharePlaybillPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPlaybill = null;
    target.mTvContent = null;

    // Detaching each listener drops the anonymous classes' reference to the popup, so the views no
    // longer keep it reachable.
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131297768.setOnClickListener(null);
    view2131297768 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
  }
}
