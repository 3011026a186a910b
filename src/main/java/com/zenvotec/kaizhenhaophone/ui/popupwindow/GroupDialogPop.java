/*
 * Shows a popup from pop_group_dialog with a title, cancel and confirm texts and four extra action
 * views, and turns each click into one call on an optional DialogClickListener. ButterKnife.bind
 * in the constructor fills the TextView fields through GroupDialogPop_ViewBinding, which also
 * routes every click to onViewClicked. onViewClicked notifies the listener when one is set and
 * then dismisses the popup. The setters change the bound views, so they only work once binding has
 * run.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

public class GroupDialogPop extends BasePopupWindow {

  TextView tvTitle;
  TextView tvCancle;
  TextView tvSure;
  TextView tvSureDisable;

  private DialogClickListener dialogClickListener;

  public GroupDialogPop(Context context) {
    super(context);

    // The fields are package-private so the binding class in this package can assign them; until
    // this line runs they are null.
    ButterKnife.bind(this, getContentView());
    init();
  }

  private void init() {

  }

  public void setDialogClickListener(DialogClickListener dialogClickListener) {
    this.dialogClickListener = dialogClickListener;
  }

  /**
   * An empty or null title hides the title view instead of showing blank text; a later non-empty
   * title sets the text but does not make the view visible again.
   */
  public void setTitle(String title) {
    if (!TextUtils.isEmpty(title)) {
      tvTitle.setText(title);
    } else {
      tvTitle.setVisibility(View.GONE);
    }
  }

  /**
   * The cancel text follows the same rule as setTitle, including staying hidden after an empty
   * value.
   */
  public void setCancleTitle(String cancleTitle) {
    if (!TextUtils.isEmpty(cancleTitle)) {
      tvCancle.setText(cancleTitle);
    } else {
      tvCancle.setVisibility(View.GONE);
    }
  }

  /**
   * Unlike the other setters, an empty value leaves the existing confirm text and visibility
   * untouched.
   */
  public void setSureTitle(String sureTitle) {
    if (!TextUtils.isEmpty(sureTitle)) {
      tvSure.setText(sureTitle);
    }
  }

  @Override
  public View onCreateContentView() {
    return createPopupById(R.layout.pop_group_dialog);
  }

  /**
   * There is one callback per clickable view, and onViewClicked calls at most one of them per
   * click.
   */
  public interface DialogClickListener {

    void onCancle();

    void onSure();

    void onSet();

    void onMember();

    void onChat();

    void onClear();
  }

  /**
   * An id not listed falls through the switch without notifying or dismissing.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_cancle:
        if (dialogClickListener != null) {
          dialogClickListener.onCancle();
        }
        dismiss();
        break;
      case R.id.tv_sure:
        if (dialogClickListener != null) {
          dialogClickListener.onSure();
        }
        dismiss();
        break;
      case R.id.iv_pop_set:
        if (dialogClickListener != null) {
          dialogClickListener.onSet();
        }
        dismiss();
        break;
      case R.id.iv_pop_member:
        if (dialogClickListener != null) {
          dialogClickListener.onMember();
        }
        dismiss();
        break;
      case R.id.iv_pop_chat:
        if (dialogClickListener != null) {
          dialogClickListener.onChat();
        }
        dismiss();
        break;
      case R.id.iv_pop_clear:
        if (dialogClickListener != null) {
          dialogClickListener.onClear();
        }
        dismiss();
        break;
    }
  }

  /**
   * Swaps tv_sure for tvSureDisable, which gets no click listener in the binding, so while
   * isCurChannel is true the confirm action cannot be triggered.
   */
  public void setIsCurChannel(boolean isCurChannel) {
    if (isCurChannel) {
      tvSure.setVisibility(View.GONE);
      tvSureDisable.setVisibility(View.VISIBLE);
    } else {
      tvSure.setVisibility(View.VISIBLE);
      tvSureDisable.setVisibility(View.GONE);
    }
  }
}
