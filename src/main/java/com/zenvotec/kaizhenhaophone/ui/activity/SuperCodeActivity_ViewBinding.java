/*
 * Connects SuperCodeActivity to its layout. It assigns the single field mEtPhone and sends clicks
 * on two views to the activity's onViewClicked. The cleared-phone and login-button views are not
 * stored on the activity; this class keeps them only so unbind can later remove their listeners.
 * unbind may run once and throws on a repeat call.
 */
package com.zenvotec.kaizhenhaophone.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class SuperCodeActivity_ViewBinding implements Unbinder {
  private SuperCodeActivity target;

  private View view2131296757;

  private View view2131296405;

  public SuperCodeActivity_ViewBinding(SuperCodeActivity target) {
    // The decor view lets the lookups search the whole window, so the layout must be inflated
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public SuperCodeActivity_ViewBinding(final SuperCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // The quoted text names only the method, because no activity field receives this view. A
    // missing id fails here with that description.
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "method 'onViewClicked'");
    view2131296757 = view;
    // Both listeners call target.onViewClicked(v), which picks the action by id. Debouncing drops
    // a repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SuperCodeActivity target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;

    // The listeners captured target, so they are removed before the view references are dropped.
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
  }
}
