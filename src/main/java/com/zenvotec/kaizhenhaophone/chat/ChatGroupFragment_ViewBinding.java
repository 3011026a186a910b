package com.zenvotec.kaizhenhaophone.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class ChatGroupFragment_ViewBinding implements Unbinder {
  private ChatGroupFragment target;

  private View buttonLeftView;

  private View ivHeadView;

  private View ivRingView;

  private View tvRightView;

  private View tvAddView;

  @UiThread
  public ChatGroupFragment_ViewBinding(final ChatGroupFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLiRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'mLiRoot'", LinearLayout.class);
    target.mRlvGroup = Utils.findRequiredViewAsType(source, R.id.rlv_group, "field 'mRlvGroup'", RecyclerView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
    target.mChejiNumTv = Utils.findRequiredViewAsType(source, R.id.chejiNum_tv, "field 'mChejiNumTv'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    target.mTvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'mTvOwner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ring, "field 'mIvRing' and method 'onViewClicked'");
    target.mIvRing = Utils.castView(view, R.id.iv_ring, "field 'mIvRing'", ImageView.class);
    ivRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRight = null;
    target.mTvTitle = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mLiRoot = null;
    target.mIvRing = null;
    target.mRlvGroup = null;
    target.mTvAdd = null;
    target.mRlEmpty = null;
    target.mChejiNumTv = null;
    target.mTvPhone = null;
    target.mSrl = null;
    target.mTvOwner = null;

    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivRingView.setOnClickListener(null);
    ivRingView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
