/*
 * Attaches DnoHandWriting's Edit_dno field to its EditText and sends taps on the conmit view to
 * onViewClicked. It does this through a DebouncingOnClickListener, which drops a repeat tap that
 * arrives before the previous one is handled. The one-argument constructor binds against the
 * window's decor view. unbind nulls the field, removes the listener from the saved view, and
 * throws if called a second time.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class DnoHandWriting_ViewBinding implements Unbinder {
  private DnoHandWriting target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View conmitView;

  @UiThread
  public DnoHandWriting_ViewBinding(DnoHandWriting target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DnoHandWriting_ViewBinding(final DnoHandWriting target, View source) {
    this.target = target;

    View view;
    target.Edit_dno = Utils.findRequiredViewAsType(source, R.id.Edit_dno, "field 'Edit_dno'", EditText.class);
    view = Utils.findRequiredView(source, R.id.conmit, "method 'onViewClicked'");
    conmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DnoHandWriting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Edit_dno = null;

    conmitView.setOnClickListener(null);
    conmitView = null;
  }
}
