/*
 * Uses the same popup_online_video layout and icon ids as the purchase popup but leads to the
 * vehicle screen. The bind icon starts AddVehicleActivity with the BUNDLE_NEED_SCAN extra set to
 * true, then dismisses, while the exit icon only dismisses. Outside touches do not close it.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.ui.activity.home.AddVehicleActivity;

import razerdp.basepopup.BasePopupWindow;

public class OnlineVideoPop extends BasePopupWindow {

    private Context mContext;

    public OnlineVideoPop(Context context) {
        super(context);
        this.mContext = context;
        ButterKnife.bind(this, getContentView());
        setOutSideDismiss(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_online_video);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                dismiss();
                break;
            // The activity is started from the context given to the constructor, before the popup
            // is dismissed.
            case R.id.iv_bind:
                Intent intent = new Intent(mContext, AddVehicleActivity.class);
                intent.putExtra("BUNDLE_NEED_SCAN", true);
                mContext.startActivity(intent);
                dismiss();
                break;
            default:
        }
    }
}
