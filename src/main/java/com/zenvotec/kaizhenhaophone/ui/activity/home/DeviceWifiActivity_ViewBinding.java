/*
 * Connects DeviceWifiActivity's list field and refresh-layout field to views in its layout, and
 * routes taps on tv_phone to the activity's onClick. The one-argument constructor binds against
 * the window's decor view, and a missing or mistyped required view makes binding fail. The click
 * listener is a DebouncingOnClickListener, which drops a repeat tap that arrives before the
 * previous one is handled. unbind clears the fields and the listener, and a second unbind throws
 * because target is already null.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class DeviceWifiActivity_ViewBinding implements Unbinder {
  private DeviceWifiActivity target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View tvPhoneView;

  @UiThread
  public DeviceWifiActivity_ViewBinding(DeviceWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceWifiActivity_ViewBinding(final DeviceWifiActivity target, View source) {
    this.target = target;

    View view;
    target.mRlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'mRlvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onClick'");
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvList = null;
    target.mRefreshLayout = null;

    // Removing the listener lets the view stop calling into the activity once bindings are
    // cleared.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
  }
}
