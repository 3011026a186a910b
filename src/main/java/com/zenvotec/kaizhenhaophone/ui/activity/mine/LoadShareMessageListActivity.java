/*
 * Shows the current user's road-condition share messages (message type 10) and plays the audio
 * attached to them. getMessageListY loads the list into the adapter. A click on an unread item
 * goes through readMessageK, which marks it read and refreshes; a click on a read item refreshes
 * directly. Playback does not start in the click handler: the click stores currentPosition, the
 * refresh rebinds the rows, and the row whose adapter position matches starts or stops
 * VoiceManager and its frame animation. lastPosition, currentPosition and voiceAnimation are
 * shared by the click handler, the adapter and the pause and destroy callbacks.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.MessageListBean;
import com.zenvotec.kaizhenhaophone.chat.UIUtils;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.voicemanager.VoiceManager;
import com.zenvotec.kaizhenhaophone.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路况分享消息列表
 */

public class LoadShareMessageListActivity extends BaseActivity {

    /**
     * Filled by LoadShareMessageListActivity_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    RecyclerView rcyMyloadsharelist;

    private MessageListAdapter messageListAdapter;

    /**
     * Backing list handed to the adapter in initUI. getMessageListY replaces this reference with
     * the server's list, so the position lookups in the click handlers read the list that was
     * loaded last.
     */
    private ArrayList<MessageListBean> messageList = new ArrayList<>();

