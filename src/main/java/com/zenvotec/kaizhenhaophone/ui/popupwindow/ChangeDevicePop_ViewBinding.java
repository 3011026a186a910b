/*
 * Connects the views of ChangeDevicePop's layout to the popup's fields and sends taps on them to
 * the popup. The constructor finds each view by id inside the source view and stores it on the
 * target. The scan icon, cancel view and confirm view also get a listener that passes the tapped
 * view to target.onViewClicked, which tells them apart by id. The two edit texts are only stored.
 * unbind reverses all of this and may run only once per binding.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ChangeDevicePop_ViewBinding implements Unbinder {
    private ChangeDevicePop target;

    /**
     * Each clickable view is kept here so unbind can remove its listener after it has cleared the
     * target's fields.
     */
    private View view2131296881;
    private View view2131297743;
    private View view2131297776;

    public ChangeDevicePop_ViewBinding(final ChangeDevicePop target, View source) {
        this.target = target;

        View view;
        target.mEtSim = Utils.findRequiredViewAsType(source, R.id.et_sim, "field 'mEtSim'", EditText.class);
        // If the layout lacks this id, findRequiredView throws an exception that quotes this
        // description. A layout change therefore fails at bind time instead of leaving a null
        // field to fail later.
        view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onViewClicked'");
        target.mIvScan = Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
        view2131296881 = view;
        // The listener captures target, so this view keeps the popup reachable until unbind
        // removes the listener. Debouncing drops a second tap that arrives before the first has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'mEtWord'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        view2131297743 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        view2131297776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeDevicePop target = this.target;
        // target is cleared right after this check, so a second unbind call throws here instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSim = null;
        target.mIvScan = null;
        target.mEtWord = null;
        target.mTvCancel = null;
        target.mTvConfirm = null;

        view2131296881.setOnClickListener(null);
        view2131296881 = null;
        view2131297743.setOnClickListener(null);
        view2131297743 = null;
        view2131297776.setOnClickListener(null);
        view2131297776 = null;
    }
}
