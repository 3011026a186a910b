/*
 * Binds an AppStarPop to its content view. It fills the two policy text fields and routes clicks
 * on the sure and cancel views to onViewClicked through debouncing listeners. Those two clickable
 * views are held here so unbind can detach their listeners, and unbind may be called only once.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class AppStarPop_ViewBinding implements Unbinder {

    private AppStarPop target;
    private View sureView;
    private View cancelView;

    public AppStarPop_ViewBinding(final AppStarPop target, View source) {
        this.target = target;

        target.tvServiceProtocol = Utils.findRequiredViewAsType(source, R.id.tv_service_protocol, "field 'tvServiceProtocol'", TextView.class);
        target.tvPrivacyPolicies = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policies, "field 'tvPrivacyPolicies'", TextView.class);
        // Only the method is bound for this view, so no field of the pop refers to it and the
        // listener is its sole link to the pop.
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
        AppStarPop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvServiceProtocol = null;
        target.tvPrivacyPolicies = null;

        // Detaching the listeners removes the reference each anonymous listener holds to the pop.
        sureView.setOnClickListener(null);
        sureView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
