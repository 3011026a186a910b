/*
 * ButterKnife binder that looks up the activity's views under a root view, stores them in the
 * activity's package-private fields, and sends clicks on the confirm button and the
 * forgot-password link to onViewClicked. unbind reverses this by nulling those fields and removing
 * both listeners, and it can succeed only once.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ModifyPasswordActivity target;

  /**
   * Keeps the confirm button so unbind can remove its click listener.
   */
  private View view2131296386;

  /**
   * Keeps the forgot-password link so unbind can remove its click listener.
   */
  private View view2131297843;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error message.
    target.mTvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'mTvStep1'", TextView.class);
    target.mTvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'mTvStep2'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtAgainPassword = Utils.findRequiredViewAsType(source, R.id.et_again_password, "field 'mEtAgainPassword'", EditText.class);
    target.mLayoutAgainPassword = Utils.findRequiredViewAsType(source, R.id.layout_again_password, "field 'mLayoutAgainPassword'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    view2131296386 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
    // handling the previous one, which limits duplicate requests from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'mTvForget' and method 'onViewClicked'");
    target.mTvForget = Utils.castView(view, R.id.tv_forget, "field 'mTvForget'", TextView.class);
    view2131297843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStep1 = null;
    target.mTvStep2 = null;
    target.mTvNotice = null;
    target.mEtPassword = null;
    target.mEtAgainPassword = null;
    target.mLayoutAgainPassword = null;
    target.mBtnConfirm = null;
    target.mTvForget = null;

    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131297843.setOnClickListener(null);
    view2131297843 = null;
  }
}
