/*
 * Binds the rows of a company group list. Each row shows the name with member count over capacity,
 * a combined avatar grid and the notice. It also shows a join button whose label and colour follow
 * the group's state, an activity tag and a recommendation badge. Only a group the user can still
 * join registers tv_add as a child-click target, so the adapter's click listener gets button taps
 * only in that state. setGroupHead builds avatar URLs, pads them with a default image toward nine,
 * and hands them to CombineBitmap to draw into the head view.
 */
package com.zenvotec.kaizhenhaophone.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.bean.CompanyGroupBean;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业群组列表
 */
public class CompanyGroupAdapter extends BaseQuickAdapter<CompanyGroupBean, BaseViewHolder> {

    /**
     * Used for colour resources and as the CombineBitmap context.
     */
    private Context mContext;

    /**
     * @param layoutResId The layout resource id of each item.
     * @param data        数据集合
     */
    public CompanyGroupAdapter(Context context, int layoutResId, List data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyGroupBean item) {

        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvNotice = helper.getView(R.id.tv_notice);
        TextView tvAdd = helper.getView(R.id.tv_add);
        TextView tvActive = helper.getView(R.id.tv_active);
        TextView tvRecommend = helper.getView(R.id.tv_recommend);

        // A null group name leaves only the counts, e.g. "(5/200)".
        if (item.getGroupName() != null) {
            tvName.setText(item.getGroupName() + "(" + item.getCount() + "/" + item.getMaxCount() + ")");
        } else {
            tvName.setText("(" + item.getCount() + "/" + item.getMaxCount() + ")");
        }

        setGroupHead(item, ivHead);

        tvNotice.setText(item.getNotice() == null ? "" : item.getNotice());


        // Reset on every bind because rows are recycled; only the join branch below registers the
        // button again.
        tvAdd.setClickable(false);
        // Join state 1 comes before the full check, so a joined group shows the joined label even
        // when count equals capacity.
        if (item.getJoinState() == 1) {
            tvAdd.setText("已加");
            tvAdd.setTextColor(mContext.getResources().getColor(R.color.white));
            Drawable bg = new DrawableCreator.Builder()
                    .setSolidColor(mContext.getResources().getColor(R.color.text_color_4))
                    .setCornersRadius(CommonUtil.dip2px(5))
                    .setStrokeColor(mContext.getResources().getColor(R.color.text_color_4))
                    .setStrokeWidth(CommonUtil.dip2px(1))
                    .build();
            tvAdd.setBackground(bg);
        } else {
            // Only an exact match of count and capacity counts as full. Any other count, including
            // one above capacity, shows the join button.
            if (item.getCount() == item.getMaxCount()) {
                tvAdd.setText("已满");
                tvAdd.setTextColor(mContext.getResources().getColor(R.color.white));
                Drawable bg = new DrawableCreator.Builder()
                        .setSolidColor(mContext.getResources().getColor(R.color.red))
                        .setCornersRadius(CommonUtil.dip2px(5))
                        .setStrokeColor(mContext.getResources().getColor(R.color.red))
                        .setStrokeWidth(CommonUtil.dip2px(1))
                        .build();
                tvAdd.setBackground(bg);
            } else {
                tvAdd.setText("加入");
                tvAdd.setTextColor(mContext.getResources().getColor(R.color.white));
                Drawable bg = new DrawableCreator.Builder()
                        .setSolidColor(mContext.getResources().getColor(R.color.color_primary_1))
                        .setCornersRadius(CommonUtil.dip2px(5))
                        .setStrokeColor(mContext.getResources().getColor(R.color.color_primary_1))
                        .setStrokeWidth(CommonUtil.dip2px(1))
                        .build();
                tvAdd.setBackground(bg);

                helper.addOnClickListener(R.id.tv_add);
            }

        }


        // Only active values 1 to 3 set the tag. Any other value clears the text and background.
        if (item.getActive() == 1) {
            //非常活跃（红色）
            tvActive.setText("非常活跃");
            Drawable bg = new DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#de3757"))
                    .setCornersRadius(CommonUtil.dip2px(13))
                    .build();
            tvActive.setBackground(bg);
        } else if (item.getActive() == 2) {
            Drawable bg = new DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#EC808D"))
                    .setCornersRadius(CommonUtil.dip2px(13))
                    .build();

            tvActive.setText("活跃");
            tvActive.setBackground(bg);

        } else if (item.getActive() == 3) {
            tvActive.setText("潜水");
            Drawable bg = new DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#9e9e9e"))
                    .setCornersRadius(CommonUtil.dip2px(13))
                    .build();
            tvActive.setBackground(bg);
        } else {
            tvActive.setText("");
            tvActive.setBackground(null);
        }

        // Recommend value 1 shows the badge; any other value hides it, which also resets a
        // recycled row.
        if (item.getRecommend() == 1) {
            tvRecommend.setVisibility(View.VISIBLE);
            tvRecommend.setText("推荐");
        } else {
            tvRecommend.setVisibility(View.GONE);
        }
    }

    private void setGroupHead(CompanyGroupBean item, ImageView iv_head) {

        // Head paths are prefixed with the stored server address; a null list counts as zero
        // heads.
        List<String> headIcoLlist = item.getHeadIcoLlist();
        int grouplmageCount = item.getCount();
        int userHeadNum = headIcoLlist != null ? headIcoLlist.size() : 0;
        List<String> urlHeadLlist = new ArrayList<>();
        if (null != headIcoLlist) {
            for (int i = 0; i < userHeadNum; i++) {
                urlHeadLlist.add(AppSpUtil.getServerAddress() + headIcoLlist.get(i));
            }
        }

        int sudNum = 0;
        // Padding under nine members fills up to the member count, or up to nine when more heads
        // than members arrived; at nine or more members it fills up to nine. Examples: 5 members
        // and 3 heads pad 2, giving 5 images; 5 members and 7 heads pad 2, giving 9; 12 members
        // and 4 heads pad 5, giving 9. With more than nine heads the count is negative, the loop
        // adds nothing and every head is kept.
        if (grouplmageCount < 9) {
            //当群成员总数 小于9时
            if (grouplmageCount >= userHeadNum) {
                sudNum = grouplmageCount - userHeadNum;
            } else {
                sudNum = 9 - userHeadNum;
            }
        } else {
            sudNum = 9 - userHeadNum;
        }
        //用默认头像填充九宫格中的空位
        for (int j = 0; j < sudNum; j++) {
            urlHeadLlist.add(AppSpUtil.getServerAddress() + "/statics/image/mob_head.png");
        }
        String[] url = urlHeadLlist.toArray(new String[urlHeadLlist.size()]);


        // Draws the URLs as one combined image laid out by WechatLayoutManager, at size 70 with
        // gap 1 in the library's units, and sets it on the head view.
        CombineBitmap.init(mContext)
                .setLayoutManager(new WechatLayoutManager())//设置LayoutManager
                .setSize(70)//大小
                .setGap(1)//每张图片之间间隔
                .setUrls(url)
                .setImageView(iv_head)
                .build();
    }


}
