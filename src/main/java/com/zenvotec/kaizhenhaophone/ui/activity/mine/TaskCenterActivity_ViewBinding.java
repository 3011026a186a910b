/*
 * Binds the task RecyclerView into TaskCenterActivity's field and sends clicks on the right title
 * button to its onViewClicked(View), following the same find-then-listen pattern. unbind() clears
 * both and may run only once.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  private TaskCenterActivity target;

  /**
   * Kept only so unbind() can remove the listener, because the activity has no field for this
   * button.
   */
  private View buttonRightClickView;

  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if rlv_task is missing or is not a RecyclerView.
    target.mRlvTask = Utils.findRequiredViewAsType(source, R.id.rlv_task, "field 'mRlvTask'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_right, "method 'onViewClicked'");
    buttonRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskCenterActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of dereferencing
    // the nulled button field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvTask = null;

    buttonRightClickView.setOnClickListener(null);
    buttonRightClickView = null;
  }
}
