/*
 * A two-button confirm popup that cannot be closed by touching outside. Sure and cancel each call
 * their own OnSureListener method and then dismiss. The listener is used without a null check, so
 * it must be set before either button is clicked.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

public class UnMutePop extends BasePopupWindow {
    private OnSureListener mOnSureListener;

    public UnMutePop(Context context) {
        super(context);
        // The binding sets no fields here; it only wires the two buttons to onViewClicked.
        ButterKnife.bind(this, getContentView());
        setOutSideDismiss(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_unmute);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // The callback runs before dismiss, so the listener still sees the popup as
                // showing.
                mOnSureListener.onSure();
                dismiss();
                break;
            case R.id.tv_cancel:
                mOnSureListener.onCancle();
                dismiss();
                break;
        }
    }

    public interface OnSureListener {
        void onSure();

        void onCancle();
    }

    public void setOnSureListener(OnSureListener listener) {
        mOnSureListener = listener;
    }
}
