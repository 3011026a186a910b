/*
 * Binds one row of a mixed list that holds both single chats and groups. A bean whose type is 1
 * gets a single round avatar, built from the server address plus its relative image path; any
 * other type gets a grid avatar stitched from member head images. convert sets the title, time,
 * unread dot, mute icon and follow badge on every call. It also registers the avatar for child
 * clicks and the row background for child long clicks. For group rows, setGroupHead turns the
 * bean's head list into full URLs, pads it with a default head image, and hands the array to
 * build, which draws the combined bitmap into the row's image view.
 */
package com.zenvotec.kaizhenhaophone.chat.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendAndGroupBean;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatFriendAndGroupListAdapter extends BaseQuickAdapter<ChatFriendAndGroupBean, BaseViewHolder> {

    public ChatFriendAndGroupListAdapter(int layoutResId, List<ChatFriendAndGroupBean> data) {
        super(layoutResId, data);

    }

    /**
     * Rows are recycled, so every view whose state depends on the bean is set in both branches of
     * each check; dropping an else branch would leave a badge, icon or text from a bean bound
     * earlier.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChatFriendAndGroupBean bean) {
        ImageView imageView = helper.getView(R.id.iv_group_icon);
        View readView = helper.getView(R.id.readStatus);
        TextView tvTitle = helper.getView(R.id.tv_chat_title);
        ImageView ivWx = helper.getView(R.id.iv_wx);
        TextView tvContent = helper.getView(R.id.tv_chat_content);
        TextView tvTime = helper.getView(R.id.tv_time);
        LinearLayout rvFriendBg = helper.getView(R.id.rv_friend_bg);
        ImageView ivMute = helper.getView(R.id.iv_mute);
        if(bean.getIsFollow() == 1){
            helper.getView(R.id.iv_follow).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.iv_follow).setVisibility(View.GONE);
        }
        // Type 1 rows show the WeChat mark only when isWechat is 1, and always get the dashed
        // placeholder passphrase, since no word is read for them.
        if (bean.getType() == 1) {
            if (bean.getIsWechat() ==1){
                ivWx.setVisibility(View.VISIBLE);
                ivWx.setImageResource(R.mipmap.icon_wechat);
            }else{
                ivWx.setVisibility(View.GONE);
            }
            // A null relative path is not prefixed with the server address; an empty URL is passed
            // instead, along with the default icon resource.
            if (bean.getImageUrl() != null) {
                ImageLoader.LoadCircleImageWithDefaultImg(mContext, AppSpUtil.getServerAddress() + bean.getImageUrl(), imageView, R.mipmap.chat_default_icon);
            } else {
                ImageLoader.LoadCircleImageWithDefaultImg(mContext, "", imageView, R.mipmap.chat_default_icon);
            }
            tvContent.setText("口令：--");
        } else {
            // Group type 3 shows its own logo and the dashed placeholder; other groups hide the
            // mark and show the word when it is non-empty.
            if (bean.getGroupType() == 3) {
                ivWx.setVisibility(View.VISIBLE);
                ivWx.setImageResource(R.mipmap.logo_zyxs);
                tvContent.setText("口令：--");
            } else {
                ivWx.setVisibility(View.GONE);
                if (TextUtils.isEmpty(bean.getWord())) {
                    tvContent.setText("口令：--");
                } else {
                    tvContent.setText("口令：" + bean.getWord());
                }
            }
            setGroupHead(bean,imageView);
        }
        tvTitle.setText(bean.getName());
        tvTime.setText(bean.getShowRecordTime());
        if(bean.getUnReadCount() > 0){
            readView.setVisibility(View.VISIBLE);
        }else{
            readView.setVisibility(View.GONE);
        }
        // The mute icon is hidden only when playVoice is exactly 1; any other value shows it.
        if (bean.getPlayVoice() == 1) {
            ivMute.setVisibility(View.GONE);
        }else {
            ivMute.setVisibility(View.VISIBLE);
        }
        // These ids go to the adapter's child click and long-click dispatch, so the host reacts to
        // avatar taps and row long presses through the adapter's child listeners.
        helper.addOnClickListener(R.id.iv_group_icon);
        helper.addOnLongClickListener(R.id.rv_friend_bg);
    }

    /**
     * Builds the URL list for the grid avatar, with real heads first and padding after, so the
     * tile order follows the bean's head list.
     */
    private void setGroupHead(ChatFriendAndGroupBean bean, ImageView icon) {
        List<String> headpicUrls = bean.getHeadIcoLlist();
        int groudnum = bean.getGroupTotalNum();
        int head_num = 0;
        int num = 0;
        if (headpicUrls != null) {
            num = headpicUrls.size();
            head_num = num;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            arrayList.add(AppSpUtil.getServerAddress() + headpicUrls.get(i));
        }
        // pad the combined head with default avatars
        if (groudnum < 9) {
            // Worked cases: a total of 5 with 3 heads adds 2 (5 tiles); a total of 5 with 7 heads
            // adds 2 (9 tiles); a total of 12 with 4 heads adds 5 (9 tiles); with 9 or more heads
            // and a total of at least 9 the count is zero or negative, and the loop below adds
            // nothing.
            if (groudnum >= head_num) {
                head_num = groudnum - head_num;
            } else {
                head_num = 9 - head_num;
            }
        } else {
            head_num = 9 - head_num;
        }
        for (int i = 0; i < head_num; i++) {
            arrayList.add(AppSpUtil.getServerAddress() + "/statics/image/mob_head.png");
        }
        String[] strs = arrayList.toArray(new String[arrayList.size()]);
        build(strs, icon);
    }

    /**
     * Configures CombineBitmap with the WeChat-style grid layout, size 70, a gap of 1 in a light
     * grey, and the given URLs, and targets the row's icon view.
     */
    private void build(String[] strings, ImageView icon) {
        CombineBitmap.init(mContext)
                .setLayoutManager(new WechatLayoutManager())
                .setSize(70)
                .setGap(1)
                .setGapColor(Color.parseColor("#E8E8E8"))
                .setUrls(strings)
                .setImageView(icon)
                .build();
    }
}
