/*
 * Binds PopStartLoginTip to its layout. It fills tvContent and attaches debouncing click listeners
 * to the confirm and cancel views. Both listeners pass the tapped view to the same onViewClicked
 * method, which uses the view id to pick the callback. unbind clears the field and both listeners.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class PopStartLoginTip_ViewBinding implements Unbinder {
  private PopStartLoginTip target;

  private View view2131298041;

  private View view2131297744;

  public PopStartLoginTip_ViewBinding(final PopStartLoginTip target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // No field is stored for this view, so it is kept in a local and a private field purely so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view2131298041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cancel view shares the same handler. Passing v lets onViewClicked tell it apart from the
    // confirm view by id.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
    view2131297744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopStartLoginTip target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    view2131298041.setOnClickListener(null);
    view2131298041 = null;
    view2131297744.setOnClickListener(null);
    view2131297744 = null;
  }
}
