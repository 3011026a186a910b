/*
 * Binds one frequent-route record per row of a BaseQuickAdapter list; the constructor takes only a
 * layout id, so rows come from data set later through the library. convert writes the route as
 * "start → end", the trip count, mileage in km and fuel per hundred km in L, all by string
 * concatenation.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.OftenTripBean;

public class OftenTripListAdapter extends BaseQuickAdapter<OftenTripBean, BaseViewHolder> {

    public OftenTripListAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, OftenTripBean item) {
        holder.setText(R.id.tv_address,
                item.getStartAddress() + " → " + item.getEndAddress());
        holder.setText(R.id.tv_times, item.getTimes() + "次");
        holder.setText(R.id.tv_mileage, "线路里程：" + item.getDrive() + "km");
        holder.setText(R.id.tv_oil, "百公里油耗：" + item.getOil() + "L");
    }
}
