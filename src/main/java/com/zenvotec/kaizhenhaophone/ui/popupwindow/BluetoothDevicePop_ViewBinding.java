/*
 * Fills the name and MAC text fields of a BluetoothDevicePop from its content view and sends
 * clicks on the sure and cancel views to its onViewClicked, where the view id picks the action.
 * The clickable views are remembered so that the single permitted unbind call can remove their
 * listeners and clear the fields.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class BluetoothDevicePop_ViewBinding implements Unbinder {

    private BluetoothDevicePop target;
    private View sureView;
    private View cancelView;

    public BluetoothDevicePop_ViewBinding(final BluetoothDevicePop target, View source) {
        this.target = target;

        // A missing tv_name or tv_mac id, or a view that is not a TextView, makes this throw with
        // the quoted field name in the message.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'mTvMac'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BluetoothDevicePop target = this.target;
        // A repeated unbind is rejected here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvMac = null;

        sureView.setOnClickListener(null);
        sureView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
