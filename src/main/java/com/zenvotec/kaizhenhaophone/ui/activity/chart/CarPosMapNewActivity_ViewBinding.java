/*
 * Finds the map view by id under the given root, or under the activity's decor view by default,
 * and stores it in the activity's mapView field; unbind clears that field and may run only once.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.chart;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zenvotec.kaizhenhaophone.R;

public class CarPosMapNewActivity_ViewBinding implements Unbinder {
  private CarPosMapNewActivity target;

  public CarPosMapNewActivity_ViewBinding(CarPosMapNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarPosMapNewActivity_ViewBinding(CarPosMapNewActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    CarPosMapNewActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
  }
}
