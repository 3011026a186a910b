/*
 * Connects DialogPop to its inflated layout. The constructor looks up the four TextViews by id and
 * stores them in the popup's fields, then wires cancel and sure to the popup's onViewClicked
 * through debouncing listeners. The two clickable views are also kept here so that unbind can
 * detach their listeners. unbind clears the popup's fields and those listeners, and a second call
 * throws.
 */
package com.zenvotec.kaizhenhaophone.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class DialogPop_ViewBinding implements Unbinder {
  private DialogPop target;

  private View cancleView;
  private View sureView;

  public DialogPop_ViewBinding(final DialogPop target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a TextView; the quoted string
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    // A single lookup serves both the field and the click handler, so the same View is cast,
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    cancleView = view;
    // Debouncing drops taps that arrive before the previous one has been handled, so a double tap
    // does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DialogPop target = this.target;
    // A null target means the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvCancle = null;
    target.tvSure = null;

    cancleView.setOnClickListener(null);
    cancleView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
