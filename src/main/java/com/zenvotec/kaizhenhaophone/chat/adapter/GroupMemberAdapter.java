/*
 * Binds group member rows, showing each member's name and a rounded avatar loaded from the stored
 * server address with the member's image path appended.
 */
package com.zenvotec.kaizhenhaophone.chat.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<ChatGroupMemberBean, BaseViewHolder> {

    private Context mContext;

    public GroupMemberAdapter(Context context, int resId, List<ChatGroupMemberBean> list) {
        super(resId, list);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ChatGroupMemberBean item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView headView = helper.getView(R.id.iv_head);
        // The image path is joined directly to the server address with no separator check, so the
        // stored path must already fit that address.
        ImageLoader.LoadRoundImageWithDefault(mContext, AppSpUtil.getServerAddress() + item.getImgUrl(), headView, 5);
    }
}