    /**
     * Frame animation of the row that is playing. It is kept so that another row, onPause or the
     * finish callback can stop it and reset it to frame 0.
     */
    private AnimationDrawable voiceAnimation;
    private VoiceManager voiceManager;//语音管理器
    /**
     * Row that last started or stopped playback. A rebinding row is compared with it to decide
     * whether a second tap on the same row stops the audio.
     */
    private int lastPosition = -1;//上一条点击item的位置
    /**
     * Row the user just tapped, or -1. convert resets it to -1 once the matching row has acted on
     * it, so later rebinds do not replay the audio.
     */
    private int currentPosition = -1;//目前点击item的位置

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_load_share_message_list;
    }

    @Override
    protected String getHeaderTitle() {
        return "路况分享消息";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts from an empty list, so the adapter shows the empty view from initUI until the
        // response arrives.
        messageList = new ArrayList<>();
        voiceManager = VoiceManager.getInstance(this);
        getMessageListY();
    }

    @Override
    protected void initUI() {
        messageListAdapter = new MessageListAdapter(R.layout.item_loadshare_message_list, messageList);
        // The first two spacing arguments are 0 and the last two are 20 dp, converted to pixels.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, 0, CommonUtil.dip2px(20.0F), CommonUtil.dip2px(20.0F));
        rcyMyloadsharelist.addItemDecoration(spacesItemDecoration);
        rcyMyloadsharelist.setLayoutManager(new LinearLayoutManager(this));
        rcyMyloadsharelist.setAdapter(messageListAdapter);
        // Shown whenever the list has no rows: before the first response, and after a failed
        // request.
        messageListAdapter.setEmptyView(R.layout.view_data_empty, rcyMyloadsharelist);
    }

    @Override
    protected void setListener() {
        super.setListener();
        messageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before any branch, so the rebind triggered by notifyDataSetChanged,
                // here or in readMessageK, knows which row to toggle.
                currentPosition = position;
                MessageListBean messageListBean = messageList.get(position);
                // Read items refresh or navigate at once; unread items go to the server first.
                if (messageListBean.getIsRead() == 1) {
                    // indexOf gives -1 when the marker is absent, and the check needs a position
                    // above 0. So only content with text before the URL counts as a voice message,
                    // and the refresh lets convert toggle that row's audio.
                    if (CommonUtil.isNullString(messageListBean.getMsgContent()).indexOf("http") > 0) {
                        messageListAdapter.notifyDataSetChanged();
                        return;
                    } else if (CommonUtil.isNullString(messageListBean.getMsgContent()).indexOf("我的钱包") > 0) {
                        startActivity(WalletActivity.class);

                    }
                } else {
                    // The position is passed along so the success callback updates the same bean
                    // that was tapped.
                    readMessageK(messageListBean.getMsgID(), position);
                }
            }
        });

    }

    /*
    列表展示
     */
    private void getMessageListY() {
        // Requests the current user's messages of type 10.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("msgType", 10);
        addDisposable(ApiManager.getApiService().getMessageListK(params), new BaseObserver<BaseBean<List<MessageListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MessageListBean>> listBaseBean) {
                if (listBaseBean != null && listBaseBean.data != null) {
                    List<MessageListBean> data = listBaseBean.data;
                    // Replaces the field so later clicks index into the loaded list. A null
                    // response or null data leaves the old list and the adapter untouched.
                    messageList = (ArrayList<MessageListBean>) data;
                    messageListAdapter.replaceData(messageList);
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                // On failure the rows stay as they were and only a toast appears.
                showToast(msg);
            }
        });
    }

    /*
  已读
   */
    private void readMessageK(int msgID, final int position) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", AppSpUtil.getUid());
        param.put("msgID", msgID);
        addDisposable(ApiManager.getApiService().readMessageK(param), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                // Looks up the position captured at click time in the field's current list.
                MessageListBean messageListBean = messageList.get(position);
                if (CommonUtil.isNullString(messageListBean.getMsgContent()).indexOf("我的钱包") > 0) {
                    startActivity(WalletActivity.class);
                }
                // Marking the bean read and refreshing hides the unread badge. Because
                // currentPosition still holds this row, the refresh also makes convert start the
                // row's audio when the content carries a URL.
                messageListBean.setIsRead(1);
                messageListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                // On failure the item stays unread and the list is not refreshed.
                showToast(msg);

            }
        });
    }

    /**
     * Binds each message: the unread badge, the time, and one of two layouts. Plain text gets
     * "我的钱包" highlighted; text followed by a URL gets the text plus a voice bubble that plays that
     * URL.
     */
    class MessageListAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {

        public MessageListAdapter(int layoutResId, List<MessageListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageListBean item) {
            // The badge is visible for any isRead value other than 1.
            if (item.getIsRead() == 1) {
                helper.setVisible(R.id.tv_unread, false);
            } else {
                helper.setVisible(R.id.tv_unread, true);
            }

            helper.setText(R.id.tv_time, item.getMsgTime());

            int indexOf = CommonUtil.isNullString(item.getMsgContent()).indexOf("http");

            // Example: with 6 characters of text before the URL, indexOf gives 6. tv_content gets
            // characters 0 to 5, and the URL is taken from index 6 on.
            if (indexOf > 0) {
                helper.setText(R.id.tv_content, CommonUtil.isNullString(item.getMsgContent()).substring(0, indexOf));
                String loadSharedboardingcasts = CommonUtil.isNullString(item.getMsgContent()).substring(indexOf);
                // The URL part starts with the 4 marker characters, so this check passes whenever
                // the marker was found.
                if (CommonUtil.isNullString(loadSharedboardingcasts).length() > 0) {
                    // Passing true to setGone makes the voice bubble visible.
                    helper.setGone(R.id.rl_sharedContent, true);
                    final ImageView audioView = helper.getView(R.id.iv_audio);
                    //设置宽度
                    final RelativeLayout voiceLayout = helper.getView(R.id.rl_sharedContent);
                    //声音长度
                    int width = UIUtils.getDisplayWidth() / 2;
                    // Integer divisions: a 1080-pixel display and a constant of 60 give 540 / 60 =
                    // 9 per second, and 9 * 5 = 45 for the five seconds below.
                    int audioPerWidth = width / Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND;

                    // The duration is fixed at 5 seconds for every message; no per-message length
                    // is read.
                    int dataDur = 5;//默认5秒

                    int duration = audioPerWidth * dataDur;
                    ViewGroup.LayoutParams layoutParams = voiceLayout.getLayoutParams();
                    // The bubble is 55 dp wide plus the computed value, which is also converted as
                    // dp.
                    layoutParams.width = UIUtils.dip2Px(55) + UIUtils.dip2Px(duration);
                    voiceLayout.setLayoutParams(layoutParams);
                    // Only the tapped row starts or stops audio; every other bind just sizes its
                    // bubble.
                    if (currentPosition == helper.getAdapterPosition()) {
                        // Cleared first, so a later scroll rebind or notifyDataSetChanged does not
                        // act on this row again.
                        currentPosition = -1;
                        // Stops the animation of whichever row was playing before and shows its
                        // first frame.
                        if (voiceAnimation != null) {
                            voiceAnimation.stop();
                            voiceAnimation.selectDrawable(0);
                        }
                        // Tapping the row that is playing only stops it, so a tap toggles
                        // playback.
                        if (voiceManager.isPlaying() && lastPosition == helper.getAdapterPosition()) {
                            voiceManager.stopPlay();
                        } else {
                            // For a different row, or when nothing is playing, any current audio
                            // stops and this row starts.
                            voiceManager.stopPlay();
                            // The iv_audio background must be an AnimationDrawable, or this cast
                            // throws ClassCastException.
                            voiceAnimation = (AnimationDrawable) audioView.getBackground();
                            //播放声音
                            voiceAnimation.start();
                            // Only playFinish does anything: it resets the animation when the
                            // audio ends by itself.
                            voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                                @Override
                                public void voiceTotalLength(long l, String s) {

                                }

                                @Override
                                public void playDoing(long l, String s) {

                                }

                                @Override
                                public void playStart() {
                                }

                                @Override
                                public void playPause() {
                                }

                                @Override
                                public void playFinish() {
                                    if (voiceAnimation != null) {
                                        //停止这个语音的动画播放并设置帧动画为默认第一帧
                                        voiceAnimation.stop();
                                        voiceAnimation.selectDrawable(0);
                                    }
                                }
                            });
                            // Plays from the URL part cut off the content above.
                            voiceManager.startPlay(loadSharedboardingcasts, false);
                        }
                        // Remembered so the next tap on this row is recognized as a stop.
                        lastPosition = helper.getAdapterPosition();
                    }
                }
            } else {
                // Without a URL the bubble is hidden and the whole content is shown.
                helper.setGone(R.id.rl_sharedContent, false);

                SpannableString spannableString = new SpannableString(CommonUtil.isNullString(item.getMsgContent()));
                //下划线
                UnderlineSpan underlineSpan = new UnderlineSpan();

                //文字颜色
                ForegroundColorSpan foregroundColorSpan;
                foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
                // As with the URL check, a match at position 0 is not highlighted.
                int i = CommonUtil.isNullString(item.getMsgContent()).indexOf("我的钱包");
                if (i > 0) {
                    // The keyword is 4 characters long, so i to i + 4 covers it exactly. For
                    // example, i = 3 spans characters 3 to 6, with end 7 exclusive. The span gets
                    // an underline and a blue color.
                    spannableString.setSpan(underlineSpan, i, i + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(foregroundColorSpan, i, i + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_content, spannableString);
                } else {
                    helper.setText(R.id.tv_content, item.getMsgContent());
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds rcyMyloadsharelist through LoadShareMessageListActivity_ViewBinding, using the
        // window's decor view.
        ButterKnife.bind(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the audio and resets the animation, so nothing keeps playing
        // after the pause.
        if (voiceManager != null && voiceManager.isPlaying()) {
            voiceManager.stopPlay();
        }
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
        }
    }

    @Override
    protected void onDestroy() {
        if (voiceManager != null) {
            // Removes the callback set in convert before the activity is destroyed.
            voiceManager.setVoicePlayListener(null);
        }
        super.onDestroy();
    }
}
