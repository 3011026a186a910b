/*
 * Connects a MessagePop to its layout. It fills the title, content, cancel and confirm text view
 * fields from a root view and routes clicks on cancel and confirm to onViewClicked. The two
 * clickable views are kept here so unbind can remove their listeners and clear the popup's fields,
 * which can happen only once.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class MessagePop_ViewBinding implements Unbinder {
  private MessagePop target;

  private View mTvCancelView;

  private View mTvConfirmView;

  public MessagePop_ViewBinding(final MessagePop target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The view is looked up once, then used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    mTvCancelView = view;
    // The debouncing listener filters out rapid repeated clicks. It passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    mTvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessagePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;

    // Removing the listeners stops later clicks from reaching a popup whose text view fields are
    // now null.
    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
    mTvConfirmView.setOnClickListener(null);
    mTvConfirmView = null;
  }
}
