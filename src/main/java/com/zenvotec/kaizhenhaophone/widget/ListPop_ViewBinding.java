/*
 * Binds ListPop's rlv field to the RecyclerView with id rlv in the popup's content view, and
 * throws if that view is absent or of another type. unbind sets the field to null and throws if
 * called twice.
 */
package com.zenvotec.kaizhenhaophone.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ListPop_ViewBinding implements Unbinder {
  private ListPop target;

  public ListPop_ViewBinding(ListPop target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
  }
}
