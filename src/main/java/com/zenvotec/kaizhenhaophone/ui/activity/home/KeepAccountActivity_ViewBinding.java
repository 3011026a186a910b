/*
 * Connects KeepAccountActivity's view fields to the views in its layout and sends clicks on the
 * right button and on the add text to the activity's onViewClicked. The constructor looks up each
 * required view under a root view, casts it to its field's type, and keeps the two clickable
 * views. It keeps those views so unbind can detach their listeners later. unbind may run only
 * once: it nulls the activity's fields and both listeners, and a second call throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class KeepAccountActivity_ViewBinding implements Unbinder {
  private KeepAccountActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View buttonRightView;

  private View tvAddView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  public KeepAccountActivity_ViewBinding(KeepAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KeepAccountActivity_ViewBinding(final KeepAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is not under source; castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.button_right, "field 'mBtnRight' and method 'onViewClicked'");
    target.mBtnRight = Utils.castView(view, R.id.button_right, "field 'mBtnRight'", Button.class);
    buttonRightView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread after the previous click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    target.mTvCurrentMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_current_month_money, "field 'mTvCurrentMonthMoney'", TextView.class);
    target.mTvCurrentMonthFuel = Utils.findRequiredViewAsType(source, R.id.tv_current_month_fuel, "field 'mTvCurrentMonthFuel'", TextView.class);
    target.mTvLastMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_last_month_money, "field 'mTvLastMonthMoney'", TextView.class);
    target.mTvLastMonthFuel = Utils.findRequiredViewAsType(source, R.id.tv_last_month_fuel, "field 'mTvLastMonthFuel'", TextView.class);
    target.mRlvAccount = Utils.findRequiredViewAsType(source, R.id.rlv_account, "field 'mRlvAccount'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Both listeners hand over the clicked view, which is how the single onViewClicked can tell
    // this text apart from the right button.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLiRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'mLiRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KeepAccountActivity target = this.target;
    // target is cleared just below, so a second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRight = null;
    target.mTvCarNum = null;
    target.mTvCurrentMonthMoney = null;
    target.mTvCurrentMonthFuel = null;
    target.mTvLastMonthMoney = null;
    target.mTvLastMonthFuel = null;
    target.mRlvAccount = null;
    target.mRefreshLayout = null;
    target.mTvAdd = null;
    target.mLiRoot = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through target.
    buttonRightView.setOnClickListener(null);
    buttonRightView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
