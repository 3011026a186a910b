/*
 * Connects GroupAllMemberActivity to its layout. It finds four views under a root view and assigns
 * them to the activity's fields, and it routes clicks on three buttons to onViewClicked through
 * debouncing listeners, so a quick double tap is dispatched once. unbind reverses all of this and
 * may run only once.
 */
package com.zenvotec.kaizhenhaophone.chat;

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

public class GroupAllMemberActivity_ViewBinding implements Unbinder {
  private GroupAllMemberActivity target;

  private View buttonLeftView;

  private View ivAddView;

  private View ivDeleteView;

  @UiThread
  public GroupAllMemberActivity_ViewBinding(GroupAllMemberActivity target) {
    // With no root given, lookups start at the window's decor view, so the activity's content must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAllMemberActivity_ViewBinding(final GroupAllMemberActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws here. The quoted field name appears in
    // that error.
    target.mTitleContentText = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'mTitleContentText'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
    target.mRlvGroup = Utils.findRequiredViewAsType(source, R.id.rlvGroup, "field 'mRlvGroup'", RecyclerView.class);
    target.lyAdd = Utils.findRequiredViewAsType(source, R.id.ly_add, "field 'lyAdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupAllMemberActivity target = this.target;
    // A second call fails here, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleContentText = null;
    target.mEtName = null;
    target.mRlvGroup = null;
    target.lyAdd = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
