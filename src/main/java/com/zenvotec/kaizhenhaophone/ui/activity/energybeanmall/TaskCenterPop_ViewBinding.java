/*
 * Binds mRcyTask from the popup's content view and sends taps on iv_cloese to onClick through a
 * debouncing listener. ButterKnife.bind in the TaskCenterPop constructor supplies that content
 * view as the source. unbind can run only once: it nulls the target, the field and the close
 * icon's listener.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class TaskCenterPop_ViewBinding implements Unbinder {
  private TaskCenterPop target;

  private View view2131296758;

  public TaskCenterPop_ViewBinding(final TaskCenterPop target, View source) {
    this.target = target;

    View view;
    target.mRcyTask = Utils.findRequiredViewAsType(source, R.id.rcy_task, "field 'mRcyTask'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_cloese, "method 'onClick'");
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TaskCenterPop target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyTask = null;

    view2131296758.setOnClickListener(null);
    view2131296758 = null;
  }
}
