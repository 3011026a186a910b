/*
 * Binds views from PersonalInfoActivity's layout into the activity's fields and sends clicks on
 * nine views to its single onViewClicked(View) handler, using ButterKnife's Utils lookups and
 * DebouncingOnClickListener. The constructor does every lookup at once, so a missing id or a wrong
 * widget type fails at bind time rather than at first use. Each clickable view is also kept in a
 * private field so unbind() can detach its listener later. unbind() works once: it clears the
 * activity's view fields and the listeners, and a second call throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private PersonalInfoActivity target;

  /**
   * These views are kept only so unbind() can remove their listeners. Several click targets, such
   * as button_left, have no field on the activity, so these references are the only way back to
   * them.
   */
  private View codeBtnClickView;

  private View buttonRightClickView;

  private View buttonLeftClickView;

  private View llyChangeHeadClickView;

  private View llyChangeAreaClickView;

  private View llyModifyPasswordClickView;

  private View llyModifyPhoneClickView;

  private View tvWechatClickView;

  private View btLogoutClickView;

  /**
   * Binds against the whole window decor view, so each id looked up below may sit anywhere in the
   * activity's content.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // the requested class. The message uses the quoted field description.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
    // For a view that is both a field and a click target, the view is fetched once and then cast
    // to the field's type. The same instance therefore gets the listener and is stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onViewClicked'");
    target.codeBtn = Utils.castView(view, R.id.code_btn, "field 'codeBtn'", Button.class);
    codeBtnClickView = view;
    // Every listener here calls the same onViewClicked, so that method must tell the source apart
    // by view id. The debouncing listener lets one click through and ignores immediate repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llyChangephone = Utils.findRequiredViewAsType(source, R.id.lly_changephone, "field 'llyChangephone'", LinearLayout.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'etNickName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.mTitleContentText = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'mTitleContentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_right, "field 'mButtonRight' and method 'onViewClicked'");
    target.mButtonRight = Utils.castView(view, R.id.button_right, "field 'mButtonRight'", Button.class);
    buttonRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views only get a click handler and no activity field. After this point they
    // can be reached only through the matching ClickView fields.
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    buttonLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_changeHead, "method 'onViewClicked'");
    llyChangeHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_changeArea, "method 'onViewClicked'");
    llyChangeAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_modify_password, "method 'onViewClicked'");
    llyModifyPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_modify_phone, "method 'onViewClicked'");
    llyModifyPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onViewClicked'");
    tvWechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'onViewClicked'");
    btLogoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A null target means the bindings were already cleared. Repeated unbind calls fail fast here
    // instead of calling into listeners that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the layout. Any later use of
    // them fails with a NullPointerException instead of touching a detached view.
    target.ivHead = null;
    target.phoneEdt = null;
    target.codeEdt = null;
    target.codeBtn = null;
    target.llyChangephone = null;
    target.tvAdress = null;
    target.etNickName = null;
    target.tvPhone = null;
    target.mTitleContentText = null;
    target.mButtonRight = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity as its final target.
    codeBtnClickView.setOnClickListener(null);
    codeBtnClickView = null;
    buttonRightClickView.setOnClickListener(null);
    buttonRightClickView = null;
    buttonLeftClickView.setOnClickListener(null);
    buttonLeftClickView = null;
    llyChangeHeadClickView.setOnClickListener(null);
    llyChangeHeadClickView = null;
    llyChangeAreaClickView.setOnClickListener(null);
    llyChangeAreaClickView = null;
    llyModifyPasswordClickView.setOnClickListener(null);
    llyModifyPasswordClickView = null;
    llyModifyPhoneClickView.setOnClickListener(null);
    llyModifyPhoneClickView = null;
    tvWechatClickView.setOnClickListener(null);
    tvWechatClickView = null;
    btLogoutClickView.setOnClickListener(null);
    btLogoutClickView = null;
  }
}
