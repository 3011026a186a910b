package com.zenvotec.kaizhenhaophone.ui.activity.energy.zhouzhoule;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A vertical LinearLayoutManager whose smooth scrolls run at a set speed, so the lucky-number
 * wheels spin visibly instead of jumping.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /** Milliseconds per inch of scrolling at normal speed (the support library's default is 25). */
    private static final float MS_PER_INCH_NORMAL = 25f;
    private static final float MS_PER_INCH_SLOW = 120f;

    private float mMsPerInch = MS_PER_INCH_NORMAL;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    /** Makes the following smooth scrolls slow. */
    public void setSpeedSlow() {
        mMsPerInch = MS_PER_INCH_SLOW;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return mMsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
