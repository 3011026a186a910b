/*
 * Binds the voice-message rows of a chat history list. Each UiMessage is drawn with a receive or
 * send layout picked by its item type. A row shows the sender's avatar and name from the member
 * map, a formatted server time, an unplayed dot, the playback animation and a bubble whose width
 * grows with clip length. A check mode set through setmIsShowCheck turns off bubble clicks and
 * lets each row toggle its UiMessage's check flag in place. setMap must be called before any row
 * binds, because convert reads the map directly and casts every message to SoundMessageContent.
 */
package com.zenvotec.kaizhenhaophone.chat.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.UIUtils;
import com.zenvotec.kaizhenhaophone.chat.bean.MemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ChatHistoryAdapter extends BaseMultiItemQuickAdapter<UiMessage, BaseViewHolder> {

    private Context mContext;

    /**
     * When true, rows show a checkbox and bubble clicks are turned off. convert reads it only
     * while binding, so rows already on screen keep their old state until the list is rebound.
     */
    private boolean mIsShowCheck;

    /**
     * Maps a sender id (message.sender) to member details. A sender absent from the map falls back
     * to the default avatar and, on received rows, a placeholder name.
     */
    private HashMap<String, MemberBean> mMap;

    public boolean ismIsShowCheck() {
        return mIsShowCheck;
    }

    public void setmIsShowCheck(boolean mIsShowCheck) {
        this.mIsShowCheck = mIsShowCheck;
    }

    public void setMap(HashMap<String, MemberBean> map) {
        mMap = map;
    }

    /**
     * Item type 0 uses the receive layout and 1 the send layout. The multi-item base adapter takes
     * the type from each UiMessage.
     */
    public ChatHistoryAdapter(Context context, List<UiMessage> data) {
        super(data);
        this.mContext = context;
        addItemType(0, R.layout.item_chat_history_receive);
        addItemType(1, R.layout.item_chat_history_send);
        mIsShowCheck = false;
    }

    @Override
    protected void convert(BaseViewHolder holder, final UiMessage item) {

        ImageView ivHead = holder.getView(R.id.iv_head);
        ImageView ivAudio = holder.getView(R.id.iv_audio);
        View playStatus = holder.getView(R.id.playStatus);
        TextView tvTime = holder.getView(R.id.tv_time);
        RelativeLayout rlContent = holder.getView(R.id.rl_content);
        final ImageView ivCheck = holder.getView(R.id.iv_check);
        final RelativeLayout rlytItem = holder.getView(R.id.rlyt_item);
        // Null when the sender is not in the map; both direction branches below handle that case.
        final MemberBean bean = mMap.get(item.message.sender);
        // serverTime goes through stampToDate, which reads it as epoch milliseconds.
        tvTime.setText(stampToDate(String.valueOf(item.message.serverTime)));

        if (item.message.direction == MessageDirection.Receive) {
            // A received message keeps the unplayed dot until its status becomes Played; sent rows
            // always hide it.
            if (item.message.status != MessageStatus.Played) {
                //显示小红点
                playStatus.setVisibility(View.VISIBLE);
            } else {
                playStatus.setVisibility(View.GONE);
            }
            if (null != bean) {
                if (bean != null) {
                    String headImg = bean.getImgUrl();
                    // The avatar URL is the stored server address followed by the member's image
                    // path. The empty-string calls let the loader fall back to its default image.
                    ImageLoader.LoadRoundImageWithDefault(mContext, AppSpUtil.getServerAddress() + headImg, ivHead, 5);
                } else {
                    ImageLoader.LoadRoundImageWithDefault(mContext, "", ivHead, 5);
                }
                holder.setText(R.id.tv_name, bean.getName());
            } else {
                ImageLoader.LoadRoundImageWithDefault(mContext, "", ivHead, 5);
                holder.setText(R.id.tv_name, "未知用户");
            }
        } else {
            playStatus.setVisibility(View.GONE);
            if (null != bean)
            {
                String headImg = bean.getImgUrl();
                ImageLoader.LoadRoundImageWithDefault(mContext, AppSpUtil.getServerAddress() + headImg, ivHead, 5);
            } else {
                ImageLoader.LoadRoundImageWithDefault(mContext, "", ivHead, 5);
            }
        }

        // 设置动画
        if (item.isPlaying) {
            // Relies on the background being the animation list set by the else branch on an
            // earlier bind. The isRunning check keeps a rebind from restarting an animation that
            // is already playing.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivAudio.getBackground();
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        } else {// 清除动画
            // Clearing first drops the previous drawable, so the fresh resource starts from its
            // first frame. The message direction picks the right- or left-facing animation.
            ivAudio.setBackground(null);
            if (item.message.direction == MessageDirection.Send) {
                ivAudio.setBackgroundResource(R.drawable.audio_animation_right_list);
            } else {
                ivAudio.setBackgroundResource(R.drawable.audio_animation_left_list);
            }
        }

        if (!mIsShowCheck) {
            holder.addOnClickListener(R.id.rl_content);
        }

        // Every row is assumed to hold a sound message; any other content type throws
        // ClassCastException here.
        SoundMessageContent audioMessageContent = (SoundMessageContent) item.message.content;
        int second = audioMessageContent.getDuration();
        // Integer arithmetic runs left to right: half the display width is divided by the maximum
        // record time before it is multiplied by the duration, so the per-second step is truncated
        // first.
        int width = UIUtils.getDisplayWidth() / 2 / Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND * second;
        ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
        // The computed value is also converted as dp and added to a 65 dp base, so a zero-length
        // clip still gets a 65 dp bubble.
        layoutParams.width = UIUtils.dip2Px(65) + UIUtils.dip2Px(width);
        rlContent.setLayoutParams(layoutParams);

        if (!mIsShowCheck) {
            holder.addOnClickListener(R.id.rl_content);
            holder.addOnLongClickListener(R.id.rl_content);
        } else {
            // Row views are recycled, so listeners added outside check mode on an earlier bind
            // must be removed here.
            rlContent.setOnClickListener(null);
            rlContent.setOnLongClickListener(null);
            rlContent.setClickable(false);
            rlContent.setLongClickable(false);
        }

        // Layouts without iv_check skip selection handling entirely.
        if (ivCheck != null) {
            if (mIsShowCheck) {
                ivCheck.setVisibility(View.VISIBLE);
            } else {
                ivCheck.setVisibility(View.GONE);
            }
            if (item.isCheck()) {
                ivCheck.setImageResource(R.mipmap.icon_chat_box_pressed);
            } else {
                ivCheck.setImageResource(R.mipmap.icon_chat_box_normal);
            }

            // Attached again on every bind, so it always refers to the row's current item. It
            // checks mIsShowCheck at click time and does nothing outside check mode; inside it, it
            // flips both the icon and the item's check flag.
            rlytItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mIsShowCheck) {
                        return;
                    }
                    if (item.isCheck()) {
                        ivCheck.setImageResource(R.mipmap.icon_chat_box_normal);
                        item.setCheck(false);
                    } else {
                        ivCheck.setImageResource(R.mipmap.icon_chat_box_pressed);
                        item.setCheck(true);
                    }
                }
            });


        }

    }

    /**
     * 时间戳 转 时间
     *
     * @param timestampString 时间戳
     * @return
     */
    private static String stampToDate(String timestampString) {
        // A new formatter is made per call, so none is shared between threads. It uses the
        // device's default time zone; for example, 0 becomes 1970-01-01 08:00:00 in a UTC+8 zone.
        String formats = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(formats, Locale.CHINA);
        Long timestamp = Long.parseLong(timestampString);
        String date = sdf.format(new Date(timestamp));
        return date;
    }

}
