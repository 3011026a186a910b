/*
 * Connects CustomerListFragment's RecyclerView and SmartRefreshLayout fields to the views list_pl
 * and refreshLayout in the inflated layout, and sets both back to null on unbind.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class CustomerListFragment_ViewBinding implements Unbinder {
  private CustomerListFragment target;

  public CustomerListFragment_ViewBinding(CustomerListFragment target, View source) {
    this.target = target;

    // Each lookup throws when the view is absent or of another type, and the error names the
    // field.
    target.mListPl = Utils.findRequiredViewAsType(source, R.id.list_pl, "field 'mListPl'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CustomerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListPl = null;
    target.mRefreshLayout = null;
  }
}
