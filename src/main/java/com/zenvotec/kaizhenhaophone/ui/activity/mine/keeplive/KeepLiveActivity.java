/*
 * Shows a screen that walks the user through the phone settings that keep the app running in the
 * background, and opens those settings where it can. initUI sets each row's visibility and its
 * granted or not-granted state from the API level, DeviceUtil's vendor checks and two live
 * permission queries. A tap passes an event key to CommonUtil and then either requests
 * battery-optimization exemption directly or opens a KeepLiveTipDialog of illustrated steps, whose
 * confirm button routes by a numeric type to the matching settings jump. The battery and overlay
 * requests use startActivityForResult, and onActivityResult refreshes the matching row, the
 * overlay row only after a delay through mHandler.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.KeepLiveTipBean;
import com.zenvotec.kaizhenhaophone.ui.dialog.KeepLiveTipDialog;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.DeviceUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Each row pairs a status text with an "open" button, and the show* methods keep exactly one of
 * the two visible.
 */
public class KeepLiveActivity extends BaseActivity {

    @BindView(R.id.tv_batt_status)
    TextView tvBattStatus;
    @BindView(R.id.ll_limit)
    LinearLayout llytLimit;
    @BindView(R.id.ll_suspension)
    LinearLayout llytSuspension;
    @BindView(R.id.tv_suspension_open)
    TextView tvSuspensionOpen;
    @BindView(R.id.tv_suspension_status)
    TextView tvSuspensionStatus;
    @BindView(R.id.ll_power_save)
    LinearLayout llytPower;
    @BindView(R.id.ll_lock)
    LinearLayout llytLock;
    @BindView(R.id.tv_batt_open)
    TextView tvBattOpen;


    /**
     * The two request codes differ so that onActivityResult can tell which settings screen the
     * user came back from.
     */
    private static final int REQUEST_CODE_BATTERY = 16660;
    private static final int REQUEST_CODE_OVERLAYS = 16661;
    /**
     * Message code that mHandler's handleMessage turns into a refresh of the overlay row; messages
     * with any other code are ignored.
     */
    private static final int HANDLER_WHAT_OVERLAYS = 20000;

    /**
     * Created once by initHandler from initData; its only job is the delayed overlay refresh. A
     * Handler built with no Looper argument binds to the Looper of the thread that creates it.
     */
    private Handler mHandler;

    @Override
    protected String getHeaderTitle() {
        return "程序保活设置";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_keeplive;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initHandler();
    }

    @Override
    protected void initUI() {
        // Each call touches its own views only, so the order of these five calls does not matter.
        showBattStatus();
        showLimitStatus();
        showSuspensionStatus();
        showPowerStatus();
        showLock();
    }

