/*
 * A login-choice popup with three actions. Each tap is routed by view id to the matching
 * DialogClickListener callback, and then the popup is dismissed. The binding class wires all three
 * views to onViewClicked.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

public class SelectLoginDialogPop extends BasePopupWindow {
    private DialogClickListener dialogClickListener;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_select_login);
    }

    public SelectLoginDialogPop(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
        init();
    }

    private void init() {

    }


    /**
     * Every branch dismisses the popup, whether or not a listener is set. The callback runs before
     * dismiss.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_one_login:
                // With no listener, the tap still closes the popup but reports nothing.
                if (dialogClickListener != null) {
                    dialogClickListener.oneLogin();
                }
                dismiss();
                break;
            case R.id.tv_other_login:
                if (dialogClickListener != null) {
                    dialogClickListener.phoneLogin();
                }
                dismiss();
                break;
            case R.id.tv_exit:
                if (dialogClickListener != null) {
                    dialogClickListener.exit();
                }
                dismiss();
                break;
        }
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface DialogClickListener {
        void oneLogin();

        void phoneLogin();

        void exit();
    }
}
