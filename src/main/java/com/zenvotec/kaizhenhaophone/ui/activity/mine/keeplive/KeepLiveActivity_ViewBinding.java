package com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

/**
 * Binds KeepLiveActivity's views and click handlers. unbind() undoes this and may be called only
 * once per instance.
 */
public class KeepLiveActivity_ViewBinding implements Unbinder {
  private KeepLiveActivity target;

  /**
   * These references let unbind() detach the click listeners, including those on views with no
   * field on the target.
   */
  private View tvBattOpenView;
  private View tvSuspensionOpenView;
  private View tvBackOpenView;
  private View tvLimitOpenView;
  private View tvPowerOpenView;
  private View tvLockOpenView;

  /**
   * Looks views up under the window's decor view, so the activity's content view must already be
   * set.
   */
  public KeepLiveActivity_ViewBinding(KeepLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KeepLiveActivity_ViewBinding(final KeepLiveActivity target, View source) {
    this.target = target;

    // findRequired* throws if the id is missing from the layout, and the message names the field.
    target.tvBattStatus = Utils.findRequiredViewAsType(source, R.id.tv_batt_status, "field 'tvBattStatus'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_batt_open, "field 'tvBattOpen' and method 'onViewClicked'");
    target.tvBattOpen = Utils.castView(view, R.id.tv_batt_open, "field 'tvBattOpen'", TextView.class);
    tvBattOpenView = view;
    // All six views send clicks to one onViewClicked, which must tell them apart by v.getId(). The
    // debouncing listener ignores repeat clicks until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llytLimit = Utils.findRequiredViewAsType(source, R.id.llyt_limit, "field 'llytLimit'", LinearLayout.class);
    target.llytSuspension = Utils.findRequiredViewAsType(source, R.id.llyt_suspension, "field 'llytSuspension'", LinearLayout.class);
    target.tvSuspensionStatus = Utils.findRequiredViewAsType(source, R.id.tv_suspension_status, "field 'tvSuspensionStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_suspension_open, "field 'tvSuspensionOpen' and method 'onViewClicked'");
    target.tvSuspensionOpen = Utils.castView(view, R.id.tv_suspension_open, "field 'tvSuspensionOpen'", TextView.class);
    tvSuspensionOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llytPower = Utils.findRequiredViewAsType(source, R.id.llyt_power, "field 'llytPower'", LinearLayout.class);
    target.llytLock = Utils.findRequiredViewAsType(source, R.id.llyt_lock, "field 'llytLock'", LinearLayout.class);
    // This view gets only a click listener, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_back_open, "method 'onViewClicked'");
    tvBackOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limit_open, "method 'onViewClicked'");
    tvLimitOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_power_open, "method 'onViewClicked'");
    tvPowerOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock_open, "method 'onViewClicked'");
    tvLockOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    KeepLiveActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any repeated call fail the check above.
    this.target = null;

    target.tvBattStatus = null;
    target.tvBattOpen = null;
    target.llytLimit = null;
    target.llytSuspension = null;
    target.tvSuspensionStatus = null;
    target.tvSuspensionOpen = null;
    target.llytPower = null;
    target.llytLock = null;

    // Each listener captures the target, so detaching it lets the activity be collected even if
    // the views live longer.
    tvBattOpenView.setOnClickListener(null);
    tvBattOpenView = null;
    tvSuspensionOpenView.setOnClickListener(null);
    tvSuspensionOpenView = null;
    tvBackOpenView.setOnClickListener(null);
    tvBackOpenView = null;
    tvLimitOpenView.setOnClickListener(null);
    tvLimitOpenView = null;
    tvPowerOpenView.setOnClickListener(null);
    tvPowerOpenView = null;
    tvLockOpenView.setOnClickListener(null);
    tvLockOpenView = null;
  }
}
