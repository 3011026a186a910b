package com.zenvotec.kaizhenhaophone.ui.activity.energy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (helpers' head photos) in one row, each overlapping the one before by a
 * third of its width, later ones on top.
 */
public class PileLayout extends ViewGroup {

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width += width == 0 ? child.getMeasuredWidth() : child.getMeasuredWidth() - overlap(child);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (!first) {
                left -= overlap(child);
            }
            int top = getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
            first = false;
        }
    }

    private static int overlap(View child) {
        return child.getMeasuredWidth() / 3;
    }
}
