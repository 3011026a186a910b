/*
 * Renders a group chat history in which each message picks a layout by item type: eight types map
 * to seven layouts, with types 8 and 9 sharing the mute-notice layout. convert looks the sender up
 * in a member map supplied through setMap to get a display name and avatar. It then either writes
 * a one-line mute or unmute notice, or fills a bubble with the time, name, avatar, unplayed-voice
 * dot and checkbox. Voice and text bubbles are widened in proportion to duration or text length. A
 * selection flag set by setmIsShowCheck decides whether content taps go to the adapter's child
 * listeners or whether a row tap toggles the item's check state.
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

import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.message.custom.MuteMessageContent;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.UIUtils;
import com.zenvotec.kaizhenhaophone.chat.bean.MemberBean;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.chat.friend.ChatPersonInfoActivity;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.WxDateUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class ChatGroupAdapter extends BaseMultiItemQuickAdapter<UiMessage, BaseViewHolder> {
    /**
     * The context given to the constructor, used to load avatars and to start the profile
     * activity.
     */
    private Context mContext;
    /**
     * Members keyed by sender id; while it is null, every sender is rendered as an unknown user.
     */
    private HashMap<String, MemberBean> mMap;
    /**
     * Selection mode. It is read on each bind and again inside row click handlers, so a change
     * affects clicks at once but affects checkbox visibility only on rows bound afterwards.
     */
    private boolean mIsShowCheck;

    public boolean ismIsShowCheck() {
        return mIsShowCheck;
    }

    /**
     * Does not refresh the list; rows must be rebound before their checkboxes and content click
     * handling follow the new value.
     */
    public void setmIsShowCheck(boolean mIsShowCheck) {
        this.mIsShowCheck = mIsShowCheck;
    }

    public void setMap(HashMap<String, MemberBean> map) {
        mMap = map;
    }

    /**
     * Types 8 and 9 are both registered to the mute layout, so either type is bound by the mute
     * branch of convert.
     */
    public ChatGroupAdapter(Context mContext, List<UiMessage> data) {
        super(data);
        this.mContext = mContext;
        mIsShowCheck = false;
        addItemType(0, R.layout.item_chat_history_receive);
        addItemType(1, R.layout.item_chat_history_send);
        addItemType(2, R.layout.item_chat_history_word_receive);
        addItemType(3, R.layout.item_chat_history_word_send);
        addItemType(4, R.layout.item_chat_history_carboncoin_receive);
        addItemType(5, R.layout.item_chat_history_carboncoin_send);
        addItemType(8, R.layout.item_chat_histroy_mute);
        addItemType(9, R.layout.item_chat_histroy_mute);
    }

    @Override
    protected void convert(BaseViewHolder helper, UiMessage item) {
        MemberBean memberBean = null;
        if(null != mMap) {
            // The same sender lookup serves both branches: in a mute notice the sender is the one
            // named as group owner, and in a bubble the sender is the author.
            memberBean = mMap.get(item.message.sender);
        }

        if (item.message.content instanceof MuteMessageContent) {
            MuteMessageContent muteMessageContent = (MuteMessageContent) item.message.content;
            if(null != muteMessageContent) {
                // Builds the action phrase. A mute is followed only by its positive day, hour and
                // minute parts, in that order; for example 0 days, 2 hours and 30 minutes yields
                // just the hour and minute parts. Any isMute other than 1 yields the unmute word
                // alone.
                StringBuffer sbLast = new StringBuffer();
                if(muteMessageContent.getIsMute()==1) {
                    sbLast.append("禁言");
                    if(muteMessageContent.getMuteDay()>0){
                        sbLast.append(muteMessageContent.getMuteDay() + "天");
                    }
                    if(muteMessageContent.getMuteHour()>0){
                        sbLast.append(muteMessageContent.getMuteHour() + "小时");
                    }
                    if(muteMessageContent.getMuteMinute()>0){
                        sbLast.append(muteMessageContent.getMuteMinute() + "分钟");
                    }
                } else {
                    sbLast.append("解禁");
                }

                // Three wordings. The first is a received notice about the current user, where the
                // muted uid equals the stored uid. The second is a received notice about another
                // member, named by getName. The third is a notice this user sent. The owner's name
                // falls back to an unknown-user placeholder.
                if(item.message.direction == MessageDirection.Receive) {
                    if(AppSpUtil.getUid().equals(CommonUtil.isNullString(muteMessageContent.getUid()))) {
                        if(null != memberBean){
                            helper.setText(R.id.tv_mute,"您已被群主 " + memberBean.getName() + " " + sbLast.toString());
                        } else {
                            helper.setText(R.id.tv_mute,"您已被群主 未知用户 " + sbLast.toString());
                        }
                    } else {
                        if(null != memberBean) {
                            helper.setText(R.id.tv_mute, muteMessageContent.getName()+" 已被群主 "+ memberBean.getName() +" "+sbLast.toString());
                        } else {
                            helper.setText(R.id.tv_mute, muteMessageContent.getName()+" 已被群主 未知用户 " + sbLast.toString());
                        }
                    }
                } else {
                    helper.setText(R.id.tv_mute, muteMessageContent.getName()+" 已被您"+sbLast.toString());
                }
            }
        } else {
            ImageView ivHead = helper.getView(R.id.iv_head);
            AnimationDrawable animationDrawable;
            final ImageView ivAudio = helper.getView(R.id.iv_audio);
            View playStatus = helper.getView(R.id.playStatus);

            TextView tvTime = helper.getView(R.id.tv_time);
            View rl_content = helper.getView(R.id.rl_content);

            ImageView ivCheck = helper.getView(R.id.iv_check);
            RelativeLayout rlytItem = helper.getView(R.id.rlyt_item);

            // Every bubble type gets its time label from the server timestamp.
            tvTime.setText(WxDateUtil.getTimeString(item.message.serverTime));
            // The unplayed dot shows only for received voice messages whose status is not Played.
            // The name label is set only on received rows.
            if (item.message.direction == MessageDirection.Receive) {
                if (item.message.content instanceof SoundMessageContent) {
                    if (item.message.status != MessageStatus.Played) {
                        playStatus.setVisibility(View.VISIBLE);
                    } else {
                        playStatus.setVisibility(View.GONE);
                    }
                } else {
                    playStatus.setVisibility(View.GONE);
                }
                if (memberBean != null) {
                    helper.setText(R.id.tv_name, memberBean.getName());
                } else {
                    helper.setText(R.id.tv_name, "未知用户");
                }
            } else {
                playStatus.setVisibility(View.GONE);
            }

            // The member's image URL is used as given, with no server prefix added, unlike the
            // list adapters.
            if (null != memberBean && !TextUtils.isEmpty(memberBean.getImgUrl())) {
                ImageLoader.LoadCircleImageWithDefaultImg(mContext, memberBean.getImgUrl(), ivHead, R.mipmap.chat_default_icon);
            } else {
                ImageLoader.LoadCircleImageWithDefaultImg(mContext, "", ivHead, R.mipmap.chat_default_icon);
            }
            // Copied to a final local so the anonymous listener can capture it; a null member
            // shows a toast instead of opening the profile screen.
            final MemberBean fmemberBean = memberBean;
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(null == fmemberBean) {
                        ToastUtil.showToast("用户信息为空");
                        return;
                    }

                    Intent intent1 = new Intent(mContext, ChatPersonInfoActivity.class);
                    intent1.putExtra("BUNDLE_ID", fmemberBean.getuId());
                    mContext.startActivity(intent1);
                }
            });

            // In selection mode the content click and long-click are cleared here, so taps
            // go to the row toggle below.
            if (!mIsShowCheck) {
                helper.addOnClickListener(R.id.rl_content);
                helper.addOnLongClickListener(R.id.rl_content);
            } else {
                // Clearing both listeners and the clickable flags matters because a recycled view
                // may still carry the handlers registered when it was last bound outside selection
                // mode.
                rl_content.setOnClickListener(null);
                rl_content.setOnLongClickListener(null);
                rl_content.setClickable(false);
                rl_content.setLongClickable(false);
            }

            // Only layouts that contain iv_check get checkbox handling; for other layouts the row
            // click listener is not set here.
            if (null != ivCheck) {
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

                // The toggle updates the icon and the item's check state directly, with no rebind.
                // Because it checks mIsShowCheck at click time, it does nothing once selection
                // mode is turned off, even on rows bound while it was on.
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

            if (item.message.content instanceof SoundMessageContent) {
                // A playing item starts the AnimationDrawable already set as its background.
                // Otherwise the background is replaced with the animation list for its direction,
                // so a recycled view does not keep another item's playing drawable.
                if (item.isPlaying) {
                    animationDrawable = (AnimationDrawable) ivAudio.getBackground();
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                } else {
                    ivAudio.setBackground(null);
                    if (item.message.direction == MessageDirection.Send) {
                        ivAudio.setBackgroundResource(R.drawable.audio_animation_right_list);
                    } else {
                        ivAudio.setBackgroundResource(R.drawable.audio_animation_left_list);
                    }
                }
                SoundMessageContent soundMessageContent = (SoundMessageContent) item.message.content;
                int duration = soundMessageContent.getDuration();
                // The label shows the raw duration; only the width calculation below is clamped to
                // 30 seconds.
                helper.setText(R.id.tv_voice_time, duration + "\"");
                if (duration > 30) {
                    duration = 30;
                }
                int lwidth = UIUtils.getDisplayWidth() / 2;
                // The integer division comes first: half the display width is divided by the
                // configured maximum seconds and truncated, then multiplied by the clamped
                // duration. The width therefore grows in whole steps and stops growing past 30
                // seconds.
                duration = lwidth / Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND * duration;
                ViewGroup.LayoutParams params = rl_content.getLayoutParams();
                // Width is a base of 65 plus the computed value, each passed through dip2Px.
                params.width = UIUtils.dip2Px(65) + UIUtils.dip2Px(duration);
                rl_content.setLayoutParams(params);

            } else if (item.message.content instanceof TextMessageContent) {
                // Empty text counts as length 1, so the bubble keeps a minimum width.
                int textLen = 1;
                String msg = ((TextMessageContent) item.message.content).getContent();
                if (!TextUtils.isEmpty(msg)) {
                    helper.setText(R.id.tv_word, msg);
                    textLen = msg.length();
                } else {
                    helper.setText(R.id.tv_word, "");
                }
                int raeLen;
                int uiWidth;
                if (textLen > 15) {
                    raeLen = 15;
                } else {
                    raeLen = textLen;
                }
                // Floating division here comes before truncation. A display width of 1080 with 10
                // characters gives 1080/2/42*10 = 128.57, truncated to 128. A width of 720 with 20
                // characters is capped at 15 and gives 720/2/28*15 = 192.86, truncated to 192.
                if (UIUtils.getDisplayWidth() >= 1080) {
                    uiWidth = (int) (UIUtils.getDisplayWidth() / 2.0 / 42 * raeLen);
                } else {
                    uiWidth = (int) (UIUtils.getDisplayWidth() / 2.0 / 28 * raeLen);
                }
                ViewGroup.LayoutParams params = rl_content.getLayoutParams();
                // The final width is a base of 40 plus uiWidth, each passed through dip2Px.
                params.width = UIUtils.dip2Px(40) + UIUtils.dip2Px(uiWidth);
                rl_content.setLayoutParams(params);

            }
        }


    }

}
