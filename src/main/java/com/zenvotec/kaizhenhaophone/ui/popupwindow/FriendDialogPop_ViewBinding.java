/*
 * Wires a FriendDialogPop to its inflated layout. The constructor looks up four text views by
 * resource id and stores them in the target's fields. It also attaches a debounced click listener
 * to six views, and every one of them forwards to the target's single onViewClicked(View) handler.
 * Those six views are kept here so unbind can detach their listeners. unbind may be called at most
 * once: it clears the target's fields, removes the listeners and drops every reference held here.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class FriendDialogPop_ViewBinding implements Unbinder {
  private FriendDialogPop target;

  /**
   * These are retained only so unbind can remove their listeners; the last four have no field on
   * the target, so these are the only references kept to them.
   */
  private View tvCancleView;
  private View tvSureView;
  private View ivPopSetView;
  private View ivPopMemberView;
  private View ivPopChatView;
  private View ivPopClearView;

  public FriendDialogPop_ViewBinding(FriendDialogPop target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so a broken layout fails at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the listener; the description string is what the error
    // reports if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSureDisable = Utils.findRequiredViewAsType(source, R.id.tv_sure_disable, "field 'tvSureDisable'", TextView.class);
    // Only a listener is bound here and the target gets no field, so the target can tell these
    // views apart only by the id passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_pop_set, "method 'onViewClicked'");
    ivPopSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pop_member, "method 'onViewClicked'");
    ivPopMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pop_chat, "method 'onViewClicked'");
    ivPopChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pop_clear, "method 'onViewClicked'");
    ivPopClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FriendDialogPop target = this.target;
    // A second unbind throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call.
    this.target = null;

    target.tvTitle = null;
    target.tvCancle = null;
    target.tvSure = null;
    target.tvSureDisable = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the released target.
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    ivPopSetView.setOnClickListener(null);
    ivPopSetView = null;
    ivPopMemberView.setOnClickListener(null);
    ivPopMemberView = null;
    ivPopChatView.setOnClickListener(null);
    ivPopChatView = null;
    ivPopClearView.setOnClickListener(null);
    ivPopClearView = null;
  }
}
