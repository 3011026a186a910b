/*
 * Binds ChatSingleFragment's fields to views found under a given root view and sends clicks on
 * four views to the fragment's onViewClicked. Unlike the activity binding, only the constructor
 * that takes an explicit source exists, so the caller must pass the inflated fragment view. Views
 * that take clicks are also stored here, and unbind detaches their listeners and nulls every bound
 * field. Calling unbind twice throws.
 */
package com.zenvotec.kaizhenhaophone.chat;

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

public class ChatSingleFragment_ViewBinding implements Unbinder {
  private ChatSingleFragment target;

  private View ringView;

  private View addView;

  private View rightView;

  private View buttonLeftView;

  /**
   * The source is usually the fragment's inflated layout root, and every lookup below searches
   * beneath it.
   */
  public ChatSingleFragment_ViewBinding(final ChatSingleFragment target, View source) {
    this.target = target;

    View view;
    // These display-only views are looked up with a type check; a missing id or a mismatched class
    // throws right away.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mRlvSingle = Utils.findRequiredViewAsType(source, R.id.rlv_single, "field 'mRlvSingle'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    target.mLiRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'mLiRoot'", LinearLayout.class);
    // Ring, add and right text are both stored in fields and made clickable, so the fragment can
    // change them and react to taps.
    view = Utils.findRequiredView(source, R.id.iv_ring, "field 'mIvRing' and method 'onViewClicked'");
    target.mIvRing = Utils.castView(view, R.id.iv_ring, "field 'mIvRing'", ImageView.class);
    // This copy in the binding's own field lets unbind remove the listener after the fragment's
    // reference is nulled.
    ringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The left button has no field in the fragment and is reached only through its click callback.
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChatSingleFragment target = this.target;
    // A null target means unbind has already run, so a repeated call fails instead of
    // dereferencing views that were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the fragment outlive its view hierarchy without holding the old
    // views.
    target.mTvTitle = null;
    target.mRlEmpty = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvCarNum = null;
    target.mTvPhone = null;
    target.mRlvSingle = null;
    target.mSrl = null;
    target.mLiRoot = null;
    target.mIvRing = null;
    target.mTvAdd = null;
    target.mTvRight = null;

    // The click views are still reachable through the binding's fields; their listeners are
    // removed and the references dropped.
    ringView.setOnClickListener(null);
    ringView = null;
    addView.setOnClickListener(null);
    addView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
  }
}
