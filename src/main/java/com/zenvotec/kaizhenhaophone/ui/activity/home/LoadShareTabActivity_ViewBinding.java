/*
 * Connects LoadShareTabActivity's back button, indicator and pager fields to their views and
 * routes clicks on both action buttons to the single onViewClicked(View) method, which tells them
 * apart by view id. unbind clears the fields and detaches both listeners, and it may be called
 * only once.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoadShareTabActivity_ViewBinding implements Unbinder {
  private LoadShareTabActivity target;

  /**
   * Kept, like the field below it, only so unbind can remove the click listener.
   */
  private View view2131296341;

  private View view2131298109;

  public LoadShareTabActivity_ViewBinding(LoadShareTabActivity target) {
    // The decor view is used as the root, so all of the activity's content is searched.
    this(target, target.getWindow().getDecorView());
  }

  public LoadShareTabActivity_ViewBinding(final LoadShareTabActivity target, View source) {
    this.target = target;

    View view;
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.button_left, "field 'mBtnBack'", Button.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_add_Loadshare, "method 'onViewClicked'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so onViewClicked can choose the publish or ranking
        // branch by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvbt_Loadshare_rank, "method 'onViewClicked'");
    view2131298109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoadShareTabActivity target = this.target;
    // Because target is nulled here, a repeated unbind throws instead of clearing listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.indicator = null;
    target.vp = null;

    // Detaching each listener releases the anonymous classes' references to the activity.
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131298109.setOnClickListener(null);
    view2131298109 = null;
  }
}
