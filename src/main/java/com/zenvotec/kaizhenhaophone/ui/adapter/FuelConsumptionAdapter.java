/*
 * Lists fuel consumption as a mix of total rows (type 0) and per-day rows (type 1), each with its
 * own layout chosen from the item's type.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.FuelSummaryBean;

import java.util.List;

public class FuelConsumptionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final int TYPE_TOTAL = 0;
    private static final int TYPE_DAY = 1;

    public FuelConsumptionAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TOTAL, R.layout.item_fuel_consumption_total);
        addItemType(TYPE_DAY, R.layout.item_fuel_consumption_day);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Only total rows are filled here: the item is cast to FuelSummaryBean.DayInfo, and its
        // date goes into tv_car_num. Every type-0 item must therefore be a DayInfo, or the cast
        // throws. Per-day rows get nothing beyond their layout.
        if (helper.getItemViewType() == TYPE_TOTAL) {
            FuelSummaryBean.DayInfo dayInfo = (FuelSummaryBean.DayInfo) item;
            helper.setText(R.id.tv_car_num, dayInfo.getDate());
        }
    }
}
