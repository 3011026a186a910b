/*
 * Renders exchange-ranking entries as rows, with BaseQuickAdapter calling convert for each bound
 * row. Every row shows a right-hand arrow except the last, a medal image for ranks 1 to 3, a round
 * avatar, and a text-plus-progress status built from the entry's coin count, exchange value and
 * exchange time.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CarbonCoinActivityInfoBean;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.List;

public class HomeCarbonCoinRankAdapter extends BaseQuickAdapter<CarbonCoinActivityInfoBean.ExchangeRank, BaseViewHolder> {

    /**
     * Held for the avatar loader, which needs a Context.
     */
    private Context mContext;

    public HomeCarbonCoinRankAdapter(Context context, int layoutResId, List<CarbonCoinActivityInfoBean.ExchangeRank> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarbonCoinActivityInfoBean.ExchangeRank item) {
        // Only the final data index hides the icon, for example index 2 of 3 entries. Setting it
        // visible again for every other row undoes any hiding left on a recycled holder.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setGone(R.id.iv_right_icon, true);
        } else {
            helper.setGone(R.id.iv_right_icon, false);
        }

        // The rank is shifted to a zero-based index into the three medal drawables; rank 3 maps to
        // index 2. Any other rank makes the medal invisible while keeping its space.
        if (item.getRankIndex() >= 1 && item.getRankIndex() <= 3) {
            int index = item.getRankIndex() - 1;
            int[] drawIds = new int[]{R.mipmap.rank1, R.mipmap.rank2, R.mipmap.rank3};
            helper.setImageResource(R.id.iv_rank, drawIds[index]);
            helper.setVisible(R.id.iv_rank, true);

        } else {
            helper.setVisible(R.id.iv_rank, false);
        }

        ImageView imageView = helper.getView(R.id.iv_head);
        ImageLoader.LoadCircleImageForMine(mContext, item.getHeadUrl(), imageView);

        NumberProgressBar mNumberProgressBar = helper.getView(R.id.progress_horizontal);
        // An exchange time with any characters means exchanged: the label says so and the bar is
        // full.
        if (CommonUtil.isNullString(item.getExchangeTime()).length() > 0) {
            helper.setText(R.id.tv_content, "已兑换");
            mNumberProgressBar.setProgress(100);
        } else {
            // Reaching or passing the exchange value means the entry is waiting to exchange, with
            // a full bar. Falling short shows the gap, for example 80 minus 30 gives 50.
            if (item.getCarbonCoinNum() >= item.getExchangeValue()) {
                helper.setText(R.id.tv_content, "待兑换");
                mNumberProgressBar.setProgress(100);
            } else if (item.getCarbonCoinNum() < item.getExchangeValue()) {
                helper.setText(R.id.tv_content, "还差" + (item.getExchangeValue() - item.getCarbonCoinNum()) + "个");
                // percentage of collected coins towards the exchange value
                int progress = item.getExchangeValue() > 0 ? item.getCarbonCoinNum() * 100 / item.getExchangeValue() : 0;
                // The percentage is truncated, so 30 of 80 gives 37. An exchange value of 0 or
                // less yields 0 instead of a division.
                mNumberProgressBar.setProgress(progress);
            }
        }
    }
}
