/*
 * Shows a single-image popup whose picture and close button depend on the type passed in. The
 * constructor binds the views and then calls initView to configure them. Clicks reach
 * onViewClicked through ImagePop_ViewBinding. Tapping the image runs the confirm callback and
 * closes the popup, while the close button only closes it.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Describe:帮助
 */
public class ImagePop extends BasePopupWindow {
    public interface onClickListner {
        void onConfirmClick();
    }

    public void setOnClickListner(onClickListner onClickListner) {
        this.onClickListner = onClickListner;
    }

    ImageView ivDialog;
    ImageView ivDialogClose;
    LinearLayout ivSecondiv;
    private Context mContext;
    private onClickListner onClickListner;
    /**
     * Selects the artwork in initView; only 1, 2 and 3 are handled.
     */
    private int type;

    public ImagePop(Context context, int type) {
        super(context);
        this.mContext = context;
        this.type = type;
        // Has to precede initView, which uses the three bound views.
        ButterKnife.bind(this, getContentView());
        initView();
    }

    private void initView() {
        // These are the defaults for every type: secondary block hidden, close button shown. Types
        // other than 1, 2 and 3 keep them along with the layout's own image.
        ivSecondiv.setVisibility(View.GONE);
        ivDialogClose.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                ivDialog.setImageResource(R.mipmap.icon_carbon_help);
                ivDialogClose.setImageResource(R.mipmap.icon_carbon_help_close);
                break;
            case 2:
                ivDialog.setImageResource(R.mipmap.icon_carbon_get);
                ivDialogClose.setImageResource(R.mipmap.icon_carbon_get_close);
                break;
            case 3:
                ivDialog.setImageResource(R.mipmap.icon_add_wechart_bg);
                // Type 3 shows the secondary block in place of the close button, so the close
                // button cannot be tapped.
                ivSecondiv.setVisibility(View.VISIBLE);
                ivDialogClose.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_image_dialog);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog:
                // Without a listener, a tap on the image does nothing and the popup stays open.
                if (onClickListner != null) {
                    onClickListner.onConfirmClick();
                    dismiss();
                }
                break;
            case R.id.iv_dialog_close:
                dismiss();
                break;
        }
    }


}
