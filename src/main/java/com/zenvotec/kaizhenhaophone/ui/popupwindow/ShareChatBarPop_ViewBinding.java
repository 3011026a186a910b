/*
 * Binds ShareChatBarPop's share button to onViewClicked through a debouncing listener, and keeps
 * the button only so that unbind can detach the listener.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ShareChatBarPop_ViewBinding implements Unbinder {
  private ShareChatBarPop target;

  private View view2131296422;

  public ShareChatBarPop_ViewBinding(final ShareChatBarPop target, View source) {
    this.target = target;

    View view;
    // This is the only view bound here, and the popup has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareChatBarPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131296422.setOnClickListener(null);
    view2131296422 = null;
  }
}
