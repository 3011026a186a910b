/*
 * Binds one-to-one chat history rows, choosing among eight layouts for received and sent voice,
 * text, carbon-coin and call messages. Each bind reads the sender's MemberBean from the map given
 * to setMap, so setMap must be called before any row is bound. The mIsShowCheck flag switches rows
 * between normal mode, where content taps and long presses go to the adapter's child listeners,
 * and selection mode, where tapping a row toggles its UiMessage check state. Voice and text
 * bubbles are sized from the display width, and call rows turn connect and end times, or an end
 * reason, into a status line.
 */
package com.zenvotec.kaizhenhaophone.chat.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.message.CallStartMessageContent;
import cn.wildfirechat.message.CarbonCoinContent;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.remote.ChatManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.UIUtils;
import com.zenvotec.kaizhenhaophone.chat.bean.MemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.WxDateUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 单聊 - 消息记录
 */
public class CustomerChatSingleAdapter extends BaseMultiItemQuickAdapter<UiMessage, BaseViewHolder> {

    /**
     * Used to load avatars.
     */
    private Context mContext;
    /**
     * Maps a sender id to the member shown in that row; convert looks up every row here, and a
     * missing sender falls back to the default avatar.
     */
    private HashMap<String, MemberBean> mMap;
    /**
     * Selection-mode flag, read only inside convert, so a change shows only on rows bound after
     * it.
     */
    private boolean mIsShowCheck;
    /**
     * Fixed at construction; when true, received rows show their online indicator.
     */
    private boolean mIsOnline;

    public void setMap(HashMap<String, MemberBean> map) {
        mMap = map;
    }

