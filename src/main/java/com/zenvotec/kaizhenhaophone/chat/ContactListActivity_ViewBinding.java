/*
 * ButterKnife binder that looks up the four views of ContactListActivity and assigns them to its
 * @BindView fields. unbind clears those fields and may run only once.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.SideBar;

public class ContactListActivity_ViewBinding implements Unbinder {
  private ContactListActivity target;

  public ContactListActivity_ViewBinding(ContactListActivity target) {
    // Binds against the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ContactListActivity_ViewBinding(ContactListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type. A layout without
    // these ids therefore fails at binding time, not later.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.etSearchFriend = Utils.findRequiredViewAsType(source, R.id.et_serarch_friend, "field 'etSearchFriend'", EditText.class);
    target.buttonLeft = Utils.findRequiredViewAsType(source, R.id.button_left, "field 'buttonLeft'", Button.class);
  }

  @Override
  public void unbind() {
    ContactListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.sideBar = null;
    target.etSearchFriend = null;
    target.buttonLeft = null;
  }
}
