/*
 * Wires the popup's fields to views in its content view and routes taps on the close view to the
 * popup's onClick. The constructor sets mEtCommand and mRcvCommand, then keeps the close view so
 * unbind can remove its listener.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ChatJoinGroupPop_ViewBinding implements Unbinder {
    private ChatJoinGroupPop target;

    private View view2131296759;

    @UiThread
    public ChatJoinGroupPop_ViewBinding(final ChatJoinGroupPop target, View source) {
        this.target = target;

        View view;
        target.mEtCommand = Utils.findRequiredViewAsType(source, R.id.et_command, "field 'mEtCommand'", EditText.class);
        target.mRcvCommand = Utils.findRequiredViewAsType(source, R.id.rcv_command, "field 'mRcvCommand'", RecyclerView.class);
        // The close view is kept in a field so unbind can detach its click listener later.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view2131296759 = view;
        // The debouncing listener ignores rapid repeated taps, so dismissal is not triggered
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ChatJoinGroupPop target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtCommand = null;
        target.mRcvCommand = null;

        view2131296759.setOnClickListener(null);
        view2131296759 = null;
    }
}
