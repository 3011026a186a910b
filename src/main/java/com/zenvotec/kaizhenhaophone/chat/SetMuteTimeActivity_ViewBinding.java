/*
 * Connects SetMuteTimeActivity to its layout. Six required fields are found in a root view and
 * assigned. Seven clickable views get a listener that passes the tapped view to onViewClicked,
 * which then switches on its id. unbind reverses both, nulling the fields and detaching the
 * listeners, and can succeed only once.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class SetMuteTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private SetMuteTimeActivity target;

  /**
   * Each of these view fields keeps one clicked view so unbind can remove its listener later.
   */
  private View view7f0903b0;

  private View view7f0903b3;

  private View view7f0903b2;

  private View view7f0903b1;

  private View view7f0903b4;

  private View view7f0905ee;

  private View view7f0900b5;

  /**
   * Uses the window's decor view as the search root for all lookups below.
   */
  public SetMuteTimeActivity_ViewBinding(SetMuteTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetMuteTimeActivity_ViewBinding(final SetMuteTimeActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup before the view is stored in its own field.
    View view;
    target.ivTimeDy = Utils.findRequiredViewAsType(source, R.id.iv_time_dy, "field 'ivTimeDy'", ImageView.class);
    target.ivTimeTenM = Utils.findRequiredViewAsType(source, R.id.iv_time_ten_m, "field 'ivTimeTenM'", ImageView.class);
    target.ivTimeOneH = Utils.findRequiredViewAsType(source, R.id.iv_time_one_h, "field 'ivTimeOneH'", ImageView.class);
    target.ivTimeTwH = Utils.findRequiredViewAsType(source, R.id.iv_time_tw_h, "field 'ivTimeTwH'", ImageView.class);
    target.ivTimeOneD = Utils.findRequiredViewAsType(source, R.id.iv_time_one_d, "field 'ivTimeOneD'", ImageView.class);
    target.tvTimeDy = Utils.findRequiredViewAsType(source, R.id.tv_time_dy, "field 'tvTimeDy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_time_dy, "method 'onViewClicked'");
    view7f0903b0 = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until a posted re-enable
    // runs, so two quick taps lead to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_time_ten_m, "method 'onViewClicked'");
    view7f0903b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_time_one_h, "method 'onViewClicked'");
    view7f0903b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_time_one_d, "method 'onViewClicked'");
    view7f0903b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_time_tw_h, "method 'onViewClicked'");
    view7f0903b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Commit also goes through onViewClicked, which adds its own 2-second check on top of this
    // debounce.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view7f0905ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // button_left must exist in the layout too, or binding throws.
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    view7f0900b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetMuteTimeActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTimeDy = null;
    target.ivTimeTenM = null;
    target.ivTimeOneH = null;
    target.ivTimeTwH = null;
    target.ivTimeOneD = null;
    target.tvTimeDy = null;

    // Removing the listeners stops these views from holding the activity through the captured
    // target.
    view7f0903b0.setOnClickListener(null);
    view7f0903b0 = null;
    view7f0903b3.setOnClickListener(null);
    view7f0903b3 = null;
    view7f0903b2.setOnClickListener(null);
    view7f0903b2 = null;
    view7f0903b1.setOnClickListener(null);
    view7f0903b1 = null;
    view7f0903b4.setOnClickListener(null);
    view7f0903b4 = null;
    view7f0905ee.setOnClickListener(null);
    view7f0905ee = null;
    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;
  }
}
