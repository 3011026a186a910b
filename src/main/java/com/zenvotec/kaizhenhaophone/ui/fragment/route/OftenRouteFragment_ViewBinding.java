/*
 * Connects OftenRouteFragment to its layout. The constructor looks up each view by id, assigns it
 * to the fragment's matching field, and gives the distance label and the five range buttons a
 * debouncing click listener that forwards to onViewClicked. unbind reverses this by clearing the
 * fragment's fields and the listeners, and it can run only once per binding.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.route;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

/**
 * Keeps the fragment and the six clickable views so that unbind can detach exactly the listeners
 * set here.
 */
public class OftenRouteFragment_ViewBinding implements Unbinder {
  private OftenRouteFragment target;

  private View viewTvDistance;
  private View viewBtn15;
  private View viewBtn30;
  private View viewBtn45;
  private View viewBtn60;
  private View viewBtn90;

  /**
   * Every lookup is a required one, so a layout missing any of these ids fails here instead of
   * leaving a null field to fail later.
   */
  public OftenRouteFragment_ViewBinding(final OftenRouteFragment target, View source) {
    this.target = target;

    target.mRlvTrip = Utils.findRequiredViewAsType(source, R.id.rlv_trip, "field 'mRlvTrip'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    View view;
    // Clickable views are fetched as a plain View, cast into the field, and kept so that unbind
    // can clear their listener.
    view = Utils.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance' and method 'onViewClicked'");
    target.mTvDistance = Utils.castView(view, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    viewTvDistance = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled, so a quick double tap on a range button does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMasker = Utils.findRequiredViewAsType(source, R.id.iv_masker, "field 'ivMasker'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_15, "field 'btn15' and method 'onViewClicked'");
    target.btn15 = Utils.castView(view, R.id.btn_15, "field 'btn15'", RadioButton.class);
    viewBtn15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_30, "field 'btn30' and method 'onViewClicked'");
    target.btn30 = Utils.castView(view, R.id.btn_30, "field 'btn30'", RadioButton.class);
    viewBtn30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_45, "field 'btn45' and method 'onViewClicked'");
    target.btn45 = Utils.castView(view, R.id.btn_45, "field 'btn45'", RadioButton.class);
    viewBtn45 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_60, "field 'btn60' and method 'onViewClicked'");
    target.btn60 = Utils.castView(view, R.id.btn_60, "field 'btn60'", RadioButton.class);
    viewBtn60 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_90, "field 'btn90' and method 'onViewClicked'");
    target.btn90 = Utils.castView(view, R.id.btn_90, "field 'btn90'", RadioButton.class);
    viewBtn90 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OftenRouteFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment must not touch these views, because its fields no longer refer
    // to them.
    target.mRlvTrip = null;
    target.mRefreshLayout = null;
    target.mTvCarNum = null;
    target.mTvDistance = null;
    target.ivMasker = null;
    target.btn15 = null;
    target.btn30 = null;
    target.btn45 = null;
    target.btn60 = null;
    target.btn90 = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the fragment.
    viewTvDistance.setOnClickListener(null);
    viewTvDistance = null;
    viewBtn15.setOnClickListener(null);
    viewBtn15 = null;
    viewBtn30.setOnClickListener(null);
    viewBtn30 = null;
    viewBtn45.setOnClickListener(null);
    viewBtn45 = null;
    viewBtn60.setOnClickListener(null);
    viewBtn60 = null;
    viewBtn90.setOnClickListener(null);
    viewBtn90 = null;
  }
}
