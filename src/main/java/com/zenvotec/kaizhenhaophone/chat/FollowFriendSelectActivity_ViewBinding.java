/*
 * Fills the activity's bound fields with views found under a root view and routes taps on
 * tv_confirm to onClick. The one-argument constructor uses the window's decor view as that root.
 * The confirm view is kept so unbind can detach its listener; unbind clears every field and works
 * only once.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.SideBar;

public class FollowFriendSelectActivity_ViewBinding implements Unbinder {
  private FollowFriendSelectActivity target;

  private View viewTvConfirm;

  @UiThread
  public FollowFriendSelectActivity_ViewBinding(FollowFriendSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowFriendSelectActivity_ViewBinding(final FollowFriendSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtSerarchFriend = Utils.findRequiredViewAsType(source, R.id.et_serarch_friend, "field 'mEtSerarchFriend'", EditText.class);
    target.mSerarchLayout = Utils.findRequiredViewAsType(source, R.id.serarch_layout, "field 'mSerarchLayout'", LinearLayout.class);
    target.mRcyFriend = Utils.findRequiredViewAsType(source, R.id.rcy_friend, "field 'mRcyFriend'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
    // Found once and used for both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession,
    // limiting duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFriendSelectActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mEtSerarchFriend = null;
    target.mSerarchLayout = null;
    target.mRcyFriend = null;
    target.mSideBar = null;
    target.mTvConfirm = null;

    // Detaches the listener so the view no longer holds a reference to the activity.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
