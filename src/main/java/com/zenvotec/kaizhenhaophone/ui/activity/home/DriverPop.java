/*
 * Shows a confirmation popup from the pop_driver layout, with a title, body text, cancel and
 * confirm buttons, and a close icon. Views and click handling are bound in the constructor, so the
 * text setters work only after construction. Clicks report to an optional listener and then
 * dismiss the popup.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;

import razerdp.basepopup.BasePopupWindow;

public class DriverPop extends BasePopupWindow {
    /**
     * Optional; when null, clicks only dismiss.
     */
    private DialogPop.DialogClickListener dialogClickListener;

    TextView tvTitle;

    TextView tvContent;

    TextView tvCancle;

    TextView tvSure;


    public DriverPop(Context context) {
        super(context);
        // Needs the content view that super has already inflated, because the bound views are
        // looked up inside it.
        ButterKnife.bind(this, getContentView());
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_driver);
    }

    /**
     * The close icon dismisses without a callback. The two buttons call the listener first, while
     * the popup is still showing, and then dismiss.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_cancle:
                dismiss();
                break;
            case R.id.tv_cancle:
                if (dialogClickListener != null)
                    dialogClickListener.onCancle();
                dismiss();
                break;
            case R.id.tv_sure:
                if (dialogClickListener != null)
                    dialogClickListener.onSure();
                dismiss();
                break;
        }
    }

    public void setDialogClickListener(DialogPop.DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }


    /**
     * Empty or null hides the title instead of keeping the layout's default text.
     */
    public void setTitle(String s) {
        if (!TextUtils.isEmpty(s))

            tvTitle.setText(s);
        else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Empty or null keeps the layout's text, as the two button setters below also do.
     */
    public void setContent(String s) {
        if (!TextUtils.isEmpty(s))
            tvContent.setText(s);
    }

    public void setCancleTitle(String s) {
        if (!TextUtils.isEmpty(s))
            tvCancle.setText(s);
    }

    public void setSureTitle(String s) {
        if (!TextUtils.isEmpty(s))
            tvSure.setText(s);
    }

    public interface DialogClickListener {
        void onCancle();

        void onSure();
    }
}
