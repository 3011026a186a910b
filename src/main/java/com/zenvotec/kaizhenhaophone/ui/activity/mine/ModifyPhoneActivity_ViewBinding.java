/*
 * Binds the views of the phone-change screen onto fields of its activity, wires two of them to its
 * click handler, and undoes all of it on unbind. The one-argument constructor searches under the
 * window's decor view. The two-argument one looks up each view by id and casts it to the field's
 * type. It also keeps the two clickable views so unbind can detach their listeners. unbind may run
 * only once after binding; a second call throws because the target has been cleared.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View tvCodeView;
  private View btnConfirmView;

  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    target.mTvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'mTvStep1'", TextView.class);
    target.mTvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'mTvStep2'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    View view;
    // findRequiredView fails with the quoted description if the id is missing. The view is also
    // kept in tvCodeView so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    tvCodeView = view;
    // The code label and the confirm button both call onViewClicked with the clicked view, so that
    // one handler has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // Clearing target before nulling the fields is what makes a second unbind throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStep1 = null;
    target.mTvStep2 = null;
    target.mEtPhone = null;
    target.mTvCode = null;
    target.mEtCode = null;
    target.mBtnConfirm = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
