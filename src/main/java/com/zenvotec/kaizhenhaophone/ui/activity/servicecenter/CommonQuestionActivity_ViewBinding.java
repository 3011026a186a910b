/*
 * Connects CommonQuestionActivity to its layout: it stores the two RecyclerViews and the keyword
 * EditText in the activity's fields, and sends clicks on ly_call, ly_feedback and btn_query to
 * onViewClicked, which switches on the view id. unbind works once, nulling those fields and
 * clearing the three listeners; a second call throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.servicecenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class CommonQuestionActivity_ViewBinding implements Unbinder {
  private CommonQuestionActivity target;

  private View lyCallView;

  private View lyFeedbackView;

  private View btnQueryView;

  public CommonQuestionActivity_ViewBinding(CommonQuestionActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  public CommonQuestionActivity_ViewBinding(final CommonQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.mRcyQuestion = Utils.findRequiredViewAsType(source, R.id.rcy_question, "field 'mRcyQuestion'", RecyclerView.class);
    target.mRcyType = Utils.findRequiredViewAsType(source, R.id.rcy_type, "field 'mRcyType'", RecyclerView.class);
    target.mEtWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'mEtWord'", EditText.class);
    // The clickable views have no activity field. They are kept here only so unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.ly_call, "method 'onViewClicked'");
    lyCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_feedback, "method 'onViewClicked'");
    lyFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onViewClicked'");
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonQuestionActivity target = this.target;
    // Rejects a second unbind, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyQuestion = null;
    target.mRcyType = null;
    target.mEtWord = null;

    // The listener is removed before the reference is dropped, so the view stops referring back to
    // the activity.
    lyCallView.setOnClickListener(null);
    lyCallView = null;
    lyFeedbackView.setOnClickListener(null);
    lyFeedbackView = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
  }
}
