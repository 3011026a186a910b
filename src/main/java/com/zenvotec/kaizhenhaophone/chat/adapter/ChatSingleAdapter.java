/*
 * Binds the rows of a one-to-one chat, which can hold voice, text, carbon-coin or call messages,
 * each in a receive or send layout picked from eight item types. Every row gets a time, a sender
 * avatar and an unread dot. convert then branches on the content class to size the bubble or fill
 * in its text. Sender details come from the member map given to setMap, which must be set before
 * binding. A check mode set through setmIsShowCheck turns off bubble clicks and makes a row tap
 * toggle the message's check flag. The list must be rebound before a mode change shows.
 */
package com.zenvotec.kaizhenhaophone.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.wildfirechat.message.CallStartMessageContent;
import cn.wildfirechat.message.CarbonCoinContent;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.UIUtils;
import com.zenvotec.kaizhenhaophone.chat.bean.MemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.chat.friend.ChatPersonInfoActivity;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.WxDateUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 聊天控件（单聊天）
 */
public class ChatSingleAdapter extends BaseMultiItemQuickAdapter<UiMessage, BaseViewHolder> {

    private Context mContext;
    /**
     * Sender id to member details. A missing sender leaves bean null, which the avatar and
     * avatar-click code both handle.
     */
    private HashMap<String, MemberBean> mMap;
    private boolean mIsShowCheck;

    public void setMap(HashMap<String, MemberBean> mMaps) {
        mMap = mMaps;
    }
    /**
     * @param context
     * @param data    数据集合
     */
    public ChatSingleAdapter(Context context, List<UiMessage> data) {
        super(data);
        this.mContext = context;

        // Types come in receive/send pairs for voice, text, carbon coin and call; the type is
        // taken from each UiMessage.
        addItemType(0, R.layout.item_chat_history_receive);
        addItemType(1, R.layout.item_chat_history_send);
        addItemType(2, R.layout.item_chat_history_word_receive);
        addItemType(3, R.layout.item_chat_history_word_send);
        addItemType(4, R.layout.item_chat_history_carboncoin_receive);
        addItemType(5, R.layout.item_chat_history_carboncoin_send);
        addItemType(6, R.layout.item_chat_history_call_receive);
        addItemType(7, R.layout.item_chat_history_call_send);

    }

    public boolean ismIsShowCheck() {
        return mIsShowCheck;
    }

    public void setmIsShowCheck(boolean mIsShowCheck) {
        this.mIsShowCheck = mIsShowCheck;
    }

