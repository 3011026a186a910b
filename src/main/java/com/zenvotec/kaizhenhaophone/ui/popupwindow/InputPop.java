/*
 * Slides a text-entry popup from popup_input in vertically, can open the soft keyboard for it, and
 * hands non-empty text to a SendListener. The binding routes taps on the send view to
 * onViewClicked(), which reads the input, passes the text on, clears the field and dismisses. A
 * hint can be set with setHintText. If setSendListener has not been called, sends are ignored.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import razerdp.basepopup.BasePopupWindow;

public class InputPop extends BasePopupWindow {

  EditText mEtInput;
  TextView mTvSend;
  private SendListener mSendListener;

  public InputPop(Context context) {
    super(context);
    ButterKnife.bind(this, getContentView());

  }

  @Override
  public View onCreateContentView() {
    return createPopupById(R.layout.popup_input);
  }

  /**
   * Focus is requested at once, but the keyboard toggle runs 500 ms later on the Timer's
   * background thread. Because toggleSoftInput flips the current state, calling this while the
   * keyboard is already showing hides it.
   */
  public void showSoftInputFromWindow(final Activity activity) {
    mEtInput.setFocusable(true);
    mEtInput.setFocusableInTouchMode(true);
    mEtInput.requestFocus();
    final Timer timer = new Timer();
    // Delay so the popup is laid out before the soft keyboard is toggled
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Cancelling inside run ends the Timer's thread after this one-shot task.
        timer.cancel();
      }
    }, 500L);
  }

  public void setHintText(String text) {
    if (!TextUtils.isEmpty(text)) {
      mEtInput.setHint(text);
    }
  }

  @Override
  protected Animation onCreateShowAnimation() {
    // The translation runs from 1f to 0f over 150 ms, and the dismiss animation below runs the
    // same path in reverse.
    return getTranslateVerticalAnimation(1f, 0f, 150);
  }

  @Override
  protected Animation onCreateDismissAnimation() {
    return getTranslateVerticalAnimation(0f, 1f, 150);
  }


  /**
   * With no listener set, the click does nothing and the popup stays open. Empty text shows a
   * toast and keeps the popup open. Otherwise the text is sent, the field is cleared for the next
   * showing, and the popup is dismissed.
   */
  public void onViewClicked() {
    if (mSendListener != null) {
      String content = mEtInput.getText().toString();
      if (TextUtils.isEmpty(content)) {
        ToastUtil.showToast("请输入内容!");
        return;
      }
      mSendListener.onSend(content);
      mEtInput.setText("");
      dismiss();
    }

  }

  public void setSendListener(SendListener listener) {
    mSendListener = listener;
  }

  public interface SendListener {
    void onSend(String content);
  }
}
