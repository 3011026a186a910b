/*
 * Uses Butter Knife to wire the LuckDrawActivity screen. The constructor looks up each required
 * view from a root view and stores it in a field of the activity. It attaches a debouncing click
 * listener to eight of those views, and every listener forwards to the single handler
 * onViewClicked. It keeps its own reference to each clickable view so that unbind can detach the
 * listeners later. unbind clears the activity's fields and listeners, and it may run only once per
 * binding.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.zhouzhoule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

/**
 * Each binding instance serves one activity instance. It must be unbound before that activity is
 * discarded, because the listeners hold a reference to the activity.
 */
public class LuckDrawActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null. That null then marks the binding as already
   * cleared.
   */
  private LuckDrawActivity target;

  /**
   * Each view field below holds a clickable view so that unbind can remove its listener. Only
   * iv_random is also exposed to the activity as a field.
   */
  private View view2131296874;

  private View view2131296890;

  private View view2131296885;

  private View view2131296886;

  private View view2131297073;

  private View view2131296880;

  private View view2131296895;

  private View view2131296896;

  /**
   * Uses the window's decor view as the search root. This means the activity's content view must
   * already be set before this constructor runs.
   */
  public LuckDrawActivity_ViewBinding(LuckDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is "required": Butter Knife throws if the id is absent from the layout or the
   * view has the wrong type. So a layout change that removes or retypes any of these views fails
   * at bind time, not later.
   */
  public LuckDrawActivity_ViewBinding(final LuckDrawActivity target, View source) {
    this.target = target;

    View view;
    target.rcyMynumber = Utils.findRequiredViewAsType(source, R.id.rcy_mynumber, "field 'rcyMynumber'", RecyclerView.class);
    target.rcyResult = Utils.findRequiredViewAsType(source, R.id.rcy_result, "field 'rcyResult'", RecyclerView.class);
    target.rcySelectOne = Utils.findRequiredViewAsType(source, R.id.rcy_select_one, "field 'rcySelectOne'", RecyclerView.class);
    target.rcySelectTwo = Utils.findRequiredViewAsType(source, R.id.rcy_select_two, "field 'rcySelectTwo'", RecyclerView.class);
    target.rcySelectThree = Utils.findRequiredViewAsType(source, R.id.rcy_select_three, "field 'rcySelectThree'", RecyclerView.class);
    target.rlSelectnumDialog = Utils.findRequiredViewAsType(source, R.id.rl_selectnum_dialog, "field 'rlSelectnumDialog'", RelativeLayout.class);
    target.ivSelectOneIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_one_icon, "field 'ivSelectOneIcon'", ImageView.class);
    target.ivSelectTwoIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_two_icon, "field 'ivSelectTwoIcon'", ImageView.class);
    target.ivSelectThreeIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_three_icon, "field 'ivSelectThreeIcon'", ImageView.class);
    target.rlSelectnumSureDialog = Utils.findRequiredViewAsType(source, R.id.rl_selectnum_sure_dialog, "field 'rlSelectnumSureDialog'", RelativeLayout.class);
    target.tvAmountPool = Utils.findRequiredViewAsType(source, R.id.tv_amountPool, "field 'tvAmountPool'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publishTime, "field 'tvPublishTime'", TextView.class);
    target.llyClocked = Utils.findRequiredViewAsType(source, R.id.lly_clocked, "field 'llyClocked'", LinearLayout.class);
    target.llyOpened = Utils.findRequiredViewAsType(source, R.id.lly_opened, "field 'llyOpened'", LinearLayout.class);
    target.ivFirstnum = Utils.findRequiredViewAsType(source, R.id.iv_firstnum, "field 'ivFirstnum'", ImageView.class);
    target.ivSecondnum = Utils.findRequiredViewAsType(source, R.id.iv_secondnum, "field 'ivSecondnum'", ImageView.class);
    target.ivThirdNum = Utils.findRequiredViewAsType(source, R.id.iv_third_num, "field 'ivThirdNum'", ImageView.class);
    target.tvFirstmoney = Utils.findRequiredViewAsType(source, R.id.tv_firstmoney, "field 'tvFirstmoney'", TextView.class);
    target.tvSecondmoney = Utils.findRequiredViewAsType(source, R.id.tv_secondmoney, "field 'tvSecondmoney'", TextView.class);
    target.tvThirdmoney = Utils.findRequiredViewAsType(source, R.id.tv_thirdmoney, "field 'tvThirdmoney'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.tvToytalCarbinMoney = Utils.findRequiredViewAsType(source, R.id.tv_toytalCarbinMoney, "field 'tvToytalCarbinMoney'", TextView.class);
    target.tvCarbonRankTime = Utils.findRequiredViewAsType(source, R.id.tv_carbonRankTime, "field 'tvCarbonRankTime'", TextView.class);
    target.tvMycarbon = Utils.findRequiredViewAsType(source, R.id.tv_mycarbon, "field 'tvMycarbon'", TextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    // The layout must declare lly_selectnum with the InterceptLinearLayout class. A plain
    // LinearLayout there would fail the type check.
    target.llySelectnum = Utils.findRequiredViewAsType(source, R.id.lly_selectnum, "field 'llySelectnum'", InterceptLinearLayout.class);
    // The view is found once and then cast separately. The uncast reference is needed to register
    // the click listener, and the description string names both the field and the method for error
    // messages.
    view = Utils.findRequiredView(source, R.id.iv_random, "field 'randomIv' and method 'onViewClicked'");
    target.randomIv = Utils.castView(view, R.id.iv_random, "field 'randomIv'", ImageView.class);
    view2131296874 = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still being handled. This stops a fast double tap from firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight views share this one handler. onViewClicked must therefore branch on
        // clicked.getId() to tell the buttons apart.
        target.onViewClicked(clicked);
      }
    });
    // From here on, the views are bound only for clicks and get no field in the activity. Their
    // listener wiring is the same as for iv_random above.
    view = Utils.findRequiredView(source, R.id.iv_select_sure, "method 'onViewClicked'");
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_change, "method 'onViewClicked'");
    view2131296885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_exchange, "method 'onViewClicked'");
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // lly_mylycky is a layout rather than an image. Clicks on any of its children that do not
    // consume the event also reach this listener.
    view = Utils.findRequiredView(source, R.id.lly_mylycky, "method 'onViewClicked'");
    view2131297073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_selectnum_exit1, "method 'onViewClicked'");
    view2131296895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_selectnum_exit2, "method 'onViewClicked'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call sets target to null before
   * anything else.
   */
  @Override
  public void unbind() {
    LuckDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so an unbind that fails partway still counts as done and is not
    // retried on half-cleared state.
    this.target = null;

    // Nulling the activity's view fields lets the view tree be collected even if the activity
    // object outlives its window.
    target.rcyMynumber = null;
    target.rcyResult = null;
    target.rcySelectOne = null;
    target.rcySelectTwo = null;
    target.rcySelectThree = null;
    target.rlSelectnumDialog = null;
    target.ivSelectOneIcon = null;
    target.ivSelectTwoIcon = null;
    target.ivSelectThreeIcon = null;
    target.rlSelectnumSureDialog = null;
    target.tvAmountPool = null;
    target.tvPublishTime = null;
    target.llyClocked = null;
    target.llyOpened = null;
    target.ivFirstnum = null;
    target.ivSecondnum = null;
    target.ivThirdNum = null;
    target.tvFirstmoney = null;
    target.tvSecondmoney = null;
    target.tvThirdmoney = null;
    target.headIv = null;
    target.tvToytalCarbinMoney = null;
    target.tvCarbonRankTime = null;
    target.tvMycarbon = null;
    target.tvname = null;
    target.llySelectnum = null;
    target.randomIv = null;

    // Removing each listener breaks the link from the view to the anonymous listener. That
    // listener captures the activity through target, so leaving it attached would keep the
    // activity reachable.
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131297073.setOnClickListener(null);
    view2131297073 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
  }
}
