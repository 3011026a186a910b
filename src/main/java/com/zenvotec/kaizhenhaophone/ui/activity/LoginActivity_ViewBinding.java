/*
 * Connects LoginActivity to its login layout. It fills fourteen view fields on the activity and
 * attaches one click listener to each of nine views, and every listener calls the activity's
 * onViewClicked. The one-argument constructor searches the whole window; the two-argument
 * constructor does each lookup, and a missing or mistyped view fails at once with the quoted
 * description. Three views, tv_we_chat, tv_service_protocol and tv_privacy_policies, get a
 * listener but are never stored on the activity. They are held only in this class's own fields, so
 * unbind can still detach them.
 */
package com.zenvotec.kaizhenhaophone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind, which uses the null value to reject a
   * second call.
   */
  private LoginActivity target;

  /**
   * This field and the eight like it hold each clickable view only so unbind can remove its
   * listener. Their names are used as they stand.
   */
  private View view2131296757;

  private View view2131297769;

  private View view2131296405;

  private View view2131297337;

  private View view2131297844;

  private View view2131296755;

  private View view2131298096;

  private View view2131298007;

  private View view2131297975;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searching from the decor view covers the whole window, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // The same View instance is cast for mIvClearPhone and also kept below for listener removal,
    // so both refer to one view.
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'onViewClicked'");
    target.mIvClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'mIvClearPhone'", ImageView.class);
    view2131296757 = view;
    // Each listener forwards to target.onViewClicked(v), which must branch on v.getId() because
    // all nine clicks share it. Debouncing drops a repeat click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    view2131297769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The radio_check view is bound as a CheckBox and is also clickable, so it appears both as
    // mRadioCheck and in view2131297337.
    view = Utils.findRequiredView(source, R.id.radio_check, "field 'mRadioCheck' and method 'onViewClicked'");
    target.mRadioCheck = Utils.castView(view, R.id.radio_check, "field 'mRadioCheck'", CheckBox.class);
    view2131297337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rgLoginTab = Utils.findRequiredViewAsType(source, R.id.rg_login_tab, "field 'rgLoginTab'", RadioGroup.class);
    target.rlyCode = Utils.findRequiredViewAsType(source, R.id.rly_code, "field 'rlyCode'", RelativeLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.rlyPassword = Utils.findRequiredViewAsType(source, R.id.rly_password, "field 'rlyPassword'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    view2131297844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_password, "field 'ivClearPassword' and method 'onViewClicked'");
    target.ivClearPassword = Utils.castView(view, R.id.iv_clear_password, "field 'ivClearPassword'", ImageView.class);
    view2131296755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ckbVisiblePassword = Utils.findRequiredViewAsType(source, R.id.ckb_visible_password, "field 'ckbVisiblePassword'", CheckBox.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    // The description names only the method, because this view has no activity field. The local
    // variable is the only reference until it is stored in view2131298096.
    view = Utils.findRequiredView(source, R.id.tv_we_chat, "method 'onViewClicked'");
    view2131298096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_protocol, "method 'onViewClicked'");
    view2131298007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policies, "method 'onViewClicked'");
    view2131297975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind hits this check and throws, so callers must call it at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fourteen activity fields are cleared here. The three views bound only for clicks have no
    // activity field, so there is nothing to clear for them.
    target.mEtPhone = null;
    target.mIvClearPhone = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mBtnLogin = null;
    target.mRadioCheck = null;
    target.rgLoginTab = null;
    target.rlyCode = null;
    target.etPassword = null;
    target.rlyPassword = null;
    target.tvForgetPassword = null;
    target.ivClearPassword = null;
    target.ckbVisiblePassword = null;
    target.mTvVersion = null;

    // Every listener captured target, so each one is removed before its view reference is dropped;
    // that keeps the views from holding the activity.
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131297769.setOnClickListener(null);
    view2131297769 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131297337.setOnClickListener(null);
    view2131297337 = null;
    view2131297844.setOnClickListener(null);
    view2131297844 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131298096.setOnClickListener(null);
    view2131298096 = null;
    view2131298007.setOnClickListener(null);
    view2131298007 = null;
    view2131297975.setOnClickListener(null);
    view2131297975 = null;
  }
}
