/*
 * Looks up the list, side bar, search field and back button by id under a root view and stores
 * them in SelectContactListActivity's fields, with no listeners attached. unbind nulls those
 * fields and throws if bindings were already cleared.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.SideBar;

public class SelectContactListActivity_ViewBinding implements Unbinder {
  private SelectContactListActivity target;

  public SelectContactListActivity_ViewBinding(SelectContactListActivity target) {
    // The decor view is the top of the activity's window, so every layout id can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public SelectContactListActivity_ViewBinding(SelectContactListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.etSearchFriend = Utils.findRequiredViewAsType(source, R.id.et_serarch_friend, "field 'etSearchFriend'", EditText.class);
    target.buttonLeft = Utils.findRequiredViewAsType(source, R.id.button_left, "field 'buttonLeft'", Button.class);
  }

  @Override
  public void unbind() {
    SelectContactListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.sideBar = null;
    target.etSearchFriend = null;
    target.buttonLeft = null;
  }
}
