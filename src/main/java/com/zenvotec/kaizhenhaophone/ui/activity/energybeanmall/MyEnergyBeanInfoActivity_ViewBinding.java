/*
 * ButterKnife binding for MyEnergyBeanInfoActivity. It assigns the title and the three text views
 * found under a root view to the activity's fields, and routes back-button clicks to onViewClicked
 * through a debouncing listener. unbind clears the fields and the listener, and throws if it is
 * called again.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class MyEnergyBeanInfoActivity_ViewBinding implements Unbinder {
    private MyEnergyBeanInfoActivity target;

    private View buttonLeft;

    @UiThread
    public MyEnergyBeanInfoActivity_ViewBinding(MyEnergyBeanInfoActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyEnergyBeanInfoActivity_ViewBinding(final MyEnergyBeanInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view is not a TextView.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'mTitle'", TextView.class);
        target.mTvBeanCount = Utils.findRequiredViewAsType(source, R.id.tv_bean_count, "field 'mTvBeanCount'", TextView.class);
        target.mTvBeanTotle = Utils.findRequiredViewAsType(source, R.id.tv_bean_totle, "field 'mTvBeanTotle'", TextView.class);
        target.tvRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tvRules'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
        // Kept so that unbind can detach the click listener.
        buttonLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyEnergyBeanInfoActivity target = this.target;
        // target is nulled on the first unbind, so a repeat call ends here with an exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mTvBeanCount = null;
        target.mTvBeanTotle = null;
        target.tvRules = null;

        buttonLeft.setOnClickListener(null);
        buttonLeft = null;
    }
}
