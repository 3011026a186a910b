/*
 * Shows a popup list of strings. init builds an empty backing list and a SpinnerPopAdapter over
 * it, attaches both to the bound RecyclerView, and routes item taps to the SelectListener with the
 * item text and position. setData replaces the adapter contents, so the list is filled after
 * construction.
 */
package com.zenvotec.kaizhenhaophone.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ListPop extends BasePopupWindow {

    private ArrayList<String> mDataList;
    private SpinnerPopAdapter mAdapter;
    RecyclerView rlv;

    public ListPop(Context context) {
        super(context);
        // Binding must come before init, because init uses rlv.
        ButterKnife.bind(this, getContentView());
        init();
    }

    private void init() {
        mDataList = new ArrayList<>();
        mAdapter = new SpinnerPopAdapter(R.layout.item_rlv_select_type, mDataList);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, so tapping position 2 of [A, B, C]
                // yields "C" with position 2.
                String str = (String) adapter.getItem(position);
                // Without a listener the tap is ignored and the popup stays open; with one, the
                // popup dismisses after the callback.
                if (mSelectListener != null) {
                    mSelectListener.onSelectFinish(str, position);
                    dismiss();
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_list);
    }

    private SelectListener mSelectListener;

    public void setSelectListener(SelectListener selectListener) {
        mSelectListener = selectListener;
    }

    class SpinnerPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        SpinnerPopAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each row shows its string in tv_type_name of item_rlv_select_type.
            helper.setText(R.id.tv_type_name, item);
        }
    }

    public interface SelectListener {
        void onSelectFinish(String str, int position);
    }

    public void setData(List<String> dataList) {
        // The adapter refreshes the displayed list itself, so no further call is needed.
        mAdapter.replaceData(dataList);
    }
}
