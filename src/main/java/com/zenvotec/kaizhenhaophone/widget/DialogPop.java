/*
 * Shows a two-button confirmation popup built from the pop_dialog layout. The constructor binds
 * the four TextViews and their clicks through ButterKnife, and callers then fill in text through
 * the setters. Taps on cancel or sure reach onViewClicked, which notifies the optional
 * DialogClickListener and then dismisses, so the popup closes whether or not a listener is set.
 * The setters rely on binding having finished in the constructor.
 */
package com.zenvotec.kaizhenhaophone.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

public class DialogPop extends BasePopupWindow {

    /**
     * These fields are assigned by the binding class during construction and are set back to null
     * by its unbind.
     */
    TextView tvTitle;
    TextView tvContent;
    TextView tvCancle;
    TextView tvSure;

    /**
     * Receives clicks forwarded from the binding's debounced listeners; any other view id falls
     * through with no effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                if(dialogClickListener!=null){
                    dialogClickListener.onCancle();
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if(dialogClickListener!=null){
                    dialogClickListener.onSure();
                }
                dismiss();
                break;
        }
    }

    public DialogPop(Context context) {
        super(context);
        // Binding runs after super so that getContentView returns the inflated pop_dialog view,
        // and init runs after binding.
        ButterKnife.bind(this, getContentView());
        init();
    }

    private DialogClickListener dialogClickListener;

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    private void init() {

    }

    public void setTitle(String title) {
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }else{
            // A null or empty title hides the title view instead of leaving a blank row.
            tvTitle.setVisibility(View.GONE);
        }
    }

    public void setContent(String content) {
        if(!TextUtils.isEmpty(content)){
            // Null or empty content leaves the text from the layout in place.
            tvContent.setText(content);
        }
    }

    public void setCancleTitle(String cancleTitle) {
        if(!TextUtils.isEmpty(cancleTitle)){
            tvCancle.setText(cancleTitle);
        }else{
            // A null or empty label hides the cancel button, which leaves a single-button dialog.
            tvCancle.setVisibility(View.GONE);
        }

    }

    public void setSureTitle(String sureTitle) {
        if(!TextUtils.isEmpty(sureTitle)){
            tvSure.setText(sureTitle);
        }

    }

    /**
     * Both callbacks run before the popup dismisses itself.
     */
    public interface DialogClickListener {
        void onSure();

        void onCancle();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_dialog);
    }


}
