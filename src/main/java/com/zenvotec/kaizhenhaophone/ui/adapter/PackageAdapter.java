/*
 * Lists service packages with a BaseQuickAdapter and marks the chosen one. convert fills the name
 * and content, formats the price to two decimals with its period in months, then sets the select
 * icon and price color from item.isSelected, so selection is driven by the beans plus a refresh.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.PackageBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class PackageAdapter extends BaseQuickAdapter<PackageBean, BaseViewHolder> {

    private Context mContext;
    /**
     * The "0.00" pattern always gives two decimals, e.g. 12.5 becomes "12.50" and 3 becomes
     * "3.00".
     */
    private DecimalFormat mDf = new DecimalFormat("0.00");

    public PackageAdapter(Context context, int layoutId, List<PackageBean> result) {
        super(layoutId, result);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PackageBean item) {
        holder.setText(R.id.tv_package_name, item.getPackageName())
                .setText(R.id.tv_package_content, item.getServiceContent());
        // The price arrives as text and is parsed with BigDecimal, which throws
        // NumberFormatException on non-numeric text; price "30" with usefulDate 12 yields
        // "30.00元/12月".
        if (!TextUtils.isEmpty(item.getPrice())) {
            double fee = new BigDecimal(item.getPrice()).doubleValue();
            holder.setText(R.id.tv_package_fee,
                    mDf.format(fee) + "元/" + item.getUsefulDate() + "月");
        }
        TextView priceView = (TextView) holder.getView(R.id.tv_package_fee);
        ImageView selectIV = (ImageView) holder.getView(R.id.iv_select);
        // Both branches set the icon and color because recycled rows keep the last state;
        // INVISIBLE keeps the icon's space so the row layout does not shift.
        if (item.isSelected()) {
            selectIV.setImageResource(R.mipmap.icon_select);
            selectIV.setVisibility(View.VISIBLE);
            priceView.setTextColor(mContext.getResources().getColor(R.color.md_deep_orange_300));
        } else {
            selectIV.setVisibility(View.INVISIBLE);
            priceView.setTextColor(mContext.getResources().getColor(R.color.text_color_1));
        }
    }
}
