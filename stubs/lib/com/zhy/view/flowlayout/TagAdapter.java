// Stand-in for FlowLayout (not served): the tags of a TagFlowLayout and which of them start selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private final Set<Integer> mSelected = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Marks these positions selected (replacing the earlier ones) and rebuilds the tags. */
    public void setSelectedList(int... positions) {
        mSelected.clear();
        for (int position : positions) {
            mSelected.add(position);
        }
        if (mLayout != null) {
            mLayout.onAdapterChanged();
        }
    }

    Set<Integer> getPreCheckedList() {
        return mSelected;
    }

    void setLayout(TagFlowLayout layout) {
        mLayout = layout;
    }
}
