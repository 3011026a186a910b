// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a row of titles with an indicator
// drawn over it; adjust mode spreads the titles evenly over the width.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private IPagerIndicator mIndicator;
    private final List<View> mTitles = new ArrayList<>();
    private int mSelected = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    /** Builds the title row and the indicator from the adapter. */
    public void onAttachToMagicIndicator() {
        removeAllViews();
        mTitles.clear();
        mIndicator = null;
        if (mAdapter == null) return;
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            row.addView(title, lp);
            mTitles.add(title);
        }
        addView(row, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mIndicator.onPositionDataProvide(mTitles);
        }
        int selected = mSelected < 0 ? 0 : mSelected;
        mSelected = -1;
        if (!mTitles.isEmpty()) onPageSelected(Math.min(selected, mTitles.size() - 1));
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset);
    }

    public void onPageSelected(int position) {
        mSelected = position;
        for (int i = 0; i < mTitles.size(); i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.get(i);
            if (i == position) {
                title.onSelected(i, mTitles.size());
            } else {
                title.onDeselected(i, mTitles.size());
            }
        }
        onPageScrolled(position, 0f);
    }
}
