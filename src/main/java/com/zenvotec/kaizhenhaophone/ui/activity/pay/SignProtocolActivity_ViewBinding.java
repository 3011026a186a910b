/*
 * Connects SignProtocolActivity's fields to views in its layout by id and routes clicks on
 * iv_check and iv_btn to onViewClicked. Each click goes through a debouncing listener. unbind
 * clears the fields and removes both listeners, and it may be called only once.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class SignProtocolActivity_ViewBinding implements Unbinder {
  private SignProtocolActivity target;

  /**
   * Keeps the iv_check view so unbind can detach its click listener. The next field does the same
   * for iv_btn.
   */
  private View view2131296752;

  private View view2131296739;

  public SignProtocolActivity_ViewBinding(SignProtocolActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public SignProtocolActivity_ViewBinding(final SignProtocolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change that drops one of these ids fails at bind time.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'mTvSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'mIvCheck' and method 'onViewClicked'");
    target.mIvCheck = Utils.castView(view, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    view2131296752 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a fast double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_btn, "field 'mIvBtn' and method 'onViewClicked'");
    target.mIvBtn = Utils.castView(view, R.id.iv_btn, "field 'mIvBtn'", ImageView.class);
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    SignProtocolActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvSign = null;
    target.mIvCheck = null;
    target.mIvSign = null;
    target.mIvBtn = null;
    target.mScrollView = null;

    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
  }
}
