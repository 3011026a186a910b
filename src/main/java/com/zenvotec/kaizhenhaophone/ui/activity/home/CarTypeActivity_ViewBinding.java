/*
 * Binds CarTypeActivity's seven view fields from its layout and routes clicks on the brand header,
 * the series header and the back button to its onViewClicked, which switches on the view id. The
 * three clickable views are held here so unbind can remove their listeners after the activity
 * fields are cleared. Each of these views is bound once, and unbind may run only once.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class CarTypeActivity_ViewBinding implements Unbinder {
  private CarTypeActivity target;

  private View lyCarBrandView;
  private View lyCarNameView;
  private View buttonLeftView;

  /**
   * Searches the window's decor view, so the activity must have set its content view first.
   */
  public CarTypeActivity_ViewBinding(CarTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarTypeActivity_ViewBinding(final CarTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, and
    // any field after the failing one stays unassigned.
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
    target.mIvcarName = Utils.findRequiredViewAsType(source, R.id.iv_car_name, "field 'mIvcarName'", ImageView.class);
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mTvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'mTvCarBrand'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'mTitle'", TextView.class);
    target.mIvcarBrand = Utils.findRequiredViewAsType(source, R.id.iv_car_brand, "field 'mIvcarBrand'", ImageView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    View view;
    // These views have no activity field; only this binding keeps them, for the listener and for
    // its later removal.
    view = Utils.findRequiredView(source, R.id.ly_car_brand, "method 'onViewClicked'");
    lyCarBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_car_name, "method 'onViewClicked'");
    lyCarNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the activity fields, then detaches the listeners so the views no longer reference the
   * activity through them; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    CarTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCarName = null;
    target.mIvcarName = null;
    target.mTvLine = null;
    target.mTvCarBrand = null;
    target.mTitle = null;
    target.mIvcarBrand = null;
    target.mFlContent = null;

    lyCarBrandView.setOnClickListener(null);
    lyCarBrandView = null;
    lyCarNameView.setOnClickListener(null);
    lyCarNameView = null;
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
  }
}
