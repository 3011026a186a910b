/*
 * Gives every RecyclerView item the same fixed insets on all four sides, whatever its position.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int leftspace;
    private int rightspace;
    private int topspace;
    private int bottomspace;

    public GridSpacesItemDecoration(int leftspace, int rightspace, int topspace, int bottomspace) {
        this.leftspace = leftspace;
        this.rightspace = rightspace;
        this.topspace = topspace;
        this.bottomspace = bottomspace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Insets of neighbouring items add up: with left and right both 10, two items side by side
        // sit 20 pixels apart.
        outRect.left = leftspace;
        outRect.right = rightspace;
        outRect.bottom = bottomspace;
        outRect.top = topspace;
    }
}
