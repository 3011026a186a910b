package com.zenvotec.kaizhenhaophone.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

/**
 * Binds ChatFriendListActivity's view fields and its two header click handlers. A required view
 * missing from the layout throws.
 */
public class ChatFriendListActivity_ViewBinding implements Unbinder {
  private ChatFriendListActivity target;

  private View headRightLayoutView;
  private View buttonLeftView;

  @UiThread
  public ChatFriendListActivity_ViewBinding(ChatFriendListActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatFriendListActivity_ViewBinding(final ChatFriendListActivity target, View source) {
    this.target = target;

    target.mRlvHome = Utils.findRequiredViewAsType(source, R.id.list_pl, "field 'mRlvHome'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.head_right_layout, "field 'mheadRightLayout' and method 'onViewClicked'");
    target.mheadRightLayout = Utils.castView(view, R.id.head_right_layout, "field 'mheadRightLayout'", LinearLayout.class);
    headRightLayoutView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_left, "field 'mheadLeftBtn' and method 'onViewClicked'");
    target.mheadLeftBtn = Utils.castView(view, R.id.button_left, "field 'mheadLeftBtn'", Button.class);
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'contentTv'", TextView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    target.etSearchFriend = Utils.findRequiredViewAsType(source, R.id.et_serarch_friend, "field 'etSearchFriend'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFriendListActivity target = this.target;
    // unbind can run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvHome = null;
    target.mRefreshLayout = null;
    target.mheadRightLayout = null;
    target.mheadLeftBtn = null;
    target.contentTv = null;
    target.mImgRight = null;
    target.etSearchFriend = null;

    // Clearing the listeners stops the views from keeping a reference to the activity.
    headRightLayoutView.setOnClickListener(null);
    headRightLayoutView = null;
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
  }
}