    @Override
    protected void convert(BaseViewHolder holder, final UiMessage item) {
        ImageView ivHead = holder.getView(R.id.iv_head);
        TextView tvTime = holder.getView(R.id.tv_time);
        View playStatus = holder.getView(R.id.playStatus);
        final MemberBean bean = mMap.get(item.message.sender);
        tvTime.setText(WxDateUtil.getTimeString(item.message.serverTime));

        ImageView ivAudio = holder.getView(R.id.iv_audio);
        final ImageView ivCheck = holder.getView(R.id.iv_check);
        View rlContent =  holder.getView(R.id.rl_content);
        final RelativeLayout rlytItem = holder.getView(R.id.rlyt_item);
        // Only received voice and call messages can show the dot: voice until its status is
        // Played, calls until Readed. Other received content and all sent rows hide it.
        if (item.message.direction == MessageDirection.Receive) {
            if (item.message.content instanceof SoundMessageContent){
                if (item.message.status != MessageStatus.Played) {
                    //显示小红点
                    playStatus.setVisibility(View.VISIBLE);
                }
                else {
                    playStatus.setVisibility(View.GONE);
                }
            }
            else if (item.message.content instanceof CallStartMessageContent){
                //未读通话显示小红点
                if (item.message.status != MessageStatus.Readed) {
                    playStatus.setVisibility(View.VISIBLE);
                }
                else {
                    playStatus.setVisibility(View.GONE);
                }
            }
            else {
                playStatus.setVisibility(View.GONE);
            }

        } else {
            playStatus.setVisibility(View.GONE);
        }



        // Unlike the history list, the stored image URL is used without the server address in
        // front. A null bean or empty URL falls back to chat_default_icon.
        if (null != bean && !TextUtils.isEmpty(bean.getImgUrl())) {
            ImageLoader.LoadCircleImageWithDefaultImg(mContext, bean.getImgUrl(), ivHead, R.mipmap.chat_default_icon);
        }
        else {
            ImageLoader.LoadCircleImageWithDefaultImg(mContext, "", ivHead, R.mipmap.chat_default_icon);
        }

        // Opens ChatPersonInfoActivity with the sender's uId as the BUNDLE_ID extra, or shows a
        // toast when the sender is not in the map.
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean == null) {
                    ToastUtil.showToast("用户信息为空");
                } else {
                    Intent intent = new Intent(mContext, ChatPersonInfoActivity.class);
                    intent.putExtra("BUNDLE_ID", bean.getuId());
                    mContext.startActivity(intent);
                }
            }
        });

        // Outside check mode, bubble clicks and long presses go to the adapter's child listeners.
        // In check mode, the recycled view's listeners and clickability are cleared.
        if (!mIsShowCheck) {
            holder.addOnClickListener(R.id.rl_content);
            //长按事件
            holder.addOnLongClickListener(R.id.rl_content);
        } else {
            rlContent.setOnClickListener(null);
            rlContent.setOnLongClickListener(null);
            rlContent.setClickable(false);
            rlContent.setLongClickable(false);
        }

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

            // Attached again on every bind, so it refers to the row's current item. A click does
            // nothing unless check mode is on at that moment.
            rlytItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mIsShowCheck) {
                        return;
                    }
                    if(item.isCheck()){
                        ivCheck.setImageResource(R.mipmap.icon_chat_box_normal);
                        item.setCheck(false);
                    }else{
                        ivCheck.setImageResource(R.mipmap.icon_chat_box_pressed);
                        item.setCheck(true);
                    }
                }
            });


        }

        if (item.message.content instanceof SoundMessageContent) {
            // 设置动画
            if (item.isPlaying) {
                // Works only if the background is the animation list that the else branch set on
                // an earlier bind.
                AnimationDrawable animationDrawable = (AnimationDrawable) ivAudio.getBackground();
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            } else {// 清除动画
                ivAudio.setBackground(null);
                if (item.message.direction == MessageDirection.Send) {
                    ivAudio.setBackgroundResource(R.drawable.audio_animation_right_list);
                } else {
                    ivAudio.setBackgroundResource(R.drawable.audio_animation_left_list);
                }
            }

            //设置语音时长 和 布局宽度
            SoundMessageContent audioMessageContent = (SoundMessageContent) item.message.content;
            int second = audioMessageContent.getDuration();
            // The label shows the full duration followed by a double-quote mark, e.g. 45"; the
            // width below uses the value capped at 30.
            holder.setText(R.id.tv_voice_time, second + "\"");
            if (second > 30) {
                second = 30;
            }
            // Integer arithmetic, left to right: half the display width is divided by the maximum
            // record time before it is multiplied by the capped seconds.
            int width = UIUtils.getDisplayWidth() / 2 / Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND * second;
            ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
            layoutParams.width = UIUtils.dip2Px(65) + UIUtils.dip2Px(width);
            rlContent.setLayoutParams(layoutParams);
        } else if (item.message.content instanceof TextMessageContent) {
            //普通文本
            String str = ((TextMessageContent) item.message.content).getContent();
            // Width follows the character count: 1 for empty text, at most 15.
            int second = 1;
            holder.setText(R.id.tv_word, TextUtils.isEmpty(str) ? "" : str);
            if (!TextUtils.isEmpty(str)) {
                second = str.length();
            }
            if (second > 15) {
                second = 15;
            }
            int width;
            // Screens at least 1080 px wide use 42 steps per half width, narrower ones 28.
            // Example: at 1080 px a 10-character string gives 1080/2.0/42.0*10 = 128.57, truncated
            // to 128. A 20-character string is capped to 15 and gives 192; at 720 px, 15
            // characters give 720/2.0/28.0*15, also 192.
            if (UIUtils.getDisplayWidth() >= 1080) {
                width = (int) (UIUtils.getDisplayWidth() / 2.0 / 42.0 * second);
            } else {
                width = (int) (UIUtils.getDisplayWidth() / 2.0 / 28.0 * second);
            }

            ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
            // The computed value is converted as dp and added to a 40 dp base.
            layoutParams.width = UIUtils.dip2Px(40) + UIUtils.dip2Px(width);
            rlContent.setLayoutParams(layoutParams);

        } else if (item.message.content instanceof CarbonCoinContent) {
            //碳币消息
            CarbonCoinContent carbonCoinContent = (CarbonCoinContent) item.message.content;
            // Carbon-coin rows fill in only the title and content; their bubble width comes from
            // the layout.
            holder.setText(R.id.tv_carboncion_title, CommonUtil.isNullString(carbonCoinContent.getTitle()));
            holder.setText(R.id.tv_carboncion_content, CommonUtil.isNullString(carbonCoinContent.getContent()));
        } else if (item.message.content instanceof CallStartMessageContent) {
            //语音/视频通话
            CallStartMessageContent callStartMessageContent = (CallStartMessageContent) item.message.content;
            CallStartMessageContent content = (CallStartMessageContent) item.message.content;
            String str;
            // Both timestamps must be positive. Their difference is in milliseconds and is shown
            // in whole seconds. Example: connect 1000 and end 3725000 give 3724 s, which is over
            // 3600, so the label reads 1:02:04. Exactly 3600 s takes the other branch and shows
            // 60:00.
            if (content.getConnectTime() > 0 && content.getEndTime() > 0) {
                long duration = (content.getEndTime() - content.getConnectTime()) / 1000;
                if (duration > 3600) {
                    str = String.format("通话时长 %d:%02d:%02d", duration / 3600, (duration % 3600) / 60, duration % 60);
                } else {
                    str = String.format("通话时长 %02d:%02d", duration / 60, duration % 60);
                }
                holder.setText(R.id.tv_status, str);
            } else {
                if (item.message.content instanceof CallStartMessageContent) {
                    CallStartMessageContent content1 =  ((CallStartMessageContent) item.message.content);
                }
                // A call missing either its connect or end time is labelled as not connected.
                holder.setText(R.id.tv_status, "未接通");
            }
        }

    }

}
