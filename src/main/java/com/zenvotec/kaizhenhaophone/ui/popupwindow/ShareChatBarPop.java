/*
 * A popup with a single share button that reports taps to a ShareBarListener. The binding class
 * routes the button to onViewClicked.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

public class ShareChatBarPop extends BasePopupWindow {
    private ShareBarListener mShareBarListener;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_chat_bar);
    }

    public ShareChatBarPop(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
    }



    public void setShareBarListener(ShareBarListener shareBarListener) {
        this.mShareBarListener = shareBarListener;
    }

    /**
     * Unlike the other popups, a tap does not dismiss this one. With no listener set, the tap is
     * ignored.
     */
    public void onViewClicked(View view) {
        if (mShareBarListener != null) {
            mShareBarListener.onShareBar();
        }
    }

    public interface ShareBarListener {
        void onShareBar();
    }
}
