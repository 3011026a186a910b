/*
 * Binds invitation rows: each invitee's name, car number and phone, plus a status icon, status
 * label and action button chosen by the item's status code. Null text fields show as empty
 * strings.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.InvitListBean;

public class InvitListAdapter extends BaseQuickAdapter<InvitListBean, BaseViewHolder> {
    public InvitListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitListBean item) {
        // The button text set in this chain is replaced a few lines down, so the button's final
        // text comes only from the status branches below.
        helper.setText(R.id.name, item.getName() == null ? "" : item.getName())
                .setText(R.id.carNum, item.getCarNum() == null ? "" : item.getCarNum())
                .setText(R.id.phoneNum, item.getPhoneNum() == null ? "" : item.getPhoneNum())
                .setText(R.id.btn, item.getStatus() == 1 ? "" : "待激活");
        TextView btn = helper.getView(R.id.btn);
        // Every row first gets the grey, empty-button look and the activated label, because
        // holders are recycled and would otherwise keep the green claim style of an earlier row.
        helper.setBackgroundRes(R.id.btn, R.drawable.shape_gray_corner_nostroke);
        helper.setTextColor(R.id.btn, mContext.getResources().getColor(R.color.md_blue_grey_700));
        btn.setText("");

        ImageView status = helper.getView(R.id.status);
        helper.setText(R.id.tv_status, "已激活");

        // Status 2 shows a green claim button worth +10 whose taps reach the host's item-child
        // click listener; status 1 is pending activation; status 3 is already claimed.
        if (item.getStatus() == 2) {//没领 的显示状态
            helper.setBackgroundRes(R.id.btn, R.drawable.shape_green_corner_nostroke);
            helper.setTextColor(R.id.btn, mContext.getResources().getColor(R.color.white));
            btn.setText("领取 +10");
            helper.addOnClickListener(R.id.btn);
            status.setImageResource(R.mipmap.icon_pay_success);
        } else if (item.getStatus() == 1) {
            status.setImageResource(R.mipmap.unknowncode2);
            btn.setText("待激活");
            helper.setText(R.id.tv_status, "待激活");
        }  else if (item.getStatus() == 3) {
            status.setImageResource(R.mipmap.icon_pay_success);
            btn.setText("已领取");
        }

    }
}
