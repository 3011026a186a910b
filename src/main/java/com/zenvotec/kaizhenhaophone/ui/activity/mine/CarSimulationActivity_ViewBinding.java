/*
 * Binds the one RecyclerView in CarSimulationActivity's layout to its rcySimulation field, and
 * construction fails if that view is missing. unbind clears the field, and a second call to unbind
 * throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class CarSimulationActivity_ViewBinding implements Unbinder {
  private CarSimulationActivity target;

  @UiThread
  public CarSimulationActivity_ViewBinding(CarSimulationActivity target) {
    // With no explicit root, the id is searched for in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarSimulationActivity_ViewBinding(CarSimulationActivity target, View source) {
    this.target = target;

    target.rcySimulation = Utils.findRequiredViewAsType(source, R.id.rcy_simulation, "field 'rcySimulation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSimulationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcySimulation = null;
  }
}
