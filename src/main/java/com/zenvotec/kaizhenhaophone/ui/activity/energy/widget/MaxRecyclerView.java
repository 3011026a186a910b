package com.zenvotec.kaizhenhaophone.ui.activity.energy.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MaxRecyclerView extends RecyclerView {

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecyclerView(Context context) {
        super(context);
    }

    // Let the height grow to fit all items instead of being limited by the parent
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The incoming height limit is ignored. Integer.MAX_VALUE >> 2 = 536870911 still fits in
        // the MeasureSpec size bits below the two mode bits, and AT_MOST lets the list take its
        // full content height.
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, measureSpec);
    }
}
