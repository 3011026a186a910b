/*
 * Shows one road-condition share in detail with its paged comments, and lets the current user
 * comment, like or unlike, delete their own comments, play a voice share and send the share to
 * WeChat as a mini program card. initUI starts two server requests. getLoadShareDetail fills the
 * header through upDateUi, which also keeps the bean in mLoadShareListBean for later clicks, and
 * refresh loads the first page of comments. start and mIsRefresh are shared by refresh, loadMore
 * and the list callback, which reads them to choose between replacing and appending rows. Voice
 * playback runs on a HandlerThread that initData creates and onDestroy quits.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.LoadShareCommentBean;
import com.zenvotec.kaizhenhaophone.bean.LoadShareListBean;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshLoadShare;
import com.zenvotec.kaizhenhaophone.chat.UIUtils;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.widget.CommodityListSpaceItemDecoration;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.InputPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.AppUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.HardWare;
import com.zenvotec.kaizhenhaophone.util.PhotoUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;
import com.zenvotec.kaizhenhaophone.util.voicemanager.VoiceManager;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for a single share, identified by the "shareId" extra. Header views are filled once the
 * detail request returns; the comment list below is paged.
 */
public class LoadShareDetailActivity extends BaseActivity {

    @BindView(R.id.iv_userImg)
    ImageView ivUserImg;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_shareTime)
    TextView tvShareTime;
    @BindView(R.id.tv_shareContent)
    TextView tvSharedContent;//分享文本内容
    @BindView(R.id.rlvImage)
    RecyclerView rlvImage;//图片列表
    @BindView(R.id.rl_sharedContent)
    RelativeLayout rlSharedContent;//语音控件
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.tv_duration)
    TextView tvDuration;//语音时长
    @BindView(R.id.tv_trafficType)
    TextView tvTrafficType;//路况类型
    @BindView(R.id.tv_status)
    TextView tvStatus;//路况状态
    @BindView(R.id.tv_address)
    TextView tvShareAddress;//路况地点
    @BindView(R.id.tv_commentNum)
    TextView tvCommentNum;//评论数量
    @BindView(R.id.tv_likeNum)
    TextView tvLikeNum;//点赞数量
    @BindView(R.id.rcy_comment)
    RecyclerView rcyComment;//评论列表
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_noComment)
    TextView tvNoComment;//暂无评论
    /**
     * Two-column image grid adapter, created in initUI with an empty list and filled by upDateUi
     * for image shares.
     */
    private HomeImageAdapter mHomeImageAdapter;
    /**
     * Null until the detail request succeeds, so each click handler that reads it checks for null
     * first or runs only after upDateUi.
     */
    private LoadShareListBean mLoadShareListBean;
    /**
     * Read from the intent; it is 0 when the extra is missing, and that value is still sent to the
     * server.
     */
    private int shareId;//路况id
    /**
     * Page index sent as "start" with a page length of 10. refresh resets it to 0 and loadMore
     * increments it before each request.
     */
    private int start;//加载页码
    /**
     * Handed to the comment adapter as its initial data, so it is empty at first and initUI shows
     * the "no comment" text.
     */
    private List<LoadShareCommentBean> commentList = new ArrayList<>();
    private CommentDetailAdapter commentAdapter;
    private BGANinePhotoLayout mCurrentClickPhoto;
    /**
     * Set by refresh and cleared by loadMore; the list callback reads it to decide whether a
     * result replaces the rows or is appended.
     */
    private boolean mIsRefresh;//是否刷新
    /**
     * From the "showInput" intent extra. onResume clears it after use, so the input pop opens
     * automatically only on the first resume.
     */
    private boolean showInput;//是否拉起页面立马弹出输入框
    private InputPop mInputPop;
    private IWXAPI mWXApi;
    private VoiceManager voiceManager;//语音管理
    /**
     * The frame animation on ivAudio's background, kept so that a new click or onDestroy can stop
     * it and rewind it to frame 0.
     */
    private AnimationDrawable voiceAnimation;//语音动画
    private HandlerThread workThread;
    /**
     * Bound to workThread's looper. Every message, whatever its contents, starts playback of the
     * current share's audio off the main thread.
     */
    private Handler workHandler;//语音线程

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Taken from VoiceManager.getInstance, and used both for the share's audio and to stop
        // playback on destroy.
        voiceManager = VoiceManager.getInstance(LoadShareDetailActivity.this);
        shareId = getIntent().getIntExtra("shareId", 0);
        showInput = getIntent().getBooleanExtra("showInput", false);
        // Creates the WeChat API only once; registerApp below runs on every call.
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        }
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        // The thread name comes from CommonUtil.getDate(); the name only labels the thread.
        workThread = new HandlerThread(CommonUtil.getDate());
        workThread.start();
        workHandler = new Handler(workThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The message can arrive after the screen data changes, so the bean is checked
                // here instead of being captured when the message is sent.
                if (mLoadShareListBean != null) {
                    voiceManager.startPlay(mLoadShareListBean.getShareAudio(), false);
                }
                // Returning false lets the Handler go on to its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    /**
     * 设置监听事件
     */
    @Override
    protected void setListener() {
        // Uses both adapters, so initUI must already have run; otherwise mHomeImageAdapter and
        // commentAdapter are still null here.
        super.setListener();
        //图片大图预览
        mHomeImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the preview list without empty URLs and maps the tapped adapter position
                // to its index in that list. For data ["a", "", "b"] and a tap on position 2, list
                // is ["a", "b"] and current is 1.
                ArrayList<String> list = new ArrayList<>();
                int current = 0;
                List<String> data = mHomeImageAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    String item = data.get(i);
                    if (!TextUtils.isEmpty(item)) {
                        if (i == position) {
                            current = list.size();
                        }
                        list.add(item);
                    }
                }
                // If every URL is empty, no preview opens.
                if (list.size() > 0) {
                    photoPreview(list, current);
                }
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // This only fires while refreshLayout is visible, and the list callback hides it
                // whenever there are no comments.
                loadMore();
            }
        });
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter's own data, so it matches the row whose
                // delete icon was tapped.
                LoadShareCommentBean loadShareCommentBean = commentAdapter.getData().get(position);
                DialogPop dialogPop = new DialogPop(LoadShareDetailActivity.this);
                dialogPop.setDialogClickListener(new DialogPop.DialogClickListener() {
                    @Override
                    public void onSure() {
                        // deleteComment repeats the ownership check. The delete icon is only
                        // visible on the user's own rows anyway.
                        deleteComment(loadShareCommentBean.getUserId(), loadShareCommentBean.getCommentId());
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                dialogPop.setTitle("提示");
                dialogPop.setContent("您确认要删除该评论吗？");
                dialogPop.showPopupWindow();
            }
        });
    }

    /**
     * 初始化UI封装方法
     */
    @Override
    protected void initUI() {
        // commentList is passed in directly, so the adapter starts out using this list as its
        // data.
        rcyComment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentDetailAdapter(R.layout.item_loadshare_detail_comment, commentList);
        rcyComment.setAdapter(commentAdapter);
        // At this point commentList is still the empty initial list, so this always takes the else
        // branch and shows the "no comment" text until the first page arrives.
        if (commentList != null && commentList.size() > 0) {
            tvNoComment.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            tvNoComment.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        // Pull-to-refresh is turned off. Only load-more paging uses the layout, and reloads go
        // through refresh().
        refreshLayout.setEnableRefresh(false);//不需要刷新
        rlvImage.setLayoutManager(new GridLayoutManager(this, 2));
        // The 6dp spacing must match the 6dp that HomeImageAdapter.convert subtracts when it sizes
        // each picture.
        int mSpace = CommonUtil.dip2px(6.0F);
        CommodityListSpaceItemDecoration spaceItemDecoration = new CommodityListSpaceItemDecoration(2, mSpace, true);
        rlvImage.addItemDecoration(spaceItemDecoration);
        mHomeImageAdapter = new HomeImageAdapter(this, R.layout.item_rlv_image, new ArrayList<String>());
        rlvImage.setAdapter(mHomeImageAdapter);
        // The detail request and the first comment page are sent back to back; each callback
        // updates only its own part of the screen.
        getLoadShareDetail();
        refresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag first means that returning from another screen does not reopen the
        // input pop.
        if (showInput) {
            showInput = false;
            // Dismisses the base loading state before the input pop and soft keyboard appear.
            showComplete();
            showInput();
        }
    }

    /**
     * 设置布局页面ID
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_load_share_detail;
    }

    /**
     * 设置标题文本
     */
    @Override
    protected String getHeaderTitle() {
        return "路况详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler after the base class has finished
        // onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Opens the photo preview only after storage write permission is granted, because the preview
     * is given a directory it can save images into.
     */
    private void photoPreview(final ArrayList<String> paths, int position) {
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is false when only part of the requested permissions was granted;
                        // then no preview opens.
                        if (!isAll) {
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");
                        } else {
                            File downloadDir = new File(Config.DOWNLOAD_PICTURE_PATH);
                            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(LoadShareDetailActivity.this);
                            photoPreviewIntentBuilder.saveImgDir(downloadDir); // 保存图片的目录
                            // A single image uses previewPhoto and ignores position. Two or more
                            // use previewPhotos starting at position. An empty list reaches
                            // build() without any photo set.
                            if (paths.size() == 1) {
                                // 预览单张图片
                                photoPreviewIntentBuilder.previewPhoto(paths.get(0));
                            } else if (paths.size() > 1) {
                                // 预览多张图片
                                photoPreviewIntentBuilder.previewPhotos(paths) // 当前预览的图片路径集合
                                        .currentPosition(position); // 当前预览图片的索引
                            }
                            startActivity(photoPreviewIntentBuilder.build());
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the permission was denied for good, so the user is
                        // sent to the app's settings page to grant it there.
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被拒绝的，那么就跳转到应用详情面板进行授权
                            XXPermissions.gotoPermissionSettings(LoadShareDetailActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });

    }

    /**
     * Applies a loaded share to the header. A null bean is ignored and keeps the previous
     * mLoadShareListBean.
     */
    private void upDateUi(LoadShareListBean loadShareBean) {
        if (loadShareBean == null) {
            return;
        }
        mLoadShareListBean = loadShareBean;
        // Type 0 is text plus images and type 1 is voice. Any other value leaves the content views
        // as they are and only the common fields below are set.
        switch (mLoadShareListBean.getShareType()) {
            case 0:
                rlSharedContent.setVisibility(View.GONE);
                rlvImage.setVisibility(View.VISIBLE);
                tvSharedContent.setVisibility(View.VISIBLE);
                tvSharedContent.setText(CommonUtil.isNullString(mLoadShareListBean.getSharedContent()));
                // The image field is a comma-separated list of URLs, split by
                // CommonUtil.yxStringSplit. If it is empty, the grid keeps its previous data.
                if (!CommonUtil.isNullString(mLoadShareListBean.getSharedImgs()).equals("")) {
                    String[] strings = CommonUtil.yxStringSplit(mLoadShareListBean.getSharedImgs(), ',');
                    if (strings != null && strings.length > 0) {
                        List<String> dataList = Arrays.asList(strings);
                        mHomeImageAdapter.setNewData(dataList);
                    }
                }
                break;
            case 1:
                rlSharedContent.setVisibility(View.VISIBLE);
                rlvImage.setVisibility(View.GONE);
                tvSharedContent.setVisibility(View.GONE);
                //动态设置波形长度，屏幕一半的宽度代表最大录音时长
                int audioLength = UIUtils.getDisplayWidth() / 2 / Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND * mLoadShareListBean.getDuration();
                ViewGroup.LayoutParams layoutParams = rlSharedContent.getLayoutParams();
                // The bubble width is a fixed 55dp plus audioLength converted with dip2Px, so a
                // zero duration still leaves a 55dp bubble.
                layoutParams.width = UIUtils.dip2Px(55) + UIUtils.dip2Px(audioLength);
                rlSharedContent.setLayoutParams(layoutParams);

                tvDuration.setText(mLoadShareListBean.getDuration() + "″");

                // This listener is installed each time upDateUi handles a voice share, and each
                // new one replaces the previous.
                rlSharedContent.setOnClickListener(new YXOnClickListener() {
                    @Override
                    public void onNewClick(View v) {
                        // Stops and rewinds the animation from any earlier play before restarting,
                        // so two plays never animate at once.
                        if (voiceAnimation != null) {//防空指针
                            voiceAnimation.stop();
                            voiceAnimation.selectDrawable(0);
                        }
                        voiceManager.stopPlay();//停止其他语音播放
                        // The cast requires ivAudio's background to be an AnimationDrawable.
                        voiceAnimation = (AnimationDrawable) ivAudio.getBackground();
                        voiceAnimation.start();

                        // The listener is replaced on each click; only playFinish is used, to
                        // rewind the animation when the audio ends.
                        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                            @Override
                            public void playStart() {
                            }

                            @Override
                            public void voiceTotalLength(long length, String time) {
                            }

                            @Override
                            public void playDoing(long hasPlayLength, String time) {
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
                        // Playback is handed to the worker thread. With no audio URL, the
                        // animation has already started but nothing plays.
                        if (!CommonUtil.isNullString(mLoadShareListBean.getShareAudio()).equals("")) {
                            workHandler.sendEmptyMessage(0);
                        }
                    }
                });
                break;
        }
        //加载用户头像
        ImageLoader.LoadCircleImageWithDefaultImg(this, mLoadShareListBean.getUserImg(), ivUserImg, R.mipmap.icon_share_head);
        tvUserName.setText(mLoadShareListBean.getUserName());
        tvShareTime.setText(mLoadShareListBean.getShareTime());
        // The status badge appears only on the user's own shares. Statuses 0 and 1 get a grey
        // badge, 2 gets a red one, and any other value keeps the badge's current text.
        if (mLoadShareListBean.getUserId() == CommonUtil.strToInt(AppSpUtil.getUid())) {//如果是自己的才显示状态
            tvStatus.setVisibility(View.VISIBLE);
            switch (mLoadShareListBean.getStatus()) {
                case 0:
                    tvStatus.setText("待采纳");
                    Drawable drawable = new DrawableCreator.Builder()
                            .setCornersRadius(CommonUtil.dip2px(5.0F))
                            .setSolidColor(Color.parseColor("#6f748f"))
                            .build();
                    tvStatus.setBackground(drawable);
                    break;
                case 1:
                    tvStatus.setText("已采纳");
                    Drawable drawable2 = new DrawableCreator.Builder()
                            .setCornersRadius(CommonUtil.dip2px(5.0F))
                            .setSolidColor(Color.parseColor("#6f748f"))
                            .build();
                    tvStatus.setBackground(drawable2);
                    break;
                case 2:
                    tvStatus.setText("不采纳");
                    Drawable drawable3 = new DrawableCreator.Builder()
                            .setCornersRadius(CommonUtil.dip2px(5.0F))
                            .setSolidColor(Color.parseColor("#ff6676"))
                            .build();
                    tvStatus.setBackground(drawable3);
                    break;
            }
        } else {
            tvStatus.setVisibility(View.INVISIBLE);
        }
        // Each known traffic type is split over two lines for the round badge. Congestion and
        // accidents are red, inspections and construction are blue, and restrictions and weather
        // are purple. An unknown type keeps the layout's default text and background.
        if (!CommonUtil.isNullString(mLoadShareListBean.getTrafficType()).equals("")) {
            if (mLoadShareListBean.getTrafficType().equals("道路拥堵")) {
                tvTrafficType.setText("道路\n拥堵");
                Drawable background = getDrawable(R.drawable.circular_red_bg);
                tvTrafficType.setBackground(background);
            } else if (mLoadShareListBean.getTrafficType().equals("交通事故")) {
                tvTrafficType.setText("交通\n事故");
                Drawable background = getDrawable(R.drawable.circular_red_bg);
                tvTrafficType.setBackground(background);
            } else if (mLoadShareListBean.getTrafficType().equals("交警查车")) {
                tvTrafficType.setText("交警\n查车");
                Drawable background = getDrawable(R.drawable.circular_blue_bg);
                tvTrafficType.setBackground(background);
            } else if (mLoadShareListBean.getTrafficType().equals("运营查车")) {
                tvTrafficType.setText("运营\n查车");
                Drawable background = getDrawable(R.drawable.circular_blue_bg);
                tvTrafficType.setBackground(background);
            } else if (mLoadShareListBean.getTrafficType().equals("施工围挡")) {
                tvTrafficType.setText("施工\n围挡");
                Drawable background = getDrawable(R.drawable.circular_blue_bg);
                tvTrafficType.setBackground(background);
            } else if (mLoadShareListBean.getTrafficType().equals("车辆限行")) {
                tvTrafficType.setText("车辆\n限行");
                Drawable background = getDrawable(R.drawable.circular_purple_bg);
                tvTrafficType.setBackground(background);
            } else if (mLoadShareListBean.getTrafficType().equals("台风狂风")) {
                tvTrafficType.setText("台风\n狂风");
                Drawable background = getDrawable(R.drawable.circular_purple_bg);
                tvTrafficType.setBackground(background);
            } else if (mLoadShareListBean.getTrafficType().equals("暴雨天气")) {
                tvTrafficType.setText("暴雨\n天气");
                Drawable background = getDrawable(R.drawable.circular_purple_bg);
                tvTrafficType.setBackground(background);
            } else if (mLoadShareListBean.getTrafficType().equals("暴雪天气")) {
                tvTrafficType.setText("暴雪\n天气");
                Drawable background = getDrawable(R.drawable.circular_purple_bg);
                tvTrafficType.setBackground(background);
            } else if (mLoadShareListBean.getTrafficType().equals("大雾天气")) {
                tvTrafficType.setText("大雾\n天气");
                Drawable background = getDrawable(R.drawable.circular_purple_bg);
                tvTrafficType.setBackground(background);
            } else if (mLoadShareListBean.getTrafficType().equals("沙尘暴天气")) {
                tvTrafficType.setText("沙尘暴\n天气");
                Drawable background = getDrawable(R.drawable.circular_purple_bg);
                tvTrafficType.setBackground(background);
            } else if (mLoadShareListBean.getTrafficType().equals("山洪泥石流")) {
                tvTrafficType.setText("山洪\n泥石流");
                Drawable background = getDrawable(R.drawable.circular_purple_bg);
                tvTrafficType.setBackground(background);
            }
        }
        tvShareAddress.setText(mLoadShareListBean.getShareAddress());
        // Shows the count in the form "(N条)".
        tvCommentNum.setText("(" + mLoadShareListBean.getCommentNum() + "条)");
        tvLikeNum.setText("" + mLoadShareListBean.getLikeNum());
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its intrinsic minimum size first. An isLike value other than 0 or 1 keeps the current
        // icon.
        if (mLoadShareListBean.getIsLike() == 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_share_unlike);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLikeNum.setCompoundDrawables(drawable, null, null, null);
        } else if (mLoadShareListBean.getIsLike() == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_share_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLikeNum.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops audio and rewinds the animation so nothing keeps playing after the screen closes,
        // then quits the worker looper, which drops any pending play message.
        if (voiceManager != null && voiceManager.isPlaying()) {
            voiceManager.stopPlay();
        }
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
        }
        if (workThread != null) {
            workThread.quit();
        }
    }

    /**
     * The click targets for the comment input, the share button and the like count.
     */
    @OnClick({R.id.tv_input, R.id.tv_share, R.id.tv_likeNum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_input://弹出输入框
                showInput();
                break;
            case R.id.tv_likeNum://点赞
                if (mLoadShareListBean != null) {//1:点赞 0:取消点赞
                    // The new state is the opposite of the current one: a liked share (1) sends 0
                    // to unlike, anything else sends 1 to like.
                    preferLoadShare(mLoadShareListBean.getUserId(), mLoadShareListBean.getIsLike() == 1 ? 0 : 1, mLoadShareListBean.getShareId());
                }
                break;
            case R.id.tv_share://分享
                if (mLoadShareListBean != null) {
                    // completeTask runs first and wechatShare then sends the mini program card.
                    completeTask(mLoadShareListBean.getShareId());
                    wechatShare(mLoadShareListBean.getShareId());
                }
                break;
        }
    }

    /**
     * The pop and its send listener are created once and reused. Each call resets the hint and
     * opens the pop with the soft keyboard.
     */
    private void showInput() {
        if (mInputPop == null) {
            mInputPop = new InputPop(this);
            mInputPop.setSendListener(new InputPop.SendListener() {
                @Override
                public void onSend(String text) {
                    // The text goes to commentLoadShare exactly as the pop delivers it.
                    commentLoadShare(text);
                }
            });
        }
        mInputPop.setHintText("我来说两句 ");
        mInputPop.setAdjustInputMethod(true).showPopupWindow();
        mInputPop.showSoftInputFromWindow(this);
    }

    private void getLoadShareDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("shareId", shareId);
        // addDisposable ties the request to the base activity's subscription handling. Success
        // passes bean.data, which may be null, to upDateUi.
        addDisposable(ApiManager.getApiService().getLoadShareDetail(map), new BaseObserver<BaseBean<LoadShareListBean>>() {
            @Override
            public void onSuccess(BaseBean<LoadShareListBean> bean) {
                showComplete();
                upDateUi(bean.data);
            }

            @Override
            public void onFailure(String message, ErrorType type) {
                showComplete();
                // A failure with an empty message only clears the loading state and shows no
                // toast.
                if (!CommonUtil.isNullString(message).equals("")) {
                    showToast(message);
                }
            }
        });
    }

    /**
     * 刷新
     */
    private void refresh(boolean isShowLoading) {
        // Resets paging to page 0 and clears any "no more data" state so that load-more works
        // again after a reload.
        start = 0;
        mIsRefresh = true;
        refreshLayout.setNoMoreData(false);
        if (isShowLoading) {
            showLoading();
        }
        getLoadShareCommentList();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Increments the page before the request. A failed request does not roll start back, so
        // the next load-more asks for the page after it.
        start++;
        mIsRefresh = false;
        getLoadShareCommentList();
    }

    private void getLoadShareCommentList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("start", start);
        map.put("shareId", shareId);
        // Page size 10; the success branch compares the result size with this number.
        map.put("length", 10);//默认每页10条
        addDisposable(ApiManager.getApiService().getLoadShareCommentList(map), new BaseObserver<BaseBean<List<LoadShareCommentBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<LoadShareCommentBean>> bean) {
                showComplete();
                List<LoadShareCommentBean> orderInfoBean = bean.data;
                if (orderInfoBean != null && orderInfoBean.size() > 0) {
                    // 刷新
                    if (mIsRefresh) {
                        refreshLayout.finishRefresh(); // 刷新完成
                        commentAdapter.setNewData(orderInfoBean);
                    } else {
                        refreshLayout.finishLoadMore(); // 加载更多完成
                        commentAdapter.addData(orderInfoBean);
                        // A short page, for example 7 rows out of 10, marks the end so that
                        // load-more stops firing.
                        if (orderInfoBean.size() < 10) {//如果不等于默认条数，说明无更多数据
                            refreshLayout.setNoMoreData(true);
                        }
                    }
                } else {
                    // An empty reload clears the list. An empty load-more only ends the loading
                    // indicator and keeps the rows already shown.
                    if (mIsRefresh) {
                        refreshLayout.finishRefresh(); // 刷新完成
                        commentAdapter.setNewData(new ArrayList<LoadShareCommentBean>());
                    } else {
                        refreshLayout.finishLoadMore(); // 加载更多完成
                    }
                    if (commentAdapter.getData().size() == 0) {
                        showEmpty();// 空页面显示
                    }
                }

                // Whenever the list is empty, the "no comment" text takes the list's place and
                // refreshLayout is hidden.
                if (commentAdapter.getData().size() > 0) {
                    tvNoComment.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    tvNoComment.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message, ErrorType type) {
                showComplete();
                if (mIsRefresh) {
                    refreshLayout.finishRefresh(); // 刷新完成
                } else {
                    refreshLayout.finishLoadMore(); // 加载更多完成
                }
                // The adapter may still be null if a response arrives before initUI has created
                // it, so it is checked here.
                if (commentAdapter != null && commentAdapter.getData().size() == 0) {
                    showEmpty();
                }
                if (!CommonUtil.isNullString(message).equals("")) {
                    showToast(message);
                }
            }
        });
    }

    private void commentLoadShare(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("shareId", shareId);
        map.put("content", content);
        addDisposable(ApiManager.getApiService().commentLoadShare(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                // Reloads the first page without the loading indicator so the new comment shows
                // up, and notifies any RefreshLoadShare subscribers.
                refresh(false);
                showToast("如果这条路况有帮助到您，来感谢一下分享的卡友~");
                EventBus.getDefault().post(new RefreshLoadShare());
            }

            @Override
            public void onFailure(String message, ErrorType type) {
                showComplete();
                if (!CommonUtil.isNullString(message).equals("")) {
                    showToast(message);
                }
            }
        });
    }


    /**
     * 微信分享
     */
    private void wechatShare(int shareId) {

        // Builds a mini program card that opens the share's page in the mini program, with shareId
        // as its query parameter.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        // 正式版:0，体验版:2
        if (AppUtil.isDebug()) {
            miniProgramObj.miniprogramType = 2;
        } else {
            miniProgramObj.miniprogramType = 0;
        }
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        AppSpUtil.getUserInfo();
        miniProgramObj.path = "pages/apppages/loadsharedetailpage?shareId=" + shareId;            //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "给您发来了最新路况，立即查看→";                    // 小程序消息title
        msg.description = "";               // 小程序消息desc

        // Scales the bundled image to a 200x200 thumbnail and recycles the full-size bitmap once
        // the scaled copy exists.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.loadshare);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        bmp.recycle();
        msg.thumbData = PhotoUtil.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");//分享标识
        req.message = msg;
        // WXSceneSession sends the card to a single chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;  //分享到会话
        mWXApi.sendReq(req);
    }

    /**
     * Builds a transaction id as the type followed by the current time in milliseconds, for
     * example "miniProgram" plus the millis. A null type gives only the millis.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    //如果是点赞，要更新点赞状态
    private void preferLoadShare(int userId, int state, int shareId) {//1:点赞 0:取消点赞
        // Only uid, shareId and state are sent.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("shareId", shareId);
        map.put("state", state);
        addDisposable(ApiManager.getApiService().preferLoadShare(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                // On success the cached bean is updated by hand instead of being reloaded. Liking
                // adds 1 to the count and unliking subtracts 1, so the number shown follows the
                // local toggle.
                if (state == 1) {
                    mLoadShareListBean.setIsLike(1);
                    mLoadShareListBean.setLikeNum(mLoadShareListBean.getLikeNum() + 1);

                } else {
                    mLoadShareListBean.setIsLike(0);
                    mLoadShareListBean.setLikeNum(mLoadShareListBean.getLikeNum() - 1);
                }
                if (mLoadShareListBean.getIsLike() == 0) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_share_unlike);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvLikeNum.setCompoundDrawables(drawable, null, null, null);
                } else if (mLoadShareListBean.getIsLike() == 1) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_share_like);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvLikeNum.setCompoundDrawables(drawable, null, null, null);
                }
                tvLikeNum.setText("" + mLoadShareListBean.getLikeNum());
                // Posts RefreshLoadShare so that other screens can pick up the new like state.
                EventBus.getDefault().post(new RefreshLoadShare());
            }

            @Override
            public void onFailure(String message, ErrorType type) {
                showComplete();
                if (!CommonUtil.isNullString(message).equals("")) {
                    showToast(message);
                }
            }
        });
    }

    //删除评论
    private void deleteComment(int userId, int commentId) {
        //如果不是自己的评论，不能删除评论
        if (userId == CommonUtil.strToInt(AppSpUtil.getUid())) {
            // The request is sent only when the comment's userId equals the stored uid; for any
            // other comment the method does nothing.
            Map<String, Object> map = new HashMap<>();
            map.put("uid", AppSpUtil.getUid());
            map.put("commentId", commentId);
            addDisposable(ApiManager.getApiService().deleteComment(map), new BaseObserver<BaseBean>() {
                @Override
                public void onSuccess(BaseBean bean) {
                    showComplete();
                    showToast("删除成功");
                    // Reloads the first page with the loading indicator so the deleted row
                    // disappears.
                    refresh(true);
                    EventBus.getDefault().post(new RefreshLoadShare());
                }

                @Override
                public void onFailure(String message, ErrorType type) {
                    showComplete();
                    if (!CommonUtil.isNullString(message).equals("")) {
                        showToast(message);
                    }
                }
            });
        }
    }

    private void completeTask(int shareId) {
    }

    /**
     * 评论详情Adapter
     */
    class CommentDetailAdapter extends BaseQuickAdapter<LoadShareCommentBean, BaseViewHolder> {

        /**
         * Binds comment rows to their layout; the rows come from the shared commentList at first
         * and are then replaced or appended by the list callback.
         */
        public CommentDetailAdapter(int layoutResId,
                                    List<LoadShareCommentBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, LoadShareCommentBean item) {
            // Loads the avatar as a circle, using the default head icon as a fallback.
            ImageView imageView = holder.getView(R.id.iv_userImg);
            ImageLoader.LoadCircleImageWithDefaultImg(mContext, item.getUserImg(), imageView, R.mipmap.icon_share_head);
            // setGone(id, true) makes the view visible, so only the user's own comments show the
            // delete icon, and those get the "我：" label instead of a name.
            if (item.getUserId() == CommonUtil.strToInt(AppSpUtil.getUid())) {//如果是自己的评论，用“我”，并且可以删除
                holder.setText(R.id.tv_userName, "我：");
                holder.setGone(R.id.iv_delete_comment, true);
            } else {
                holder.setText(R.id.tv_userName, CommonUtil.isNullString(item.getUserName()) + "：");
                holder.setGone(R.id.iv_delete_comment, false);
            }
            holder.setText(R.id.tv_commentTime, item.getCommentTime());
            holder.setText(R.id.tv_commentContent, CommonUtil.isNullString(item.getCommentContent()));
            // Routes taps on the delete icon to the child-click listener set in setListener, which
            // asks for confirmation before deleting.
            holder.addOnClickListener(R.id.iv_delete_comment);//删除评论
        }
    }

    /**
     * Grid adapter for the share's image URLs; it keeps its own context for the image loader.
     */
    class HomeImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private Context mContext;

        HomeImageAdapter(Context context, int layoutResId, List<String> data) {
            super(layoutResId, data);
            mContext = context;

        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            ImageView imageView = holder.getView(R.id.iv_picture);
            // The cast requires iv_picture's parent in item_rlv_image to be a LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams(); //取控件当前的布局参数
            // Makes each cell square. The screen width minus three 6dp gaps and 20dp is halved. On
            // a 1080px screen at density 3: 1080 - 54 - 60 = 966, and 966 / 2 = 483px.
            linearParams.height = (int) (((HardWare.getScreenWidth() - CommonUtil.dip2px(6.0F) * 3 - CommonUtil.dip2px(20.0F)) / 2) * 1.0f);// 高度设为两列布局中每列的宽度
            imageView.setLayoutParams(linearParams); //应用设置好的布局参数

            ImageLoader.LoadImageWithDefalt(mContext, item, imageView);
        }

    }
}
