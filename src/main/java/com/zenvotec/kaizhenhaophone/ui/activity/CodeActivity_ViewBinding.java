/*
 * Connects a CodeActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's fields, and attaches click listeners to the right and left buttons; both
 * listeners forward to the same onViewClicked. unbind undoes this in one pass, nulling the fields
 * and detaching both listeners, and works only once per binding.
 */
package com.zenvotec.kaizhenhaophone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.widget.CircleImageView;

public class CodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CodeActivity target;

  /**
   * Held only so unbind can remove the right button's click listener.
   */
  private View buttonRightView;

  /**
   * The left button has no field in the activity, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View buttonLeftView;

  public CodeActivity_ViewBinding(CodeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CodeActivity_ViewBinding(final CodeActivity target, View source) {
    this.target = target;

    target.mTitleContentText = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'mTitleContentText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_right, "field 'mButtonRight' and method 'onViewClicked'");
    target.mButtonRight = Utils.castView(view, R.id.button_right, "field 'mButtonRight'", Button.class);
    buttonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextView.class);
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
    target.mTvMoreNote = Utils.findRequiredViewAsType(source, R.id.tv_more_note, "field 'mTvMoreNote'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    // Only the click listener is wired here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CodeActivity target = this.target;
    // The first call nulls target, so any later call fails here before touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleContentText = null;
    target.mButtonRight = null;
    target.mTvName = null;
    target.mTvNote = null;
    target.mIvCode = null;
    target.mTvMoreNote = null;
    target.mIvHead = null;

    buttonRightView.setOnClickListener(null);
    buttonRightView = null;
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
  }
}
