/*
 * Binds each exchange-order record to one list row: fills the text fields, shows the energy-bean
 * amount as a two-decimal value from hundredths, and picks which of the bean and CT sections to
 * show from the record's exchange type. The adapter base class calls convert once per row it
 * binds.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter.energybeanmall;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.energybeanmall.OrderRecordsList;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 功能:我的能量豆
 */
public class MyChangeBeanAdapter extends BaseQuickAdapter<OrderRecordsList, BaseViewHolder> {
    private Context context;
    public MyChangeBeanAdapter(Context context, int layoutResId, List<OrderRecordsList> data) {
        super(layoutResId, data);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, OrderRecordsList itemData) {
        // Number fields are joined with an empty string so the String overload of setText is used;
        // an int passed alone could be taken as a string resource id.
        helper.setText(R.id.tv_date, itemData.getDate()).setText(R.id.tv_orderno, itemData.getOrderno())
                .setText(R.id.tv_goods, itemData.getGoodsName()).setText(R.id.tv_goods_num, itemData.getNum() + "")
                .setText(R.id.tv_name, itemData.getLinkName() + "").setText(R.id.tv_sim, itemData.getLinkMobile() + "")
                .setText(R.id.tv_my_CT, itemData.getCtNum() + "");
        DecimalFormat df = new DecimalFormat("0.00");
        // The stored bean count is in hundredths: 1234 is shown as "12.34" and 5 as "0.05".
        helper.setText(R.id.tv_bean_num, df.format(itemData.getEnergyBean()/100f));
        LinearLayout mLayoutMyBean=helper.getView(R.id.layout_my_bean);
        LinearLayout mLayoutMyCT=helper.getView(R.id.layout_my_CT);
        TextView mTvAdd=helper.getView(R.id.tv_add);
        // Type 1 shows only the bean section and type 2 only the CT section. Any other value shows
        // both, plus the tv_add view. Every branch sets all three views because row views are
        // reused and would keep the last row's visibility.
        if(itemData.getExchangeType()==1){
            mLayoutMyBean.setVisibility(View.VISIBLE);
            mLayoutMyCT.setVisibility(View.GONE);
            mTvAdd.setVisibility(View.GONE);
        }else  if(itemData.getExchangeType()==2){
            mLayoutMyBean.setVisibility(View.GONE);
            mLayoutMyCT.setVisibility(View.VISIBLE);
            mTvAdd.setVisibility(View.GONE);
        }else{
            mLayoutMyBean.setVisibility(View.VISIBLE);
            mLayoutMyCT.setVisibility(View.VISIBLE);
            mTvAdd.setVisibility(View.VISIBLE);
        }
        // Taps on tv_track go to the adapter's child-click listener with this row's position, not
        // to a handler here.
        helper.addOnClickListener(R.id.tv_track);
    }
}
