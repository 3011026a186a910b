/*
 * Binds GroupDialogPop to its layout. tv_title, tv_cancle, tv_sure and tv_sure_disable go into the
 * popup's TextView fields. Six views are hooked through debounced listeners to
 * GroupDialogPop.onViewClicked, which maps each id to a DialogClickListener callback and
 * dismisses. References to the six clicked views stay here for unbind, which may run only once and
 * which nulls the popup's fields, removes the listeners and releases every view held.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class GroupDialogPop_ViewBinding implements Unbinder {
  private GroupDialogPop target;

  /**
   * Kept only for unbind: iv_pop_set, iv_pop_member, iv_pop_chat and iv_pop_clear get no field in
   * GroupDialogPop, so these are the sole stored references to them.
   */
  private View tvCancleView;
  private View tvSureView;
  private View ivPopSetView;
  private View ivPopMemberView;
  private View ivPopChatView;
  private View ivPopClearView;

  public GroupDialogPop_ViewBinding(GroupDialogPop target, View source) {
    this.target = target;

    // Throws during construction when tv_title is absent from source or is not a TextView, so a
    // layout change surfaces immediately.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // A single lookup feeds both the tvCancle field and its listener; the quoted description is
    // what the error names if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    // Debounced so a rapid double tap yields one onViewClicked call, which matters because that
    // handler dismisses the popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvSureDisable gets no listener, so taps on it do nothing; setIsCurChannel relies on this
    // when it shows this view in place of tvSure.
    target.tvSureDisable = Utils.findRequiredViewAsType(source, R.id.tv_sure_disable, "field 'tvSureDisable'", TextView.class);
    // These four views are needed only for their clicks, but a missing id still throws here.
    view = Utils.findRequiredView(source, R.id.iv_pop_set, "method 'onViewClicked'");
    ivPopSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pop_member, "method 'onViewClicked'");
    ivPopMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pop_chat, "method 'onViewClicked'");
    ivPopChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pop_clear, "method 'onViewClicked'");
    ivPopClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupDialogPop target = this.target;
    // Throws on a second call rather than failing on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCancle = null;
    target.tvSure = null;
    target.tvSureDisable = null;

    // Detaching the listeners keeps these views from calling onViewClicked on a popup whose fields
    // are now null.
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    ivPopSetView.setOnClickListener(null);
    ivPopSetView = null;
    ivPopMemberView.setOnClickListener(null);
    ivPopMemberView = null;
    ivPopChatView.setOnClickListener(null);
    ivPopChatView = null;
    ivPopClearView.setOnClickListener(null);
    ivPopClearView = null;
  }
}
