/*
 * Binds VipTipActivity's message TextView and confirm Button from the layout and releases them on
 * unbind. When only the activity is given, views are looked up under the window's decor view.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class VipTipActivity_ViewBinding implements Unbinder {
  private VipTipActivity target;

  @UiThread
  public VipTipActivity_ViewBinding(VipTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipTipActivity_ViewBinding(VipTipActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.btnComfirm = Utils.findRequiredViewAsType(source, R.id.btn_comfirm, "field 'btnComfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields, so a second unbind throws IllegalStateException instead
    // of running again.
    VipTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTv = null;
    target.btnComfirm = null;
  }
}
