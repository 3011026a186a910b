/*
 * Connects EditDriverVehicleActivity's four TextView fields and two click targets to views found
 * under a root view, using ButterKnife's Utils lookups. button_left and bt_unbind each get a
 * DebouncingOnClickListener that forwards to target.onViewClicked. Both views are also kept in
 * private fields so that unbind can detach their listeners. unbind may run once; a second call
 * throws IllegalStateException.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class EditDriverVehicleActivity_ViewBinding implements Unbinder {
  private EditDriverVehicleActivity target;

  private View view2131296437;

  private View view2131296360;

  /**
   * Uses the activity window's decor view as the root, so the content view must already be set
   * when this runs.
   */
  public EditDriverVehicleActivity_ViewBinding(EditDriverVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditDriverVehicleActivity_ViewBinding(final EditDriverVehicleActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw; the quoted text names the
    // field in that error.
    target.tvIccid = Utils.findRequiredViewAsType(source, R.id.tv_iccid, "field 'tvIccid'", TextView.class);
    target.tvLpn = Utils.findRequiredViewAsType(source, R.id.tv_lpn, "field 'tvLpn'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_carNum, "field 'tvCarNum'", TextView.class);
    target.titleContentText = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'titleContentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    view2131296437 = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_unbind, "method 'onViewClicked'");
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditDriverVehicleActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of working on fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIccid = null;
    target.tvLpn = null;
    target.tvCarNum = null;
    target.titleContentText = null;

    // Each anonymous listener captures target, so removing it drops the view's path back to the
    // activity.
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
  }
}
