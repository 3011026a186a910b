/*
 * Binds VipListActivity's view fields to views in its layout and sends clicks on buy_vip_layout to
 * onViewClicked. The constructor looks up each view by id, fails if a required view is missing,
 * and keeps the clickable view so that unbind can detach its listener. unbind sets every bound
 * field to null and may run only once; a second call throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.vip;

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

public class VipListActivity_ViewBinding implements Unbinder {
  private VipListActivity target;

  private View buyVipLayoutView;

  /**
   * When given only the activity, it searches the window's decor view for every id.
   */
  public VipListActivity_ViewBinding(VipListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipListActivity_ViewBinding(final VipListActivity target, View source) {
    this.target = target;

    target.rcyVip = Utils.findRequiredViewAsType(source, R.id.rcy_vip, "field 'rcyVip'", RecyclerView.class);
    target.noVipTv = Utils.findRequiredViewAsType(source, R.id.no_vip_tv, "field 'noVipTv'", TextView.class);
    target.vipTipLayout = Utils.findRequiredViewAsType(source, R.id.vip_tip_layout, "field 'vipTipLayout'", RelativeLayout.class);
    target.vipTipNameTv = Utils.findRequiredViewAsType(source, R.id.vip_tip_name_tv, "field 'vipTipNameTv'", TextView.class);
    target.vipIconIv = Utils.findRequiredViewAsType(source, R.id.vip_icon_iv, "field 'vipIconIv'", ImageView.class);
    target.vipTipTimeTv = Utils.findRequiredViewAsType(source, R.id.vip_tip_time_tv, "field 'vipTipTimeTv'", TextView.class);
    target.groupNumTv = Utils.findRequiredViewAsType(source, R.id.group_num_tv, "field 'groupNumTv'", TextView.class);
    target.pttTimeTv = Utils.findRequiredViewAsType(source, R.id.ptt_time_tv, "field 'pttTimeTv'", TextView.class);
    target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.record_time_tv, "field 'recordTimeTv'", TextView.class);
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.service_tv, "field 'serviceTv'", TextView.class);
    target.buyVipTv = Utils.findRequiredViewAsType(source, R.id.buy_vip_tv, "field 'buyVipTv'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and also kept in buyVipLayoutView.
    View view = Utils.findRequiredView(source, R.id.buy_vip_layout, "field 'buyVipLayout' and method 'onViewClicked'");
    target.buyVipLayout = Utils.castView(view, R.id.buy_vip_layout, "field 'buyVipLayout'", LinearLayout.class);
    buyVipLayoutView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipListActivity target = this.target;
    // target is set to null on the first call, which is how a second unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyVip = null;
    target.noVipTv = null;
    target.vipTipLayout = null;
    target.vipTipNameTv = null;
    target.vipIconIv = null;
    target.vipTipTimeTv = null;
    target.groupNumTv = null;
    target.pttTimeTv = null;
    target.recordTimeTv = null;
    target.serviceTv = null;
    target.buyVipTv = null;
    target.buyVipLayout = null;

    // Removing the listener stops clicks from reaching the activity after its fields have been
    // cleared.
    buyVipLayoutView.setOnClickListener(null);
    buyVipLayoutView = null;
  }
}
