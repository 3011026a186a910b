/*
 * Shows home page pictures from a list of image address strings, setting each picture's height
 * from the screen width before loading the image into it.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.HardWare;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.List;

/**
 * 首页图片适配器
 */

class HomeImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    HomeImageAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        //动态设置图片高度
        ImageView ivPicture = helper.getView(R.id.iv_picture);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivPicture.getLayoutParams();
        // The height is half of the screen width after subtracting three 6-unit gaps and a 65-unit
        // margin, each run through CommonUtil.dip2px. For example, with a width of 1080 and dip2px
        // giving 18 and 195, (1080 - 54 - 195) / 2 gives 415. The cast requires the ImageView's
        // parent to be a LinearLayout.
        linearParams.height = (int) (((HardWare.getScreenWidth() - CommonUtil.dip2px(6) * 3 - CommonUtil.dip2px(65)) / 2) * 1.0f);
        ivPicture.setLayoutParams(linearParams);

        //设置图片
        ImageLoader.LoadImageWithDefalt(mContext, item, ivPicture);
    }
}
