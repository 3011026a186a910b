/*
 * Shows a coupon list in which each coupon's item type picks one of three layouts. Every row then
 * gets the shared text fields and the detail link, while only unused coupons get the use button
 * and a type badge.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.CouponBean;

import java.util.List;

public class CouponAdapter extends BaseMultiItemQuickAdapter<CouponBean, BaseViewHolder> {

    public CouponAdapter(List<CouponBean> data) {
        super(data);

        //绑定布局
        addItemType(0, R.layout.item_coupon_state_notuse);
        // Types 0, 1 and 2 map to the not-used, used and passed layouts. The layout follows
        // CouponBean's item type, which convert itself never reads.
        addItemType(1, R.layout.item_coupon_state_used);
        addItemType(2, R.layout.item_coupon_state_pass);
    }


    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        // A count of 0 leaves tv_coupon_num blank, and a count of 3 shows "x3". Fee, store and
        // date get fixed prefixes.
        helper.setText(R.id.tv_coupon_fee, "￥" + item.getFee()).setText(R.id.tv_coupon_num, item.getNum() == 0 ? "" : "x" + item.getNum())
                .setText(R.id.tv_coupon_content, item.getContent()).setText(R.id.tv_coupon_name, item.getName())
                .setText(R.id.tv_coupon_store, "适用商家：" + item.getUsedStore()).setText(R.id.tv_coupon_date, "有效期至：" + item.getDate());
        helper.addOnClickListener(R.id.tv_coupon_detail);
        // Only state 0 registers btn_use clicks and touches iv_coupon_type. Each branch sets the
        // badge visibility, so a recycled row cannot keep a previous coupon's badge.
        if (item.getState() == 0) {
            //未使用
            helper.addOnClickListener(R.id.btn_use);
            ImageView ivType = helper.getView(R.id.iv_coupon_type);
            if (item.getType() == 1) {
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.icon_new_date);
            } else if (item.getType() == 2) {
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.icon_near_date);
            } else {
                ivType.setVisibility(View.GONE);
            }
        }
    }

}
