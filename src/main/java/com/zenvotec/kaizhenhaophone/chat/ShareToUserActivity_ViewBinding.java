/*
 * Binds ShareToUserActivity's annotated views and sends clicks on its two buttons to
 * onViewClicked, and unbind undoes all of it. Binding must happen after the activity's layout is
 * set, since each required lookup throws when its id is absent.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ShareToUserActivity_ViewBinding implements Unbinder {
  private ShareToUserActivity target;

  /**
   * Held so unbind can detach the right button's click listener after the target's fields are
   * cleared.
   */
  private View view7f0901b7;

  /**
   * Held for the same reason for the add button.
   */
  private View view7f0901ae;

  @UiThread
  public ShareToUserActivity_ViewBinding(ShareToUserActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareToUserActivity_ViewBinding(final ShareToUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_right, "field 'mButtonRight' and method 'onViewClicked'");
    target.mButtonRight = Utils.castView(view, R.id.button_right, "field 'mButtonRight'", Button.class);
    view7f0901b7 = view;
    // The debouncing listener ignores repeat clicks until the main thread has posted back, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iBtnAdd, "field 'mIBtnAdd' and method 'onViewClicked'");
    target.mIBtnAdd = Utils.castView(view, R.id.iBtnAdd, "field 'mIBtnAdd'", ImageButton.class);
    view7f0901ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlvSearchUser = Utils.findRequiredViewAsType(source, R.id.rlvSearchUser, "field 'mRlvSearchUser'", RecyclerView.class);
    target.mTvUserNums = Utils.findRequiredViewAsType(source, R.id.tvUserNums, "field 'mTvUserNums'", TextView.class);
    target.mRlvUser = Utils.findRequiredViewAsType(source, R.id.rlvUser, "field 'mRlvUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareToUserActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonRight = null;
    target.mEtPhone = null;
    target.mIBtnAdd = null;
    target.mRlvSearchUser = null;
    target.mTvUserNums = null;
    target.mRlvUser = null;

    view7f0901b7.setOnClickListener(null);
    view7f0901b7 = null;
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
  }
}
