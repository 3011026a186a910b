package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

/**
 * Binds RouteNaviActivity's views (activity_basic_navi) and its one click handler; the navi view is
 * looked up by the activity itself.
 */
public class RouteNaviActivity_ViewBinding implements Unbinder {
  private RouteNaviActivity target;

  private View viewButtonRight;

  public RouteNaviActivity_ViewBinding(RouteNaviActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouteNaviActivity_ViewBinding(final RouteNaviActivity target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.button_right, "field 'mButtonRight' and method 'onClickVew'");
    target.mButtonRight = Utils.castView(view, R.id.button_right, "field 'mButtonRight'", Button.class);
    viewButtonRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVew(clicked);
      }
    });
    target.mRlvPtt = Utils.findRequiredViewAsType(source, R.id.rlv_ptt, "field 'mRlvPtt'", RecyclerView.class);
    target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'mBtnRecord'", Button.class);
    target.mLayoutRecordWho = Utils.findRequiredViewAsType(source, R.id.layout_record_who, "field 'mLayoutRecordWho'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mLiRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'mLiRoot'", LinearLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RouteNaviActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mButtonRight = null;
    target.mRlvPtt = null;
    target.mBtnRecord = null;
    target.mLayoutRecordWho = null;
    target.mTvName = null;
    target.mTvDuration = null;
    target.mIvAudio = null;
    target.mIvHead = null;
    target.mLiRoot = null;
    target.mLayoutBottom = null;
    viewButtonRight.setOnClickListener(null);
    viewButtonRight = null;
  }
}
