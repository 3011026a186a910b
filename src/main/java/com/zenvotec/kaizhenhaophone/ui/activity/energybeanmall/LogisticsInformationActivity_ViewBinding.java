/*
 * ButterKnife binding for LogisticsInformationActivity. It looks up the list, the refresh layout
 * and the waybill label in a root view, assigns them to the activity's fields, and wires the copy
 * button to onViewClicked through a debouncing listener. unbind undoes all of this and may be
 * called only once.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class LogisticsInformationActivity_ViewBinding implements Unbinder {
    private LogisticsInformationActivity target;

    private View btCopy;

    @UiThread
    public LogisticsInformationActivity_ViewBinding(LogisticsInformationActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticsInformationActivity_ViewBinding(final LogisticsInformationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted description names the field in that error.
        target.rlvLogisticlist = Utils.findRequiredViewAsType(source, R.id.rlv_logisticlist, "field 'rlvLogisticlist'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mTvOrderno = Utils.findRequiredViewAsType(source, R.id.tv_orderno, "field 'mTvOrderno'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_copy, "method 'onViewClicked'");
        // The button is kept so that unbind can remove its listener.
        btCopy = view;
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
        LogisticsInformationActivity target = this.target;
        // A second unbind throws, because target was nulled by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlvLogisticlist = null;
        target.refreshLayout = null;
        target.mTvOrderno = null;

        btCopy.setOnClickListener(null);
        btCopy = null;
    }
}
