/*
 * Binds a MineFragment to the views of its inflated layout. The constructor looks up each required
 * view by resource id, stores typed references in the fragment's fields, and gives each clickable
 * view a debounced listener. Every listener forwards to the fragment's single onViewClicked(View),
 * which must tell the sources apart by the view it receives. Each clickable view is also kept in a
 * private field here, including views the fragment holds no field for, so that unbind can detach
 * its listener later. unbind clears the fragment's fields, removes every listener and drops the
 * target, and it may run only once per binding.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

/**
 * An instance is single-use: it holds the fragment from construction until unbind, and the first
 * unbind permanently empties it.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set only in the constructor and nulled by unbind; a null value is how unbind detects that it
   * already ran.
   */
  private MineFragment target;

  /**
   * This field and the View fields below exist only so unbind can reach each clickable view again.
   * Views such as lly_head are stored only here, because the fragment has no field for them.
   */
  private View llyPackageView;

  private View layoutCouponView;

  private View llyWalletView;

  private View llyDeviceconfView;

  private View llJoinView;

  private View layoutPttView;

  private View vipStatusTvView;

  private View ivFloatPttView;

  private View llCustomerView;

  private View llyHeadView;

  private View llyCarView;

  private View llyTotalMileView;

  private View llyLikesView;

  private View llyBadBehaviorView;

  private View llyAboutView;

  private View llySupplyconfView;

  private View llFeedbackView;

  private View llyCodeView;

  private View llyOrderView;

  private View llyAddressView;

  private View flyOrderUnpayView;

  private View flyOrderDeliverView;

  private View flyOrderReceiveView;

  private View flyOrderEvaluateView;

  private View llyKeepLiveView;

  /**
   * source is the root searched for every id. If an id is missing or a view has the wrong type, an
   * IllegalStateException is thrown using the quoted description. A throw partway leaves earlier
   * fragment fields assigned and earlier listeners attached, with no binding object to unbind
   * them.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view; it is copied into a named field before
    // being reassigned.
    View view;
    // findRequiredViewAsType does the lookup and the checked cast in one call. The quoted text
    // only feeds the error message, naming the fragment field that needed this id.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTotalMile = Utils.findRequiredViewAsType(source, R.id.tv_totalMile, "field 'tvTotalMile'", TextView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    target.tvBadBehavior = Utils.findRequiredViewAsType(source, R.id.tv_badBehavior, "field 'tvBadBehavior'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_carNum, "field 'tvCarNum'", TextView.class);
    // Uses a two-step lookup (find, then castView) because the same View also needs a listener and
    // is kept untyped in llyPackageView. The description names both the field and the method, so
    // an error says which bindings required the id.
    view = Utils.findRequiredView(source, R.id.lly_package, "field 'mLlyPackage' and method 'onViewClicked'");
    target.mLlyPackage = Utils.castView(view, R.id.lly_package, "field 'mLlyPackage'", LinearLayout.class);
    llyPackageView = view;
    // A debounced listener drops repeated taps in quick succession, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view through unchanged, so onViewClicked can branch on its id; every
        // clickable view in this file ends up here.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'mLayoutCoupon' and method 'onViewClicked'");
    target.mLayoutCoupon = Utils.castView(view, R.id.layout_coupon, "field 'mLayoutCoupon'", LinearLayout.class);
    layoutCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_wallet, "field 'mLlyWallet' and method 'onViewClicked'");
    target.mLlyWallet = Utils.castView(view, R.id.lly_wallet, "field 'mLlyWallet'", LinearLayout.class);
    llyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The divider-style line_* views are bound as plain View with no cast, so any view type at
    // these ids is accepted.
    target.mLinePackage = Utils.findRequiredView(source, R.id.line_package, "field 'mLinePackage'");
    target.mLineWallet = Utils.findRequiredView(source, R.id.line_wallet, "field 'mLineWallet'");
    target.mLineCoupon = Utils.findRequiredView(source, R.id.line_coupon, "field 'mLineCoupon'");
    view = Utils.findRequiredView(source, R.id.lly_deviceconf, "field 'llyDeviceconf' and method 'onViewClicked'");
    target.llyDeviceconf = Utils.castView(view, R.id.lly_deviceconf, "field 'llyDeviceconf'", LinearLayout.class);
    llyDeviceconfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Badge text views for the four order states; the matching fly_order_* containers get click
    // listeners further down.
    target.tvBadgeUnpay = Utils.findRequiredViewAsType(source, R.id.tv_badge_unpay, "field 'tvBadgeUnpay'", TextView.class);
    target.tvBadgeDeliver = Utils.findRequiredViewAsType(source, R.id.tv_badge_deliver, "field 'tvBadgeDeliver'", TextView.class);
    target.tvBadgeReceive = Utils.findRequiredViewAsType(source, R.id.tv_badge_receive, "field 'tvBadgeReceive'", TextView.class);
    target.tvBadgeEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_badge_evaluate, "field 'tvBadgeEvaluate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_join, "field 'mLlJoin' and method 'onViewClicked'");
    target.mLlJoin = Utils.castView(view, R.id.ll_join, "field 'mLlJoin'", LinearLayout.class);
    llJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only; the clickable PTT area is the layout_ptt container bound next, not
    // this image.
    target.mPttStatusIv = Utils.findRequiredViewAsType(source, R.id.ptt_status_iv, "field 'mPttStatusIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_ptt, "field 'layoutPtt' and method 'onViewClicked'");
    target.layoutPtt = Utils.castView(view, R.id.layout_ptt, "field 'layoutPtt'", LinearLayout.class);
    layoutPttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linePtt = Utils.findRequiredView(source, R.id.line_ptt, "field 'linePtt'");
    // A TextView that is also clickable. castView throws if the layout declares a different type
    // at vip_status_tv.
    view = Utils.findRequiredView(source, R.id.vip_status_tv, "field 'vipStatusTv' and method 'onViewClicked'");
    target.vipStatusTv = Utils.castView(view, R.id.vip_status_tv, "field 'vipStatusTv'", TextView.class);
    vipStatusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.monthTimeTv = Utils.findRequiredViewAsType(source, R.id.month_time_tv, "field 'monthTimeTv'", TextView.class);
    target.usedTimeTv = Utils.findRequiredViewAsType(source, R.id.used_time_tv, "field 'usedTimeTv'", TextView.class);
    target.remainingTimeTv = Utils.findRequiredViewAsType(source, R.id.remaining_time_tv, "field 'remainingTimeTv'", TextView.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'vipIv'", ImageView.class);
    // The floating PTT image is both a fragment field and a click source, and it shares the same
    // onViewClicked entry point as the PTT layout above.
    view = Utils.findRequiredView(source, R.id.iv_float_ptt, "field 'mIvFloatPtt' and method 'onViewClicked'");
    target.mIvFloatPtt = Utils.castView(view, R.id.iv_float_ptt, "field 'mIvFloatPtt'", ImageView.class);
    ivFloatPttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer, "field 'llCustomer' and method 'onViewClicked'");
    target.llCustomer = Utils.castView(view, R.id.ll_customer, "field 'llCustomer'", LinearLayout.class);
    llCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound for clicks only. The description mentions just the method, and
    // the only reference to each view is the binding's own field.
    view = Utils.findRequiredView(source, R.id.lly_head, "method 'onViewClicked'");
    llyHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_car, "method 'onViewClicked'");
    llyCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The stats rows for mileage, likes and bad behavior are clickable as containers, while their
    // TextViews were bound separately above as fields.
    view = Utils.findRequiredView(source, R.id.lly_totalMile, "method 'onViewClicked'");
    llyTotalMileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_likes, "method 'onViewClicked'");
    llyLikesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_badBehavior, "method 'onViewClicked'");
    llyBadBehaviorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_about, "method 'onViewClicked'");
    llyAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_supplyconf, "method 'onViewClicked'");
    llySupplyconfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onViewClicked'");
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_code, "method 'onViewClicked'");
    llyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_order, "method 'onViewClicked'");
    llyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_address, "method 'onViewClicked'");
    llyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four order-state containers all call the same handler. Their ids (fly_order_unpay,
    // _deliver, _receive, _evaluate) are the only thing that separates them in onViewClicked.
    view = Utils.findRequiredView(source, R.id.fly_order_unpay, "method 'onViewClicked'");
    flyOrderUnpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_order_deliver, "method 'onViewClicked'");
    flyOrderDeliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_order_receive, "method 'onViewClicked'");
    flyOrderReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_order_evaluate, "method 'onViewClicked'");
    flyOrderEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last binding. Once it succeeds, all listener fields are non-null, since
    // findRequiredView never returns null, and unbind relies on that when it dereferences each
    // field.
    view = Utils.findRequiredView(source, R.id.lly_keepLive, "method 'onViewClicked'");
    llyKeepLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called once, after a successful constructor. Typically this happens when the
   * fragment's view is destroyed, so that neither side keeps the other's views alive.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the field can be nulled before the clears run.
    MineFragment target = this.target;
    // A second call fails here instead of passing silently, because the line below has already
    // nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views from this layout. Fragment code must not use these
    // fields after unbind until a new binding assigns them again.
    target.ivProfile = null;
    target.tvNickName = null;
    target.tvPhone = null;
    target.tvTotalMile = null;
    target.tvLikes = null;
    target.tvBadBehavior = null;
    target.tvCarNum = null;
    target.mLlyPackage = null;
    target.mLayoutCoupon = null;
    target.mLlyWallet = null;
    target.mLinePackage = null;
    target.mLineWallet = null;
    target.mLineCoupon = null;
    target.llyDeviceconf = null;
    target.tvBadgeUnpay = null;
    target.tvBadgeDeliver = null;
    target.tvBadgeReceive = null;
    target.tvBadgeEvaluate = null;
    target.mLlJoin = null;
    target.mPttStatusIv = null;
    target.layoutPtt = null;
    target.linePtt = null;
    target.vipStatusTv = null;
    target.monthTimeTv = null;
    target.usedTimeTv = null;
    target.remainingTimeTv = null;
    target.vipIv = null;
    target.mIvFloatPtt = null;
    target.llCustomer = null;

    // Removing the listener matters even after target is nulled. Each anonymous listener captured
    // the constructor's target parameter, so it still links this view to the fragment.
    llyPackageView.setOnClickListener(null);
    llyPackageView = null;
    layoutCouponView.setOnClickListener(null);
    layoutCouponView = null;
    llyWalletView.setOnClickListener(null);
    llyWalletView = null;
    llyDeviceconfView.setOnClickListener(null);
    llyDeviceconfView = null;
    llJoinView.setOnClickListener(null);
    llJoinView = null;
    layoutPttView.setOnClickListener(null);
    layoutPttView = null;
    vipStatusTvView.setOnClickListener(null);
    vipStatusTvView = null;
    ivFloatPttView.setOnClickListener(null);
    ivFloatPttView = null;
    llCustomerView.setOnClickListener(null);
    llCustomerView = null;
    // The views below have no fragment field, so this binding's fields are the only way left to
    // clear their listeners.
    llyHeadView.setOnClickListener(null);
    llyHeadView = null;
    llyCarView.setOnClickListener(null);
    llyCarView = null;
    llyTotalMileView.setOnClickListener(null);
    llyTotalMileView = null;
    llyLikesView.setOnClickListener(null);
    llyLikesView = null;
    llyBadBehaviorView.setOnClickListener(null);
    llyBadBehaviorView = null;
    llyAboutView.setOnClickListener(null);
    llyAboutView = null;
    llySupplyconfView.setOnClickListener(null);
    llySupplyconfView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llyCodeView.setOnClickListener(null);
    llyCodeView = null;
    llyOrderView.setOnClickListener(null);
    llyOrderView = null;
    llyAddressView.setOnClickListener(null);
    llyAddressView = null;
    flyOrderUnpayView.setOnClickListener(null);
    flyOrderUnpayView = null;
    flyOrderDeliverView.setOnClickListener(null);
    flyOrderDeliverView = null;
    flyOrderReceiveView.setOnClickListener(null);
    flyOrderReceiveView = null;
    flyOrderEvaluateView.setOnClickListener(null);
    flyOrderEvaluateView = null;
    // This is the final listener removal. After it, the binding holds no views and no fragment,
    // and it cannot be reused.
    llyKeepLiveView.setOnClickListener(null);
    llyKeepLiveView = null;
  }
}
