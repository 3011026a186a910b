/*
 * Connects the views of CancelAccountActivity's layout to its annotated fields and routes clicks
 * on five buttons to onViewClicked; unbind undoes all of it. The constructor looks up each view by
 * id under a root view and fails if any required view is absent, so the layout must contain every
 * one of them. The button views are kept in their own fields so that unbind can detach their
 * listeners after it has cleared the activity's fields.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class CancelAccountActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which marks this binding as cleared.
   */
  private CancelAccountActivity target;

  /**
   * These button references are kept only so that unbind can remove their click listeners.
   */
  private View btnCodeView;
  private View btnNextView;
  private View btnCancelView;
  private View btnConfirmView;
  private View btnCancel2View;

  @UiThread
  public CancelAccountActivity_ViewBinding(CancelAccountActivity target) {
    // With no explicit root, the whole window's decor view is searched. So this constructor must
    // run after the layout is in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelAccountActivity_ViewBinding(final CancelAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtReason = Utils.findRequiredViewAsType(source, R.id.edt_reason, "field 'mEdtReason'", EditText.class);
    target.mLlytReason = Utils.findRequiredViewAsType(source, R.id.llyt_reason, "field 'mLlytReason'", LinearLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    // btn_code is both a bound field and a click target. It is found once as a plain View, cast to
    // Button for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'mBtnCode' and method 'onViewClicked'");
    target.mBtnCode = Utils.castView(view, R.id.btn_code, "field 'mBtnCode'", Button.class);
    btnCodeView = view;
    // DebouncingOnClickListener collapses rapid repeat taps into a single call of onViewClicked,
    // so a fast double tap on a button is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlytCode = Utils.findRequiredViewAsType(source, R.id.llyt_code, "field 'mLlytCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel2, "method 'onViewClicked'");
    btnCancel2View = view;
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
    CancelAccountActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because these fields are cleared here, the activity checks mBtnCode for null in its timer
    // callbacks.
    target.mEdtReason = null;
    target.mLlytReason = null;
    target.mTvPhone = null;
    target.mEdtCode = null;
    target.mBtnCode = null;
    target.mLlytCode = null;

    // Listeners are removed so the views no longer hold on to the activity through the anonymous
    // listener classes.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnCancel2View.setOnClickListener(null);
    btnCancel2View = null;
  }
}
