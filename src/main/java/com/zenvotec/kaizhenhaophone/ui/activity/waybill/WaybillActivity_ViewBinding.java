/*
 * Wires a WaybillActivity to its layout: the constructor looks up each required view under the
 * source view, assigns it to the activity's fields, and attaches click listeners that all forward
 * to the activity's single onViewClicked handler. The clickable views are also kept in this
 * object's own fields so that unbind can later detach those listeners. unbind may run at most once
 * after binding; it nulls every assigned activity field and removes every listener.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.waybill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class WaybillActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private WaybillActivity target;

  private View view2131296437;

  private View view2131296439;

  private View view2131298030;

  private View view2131298031;

  private View view2131298032;

  private View view2131298033;

  /**
   * Binds against the activity's whole window decor view, so the activity's content must already
   * be set when this runs.
   */
  public WaybillActivity_ViewBinding(WaybillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaybillActivity_ViewBinding(final WaybillActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, so a layout change to any of
    // these ids fails at bind time rather than later.
    target.mRlvWaybill = Utils.findRequiredViewAsType(source, R.id.rlv_waybill, "field 'mRlvWaybill'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_state_0, "field 'mTvState0' and method 'onViewClicked'");
    target.mTvState0 = Utils.castView(view, R.id.tv_state_0, "field 'mTvState0'", TextView.class);
    // The raw view is kept so unbind can remove this listener; the same pattern repeats for
    // tv_state_1 to tv_state_3 and both buttons.
    view2131298030 = view;
    // The debouncing listener drops rapid repeat clicks and passes on the clicked view, so
    // onViewClicked has to tell the four state tabs and two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state_1, "field 'mTvState1' and method 'onViewClicked'");
    target.mTvState1 = Utils.castView(view, R.id.tv_state_1, "field 'mTvState1'", TextView.class);
    view2131298031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state_2, "field 'mTvState2' and method 'onViewClicked'");
    target.mTvState2 = Utils.castView(view, R.id.tv_state_2, "field 'mTvState2'", TextView.class);
    view2131298032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state_3, "field 'mTvState3' and method 'onViewClicked'");
    target.mTvState3 = Utils.castView(view, R.id.tv_state_3, "field 'mTvState3'", TextView.class);
    view2131298033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    // button_left and button_right are bound only for clicks; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_right, "method 'onViewClicked'");
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WaybillActivity target = this.target;
    // Guards against a double unbind: target is cleared just below, so a second call always
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvWaybill = null;
    target.mRefreshLayout = null;
    target.mTvState0 = null;
    target.mTvState1 = null;
    target.mTvState2 = null;
    target.mTvState3 = null;
    target.mTitleContent = null;
    target.mRlHead = null;
    target.mRlRoot = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    view2131298030.setOnClickListener(null);
    view2131298030 = null;
    view2131298031.setOnClickListener(null);
    view2131298031 = null;
    view2131298032.setOnClickListener(null);
    view2131298032 = null;
    view2131298033.setOnClickListener(null);
    view2131298033 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
  }
}
