/*
 * Runs a task center screen. On every resume it loads the task list from the server, sorts the
 * tasks into four sections with title rows, and shows them in a RecyclerView whose header holds
 * reward and invite counters. Each row button leads to one of four actions, chosen by task type
 * and the first child's state: a screen to complete the task, a reward claim, a poster share, or a
 * WeChat mini program share. Poster sharing spans several calls. getSharePlaybill stores the task,
 * step, poster id and share type in fields. A later SharePlaybillEvent makes onSharePlaybill
 * report the share through sharePlaybill, which may then claim the reward. The carbon energy link
 * and exchange list are fetched once in initData and feed the exchange popup.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.PlaybillBean;
import com.zenvotec.kaizhenhaophone.bean.TaskCenterBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.SharePlaybillEvent;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CarbondDrawBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.ExchangeCarbonBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall.HelpInviteActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall.HelpInviteDetailActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.widget.ExchangeCarbonPop;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.widget.ImagePop;
import com.zenvotec.kaizhenhaophone.ui.adapter.TaskCenterAdapter;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.SharePlaybillPop;
import com.zenvotec.kaizhenhaophone.util.AndroidRFileUtil;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.AppUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.PhotoUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.WechatShareManager;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import java.io.File;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务中心
 */
public class TaskCenterActivity extends BaseActivity {

    // 分组标题项的任务类型
    public static final int TITLE = 20210101;
    /**
     * Backing list shared with the adapter. setData clears it and refills it with title rows and
     * task rows on every load, then passes it to replaceData.
     */
    private ArrayList<TaskCenterBean.TaskListBean> mList;
    private TaskCenterAdapter mAdapter;
    /**
     * Header counters, created in createHeader and written by setData. They stay null until the
     * header has been inflated.
     */
    private TextView mTvTotal;
    private TextView mTvWaitReceive;
    private TextView mTvWaitFinish;
    private IWXAPI mWXApi;
    /**
     * Values kept in mPlaybillType. Only TYPE_NEED_SHARE makes a reported share go on to claim the
     * task reward.
     */
    private static final int TYPE_NOT_NEED_SHARE = 0;
    private static final int TYPE_NEED_SHARE = 1;
    private SharePlaybillPop mSharePlaybill;
    /**
     * State of the poster now on offer. getSharePlaybill sets it on success. onSharePlaybill and
     * sharePlaybill read it later, so a newer poster request overwrites the earlier task and step.
     */
    private int mCurStepId;
    private int mCurTaskId;
    private int mCurPlaybillId;
    private int mPlaybillType;
    /**
     * Set by getCarbondDrawK only when the server returns a non-empty url. While null, the task 10
     * button records the click but opens nothing.
     */
    private String weburl;
    /**
     * Latest exchange list from getCarbonListK. Until it arrives, tapping the exchange button only
     * records the click.
     */
    private ExchangeCarbonBean exchangeCarbonBean;
    /**
     * Created on the first exchange tap and reused afterwards. getCarbonListK pushes new data into
     * it once it exists.
     */
    private ExchangeCarbonPop exchangeCarbonPop;

    @BindView(R.id.rlv_task)
    RecyclerView mRlvTask;
    /**
     * Underlined invite count in the header. Tapping it opens InvitListActivity.
     */
    private TextView mTVInviteMNum;

