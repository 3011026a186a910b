/*
 * Connects MyPackageActivity's annotated view fields and its click handler to the views of its
 * layout, and releases them again. The constructor looks up each required id in the source view
 * and casts it to the field's type. The description strings name the field in the error raised
 * when a view is missing or has the wrong type. The pay button and the record text both forward to
 * onViewClicked, which tells them apart by id. Both views are kept so that unbind can detach their
 * listeners.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine.myPackage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class MyPackageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MyPackageActivity target;

  private View btnPayView;
  private View tvPayRecordView;

  @UiThread
  public MyPackageActivity_ViewBinding(MyPackageActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPackageActivity_ViewBinding(final MyPackageActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'mTvPackageName'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvDiffMoney = Utils.findRequiredViewAsType(source, R.id.tv_diff_money, "field 'mTvDiffMoney'", TextView.class);
    target.mTvDiffContent = Utils.findRequiredViewAsType(source, R.id.tv_diff_content, "field 'mTvDiffContent'", TextView.class);
    target.mTvDiffTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_diff_total_money, "field 'mTvDiffTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    // The debouncing listener drops repeated clicks that arrive before its posted reset runs, so a
    // quick double tap on pay opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_record, "field 'mTvPayRecord' and method 'onViewClicked'");
    target.mTvPayRecord = Utils.castView(view, R.id.tv_pay_record, "field 'mTvPayRecord'", TextView.class);
    tvPayRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutPackageB = Utils.findRequiredViewAsType(source, R.id.layout_package_b, "field 'mLayoutPackageB'", LinearLayout.class);
    target.mLayoutHadData = Utils.findRequiredViewAsType(source, R.id.layout_had_data, "field 'mLayoutHadData'", ScrollView.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyPackageActivity target = this.target;
    // Unbinding twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPackageName = null;
    target.mTvMoney = null;
    target.mTvDate = null;
    target.mTvContent = null;
    target.mTvDiffMoney = null;
    target.mTvDiffContent = null;
    target.mTvDiffTotalMoney = null;
    target.mBtnPay = null;
    target.mTvPayRecord = null;
    target.mLayoutPackageB = null;
    target.mLayoutHadData = null;
    target.mLayoutEmpty = null;

    // The listeners are removed so these views no longer hold the activity through the anonymous
    // listener classes.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    tvPayRecordView.setOnClickListener(null);
    tvPayRecordView = null;
  }
}
