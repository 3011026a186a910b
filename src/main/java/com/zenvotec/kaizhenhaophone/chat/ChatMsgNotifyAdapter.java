/*
 * Fills each row of a chat notification list from a ChatFriendBean, showing the name, message
 * time, a capped unread count and a rounded avatar. The constructor reads the stored user info
 * once and keeps its role in mRole. The base adapter then calls convert for every visible row,
 * which sets text and picks between a remote image and a bundled default icon.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.widget.ImageView;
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

public class ChatMsgNotifyAdapter extends BaseQuickAdapter<ChatFriendBean , BaseViewHolder> {

    private int mRole;

    public ChatMsgNotifyAdapter(int layoutResId , List<ChatFriendBean> data) {
        super(layoutResId , data);
        // The role comes from the saved user info JSON; if parsing yields null, mRole keeps its
        // default of 0.
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo() , UserInfo.class);
        if(userInfo != null) {
            mRole = userInfo.getRole();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper , ChatFriendBean item) {
        TextView name_tv = helper.getView(R.id.name_tv);
        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView head_icon_iv = helper.getView(R.id.head_icon_iv);
        TextView un_readnumtv = helper.getView(R.id.un_readnumtv);
        name_tv.setText(item.getName());
        tv_time.setText(item.getMsgTime());
        int unreadCount = item.getUnReadCount();
        // The count is capped for display, so 150 unread shows "99", while 0 shows "0"; the
        // empty-string concatenation turns the int into text.
        un_readnumtv.setText(""+(unreadCount > 99 ? 99 : unreadCount));
        if (item.getImageUrl() != null) {
            // The item's image path is appended to the stored server address to form the full URL,
            // and it is drawn with a corner radius of 5.
            ImageLoader.LoadRoundImage(mContext, AppSpUtil.getServerAddress() + item.getImageUrl(), head_icon_iv, 5);
        } else {
            head_icon_iv.setImageResource(R.mipmap.chat_default_icon);
        }
    }
}