    /**
     * The view type each UiMessage reports picks one of these layouts, with even types for
     * received rows and odd types for sent rows.
     */
    public CustomerChatSingleAdapter(Context context, List<UiMessage> data, boolean isOnline) {
        super(data);
        mContext = context;
        mIsOnline = isOnline;
        addItemType(0, R.layout.item_cumst_chat_history_receive);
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

    /**
     * Rows already on screen keep their old mode until they are bound again.
     */
    public void setmIsShowCheck(boolean mIsShowCheck) {
        this.mIsShowCheck = mIsShowCheck;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UiMessage item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvTime = helper.getView(R.id.tv_time);
        View playStatus = helper.getView(R.id.playStatus);
        // May be null when the sender is not in the map; the avatar code below handles that case.
        MemberBean bean = mMap.get(item.message.sender);
        tvTime.setText(WxDateUtil.getTimeString(item.message.serverTime));
        //音频
        ImageView ivAudio = helper.getView(R.id.iv_audio);
        final ImageView ivCheck = helper.getView(R.id.iv_check);
        final View rlContent = helper.getView(R.id.rl_content);
        RelativeLayout rlytItem = helper.getView(R.id.rlyt_item);
        //未读、未接通显示红点
        if (item.message.direction == MessageDirection.Receive) {
            // A received voice message keeps its red dot until its status becomes Played.
            if (item.message.content instanceof SoundMessageContent) {
                if (item.message.status != MessageStatus.Played) {
                    playStatus.setVisibility(View.VISIBLE);
                } else {
                    playStatus.setVisibility(View.GONE);
                }
            } else if (item.message.content instanceof CallStartMessageContent) {
                CallStartMessageContent content = (CallStartMessageContent) item.message.content;
                // A received call shows the dot while unread; once read, a connectTime of 0 still
                // shows it once.
                if (item.message.status != MessageStatus.Readed) {
                    playStatus.setVisibility(View.VISIBLE);
                } else if (content.getConnectTime() == 0) {
                    // The connectTime is replaced with the marker 1000000 and saved, so a later
                    // bind of this read message finds it nonzero and hides the dot. The
                    // call-status check further down treats the marker as not connected.
                    playStatus.setVisibility(View.VISIBLE);
                    //如果时间为0：设置为没接通（取消电话），并更新
                    content.setConnectTime(1000000L);
                    item.message.content = content;
                    // Persists the changed content so the marker survives reloading the history.
                    ChatManager.Instance().updateMessage(item.message.messageId, content);
                } else {
                    playStatus.setVisibility(View.GONE);
                }
            } else {
                playStatus.setVisibility(View.GONE);
            }

            if (mIsOnline) {
                LinearLayout lyOnline = helper.getView(R.id.ly_online);
                // The view is null-checked because the layout bound for this row may not contain
                // it.
                if (lyOnline != null) {
                    lyOnline.setVisibility(View.VISIBLE);
                }
            }
        } else {
            playStatus.setVisibility(View.GONE);
        }


        //头像
        if (bean != null && !TextUtils.isEmpty(bean.getImgUrl())) {
            ImageLoader.LoadCircleImageWithDefaultImg(mContext, bean.getImgUrl(), ivHead,
                    R.mipmap.chat_default_icon);
        } else {
            // An empty URL is passed, so the loader is left with only the default icon.
            ImageLoader.LoadCircleImageWithDefaultImg(mContext, "", ivHead,
                    R.mipmap.chat_default_icon);
        }
        if (!mIsShowCheck) {
            // Child click and long-click events are wired only outside selection mode, so in
            // selection mode taps on the content reach the row handler instead.
            helper.addOnClickListener(R.id.rl_content);
            helper.addOnLongClickListener(R.id.rl_content);
        }
        //图标选择
        if (ivCheck != null) {
            // The box is always refreshed from item.isCheck(), because a recycled view may still
            // show the state of another message.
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
            // The toggle updates the UiMessage and the icon directly, without rebinding the row.
            rlytItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

        if (item.message.content instanceof SoundMessageContent) {
            // A playing row starts the animation already set as the view's background, which must
            // be an AnimationDrawable for the cast to work.
            if (item.isPlaying) {
                AnimationDrawable animationDrawable = (AnimationDrawable) ivAudio.getBackground();
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            } else {
                // Clearing and then setting the direction's animation list puts the icon back at
                // its first frame for rows that are not playing.
                ivAudio.setBackground(null);
                if (item.message.direction == MessageDirection.Send) {
                    ivAudio.setBackgroundResource(R.drawable.audio_animation_right_list);
                } else {
                    ivAudio.setBackgroundResource(R.drawable.audio_animation_left_list);
                }
            }
            int duration = ((SoundMessageContent) item.message.content).getDuration();
            // The label shows the real duration; only the width below uses the capped value.
            helper.setText(R.id.tv_voice_time, duration + "\"");
            if (duration > 30) {
                duration = 30;
            }
            // This is integer arithmetic, so each division drops its remainder before the multiply
            // by the capped duration.
            int arcLength = UIUtils.getDisplayWidth() / 2 / Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND * duration;
            ViewGroup.LayoutParams params = rlContent.getLayoutParams();
            params.width = UIUtils.dip2Px(65) + UIUtils.dip2Px(arcLength);
            rlContent.setLayoutParams(params);
        } else if (item.message.content instanceof TextMessageContent) {
            String word = ((TextMessageContent) item.message.content).getContent();
            // Starts at 1 so an empty or null text still gets the width of one character.
            int textLength = 1;
            if (!TextUtils.isEmpty(word)) {
                helper.setText(R.id.tv_word, word);
                textLength = word.length();
            }
            if (textLength > 15) {
                textLength = 15;
            }
            double textWidth;
            // For example, a width of 1080 and a five-character text give 1080 / 2.0 / 42 * 5 =
            // 64.28. At 720 wide, a 20-character text capped at 15 gives 720 / 2.0 / 28 * 15 =
            // 192.86. The value is cut to an int before dip2Px.
            if (UIUtils.getDisplayWidth() >= 1080) {
                textWidth = UIUtils.getDisplayWidth() / 2.0 / 42 * textLength;
            } else {
                textWidth = UIUtils.getDisplayWidth() / 2.0 / 28 * textLength;
            }
            ViewGroup.LayoutParams params = rlContent.getLayoutParams();
            // Adds the 40dp base to the text width, so a one-character bubble is still wider than
            // 40dp.
            params.width = UIUtils.dip2Px(40) + UIUtils.dip2Px((int) textWidth);
            rlContent.setLayoutParams(params);
        } else if (item.message.content instanceof CarbonCoinContent) {
            CarbonCoinContent info = (CarbonCoinContent) item.message.content;
            helper.setText(R.id.tv_carboncion_title, CommonUtil.isNullString(info.getTitle()));
            helper.setText(R.id.tv_carboncion_content, CommonUtil.isNullString(info.getContent()));
        } else if (item.message.content instanceof CallStartMessageContent) {
            CallStartMessageContent callStartContent = (CallStartMessageContent) item.message.content;
            CallStartMessageContent content = (CallStartMessageContent) item.message.content;

            //如果有connectTime，说明是接通状态
            if (content.getConnectTime() > 0 && content.getEndTime() > 0 && content.getConnectTime() != 1000000) {
                // Converts the millisecond gap between end and connect times to whole seconds.
                long duration = (content.getEndTime() - content.getConnectTime()) / 1000;
                String durationDesc;
                // A gap of 3725 seconds shows as 1:02:05, while 125 seconds shows as 02:05.
                // Exactly 3600 seconds takes the second branch and shows 60:00.
                if (duration > 3600) {
                    durationDesc = String.format("通话时长 %d:%02d:%02d", duration / 3600, ((duration % 3600) / 60), (duration % 60));
                } else {
                    durationDesc = String.format("通话时长 %02d:%02d", (duration / 60), (duration % 60));
                }
                helper.setText(R.id.tv_status, durationDesc);
            } else {
                // Stays as the text when the stored status maps to UnKnown or to a reason not
                // listed below.
                String desc = "未接通";
                if (item.message.content instanceof CallStartMessageContent) {
                    // The stored status is turned back into the engine's end reason, and several
                    // reasons share one label, such as the three error cases shown as a network
                    // error.
                    AVEngineKit.CallEndReason reason = AVEngineKit.CallEndReason.reason(((CallStartMessageContent) item.message.content).getStatus());
                    if (reason != AVEngineKit.CallEndReason.UnKnown) {
                        if (reason == AVEngineKit.CallEndReason.Busy) {
                            desc = "线路忙";
                        } else if (reason == AVEngineKit.CallEndReason.SignalError) {
                            desc = "网络错误";
                        } else if (reason == AVEngineKit.CallEndReason.Hangup) {
                            desc = "已取消";
                        } else if (reason == AVEngineKit.CallEndReason.MediaError) {
                            desc = "网络错误";
                        } else if (reason == AVEngineKit.CallEndReason.RemoteHangup) {
                            desc = "对方已取消";
                        } else if (reason == AVEngineKit.CallEndReason.OpenCameraFailure) {
                            desc = "网络错误";
                        } else if (reason == AVEngineKit.CallEndReason.Timeout) {
                            desc = "未接听";
                        } else if (reason == AVEngineKit.CallEndReason.AcceptByOtherClient) {
                            desc = "已在其他端接听";
                        } else if (reason == AVEngineKit.CallEndReason.AllLeft) {
                            desc = "通话已结束";
                        } else if (reason == AVEngineKit.CallEndReason.RemoteBusy) {
                            desc = "对方线路忙";
                        } else if (reason == AVEngineKit.CallEndReason.RemoteTimeout) {
                            desc = "对方未接听";
                        } else if (reason == AVEngineKit.CallEndReason.RemoteNetworkError) {
                            desc = "对方网络错误";
                        } else if (reason == AVEngineKit.CallEndReason.RoomDestroyed || reason == AVEngineKit.CallEndReason.RoomNotExist) {
                            desc = "通话已结束";
                        } else if (reason == AVEngineKit.CallEndReason.RoomParticipantsFull) {
                            desc = "已达到最大通话人数";
                        }
                    }
                }
                helper.setText(R.id.tv_status, desc);
            }
        }
    }
}
