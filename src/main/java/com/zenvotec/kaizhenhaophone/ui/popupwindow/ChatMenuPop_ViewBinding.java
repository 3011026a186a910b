/*
 * Finds the menu RecyclerView in ChatMenuPop's layout and stores it for ChatMenuPop's init to use.
 * unbind clears that field again and may run only once.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ChatMenuPop_ViewBinding implements Unbinder {
    private ChatMenuPop target;

    public ChatMenuPop_ViewBinding(ChatMenuPop target, View source) {
        this.target = target;

        target.mRlvMenu = Utils.findRequiredViewAsType(source, R.id.rlv_menu, "field 'mRlvMenu'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChatMenuPop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlvMenu = null;
    }
}
