/*
 * Binds VipRecordActivity's RecyclerView field from the inflated layout and clears it again on
 * unbind. The one-argument constructor searches the window's decor view. unbind may run only once,
 * because it nulls target first and a second call throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class VipRecordActivity_ViewBinding implements Unbinder {
  private VipRecordActivity target;

  @UiThread
  public VipRecordActivity_ViewBinding(VipRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipRecordActivity_ViewBinding(VipRecordActivity target, View source) {
    this.target = target;

    // Throws if rcy_vip_record is missing from the layout or is not a RecyclerView.
    target.rcyVip = Utils.findRequiredViewAsType(source, R.id.rcy_vip_record, "field 'rcyVip'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyVip = null;
  }
}
