/*
 * Connects AddOwnerVehicleActivity to its layout. It looks up the required views from a root view,
 * stores them in the activity's fields, and sends clicks on lly_lpn, iv_scan, tv_write and
 * bt_commit to onViewClicked. It keeps the four clickable views so that unbind can remove their
 * listeners and clear every field it set.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class AddOwnerVehicleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks that this binding has been cleared.
   */
  private AddOwnerVehicleActivity target;

  private View lyLpnView;

  private View ivScanView;

  private View tvWriteView;

  private View btCommitView;

  public AddOwnerVehicleActivity_ViewBinding(AddOwnerVehicleActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddOwnerVehicleActivity_ViewBinding(final AddOwnerVehicleActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type. The quoted text
    // names the field in that error.
    target.tvIccid = Utils.findRequiredViewAsType(source, R.id.tv_iccid, "field 'tvIccid'", TextView.class);
    target.etLpn = Utils.findRequiredViewAsType(source, R.id.et_lpn, "field 'etLpn'", EditText.class);
    target.layoutProvinceMask = Utils.findRequiredViewAsType(source, R.id.layout_province_mask, "field 'layoutProvinceMask'", RelativeLayout.class);
    target.tvLpn = Utils.findRequiredViewAsType(source, R.id.tv_lpn, "field 'tvLpn'", TextView.class);
    // lly_lpn is both stored in mLlyLpn and used as a click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.lly_lpn, "field 'mLlyLpn' and method 'onViewClicked'");
    target.mLlyLpn = Utils.castView(view, R.id.lly_lpn, "field 'mLlyLpn'", LinearLayout.class);
    lyLpnView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on bt_commit does not
    // start two addVehicle calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_write, "method 'onViewClicked'");
    tvWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onViewClicked'");
    btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddOwnerVehicleActivity target = this.target;
    // Calling unbind a second time throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIccid = null;
    target.etLpn = null;
    target.layoutProvinceMask = null;
    target.tvLpn = null;
    target.mLlyLpn = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    lyLpnView.setOnClickListener(null);
    lyLpnView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    tvWriteView.setOnClickListener(null);
    tvWriteView = null;
    btCommitView.setOnClickListener(null);
    btCommitView = null;
  }
}
