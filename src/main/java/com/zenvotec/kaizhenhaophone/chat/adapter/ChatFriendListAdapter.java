/*
 * Binds one friend row: name, time, unread dot, WeChat mark and avatar, plus two text fields
 * filled from the car number and getWfFriendId. The user's role is parsed once from stored user
 * info in the constructor. Role 1 reveals the switch icon and the layout around it; the icon
 * itself shows selected or unselected from isPrivate. The layout is registered for child clicks
 * and the row background for child long clicks, so the host reacts through the adapter's
 * listeners.
 */
package com.zenvotec.kaizhenhaophone.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendBean;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.List;

public class ChatFriendListAdapter extends BaseQuickAdapter<ChatFriendBean, BaseViewHolder> {

    /**
     * Read only at construction, so a role change after the adapter is built is not seen. It stays
     * 0 when the stored user info does not parse, which hides the role-1 controls.
     */
    private int mRole;

    public ChatFriendListAdapter(int layoutResId, List<ChatFriendBean> data) {
        super(layoutResId, data);
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if(null != userInfo) {
            mRole = userInfo.getRole();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatFriendBean bean) {
        TextView tvName = helper.getView(R.id.groupname_tv);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView groupIconIv = helper.getView(R.id.group_icon_iv);
        ImageView wxIconIv = helper.getView(R.id.wx_icon_iv);
        ImageView cjIv = helper.getView(R.id.cj_iv);
        View readStatus = helper.getView(R.id.readStatus);
        RelativeLayout chejiLayout = helper.getView(R.id.cheji_layout);
        TextView tv_carno = helper.getView(R.id.tv_carno);
        TextView tv_phoneno = helper.getView(R.id.tv_phoneno);
        tvName.setText(bean.getName());
        tvTime.setText(bean.getShowRecordTime());
        // The switch image is set whatever the role, so it is already correct whenever role 1
        // makes it visible.
        if (bean.getIsPrivate() == 1) {
            cjIv.setImageResource(R.mipmap.icon_switch_sel);
        } else {
            cjIv.setImageResource(R.mipmap.icon_switch_unsel);
        }

        if(mRole ==1) {
            cjIv.setVisibility(View.VISIBLE);
            chejiLayout.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the space, so rows keep the same shape for every
            // role.
            cjIv.setVisibility(View.INVISIBLE);
            chejiLayout.setVisibility(View.INVISIBLE);
        }

        if (bean.getIsWechat() == 1) {
            wxIconIv.setVisibility(View.VISIBLE);
        } else {
            wxIconIv.setVisibility(View.INVISIBLE);
        }
        if (bean.getUnReadCount() > 0) {
            readStatus.setVisibility(View.VISIBLE);
        } else {
            readStatus.setVisibility(View.INVISIBLE);
        }

        // A null path shows the local default icon with no network load; otherwise the server
        // address is prefixed and the image loads with the argument 8.
        if(bean.getImageUrl() != null) {
            ImageLoader.LoadRoundImage(mContext, AppSpUtil.getServerAddress() + bean.getImageUrl(), groupIconIv, 8);
        }else{
            groupIconIv.setImageResource(R.mipmap.chat_default_icon);
        }

        tv_carno.setText(bean.getCarNo());
        tv_phoneno.setText(bean.getWfFriendId());
        helper.addOnClickListener(R.id.cheji_layout);
        helper.addOnLongClickListener(R.id.rv_friend_bg);
    }
}
