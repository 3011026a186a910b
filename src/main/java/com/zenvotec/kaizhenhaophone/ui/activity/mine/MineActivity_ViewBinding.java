/*
 * Binds MineActivity's back button and title view, and sends back-button clicks to onViewClicked
 * with the clicked view, which checks its id. unbind clears both fields and the listener, and
 * throws if called a second time.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  private View viewButtonLeft;

  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mBtnBack field and the click listener. castView then checks that
    // the view is a Button.
    view = Utils.findRequiredView(source, R.id.button_left, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.button_left, "field 'mBtnBack'", Button.class);
    viewButtonLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the button_left view, which matches the case handled in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.titleTv = null;

    // Removes the listener so the button no longer refers to the activity after unbinding.
    viewButtonLeft.setOnClickListener(null);
    viewButtonLeft = null;
  }
}
