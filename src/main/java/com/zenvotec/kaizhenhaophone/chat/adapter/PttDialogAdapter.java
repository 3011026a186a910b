/*
 * Binds push-to-talk dialog rows with the speaker's name, a talk timer, a circular avatar and a
 * voice animation. The timer is worked out from the wall clock at bind time, so it changes only
 * when the row is bound again.
 */
package com.zenvotec.kaizhenhaophone.chat.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.PttInfoBean;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.TimeUtils;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.List;

public class PttDialogAdapter extends BaseQuickAdapter<PttInfoBean, BaseViewHolder> {

    public PttDialogAdapter(int layoutResId, List<PttInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PttInfoBean item) {
        // A null item leaves the recycled view showing whatever it held before.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_name, item.getName());

        long time = 0;
        if (item.isMine()) {
            // The user's own talk counts down from the limit, which is given in seconds. For
            // example, a limit of 60 started 15000 ms ago leaves 60000 - 15000 = 45000 ms. Anyone
            // else's talk counts up as the time elapsed since its start.
            time = item.getMaxTalkTime() * 1000 - (System.currentTimeMillis() - item.getStartTime());
        } else {
            time = System.currentTimeMillis() - item.getStartTime();
        }
        // Clamps an overrun countdown at zero, so the display never shows a negative time.
        if (time < 0) {
            time = 0;
        }
        helper.setText(R.id.rc_ptt_timer, TimeUtils.getFormatedMinSec(time));

        ImageView imgImage = helper.getView(R.id.head_load_iv);
        ImageView ivHead = helper.getView(R.id.iv_head);
        // An empty head URL goes to the loader as an empty string instead of being joined to the
        // server address.
        if (TextUtils.isEmpty(item.getHeadUrl())) {
            ImageLoader.LoadCircleImageForMine(mContext, "", ivHead);
        } else {
            ImageLoader.LoadCircleImageForMine(mContext, AppSpUtil.getServerAddress() + item.getHeadUrl(), ivHead);
        }
        //加载动画
        Animation mFocusAnim = AnimationUtils.loadAnimation(mContext, R.anim.head_load_anim);
        LinearInterpolator mLin = new LinearInterpolator();
        mFocusAnim.setInterpolator(mLin);

        ImageView ivAudio = helper.getView(R.id.iv_audio);
        // Each bind restarts the voice animation, and the view's background must be an
        // AnimationDrawable or the cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAudio.getBackground();
        animationDrawable.start();
    }
}
