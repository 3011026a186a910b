/*
 * Wires the four action views of a MoreSetPop to its onClick method; no view field on the popup is
 * set. Each view is kept here so unbind can detach its listener, and unbind may run only once.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class MoreSetPop_ViewBinding implements Unbinder {
  private MoreSetPop target;

  private View mTvScanView;

  private View mTvRoadView;

  private View mTvMineView;

  private View mTvVipView;

  public MoreSetPop_ViewBinding(final MoreSetPop target, View source) {
    this.target = target;

    View view;
    // Throws if the root has no view with this id; the quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onClick'");
    mTvScanView = view;
    // All four listeners call the same onClick, which tells the views apart by id. The debouncing
    // wrapper filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_road, "method 'onClick'");
    mTvRoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "method 'onClick'");
    mTvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onClick'");
    mTvVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreSetPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call fail at the check above instead of detaching the
    // listeners twice.
    this.target = null;

    mTvScanView.setOnClickListener(null);
    mTvScanView = null;
    mTvRoadView.setOnClickListener(null);
    mTvRoadView = null;
    mTvMineView.setOnClickListener(null);
    mTvMineView = null;
    mTvVipView.setOnClickListener(null);
    mTvVipView = null;
  }
}
