/*
 * ButterKnife binder for CreateChatGroupActivity. It assigns the command text view and share
 * button fields and routes both the share and complete buttons to onViewClicked, which switches on
 * the view id. The two clickable views are kept so unbind can detach their listeners.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class CreateChatGroupActivity_ViewBinding implements Unbinder {
  private CreateChatGroupActivity target;

  /**
   * Kept only so unbind can remove the listener. btnComplete has no field in the activity.
   */
  private View viewBtnShareCommand;

  private View viewBtnComplete;

  public CreateChatGroupActivity_ViewBinding(CreateChatGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateChatGroupActivity_ViewBinding(final CreateChatGroupActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCommand = Utils.findRequiredViewAsType(source, R.id.tvCommand, "field 'mTvCommand'", TextView.class);
    // The description names both the field and the method, so a missing view's error message
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.btnShareCommand, "field 'mBtnShareCommand' and method 'onViewClicked'");
    target.mBtnShareCommand = Utils.castView(view, R.id.btnShareCommand, "field 'mBtnShareCommand'", Button.class);
    viewBtnShareCommand = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComplete, "method 'onViewClicked'");
    viewBtnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateChatGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCommand = null;
    target.mBtnShareCommand = null;

    // Removing the listeners drops their reference to the activity. A second unbind throws before
    // reaching this point.
    viewBtnShareCommand.setOnClickListener(null);
    viewBtnShareCommand = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
  }
}
