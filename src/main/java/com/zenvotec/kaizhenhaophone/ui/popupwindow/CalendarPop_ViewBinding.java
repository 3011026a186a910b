/*
 * Fills the calendar and year-header fields of a CalendarPop from its inflated layout. It wires
 * the close icon, confirm button and clear text to the pop's onViewClicked with debouncing
 * listeners. The three clickable views are held only so that unbind, which may run once, can
 * remove those listeners and drop the references.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.zenvotec.kaizhenhaophone.R;

public class CalendarPop_ViewBinding implements Unbinder {

    private CalendarPop target;
    private View closeView;
    private View confirmView;
    private View clearView;

    public CalendarPop_ViewBinding(final CalendarPop target, View source) {
        this.target = target;

        // Both ids must exist in the bound layout, or this throws with the quoted field name;
        // CalendarPop's constructor uses these fields right after binding.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        confirmView = view;
        // Debouncing stops a quick double tap on confirm from reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CalendarPop target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCalendarView = null;
        target.mTvYear = null;

        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
