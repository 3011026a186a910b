/*
 * Binds each home function tile with its title, an icon taken from a drawable resource id, and a
 * count badge.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.HomeFunctionBean;

import java.util.List;

public class HomeFunctionAdapter extends BaseQuickAdapter<HomeFunctionBean, BaseViewHolder> {
    private Context mContext;

    public HomeFunctionAdapter(Context context, int layoutResId, List<HomeFunctionBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFunctionBean item) {
        helper.setText(R.id.tv_home_function_title, item.getName());
        ImageView iv = helper.getView(R.id.iv_home_function_icon);
        // getImageUrl holds a drawable resource id here, not an address, because it feeds
        // setImageResource.
        iv.setImageResource(item.getImageUrl());

        //根据标记是否显示
        helper.setGone(R.id.tv_badge, item.getBadgeNum() > 0);
        helper.setText(R.id.tv_badge, "" + item.getBadgeNum());
    }

}
