/*
 * Binds refuel log entries: the date, the clock time, fuel and money, and the distance and fuel
 * used since the previous fill. Each row is then adjusted by three switches the host sets: edit
 * mode, the user's role and the user's phone. Edit, delete and image taps are reported through
 * item-child click listeners. Only setEditMode refreshes the list. Role and phone take effect on
 * the next bind, so set them before data is shown or refresh afterwards.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.AccountInfoBean.AccountInfo;

import java.util.List;

public class KeepAccountAdapter extends BaseQuickAdapter<AccountInfo, BaseViewHolder> {
    private boolean isEditMode = false;
    /**
     * Role 2 turns on the owner-or-me labelling in convert; any other value hides the label and
     * uses the grey ring and text colour.
     */
    private int role = 0;
    private String userPhone;
    private Context context;

    public KeepAccountAdapter(@LayoutRes int layoutResId, @Nullable List<AccountInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountInfo item) {
        String time = item.getTime();
        // Expects time to be at least 19 characters long, with the date in the first 10 and the
        // clock time at positions 11 to 19; a shorter or null value throws here.
        String date = time.substring(0, 10);
        helper.setText(R.id.tv_time, time.substring(11, 19))
                .setText(R.id.tv_date, date)
                .setText(R.id.tv_fuel_and_money, item.getFuel() + "L , " + item.getMoney() + "元")
                .setText(R.id.tv_mileage, "加油间隔行驶了" + item.getMileage() + "km")
                .setText(R.id.tv_oil, "加油间隔耗油" + item.getOil() + "L");
        // setGone(id, true) makes a view visible. In edit mode, only the row at layout position 0
        // shows the edit and delete icons, while all other rows, and every row outside edit mode,
        // hide them.
        if (isEditMode) {
            if (helper.getLayoutPosition() == 0) {
                helper.setGone(R.id.iv_delete, true);
                helper.setGone(R.id.iv_edit, true);
            } else {
                helper.setGone(R.id.iv_delete, false);
                helper.setGone(R.id.iv_edit, false);
            }
        } else {
            helper.setGone(R.id.iv_edit, false);
            helper.setGone(R.id.iv_delete, false);
        }
        ImageView iv_image = helper.getView(R.id.iv_image);
        // The image icon is shown only when the entry has a non-empty image URL; its tap is
        // reported like edit and delete.
        if (item.getImageUrl() == null || item.getImageUrl().length() == 0) {
            iv_image.setVisibility(View.GONE);
        } else {
            iv_image.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_image);
        TextView tv_who = helper.getView(R.id.tv_who);
        View round = helper.getView(R.id.round);
        TextView tv_fuel_and_money = helper.getView(R.id.tv_fuel_and_money);
        if (role == 2) {
            tv_who.setVisibility(View.VISIBLE);
            // A row counts as the user's own only when both phones are non-empty and equal; any
            // other case labels it as the owner's entry with a green ring and green amount text.
            if (TextUtils.isEmpty(userPhone) || TextUtils.isEmpty(item.getPhone()) || !userPhone.equals(item.getPhone())) {
                tv_who.setText("车主");
                round.setBackground(context.getDrawable(R.drawable.shape_account_ring_green));
                tv_fuel_and_money.setTextColor(context.getResources().getColor(R.color.md_green_400));
            } else {
                tv_who.setText("我");
                round.setBackground(context.getDrawable(R.drawable.shape_account_ring));
                tv_fuel_and_money.setTextColor(context.getResources().getColor(R.color.md_grey_600));
            }
        } else {
            tv_who.setVisibility(View.GONE);
            round.setBackground(context.getDrawable(R.drawable.shape_account_ring));
            tv_fuel_and_money.setTextColor(context.getResources().getColor(R.color.md_grey_600));
        }
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserRole(int role) {
        this.role = role;
    }

    /**
     * Rebinds every row so the edit and delete icons follow the new mode at once.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }
}
