/*
 * Binds exchange-ranking entries to list rows through BaseQuickAdapter, whose convert callback
 * runs once for each row as it is bound. Each row gets four things: a trailing icon that is hidden
 * only on the last row, a medal for ranks 1 to 3, a circular avatar, and a status label with a
 * progress bar. The label and bar compare the entry's coin count with its own exchange value.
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

public class CarbonCoinRankAdapter extends BaseQuickAdapter<CarbonCoinActivityInfoBean.ExchangeRank, BaseViewHolder> {

    /**
     * Kept only so ImageLoader has a Context when it loads each avatar.
     */
    private Context mContext;

    public CarbonCoinRankAdapter(Context context, int layoutResId, List<CarbonCoinActivityInfoBean.ExchangeRank> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarbonCoinActivityInfoBean.ExchangeRank item) {
        // Compares against the last index of the data, so with 5 entries only position 4 loses the
        // icon. The else branch is needed because holders are reused, and a row that once sat last
        // would otherwise keep the icon hidden.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setGone(R.id.iv_right_icon, true);
        } else {
            helper.setGone(R.id.iv_right_icon, false);
        }

        // Rank 2 becomes index 1 and shows rank2. Ranks 0, 4 or higher, and negative ranks fall to
        // the else branch, which makes the medal invisible but keeps its space in the layout.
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
        // A non-empty exchange time marks the entry as already exchanged and fills the bar,
        // whatever the coin count.
        if (CommonUtil.isNullString(item.getExchangeTime()).length() > 0) {
            helper.setText(R.id.tv_content, "已兑换");
            mNumberProgressBar.setProgress(100);
        } else {
            // For example, 30 coins toward a value of 80 shows 50 still missing.
            if (item.getCarbonCoinNum() >= item.getExchangeValue()) {
                helper.setText(R.id.tv_content, "待兑换");
                mNumberProgressBar.setProgress(100);
            } else if (item.getCarbonCoinNum() < item.getExchangeValue()) {
                helper.setText(R.id.tv_content, "还差" + (item.getExchangeValue() - item.getCarbonCoinNum()) + "个");
                // percentage of collected coins towards the exchange value
                int progress = item.getExchangeValue() > 0 ? item.getCarbonCoinNum() * 100 / item.getExchangeValue() : 0;
                // The division truncates, so 30 toward 80 gives 3000 / 80 = 37. A value of 0 or
                // less takes the guard and gives 0, so it never divides by zero.
                mNumberProgressBar.setProgress(progress);
            }
        }
    }
}
