/*
 * Shows a four-row checklist of connection state: mobile data, phone network, phone hotspot and
 * device Wi-Fi. Each refresh asks the server for the device's hotspot and Wi-Fi flags by uid.
 * getPhoneNetWork then merges those flags with the phone's own checks into the shared mList beans
 * and redraws the list. Refreshes come from pull-to-refresh, the row refresh button, and a
 * receiver that watches hotspot and connectivity changes while the activity lives. The row buttons
 * open system settings screens, and the phone button opens the dialer.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.DeviceWifiBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.adapter.DeviceWifiAdapter;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.NetUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceWifiActivity extends BaseActivity {
    RecyclerView mRlvList;
    SmartRefreshLayout mRefreshLayout;

    /**
     * Holds one bean per step and is handed to the adapter in initUI. Later refreshes only change
     * fields of these beans and never replace them.
     */
    private List<DeviceWifiBean> mList = new ArrayList<>();
    private DeviceWifiAdapter mAdapter;

    /**
     * Order matters: each icon's index becomes its bean's step, and both getPhoneNetWork and the
     * tv_set handler key on steps 0 to 3.
     */
    private final Integer[] mImgArray = {
            R.mipmap.icon_sim,
            R.mipmap.icon_net,
            R.mipmap.icon_hot,
            R.mipmap.icon_wifi
    };

    /**
     * HOT_NAME is the text the step-2 button copies to the clipboard; HOT_PWD is the number
     * callPhone puts into the dialer.
     */
    public static final String HOT_NAME = "kzh123";
    public static final String HOT_PWD = "4000000000";

    private HotApReceiver mHotApReceiver;

    /**
     * Each flag swallows the first broadcast of its action after registration, because initData
     * has already requested the state itself.
     */
    private boolean mIsFirst = true;
    private boolean mIsFirstHot = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The receiver registered here stays active until onDestroy unregisters it.
        registerHotAp();
        if (mImgArray != null && mImgArray.length > 0) {
            for (int i = 0; i < mImgArray.length; i++) {
                DeviceWifiBean deviceWifiBean = new DeviceWifiBean();
                deviceWifiBean.setImg(mImgArray[i]);
                deviceWifiBean.setStep(i);
                mList.add(deviceWifiBean);
            }
        }
        // The loading view is ended by showComplete in either getData callback.
        showLoading();
        getData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initUI() {
        mAdapter = new DeviceWifiAdapter(R.layout.item_rlv_device_wifi, mList);
        mRlvList.setLayoutManager(new LinearLayoutManager(this));
        mRlvList.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DeviceWifiBean deviceWifiBean = (DeviceWifiBean) adapter.getItem(position);
                if (deviceWifiBean != null) {
                    switch (view.getId()) {
                        case R.id.tv_set:
                            // Only steps 0 and 2 have a settings action; a tv_set tap on step 1 or
                            // 3 does nothing.
                            if (deviceWifiBean.getStep() == 0) {
                                Intent adIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                                startActivity(adIntent);
                            } else if (deviceWifiBean.getStep() == 2) {
                                //创建一个剪切板管理器
                                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                //创建一个clip对象时
                                ClipData mClipData = ClipData.newPlainText("Label", CommonUtil.isNullString(HOT_NAME));
                                cmb.setPrimaryClip(mClipData);
                                showToast("链接已复制，快去粘贴吧~");

                                String model = Build.MODEL;
                                // Devices whose model contains ASK-AL, and HarmonyOS devices, get
                                // the general settings page. Other devices open the tethering
                                // screen directly by its component name.
                                if ((!TextUtils.isEmpty(model) && model.contains("ASK-AL")) || CommonUtil.isHarmonyOS()) {
                                    Intent wifiIntent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(wifiIntent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setAction(Intent.ACTION_MAIN);
                                    ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$TetherSettingsActivity");
                                    intent.setComponent(cn);
                                    startActivity(intent);
                                }
                            }

                            break;
                        case R.id.tv_refresh:
                            // Shows the loading view, then fetches again; the getData callbacks
                            // end the loading view.
                            showLoading();
                            getData();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Sets each bean's state to 1 or 0 from local checks plus the server bean. Step 0 needs mobile
     * data available, and step 1 also needs a live connection. Step 2 needs the phone's hotspot
     * open and copies isConnectHot. Step 3 takes isOpenWifi as its state. Example: after a failed
     * request the server bean is null, so step 2's isConnectHot and step 3's state both become 0,
     * while steps 0 to 2 still reflect the phone.
     */
    private void getPhoneNetWork(DeviceWifiBean deviceWifiBean) {
        if (mList != null && mList.size() > 0) {
            for (DeviceWifiBean bean : mList) {
                switch (bean.getStep()) {
                    case 0:
                        if (NetUtil.isMobileAva()) {
                            bean.setState(1);
                        } else {
                            bean.setState(0);
                        }
                        break;
                    case 1:
                        if (NetUtil.isMobileAva()) {
                            //判断手机是否联网
                            if (NetUtil.isNetworkConnected()) {
                                bean.setState(1);
                            } else {
                                bean.setState(0);
                            }
                        } else {
                            bean.setState(0);
                        }
                        break;
                    case 2:
                        if (NetUtil.isWifiApOpen(this)) {
                            bean.setState(1);
                        } else {
                            bean.setState(0);
                        }
                        if (deviceWifiBean != null && deviceWifiBean.getIsConnectHot() == 1) {
                            bean.setIsConnectHot(1);
                        } else {
                            bean.setIsConnectHot(0);
                        }
                        break;
                    case 3:
                        if (deviceWifiBean != null && deviceWifiBean.getIsOpenWifi() == 1) {
                            bean.setState(1);
                        } else {
                            bean.setState(0);
                        }
                        break;
                }
            }
            // One notifyDataSetChanged redraws all rows after every bean has been updated in
            // place.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the stored uid. Both callbacks stop the loading and pull-to-refresh indicators, so
     * neither keeps spinning. A success without data leaves the rows untouched, but a failure
     * still refreshes the phone-side checks with a null server bean.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getDeviceWifiState(map), new BaseObserver<BaseBean<DeviceWifiBean>>() {
            @Override
            public void onSuccess(BaseBean<DeviceWifiBean> result) {
                showComplete();
                mRefreshLayout.finishRefresh();
                if (result != null && result.data != null) {
                    getPhoneNetWork(result.data);
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                mRefreshLayout.finishRefresh();
                getPhoneNetWork(null);
            }
        });
    }

    public void callPhone() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CALL_PHONE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // Runs only once CALL_PHONE is granted. ACTION_DIAL fills in HOT_PWD and
                        // leaves placing the call to the user.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + HOT_PWD);
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // On a permanent denial the app settings page opens so the permission can
                        // be granted by hand; any other denial only shows a toast.
                        if (never) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(DeviceWifiActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    protected String getHeaderTitle() {
        return "车机WIFI连接状态";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_device_wifi;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                callPhone();
                break;
        }
    }


    private void registerHotAp() {
        // Listens for hotspot state changes and connectivity changes.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mHotApReceiver = new HotApReceiver();
        registerReceiver(mHotApReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with registerHotAp, so the receiver does not outlive the
        // activity.
        if (mHotApReceiver != null) {
            unregisterReceiver(mHotApReceiver);
        }
    }

    class HotApReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "android.net.wifi.WIFI_AP_STATE_CHANGED":
                    if (!mIsFirstHot) {
                        // Only the settled states 13 and 11 trigger a refresh, and the
                        // transitional states are ignored. A missing extra reads as 0, which
                        // matches no case.
                        int wifiState = intent.getIntExtra("wifi_state", 0);
                        switch (wifiState) {
                            case 12://正在开启热点
                                break;
                            case 13://已经开启热点
                                getData();
                                break;
                            case 10://关闭热点中
                                break;
                            case 11://已经关闭热点
                                getData();
                                break;
                        }
                    } else {
                        mIsFirstHot = false;
                    }
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    // Any connectivity change after the first one fetches again, because it can
                    // change both the phone and the server results.
                    if (!mIsFirst) {
                        getData();
                    } else {
                        mIsFirst = false;
                    }
                    break;
            }
        }
    }
}
