/*
 * Lists muted group members, each with a round avatar, a name and a rough countdown until the mute
 * ends. Each row's set view is wired for child clicks.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.GroupMemberMuteBean;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.List;

public class GroupMemberMuteAdapter extends BaseQuickAdapter<GroupMemberMuteBean, BaseViewHolder> {

    public GroupMemberMuteAdapter(int layoutResId, List<GroupMemberMuteBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberMuteBean item) {
        if (item != null){
            ImageView ivHead = helper.getView(R.id.iv_head);
            // A non-null image path is prefixed with the stored server address. A null path passes
            // an empty string to the same loader.
            if (item.getImgUrl() != null){
                String imgUrl = item.getImgUrl();
                ImageLoader.LoadCircleImageForMine(mContext, AppSpUtil.getServerAddress() + imgUrl, ivHead);
            }else {
                ImageLoader.LoadCircleImageForMine(mContext, "", ivHead);
            }

            // Nonzero parts are appended largest first; for example, day 0, hour 2 and minute 5
            // gives '约2小时5分钟后解禁'. When all three are exactly 0 the text falls back to '约1分钟后解禁'.
            // Negative parts are skipped like zeros but do not trigger that fallback.
            StringBuffer buffer = new StringBuffer();
            buffer.append("约");
            if (item.getMuteDay() > 0){
                buffer.append(item.getMuteDay() + "天");
            }
            if (item.getMuteHour() > 0){
                buffer.append(item.getMuteHour() + "小时");
            }
            if (item.getMuteMinute() > 0){
                buffer.append(item.getMuteMinute() + "分钟");
            }
            if (item.getMuteDay() == 0 && item.getMuteHour() == 0 && item.getMuteMinute() == 0){
                buffer.append("1分钟");
            }
            buffer.append("后解禁");

            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_mute, buffer.toString());

            helper.addOnClickListener(R.id.tv_set);
        }
    }
}