    /**
     * Turns on the event bus for this activity. onSharePlaybill needs it to receive
     * SharePlaybillEvent.
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return "任务中心";
    }

    /**
     * Shows the rule icon and text on the header's right button. The tap itself is handled by
     * onViewClicked through the ButterKnife binding on button_right.
     */
    @Override
    protected void getHeaderRightButton(Button buttonRight) {
        super.getHeaderRightButton(buttonRight);
        buttonRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_task_rule, 0);
        buttonRight.setText("规则");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_center;
    }

    /**
     * Creates mList here, and initUI hands this same instance to the adapter. The carbon link and
     * exchange list are fetched only at this point, not on resume like the task list.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mList = new ArrayList<>();
        // The WeChat API object is created once, but registerApp runs every time initData runs.
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        }
        // 将应用的appId注册到微信
        mWXApi.registerApp("YOUR_WX_APP_ID");

        getCarbondDrawK();
        getCarbonListK();
    }

    /**
     * Sets up a vertical list with the custom divider drawable, then adds the counter header above
     * the task rows.
     */
    @Override
    protected void initUI() {
        mRlvTask.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TaskCenterAdapter(mList);
        mRlvTask.setAdapter(mAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_recyclerview));
        mRlvTask.addItemDecoration(divider);

        mAdapter.addHeaderView(createHeader());
    }

    /**
     * Inflates the header with no parent and keeps its counter views in fields for setData and
     * setListener.
     */
    private View createHeader() {
        LinearLayout header = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_task_center_header, null);
        mTvTotal = header.findViewById(R.id.tv_total);
        mTvWaitReceive = header.findViewById(R.id.tv_wait_receive);
        mTvWaitFinish = header.findViewById(R.id.tv_wait_finish);
        mTVInviteMNum = header.findViewById(R.id.tv_invite_num);
         // setFlags replaces every paint flag with the underline flag, so anti-aliasing has to be
         // switched back on in the next step.
         mTVInviteMNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
         mTVInviteMNum.getPaint().setAntiAlias(true);
        return header;
    }

    /**
     * Reloads the task list with the loading indicator each time the screen returns. Task states
     * changed on other screens show up this way.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData(true);
    }

    /**
     * Wires the invite count tap and one child-click listener for all rows. The listener
     * dispatches on the clicked view id: tv_btn runs task actions, tv_task_carbon_get opens carbon
     * exchange.
     */
    @Override
    protected void setListener() {
        super.setListener();

        mTVInviteMNum.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                startActivity(InvitListActivity.class);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Null items, such as a position with no matching row, are ignored.
                TaskCenterBean.TaskListBean taskListBean = (TaskCenterBean.TaskListBean) adapter.getItem(position);
                if (taskListBean == null)
                    return;
                //任务跳转按钮
                if (view.getId() == R.id.tv_btn) {
                    // Dispatch on task type 1 to 4. For types 1, 3 and 4 only the first child
                    // decides: state 0 starts the task, state 1 claims its reward, and any other
                    // state does nothing. get(0) requires a non-empty child list.
                    switch (taskListBean.getTaskType()) {
                        case 1:
                            TaskCenterBean.TaskListBean.ChildListBean childListBean = taskListBean.getChildList().get(0);
                            switch (childListBean.getState()) {
                                case 0:   //去完成
                                    switch (childListBean.getTaskId()) {
                                        case 1://个人资料
                                            // Copies profile fields from the stored user info JSON
                                            // into the bundle for the edit screen. The parsed
                                            // object must be non-null here.
                                            UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("nickName", userInfo.getNickName());
                                            bundle.putString("profile", userInfo.getProfile());
                                            bundle.putString("phone", userInfo.getPhone());
                                            bundle.putString("location", userInfo.getLocation());
                                            bundle.putInt("role", userInfo.getRole());
                                            startActivity(PersonalInfoActivity.class, bundle);
                                            trackClick(30);
                                            break;
                                        case 2://车辆信息
                                            // Only the first bound car is passed on. Roles 1 and 3
                                            // open the owner editor and role 2 opens the driver
                                            // editor. Other roles open nothing, and having no cars
                                            // shows a toast. If the stored user info cannot be
                                            // parsed, only the click is tracked.
                                            UserInfo user = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
                                            if (user != null) {
                                                List<UserInfo.BindCar> bindCarList = user.getBindCarList();
                                                if (bindCarList != null && bindCarList.size() > 0) {
                                                    UserInfo.BindCar bindCar = bindCarList.get(0);
                                                    if (user.getRole() == 1 || user.getRole() == 3) {
                                                        Intent intent = new Intent();
                                                        intent.putExtra("bindCar", bindCar);
                                                        startActivity(EditOwnerVehicleActivity.class, intent);
                                                    } else if (user.getRole() == 2) {
                                                        Intent intent = new Intent();
                                                        intent.putExtra("bindCar", bindCar);
                                                        startActivity(EditDriverVehicleActivity.class, intent);
                                                    }
                                                } else {
                                                    showToast("您还未绑定车辆");
                                                }
                                            }
                                            trackClick(31);
                                            break;
                                        case 3://加群车友互助群
                                        case 4://加群车主互助群
                                        case 6://司机技术交流群
                                        case 9://加群司机互助群
                                            // Tasks 3, 4, 6 and 9 all open the chat list with the
                                            // user's role. Each records its own click id except
                                            // task 6, which records none.
                                            if (childListBean.getTaskId() == 3) {
                                                trackClick(32);
                                            } else if (childListBean.getTaskId() == 4) {
                                                trackClick(33);
                                            } else if (childListBean.getTaskId() == 9) {
                                                trackClick(34);
                                            }
                                            UserInfo info0 = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
                                            Bundle bundle0 = new Bundle();
                                            bundle0.putInt("BUNDLE_ROLE", info0.getRole());
                                            startActivity(ChatFriendAndGroupListActivity.class, bundle0);
                                            break;
                                        case 13://关注客服公众号
                                            // Task 13 shows an image popup. On confirm it asks for
                                            // storage permissions, saves the bundled image to the
                                            // gallery and then tries to open WeChat's launcher
                                            // screen.
                                            ImagePop imagePop = new ImagePop(TaskCenterActivity.this, 3);
                                            imagePop.setOnClickListner(new ImagePop.onClickListner() {
                                                @Override
                                                public void onConfirmClick() {
                                                    //下载图片 跳转到微信
                                                    XXPermissions.with(TaskCenterActivity.this)
                                                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                            .request(new OnPermission() {

                                                                @Override
                                                                public void hasPermission(List<String> granted, boolean all) {
                                                                    // A partial grant counts as a failure: all must be
                                                                    // true before anything is saved.
                                                                    if (all){
                                                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_wechat_service);
                                                                        // A failed save stops here, so WeChat is launched
                                                                        // only after the image is in the gallery.
                                                                        if (!saveToGallery(bitmap, CommonUtil.getDateTime())) {
                                                                            Toast.makeText(TaskCenterActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                                                                            return;
                                                                        }

                                                                        Toast.makeText(TaskCenterActivity.this, "图片保存成功,快去扫一扫", Toast.LENGTH_SHORT).show();


                                                                        try {
                                                                            // Targets WeChat's launcher activity by explicit
                                                                            // component. If the app is absent, startActivity
                                                                            // throws ActivityNotFoundException and a toast asks
                                                                            // the user to install it.
                                                                            Intent intent = new Intent(Intent.ACTION_MAIN);
                                                                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                                                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                            intent.setComponent(cmp);
                                                                            startActivity(intent);
                                                                        } catch (ActivityNotFoundException e) {
                                                                            Toast.makeText(TaskCenterActivity.this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    } else {
                                                                        ToastUtil.showToast("部分权限未正常授予,请重新授权");
                                                                    }
                                                                }

                                                                @Override
                                                                public void noPermission(List<String> denied, boolean never) {
                                                                    // A permanent denial sends the user to the app's
                                                                    // permission settings, since the request cannot be
                                                                    // shown again.
                                                                    if (never) {
                                                                        ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                                                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                                        XXPermissions.gotoPermissionSettings(TaskCenterActivity.this);
                                                                    } else {
                                                                        ToastUtil.showToast("获取权限失败");
                                                                    }
                                                                }
                                                            });
                                                }

                                            });
                                            imagePop.showPopupWindow();
                                            trackClick(35);
                                            break;
                                    }
                                    break;

                                case 1:    //领取奖励
                                    getTaskReward(childListBean.getTaskId(), childListBean.getStep());
                                    break;
                            }
                            break;
                        case 2:
                            // Poster tasks read an Integer tag from the clicked view. Tag 100
                            // takes the first child and fetches a poster that needs no share. Any
                            // other tag is used as the child index. For example, tag 2 with a
                            // child in state 0 fetches a poster with TYPE_NEED_SHARE, while state
                            // 1 claims the reward directly. Step and task are cleared first.
                            mCurStepId = 0;
                            mCurTaskId = 0;
                            int type = (int) view.getTag();
                            if (type == 100) {
                                childListBean = taskListBean.getChildList().get(0);
                                getSharePlaybill(childListBean.getTaskId(), view, TYPE_NOT_NEED_SHARE, childListBean.getStep());
                            } else {
                                childListBean = taskListBean.getChildList().get(type);
                                if (childListBean.getState() == 1) {
                                    getTaskReward(childListBean.getTaskId(), childListBean.getStep());
                                } else {
                                    getSharePlaybill(childListBean.getTaskId(), view, TYPE_NEED_SHARE, childListBean.getStep());
                                }
                            }
                            trackClick(36);

                            break;
                        // Type 3 in state 0 shares the mini program, carrying the child's reward
                        // value.
                        case 3:
                            childListBean = taskListBean.getChildList().get(0);
                            switch (childListBean.getState()) {
                                case 0:
                                    wechatShare(childListBean.getReward());
                                    break;
                                case 1:
                                    getTaskReward(childListBean.getTaskId(), childListBean.getStep());
                                    break;
                            }
                            trackClick(37);
                            break;
                        // Type 4 tasks: task 10 opens the help invite detail page and task 11 the
                        // invite screen. Claiming records an extra click only for task 12.
                        case 4:
                            childListBean = taskListBean.getChildList().get(0);
                            switch (childListBean.getState()) {
                                case 0:  //去完成
                                    switch (childListBean.getTaskId()) {
                                        case 10:
                                            // The suffix is joined with "&", so it attaches to
                                            // whatever query string the server's url already has.
                                            if (weburl != null) {
                                                Intent intent = new Intent(TaskCenterActivity.this, HelpInviteDetailActivity.class);
                                                intent.putExtra("weburl", weburl + "&src=app");
                                                startActivity(intent);
                                            }
                                            trackClick(38);
                                            break;
                                        case 11:
                                            startActivity(HelpInviteActivity.class);
                                            trackClick(39);
                                            break;
                                    }
                                    break;
                                case 1://领取奖励
                                    getTaskReward(childListBean.getTaskId(), childListBean.getStep());
                                    if (childListBean.getTaskId() == 12) {
                                        trackClick(40);
                                    }
                                    break;
                            }
                            break;
                    }
                } else if (view.getId() == R.id.tv_task_carbon_get) {   //碳能量兑换
                    // Exchange works only after the list has loaded. The popup's confirm sends the
                    // chosen energy item's id to exchangeCarbonEnergyK.
                    if (exchangeCarbonBean != null) {
                        if (exchangeCarbonPop == null) {
                            exchangeCarbonPop = new ExchangeCarbonPop(TaskCenterActivity.this, exchangeCarbonBean);
                            exchangeCarbonPop.setOnClickListner(new ExchangeCarbonPop.onClickListner() {
                                @Override
                                public void onConfirmClick(ExchangeCarbonBean.CarbonEnergy carbonEnergy) {
                                    exchangeCarbonEnergyK(carbonEnergy.getId());
                                }
                            });
                        }
                        exchangeCarbonPop.showPopupWindow();
                    }
                    trackClick(41);
                }
            }
        });
    }

    /**
     * Builds a WeChat mini program message and sends it to a chat session. Debug builds target the
     * trial mini program type and others the release type. The page path carries the stored user
     * info string, the carbon value and the uid, inserted as raw text into the query.
     */
    private void wechatShare(int carbon) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        //debug包分享体验版小程序
        if (AppUtil.isDebug()) {
            //体验版本
            miniProgramObj.miniprogramType = 2;
        } else {
            //正式版本
            miniProgramObj.miniprogramType = 0;
        }
        String gh_makercode = "YOUR_MINIPROGRAM_ID";
        // 小程序的原始id
        miniProgramObj.userName = gh_makercode;
        // 小程序页面的路径
        String path = "pages/apppages/deviceApplySubmitKZH?" + "userinfo=" + AppSpUtil.getUserInfo() + "&Carbon=" + carbon + "&uid=" + AppSpUtil.getUid();
        miniProgramObj.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "你的好友邀请您使用开真好卡车助手";                    // 小程序消息title
        msg.description = "";               // 小程序消息desc

        // Decodes the bundled share image and scales it to a 200x200 thumbnail for the message
        // cover. The full-size source is then recycled.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_share_task_center);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        bmp.recycle();

        //  小程序消息封面图片
        msg.thumbData = PhotoUtil.bmpToByteArray(thumbBmp, true);

        //微信分享
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);

    }

    /**
     * Tags the request with the type followed by the current millisecond count, for example
     * "miniProgram" plus that number. A null type gives just the number.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Task id of the reward claim in flight, as text, or "task" when no claim is pending.
     */
    private String rewardTask = "task";

    /**
     * 领取奖励
     */
    private void getTaskReward(int taskId, int step) {
        // Drops a repeat claim for the same task while one is pending. Two quick taps on task 5
        // send one request, because the first sets "5" and the second returns here. A different
        // task id still goes through. Both callbacks reset the guard.
        if (rewardTask.equals(taskId + "")) {
            return;
        }
        rewardTask = taskId + "";
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("taskId", taskId);
        params.put("step", step);
        addDisposable(ApiManager.getApiService().getTaskRewardK(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                rewardTask = "task";
                showComplete();
                showToast("领取成功！");
                // Refreshes the list without the loading indicator, so the new reward state shows.
                loadData(false);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                rewardTask = "task";
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * 获取任务列表
     */
    private void loadData(boolean show) {
        // Fetches the task center data for the stored uid. Success and failure both clear the
        // loading state, and only success rebuilds the list.
        if(show){
            showLoading();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getTaskCenter(params), new BaseObserver<BaseBean<TaskCenterBean>>() {
            @Override
            public void onSuccess(BaseBean<TaskCenterBean> taskCenterBeanBaseBean) {
                showComplete();
                setData(taskCenterBeanBaseBean.data);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Null data leaves the screen unchanged, but taskList must be non-null. Tasks are bucketed by
     * group type 1 to 4, and any other group type is dropped. Each section gets a title row even
     * when it has no tasks.
     */
    private void setData(TaskCenterBean data) {
        if (data == null) {
            return;
        }
        mTvTotal.setText(data.getGrandTotalNum() + "（枚）");
        mTvWaitReceive.setText(data.getTodayReceiveNum() + "（枚）");
        mTvWaitFinish.setText(data.getWaitFinishNum() + "（枚）");
        mTVInviteMNum.setText(data.getInvitNum() + "(人)");

        List<TaskCenterBean.TaskListBean> taskList = data.getTaskList();
        ArrayList<TaskCenterBean.TaskListBean> taskListBeans1 = new ArrayList<>();//新手
        ArrayList<TaskCenterBean.TaskListBean> taskListBeans2 = new ArrayList<>();//日常
        ArrayList<TaskCenterBean.TaskListBean> taskListBeans3 = new ArrayList<>();//邀请
        ArrayList<TaskCenterBean.TaskListBean> taskListBeans4 = new ArrayList<>();//活动
        for (TaskCenterBean.TaskListBean taskListBean : taskList) {
            if (taskListBean.getGroupType() == 1) {
                taskListBeans1.add(taskListBean);
            } else if (taskListBean.getGroupType() == 2) {
                taskListBeans2.add(taskListBean);
            } else if (taskListBean.getGroupType() == 3) {
                taskListBeans3.add(taskListBean);
            } else if (taskListBean.getGroupType() == 4) {
                taskListBeans4.add(taskListBean);
            }
        }
//遍历新手任务下的所有分组，判断新手任务是否已完成
        boolean isNewTaskFinish = false;
        // Novice tasks count as finished only if at least one exists and the first child of every
        // one is in state 2. Tasks with an empty child list do not block this. For example, novice
        // tasks in states 2 and 0 give false, so the novice section stays first.
        if (taskListBeans1.size() > 0) {
            isNewTaskFinish = true;
            for (TaskCenterBean.TaskListBean taskListBean : taskListBeans1) {
                //获取子任务列表
                List<TaskCenterBean.TaskListBean.ChildListBean> childList = taskListBean.getChildList();
                if (childList != null && !childList.isEmpty()) {
                    //获取子任务
                    TaskCenterBean.TaskListBean.ChildListBean childListBean = childList.get(0);
                    //状态不等于2，新手任务不完成
                    if (childListBean.getState() != 2) {
                        isNewTaskFinish = false;
                    }
                }
            }
        }
        //新手任务
        TaskCenterBean.TaskListBean taskListBean1 = new TaskCenterBean.TaskListBean();
        // Title rows are plain beans marked with type TITLE and a group name. The adapter must
        // tell them apart from real tasks by that type.
        taskListBean1.setGroupName("新手任务");
        taskListBean1.setTaskType(TITLE);
        //日常任务
        TaskCenterBean.TaskListBean taskListBean2 = new TaskCenterBean.TaskListBean();
        taskListBean2.setGroupName("日常任务");
        taskListBean2.setTaskType(TITLE);
        //邀请任务
        TaskCenterBean.TaskListBean taskListBean3 = new TaskCenterBean.TaskListBean();
        taskListBean3.setGroupName("邀请任务");
        taskListBean3.setTaskType(TITLE);
        //活动任务
        TaskCenterBean.TaskListBean taskListBean4 = new TaskCenterBean.TaskListBean();
        taskListBean4.setGroupName("活动任务");
        taskListBean4.setTaskType(TITLE);

        // Finished novice tasks move to the end. Otherwise the order is novice, daily, invite,
        // activity.
        mList.clear();
        //新手任务做完，新手任务排到最后
        if (isNewTaskFinish) {
            mList.add(taskListBean2);
            mList.addAll(taskListBeans2);

            mList.add(taskListBean3);
            mList.addAll(taskListBeans3);

            mList.add(taskListBean4);
            mList.addAll(taskListBeans4);

            mList.add(taskListBean1);
            mList.addAll(taskListBeans1);
        } else {
            mList.add(taskListBean1);
            mList.addAll(taskListBeans1);

            mList.add(taskListBean2);
            mList.addAll(taskListBeans2);

            mList.add(taskListBean3);
            mList.addAll(taskListBeans3);

            mList.add(taskListBean4);
            mList.addAll(taskListBeans4);
        }

        // Invite counts are set on the adapter before replaceData so the rebound rows can use
        // them.
        mAdapter.setInvitFinishNum(data.getInvitFinishNum());
        mAdapter.setInviteReceiveNum(data.getInviteReceiveNum());
        mAdapter.replaceData(mList);
    }


    /**
     * Keeps at most one poster popup: a showing one has its thread cancelled and is dismissed
     * before the new one is built. The loading indicator covers the popup's image download. A
     * share from the popup sends the bitmap through WechatShareManager with scene value 1.
     */
    private void showSharePlaybill(int taskId, View view, PlaybillBean bean) {
        if (mSharePlaybill != null && mSharePlaybill.isShowing()) {
            mSharePlaybill.cancelThread();
            mSharePlaybill.dismiss();
        }
        mSharePlaybill = new SharePlaybillPop(this, bean,
                new SharePlaybillPop.ShareDownImageListener() {
                    @Override
                    public void onStart() {
            showLoading();
                    }

                    @Override
                    public void onStop() {
            showComplete();
                    }
                });
        mSharePlaybill.setBackgroundColor(Color.TRANSPARENT);
        mSharePlaybill.setSharePlayBillListener(new SharePlaybillPop.SharePlaybillListener() {
            @Override
            public void onShareBar(Bitmap bitmap) {
                WechatShareManager wechatShareManager = WechatShareManager.getInstance(TaskCenterActivity.this);
                WechatShareManager.ShareContentPicture shareContentPicture = (WechatShareManager.ShareContentPicture) wechatShareManager.getShareContentPicture2(bitmap);
                wechatShareManager.shareByWebchat(shareContentPicture, 1);
            }
        });
        mSharePlaybill.setPopupAnimationStyle(R.style.ActionSheetDialogAnimation);
        mSharePlaybill.showPopupWindow();
    }


    /**
     * 获取分享海报
     * type为TYPE_NOT_NEED_SHARE:无需分享  为TYPE_NEED_SHARE:分享后领取奖励
     */
    private void getSharePlaybill(int taskId, View view, int type, int stepi) {
        // Requests the poster for a task. The share state fields are set only when data comes
        // back, just before the popup is shown. A later SharePlaybillEvent therefore reports this
        // poster.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("taskId", taskId);
        addDisposable(ApiManager.getApiService().getPlaybillK(params), new BaseObserver<BaseBean<PlaybillBean>>() {
            @Override
            public void onSuccess(BaseBean<PlaybillBean> baseBean) {
                if (baseBean.data != null) {
                    ((Integer) view.getTag()).intValue();
                    mCurStepId = stepi;
                    mCurTaskId = taskId;
                    mCurPlaybillId = baseBean.data.getPlayBillId();
                    mPlaybillType = type;
                    showSharePlaybill(taskId, view, baseBean.data);
                }
            }
            @Override
            public void onFailure(String msg, ErrorType errorType) {
            showToast(msg);
            }
        });
    }

    /**
     * 分享海报
     */
    private void sharePlaybill(int taskId, int playBillId) {
        // Reports a share of the given poster. For need-share posters it then claims the stored
        // task and step reward and saves the share time. onSharePlaybill uses that time to allow
        // one report per day.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("taskId", taskId);
        params.put("playBillId", playBillId);
        addDisposable(ApiManager.getApiService().sharePlaybillK(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean != null) {
                    showToast("分享成功");
                    if (mPlaybillType == TYPE_NEED_SHARE) {
                        getTaskReward(mCurTaskId, mCurStepId);
                        AppSpUtil.setSharedTime(CommonUtil.getDateTime());
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast("分享失败");
            }
        });

    }

    /**
     * Runs on the main thread when a poster share event arrives. The stored share time is checked
     * only when it is non-empty. A report is sent only for a need-share poster not yet shared
     * today, so a second share today does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSharePlaybill(SharePlaybillEvent event) {
        boolean flag = false;
        String sHaredTime = AppSpUtil.getSHaredTime();
        if (CommonUtil.isNullString(sHaredTime).length() > 0) {
            flag = CommonUtil.IsToday(sHaredTime, "yyyy-MM-dd HH:mm:ss");
        }
        if (mPlaybillType == TYPE_NEED_SHARE && !flag) {
            sharePlaybill(mCurTaskId, mCurPlaybillId);
        }
    }

    /**
     * Binds mRlvTask and the button_right click handler to this activity's views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Opens the rule page, built from the stored server address plus a fixed page path.
     */
    @OnClick(R.id.button_right)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.button_right) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("weburl", AppSpUtil.getServerAddress() + "statics/html/taskcenter_rule_kzh.html");
            startActivity(intent);
        }
    }

    /**
     * 保存图片至相册
     */
    public boolean saveToGallery(Bitmap bitmap, String bmpName) {
        // Deletes the copy saved last time, then inserts a new MediaStore image named with the
        // first 16 hex digits of the name's MD5 plus ".jpeg". Returns false if the insert gives no
        // Uri or writing throws. Otherwise it broadcasts a media scan and returns true.
        File f = new File(AppSpUtil.getWechatImagePath());
        if (f.exists()) {
            f.delete();
        }
        bmpName = TaskCenterActivity.getMD5(bmpName, 16) + ".jpeg";
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, bmpName);
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, bmpName);
        // Below API 30 an explicit DATA path under the app's external files directory is also set.
        if (Build.VERSION.SDK_INT < 30) {
            contentValues.put(MediaStore.Images.Media.DATA, getExternalFilesDir("").getAbsolutePath() + File.separator + bmpName);
        }
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver resolver = getContentResolver();


        Uri insertUri = resolver.insert(external, contentValues);
        if (insertUri == null) {
            return false;
        }
        // The stored path lets the next call delete this copy first.
        File file = AndroidRFileUtil.getCropFile(this, insertUri);
        if (file != null) {
            AppSpUtil.setWechatImagePath(file.getPath());
        }

        OutputStream os = null;
        try {
            os = resolver.openOutputStream(insertUri);
            // Quality 100 writes the bitmap at full JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        //发送广播通知图库更新
        Intent localIntent;
        localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        localIntent.setData(insertUri);
        sendBroadcast(localIntent);
        return true;
    }

    //md5摘要，取前outNum位十六进制字符
    public static String getMD5(String info, int outNum) {
        // Converts the MD5 of the text's default-charset bytes into 32 lowercase hex characters
        // and returns the first outNum of them. outNum must be between 0 and 32. Returns null when
        // MD5 is unavailable.
        try {
            //获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            //使用指定的字节更新摘要
            mdInst.update(info.getBytes());
            //获得摘要
            byte[] md = mdInst.digest();
            //把摘要转换成十六进制的字符串形式
            StringBuilder hexValue = new StringBuilder();
            for (int i = 0; i < md.length; i++) {
                // Masking turns the signed byte into 0 to 255. Values below 16 get a leading zero,
                // so byte 10 becomes "0a" and every byte yields two characters.
                int val = ((int) md[i]) & 0xff;
                if (val < 16) {
                    hexValue.append(0);
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString().substring(0, outNum);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 碳能量总额
     */
    private void getCarbondDrawK() {
        // Fetches the carbon total and records the fetch time on any success. weburl is stored
        // only when rc is 1, data is present and the url is non-empty. A failure shows its message
        // only when it is not empty.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getCarbondDrawK(params), new BaseObserver<BaseBean<CarbondDrawBean>>() {
            @Override
            public void onSuccess(BaseBean<CarbondDrawBean> baseBean) {
                showComplete();
                AppSpUtil.setCarBonGetTime(CommonUtil.getDateTime());
                if (baseBean != null && baseBean.rc == 1 && baseBean.data != null) {
                    if (CommonUtil.isNullString(baseBean.data.getUrl()).length() > 0) {
                        weburl = baseBean.data.getUrl();
                    }
                }
            }
            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                if (CommonUtil.isNullString(msg).length() > 0) {
                    showToast(msg);
                }
            }
        });
    }


    /**
     * 获取兑换碳能量列表
     */
    private void getCarbonListK() {
        // Stores the exchange list when rc is 1 and data is present. An existing popup is updated
        // in place so it shows the new items.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getCarbonListK(params), new BaseObserver<BaseBean<ExchangeCarbonBean>>() {
            @Override
            public void onSuccess(BaseBean<ExchangeCarbonBean> baseBean) {
                showComplete();
                if (baseBean != null && baseBean.rc == 1 && baseBean.data != null) {
                    exchangeCarbonBean = baseBean.data;
                    if (exchangeCarbonPop != null) {
                        exchangeCarbonPop.setData(exchangeCarbonBean);
                    }
                }

            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                if (CommonUtil.isNullString(msg).length() > 0) {
                    showToast(msg);
                }
            }
        });
    }


    /**
     * 兑换碳能量
     *
     * @param id
     */
    private void exchangeCarbonEnergyK(int id) {
        // Sends the chosen energy item's id. When rc is 1 it reloads the exchange list so the
        // popup reflects the exchange.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("id", id);
        addDisposable(ApiManager.getApiService().exchangeCarbonEnergyK(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                if (baseBean != null && baseBean.rc == 1) {
                    getCarbonListK();
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });

    }

    /**
     * Records time-on-screen with tracking id 21 whenever the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        trackTime(21);
    }
}
