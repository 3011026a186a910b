/*
 * Connects a NavStrategyPop to its layout. It fills the five button fields from a root view and
 * sends clicks on those buttons and on the close icon to onViewClicked. The close icon gets a
 * listener but no field on the popup. The six clicked views are held here so unbind can remove
 * every listener and clear the button fields. unbind may run only once, since it clears target and
 * a repeat call throws.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class NavStrategyPop_ViewBinding implements Unbinder {
  private NavStrategyPop target;

  /**
   * These views are kept only so unbind can detach their listeners.
   */
  private View mBtnKzhView;

  private View mBtnHightView;

  private View mBtnNoHightView;

  private View mBtnCongView;

  private View mBtnCostView;

  private View mIvCloseView;

  public NavStrategyPop_ViewBinding(final NavStrategyPop target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the root lacks this id, or, in castView, if the view is not
    // a Button. The quoted text names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.btn_kzh, "field 'mBtnKZH' and method 'onViewClicked'");
    target.mBtnKZH = Utils.castView(view, R.id.btn_kzh, "field 'mBtnKZH'", Button.class);
    mBtnKzhView = view;
    // The debouncing wrapper filters rapid repeated clicks. Every listener here forwards to the
    // same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hight, "field 'mBtnHight' and method 'onViewClicked'");
    target.mBtnHight = Utils.castView(view, R.id.btn_hight, "field 'mBtnHight'", Button.class);
    mBtnHightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_hight, "field 'mBtnNoHight' and method 'onViewClicked'");
    target.mBtnNoHight = Utils.castView(view, R.id.btn_no_hight, "field 'mBtnNoHight'", Button.class);
    mBtnNoHightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cong, "field 'mBtnCong' and method 'onViewClicked'");
    target.mBtnCong = Utils.castView(view, R.id.btn_cong, "field 'mBtnCong'", Button.class);
    mBtnCongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cost, "field 'mBtnCost' and method 'onViewClicked'");
    target.mBtnCost = Utils.castView(view, R.id.btn_cost, "field 'mBtnCost'", Button.class);
    mBtnCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close icon is only a click target, so it is not cast or stored on the popup.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    mIvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NavStrategyPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the popup's buttons are null, so nothing should restyle it once unbind has run.
    target.mBtnKZH = null;
    target.mBtnHight = null;
    target.mBtnNoHight = null;
    target.mBtnCong = null;
    target.mBtnCost = null;

    // Detaching the listeners keeps later clicks from reaching the popup once its fields are gone.
    mBtnKzhView.setOnClickListener(null);
    mBtnKzhView = null;
    mBtnHightView.setOnClickListener(null);
    mBtnHightView = null;
    mBtnNoHightView.setOnClickListener(null);
    mBtnNoHightView = null;
    mBtnCongView.setOnClickListener(null);
    mBtnCongView = null;
    mBtnCostView.setOnClickListener(null);
    mBtnCostView = null;
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
  }
}
