/*
 * Binds the views of the VIP payment screen to the fields of a VipPayActivity and routes taps on
 * the license image, the driving image and the pay button to the activity's onViewClicked. The
 * constructor looks up every view by id under a root view, stores it in the matching activity
 * field, and keeps the three clickable views in its own fields. unbind later nulls those activity
 * fields and detaches the listeners. unbind may be called only once per binding.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class VipPayActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null while bound; unbind clears it first, so a second unbind call hits the null
   * check and throws instead of touching the activity again.
   */
  private VipPayActivity target;

  /**
   * The three clickable views are kept here only so that unbind can remove their listeners; the
   * pay button is not stored on the activity at all.
   */
  private View licenseClickView;
  private View drivingClickView;
  private View payClickView;

  public VipPayActivity_ViewBinding(VipPayActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set on the window, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public VipPayActivity_ViewBinding(final VipPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent under source or the view is not of the
    // given class; the quoted description names the field in that error.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'mTvDiscountMoney'", TextView.class);
    target.codelayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codelayout'", LinearLayout.class);
    target.personTv = Utils.findRequiredViewAsType(source, R.id.person_tv, "field 'personTv'", TextView.class);
    target.outletsTv = Utils.findRequiredViewAsType(source, R.id.outlets_tv, "field 'outletsTv'", TextView.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.recommend_layout, "field 'recommendLayout'", LinearLayout.class);
    target.recommendBottomLayout = Utils.findRequiredViewAsType(source, R.id.recommend_bottom_layout, "field 'recommendBottomLayout'", LinearLayout.class);
    target.rgRecommend = Utils.findRequiredViewAsType(source, R.id.rg_recommend, "field 'rgRecommend'", RadioGroup.class);
    target.rbtRecommendYes = Utils.findRequiredViewAsType(source, R.id.rbt_recommend_yes, "field 'rbtRecommendYes'", RadioButton.class);
    target.rbtRecommendNo = Utils.findRequiredViewAsType(source, R.id.rbt_recommend_no, "field 'rbtRecommendNo'", RadioButton.class);
    target.outletsNameTv = Utils.findRequiredViewAsType(source, R.id.outletsName_tv, "field 'outletsNameTv'", TextView.class);
    target.outletsPersonTv = Utils.findRequiredViewAsType(source, R.id.outlets_person_tv, "field 'outletsPersonTv'", TextView.class);
    target.rgDriver = Utils.findRequiredViewAsType(source, R.id.rg_driver, "field 'rgDriver'", RadioGroup.class);
    target.rbtDriver = Utils.findRequiredViewAsType(source, R.id.rbt_driver, "field 'rbtDriver'", RadioButton.class);
    target.rbtDriving = Utils.findRequiredViewAsType(source, R.id.rbt_driving, "field 'rbtDriving'", RadioButton.class);
    target.driverLayout = Utils.findRequiredViewAsType(source, R.id.driver_layout, "field 'driverLayout'", RelativeLayout.class);
    // Views that are both a field and a click target are found once, then cast separately, so the
    // same instance is stored in the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_license, "field 'ivLicense' and method 'onViewClicked'");
    target.ivLicense = Utils.castView(view, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    licenseClickView = view;
    // The debouncing listener drops repeat taps that arrive before the previous click has been
    // dispatched, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.diverNoTv = Utils.findRequiredViewAsType(source, R.id.diver_no_tv, "field 'diverNoTv'", TextView.class);
    target.driverNameTv = Utils.findRequiredViewAsType(source, R.id.driver_name_tv, "field 'driverNameTv'", TextView.class);
    target.driverTypeTv = Utils.findRequiredViewAsType(source, R.id.driver_type_tv, "field 'driverTypeTv'", TextView.class);
    target.drivingLayout = Utils.findRequiredViewAsType(source, R.id.driving_layout, "field 'drivingLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_driving, "field 'ivDriving' and method 'onViewClicked'");
    target.ivDriving = Utils.castView(view, R.id.iv_driving, "field 'ivDriving'", ImageView.class);
    drivingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.carNoTv = Utils.findRequiredViewAsType(source, R.id.car_no_tv, "field 'carNoTv'", TextView.class);
    target.carTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'carTypeTv'", TextView.class);
    target.drivingAllTv = Utils.findRequiredViewAsType(source, R.id.driving_all_tv, "field 'drivingAllTv'", TextView.class);
    target.mEtOutletPhone = Utils.findRequiredViewAsType(source, R.id.et_outlet_phone, "field 'mEtOutletPhone'", EditText.class);
    target.tvLicenseTip = Utils.findRequiredViewAsType(source, R.id.tv_license_tip, "field 'tvLicenseTip'", TextView.class);
    target.licenseLayout = Utils.findRequiredViewAsType(source, R.id.license_layout, "field 'licenseLayout'", LinearLayout.class);
    // The pay button is bound only for its click handler, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VipPayActivity target = this.target;
    // Reading the target into a local and nulling the field before any other work makes unbind
    // fail fast on reuse, without clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field lets the activity drop its references to the layout's views after
    // unbinding.
    target.mTvMoney = null;
    target.mTvDiscountMoney = null;
    target.codelayout = null;
    target.personTv = null;
    target.outletsTv = null;
    target.recommendLayout = null;
    target.recommendBottomLayout = null;
    target.rgRecommend = null;
    target.rbtRecommendYes = null;
    target.rbtRecommendNo = null;
    target.outletsNameTv = null;
    target.outletsPersonTv = null;
    target.rgDriver = null;
    target.rbtDriver = null;
    target.rbtDriving = null;
    target.driverLayout = null;
    target.ivLicense = null;
    target.diverNoTv = null;
    target.driverNameTv = null;
    target.driverTypeTv = null;
    target.drivingLayout = null;
    target.ivDriving = null;
    target.carNoTv = null;
    target.carTypeTv = null;
    target.drivingAllTv = null;
    target.mEtOutletPhone = null;
    target.tvLicenseTip = null;
    target.licenseLayout = null;

    // Removing each listener breaks the path from the still-alive view back to the target through
    // the anonymous listener; the saved view field is nulled right after.
    licenseClickView.setOnClickListener(null);
    licenseClickView = null;
    drivingClickView.setOnClickListener(null);
    drivingClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
  }
}
