/*
 * Lists speakers in a push-to-talk session, each with a name, a timer, an animated audio icon and
 * a circular avatar. For the user's own talk (isMine) the timer counts down the remaining allowed
 * time; for others it counts up the elapsed time. Both values are computed from
 * System.currentTimeMillis at bind time, so the shown timer only moves when the adapter rebinds
 * its rows.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.PttInfoBean;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.TimeUtils;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.List;

public class PttInfoAdapter extends BaseQuickAdapter<PttInfoBean, BaseViewHolder> {

    public PttInfoAdapter(int layoutId, List<PttInfoBean> result) {
        super(layoutId, result);
    }

    @Override
    protected void convert(BaseViewHolder holder, PttInfoBean item) {
        if (item != null) {
            holder.setText(R.id.tv_name, item.getName());

            long difTime;
            if (item.isMine()) {
                // maxTalkTime is scaled by 1000 to match millisecond clocks; with a limit of 60
                // and 15000 ms elapsed, 45000 ms remain. A negative result, from a late rebind or
                // a clock mismatch, is clamped to zero below.
                difTime = item.getMaxTalkTime() * 1000 - (System.currentTimeMillis() - item.getStartTime());
            } else {
                difTime = System.currentTimeMillis() - item.getStartTime();
            }
            if (difTime < 0) {
                difTime = 0;
            }
            holder.setText(R.id.tv_ptt_timer, TimeUtils.getFormatedMinSec(difTime));

            ImageView audioIV = holder.getView(R.id.iv_audio);
            // The icon's background must be an AnimationDrawable or the cast throws; start is
            // called on every bind.
            AnimationDrawable audioAnim = (AnimationDrawable) audioIV.getBackground();
            audioAnim.start();

            // 头像
            ImageView mIvHead = holder.getView(R.id.iv_head);
            if (TextUtils.isEmpty(item.getHeadUrl())) {
                ImageLoader.LoadCircleImageForMine(mContext, "", mIvHead);
            } else {
                ImageLoader.LoadCircleImageForMine(mContext, AppSpUtil.getServerAddress() + item.getHeadUrl(), mIvHead);
            }
        }
    }
}
