/*
 * Binds road-condition share posts: author, time, place, a traffic-type badge, a
 * text-and-image-grid or voice-clip body, like and comment counts, and an inline comment list.
 * Status badges and the delete button appear only on the signed-in user's own posts, found by
 * comparing the post's user id with the stored uid. All voice rows share one VoiceManager and one
 * running animation held in fields. A tap stops the current clip and posts the new one to a
 * private HandlerThread, which calls startPlay off the main thread. Image taps ask for storage
 * permission before opening a photo preview.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.LoadShareListBean;
import com.zenvotec.kaizhenhaophone.chat.UIUtils;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.widget.CommodityListSpaceItemDecoration;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;
import com.zenvotec.kaizhenhaophone.util.voicemanager.VoiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadShareListAdapter extends BaseQuickAdapter<LoadShareListBean, BaseViewHolder> {
    /**
     * One player for every row; the voice click handler stops it before each new clip is posted.
     */
    private VoiceManager voiceManager;
    /**
     * Animation of the row whose clip was tapped last; it is replaced on each tap and reset to
     * frame 0 when stopped or when playback finishes.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Host activity, used for resources, the permission request and starting the preview screen.
     */
    private Activity mContent;
    /**
     * List type given by the host; only the value 1 lets the delete button appear.
     */
    private int mtype;

    /**
     * Runs on workThread's looper; each message carries the LoadShareListBean whose audio should
     * start.
     */
    private Handler workHandler;
    private HandlerThread workThread;

    /**
     * Returns the animation started by the last clip tap; it is null before any tap.
     */
    public AnimationDrawable getVoiceAnimation() {
        return voiceAnimation;
    }

    /**
     * Returns the player shared by all rows of this adapter.
     */
    public VoiceManager getVoiceManager() {
        return voiceManager;
    }

    /**
     * Ends the worker thread that starts the clips. The host screen calls it when its view is
     * destroyed, as each adapter starts its own thread.
     */
    public void quitWorkThread() {
        workThread.quit();
    }

    public LoadShareListAdapter(Activity content, int layoutResId, List<LoadShareListBean> data, int type) {
        super(layoutResId, data);
        mContent = content;
        voiceManager = VoiceManager.getInstance(mContent);
        mtype = type;

        // Starts one worker thread per adapter, named by CommonUtil.getDate(); it runs until
        // quitWorkThread is called.
        workThread = new HandlerThread(CommonUtil.getDate());
        workThread.start();
        // Starts playback of the bean in msg.obj and ignores messages without one. Returning false
        // lets the Handler's own handleMessage run as well, which does nothing here.
        workHandler = new Handler(workThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                LoadShareListBean bean = (LoadShareListBean) msg.obj;
                if (bean != null) {
                    voiceManager.startPlay(bean.getShareAudio(), false);
                }
                return false;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, LoadShareListBean item) {


        final ImageView iv_userImg = helper.getView(R.id.iv_userImg);
        ImageLoader.LoadCircleImageWithDefaultImg(mContext, item.getUserImg(), iv_userImg, R.mipmap.icon_share_head);
        helper.setText(R.id.tv_userName, item.getUserName());
        helper.setText(R.id.tv_shareTime, item.getShareTime());
        helper.setText(R.id.tv_shareAddress, item.getShareAddress());

        //状态
        TextView tv_status = helper.getView(R.id.tv_status);

        // The uid string from AppSpUtil is converted with CommonUtil.strToInt and compared with
        // the post's user id. Other users' posts get INVISIBLE, which keeps the badge's space in
        // the layout.
        if (item.getUserId() == CommonUtil.strToInt(AppSpUtil.getUid())) {
            tv_status.setVisibility(View.VISIBLE);
            // Status 0 is awaiting adoption (grey), 1 is adopted (slate) and 2 is not adopted
            // (red). Each badge is built as a rounded rectangle with a 5 dp corner radius.
            switch (item.getStatus()) {
                case 0:
                    helper.setText(R.id.tv_status, "待采纳");
                    tv_status.setBackground(new DrawableCreator.Builder()
                            .setCornersRadius(CommonUtil.dip2px(5))
                            .setSolidColor(Color.parseColor("#AAAAAA"))
                            .build());
                    break;
                case 1:
                    helper.setText(R.id.tv_status, "已采纳");
                    tv_status.setBackground(new DrawableCreator.Builder()
                            .setCornersRadius(CommonUtil.dip2px(5))
                            .setSolidColor(Color.parseColor("#6f748f"))
                            .build());
                    break;
                case 2:
                    helper.setText(R.id.tv_status, "不采纳");
                    tv_status.setBackground(new DrawableCreator.Builder()
                            .setCornersRadius(CommonUtil.dip2px(5))
                            .setSolidColor(Color.parseColor("#ff6676"))
                            .build());
                    break;
            }
        } else {
            tv_status.setVisibility(View.INVISIBLE);
        }


        // Type 0 is text with optional images and type 1 is a voice clip. Each branch sets the
        // visibility of the text, image grid and voice box, since reused views keep the previous
        // row's state.
        switch (item.getShareType()) {
            case 0:  //文字
                helper.setGone(R.id.rl_sharedContent, false);
                helper.setGone(R.id.tv_sharedContent, true);
                helper.setText(R.id.tv_sharedContent, CommonUtil.isNullString(item.getSharedContent()));

                if (CommonUtil.isNullString(item.getSharedImgs()).length() > 0) {
                    helper.setGone(R.id.rlv_image, true);

                    // The images field is split on commas, and the grid is only filled when the
                    // split gives a non-null, non-empty array.
                    String[] shareImgs = CommonUtil.yxStringSplit(item.getSharedImgs(), ',');
                    if (shareImgs != null && shareImgs.length > 0) {
                        final List<String> list = Arrays.asList(shareImgs);
                        RecyclerView rlv_image = helper.getView(R.id.rlv_image);


                        // Two-column grid; a new layout manager and a new image adapter are
                        // created on every bind of the row.
                        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 2);
                        rlv_image.setLayoutManager(linearLayoutManager);

                        // Holders are recycled, so decorations would pile up on each bind; the
                        // count check adds the 6 dp spacing only once per RecyclerView.
                        int itemDecorationCount = rlv_image.getItemDecorationCount();
                        if (itemDecorationCount == 0) {
                            rlv_image.addItemDecoration(new CommodityListSpaceItemDecoration(2, CommonUtil.dip2px(6), true));
                        }

                        HomeImageAdapter homeImageAdapter = new HomeImageAdapter(mContext, R.layout.item_rlv_image, list);
                        homeImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // A tap opens the preview at the tapped image.
                                // Blank entries are dropped, and an all-blank list opens nothing.
                                ArrayList<String> photoList = new ArrayList<>();
                                for (String s : shareImgs) {
                                    if (!TextUtils.isEmpty(s)) {
                                        photoList.add(s);
                                    }
                                }
                                if (photoList.size() > 0) {
                                    // indexOf gives -1 when the tapped entry is blank and
                                    // therefore not in photoList, and Math.max turns that into 0.
                                    // For example, with list [a, "", b], tapping b opens index 1
                                    // of [a, b], and tapping the blank opens index 0.
                                    photoPreview(photoList, Math.max(0, photoList.indexOf(list.get(position))));
                                }
                            }
                        });
                        rlv_image.setAdapter(homeImageAdapter);


                    }
                } else {
                    helper.setGone(R.id.rlv_image, false);
                }
                break;
            case 1: //语音
                helper.setGone(R.id.rl_sharedContent, true);
                helper.setGone(R.id.rlv_image, false);
                helper.setGone(R.id.tv_sharedContent, false);

                ImageView iv_audio = helper.getView(R.id.iv_audio);
                RelativeLayout rl_sharedContent = helper.getView(R.id.rl_sharedContent);

                // Half the screen width is divided by the maximum recording length in seconds,
                // using integer division, then multiplied by the clip's duration. With a 1080 px
                // screen, a 60 s maximum and a 10 s clip, 1080 / 2 / 60 = 9, and times 10 gives
                // 90.
                int dp = UIUtils.getDisplayWidth() / 2 / Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND * (item.getDuration());
                ViewGroup.LayoutParams lp = rl_sharedContent.getLayoutParams();
                // The box is a 55 dp base plus that figure passed through dip2Px, so a longer clip
                // gives a wider box.
                lp.width = UIUtils.dip2Px(55) + UIUtils.dip2Px(dp);
                rl_sharedContent.setLayoutParams(lp);
                helper.setText(R.id.tv_duration, item.getDuration() + "″");

                rl_sharedContent.setOnClickListener(new YXOnClickListener() {
                    @Override
                    public void onNewClick(View view) {
                        // Before starting this row, the handler stops the row that animated last,
                        // returns it to its first frame and stops the player. This way, only one
                        // clip animates and plays at a time.
                        if (voiceAnimation != null) {
                            voiceAnimation.stop();
                            voiceAnimation.selectDrawable(0);
                        }
                        voiceManager.stopPlay();

                        // The audio icon's background must be an AnimationDrawable, or this cast
                        // throws. It becomes the shared voiceAnimation that playFinish and the
                        // next tap reset.
                        voiceAnimation = (AnimationDrawable) iv_audio.getBackground();
                        voiceAnimation.start();
                        // The listener is replaced on every tap; only playFinish acts, returning
                        // the animation to its first frame.
                        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                            @Override
                            public void voiceTotalLength(long totalSeconds, String s) {

                            }

                            @Override
                            public void playStart() {

                            }

                            @Override
                            public void playDoing(long currentPosition, String s) {

                            }

                            @Override
                            public void playPause() {

                            }

                            @Override
                            public void playFinish() {
                                if (voiceAnimation != null) {
                                    voiceAnimation.stop();
                                    voiceAnimation.selectDrawable(0);
                                }
                            }
                        });
                        // An empty audio field posts nothing. Otherwise the bean travels as
                        // msg.obj to workThread, where startPlay runs.
                        if (CommonUtil.isNullString(item.getShareAudio()).length() > 0) {
                            Message message = new Message();
                            message.obj = item;
                            workHandler.sendMessage(message);
                        }
                    }
                });

                break;
        }

        //点赞
        TextView tv_likeNum = helper.getView(R.id.tv_likeNum);
        // isLike 0 and 1 pick the unliked or liked icon. setCompoundDrawables needs explicit
        // bounds, so each icon is sized to its minimum width and height and placed in the left
        // slot. Other values leave the icon unchanged.
        if (item.getIsLike() == 0) {
            Drawable drawableRight = mContent.getResources().getDrawable(R.mipmap.icon_share_unlike);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tv_likeNum.setCompoundDrawables(drawableRight, null, null, null);
        } else if (item.getIsLike() == 1) {
            Drawable drawableRight = mContent.getResources().getDrawable(R.mipmap.icon_share_like);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tv_likeNum.setCompoundDrawables(drawableRight, null, null, null);
        }

        tv_likeNum.setText(item.getLikeNum() + "");
        // Taps on like, comment count, share and delete all go to the host's item-child click
        // listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.tv_likeNum, R.id.tv_commentNum, R.id.tv_share, R.id.tv_delete_loadshare);
        helper.setText(R.id.tv_commentNum, item.getCommentNum() + "");

        // Delete is offered only on list type 1, and only for the user's own posts still awaiting
        // adoption (status 0).
        if (mtype == 1 && item.getStatus() == 0 && item.getUserId() == CommonUtil.strToInt(AppSpUtil.getUid())) {
            helper.setGone(R.id.tv_delete_loadshare, true);
        } else {
            helper.setGone(R.id.tv_delete_loadshare, false);
        }

        //评论
        if (item.getCommentList() != null && item.getCommentList().size() > 0) {
            helper.setGone(R.id.lly_comment, true);
            helper.setGone(R.id.tv_no_comment, false);

            helper.addOnClickListener(R.id.bt_comment);
            RecyclerView rlv_comment = helper.getView(R.id.rlv_comment);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            rlv_comment.setLayoutManager(linearLayoutManager);
            rlv_comment.setAdapter(new CommentAdapter(R.layout.item_loadshare_list_comment, item.getCommentList()));
        } else {
            helper.setGone(R.id.lly_comment, false);
            helper.setGone(R.id.tv_no_comment, true);
        }

        TextView tv_trafficType = helper.getView(R.id.tv_trafficType);

        // Each known traffic label becomes a two-line badge: red for congestion and accidents,
        // blue for police or operator checks and construction, and purple for restrictions and
        // weather. Other labels set nothing here.
        if (CommonUtil.isNullString(item.getTrafficType()).length() > 0) {
            if (item.getTrafficType().equals("道路拥堵")) {
                tv_trafficType.setText("道路\n拥堵");
                tv_trafficType.setBackground(mContent.getDrawable(R.drawable.circular_red_bg));
            } else if (item.getTrafficType().equals("交通事故")) {
                tv_trafficType.setText("交通\n事故");
                tv_trafficType.setBackground(mContent.getDrawable(R.drawable.circular_red_bg));
            } else if (item.getTrafficType().equals("交警查车")) {
                tv_trafficType.setText("交警\n查车");
                tv_trafficType.setBackground(mContent.getDrawable(R.drawable.circular_blue_bg));
            } else if (item.getTrafficType().equals("运营查车")) {
                tv_trafficType.setText("运营\n查车");
                tv_trafficType.setBackground(mContent.getDrawable(R.drawable.circular_blue_bg));
            } else if (item.getTrafficType().equals("施工围挡")) {
                tv_trafficType.setText("施工\n围挡");
                tv_trafficType.setBackground(mContent.getDrawable(R.drawable.circular_blue_bg));
            } else if (item.getTrafficType().equals("车辆限行")) {
                tv_trafficType.setText("车辆\n限行");
                tv_trafficType.setBackground(mContent.getDrawable(R.drawable.circular_purple_bg));
            } else if (item.getTrafficType().equals("台风狂风")) {
                tv_trafficType.setText("台风\n狂风");
                tv_trafficType.setBackground(mContent.getDrawable(R.drawable.circular_purple_bg));
            } else if (item.getTrafficType().equals("暴雨天气")) {
                tv_trafficType.setText("暴雨\n天气");
                tv_trafficType.setBackground(mContent.getDrawable(R.drawable.circular_purple_bg));
            } else if (item.getTrafficType().equals("暴雪天气")) {
                tv_trafficType.setText("暴雪\n天气");
                tv_trafficType.setBackground(mContent.getDrawable(R.drawable.circular_purple_bg));
            } else if (item.getTrafficType().equals("大雾天气")) {
                tv_trafficType.setText("大雾\n天气");
                tv_trafficType.setBackground(mContent.getDrawable(R.drawable.circular_purple_bg));
            } else if (item.getTrafficType().equals("沙尘暴天气")) {
                tv_trafficType.setText("沙尘暴\n天气");
                tv_trafficType.setBackground(mContent.getDrawable(R.drawable.circular_purple_bg));
            } else if (item.getTrafficType().equals("山洪泥石流")) {
                tv_trafficType.setText("山洪\n泥石流");
                tv_trafficType.setBackground(mContent.getDrawable(R.drawable.circular_purple_bg));
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    //图片浏览
    private void photoPreview(ArrayList<String> list, final int position) {

        // Storage permission is requested because the preview is given a save directory at
        // Config.DOWNLOAD_PICTURE_PATH. The preview opens only when every requested permission is
        // granted.
        XXPermissions.with(mContent)

                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (!isAll) {
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");
                        } else {
                            File file = new File(Config.DOWNLOAD_PICTURE_PATH);
                            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                                    .saveImgDir(file); // 保存图片的目录
                            // A single image uses previewPhoto with no position, while two or more
                            // pass the whole list and the starting index. The only caller passes a
                            // non-empty list, so one branch always applies.
                            if (list.size() == 1) {
                                // 预览单张图片
                                photoPreviewIntentBuilder.previewPhoto(list.get(0));
                            } else if (list.size() > 1) {
                                // 预览多张图片
                                photoPreviewIntentBuilder.previewPhotos(list) // 所有要预览的图片
                                        .currentPosition(position); // 当前预览图片的索引
                            }
                            mContent.startActivity(photoPreviewIntentBuilder.build());
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent denial; the user is then sent to the app's
                        // permission settings, otherwise only a failure toast is shown.
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(mContext);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });

    }
}
