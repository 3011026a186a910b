/*
 * Binds CarTypeChildFragment's ListView and SideBar from its layout into the fragment's fields,
 * and clears them in unbind. Unbind drops the fragment reference, so a second call throws.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.SideBar;

public class CarTypeChildFragment_ViewBinding implements Unbinder {
  private CarTypeChildFragment target;

  @UiThread
  public CarTypeChildFragment_ViewBinding(CarTypeChildFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail, naming the quoted field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTypeChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.sideBar = null;
  }
}
