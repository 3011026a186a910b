/*
 * Connects an EnergySrcDetailActivity's view fields to the views in its layout and routes taps on
 * the month and type rows to its onViewClicked(View). The one-argument constructor searches the
 * activity window's decor view, while the two-argument one accepts any root view. unbind reverses
 * every assignment and listener, and it may succeed only once per binding.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class EnergySrcDetailActivity_ViewBinding implements Unbinder {
  private EnergySrcDetailActivity target;

  private View viewLlyMonth;

  private View viewLlyType;

  public EnergySrcDetailActivity_ViewBinding(EnergySrcDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnergySrcDetailActivity_ViewBinding(final EnergySrcDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing from
    // the layout or the view has a different type, so layout edits must keep these ids and widget
    // types.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rcyWallet = Utils.findRequiredViewAsType(source, R.id.rcy_wallet, "field 'rcyWallet'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
    // The row views are held in fields only so that unbind can detach their click listeners later.
    viewLlyMonth = Utils.findRequiredView(source, R.id.lly_month, "method 'onViewClicked'");
    // Both rows call the same onViewClicked, so that method has to tell them apart by the clicked
    // view's id. The debouncing listener ignores clicks that arrive in quick succession.
    viewLlyMonth.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    viewLlyType = Utils.findRequiredView(source, R.id.lly_type, "method 'onViewClicked'");
    viewLlyType.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EnergySrcDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a repeated unbind fail at the null check above instead
    // of clearing twice.
    this.target = null;

    target.tvMonth = null;
    target.tvType = null;
    target.rcyWallet = null;
    target.refreshLayout = null;
    target.tvBalance = null;
    target.tvIncome = null;
    target.tvWithdrawal = null;

    // Detaching the listeners keeps the row views from holding a reference to the activity after
    // unbind.
    viewLlyMonth.setOnClickListener(null);
    viewLlyMonth = null;
    viewLlyType.setOnClickListener(null);
    viewLlyType = null;
  }
}
