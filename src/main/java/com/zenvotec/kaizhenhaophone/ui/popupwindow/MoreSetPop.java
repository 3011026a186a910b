/*
 * Presents a popup of four actions and reports the pressed one as a number to a single listener.
 * Scan, road, mine and vip send 1, 2, 3 and 4, and the popup does not close itself on these
 * clicks. Each call to dismiss also sends 100 to the listener after closing.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

public class MoreSetPop extends BasePopupWindow {

    private MoreSetPop.ButtonOnPressedListener mButtonOnPressedListener;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_more_set);
    }

    public MoreSetPop(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
    }

    /**
     * Ids other than the four action views fall through and are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_scan:
                mButtonOnPressedListener.onButtonOnPressed(1);
                break;
            case R.id.tv_road:
                mButtonOnPressedListener.onButtonOnPressed(2);
                break;
            case R.id.tv_mine:
                mButtonOnPressedListener.onButtonOnPressed(3);
                break;
            case R.id.tv_vip:
                mButtonOnPressedListener.onButtonOnPressed(4);
                break;
            default:
                break;
        }
    }

    /**
     * Only one listener is held; setting another replaces it.
     */
    public void setButtonOnPressedListener(MoreSetPop.ButtonOnPressedListener buttonOnPressedListener) {
        mButtonOnPressedListener = buttonOnPressedListener;
    }

    /**
     * The listener gets 100 only after super.dismiss has run, and only if one has been set.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mButtonOnPressedListener != null) {
            mButtonOnPressedListener.onButtonOnPressed(100);
        }
    }

    public interface ButtonOnPressedListener {
        /**
         * 回调选中值
         */
        void onButtonOnPressed(int btnId);
    }
}
