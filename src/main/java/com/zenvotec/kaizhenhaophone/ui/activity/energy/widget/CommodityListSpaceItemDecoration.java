/*
 * Adds equal gaps between grid cells by splitting spacing across each row's columns, found from
 * the item's adapter position, with outer edges padded or left bare according to includeEdge.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的GrideLayout模式下插入固定间距物品间
 */

public class CommodityListSpaceItemDecoration extends RecyclerView.ItemDecoration {

    //列数
    private int spanCount;

    //间距
    private int spacing;
    //设置是否需要边距，有时候外部也设置了边距，那么就不需要了，此处有两种分配算法，具体可以画图算一下
    private boolean includeEdge;

    public CommodityListSpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //得到的是 view 在 RecycleView 中的坐标 也是在 Adapter 中的坐标
        int position = parent.getChildAdapterPosition(view);
        //获取 Item 在 GridLayout 中的坐标 index
        int column = position % spanCount;

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns get left/right 30/10, 20/20 and
            // 10/30, so every inner gap and both outer edges are 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {//第一排
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Same example without edges: 0/20, 10/10 and 20/0, so inner gaps stay 30 and the
            // outer sides get nothing; only rows after the first get a top gap.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
