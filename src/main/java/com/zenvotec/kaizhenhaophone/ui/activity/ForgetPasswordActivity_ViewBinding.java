/*
 * Connects ForgetPasswordActivity to its layout. It fills sixteen view fields on the activity and
 * sends clicks from five of those views to the activity's single onViewClicked method. The
 * one-argument constructor searches the whole window and hands off to the two-argument
 * constructor, which does all the lookups. Each Utils lookup fails when a view with that id is
 * missing or has the wrong type, and the quoted text names the field or method that needed it.
 * unbind may run only once, after construction; it clears every field this class set and removes
 * every listener it attached.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private ForgetPasswordActivity target;

  /**
   * Kept so that unbind can detach this view's listener. There is one such field per clickable
   * view, and none for views that are only stored.
   */
  private View view2131296757;

  private View view2131297769;

  private View view2131296756;

  private View view2131296755;

  private View view2131296405;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found. The content must already be inflated, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.rgLoginTab = Utils.findRequiredViewAsType(source, R.id.rg_login_tab, "field 'rgLoginTab'", RadioGroup.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Clickable views are found once as a plain View and then cast. This keeps the same instance
    // both in the typed activity field and in the listener field below.
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone' and method 'onViewClicked'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
    view2131296757 = view;
    // All five listeners call the same target.onViewClicked(v), so that method tells them apart by
    // v.getId(). The debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlyPhone = Utils.findRequiredViewAsType(source, R.id.rly_phone, "field 'rlyPhone'", RelativeLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    view2131297769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlyCode = Utils.findRequiredViewAsType(source, R.id.rly_code, "field 'rlyCode'", RelativeLayout.class);
    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
    target.ckbVisiblePasswordNew = Utils.findRequiredViewAsType(source, R.id.ckb_visible_password_new, "field 'ckbVisiblePasswordNew'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_password_new, "field 'ivClearPasswordNew' and method 'onViewClicked'");
    target.ivClearPasswordNew = Utils.castView(view, R.id.iv_clear_password_new, "field 'ivClearPasswordNew'", ImageView.class);
    view2131296756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlyPasswordNew = Utils.findRequiredViewAsType(source, R.id.rly_password_new, "field 'rlyPasswordNew'", RelativeLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.ckbVisiblePassword = Utils.findRequiredViewAsType(source, R.id.ckb_visible_password, "field 'ckbVisiblePassword'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_password, "field 'ivClearPassword' and method 'onViewClicked'");
    target.ivClearPassword = Utils.castView(view, R.id.iv_clear_password, "field 'ivClearPassword'", ImageView.class);
    view2131296755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlyPassword = Utils.findRequiredViewAsType(source, R.id.rly_password, "field 'rlyPassword'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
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
    ForgetPasswordActivity target = this.target;
    // A second unbind reaches this check with target already null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields leaves it no references into the released layout.
    target.rgLoginTab = null;
    target.etPhone = null;
    target.ivClearPhone = null;
    target.rlyPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.rlyCode = null;
    target.etPasswordNew = null;
    target.ckbVisiblePasswordNew = null;
    target.ivClearPasswordNew = null;
    target.rlyPasswordNew = null;
    target.etPassword = null;
    target.ckbVisiblePassword = null;
    target.ivClearPassword = null;
    target.rlyPassword = null;
    target.btnLogin = null;

    // Each anonymous listener captured target, so it is removed from its view before the view
    // reference is dropped.
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131297769.setOnClickListener(null);
    view2131297769 = null;
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
  }
}
