/*
 * Shows a centered popup with a title, body text and confirm and cancel buttons, built from the
 * popup_message layout. The constructor binds the four text views, and every setter below writes
 * to those views. Each setter returns the popup, so calls can be chained before show. A click on
 * either button first dismisses the popup and then calls the matching listener, if one was set.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

public class MessagePop extends BasePopupWindow {

    private OnConfirmClickListener mOnConfirmClickListener;
    private onCancelClickListener mOnCancelClickListener;

    TextView mTvTitle;
    TextView mTvContent;
    TextView mTvCancel;
    TextView mTvConfirm;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_message);
    }

    /**
     * Binding fills the four text view fields and hooks both buttons to onViewClicked; the setters
     * need those fields filled. init then centers the popup.
     */
    public MessagePop(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
        init();
    }

    private void init() {
        setPopupGravity(Gravity.CENTER);
    }

    /**
     * Each button dismisses before calling its listener. With no listener set, the click only
     * closes the popup.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                dismiss();
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirmClick();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onCancelClick();
                }
                break;
            default:
                break;
        }
    }

    public MessagePop setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    /**
     * The new listener replaces any earlier one; passing null makes confirm only close the popup.
     */
    public MessagePop setConfirm(String confirm, OnConfirmClickListener onConfirmClickListener) {
        mTvConfirm.setText(confirm);
        mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    public MessagePop setConfirmColor(int color) {
        mTvConfirm.setTextColor(color);
        return this;
    }

    public MessagePop setCancelColor(int color) {
        mTvCancel.setTextColor(color);
        return this;
    }

    /**
     * As with confirm, a null listener leaves cancel as a plain close button.
     */
    public MessagePop setCancel(String cancel, onCancelClickListener onCancelClickListener) {
        mTvCancel.setText(cancel);
        mOnCancelClickListener = onCancelClickListener;
        return this;
    }

    public MessagePop setContent(String content) {
        mTvContent.setText(content);
        return this;
    }

    /**
     * true lets a touch outside the popup dismiss it; false means an outside touch leaves it open.
     */
    public MessagePop setCancelable(boolean one) {
        setOutSideDismiss(one);
        return this;
    }

    public void show() {
        showPopupWindow();
    }


    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public interface onCancelClickListener {
        void onCancelClick();
    }

}