    /**
     * Every case passes its own event key to CommonUtil.onEventObject before acting. Only the
     * battery button skips the tip dialog and goes straight to the system request.
     */
    @OnClick({ R.id.tv_back_open,R.id.tv_batt_open, R.id.tv_limit_open,R.id.tv_suspension_open,
            R.id.tv_power_open,R.id.tv_lock_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_open:
                CommonUtil.onEventObject("keeplive_back_run");
                showBackTipDialog();


                break;

            case R.id.tv_batt_open:
                CommonUtil.onEventObject("keeplive_battery_optimize");
                requestIgnoreBatteryOptimizations();
                break;

            case R.id.tv_limit_open:
                CommonUtil.onEventObject("keeplive_no_limit");
                showLimitTipDialog();
                break;

            case R.id.tv_suspension_open:
                CommonUtil.onEventObject("keeplive_float");
                showSuspensionTipDialog();
                break;

            case R.id.tv_power_open:
                CommonUtil.onEventObject("keeplive_high_power");
                showHighPowerTipDialog();
                break;

            case R.id.tv_lock_open:
                CommonUtil.onEventObject("keeplive_window_lock");
                showLockTipDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Falls back to false when no PowerManager is returned. The PowerManager query exists only
     * from API 23, so every caller checks for M first.
     */
    private boolean isIgnoringBatteryOptimizations() {
        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
        if (pm != null) {
            return pm.isIgnoringBatteryOptimizations(getPackageName());
        }
        return false;
    }

    /**
     * 申请加入后台白名单
     *
     */
    public void requestIgnoreBatteryOptimizations() {
        // Below M nothing happens and the row stays in its not-open state. If no activity handles
        // the action, the exception is printed and swallowed, with no toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_BATTERY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Whatever the user chose, the row is re-read from the
        // live system state.
        if (requestCode == REQUEST_CODE_BATTERY) {
            showBattStatus();
        } else if (requestCode == REQUEST_CODE_OVERLAYS) {
            if (mHandler != null) {
                // The refresh waits 500 ms. The Runnable then sends HANDLER_WHAT_OVERLAYS, which
                // handleMessage turns into showSuspensionStatus. If mHandler is still null, the
                // row is not refreshed.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(HANDLER_WHAT_OVERLAYS);
                    }
                }, 500);
            }
        }
    }

    private void showBattStatus() {
        // Below M the row always shows the open button, because the exemption query is unavailable
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isIgnoringBatteryOptimizations()) {
                showBattIsOpen(true);
            } else {
                showBattIsOpen(false);
            }
        } else {
            showBattIsOpen(false);
        }
    }

    private void showBattIsOpen(boolean isOpen) {
        if (isOpen) {
            tvBattStatus.setVisibility(View.VISIBLE);
            tvBattOpen.setVisibility(View.GONE);
        } else {
            tvBattStatus.setVisibility(View.GONE);
            tvBattOpen.setVisibility(View.VISIBLE);
        }
    }

    private void showLimitStatus() {
        // The "no limit" row appears only on API 23+ and only when DeviceUtil.isXiaomi() is true,
        // which matches the one device family that go2LimitSetting acts on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (DeviceUtil.isXiaomi()) {
                llytLimit.setVisibility(View.VISIBLE);
            } else {
                llytLimit.setVisibility(View.GONE);
            }
        } else {
            llytLimit.setVisibility(View.GONE);
        }
    }

    private void showSuspensionStatus() {
        // On API 23+ the overlay row is always shown, and isHaveOverPermission picks between the
        // status text and the open button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            llytSuspension.setVisibility(View.VISIBLE);
            if (isHaveOverPermission(this)) {
                tvSuspensionStatus.setVisibility(View.VISIBLE);
                tvSuspensionOpen.setVisibility(View.GONE);
            } else {
                tvSuspensionStatus.setVisibility(View.GONE);
                tvSuspensionOpen.setVisibility(View.VISIBLE);
            }
        } else {
            llytSuspension.setVisibility(View.GONE);
        }
    }

    private void showPowerStatus() {
        // The high-power row appears only when DeviceUtil.isVIVO() is true on API 23+, matching
        // the fixed steps in showHighPowerTipDialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (DeviceUtil.isVIVO()) {
                llytPower.setVisibility(View.VISIBLE);
            } else {
                llytPower.setVisibility(View.GONE);
            }
        } else {
            llytPower.setVisibility(View.GONE);
        }
    }

    private void showLock() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            llytLock.setVisibility(View.VISIBLE);
        } else {
            llytLock.setVisibility(View.GONE);
        }
    }

    /**
     * The vendor checks are tried in order and the first match wins. Any exception that escapes a
     * vendor jump lands in the catch and shows the same toast as an unsupported device. Jumps
     * whose fallback chains swallow their last failure end silently, with no toast.
     */
    private void go2BackSetting() {
        try {
            if (DeviceUtil.isHuawei()) {
                if (DeviceUtil.isHarmonyOs()) {
                    ToastUtil.showToast("暂不支持快捷跳转");
                } else {
                    goHuaweiSetting();
                }
            } else if (DeviceUtil.isXiaomi()) {
                goXiaomiSetting();
            } else if (DeviceUtil.isOPPO()) {
                goOPPOSetting();
            } else if (DeviceUtil.isVIVO()) {
                goVIVOSetting();
            } else if (DeviceUtil.isMeizu()) {
                goMeizuSetting();
            } else if (DeviceUtil.isSamsung()) {
                goSamsungSetting();
            } else if (DeviceUtil.isLeTV()) {
                goLetvSetting();
            } else if (DeviceUtil.isSmartisan()) {
                goSmartisanSetting();
            } else {
                ToastUtil.showToast("暂不支持快捷跳转");
            }
        } catch (Exception e) {
            ToastUtil.showToast("暂不支持快捷跳转");
        }
    }

    /**
     * Starts whatever launch intent PackageManager reports for the package. Failures propagate to
     * the caller, which is what lets the goXxxSetting methods fall through to their next attempt.
     */
    private void showActivity(String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(intent);
    }

    /**
     * Targets one explicit component in a new task. If that component is not installed,
     * startActivity throws, so callers wrap each attempt to try the next candidate.
     */
    private void showActivity(String packageName, String activityDir) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityDir));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Three component names are tried in turn. If all three fail, the last failure is swallowed,
     * so the user sees nothing.
     */
    private void goHuaweiSetting() {
        try {
            showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            try {
                showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
            } catch (Exception ex) {
                try {
                    showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
                } catch (Exception exc) {
                }
            }
        }
    }

    /**
     * Single attempt with no fallback. A failure reaches go2BackSetting's catch and shows the
     * toast.
     */
    private void goXiaomiSetting() {
        showActivity("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    /**
     * Six candidates are tried in order: three explicit components, then three package launch
     * intents. The final attempt is not wrapped, so its failure reaches go2BackSetting's toast.
     */
    private void goOPPOSetting() {
        try {
            showActivity("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity");
        } catch (Exception e) {
            try {
                showActivity("com.color.safecenter", "com.color.safecenter.permission.PermissionTopActivity");
            } catch (Exception ee) {
                try {
                    showActivity("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                } catch (Exception ex) {
                    try {
                        showActivity("com.coloros.phonemanager");
                    } catch (Exception exx) {
                        try {
                            showActivity("com.oppo.safe");
                        } catch (Exception exxx) {
                            try {
                                showActivity("com.coloros.oppoguardelf");
                            } catch (Exception e5) {
                                showActivity("com.coloros.safecenter");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Two explicit components, then a package launch. A failure of the last attempt is swallowed
     * silently.
     */
    private void goVIVOSetting() {
        try {
            showActivity("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        } catch (Exception e) {
            try {
                showActivity("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
            } catch (Exception ee) {
                try {
                    showActivity("com.iqoo.secure");
                } catch (Exception ex) {
                }
            }
        }
    }

    private void goMeizuSetting() {
        showActivity("com.meizu.safe");
    }

    /**
     * Two package launches are tried. The second is not wrapped, so its failure reaches
     * go2BackSetting's toast.
     */
    private void goSamsungSetting() {
        try {
            showActivity("com.samsung.android.sm_cn");
        } catch (Exception e) {
            showActivity("com.samsung.android.sm");
        }
    }

    private void goLetvSetting() {
        showActivity("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
    }

    private void goSmartisanSetting() {
        showActivity("com.smartisanos.security");
    }

    /**
     * Builds an explicit intent that carries this app's package name and label as extras. It is
     * started only when queryIntentActivities finds a match, so a missing component does nothing
     * instead of throwing. Any other exception shows the toast.
     */
    private void requestIgnoreBattRedmi() {
        try {
            Intent intent = new Intent(getPackageName());
            ComponentName comp = new ComponentName("com.miui.powerkeeper",  "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
            intent.setComponent(comp);
            intent.putExtra("package_name", getPackageName());
            intent.putExtra("package_label", getResources().getString(R.string.app_name));
            if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                startActivity(intent);
            }
        } catch (Exception ex) {
            ToastUtil.showToast("暂不支持快捷跳转");
        }
    }

    /**
     * Below M the permission is treated as granted and returns true. An exception from the query
     * counts as not granted.
     */
    private boolean isHaveOverPermission(Context context) {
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
     * The result comes back in onActivityResult under REQUEST_CODE_OVERLAYS, which triggers the
     * delayed row refresh.
     */
    private void requestAlertWindowPermission() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_OVERLAYS);
        } catch (Exception e) {
            ToastUtil.showToast("暂不支持快捷跳转");
        }
    }

    private void initHandler() {
        // The null guard means repeated initData calls keep the same single handler.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg != null) {
                        if (msg.what == HANDLER_WHAT_OVERLAYS) {
                            showSuspensionStatus();
                        }
                    }
                }
            };
        }
    }

    /**
     * Type 1, whose confirm button runs go2BackSetting. Three vendor checks share a one-step
     * guide; every other device gets the three-step guide.
     */
    private void showBackTipDialog() {
        ArrayList<KeepLiveTipBean> tipLists = new ArrayList<>();
        final int type = 1;
        if (DeviceUtil.isXiaomi() || DeviceUtil.isOPPO() || DeviceUtil.isVIVO()) {
            tipLists.add(new KeepLiveTipBean("1、打开自启动管理页面，找到卡友对讲机，打开开关(点亮)，允许应用自启动",
                    R.mipmap.keep_xiaomi_back_1));
        } else {
            tipLists.add(new KeepLiveTipBean("1、打开手机管家，找到应用启动管理",
                    R.mipmap.keep_back_1));
            tipLists.add(new KeepLiveTipBean("2、打开应用启动管理，找到卡友对讲机，关闭自动管理",
                    R.mipmap.keep_back_2));
            tipLists.add(new KeepLiveTipBean("3、关闭自动管理后，会弹出手动管理框，打开允许自启动、允许关联启动和允许后台活动",
                    R.mipmap.keep_back_3));
        }
        showTipDialog(tipLists, type);
    }

    /**
     * Type 2 always shows these four steps. showTipDialog has no branch for type 2, so confirming
     * only closes the guide as far as this class is concerned.
     */
    private void showHighPowerTipDialog() {
        ArrayList<KeepLiveTipBean> tipLists = new ArrayList<>();
        final int type = 2;
        tipLists.add(new KeepLiveTipBean("1、打开手机设置页面，选择[电池]",
                R.mipmap.keep_vivo_1));
        tipLists.add(new KeepLiveTipBean("2、在电池页面，选择[后台耗电管理]",
                R.mipmap.keep_vivo_2));
        tipLists.add(new KeepLiveTipBean("3、找到卡友对讲机，并点击它",
                R.mipmap.keep_vivo_3));
        tipLists.add(new KeepLiveTipBean("4、打开允许后台高耗电开关",
                R.mipmap.keep_vivo_4));
        showTipDialog(tipLists, type);
    }

    /**
     * Type 3 uses a step list chosen by vendor: four steps, four steps, or a generic three. Like
     * type 2, it has no confirm action here.
     */
    private void showLockTipDialog() {
        ArrayList<KeepLiveTipBean> tipLists = new ArrayList<>();
        final int type = 3;
        if (DeviceUtil.isXiaomi()) {
            tipLists.add(new KeepLiveTipBean("1、打开手机管家，点击右上角设置按钮",
                    R.mipmap.keep_xiaomi_lock_1));
            tipLists.add(new KeepLiveTipBean("2、点击优化加速",
                    R.mipmap.keep_xiaomi_lock_2));
            tipLists.add(new KeepLiveTipBean("3、点击锁定任务",
                    R.mipmap.keep_xiaomi_lock_3));
            tipLists.add(new KeepLiveTipBean("4、找到卡友对讲机，打开开关(点亮)",
                    R.mipmap.keep_xiaomi_lock_4));
        } else if (DeviceUtil.isVIVO()) {
            tipLists.add(new KeepLiveTipBean("1、按住手机桌面底部中间位置，向上滑动",
                    R.mipmap.keep_vivo_lock_1));
            tipLists.add(new KeepLiveTipBean("2、找到卡友对讲机，点击顶部【更多】按键",
                    R.mipmap.keep_vivo_lock_2));
            tipLists.add(new KeepLiveTipBean("3、在弹窗中，点击【锁定】",
                    R.mipmap.keep_vivo_lock_3));
            tipLists.add(new KeepLiveTipBean("4、成功在多任务界面中锁定",
                    R.mipmap.keep_vivo_lock_4));
        } else {
            tipLists.add(new KeepLiveTipBean("1、点击手机底部导航键中的【菜单】键，进入多任务界面",
                    R.mipmap.keep_lock_1));
            tipLists.add(new KeepLiveTipBean("2、选择要锁定的卡友对讲机，向下滑动",
                    R.mipmap.keep_lock_2));
            tipLists.add(new KeepLiveTipBean("3、成功在多任务界面中锁定",
                    R.mipmap.keep_lock_3));
        }
        showTipDialog(tipLists, type);
    }

    /**
     * Type 4. On confirm, showTipDialog calls requestAlertWindowPermission, and on return the
     * overlay row is refreshed.
     */
    private void showSuspensionTipDialog() {
        ArrayList<KeepLiveTipBean> tipLists = new ArrayList<>();
        final int type = 4;
        if (DeviceUtil.isXiaomi()) {
            tipLists.add(new KeepLiveTipBean("1、找到卡友对讲机，点击一下",
                    R.mipmap.keep_xiaomi_suspension_1));
            tipLists.add(new KeepLiveTipBean("2、允许显示在其他应用上层，打开开关(点亮)",
                    R.mipmap.keep_xiaomi_suspension_2));
        } else {
            tipLists.add(new KeepLiveTipBean("1、允许显示在其他应用上层，打开开关(点亮)",
                    R.mipmap.keep_suspension_1));
        }
        showTipDialog(tipLists, type);
    }

    /**
     * Type 5 is a single step. Its confirm runs go2LimitSetting, which acts only on the same
     * device family that makes the row visible.
     */
    private void showLimitTipDialog() {
        ArrayList<KeepLiveTipBean> tipLists = new ArrayList<>();
        final int type = 5;
        tipLists.add(new KeepLiveTipBean("1、选择无限制",
                R.mipmap.keep_xiaomi_limit_1));
        showTipDialog(tipLists, type);

    }

    /**
     * Two stages. While the battery exemption is not granted, it shows a toast and requests the
     * exemption first. Once it is granted, a later confirm opens the power-keeper page through
     * requestIgnoreBattRedmi. On other devices or below M, nothing happens.
     */
    private void go2LimitSetting() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (DeviceUtil.isXiaomi()) {
                if (!isIgnoringBatteryOptimizations()) {
                    ToastUtil.showToast("请先对电池优化设置");
                    requestIgnoreBatteryOptimizations();
                } else {
                    requestIgnoreBattRedmi();
                }

            }
        }
    }

    /**
     * A new dialog is built on every tap. Its confirm maps type 1 to the background-start jump, 4
     * to the overlay permission and 5 to the limit setting; types 2 and 3 fall through every
     * branch.
     */
    private void showTipDialog(ArrayList<KeepLiveTipBean> tipLists, final int type) {
        new KeepLiveTipDialog(this, new KeepLiveTipDialog.confirmListener() {
            @Override
            public void onConfirmClick() {
                if (type == 1) {
                    go2BackSetting();
                } else if (type == 4) {
                    requestAlertWindowPermission();
                } else if (type == 5) {
                    go2LimitSetting();
                }
            }
        }, tipLists).show();
    }
}
