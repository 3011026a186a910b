/*
 * Connects BindPhoneActivity to its layout by finding five views by id and storing them in the
 * activity's fields. Clicks on the clear icon, the code link, the bind button and the back button
 * are all routed to onViewClicked. The binding keeps its own references to those four clicked
 * views, so unbind can detach their listeners after it clears the activity's fields.
 */
package com.zenvotec.kaizhenhaophone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View ivClearView;

  private View tvCodeView;

  private View btnBindView;

  private View buttonLeftView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The window's decor view is used as the search root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout and names the field in the
    // message, so a layout mismatch fails at bind time.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
    // Each debouncing listener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onViewClicked'");
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", Button.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The back button has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind fails loudly instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mIvClear = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mBtnBind = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
  }
}
