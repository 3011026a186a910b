/*
 * Attaches the menu list view of a MenuPop from a given root view and detaches it again. unbind
 * may run only once.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class MenuPop_ViewBinding implements Unbinder {
  private MenuPop target;

  public MenuPop_ViewBinding(MenuPop target, View source) {
    this.target = target;

    // Throws if the root has no view with this id, or if that view is not a RecyclerView; the
    // quoted text names the field in that error.
    target.mRlvMenu = Utils.findRequiredViewAsType(source, R.id.rlv_menu, "field 'mRlvMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuPop target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvMenu = null;
  }
}
