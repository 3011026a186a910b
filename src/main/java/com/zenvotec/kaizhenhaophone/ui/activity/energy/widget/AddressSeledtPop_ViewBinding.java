/*
 * ButterKnife.bind in the popup's constructor creates this binder, which fills the popup's view
 * fields and routes clicks on the two add-address views to onViewClicked. unbind undoes both and
 * may run only once.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class AddressSeledtPop_ViewBinding implements Unbinder {
  private AddressSeledtPop target;

  private View viewAddAddress1;

  private View viewAddAddress2;

  public AddressSeledtPop_ViewBinding(final AddressSeledtPop target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing from the layout or has the wrong type; the quoted
    // text names the member in that error.
    target.rcyAddress = Utils.findRequiredViewAsType(source, R.id.rcy_address, "field 'rcyAddress'", RecyclerView.class);
    target.llyEmpty = Utils.findRequiredViewAsType(source, R.id.lly_empty, "field 'llyEmpty'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_address1, "method 'onViewClicked'");
    viewAddAddress1 = view;
    // The debouncing listener ignores a click that arrives before the previous one is re-enabled
    // on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_address2, "method 'onViewClicked'");
    viewAddAddress2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressSeledtPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyAddress = null;
    target.llyEmpty = null;

    // The clicked views are held only so their listeners can be removed here.
    viewAddAddress1.setOnClickListener(null);
    viewAddAddress1 = null;
    viewAddAddress2.setOnClickListener(null);
    viewAddAddress2 = null;
  }
}
