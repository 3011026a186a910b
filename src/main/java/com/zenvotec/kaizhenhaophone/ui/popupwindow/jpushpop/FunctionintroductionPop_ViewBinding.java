/*
 * Connects FunctionintroductionPop to its layout. It sets the cover image field and puts click
 * listeners on the play and close views, and each listener forwards to the popup's onClick. Both
 * views are kept so that unbind() can detach the listeners and clear every reference. unbind() can
 * run only once.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow.jpushpop;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class FunctionintroductionPop_ViewBinding implements Unbinder {
  private FunctionintroductionPop target;

  private View viewTvPlay;

  private View viewIvCloese;

  public FunctionintroductionPop_ViewBinding(final FunctionintroductionPop target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails if its id is missing from the source view, so the layout must
    // contain all three ids.
    target.mIvCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_cover_image, "field 'mIvCoverImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_play, "method 'onClick'");
    viewTvPlay = view;
    // Debouncing ignores rapid repeated clicks, so a double tap cannot open WebViewActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloese, "method 'onClick'");
    viewIvCloese = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FunctionintroductionPop target = this.target;
    // target is set to null on the first call, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCoverImage = null;

    // Removing the listeners drops the anonymous listeners' hold on the popup, so it can be
    // garbage-collected.
    viewTvPlay.setOnClickListener(null);
    viewTvPlay = null;
    viewIvCloese.setOnClickListener(null);
    viewIvCloese = null;
  }
}
