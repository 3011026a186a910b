/*
 * Shows a popup built from the pop_owner layout with a title and a body text. Tapping the cancel
 * row calls the optional listener's onCancle and then closes the popup. Tapping the cancel icon
 * only closes it.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;

import razerdp.basepopup.BasePopupWindow;

public class OwnerPop extends BasePopupWindow {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private DialogPop.DialogClickListener dialogClickListener;

    public OwnerPop(Context context) {
        super(context);
        // The binding runs after super returns, once getContentView has the inflated layout.
        // tvTitle and tvContent are null until this line.
        ButterKnife.bind(this, getContentView());
    }

    @OnClick({R.id.lly_cancle, R.id.iv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lly_cancle:
                // The listener is optional; with none set, the cancel row just dismisses the
                // popup.
                if (dialogClickListener!=null){
                    dialogClickListener.onCancle();
                }
                dismiss();
                break;
            case R.id.iv_cancle:
                dismiss();
                break;
        }
    }
    public void setDialogClickListener(DialogPop.DialogClickListener dialogClickListener){
        this.dialogClickListener=dialogClickListener;
    }

    /**
     * An empty or null title hides the title view. A later non-empty title sets the text but does
     * not make the view visible again.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }else{
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null content leaves whatever text the view already shows.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_owner);
    }

    public  interface DialogClickListener {
        void onCancle();

        void onSure();
    }
}
