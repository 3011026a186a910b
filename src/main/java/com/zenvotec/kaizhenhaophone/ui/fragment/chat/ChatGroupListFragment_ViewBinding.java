/*
 * Connects ChatGroupListFragment's RecyclerView field to the view with ID rcy_group_list in the
 * inflated layout, and clears that field again on unbind.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ChatGroupListFragment_ViewBinding implements Unbinder {
  private ChatGroupListFragment target;

  public ChatGroupListFragment_ViewBinding(ChatGroupListFragment target, View source) {
    this.target = target;

    target.mRcyGroupList = Utils.findRequiredViewAsType(source, R.id.rcy_group_list, "field 'mRcyGroupList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatGroupListFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyGroupList = null;
  }
}
