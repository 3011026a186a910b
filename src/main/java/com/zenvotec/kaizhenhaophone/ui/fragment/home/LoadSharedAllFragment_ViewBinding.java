/*
 * Assigns LoadSharedAllFragment's two labels, list and refresh container from views found by id,
 * and routes clicks on the address and type containers to its onViewClicked. The two clickable
 * containers are kept in fields so that unbind can remove their listeners after clearing the
 * fragment fields. unbind may run only once.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class LoadSharedAllFragment_ViewBinding implements Unbinder {
  private LoadSharedAllFragment target;

  /**
   * Held only so unbind can detach the click listener later.
   */
  private View llyAddressView;

  private View llyTypeView;

  public LoadSharedAllFragment_ViewBinding(final LoadSharedAllFragment target, View source) {
    this.target = target;

    View view;
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rcyShare = Utils.findRequiredViewAsType(source, R.id.rcy_share, "field 'rcyShare'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lly_address, "method 'onViewClicked'");
    llyAddressView = view;
    // The debouncing listener ignores a click that follows too soon after the previous one, so a
    // double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both containers call the same method and pass the clicked view along.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_type, "method 'onViewClicked'");
    llyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoadSharedAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdress = null;
    target.tvType = null;
    target.rcyShare = null;
    target.refreshLayout = null;

    // Removing the listeners stops these views from keeping references to the released fragment.
    llyAddressView.setOnClickListener(null);
    llyAddressView = null;
    llyTypeView.setOnClickListener(null);
    llyTypeView = null;
  }
}
