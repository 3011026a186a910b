/*
 * A filter form for waybills. Text fields take the waybill number, car and shipper. A time range
 * is set from outside through setTime. Two three-column grids offer weight and freight ranges,
 * each with a single choice. Tapping the time field asks the listener to pick a time, and the
 * caller then feeds the result back through setTime. Confirm dismisses the popup and reports the
 * trimmed texts, the times and the chosen type codes. Cancel resets every input in place without
 * closing.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.TypeBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class WaybillFilterPop extends BasePopupWindow {
    EditText mEtWaybillNum;
    EditText mEtCar;
    EditText mEtShipper;
    TextView mTvTime;
    RecyclerView mRlvFreight;
    RecyclerView mRlvWeight;

    /**
     * mAdapter1 holds the weight ranges and mAdapter2 the freight ranges.
     */
    private FilterAdapter mAdapter1;
    private FilterAdapter mAdapter2;
    /**
     * These stay null until setTime or cancel runs, and cancel sets them to "". Confirm can
     * therefore pass null or an empty string.
     */
    private String startTime;
    private String endTime;
    /**
     * A null item means nothing was tapped since the last reset, and confirm maps that to type 1.
     */
    private TypeBean mWeightItem;
    private TypeBean mFreightItem;
    private OnFilterListener mOnFilterListener;

    public WaybillFilterPop(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
        init();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_waybill_filter);
    }

    private void init() {
        List<TypeBean> weightList = new ArrayList<>();
        // Type codes run from 1 to 6 in display order, and 1 is "all", matching the default that
        // confirm uses.
        weightList.add(new TypeBean("全部", 1));
        weightList.add(new TypeBean("5吨以下", 2));
        weightList.add(new TypeBean("5-10吨", 3));
        weightList.add(new TypeBean("10-15吨", 4));
        weightList.add(new TypeBean("15-20吨", 5));
        weightList.add(new TypeBean("20吨以上", 6));

        List<TypeBean> freightList = new ArrayList<>();
        freightList.add(new TypeBean("全部", 1));
        freightList.add(new TypeBean("5000以下", 2));
        freightList.add(new TypeBean("5000-10000", 3));
        freightList.add(new TypeBean("10000-15000", 4));
        freightList.add(new TypeBean("15000-20000", 5));
        freightList.add(new TypeBean("20000以上", 6));

        mAdapter1 = new FilterAdapter(getContext(), R.layout.item_waybill_filter, weightList);
        mAdapter2 = new FilterAdapter(getContext(), R.layout.item_waybill_filter, freightList);

        // With 3 columns, each list of 6 items fills two rows.
        GridLayoutManager manager1 = new GridLayoutManager(getContext(), 3);
        GridLayoutManager manager2 = new GridLayoutManager(getContext(), 3);
        mRlvWeight.setLayoutManager(manager1);
        mRlvFreight.setLayoutManager(manager2);

        mRlvWeight.setAdapter(mAdapter1);
        mRlvFreight.setAdapter(mAdapter2);

        mAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped bean is stored for confirm, and the adapter is told which position to
                // highlight.
                mWeightItem = (TypeBean) adapter.getItem(position);
                mAdapter1.setSelect(position);
            }
        });

        mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mFreightItem = (TypeBean) adapter.getItem(position);
                mAdapter2.setSelect(position);
            }
        });

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                if (mOnFilterListener != null) {
                    mOnFilterListener.onSelectTime();
                }
                break;
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_confirm:
                // Dismissing first still leaves the EditTexts readable for the values below.
                dismiss();
                if (mOnFilterListener != null) {
                    String waybillNum = mEtWaybillNum.getText().toString().trim();
                    String car = mEtCar.getText().toString().trim();
                    String shipper = mEtShipper.getText().toString().trim();

                    // If the user never taps the weight grid, this stays 1. Tapping "5-10吨" gives
                    // mWeightItem type 3, so weightType is 3.
                    int weightType = 1;
                    if (mWeightItem != null) {
                        weightType = mWeightItem.getType();
                    }

                    int freightType = 1;
                    if (mFreightItem != null) {
                        freightType = mFreightItem.getType();
                    }

                    mOnFilterListener.onConfirm(waybillNum, car, shipper, startTime, endTime, weightType, freightType);
                }
                break;
        }
    }

    /**
     * The popup stays open. setSelect(0) highlights "全部" while the items are cleared to null, and
     * both states yield type 1 on confirm.
     */
    private void cancel() {
        mEtWaybillNum.setText("");
        mEtCar.setText("");
        mEtShipper.setText("");
        startTime = "";
        endTime = "";
        mTvTime.setText("");
        mAdapter1.setSelect(0);
        mAdapter2.setSelect(0);
        mWeightItem = null;
        mFreightItem = null;
    }

    public interface OnFilterListener {
        /**
         * {@code weightType} 和 {@code freightType} 1: 不设值或者全部
         */
        void onConfirm(String waybillNum, String car, String shipper, String startTime, String endTime, int weightType, int freightType);

        void onSelectTime();
    }

    /**
     * One adapter type serves both grids, each instance tracking its own highlighted position.
     */
    private static class FilterAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {

        private Context mContext;

        /**
         * Starts at 0, so "全部" is highlighted before any tap.
         */
        private int select = 0;

        FilterAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<TypeBean> data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, TypeBean item) {
            TextView mTvName = helper.getView(R.id.tv_name);
            // The row's adapter position is compared with select to decide which cell to
            // highlight.
            int position = helper.getAdapterPosition();

            mTvName.setText(item.getName());

            // The selected cell gets blue text and a blue border, and every other cell gets grey.
            if (position == select) {
                mTvName.setTextColor(Color.parseColor("#1877F2"));
                mTvName.setBackground(mContext.getResources().getDrawable(R.drawable.shape_border_blue));
            } else {
                mTvName.setTextColor(Color.parseColor("#666666"));
                mTvName.setBackground(mContext.getResources().getDrawable(R.drawable.shape_border_grey));
            }

        }

        void setSelect(int position) {
            select = position;
            // Rebinding all rows is needed so that the previously highlighted cell turns grey
            // again.
            notifyDataSetChanged();
        }
    }


    public void setFilterListener(OnFilterListener listener) {
        mOnFilterListener = listener;
    }

    /**
     * Stores both ends for the next confirm and shows them joined with " 至 ".
     */
    public void setTime(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        mTvTime.setText(startTime + " 至 " + endTime);
    }
}
