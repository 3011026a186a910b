/*
 * Shows a hint popup from pop_hint with a title, an indented message and a confirm label, and
 * reports which button was pressed to an OnSureListener before dismissing.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

public class HintPop extends BasePopupWindow {

  TextView mTvTitle;
  TextView mTvSure;
  TextView mTvContent;
  private Context mContext;
  private OnSureListener mOnSureListener;

  public HintPop(Context context, String title, String content, String sure) {
    super(context);
    ButterKnife.bind(this, getContentView());
    // Taps outside the popup do not close it, so the user has to press one of the buttons.
    setOutSideDismiss(false);
    mContext = context;
    if (!TextUtils.isEmpty(title)) {
      mTvTitle.setText(title);
    }
    if (!TextUtils.isEmpty(sure)) {
      mTvSure.setText(sure);
    }
    // Empty content keeps the layout's own text; otherwise the message is prefixed with eight
    // spaces as an indent.
    if (!TextUtils.isEmpty(content)) {
      content = "        " + content;
      mTvContent.setText(content);
    }
  }

  @Override
  public View onCreateContentView() {
    return createPopupById(R.layout.pop_hint);
  }

  /**
   * mOnSureListener is called without a null check, so setOnSureListener must run before either
   * button can be tapped.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_cancle:
        mOnSureListener.onCancle();
        dismiss();
        break;
      case R.id.tv_sure:
        mOnSureListener.onSure();
        dismiss();
        break;
      default:
    }
  }

  public void setOnSureListener(OnSureListener listener) {
    mOnSureListener = listener;
  }

  public interface OnSureListener {
    void onSure();

    void onCancle();
  }
}
