/*
 * Shows each driving record as one line of HTML-styled text: the time in orange, then four spaces,
 * then the content.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.DrivingInfoBean;

import java.util.List;

public class DrivingInfoAdapter extends BaseQuickAdapter<DrivingInfoBean, BaseViewHolder> {

    public DrivingInfoAdapter(int layoutResId, List<DrivingInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrivingInfoBean item) {
        if (item != null){
            // The font tag's #FF6933 colours only the time. Null items leave the row untouched.
            helper.setText(R.id.tv_content, Html.fromHtml("<font color = '#FF6933'>" + item.getTime() + "</font>    " + item.getContent()));
        }
    }
}
