/*
 * Attaches debounced click listeners that send clicks on the close, confirm and clear views of the
 * TalkingPop content to TalkingPop.onViewClicked. It holds each view so unbind can remove its
 * listener. Create it with the popup and its inflated content; unbind releases the popup and the
 * views and works only once.
 */
package com.zenvotec.kaizhenhaophone.chat.recorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class TalkingPop_ViewBinding implements Unbinder {
  private TalkingPop target;

  private View view2131296759;

  private View view2131296386;

  private View view2131297767;

  public TalkingPop_ViewBinding(final TalkingPop target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, citing onViewClicked; the
    // debouncing listener ignores rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    view2131297767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops the views from holding the popup.
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131297767.setOnClickListener(null);
    view2131297767 = null;
  }
}
