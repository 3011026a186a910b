/*
 * Wires the activity's list view for Butter Knife. The constructor finds R.id.rcy_bluetooth in the
 * given view, or in the window's decor view by default, and assigns it to rcyBluetooth. unbind
 * clears that field.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class BluetoothInfoActivity_ViewBinding implements Unbinder {
  private BluetoothInfoActivity target;

  public BluetoothInfoActivity_ViewBinding(BluetoothInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothInfoActivity_ViewBinding(BluetoothInfoActivity target, View source) {
    this.target = target;

    target.rcyBluetooth = Utils.findRequiredViewAsType(source, R.id.rcy_bluetooth, "field 'rcyBluetooth'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BluetoothInfoActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyBluetooth = null;
  }
}
