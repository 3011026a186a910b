/*
 * Connects ChatJoinGroupSortActivity to its layout views. The constructor looks up each view field
 * by id under a root view and makes clicks on tv_cancel and btn_show_input call target.onClick
 * through DebouncingOnClickListener. unbind undoes this by nulling the fields and removing both
 * listeners, and it may run only once.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ChatJoinGroupSortActivity_ViewBinding implements Unbinder {
  private ChatJoinGroupSortActivity target;

  /**
   * Holds the tv_cancel view so unbind can remove its click listener.
   */
  private View view2131297743;

  /**
   * Holds the btn_show_input view so unbind can remove its click listener.
   */
  private View view2131296423;

  public ChatJoinGroupSortActivity_ViewBinding(ChatJoinGroupSortActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ChatJoinGroupSortActivity_ViewBinding(final ChatJoinGroupSortActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRcySearchResult = Utils.findRequiredViewAsType(source, R.id.rcy_search_result, "field 'mRcySearchResult'", RecyclerView.class);
    target.mRcyTopTab = Utils.findRequiredViewAsType(source, R.id.rcy_top_tab, "field 'mRcyTopTab'", RecyclerView.class);
    target.mVpGroup = Utils.findRequiredViewAsType(source, R.id.vp_group, "field 'mVpGroup'", ViewPager.class);
    target.mLlySearch = Utils.findRequiredViewAsType(source, R.id.lly_search, "field 'mLlySearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view2131297743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlyContent = Utils.findRequiredViewAsType(source, R.id.lly_content, "field 'mLlyContent'", LinearLayout.class);
    // This button has no field and is found only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btn_show_input, "method 'onClick'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatJoinGroupSortActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mRcySearchResult = null;
    target.mRcyTopTab = null;
    target.mVpGroup = null;
    target.mLlySearch = null;
    target.mTvCancel = null;
    target.mLlyContent = null;

    // Removing the listeners drops their references to the activity.
    view2131297743.setOnClickListener(null);
    view2131297743 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
  }
}
