/*
 * Caps a RecyclerView's measured height. The constructor reads a pixel limit from the
 * MaxHeightRecyclerView styleable, setMaxHeight overrides it, and onMeasure turns any positive
 * limit into an AT_MOST height spec.
 */
package com.zenvotec.kaizhenhaophone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zenvotec.kaizhenhaophone.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView, defStyleAttr, 0);
        // Index 0 is the styleable's first attribute; the default of 0 means no cap.
        mHeight = array.getDimensionPixelSize(0, 0);
        array.recycle();
    }

    public void setMaxHeight(int height) {
        mHeight = height;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightMeasureSpec = heightSpec;
        if (mHeight > 0) {
            // This replaces the parent's spec entirely. A 300px limit under an exact 800px parent
            // spec lets the list measure up to 300px, and less if its content is shorter.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightMeasureSpec);
    }
}
