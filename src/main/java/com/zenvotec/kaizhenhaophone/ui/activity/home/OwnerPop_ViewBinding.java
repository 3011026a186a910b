/*
 * Binds OwnerPop's title and content views and its two cancel click sources inside the popup's
 * content view. ButterKnife.bind in OwnerPop reaches the two-argument constructor, and unbind
 * releases everything it set.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class OwnerPop_ViewBinding implements Unbinder {
  private OwnerPop target;

  /**
   * Both view fields are kept only so unbind can remove their click listeners.
   */
  private View view2131297042;

  private View view2131296741;

  @UiThread
  public OwnerPop_ViewBinding(final OwnerPop target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_cancle, "method 'onViewClicked'");
    view2131297042 = view;
    // Both cancel views forward to the same onViewClicked, which tells them apart by id.
    // Debouncing stops a double tap from dismissing or notifying twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancle, "method 'onViewClicked'");
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OwnerPop target = this.target;
    // A second unbind fails here before any view field is dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;

    // The listeners capture the popup, so they are detached and the fields nulled to release it.
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
  }
}
