/*
 * Binds HelpInviteDetailActivity's WebView field and puts a debounced click listener on the left
 * button that calls onViewClicked. It keeps that button so unbind can remove the listener. The
 * one-argument form searches from the window's decor view.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class HelpInviteDetailActivity_ViewBinding implements Unbinder {
  private HelpInviteDetailActivity target;

  private View view2131296437;

  @UiThread
  public HelpInviteDetailActivity_ViewBinding(HelpInviteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpInviteDetailActivity_ViewBinding(final HelpInviteDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no WebView with this id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HelpInviteDetailActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view2131296437.setOnClickListener(null);
    view2131296437 = null;
  }
}
