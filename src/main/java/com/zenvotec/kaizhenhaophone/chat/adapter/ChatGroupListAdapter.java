/*
 * Binds one group row: group name, passphrase line (hidden for group type 1), member count, time,
 * unread dot, a distinct icon for group type 3, and a switch image chosen by oilChatGroup. The
 * user's role is parsed once from stored user info in the constructor. Only role 1 shows the
 * switch layout, which is registered for child clicks. setGroupHead turns the head list into full
 * URLs, pads it with a default head image and passes the array to build, which draws a combined
 * grid avatar into the row's icon.
 */
package com.zenvotec.kaizhenhaophone.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupListAdapter  extends BaseQuickAdapter<ChatGroupListBean, BaseViewHolder> {

    /**
     * Set only at construction; it stays 0 when the stored user info does not parse, which hides
     * the switch layout.
     */
    private int mRole;

    public ChatGroupListAdapter(int layoutResId, List<ChatGroupListBean> data) {
        super(layoutResId,data);
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if(null != userInfo) {
            mRole = userInfo.getRole();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupListBean bean) {
        TextView groupnameTv = helper.getView(R.id.groupname_tv);
        TextView keyTv = helper.getView(R.id.key_tv);
        TextView memberTv = helper.getView(R.id.member_tv);
        ImageView zyIconIv = helper.getView(R.id.zy_icon_iv);
        ImageView cjIv = helper.getView(R.id.cj_iv);

        ImageView groupIconIv = helper.getView(R.id.group_icon_iv);
        TextView tvTime = helper.getView(R.id.tv_time);
        View readSatus = helper.getView(R.id.readStatus);
        RelativeLayout chejiLayout = helper.getView(R.id.cheji_layout);

        groupnameTv.setText(bean.getGroupName());
        if (bean.getGroupType() == 1) {
            keyTv.setVisibility(View.GONE);
        } else {
            keyTv.setVisibility(View.VISIBLE);
        }
        // The text is set even when hidden, so it is current if this view is later bound to
        // another group; a null word is concatenated as the text null.
        keyTv.setText("口令: " + bean.getWord());
        // Reads car total over group total, e.g. 3 cars in a group of 10 shows 3/10.
        memberTv.setText("群成员: "+bean.getCarTotalNum()+"/"+bean.getGroupTotalNum());

        if(bean.getOilChatGroup() ==1){
            cjIv.setImageResource(R.mipmap.icon_switch_sel);
        } else {
            cjIv.setImageResource(R.mipmap.icon_switch_unsel);
        }

        if(mRole ==1) {
            chejiLayout.setVisibility(View.VISIBLE);
        }else{
            chejiLayout.setVisibility(View.INVISIBLE);
        }

        // INVISIBLE rather than GONE for the icon and unread dot keeps their space, so row layout
        // stays fixed.
        if(bean.getGroupType()==3){
            zyIconIv.setVisibility(View.VISIBLE);
        }else{
            zyIconIv.setVisibility(View.INVISIBLE);
        }

        if(bean.getUnReadCount() > 0){
            readSatus.setVisibility(View.VISIBLE);
        }else {
            readSatus.setVisibility(View.INVISIBLE);
        }
        tvTime.setText(bean.getShowRecordTime());

        helper.addOnClickListener(R.id.cheji_layout);
        setGroupHead(bean,groupIconIv);
    }

    /**
     * Same padding rule as the mixed list. A total of 6 with 2 heads adds 4 (6 tiles), and a total
     * of 4 with 6 heads adds 3 (9 tiles). A total of 20 with 5 heads adds 4 (9 tiles), and a
     * negative count adds nothing.
     */
    private void setGroupHead(ChatGroupListBean bean, ImageView icon) {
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
            arrayList.add(AppSpUtil.getServerAddress()+headpicUrls.get(i));
        }
        // pad the combined head with default avatars
        if (groudnum < 9) {
            if (groudnum >= head_num) {
                head_num = groudnum - head_num;
            } else {
                head_num = 9 - head_num;
            }
        } else {
            head_num = 9 - head_num;
        }
        for (int i = 0; i < head_num; i++) {
            arrayList.add(AppSpUtil.getServerAddress()+"/statics/image/mob_head.png");
        }
        String[] strs = arrayList.toArray(new String[arrayList.size()]);
        build(strs,icon);
    }

    /**
     * Same grid layout, size and gap as the mixed list, but no gap color is set here.
     */
    private void build(String[] strings, ImageView icon) {
        CombineBitmap.init(mContext)
                .setLayoutManager(new WechatLayoutManager())
                .setSize(70)
                .setGap(1)
                .setUrls(strings)
                .setImageView(icon)
                .build();
    }
}
