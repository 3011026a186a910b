/*
 * Binds the activity's view fields and routes taps on seven views to its onViewClicked method. The
 * constructor looks up each required view, stores it on the target, and keeps the clickable views
 * so their listeners can be removed later. unbind reverses everything, nulling the target fields
 * and detaching the listeners, and may run only once per binding.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class AddVehicleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks a binding that has already
   * been cleared.
   */
  private AddVehicleActivity target;

  /**
   * These references exist only so unbind can detach the click listeners it installed.
   */
  private View ivScanView;
  private View tvWriteView;
  private View llyLpnView;
  private View btCommitView;
  private View llytOilView;
  private View llytCngView;
  private View lyCarTypeView;

  public AddVehicleActivity_ViewBinding(AddVehicleActivity target) {
    // With no source view given, the window's decor view is used as the root, so the search covers
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddVehicleActivity_ViewBinding(final AddVehicleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist in the source and the view to have the given type. The
    // quoted text names the field in ButterKnife's error message.
    target.tvIccid = Utils.findRequiredViewAsType(source, R.id.tv_iccid, "field 'tvIccid'", TextView.class);
    target.etLpn = Utils.findRequiredViewAsType(source, R.id.et_lpn, "field 'etLpn'", EditText.class);
    target.layoutProvinceMask = Utils.findRequiredViewAsType(source, R.id.layout_province_mask, "field 'layoutProvinceMask'", RelativeLayout.class);
    target.tvLpn = Utils.findRequiredViewAsType(source, R.id.tv_lpn, "field 'tvLpn'", TextView.class);
    target.llyStepStyle1 = Utils.findRequiredViewAsType(source, R.id.lly_step_style1, "field 'llyStepStyle1'", LinearLayout.class);
    target.llyStepStyle2 = Utils.findRequiredViewAsType(source, R.id.lly_step_style2, "field 'llyStepStyle2'", LinearLayout.class);
    target.mIvOil = Utils.findRequiredViewAsType(source, R.id.iv_oil, "field 'mIvOil'", ImageView.class);
    target.mIvCng = Utils.findRequiredViewAsType(source, R.id.iv_cng, "field 'mIvCng'", ImageView.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
    target.mEtFxdAccount = Utils.findRequiredViewAsType(source, R.id.et_fxd_account, "field 'mEtFxdAccount'", EditText.class);
    target.mTvFxdName = Utils.findRequiredViewAsType(source, R.id.tv_fxd_name, "field 'mTvFxdName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    ivScanView = view;
    // Every clickable view shares one handler, and onViewClicked tells them apart by view id. The
    // debouncing listener drops a repeat tap that arrives before the current click has finished
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_write, "method 'onViewClicked'");
    tvWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_lpn, "method 'onViewClicked'");
    llyLpnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onViewClicked'");
    btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_oil, "method 'onViewClicked'");
    llytOilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_cng, "method 'onViewClicked'");
    llytCngView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_car_type, "method 'onViewClicked'");
    lyCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddVehicleActivity target = this.target;
    // A second call to unbind fails, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the reference cannot be reused while the fields are being
    // nulled.
    this.target = null;

    target.tvIccid = null;
    target.etLpn = null;
    target.layoutProvinceMask = null;
    target.tvLpn = null;
    target.llyStepStyle1 = null;
    target.llyStepStyle2 = null;
    target.mIvOil = null;
    target.mIvCng = null;
    target.mTvCarType = null;
    target.mEtFxdAccount = null;
    target.mTvFxdName = null;

    // Removing the listeners stops a retained view from calling onViewClicked on an activity that
    // has been unbound.
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    tvWriteView.setOnClickListener(null);
    tvWriteView = null;
    llyLpnView.setOnClickListener(null);
    llyLpnView = null;
    btCommitView.setOnClickListener(null);
    btCommitView = null;
    llytOilView.setOnClickListener(null);
    llytOilView = null;
    llytCngView.setOnClickListener(null);
    llytCngView = null;
    lyCarTypeView.setOnClickListener(null);
    lyCarTypeView = null;
  }
}
