/*
 * Connects a HomeFragment to the views of its layout and later releases them. The constructor
 * looks up each required view inside source by id, casts it and assigns it to a field of the
 * target. For every clickable view it installs a butterknife DebouncingOnClickListener that
 * forwards to target.onViewClicked(View). Clickable views are also kept in this object's own
 * fields, including several the fragment holds no field for, so that unbind can detach their
 * listeners. unbind must be called at most once: it nulls the target's view fields, clears every
 * listener and drops the target.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zenvotec.kaizhenhaophone.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as already
   * released.
   */
  private HomeFragment target;

  /**
   * This and the following View fields each hold one clickable view, kept only so unbind can reach
   * it to remove its listener.
   */
  private View view2131297999;

  private View view2131297848;

  private View view2131297887;

  private View view2131297721;

  private View view2131297945;

  private View view2131297828;

  private View view2131297740;

  private View view2131298102;

  private View view2131297119;

  private View view2131297120;

  private View view2131297121;

  private View view2131297122;

  private View view2131297143;

  private View view2131297144;

  private View view2131297145;

  private View view2131297146;

  private View view2131297131;

  private View view2131297117;

  private View view2131297148;

  private View view2131296738;

  /**
   * source must contain every id looked up below. The first one missing or of the wrong type makes
   * the lookup throw, leaving the fragment partly bound and with some listeners already attached.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, since each needs both a field cast and a listener from the
    // same lookup.
    View view;
    // Finds the view by id within source and casts it to the given class; the quoted text only
    // names the field in the error raised when the view is absent or of another type.
    target.mRlFunction = Utils.findRequiredViewAsType(source, R.id.rl_function, "field 'mRlFunction'", RecyclerView.class);
    target.llytVolume = Utils.findRequiredViewAsType(source, R.id.llyt_volume, "field 'llytVolume'", LinearLayout.class);
    target.tvMute = Utils.findRequiredViewAsType(source, R.id.tv_cheji_mute, "field 'tvMute'", TextView.class);
    target.tvChatVolume1 = Utils.findRequiredViewAsType(source, R.id.iv_chatvolume_1, "field 'tvChatVolume1'", ImageView.class);
    target.tvChatVolume2 = Utils.findRequiredViewAsType(source, R.id.iv_chatvolume_2, "field 'tvChatVolume2'", ImageView.class);
    target.tvChatVolume3 = Utils.findRequiredViewAsType(source, R.id.iv_chatvolume_3, "field 'tvChatVolume3'", ImageView.class);
    target.tvChatVolume4 = Utils.findRequiredViewAsType(source, R.id.iv_chatvolume_4, "field 'tvChatVolume4'", ImageView.class);
    target.tvTTSVolume1 = Utils.findRequiredViewAsType(source, R.id.iv_ttsvolume_1, "field 'tvTTSVolume1'", ImageView.class);
    target.tvTTSVolume2 = Utils.findRequiredViewAsType(source, R.id.iv_ttsvolume_2, "field 'tvTTSVolume2'", ImageView.class);
    target.tvTTSVolume3 = Utils.findRequiredViewAsType(source, R.id.iv_ttsvolume_3, "field 'tvTTSVolume3'", ImageView.class);
    target.tvTTSVolume4 = Utils.findRequiredViewAsType(source, R.id.iv_ttsvolume_4, "field 'tvTTSVolume4'", ImageView.class);
    // rlCarboncoinRank and mRlFunction are bound as RecyclerViews; their adapters and layout
    // managers are not set here.
    target.rlCarboncoinRank = Utils.findRequiredViewAsType(source, R.id.rl_carboncoin_rank, "field 'rlCarboncoinRank'", RecyclerView.class);
    target.mLyYlyl = Utils.findRequiredViewAsType(source, R.id.ly_ylyl, "field 'mLyYlyl'", LinearLayout.class);
    target.mLyDzyyl = Utils.findRequiredViewAsType(source, R.id.ly_dzyyl, "field 'mLyDzyyl'", LinearLayout.class);
    target.mTvHightMile = Utils.findRequiredViewAsType(source, R.id.tv_hight_mile, "field 'mTvHightMile'", TextView.class);
    target.mTvHightSpeed = Utils.findRequiredViewAsType(source, R.id.tv_hight_speed, "field 'mTvHightSpeed'", TextView.class);
    target.mTvNormalMile = Utils.findRequiredViewAsType(source, R.id.tv_normal_mile, "field 'mTvNormalMile'", TextView.class);
    target.mTvNormalSpeed = Utils.findRequiredViewAsType(source, R.id.tv_normal_speed, "field 'mTvNormalSpeed'", TextView.class);
    target.mFlLoadDistribution = Utils.findRequiredViewAsType(source, R.id.fl_load_distribution, "field 'mFlLoadDistribution'", FrameLayout.class);
    target.mFlFuelDistribution = Utils.findRequiredViewAsType(source, R.id.fl_fuel_distribution, "field 'mFlFuelDistribution'", FrameLayout.class);
    target.mFlLike = Utils.findRequiredViewAsType(source, R.id.fl_like, "field 'mFlLike'", FrameLayout.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    // Clickable views with a fragment field take two steps: a plain lookup whose error text names
    // both the field and onViewClicked, then a cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_run_more, "field 'mTvRunMore' and method 'onViewClicked'");
    target.mTvRunMore = Utils.castView(view, R.id.tv_run_more, "field 'mTvRunMore'", TextView.class);
    // Stored so unbind can detach this listener later.
    view2131297999 = view;
    // The anonymous listener captures the final target, so the fragment stays reachable from this
    // view until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click lands in the same method with the clicked view, so onViewClicked must tell
        // the views apart by the View it is given.
        target.onViewClicked(p0);
      }
    });
    // Same lookup, cast, store and listener sequence as for tv_run_more.
    view = Utils.findRequiredView(source, R.id.tv_fuel_more, "field 'mTvFuelMore' and method 'onViewClicked'");
    target.mTvFuelMore = Utils.castView(view, R.id.tv_fuel_more, "field 'mTvFuelMore'", TextView.class);
    view2131297848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field lookups resume; a missing view here stops the constructor after the two
    // listeners above are already attached.
    target.mTvFuelIdle = Utils.findRequiredViewAsType(source, R.id.tv_fuel_idle, "field 'mTvFuelIdle'", TextView.class);
    target.mTvFuelRun = Utils.findRequiredViewAsType(source, R.id.tv_fuel_run, "field 'mTvFuelRun'", TextView.class);
    target.ivLoadDistributionMasker = Utils.findRequiredViewAsType(source, R.id.iv_load_distribution_masker, "field 'ivLoadDistributionMasker'", ImageView.class);
    target.ivFuelDistributionMasker = Utils.findRequiredViewAsType(source, R.id.iv_fuel_distribution_masker, "field 'ivFuelDistributionMasker'", ImageView.class);
    target.ivChartLikeMasker = Utils.findRequiredViewAsType(source, R.id.iv_chart_like_masker, "field 'ivChartLikeMasker'", ImageView.class);
    target.ivMasker1 = Utils.findRequiredViewAsType(source, R.id.iv_masker1, "field 'ivMasker1'", ImageView.class);
    target.ivMasker2 = Utils.findRequiredViewAsType(source, R.id.iv_masker2, "field 'ivMasker2'", ImageView.class);
    target.ivMasker3 = Utils.findRequiredViewAsType(source, R.id.iv_masker3, "field 'ivMasker3'", ImageView.class);
    target.llyMyorder = Utils.findRequiredViewAsType(source, R.id.lly_myorder, "field 'llyMyorder'", LinearLayout.class);
    target.llyBottom = Utils.findRequiredViewAsType(source, R.id.lly_bottom, "field 'llyBottom'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // tvLikeMore, tvBadMore, tvOrderMore and tvEnergyMore below each repeat the clickable pattern,
    // all forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_like_more, "field 'tvLikeMore' and method 'onViewClicked'");
    target.tvLikeMore = Utils.castView(view, R.id.tv_like_more, "field 'tvLikeMore'", TextView.class);
    view2131297887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bad_more, "field 'tvBadMore' and method 'onViewClicked'");
    target.tvBadMore = Utils.castView(view, R.id.tv_bad_more, "field 'tvBadMore'", TextView.class);
    view2131297721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_more, "field 'tvOrderMore' and method 'onViewClicked'");
    target.tvOrderMore = Utils.castView(view, R.id.tv_order_more, "field 'tvOrderMore'", TextView.class);
    view2131297945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_energy_more, "field 'tvEnergyMore' and method 'onViewClicked'");
    target.tvEnergyMore = Utils.castView(view, R.id.tv_energy_more, "field 'tvEnergyMore'", TextView.class);
    view2131297828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lookup is confined to source, so this id only has to be unique within the fragment's
    // layout.
    target.progressHorizontal = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'progressHorizontal'", NumberProgressBar.class);
    target.lyProgress = Utils.findRequiredViewAsType(source, R.id.ly_progress, "field 'lyProgress'", LinearLayout.class);
    // The layout id llyt_buletooth is spelled differently from the field name llytBluetooth; the
    // field name is what appears in the error text.
    target.llytBluetooth = Utils.findRequiredViewAsType(source, R.id.llyt_buletooth, "field 'llytBluetooth'", LinearLayout.class);
    target.tvNoBlueV = Utils.findRequiredViewAsType(source, R.id.tv_no_bluethooth, "field 'tvNoBlueV'", TextView.class);
    target.llytBtStatus = Utils.findRequiredViewAsType(source, R.id.llyt_bt_status, "field 'llytBtStatus'", LinearLayout.class);
    // tvBtStatus is both a fragment field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_bt_status, "field 'tvBtStatus' and method 'onViewClicked'");
    target.tvBtStatus = Utils.castView(view, R.id.tv_bt_status, "field 'tvBtStatus'", TextView.class);
    view2131297740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBtConnectSt = Utils.findRequiredViewAsType(source, R.id.tv_bt_connect_st, "field 'tvBtConnectSt'", TextView.class);
    // mBanner is bound as a ViewPager, so the layout must declare a ViewPager or a subclass at
    // R.id.banner.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ViewPager.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    // From here on the views are click-only: the error text names only the method, no target field
    // is set, and this binding's field is the sole stored reference.
    view = Utils.findRequiredView(source, R.id.tv_wifi, "method 'onViewClicked'");
    view2131298102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four chat-volume rows get separate listeners but the same callback, so a row's level is
    // known only from which view arrives in onViewClicked.
    view = Utils.findRequiredView(source, R.id.llyt_chatvolume_1, "method 'onViewClicked'");
    view2131297119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_chatvolume_2, "method 'onViewClicked'");
    view2131297120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_chatvolume_3, "method 'onViewClicked'");
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_chatvolume_4, "method 'onViewClicked'");
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four TTS-volume rows follow the same scheme as the chat-volume rows.
    view = Utils.findRequiredView(source, R.id.llyt_ttsvolume_1, "method 'onViewClicked'");
    view2131297143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_ttsvolume_2, "method 'onViewClicked'");
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_ttsvolume_3, "method 'onViewClicked'");
    view2131297145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_ttsvolume_4, "method 'onViewClicked'");
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llyt_goods_src, llyt_carbon_coin and llyt_zhouzhou_le are single click targets with no
    // matching fragment field.
    view = Utils.findRequiredView(source, R.id.llyt_goods_src, "method 'onViewClicked'");
    view2131297131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_carbon_coin, "method 'onViewClicked'");
    view2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_zhouzhou_le, "method 'onViewClicked'");
    view2131297148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last click target; if any lookup above threw, this listener is never attached.
    view = Utils.findRequiredView(source, R.id.iv_bluethooth_refresh, "method 'onViewClicked'");
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs in three steps: take and drop target, null every view field the constructor set on it,
   * then detach and forget each stored clickable view.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws instead of touching released views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even a failure below leaves the binding marked released.
    this.target = null;

    // Click-only views have no fragment field, so this list is shorter than the set of views
    // looked up.
    target.mRlFunction = null;
    target.llytVolume = null;
    target.tvMute = null;
    target.tvChatVolume1 = null;
    target.tvChatVolume2 = null;
    target.tvChatVolume3 = null;
    target.tvChatVolume4 = null;
    target.tvTTSVolume1 = null;
    target.tvTTSVolume2 = null;
    target.tvTTSVolume3 = null;
    target.tvTTSVolume4 = null;
    target.rlCarboncoinRank = null;
    target.mLyYlyl = null;
    target.mLyDzyyl = null;
    target.mTvHightMile = null;
    target.mTvHightSpeed = null;
    target.mTvNormalMile = null;
    target.mTvNormalSpeed = null;
    target.mFlLoadDistribution = null;
    target.mFlFuelDistribution = null;
    target.mFlLike = null;
    target.mTvLike = null;
    target.mTvRunMore = null;
    target.mTvFuelMore = null;
    target.mTvFuelIdle = null;
    target.mTvFuelRun = null;
    target.ivLoadDistributionMasker = null;
    target.ivFuelDistributionMasker = null;
    target.ivChartLikeMasker = null;
    target.ivMasker1 = null;
    target.ivMasker2 = null;
    target.ivMasker3 = null;
    target.llyMyorder = null;
    target.llyBottom = null;
    target.ivHead = null;
    target.tvLikeMore = null;
    target.tvBadMore = null;
    target.tvOrderMore = null;
    target.tvEnergyMore = null;
    target.progressHorizontal = null;
    target.lyProgress = null;
    target.llytBluetooth = null;
    target.tvNoBlueV = null;
    target.llytBtStatus = null;
    target.tvBtStatus = null;
    target.tvBtConnectSt = null;
    target.mBanner = null;
    target.mTvNotice = null;

    // Each listener holds the target, so it is removed before the view reference is dropped;
    // nulling only the field would leave the fragment reachable through the view.
    view2131297999.setOnClickListener(null);
    view2131297999 = null;
    view2131297848.setOnClickListener(null);
    view2131297848 = null;
    view2131297887.setOnClickListener(null);
    view2131297887 = null;
    view2131297721.setOnClickListener(null);
    view2131297721 = null;
    view2131297945.setOnClickListener(null);
    view2131297945 = null;
    view2131297828.setOnClickListener(null);
    view2131297828 = null;
    view2131297740.setOnClickListener(null);
    view2131297740 = null;
    view2131298102.setOnClickListener(null);
    view2131298102 = null;
    // The chat-volume and TTS-volume rows are released in the order they were bound.
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
    view2131297131.setOnClickListener(null);
    view2131297131 = null;
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131297148.setOnClickListener(null);
    view2131297148 = null;
    // After this the binding holds no views and no target, and cannot be reused.
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
  }
}
