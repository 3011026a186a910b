/*
 * Drives the "mine" profile screen by filling views from three server requests and turning clicks
 * into navigation or setting changes. User info is fetched once in initUI and again on each
 * RefreshUserInfoEvent, while PTT status and VIP info are fetched on every onResume. Each response
 * is kept in a field (userInfo, mMyVipBean) and partly persisted through AppSpUtil, and the click
 * handler later reads those fields to build Intent extras. The intercom toggle sends the opposite
 * of the stored PTT flag and stores the new value only after the server accepts it. The
 * floating-button toggle keeps a preference and App.showFloatPtt in step, and asks for overlay
 * permission before it turns the button on.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzf.easyfloat.EasyFloat;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.MyVipBean;
import com.zenvotec.kaizhenhaophone.bean.OilChatPTTBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUserInfoEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.CodeActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall.AddressListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall.OrderListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.AboutActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.EditOwnerVehicleActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.FeedBackActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.JoinCarTeamActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MyCouponActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.PersonalInfoActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WalletActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.KeepLiveActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.myPackage.MyPackageActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.vip.VipListActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class MineFragment extends BaseFragment {

    /**
     * Passed to startActivityForResult in requestAlertWindowPermission and matched in
     * onActivityResult, so both sides must use this constant.
     */
    private static final int REQUEST_CODE_OVERLAYS = 16661;// 悬浮对讲权限

    @BindView(R.id.iv_head)
    ImageView ivProfile;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_total_mile)
    TextView tvTotalMile;
    @BindView(R.id.tv_likes)
    TextView tvLikes;
    @BindView(R.id.tv_badBehavior)
    TextView tvBadBehavior;
    @BindView(R.id.ll_join)
    LinearLayout mLlJoin;

    @BindView(R.id.ll_energy)
    LinearLayout mLlyPackage;//油气宝
    @BindView(R.id.line_package)
    View mLinePackage;//油气宝分割线
    @BindView(R.id.ll_wallet)
    LinearLayout mLlyWallet;//钱包
    @BindView(R.id.line_wallet)
    View mLineWallet;//钱包分割线
    @BindView(R.id.layout_coupon)
    LinearLayout mLayoutCoupon;//优惠券
    @BindView(R.id.line_coupon)
    View mLineCoupon;//优惠券分割线
    @BindView(R.id.ll_customer)
    LinearLayout llCustomer;

    @BindView(R.id.tv_carNum)
    TextView tvCarNum;
    @BindView(R.id.iv_float_ptt)
    ImageView mIvFloatPtt;

    @BindView(R.id.lly_supplyconf)
    LinearLayout llyDeviceconf;
    @BindView(R.id.tv_badge_unpay)
    TextView tvBadgeUnpay;
    @BindView(R.id.tv_badge_deliver)
    TextView tvBadgeDeliver;
    @BindView(R.id.tv_badge_receive)
    TextView tvBadgeReceive;
    @BindView(R.id.tv_badge_evaluate)
    TextView tvBadgeEvaluate;
    @BindView(R.id.layout_ptt)
    LinearLayout layoutPtt;
    @BindView(R.id.iv_ptt_status)
    ImageView mPttStatusIv;
    @BindView(R.id.line_ptt)
    View linePtt;

    @BindView(R.id.vip_status_tv)
    TextView vipStatusTv;
    @BindView(R.id.vip_iv)
    ImageView vipIv;
    @BindView(R.id.month_time_tv)
    TextView monthTimeTv;
    @BindView(R.id.used_time_tv)
    TextView usedTimeTv;
    @BindView(R.id.remaining_time_tv)
    TextView remainingTimeTv;

    /**
     * Holds the last successful getUserInfo response and stays null until one arrives, which is
     * why the car, head, about and config click cases check it before use.
     */
    private UserInfo userInfo;
    /**
     * Holds the VIP info from queryMyVipInfo, replaced on each resume; while null, showVipView and
     * gotoBuyVip return early and the about screen gets no "myVip" extra.
     */
    private MyVipBean mMyVipBean;

    /**
     * Attaches an empty argument Bundle, and initData reads nothing from it.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Refreshes PTT authorisation and VIP usage every time the screen comes back into view, for
     * example after returning from VipListActivity; user info is not refetched here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getOilChatPTT();
        queryMyVipInfo();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initUI() {
        // User info is requested only here and in onRefreshUserInfo; the float-button icon comes
        // from the stored preference with no request.
        getUserInfo();
        showFloatBtn(AppSpUtil.getShowFloatPtt());
    }

    @Override
    protected void initData(Bundle data) {
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        // Success persists the user as JSON and the energy-pool flag in AppSpUtil before updating
        // the field and views; failure only shows the message, so the previous userInfo and views
        // stay as they were.
        addDisposable(ApiManager.getApiService().userInfo(params), new BaseObserver<BaseBean<UserInfo>>() {

            @Override
            public void onSuccess(BaseBean<UserInfo> data) {
                AppSpUtil.setUserInfo(GsonUtils.toJsonString(data.data));
                AppSpUtil.setOpenEnergyPool(data.data.getOpenEnergyPool());
                userInfo = data.data;
                updateUI();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }
        });
    }


    /**
     * Copies userInfo into the views and does nothing while it is null; the mileage, likes and
     * bad-behaviour texts change only when drivingData is present, otherwise they keep earlier
     * values.
     */
    private void updateUI() {
        if (userInfo == null) {
            return;
        }

        ImageLoader.LoadCircleImageForMine(mActivity, userInfo.getProfile(), ivProfile);
        tvNickName.setText(userInfo.getNickName());
        tvPhone.setText(userInfo.getPhone());

        UserInfo.DrivingData drivingData = userInfo.getDrivingData();
        if (null != drivingData) {
            // Numbers get unit suffixes, so totalMile 1200 shows "1200km" and likes 3 shows "3次".
            tvTotalMile.setText(drivingData.getTotalMile() + "km");
            tvLikes.setText(drivingData.getLikes() + "次");
            tvBadBehavior.setText(String.valueOf(drivingData.getBadBehavior() + "次"));
        }
        List<UserInfo.BindCar> carList = userInfo.getBindCarList();
        // Only the first bound car is shown. With no car, the supply-config entry is hidden, and
        // it is shown again once a car is bound.
        if (carList != null && carList.size() > 0) {
            tvCarNum.setText(carList.get(0).getCarNum());
            llyDeviceconf.setVisibility(View.VISIBLE);
        } else {
            tvCarNum.setText("");
            llyDeviceconf.setVisibility(View.GONE);
        }

        //隐藏车队长油气宝入口
        mLlyPackage.setVisibility(View.GONE);
        // Along with the package row, the wallet and coupon rows and all three dividers are hidden
        // on every update that reaches this point, whatever the user data holds.
        mLlyWallet.setVisibility(View.GONE);
        mLayoutCoupon.setVisibility(View.GONE);
        mLinePackage.setVisibility(View.GONE);
        mLineWallet.setVisibility(View.GONE);
        mLineCoupon.setVisibility(View.GONE);
        userInfo.getRole();
    }

    @OnClick({R.id.lly_address, R.id.ll_join, R.id.lly_order, R.id.ll_feedback, R.id.lly_keepLive, R.id.lly_about,
            R.id.lly_wallet, R.id.lly_deviceconf, R.id.lly_supplyconf, R.id.lly_code, R.id.iv_float_ptt,
            R.id.ll_customer, R.id.layout_ptt, R.id.vip_status_tv, R.id.lly_car, R.id.lly_package,
            R.id.layout_coupon, R.id.lly_head})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view id, and each id bound in @OnClick has its own case.
        switch (view.getId()) {
            case R.id.lly_package://我的套餐
                startActivity(MyPackageActivity.class);
                break;

            case R.id.layout_coupon://优惠券
                // Coupon and wallet each send a numeric click id (74 and 73) and an event name
                // before opening their screens; the two calls come in a different order in each
                // case, but both run before startActivity.
                trackClick(74);
                CommonUtil.onEventObject("mine_coupon");
                startActivity(MyCouponActivity.class);
                break;

            case R.id.lly_wallet://钱包
                CommonUtil.onEventObject("mine_wallet");
                trackClick(73);
                startActivity(WalletActivity.class);
                break;

            case R.id.ll_customer: //客服
                // Goes through callPhone, which asks for CALL_PHONE before opening the dialer with
                // this number.
                callPhone("4000000000");
                break;

            case R.id.layout_ptt: //切换对讲开关
                CommonUtil.onEventObject("mine_realtime_talk");
                // The switch icon does not change on tap; it changes only after switchOilChatPTT
                // succeeds.
                openPtt();
                break;

            case R.id.vip_status_tv:
                // Opens the purchase list only for non-members; see gotoBuyVip.
                gotoBuyVip();
                break;

            case R.id.lly_order://订单列表
                startActivity(OrderListActivity.class);
                break;

            case R.id.ll_feedback://我的反馈
                startActivity(FeedBackActivity.class);
                break;

            case R.id.lly_address://地址管理
                startActivity(AddressListActivity.class);
                break;

            case R.id.lly_keepLive: //进程保活
                CommonUtil.onEventObject("mine_keeplive");
                startActivity(KeepLiveActivity.class);
                break;

            case R.id.lly_code: //我的二维码
                // Precondition: the avatar view must hold a BitmapDrawable, or the cast fails. Its
                // bitmap is sent to CodeActivity as JPEG bytes at quality 100.
                Bitmap src = ((BitmapDrawable) ivProfile.getDrawable()).getBitmap();
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                src.compress(Bitmap.CompressFormat.JPEG, 100, os);
                byte[] bytes = os.toByteArray();

                Intent codeIntent = new Intent();
                codeIntent.putExtra("inType", 1);
                codeIntent.putExtra("headImageBitmap", bytes);
                // The conditional mixes "" with the view's CharSequence, so the name and note
                // extras are stored as CharSequence values, and the note is the car number
                // currently shown, possibly "".
                codeIntent.putExtra("name", tvNickName.getText() == null ? "" : tvNickName.getText());
                codeIntent.putExtra("note", tvCarNum.getText() == null ? "" : tvCarNum.getText());
                startActivity(CodeActivity.class, codeIntent);
                break;

            case R.id.lly_car: //车辆信息
                // Does nothing until user info has loaded; with no bound car a new empty BindCar
                // is passed, so the "bindCar" extra is always present when the screen starts.
                if (userInfo != null) {
                    List<UserInfo.BindCar> bindCarList = userInfo.getBindCarList();
                    UserInfo.BindCar bindCar;
                    if (bindCarList == null || bindCarList.size() <= 0) {
                        bindCar = new UserInfo.BindCar();
                    } else {
                        bindCar = bindCarList.get(0);
                    }
                    Intent carIntent = new Intent();
                    carIntent.putExtra("bindCar", bindCar);
                    startActivity(EditOwnerVehicleActivity.class, carIntent);
                }
                break;

            case R.id.lly_head: //个人信息
                // The screen is started even when userInfo is null, just with no profile extras.
                Intent infoIntent = new Intent();
                if (userInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", userInfo.getNickName());
                    bundle.putString("profile", userInfo.getProfile());
                    bundle.putString("phone", userInfo.getPhone());
                    bundle.putString("location", userInfo.getLocation());
                    // role goes in as an int, while the other four profile values go in as
                    // strings.
                    bundle.putInt("role",userInfo.getRole());

                    infoIntent.putExtras(bundle);
                }
                startActivity(PersonalInfoActivity.class, infoIntent);
                break;

            case R.id.ll_join: //加入车队
                startActivity(JoinCarTeamActivity.class);
                break;

            case R.id.lly_about: //关于我们
                Intent aboutIntent = new Intent();
                // Each extra is added only when its source exists: the first bound car when
                // userInfo has at least one, and the VIP info once it has loaded.
                if (userInfo != null) {
                    List<UserInfo.BindCar> carList = userInfo.getBindCarList();
                    if (carList != null && carList.size() > 0) {
                        UserInfo.BindCar bindCar = carList.get(0);
                        aboutIntent.putExtra("bindCar", bindCar);
                    }
                }
                if (mMyVipBean != null) {
                    aboutIntent.putExtra("myVip", mMyVipBean);
                }
                startActivity(AboutActivity.class, aboutIntent);
                break;

            case R.id.iv_float_ptt: //悬浮对讲开关
                CommonUtil.onEventObject("mine_float_talk");
                setFloatBtn();
                break;
            case R.id.lly_supplyconf:
                // Needs loaded user info with at least one bound car, and the first car goes into
                // the Intent; if there is no user info or no car, the same "no car bound" toast is
                // shown.
                if (userInfo != null) {
                    List<UserInfo.BindCar> carList = userInfo.getBindCarList();
                    if (carList != null && carList.size() > 0) {
                        UserInfo.BindCar bindCar = carList.get(0);
                        //补能设置
                        Intent intent = new Intent();
                        intent.putExtra("bindCar", bindCar);
                    } else {
                        showToast("您还未绑定车辆");
                    }
                } else {
                    showToast("您还未绑定车辆");
                }
                break;

            case R.id.lly_deviceconf:
                // Applies the same rule as the supply-config case: the first bound car is
                // required, and a missing user or car shows the same toast.
                if (userInfo != null) {
                    List<UserInfo.BindCar> carList = userInfo.getBindCarList();
                    if (carList != null && carList.size() > 0) {
                        UserInfo.BindCar bindCar = carList.get(0);
                        //设备配置
                        Intent intent = new Intent();
                        intent.putExtra("bindCar", bindCar);
                    } else {
                        showToast("您还未绑定车辆");
                    }
                } else {
                    showToast("您还未绑定车辆");
                }
                break;
        }
    }

    /**
     * 刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfo(RefreshUserInfoEvent event) {
        // Delivered on the main thread, so getUserInfo and the updateUI that follows it can touch
        // views safely.
        getUserInfo();
    }

    /**
     * 切换对讲开关
     */
    private void openPtt() {
        // Sends the opposite of the stored flag: a stored 1 requests 0, and any other value,
        // including 0, requests 1.
        if (AppSpUtil.getOpenPtt() == 1) {
            switchOilChatPTT(0);
        } else {
            switchOilChatPTT(1);
        }
    }

    /**
     * 显示对讲状态
     */
    private void showPttStatus() {
        // Only the value 1 shows the "on" icon; any other stored value shows "off".
        if (AppSpUtil.getOpenPtt() == 1) {
            mPttStatusIv.setImageResource(R.mipmap.icon_swich_on);
        } else {
            mPttStatusIv.setImageResource(R.mipmap.icon_swich_off);
        }
    }

    /**
     * 获取oilchat信息
     */
    private void getOilChatPTT() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("uid", AppSpUtil.getUid());
        params.put("iccid", "");
        addDisposable(ApiManager.getApiService().getOilChatPTT(params), new BaseObserver<BaseBean<OilChatPTTBean>>() {

            @Override
            public void onSuccess(BaseBean<OilChatPTTBean> data) {
                OilChatPTTBean bean = data.data;
                if (bean != null) {
                    LogUtil.d("对讲 " + bean.toString());
                    // The server's isPtt overwrites the local flag on every resume, so openPtt
                    // toggles from the latest server state.
                    AppSpUtil.setOpenPtt(bean.getIsPtt());
                    // A pttAuthorized of 0 hides the toggle row and its divider, and any other
                    // value shows them and redraws the icon; a null bean leaves both views as they
                    // were.
                    if (bean.getPttAuthorized() == 0) {
                        layoutPtt.setVisibility(View.GONE);
                        linePtt.setVisibility(View.GONE);
                    } else {
                        layoutPtt.setVisibility(View.VISIBLE);
                        linePtt.setVisibility(View.VISIBLE);
                        // 更新对讲按钮状态
                        showPttStatus();
                    }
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
     * 设置对讲开关
     */
    private void switchOilChatPTT(int pttStatus) {
        // The loading state started here is ended by showComplete in both callbacks.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("pttStatus", pttStatus);
        addDisposable(ApiManager.getApiService().switchOilChatPTT(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                showComplete();
                //对讲标志保存
                AppSpUtil.setOpenPtt(pttStatus);
                // 更新对讲按钮状态
                showPttStatus();
                showToast("设置成功！");
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    private void queryMyVipInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().queryMyVipInfo(params), new BaseObserver<BaseBean<MyVipBean>>() {

            @Override
            public void onSuccess(BaseBean<MyVipBean> data) {
                // The field and banner are updated first, then the group number, talk-time limit
                // and VIP level are persisted in AppSpUtil.
                mMyVipBean = data.data;
                showVipView();
                //车队长标志保存
                AppSpUtil.setGroupNum(data.data.getGroupNum());
                AppSpUtil.setTalkTime(data.data.getLimitTime());
                AppSpUtil.setVipLevel(data.data.getVipLevel());

            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }
        });
    }

    /**
     * Level 0 means no membership, shown as a gray banner with a purchase prompt; any other level
     * shows orange with the VIP name and end date, and a null end date becomes "".
     */
    private void showVipView() {
        if (mMyVipBean == null) {
            return;
        }
        String vipStatusStr;
        if (mMyVipBean.getVipLevel() == 0) {
            vipStatusTv.setBackgroundColor(getResources().getColor(R.color.vip_status_gray));
            vipStatusStr = "开通会员，解锁更多权益";
        } else {
            vipStatusTv.setBackgroundColor(getResources().getColor(R.color.orange2));
            String endTime = mMyVipBean.getEndTime();
            if (endTime == null) {
                endTime = "";
            }
            vipStatusStr = "您已购买" + mMyVipBean.getVipName() + "，有效日期截至" + endTime;
        }
        vipStatusTv.setText(vipStatusStr);

        // Each of the three durations is formatted only when positive; zero or negative shows the
        // literal "0", so usedTime 0 displays "0".
        String monthTime = mMyVipBean.getMonthTime() > 0 ? CommonUtil.formatDateTime(mMyVipBean.getMonthTime()) : "0";
        monthTimeTv.setText(monthTime);

        String usedTime = mMyVipBean.getUsedTime() > 0 ? CommonUtil.formatDateTime(mMyVipBean.getUsedTime()) : "0";
        usedTimeTv.setText(usedTime);

        String remainingTime = mMyVipBean.getRemainingTime() > 0 ? CommonUtil.formatDateTime(mMyVipBean.getRemainingTime()) : "0";
        remainingTimeTv.setText(remainingTime);

        // An empty icon makes the view INVISIBLE, which keeps its layout space. A later non-empty
        // icon makes it visible again.
        if (TextUtils.isEmpty(mMyVipBean.getMemberIcon())) {
            vipIv.setVisibility(View.INVISIBLE);
        } else {
            vipIv.setVisibility(View.VISIBLE);
            ImageLoader.LoadImageWithDefalt(mActivity, mMyVipBean.getMemberIcon(), vipIv);
        }
    }

    /**
     * Members (level not 0), or a state with no VIP info yet, make the tap do nothing.
     */
    private void gotoBuyVip() {
        if (mMyVipBean == null) {
            return;
        }
        if (mMyVipBean.getVipLevel() == 0) {
            startActivity(VipListActivity.class);
        }
    }

    /**
     * 显示悬浮对讲按钮状态
     */
    private void showFloatBtn(boolean show) {
        // Only swaps the icon; the preference and App flag are changed by setFloatBtn.
        if (show) {
            mIvFloatPtt.setImageResource(R.mipmap.icon_swich_on);
        } else {
            mIvFloatPtt.setImageResource(R.mipmap.icon_swich_off);
        }
    }

    /**
     * 打开/关闭 悬浮对讲按钮弹窗
     */
    private void setFloatBtn() {
        // Turning off clears the preference and App.showFloatPtt and dismisses the float. Turning
        // on with permission sets both flags but creates no float here. Both paths then finish the
        // host activity.
        if (AppSpUtil.getShowFloatPtt()) { // 显示状态
            ToastUtil.showToast("悬浮对讲按钮已关闭");
            // 移除
            AppSpUtil.setShowFloatPtt(false);
            showFloatBtn(false);
            App.showFloatPtt = false;
            // Removes the app float registered under this tag; a float created under any other tag
            // is not affected.
            EasyFloat.dismissAppFloat("TAG_FLOAT_BUTTON_RECORD");
            mActivity.finish();
        } else { // 不显示状态
            if (isHaveOverPermission(mActivity)) {
                ToastUtil.showToast("悬浮对讲按钮已开启");
                //保存
                AppSpUtil.setShowFloatPtt(true);
                showFloatBtn(true);
                App.showFloatPtt = true;
                mActivity.finish();
            } else { //无权限
                // Shown when overlay permission is missing and cannot be closed by tapping
                // outside; "sure" goes to the system settings page, while cancel does nothing, so
                // the switch stays off.
                DialogPop floatDialog = new DialogPop(mActivity);
                floatDialog.setDialogClickListener(new DialogPop.DialogClickListener() {
                    @Override
                    public void onSure() {
                        requestAlertWindowPermission();
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                floatDialog.setTitle("提示");
                floatDialog.setContent("开启悬浮对讲按钮之前，请您先开启悬浮窗权限");
                floatDialog.setCancleTitle("");
                floatDialog.setSureTitle("去开启");
                floatDialog.setOutSideDismiss(false);
                floatDialog.showPopupWindow();
            }
        }
    }


    /**
     * 判断是否有悬浮窗权限
     */
    private boolean isHaveOverPermission(Context context) {
        // Below API 23 the overlay permission needs no runtime grant, so the method returns true;
        // any exception from canDrawOverlays counts as no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return Settings.canDrawOverlays(context);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * 悬浮窗权限
     */
    private void requestAlertWindowPermission() {
        try {
            // Opens the system overlay-permission page for this package; if no activity handles
            // it, the exception becomes a toast.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_OVERLAYS);
        } catch (Exception e) {
            ToastUtil.showToast("暂不支持快捷跳转");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored and permission is not checked again; the user is
        // only prompted to tap the switch once more.
        if (requestCode == REQUEST_CODE_OVERLAYS) {
            ToastUtil.showToast("请开启悬浮对讲按钮");
        }
    }

    /**
     * 拨打电话
     */
    @SuppressLint("MissingPermission")
    public void callPhone(final String phoneNum) {
        // When the permission request succeeds, an ACTION_DIAL intent opens the dialer with the
        // number filled in through a "tel:" URI.
        XXPermissions.with(mActivity).permission(Manifest.permission.CALL_PHONE).request(new OnPermission() {

            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                // When quick is true the denial is permanent, so the app shows a toast and opens
                // the app's permission settings; otherwise only a failure toast is shown.
                if (quick) {
                    ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                    //如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.gotoPermissionSettings(mActivity);
                } else {
                    ToastUtil.showToast("获取权限失败");
                }
            }
        });
    }
}
