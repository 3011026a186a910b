/*
 * Binds the views of an EnergyActivity layout to the activity's fields and routes clicks on 21 of
 * those views to the activity's single onViewClicked method. The constructor looks up every view
 * under a root view, assigns 45 activity fields, and attaches a debouncing click listener to each
 * clickable view, keeping a private reference to it. unbind later reverses all of this: it nulls
 * the activity's fields and detaches every stored listener. The binding is meant to be used once,
 * with unbind called at most one time.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class EnergyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private EnergyActivity target;

  /**
   * Each of the 21 View fields in this run keeps one view that received a click listener, so
   * unbind can detach it. Eleven of these views are also stored as activity fields, and ten are
   * held only here.
   */
  private View view2131296763;

  private View view2131297489;

  private View view2131297488;

  private View view2131297485;

  private View view2131297486;

  private View view2131297487;

  private View view2131296833;

  private View view2131296831;

  private View view2131296828;

  private View view2131296834;

  private View view2131296824;

  private View view2131297921;

  private View view2131296946;

  private View view2131296851;

  private View view2131297497;

  private View view2131298025;

  private View view2131296354;

  private View view2131296344;

  private View view2131297852;

  private View view2131296790;

  private View view2131298050;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs, or the required lookups in the other constructor will fail.
   */
  public EnergyActivity_ViewBinding(EnergyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all lookups eagerly, in one pass. Because every lookup is "required", a layout that lacks
   * any of these views, or gives one a different class, fails here rather than later in the
   * activity.
   */
  public EnergyActivity_ViewBinding(final EnergyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view by id under source and casts it. The quoted text only
    // names the member for the library's error message if the view is missing or has the wrong
    // type.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvCarbon = Utils.findRequiredViewAsType(source, R.id.tv_carbon, "field 'tvCarbon'", TextView.class);
    // A view that is both a field and a click target is looked up once with findRequiredView and
    // then cast with castView. The same instance is stored in the activity field and in the
    // matching private field below, and it gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_coin, "field 'ivCoin' and method 'onViewClicked'");
    target.ivCoin = Utils.castView(view, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
    // Kept so unbind can clear this view's listener even after the activity field has been nulled.
    view2131296763 = view;
    // The anonymous listener captures the final constructor parameter target, not this.target, so
    // the view holds the activity reachable until unbind clears the listener.
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click target in this class calls the same onViewClicked, passing the clicked view
        // as p0. The activity must tell targets apart by p0 (for example by its id): a tap on the
        // coin image passes the ImageView stored in ivCoin.
        target.onViewClicked(p0);
      }
    });
    // Fields that are only displayed or updated by the activity get no listener and no private
    // reference here.
    target.tvZhouzhouleTime = Utils.findRequiredViewAsType(source, R.id.tv_zhouzhouleTime, "field 'tvZhouzhouleTime'", TextView.class);
    // The declared field type is used for the cast, so the layout must inflate these two views as
    // EnergyCircleView and WaterView (or subclasses) or binding fails.
    target.energyCircleView = Utils.findRequiredViewAsType(source, R.id.energy_circle_view, "field 'energyCircleView'", EnergyCircleView.class);
    target.energyWaterView = Utils.findRequiredViewAsType(source, R.id.energy_water_view, "field 'energyWaterView'", WaterView.class);
    target.tvFirstpackage = Utils.findRequiredViewAsType(source, R.id.tv_firstpackage, "field 'tvFirstpackage'", TextView.class);
    target.rlyFirstpackage = Utils.findRequiredViewAsType(source, R.id.rly_firstpackage, "field 'rlyFirstpackage'", RelativeLayout.class);
    // Both WebView fields are bound only as references. Any settings or page loading is left to
    // the activity.
    target.webRule = Utils.findRequiredViewAsType(source, R.id.web_rule, "field 'webRule'", WebView.class);
    target.rlyRule = Utils.findRequiredViewAsType(source, R.id.rly_rule, "field 'rlyRule'", RelativeLayout.class);
    target.webEnergypoolRule = Utils.findRequiredViewAsType(source, R.id.web_energypool_rule, "field 'webEnergypoolRule'", WebView.class);
    target.rlyOepnEnergyPool = Utils.findRequiredViewAsType(source, R.id.rly_oepnEnergyPool, "field 'rlyOepnEnergyPool'", RelativeLayout.class);
    target.rlyArrearage = Utils.findRequiredViewAsType(source, R.id.rly_arrearage, "field 'rlyArrearage'", RelativeLayout.class);
    target.tvFirstenergy = Utils.findRequiredViewAsType(source, R.id.tv_firstenergy, "field 'tvFirstenergy'", TextView.class);
    target.rlyFirstEnergy = Utils.findRequiredViewAsType(source, R.id.rly_firstenergy, "field 'rlyFirstEnergy'", RelativeLayout.class);
    // The next five clickable RelativeLayouts follow the same find, cast, store, listen steps as
    // the coin image. Each one has its own private field, so all of them can be detached
    // separately.
    view = Utils.findRequiredView(source, R.id.rly_get_redpacket, "field 'rlyGetRedpacket' and method 'onViewClicked'");
    target.rlyGetRedpacket = Utils.castView(view, R.id.rly_get_redpacket, "field 'rlyGetRedpacket'", RelativeLayout.class);
    view2131297489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_get_firstredpacket, "field 'rlyGetFirstredpacket' and method 'onViewClicked'");
    target.rlyGetFirstredpacket = Utils.castView(view, R.id.rly_get_firstredpacket, "field 'rlyGetFirstredpacket'", RelativeLayout.class);
    view2131297488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The result text and the guide layout are plain fields. Only their enclosing result layout,
    // bound next, reacts to clicks.
    target.tvFirstredpacketResult = Utils.findRequiredViewAsType(source, R.id.tv_firstredpacket_result, "field 'tvFirstredpacketResult'", TextView.class);
    target.llyfirstredpacketguide = Utils.findRequiredViewAsType(source, R.id.lly_firstredpacketguide, "field 'llyfirstredpacketguide'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rly_firstredpacket_result, "field 'rlyFirstredpacketResult' and method 'onViewClicked'");
    target.rlyFirstredpacketResult = Utils.castView(view, R.id.rly_firstredpacket_result, "field 'rlyFirstredpacketResult'", RelativeLayout.class);
    view2131297485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_get_carbon, "field 'rlyGetCarbon' and method 'onViewClicked'");
    target.rlyGetCarbon = Utils.castView(view, R.id.rly_get_carbon, "field 'rlyGetCarbon'", RelativeLayout.class);
    view2131297486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGetCarbonResult = Utils.findRequiredViewAsType(source, R.id.tv_get_carbon_result, "field 'tvGetCarbonResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rly_get_carbon_result, "field 'rlyGetCarbonResult' and method 'onViewClicked'");
    target.rlyGetCarbonResult = Utils.castView(view, R.id.rly_get_carbon_result, "field 'rlyGetCarbonResult'", RelativeLayout.class);
    view2131297487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Among the leader images, only leaderThree, leaderSix, leaderNine, leaderTwelev and
    // leaderFiveteen are clickable. The rest are bound as plain references.
    target.leaderOne = Utils.findRequiredViewAsType(source, R.id.iv_leader_one, "field 'leaderOne'", ImageView.class);
    target.leaderTwo = Utils.findRequiredViewAsType(source, R.id.iv_leader_two, "field 'leaderTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_leader_three, "field 'leaderThree' and method 'onViewClicked'");
    target.leaderThree = Utils.castView(view, R.id.iv_leader_three, "field 'leaderThree'", ImageView.class);
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two of the leader fields are bound to ids outside the iv_leader_ naming: leaderRedpao to
    // red_pao, and leaderCarbonpao to carbon_pao further down.
    target.leaderRedpao = Utils.findRequiredViewAsType(source, R.id.red_pao, "field 'leaderRedpao'", ImageView.class);
    target.leaderFour = Utils.findRequiredViewAsType(source, R.id.iv_leader_four, "field 'leaderFour'", ImageView.class);
    target.leaderFive = Utils.findRequiredViewAsType(source, R.id.iv_leader_five, "field 'leaderFive'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_leader_six, "field 'leaderSix' and method 'onViewClicked'");
    target.leaderSix = Utils.castView(view, R.id.iv_leader_six, "field 'leaderSix'", ImageView.class);
    view2131296831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.leaderSeven = Utils.findRequiredViewAsType(source, R.id.iv_leader_seven, "field 'leaderSeven'", ImageView.class);
    target.leaderEight = Utils.findRequiredViewAsType(source, R.id.iv_leader_eight, "field 'leaderEight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_leader_nine, "field 'leaderNine' and method 'onViewClicked'");
    target.leaderNine = Utils.castView(view, R.id.iv_leader_nine, "field 'leaderNine'", ImageView.class);
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.leaderCarbonpao = Utils.findRequiredViewAsType(source, R.id.carbon_pao, "field 'leaderCarbonpao'", ImageView.class);
    target.leaderTen = Utils.findRequiredViewAsType(source, R.id.iv_leader_ten, "field 'leaderTen'", ImageView.class);
    target.leaderEleven = Utils.findRequiredViewAsType(source, R.id.iv_leader_eleven, "field 'leaderEleven'", ImageView.class);
    // The field keeps the spelling leaderTwelev, matching the id iv_leader_twelev. Renaming either
    // side alone breaks the lookup or the activity's field reference.
    view = Utils.findRequiredView(source, R.id.iv_leader_twelev, "field 'leaderTwelev' and method 'onViewClicked'");
    target.leaderTwelev = Utils.castView(view, R.id.iv_leader_twelev, "field 'leaderTwelev'", ImageView.class);
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // leaderFourteen is bound before leaderFiveteen and leaderThirteen. Order does not matter
    // here, since each lookup is independent.
    target.leaderFourteen = Utils.findRequiredViewAsType(source, R.id.iv_leader_fourteen, "field 'leaderFourteen'", ImageView.class);
    // The field name leaderFiveteen differs from the id iv_leader_fifteen. The lookup goes by id,
    // so only the id must match the layout.
    view = Utils.findRequiredView(source, R.id.iv_leader_fifteen, "field 'leaderFiveteen' and method 'onViewClicked'");
    target.leaderFiveteen = Utils.castView(view, R.id.iv_leader_fifteen, "field 'leaderFiveteen'", ImageView.class);
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // leaderThirteen is a LinearLayout, not an ImageView like the other numbered leaders. The
    // layout must provide that class at this id.
    target.leaderThirteen = Utils.findRequiredViewAsType(source, R.id.lly_leader_thirteen, "field 'leaderThirteen'", LinearLayout.class);
    // The five mRlytLeader containers are bound only as references. No listener is set on them.
    target.mRlytLeaderOne = Utils.findRequiredViewAsType(source, R.id.rlyt_leader_one, "field 'mRlytLeaderOne'", RelativeLayout.class);
    target.mRlytLeaderTwo = Utils.findRequiredViewAsType(source, R.id.rlyt_leader_two, "field 'mRlytLeaderTwo'", RelativeLayout.class);
    target.mRlytLeaderThree = Utils.findRequiredViewAsType(source, R.id.rlyt_leader_three, "field 'mRlytLeaderThree'", RelativeLayout.class);
    target.mRlytLeaderFour = Utils.findRequiredViewAsType(source, R.id.rlyt_leader_four, "field 'mRlytLeaderFour'", RelativeLayout.class);
    target.mRlytLeaderFive = Utils.findRequiredViewAsType(source, R.id.rlyt_leader_five, "field 'mRlytLeaderFive'", RelativeLayout.class);
    // From here on, views are bound only for clicks. No activity field is assigned, so the private
    // field is the sole reference this class keeps for each one, which is what unbind uses.
    view = Utils.findRequiredView(source, R.id.tv_my_packet, "method 'onViewClicked'");
    view2131297921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zhouzhoule, "method 'onViewClicked'");
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_method, "method 'onViewClicked'");
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_rule_close, "method 'onViewClicked'");
    view2131297497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onViewClicked'");
    view2131298025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recharge and close buttons use the same shared handler, so onViewClicked must handle
    // their ids alongside all the others.
    view = Utils.findRequiredView(source, R.id.bt_recharge, "method 'onViewClicked'");
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'onViewClicked'");
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getfirstenergy, "method 'onViewClicked'");
    view2131297852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_firstredpacket_result, "method 'onViewClicked'");
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_center, "method 'onViewClicked'");
    view2131298050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up. It must not be called twice, and after it runs the
   * activity must not touch any of the bound fields, which are then null.
   */
  @Override
  public void unbind() {
    EnergyActivity target = this.target;
    // A second call finds target already null and throws, so callers need to guard against
    // repeated unbinding, for example across lifecycle callbacks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so the binding no longer references the activity even if a
    // later step throws.
    this.target = null;

    // Nulling all 45 activity fields lets the views be collected once the activity lets go of
    // them. Any activity code that runs after unbind and reads these fields will get null.
    target.tvTotal = null;
    target.tvCarbon = null;
    target.ivCoin = null;
    target.tvZhouzhouleTime = null;
    target.energyCircleView = null;
    target.energyWaterView = null;
    target.tvFirstpackage = null;
    target.rlyFirstpackage = null;
    target.webRule = null;
    target.rlyRule = null;
    target.webEnergypoolRule = null;
    target.rlyOepnEnergyPool = null;
    target.rlyArrearage = null;
    target.tvFirstenergy = null;
    target.rlyFirstEnergy = null;
    target.rlyGetRedpacket = null;
    target.rlyGetFirstredpacket = null;
    target.tvFirstredpacketResult = null;
    target.llyfirstredpacketguide = null;
    target.rlyFirstredpacketResult = null;
    target.rlyGetCarbon = null;
    target.tvGetCarbonResult = null;
    target.rlyGetCarbonResult = null;
    target.leaderOne = null;
    target.leaderTwo = null;
    target.leaderThree = null;
    target.leaderRedpao = null;
    target.leaderFour = null;
    target.leaderFive = null;
    target.leaderSix = null;
    target.leaderSeven = null;
    target.leaderEight = null;
    target.leaderNine = null;
    target.leaderCarbonpao = null;
    target.leaderTen = null;
    target.leaderEleven = null;
    target.leaderTwelev = null;
    target.leaderFourteen = null;
    target.leaderFiveteen = null;
    target.leaderThirteen = null;
    target.mRlytLeaderOne = null;
    target.mRlytLeaderTwo = null;
    target.mRlytLeaderThree = null;
    target.mRlytLeaderFour = null;
    target.mRlytLeaderFive = null;

    // Each listener holds the activity through the captured constructor parameter, so clearing
    // this.target alone would not release it. Removing the listener from every stored view breaks
    // that link, and it also means later taps on these views no longer reach onViewClicked.
    view2131296763.setOnClickListener(null);
    // Dropping the binding's own reference after detaching lets the view be collected along with
    // the layout.
    view2131296763 = null;
    view2131297489.setOnClickListener(null);
    view2131297489 = null;
    view2131297488.setOnClickListener(null);
    view2131297488 = null;
    view2131297485.setOnClickListener(null);
    view2131297485 = null;
    view2131297486.setOnClickListener(null);
    view2131297486 = null;
    view2131297487.setOnClickListener(null);
    view2131297487 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    // The views bound only for clicks are released the same way. For these ten, this private field
    // was the only reference the binding kept.
    view2131297921.setOnClickListener(null);
    view2131297921 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131297497.setOnClickListener(null);
    view2131297497 = null;
    view2131298025.setOnClickListener(null);
    view2131298025 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131297852.setOnClickListener(null);
    view2131297852 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    // This is the last of the 21 detachments. A view added to the constructor's click bindings
    // needs a matching pair of lines here, or its listener keeps the activity reachable.
    view2131298050.setOnClickListener(null);
    view2131298050 = null;
  }
}
