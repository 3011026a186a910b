/*
 * Shows the popup_online_video layout as a popup that only its own icons can close, and offers a
 * way to the online purchase screen. The exit icon just dismisses. The bind icon starts
 * OnlinePurchaseActivity from the stored context and then dismisses.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.ui.activity.home.OnlinePurchaseActivity;

import razerdp.basepopup.BasePopupWindow;

public class OnlineAppPop extends BasePopupWindow {

    private Context mContext;

    /**
     * mContext is kept for starting the activity. Outside touches are turned off, so the popup
     * stays until an icon is pressed.
     */
    public OnlineAppPop(Context context) {
        super(context);
        this.mContext = context;
        ButterKnife.bind(this, getContentView());
        setOutSideDismiss(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_online_video);
    }

    /**
     * Clicks from any other id do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                dismiss();
                break;
            case R.id.iv_bind:
                Intent intent = new Intent(mContext, OnlinePurchaseActivity.class);
                mContext.startActivity(intent);
                dismiss();
                break;
            default:
        }
    }
}
