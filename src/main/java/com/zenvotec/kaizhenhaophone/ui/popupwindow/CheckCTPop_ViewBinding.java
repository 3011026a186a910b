/*
 * Connects the views of CheckCTPop's layout to its fields and sends taps to its onViewClicked. The
 * phone and code edit texts are only stored. The code label is stored and also made clickable. The
 * confirm button and the three close views (tv_close, layout_close, layout_close2) get a
 * forwarding listener but no field, because onViewClicked tells them apart by id alone. Each
 * clickable view is kept in a field here so unbind can remove its listener.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class CheckCTPop_ViewBinding implements Unbinder {
    private CheckCTPop target;

    private View view2131297769;
    private View view2131296386;
    private View view2131297768;
    private View view2131296970;
    private View view2131296971;

    public CheckCTPop_ViewBinding(final CheckCTPop target, View source) {
        this.target = target;

        View view;
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        // The description names both the field and the method, so an error for a missing id points
        // to both.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
        target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
        view2131297769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This button is bound only for its click, so CheckCTPop holds no reference to it.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        view2131296386 = view;
        // Debouncing drops a second tap on confirm that arrives before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        view2131297768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_close, "method 'onViewClicked'");
        view2131296970 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_close2, "method 'onViewClicked'");
        view2131296971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CheckCTPop target = this.target;
        // target was cleared on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mEtCode = null;
        target.mTvCode = null;

        // Removing each listener drops the target it captured, so these views no longer keep the
        // popup reachable.
        view2131297769.setOnClickListener(null);
        view2131297769 = null;
        view2131296386.setOnClickListener(null);
        view2131296386 = null;
        view2131297768.setOnClickListener(null);
        view2131297768 = null;
        view2131296970.setOnClickListener(null);
        view2131296970 = null;
        view2131296971.setOnClickListener(null);
        view2131296971 = null;
    }
}
