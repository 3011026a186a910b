/*
 * Connects CamerActivity's view fields to views in its layout by id, and makes clicks on nine of
 * those views call the activity's onViewClicked. The constructor does every lookup and attaches
 * every listener at once, so all the ids must already exist under the source view when it runs.
 * unbind reverses this: it clears the activity's fields, detaches each listener and drops its own
 * references, and it may run only once.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.otaliastudios.cameraview.CameraView;
import com.zenvotec.kaizhenhaophone.R;

public class CamerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CamerActivity target;

  /**
   * Each view that gets a click listener is kept here so unbind can detach that listener.
   */
  private View tvBackView;
  private View tvRetakeView;
  private View llyTakeView;
  private View ivMapUnuseView;
  private View tvRotateView;
  private View tvLightView;
  private View ivMapIncreaseView;
  private View ivMapReduceView;
  private View ivMapCloceView;

  @UiThread
  public CamerActivity_ViewBinding(CamerActivity target) {
    // Uses the activity window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CamerActivity_ViewBinding(final CamerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is missing from
    // the layout; castView checks the view's type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so fast repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound with findRequiredViewAsType only fill a field and get no listener.
    target.llyTakeOption = Utils.findRequiredViewAsType(source, R.id.lly_take_option, "field 'llyTakeOption'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retake, "field 'tvRetake' and method 'onViewClicked'");
    target.tvRetake = Utils.castView(view, R.id.tv_retake, "field 'tvRetake'", TextView.class);
    tvRetakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_take, "field 'llyTake' and method 'onViewClicked'");
    target.llyTake = Utils.castView(view, R.id.lly_take, "field 'llyTake'", LinearLayout.class);
    llyTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.tcShareTime = Utils.findRequiredViewAsType(source, R.id.tc_shareTime, "field 'tcShareTime'", TextClock.class);
    target.tvShareTime = Utils.findRequiredViewAsType(source, R.id.tv_shareTime, "field 'tvShareTime'", TextView.class);
    target.tvShareDate = Utils.findRequiredViewAsType(source, R.id.tv_shareDate, "field 'tvShareDate'", TextView.class);
    target.tvShareAddress = Utils.findRequiredViewAsType(source, R.id.tv_shareAddress, "field 'tvShareAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_map_unuse, "field 'ivMapUnuse' and method 'onViewClicked'");
    target.ivMapUnuse = Utils.castView(view, R.id.iv_map_unuse, "field 'ivMapUnuse'", ImageView.class);
    ivMapUnuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlyMap = Utils.findRequiredViewAsType(source, R.id.rly_map, "field 'rlyMap'", RelativeLayout.class);
    target.mCamera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCamera'", CameraView.class);
    // The rotate, flash, zoom and collapse views have no field in the activity; they are looked up
    // only to attach the click handler, and onViewClicked tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_rotate, "method 'onViewClicked'");
    tvRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_light, "method 'onViewClicked'");
    tvLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_increase, "method 'onViewClicked'");
    ivMapIncreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_reduce, "method 'onViewClicked'");
    ivMapReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_cloce, "method 'onViewClicked'");
    ivMapCloceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CamerActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null; its lifecycle methods check map and mCamera
    // for null before using them.
    target.tvBack = null;
    target.llyTakeOption = null;
    target.tvRetake = null;
    target.llyTake = null;
    target.map = null;
    target.tcShareTime = null;
    target.tvShareTime = null;
    target.tvShareDate = null;
    target.tvShareAddress = null;
    target.ivMapUnuse = null;
    target.rlyMap = null;
    target.mCamera = null;

    // Removing the listeners stops these views from holding the activity through their click
    // callbacks.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvRetakeView.setOnClickListener(null);
    tvRetakeView = null;
    llyTakeView.setOnClickListener(null);
    llyTakeView = null;
    ivMapUnuseView.setOnClickListener(null);
    ivMapUnuseView = null;
    tvRotateView.setOnClickListener(null);
    tvRotateView = null;
    tvLightView.setOnClickListener(null);
    tvLightView = null;
    ivMapIncreaseView.setOnClickListener(null);
    ivMapIncreaseView = null;
    ivMapReduceView.setOnClickListener(null);
    ivMapReduceView = null;
    ivMapCloceView.setOnClickListener(null);
    ivMapCloceView = null;
  }
}
