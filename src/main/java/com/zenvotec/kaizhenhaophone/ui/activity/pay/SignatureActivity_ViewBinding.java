/*
 * Assigns SignatureActivity's frame layout and three buttons by looking up their ids in the
 * popup's content view. A lookup fails if a view is missing or has another type. No click
 * listeners are set here, because the popup's constructor wires them itself. unbind nulls the
 * fields and may be called only once.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  public SignatureActivity_ViewBinding(SignatureActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'frameLayout'", FrameLayout.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.btnClear = null;
    target.btnOk = null;
    target.btnClose = null;
  }
}
