/*
 * Connects LoadShareDetailActivity's view fields to the views in its layout and sends clicks on
 * three views to the activity's onViewClicked. The constructor looks up each required view under a
 * root view and casts it to its field's type. For the like count, input and share views, it also
 * installs a debounced click listener and keeps the view. unbind nulls every field the constructor
 * set and removes the three listeners. It may run only once, because it clears target and a second
 * call throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class LoadShareDetailActivity_ViewBinding implements Unbinder {
  private LoadShareDetailActivity target;

  /**
   * Holds the clickable views only so unbind can remove their listeners; tvInputView and
   * tvShareView have no matching activity field.
   */
  private View tvLikeNumView;

  private View tvInputView;

  private View tvShareView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before binding.
   */
  public LoadShareDetailActivity_ViewBinding(LoadShareDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoadShareDetailActivity_ViewBinding(final LoadShareDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException, naming the field in its message,
    // if the id is missing under source or the view has another type.
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.rlSharedContent = Utils.findRequiredViewAsType(source, R.id.rl_sharedContent, "field 'rlSharedContent'", RelativeLayout.class);
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_userImg, "field 'ivUserImg'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvShareTime = Utils.findRequiredViewAsType(source, R.id.tv_shareTime, "field 'tvShareTime'", TextView.class);
    target.tvTrafficType = Utils.findRequiredViewAsType(source, R.id.tv_trafficType, "field 'tvTrafficType'", TextView.class);
    target.tvSharedContent = Utils.findRequiredViewAsType(source, R.id.tv_sharedContent, "field 'tvSharedContent'", TextView.class);
    target.tvShareAddress = Utils.findRequiredViewAsType(source, R.id.tv_shareAddress, "field 'tvShareAddress'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_commentNum, "field 'tvCommentNum'", TextView.class);
    target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tvNoComment'", TextView.class);
    target.rcyComment = Utils.findRequiredViewAsType(source, R.id.rcy_comment, "field 'rcyComment'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // tv_likeNum is both a field and a click target, so it is found once, cast, and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_likeNum, "field 'tvLikeNum' and method 'onViewClicked'");
    target.tvLikeNum = Utils.castView(view, R.id.tv_likeNum, "field 'tvLikeNum'", TextView.class);
    tvLikeNumView = view;
    // The debouncing listener drops a click that comes before it has re-enabled itself after the
    // previous one, so a fast double tap on the like count reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlvImage = Utils.findRequiredViewAsType(source, R.id.rlv_image, "field 'rlvImage'", RecyclerView.class);
    // tv_input and tv_share are click targets only: no activity field receives them, so these
    // views are referenced from here until unbind.
    view = Utils.findRequiredView(source, R.id.tv_input, "method 'onViewClicked'");
    tvInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
    // All three listeners call the same onViewClicked with the clicked view, so the activity has
    // to branch on that view to act.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoadShareDetailActivity target = this.target;
    // Clearing target right after this check makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAudio = null;
    target.tvDuration = null;
    target.rlSharedContent = null;
    target.ivUserImg = null;
    target.tvUserName = null;
    target.tvShareTime = null;
    target.tvTrafficType = null;
    target.tvSharedContent = null;
    target.tvShareAddress = null;
    target.tvCommentNum = null;
    target.tvNoComment = null;
    target.rcyComment = null;
    target.refreshLayout = null;
    target.tvStatus = null;
    target.tvLikeNum = null;
    target.rlvImage = null;

    // Removing listeners before dropping the views frees the anonymous classes that hold the
    // activity.
    tvLikeNumView.setOnClickListener(null);
    tvLikeNumView = null;
    tvInputView.setOnClickListener(null);
    tvInputView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
