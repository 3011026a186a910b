/*
 * Spaces a horizontal RecyclerView so only the first item gets a leading gap, while every item
 * gets right, top and bottom insets.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int leftspace;
    private int rightspace;
    private int topspace;
    private int bottomspace;

    public HorizontalSpacesItemDecoration(int leftspace, int rightspace, int topspace, int bottomspace) {
        this.leftspace = leftspace;
        this.rightspace = rightspace;
        this.topspace = topspace;
        this.bottomspace = bottomspace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = rightspace;
        outRect.bottom = bottomspace;
        outRect.top = topspace;
        // Other items keep the zero left inset RecyclerView starts with; with leftspace 16 and
        // rightspace 8, the first item sits 16 from the start and the items are 8 apart.
        if (parent.getChildAdapterPosition(view) == 0)
            outRect.left = leftspace;
    }
}
