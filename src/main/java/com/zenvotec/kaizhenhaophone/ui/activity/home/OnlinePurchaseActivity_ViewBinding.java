/*
 * Looks up the order-screen views by id in a root view and assigns each to its field on
 * OnlinePurchaseActivity. The views covered include three step rows with their content panels,
 * receiver and address inputs, car detail inputs, radio groups, and package and status labels.
 * Eleven clickable views get a listener that forwards the tapped view to the activity's single
 * onViewClicked(View) method. Each clickable view is also kept in a field of this class so unbind
 * can detach its listener. The constructor must run before the activity reads any bound field, and
 * unbind must be called at most once.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class OnlinePurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a non-null value means the bindings are
   * still live.
   */
  private OnlinePurchaseActivity target;

  /**
   * Each of these view fields holds a clickable view only so unbind can remove its listener; none
   * of them is read anywhere else.
   */
  private View view2131296340;

  private View view2131296355;

  private View view2131297067;

  private View view2131296339;

  private View view2131296351;

  private View view2131296881;

  private View view2131297123;

  private View view2131297137;

  private View view2131297895;

  private View view2131298106;

  private View view2131297164;

  @UiThread
  public OnlinePurchaseActivity_ViewBinding(OnlinePurchaseActivity target) {
    // Searches the whole window starting at the decor view, so the activity's layout must already
    // be set. Otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlinePurchaseActivity_ViewBinding(final OnlinePurchaseActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException if the id is missing from
    // the source tree or the view has the wrong type. The quoted string only serves to name the
    // field in that error.
    target.mRlPackage = Utils.findRequiredViewAsType(source, R.id.rl_package, "field 'mRlPackage'", RecyclerView.class);
    target.llyStep1 = Utils.findRequiredViewAsType(source, R.id.lly_step1, "field 'llyStep1'", LinearLayout.class);
    target.llyStep2 = Utils.findRequiredViewAsType(source, R.id.lly_step2, "field 'llyStep2'", LinearLayout.class);
    target.llyStep3 = Utils.findRequiredViewAsType(source, R.id.lly_step3, "field 'llyStep3'", LinearLayout.class);
    target.llyStep1Content = Utils.findRequiredViewAsType(source, R.id.lly_step1_content, "field 'llyStep1Content'", LinearLayout.class);
    target.llyStep2Content = Utils.findRequiredViewAsType(source, R.id.lly_step2_content, "field 'llyStep2Content'", LinearLayout.class);
    target.llyStep3Content = Utils.findRequiredViewAsType(source, R.id.lly_step3_content, "field 'llyStep3Content'", LinearLayout.class);
    // tvLocation is both a field and a click source, so it is looked up once as a plain View. It
    // is then cast to the field type and also registered for clicks, and the error text names both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view2131297895 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched. This keeps a quick double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etReceiverName = Utils.findRequiredViewAsType(source, R.id.et_receiverName, "field 'etReceiverName'", EditText.class);
    target.etReceiverPhone = Utils.findRequiredViewAsType(source, R.id.et_receiverPhone, "field 'etReceiverPhone'", EditText.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_packageName, "field 'tvPackageName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiverName, "field 'tvReceiverName'", TextView.class);
    target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiverPhone, "field 'tvReceiverPhone'", TextView.class);
    target.tvLocationDtail = Utils.findRequiredViewAsType(source, R.id.tv_locationDtail, "field 'tvLocationDtail'", TextView.class);
    // btRecived follows the same pattern as tvLocation: the view fills a Button field and also
    // forwards its clicks.
    view = Utils.findRequiredView(source, R.id.bt_recived, "field 'btRecived' and method 'onViewClicked'");
    target.btRecived = Utils.castView(view, R.id.bt_recived, "field 'btRecived'", Button.class);
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIccid = Utils.findRequiredViewAsType(source, R.id.tv_iccid, "field 'tvIccid'", TextView.class);
    target.etLpn = Utils.findRequiredViewAsType(source, R.id.et_lpn, "field 'etLpn'", EditText.class);
    target.layoutProvinceMask = Utils.findRequiredViewAsType(source, R.id.layout_province_mask, "field 'layoutProvinceMask'", RelativeLayout.class);
    target.tvLpn = Utils.findRequiredViewAsType(source, R.id.tv_lpn, "field 'tvLpn'", TextView.class);
    // The licence plate row is stored as mLlyLpn and is tappable as a whole, separate from the
    // etLpn and tvLpn views inside the layout.
    view = Utils.findRequiredView(source, R.id.lly_lpn, "field 'mLlyLpn' and method 'onViewClicked'");
    target.mLlyLpn = Utils.castView(view, R.id.lly_lpn, "field 'mLlyLpn'", LinearLayout.class);
    view2131297067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCarBrand = Utils.findRequiredViewAsType(source, R.id.et_carBrand, "field 'etCarBrand'", EditText.class);
    target.etHorsepower = Utils.findRequiredViewAsType(source, R.id.et_horsepower, "field 'etHorsepower'", EditText.class);
    target.rgStandard = Utils.findRequiredViewAsType(source, R.id.rg_standard, "field 'rgStandard'", RadioGroup.class);
    target.rgOBD = Utils.findRequiredViewAsType(source, R.id.rg_OBD, "field 'rgOBD'", RadioGroup.class);
    target.etObdOther = Utils.findRequiredViewAsType(source, R.id.et_obd_other, "field 'etObdOther'", EditText.class);
    target.mIvOil = Utils.findRequiredViewAsType(source, R.id.iv_oil, "field 'mIvOil'", ImageView.class);
    target.mIvCng = Utils.findRequiredViewAsType(source, R.id.iv_cng, "field 'mIvCng'", ImageView.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
    target.mEtFxdAccount = Utils.findRequiredViewAsType(source, R.id.et_fxd_account, "field 'mEtFxdAccount'", EditText.class);
    target.mTvFxdName = Utils.findRequiredViewAsType(source, R.id.tv_fxd_name, "field 'mTvFxdName'", TextView.class);
    // From here on the views are click sources only, with no activity field. The lookup still
    // fails if the id is absent, so the layout must contain all of them.
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'onViewClicked'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logisticsDetail, "method 'onViewClicked'");
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_write, "method 'onViewClicked'");
    view2131298106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_activate, "method 'onViewClicked'");
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The oil and CNG rows are clickable, while their icons mIvOil and mIvCng were bound above as
    // plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.llyt_oil, "method 'onViewClicked'");
    view2131297137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_cng, "method 'onViewClicked'");
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_car_type, "method 'onViewClicked'");
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlinePurchaseActivity target = this.target;
    // A second unbind call fails here instead of hitting a null view field further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its view references. Any activity code that
    // touches these fields after unbind gets null.
    target.mRlPackage = null;
    target.llyStep1 = null;
    target.llyStep2 = null;
    target.llyStep3 = null;
    target.llyStep1Content = null;
    target.llyStep2Content = null;
    target.llyStep3Content = null;
    target.tvLocation = null;
    target.etReceiverName = null;
    target.etReceiverPhone = null;
    target.etLocation = null;
    target.etRemarks = null;
    target.tvTime = null;
    target.tvPackageName = null;
    target.tvStatus = null;
    target.tvReceiverName = null;
    target.tvReceiverPhone = null;
    target.tvLocationDtail = null;
    target.btRecived = null;
    target.tvIccid = null;
    target.etLpn = null;
    target.layoutProvinceMask = null;
    target.tvLpn = null;
    target.mLlyLpn = null;
    target.etCarBrand = null;
    target.etHorsepower = null;
    target.rgStandard = null;
    target.rgOBD = null;
    target.etObdOther = null;
    target.mIvOil = null;
    target.mIvCng = null;
    target.mTvCarType = null;
    target.mEtFxdAccount = null;
    target.mTvFxdName = null;

    // The listeners are detached as well as the fields being nulled. Each listener captures the
    // activity, so a view that outlives the binding would otherwise still hold the activity.
    view2131297895.setOnClickListener(null);
    view2131297895 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131298106.setOnClickListener(null);
    view2131298106 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131297137.setOnClickListener(null);
    view2131297137 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
  }
}
