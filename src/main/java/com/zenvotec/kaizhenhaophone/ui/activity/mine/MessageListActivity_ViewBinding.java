/*
 * Wires MessageListActivity's list and title views and routes button_left clicks to onViewClicked
 * through a debouncing listener. unbind reverses all of it: it nulls the two fields, removes the
 * click listener and drops the references. A second unbind throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View viewButtonLeft;

  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    target.mRcyMessageList = Utils.findRequiredViewAsType(source, R.id.rcy_message_list, "field 'mRcyMessageList'", RecyclerView.class);
    target.titleContentText = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'titleContentText'", TextView.class);
    // findRequiredView throws if button_left is missing; the quoted text names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    viewButtonLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyMessageList = null;
    target.titleContentText = null;

    // Removing the listener means the button no longer refers to the activity after unbinding.
    viewButtonLeft.setOnClickListener(null);
    viewButtonLeft = null;
  }
}
