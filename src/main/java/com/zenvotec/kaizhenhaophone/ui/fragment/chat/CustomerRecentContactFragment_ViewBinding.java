/*
 * Binds CustomerRecentContactFragment's list and refresh views from its layout into the fragment's
 * fields, and clears them again through unbind. Unbind also releases the fragment reference, so
 * only the first unbind call succeeds.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class CustomerRecentContactFragment_ViewBinding implements Unbinder {
  private CustomerRecentContactFragment target;

  @UiThread
  public CustomerRecentContactFragment_ViewBinding(CustomerRecentContactFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type.
    target.mListPl = Utils.findRequiredViewAsType(source, R.id.list_pl, "field 'mListPl'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerRecentContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListPl = null;
    target.mRefreshLayout = null;
  }
}
