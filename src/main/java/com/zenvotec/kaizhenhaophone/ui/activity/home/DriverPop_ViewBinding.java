/*
 * Connects a DriverPop to its inflated layout. The constructor puts the title, content and two
 * button views into the popup's fields and routes clicks on both buttons and the close icon to
 * onViewClicked. unbind undoes this once, nulling the fields and removing the listeners.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class DriverPop_ViewBinding implements Unbinder {
    private DriverPop target;

    /**
     * Kept so that unbind can detach the click listeners set here.
     */
    private View tvCancleView;
    private View tvSureView;
    private View ivCancleView;

    public DriverPop_ViewBinding(DriverPop target, View source) {
        this.target = target;

        // Required lookups throw when the id is missing or the view is not a TextView, and name
        // the field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
        target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        tvCancleView = view;
        // Debounced, so a quick second tap is ignored instead of reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a listener is needed here; the close icon has no field in the popup.
        view = Utils.findRequiredView(source, R.id.iv_cancle, "method 'onViewClicked'");
        ivCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DriverPop target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvCancle = null;
        target.tvSure = null;

        // Removing the listeners drops the anonymous handlers, which hold a reference to the
        // popup.
        tvCancleView.setOnClickListener(null);
        tvCancleView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
        ivCancleView.setOnClickListener(null);
        ivCancleView = null;
    }
}
