/*
 * Connects a SingleRouteFragment to the views of its layout and later releases them. The
 * constructor looks up each required view by id in the given root and casts it into the matching
 * fragment field. It also attaches a debouncing click listener to the distance text and to the
 * today, yesterday, week and month buttons, each forwarding to the fragment's onViewClicked. Those
 * five clickable views are also kept in this object so unbind can detach their listeners; unbind
 * may run only once and nulls every fragment field it set.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.route;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class SingleRouteFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private SingleRouteFragment target;
    /**
     * Kept only so unbind can remove the listener set on this view; the same holds for the four
     * button fields below.
     */
    private View tvDistanceView;
    private View btnTodayView;
    private View btnYesterdayView;
    private View btnWeekView;
    private View btnMonthView;

    public SingleRouteFragment_ViewBinding(final SingleRouteFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is absent or the view has another type, so the layout must contain every id used
        // here. mBtnCustom gets no click listener in this class.
        target.mBtnCustom = Utils.findRequiredViewAsType(source, R.id.btn_custom, "field 'mBtnCustom'", RadioButton.class);
        target.mRlvTrip = Utils.findRequiredViewAsType(source, R.id.rlv_trip, "field 'mRlvTrip'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLiRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'mLiRoot'", LinearLayout.class);
        target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
        // Clickable views are fetched and cast in two steps because the same view both fills a
        // field and receives the listener; the quoted text names both in any error message.
        View view = Utils.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance' and method 'onViewClicked'");
        target.mTvDistance = Utils.castView(view, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        tvDistanceView = view;
        // DebouncingOnClickListener drops a click that arrives while a previous one is still
        // pending, so a quick double tap reaches onViewClicked once. All five listeners call that
        // one method, which has to tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMasker = Utils.findRequiredViewAsType(source, R.id.iv_masker, "field 'ivMasker'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_today, "field 'btnToday' and method 'onViewClicked'");
        target.btnToday = Utils.castView(view, R.id.btn_today, "field 'btnToday'", RadioButton.class);
        btnTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_yesterday, "field 'btnYesterday' and method 'onViewClicked'");
        target.btnYesterday = Utils.castView(view, R.id.btn_yesterday, "field 'btnYesterday'", RadioButton.class);
        btnYesterdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_week, "field 'btnWeek' and method 'onViewClicked'");
        target.btnWeek = Utils.castView(view, R.id.btn_week, "field 'btnWeek'", RadioButton.class);
        btnWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_month, "field 'btnMonth' and method 'onViewClicked'");
        target.btnMonth = Utils.castView(view, R.id.btn_month, "field 'btnMonth'", RadioButton.class);
        btnMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SingleRouteFragment target = this.target;
        // A second call to unbind fails here instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnCustom = null;
        target.mRlvTrip = null;
        target.mRefreshLayout = null;
        target.mLiRoot = null;
        target.mTvCarNum = null;
        target.mTvDistance = null;
        target.ivMasker = null;
        target.btnToday = null;
        target.btnYesterday = null;
        target.btnWeek = null;
        target.btnMonth = null;
        target.mTvTitle = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so these
        // views no longer keep it reachable.
        tvDistanceView.setOnClickListener(null);
        tvDistanceView = null;
        btnTodayView.setOnClickListener(null);
        btnTodayView = null;
        btnYesterdayView.setOnClickListener(null);
        btnYesterdayView = null;
        btnWeekView.setOnClickListener(null);
        btnWeekView = null;
        btnMonthView.setOnClickListener(null);
        btnMonthView = null;
    }
}
