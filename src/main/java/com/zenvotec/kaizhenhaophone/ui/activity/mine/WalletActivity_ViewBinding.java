/*
 * Binds WalletActivity's seven display views and sends clicks on the month filter, the type filter
 * and the withdrawal button to its onViewClicked(View). Lookups run in the constructor and throw
 * if an id is missing or has the wrong type. The three clickable views are stored so unbind() can
 * detach their listeners, and unbind() throws if called a second time.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Click targets kept only for unbind. The activity gets no field for them, only their clicks.
   */
  private View llyMonthClickView;

  private View llyTypeClickView;

  private View btWithdrawalClickView;

  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // tvMonth and tvType are the labels that showPopMenu rewrites with the chosen filter text.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rcyWallet = Utils.findRequiredViewAsType(source, R.id.rcy_wallet, "field 'rcyWallet'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_month, "method 'onViewClicked'");
    llyMonthClickView = view;
    // Each listener forwards to onViewClicked, whose switch on the view id picks the action; the
    // debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_type, "method 'onViewClicked'");
    llyTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_withdrawal, "method 'onViewClicked'");
    btWithdrawalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so it no longer holds the layout after unbinding.
    target.tvMonth = null;
    target.tvType = null;
    target.rcyWallet = null;
    target.refreshLayout = null;
    target.tvBalance = null;
    target.tvIncome = null;
    target.tvWithdrawal = null;

    // Detaching the listeners removes the views' path back to the activity through the anonymous
    // listeners.
    llyMonthClickView.setOnClickListener(null);
    llyMonthClickView = null;
    llyTypeClickView.setOnClickListener(null);
    llyTypeClickView = null;
    btWithdrawalClickView.setOnClickListener(null);
    btWithdrawalClickView = null;
  }
}
