/*
 * Assigns WelfareActivity's paopaoView and nineLuckPan from the layout by id, using ButterKnife's
 * findRequiredViewAsType, which throws if a view is absent or of the wrong type. unbind clears
 * both fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home.welfare;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.WaterView;

public class WelfareActivity_ViewBinding implements Unbinder {
  private WelfareActivity target;

  public WelfareActivity_ViewBinding(WelfareActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public WelfareActivity_ViewBinding(WelfareActivity target, View source) {
    this.target = target;

    target.paopaoView = Utils.findRequiredViewAsType(source, R.id.paopaoView, "field 'paopaoView'", WaterView.class);
    target.nineLuckPan = Utils.findRequiredViewAsType(source, R.id.nineLuckPan, "field 'nineLuckPan'", NineLuckPan.class);
  }

  @Override
  public void unbind() {
    WelfareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paopaoView = null;
    target.nineLuckPan = null;
  }
}
