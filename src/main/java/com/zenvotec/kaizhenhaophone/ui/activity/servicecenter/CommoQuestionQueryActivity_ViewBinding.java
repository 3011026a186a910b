/*
 * Connects CommoQuestionQueryActivity to its layout: it looks up each required view by id under a
 * root view, stores six of them in the activity's fields, and routes clicks on seven views to the
 * activity's single click(View) method. Because every click goes to the same method, click must
 * tell the sources apart by view id. The clickable views are also kept here, so unbind can detach
 * their listeners. unbind works once; after it the activity's bound fields are null, and a second
 * call throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.servicecenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

/**
 * Holds the target and the clickable views only between construction and unbind, as the Unbinder
 * contract requires.
 */
public class CommoQuestionQueryActivity_ViewBinding implements Unbinder {
  private CommoQuestionQueryActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The same holds for the other View
   * fields below.
   */
  private View lySettingView;

  private View etDateView;

  private View buttonRightView;

  private View buttonLeftView;

  private View btnClearView;

  private View tvCommitView;

  private View tvResetView;

  public CommoQuestionQueryActivity_ViewBinding(CommoQuestionQueryActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's window
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CommoQuestionQueryActivity_ViewBinding(final CommoQuestionQueryActivity target,
      View source) {
    this.target = target;

    View view;
    // The view must exist under source and be a GridView. The quoted text names the field in
    // ButterKnife's error message if it does not.
    target.mGvType = Utils.findRequiredViewAsType(source, R.id.gv_type, "field 'mGvType'", GridView.class);
    target.mEtWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'mEtWord'", EditText.class);
    // lly_setting is both a field and a click source. It is looked up once, then cast, so the
    // stored field and the clicked view are the same instance.
    view = Utils.findRequiredView(source, R.id.lly_setting, "field 'mLlySetting' and method 'click'");
    target.mLlySetting = Utils.castView(view, R.id.lly_setting, "field 'mLlySetting'", LinearLayout.class);
    lySettingView = view;
    // ButterKnife's debouncing listener ignores further clicks until the next frame after a click
    // is handled, so rapid double taps do not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_date, "field 'mEtDate' and method 'click'");
    target.mEtDate = Utils.castView(view, R.id.et_date, "field 'mEtDate'", EditText.class);
    etDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mRcyQuestion = Utils.findRequiredViewAsType(source, R.id.rcy_question, "field 'mRcyQuestion'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // button_right has no field on the activity. The only reference to it is buttonRightView,
    // which is needed to clear its listener later.
    view = Utils.findRequiredView(source, R.id.button_right, "method 'click'");
    buttonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_left, "method 'click'");
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'click'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'click'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'click'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommoQuestionQueryActivity target = this.target;
    // Clearing target first makes this check reject a second unbind instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvType = null;
    target.mEtWord = null;
    target.mLlySetting = null;
    target.mEtDate = null;
    target.mRcyQuestion = null;
    target.refreshLayout = null;

    // Each listener is removed before the reference is dropped, so the view no longer holds an
    // anonymous listener that points back to the activity.
    lySettingView.setOnClickListener(null);
    lySettingView = null;
    etDateView.setOnClickListener(null);
    etDateView = null;
    buttonRightView.setOnClickListener(null);
    buttonRightView = null;
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
