/*
 * Binds CollectLocationActivity's RecyclerView field from the view tree and clears it again on
 * unbind. The one-argument constructor searches the window's decor view, and binding fails if
 * rcy_result is missing or has another type.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class CollectLocationActivity_ViewBinding implements Unbinder {
  private CollectLocationActivity target;

  @UiThread
  public CollectLocationActivity_ViewBinding(CollectLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectLocationActivity_ViewBinding(CollectLocationActivity target, View source) {
    this.target = target;

    target.mRcyResult = Utils.findRequiredViewAsType(source, R.id.rcy_result, "field 'mRcyResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectLocationActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyResult = null;
  }
}
