/*
 * Generated view binding for the prize exchange screen. The constructor looks up each required
 * view by id under the given root and assigns it to the matching activity field. It then attaches
 * debouncing click listeners to the header right button and the exchange button, and both forward
 * to onViewClicked. unbind reverses this once: it nulls every field, detaches both listeners and
 * forgets the views.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class CarbonCoinRankActivity_ViewBinding implements Unbinder {
  private CarbonCoinRankActivity target;

  /**
   * Kept so unbind can remove the listener; the same applies to viewBtExchange.
   */
  private View viewButtonRight;

  private View viewBtExchange;

  public CarbonCoinRankActivity_ViewBinding(CarbonCoinRankActivity target) {
    // With no explicit root, views are searched in the whole window, so binding must happen after
    // the content view exists.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public CarbonCoinRankActivity_ViewBinding(final CarbonCoinRankActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.ivActivityUrl = Utils.findRequiredViewAsType(source, R.id.iv_activityUrl, "field 'ivActivityUrl'", ImageView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activityTitle, "field 'tvActivityTitle'", TextView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activityName, "field 'tvActivityName'", TextView.class);
    target.tvActivityPrice = Utils.findRequiredViewAsType(source, R.id.tv_activityPrice, "field 'tvActivityPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvExchangeValue = Utils.findRequiredViewAsType(source, R.id.tv_exchangeValue, "field 'tvExchangeValue'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvRankIndex = Utils.findRequiredViewAsType(source, R.id.tv_rankIndex, "field 'tvRankIndex'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.progressHorizontal = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'progressHorizontal'", NumberProgressBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rcyCarboncoinRank = Utils.findRequiredViewAsType(source, R.id.rcy_carboncoin_rank, "field 'rcyCarboncoinRank'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivRankIndex = Utils.findRequiredViewAsType(source, R.id.iv_rankIndex, "field 'ivRankIndex'", ImageView.class);
    // The description string only feeds the error message when button_right is missing.
    view = Utils.findRequiredView(source, R.id.button_right, "method 'onViewClicked'");
    viewButtonRight = view;
    // Debouncing drops a click that arrives before the previous click's re-enable post has run, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exchange, "method 'onViewClicked'");
    viewBtExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CarbonCoinRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActivityUrl = null;
    target.tvActivityTitle = null;
    target.tvActivityName = null;
    target.tvActivityPrice = null;
    target.tvNum = null;
    target.tvExchangeValue = null;
    target.tvEndTime = null;
    target.tvRankIndex = null;
    target.tvName = null;
    target.progressHorizontal = null;
    target.tvContent = null;
    target.rcyCarboncoinRank = null;
    target.refreshLayout = null;
    target.ivRankIndex = null;

    // Removing the listeners drops their captured reference to the activity.
    viewButtonRight.setOnClickListener(null);
    viewButtonRight = null;
    viewBtExchange.setOnClickListener(null);
    viewBtExchange = null;
  }
}
