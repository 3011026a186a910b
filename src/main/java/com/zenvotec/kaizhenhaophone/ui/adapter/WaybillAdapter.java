/*
 * Binds waybill rows in a RecyclerView. It chooses one of three layouts from each bean's item type
 * and fills the shared fields with labelled text. Extra views and tap targets depend on the bean's
 * state value: 1 toggles the image and new-waybill icons, 2 toggles the timeout icon, and 3 only
 * adds a sign-info tap. All taps reach the adapter's item-child click listener.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.WaybillBean;

import java.util.List;

public class WaybillAdapter extends BaseMultiItemQuickAdapter<WaybillBean, BaseViewHolder> {
    public WaybillAdapter(List<WaybillBean> data) {
        super(data);

        addItemType(1, R.layout.item_waybill_state_1);
        addItemType(2, R.layout.item_waybill_state_2);
        addItemType(3, R.layout.item_waybill_state_3);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaybillBean item) {

        // These fields are set for all three layouts, so each layout must contain these view ids.
        helper.setText(R.id.tv_waybill_num, "运单号：" + item.getWaybillNo())
                .setText(R.id.tv_start_address, item.getStarAddress())
                .setText(R.id.tv_end_address, item.getEndAddress())
                .setText(R.id.tv_cargo_name, "货物:" + item.getGoodsName())
                .setText(R.id.tv_cargo_weight, "货重：" + item.getGoodsWeight() + "吨")
                .setText(R.id.tv_signer, "签收人：" + item.getSigner())
                .setText(R.id.tv_phone, "手机号：" + item.getSignPhone())
                .setText(R.id.tv_freight, "应收运费:￥" + item.getFreightAmount());

        if (!TextUtils.isEmpty(item.getEndTime())) {
            // Needs at least 16 characters. A "yyyy-MM-dd HH:mm:ss" value shows as "MM-dd HH:mm",
            // and anything shorter throws. When the time is null or empty, this view is cleared.
            helper.setText(R.id.tv_end_time, "时效：" + item.getEndTime().substring(5, 16));
        } else {
            helper.setText(R.id.tv_end_time, "");
        }

        // Phone and map taps are registered for every state.
        helper.addOnClickListener(R.id.iv_call_phone, R.id.iv_map);

        if (item.getState() == 1) {//已接收
            // The image icon appears only when an image path is present.
            if (TextUtils.isEmpty(item.getImgPath())) {
                helper.setGone(R.id.iv_images, false);
            } else {
                helper.setGone(R.id.iv_images, true);
            }

            if (item.getIsNew() == 1) {//新运单
                helper.setGone(R.id.iv_new, true);
            } else {
                helper.setGone(R.id.iv_new, false);
            }

            helper.addOnClickListener(R.id.iv_images, R.id.tv_start);
        } else if (item.getState() == 2) {//进行中
            // The timeout icon shows only when isTimeout is exactly 1.
            if (item.getIsTimeout() == 1) {
                helper.setGone(R.id.iv_out_time, true);
            } else {
                helper.setGone(R.id.iv_out_time, false);
            }
            helper.addOnClickListener(R.id.tv_sign);
        } else if (item.getState() == 3) {//已完成

            // Finished waybills add only the sign-info tap and toggle no icons.
            helper.addOnClickListener(R.id.iv_sign_info);
        }
    }
}
