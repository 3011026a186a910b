/*
 * Shows the user's Bluetooth binding and connection state in a single list row, and lets them
 * bind, unbind, or bind by scanning a QR code that holds a MAC address. initUI sends two requests
 * to the same endpoint, type 1 for binding and type 2 for connection. Each response is merged into
 * the shared list so that it never holds more than one row. setBluetooth changes the binding, then
 * re-queries it and posts an EventBus event. A QR payload arrives from the launching intent or
 * from the scanner, and both paths pass the same MAC check and confirmation popup.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.king.zxing.CaptureActivity;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.BluetoothInfoBean;
import com.zenvotec.kaizhenhaophone.bean.event.SetBluetoothEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.BluetoothDevicePop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class BluetoothInfoActivity extends BaseActivity {
    /**
     * Package-visible rather than private because BluetoothInfoActivity_ViewBinding assigns it
     * directly.
     */
    RecyclerView rcyBluetooth;//列表
    private BluetoothAdapter bluetoothAdapter;//适配器
    /**
     * Backs the adapter directly, so every change here must be followed by notifyDataSetChanged.
     * Each add in this class either starts an empty list or is paired with remove(0), so the list
     * holds at most one row.
     */
    private List<BluetoothInfoBean> bluetoothInfoBeanList = new ArrayList<>();
    private final static int REQUEST_SCANCODE = 1002;
    /**
     * Ten-second guard on the connection query. It is cancelled on a successful response with data
     * and in onDestroy.
     */
    private CountDownTimer mTimer;
    private String qrcodeInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A payload passed in by the caller goes through the same validation as a scanned one.
        qrcodeInfo = getIntent().getStringExtra("BUNDLE_QRCODE_INFO");
        if (!TextUtils.isEmpty(qrcodeInfo)) {
            pareQrcodeInfo(qrcodeInfo);
        }
    }

    @Override
    protected void initUI() {

        bluetoothAdapter = new BluetoothAdapter(R.layout.item_bluetoonth_info, bluetoothInfoBeanList);
        rcyBluetooth.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyBluetooth.setAdapter(bluetoothAdapter);
        // The empty view stays visible until either query returns non-null data.
        bluetoothAdapter.setEmptyView(R.layout.view_data_empty, rcyBluetooth);
        // Both queries run at once. Whichever answers first creates the row, and the other merges
        // its fields into it.
        getBluetoothInfo(1);
        getBluetoothConnectInfo(2);

    }



    private void getBluetoothInfo(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", type);//1查询绑定，2查询连接
        addDisposable(ApiManager.getApiService().getBluetoothInfo(map), new BaseObserver<BaseBean<BluetoothInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<BluetoothInfoBean> bluetoothInfoBeanBaseBean) {
                // Null data leaves the list unchanged and shows no message.
                if (bluetoothInfoBeanBaseBean.data!=null) {
                    // Keeps the connection half of the existing row, then swaps beans in place.
                    // For example, [A] becomes [A, B] after add and [B] after remove(0), so the
                    // size stays 1.
                    if (bluetoothInfoBeanList.size()>0){
                        bluetoothInfoBeanBaseBean.data.setConnectmac(bluetoothInfoBeanList.get(0).getConnectmac());
                        bluetoothInfoBeanBaseBean.data.setConnectName(bluetoothInfoBeanList.get(0).getConnectName());
                        bluetoothInfoBeanBaseBean.data.setConnectStatus(bluetoothInfoBeanList.get(0).getConnectStatus());
                        bluetoothInfoBeanList.add(bluetoothInfoBeanBaseBean.data);bluetoothInfoBeanList.remove(0);
                    }else {
                        bluetoothInfoBeanList.add(bluetoothInfoBeanBaseBean.data);
                    }

                    bluetoothAdapter.notifyDataSetChanged();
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
     * True while a timeout countdown is flagged as running; only onFinish sets it back to false.
     */
    boolean isTick = false;

    private void getBluetoothConnectInfo(int type) {
        // A new timer is created only when no countdown is flagged. A flagged one is cancelled
        // first.
        if (mTimer != null) {
            if (isTick) {
                mTimer.cancel();
            }
        }
        if (!isTick) {
            isTick = true;
            // Runs for 10 s with 1 s ticks. onTick is empty, so only onFinish has any effect.
            mTimer = new CountDownTimer(10 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // On timeout the loading view is closed and a message shown, but the request
                    // is not disposed, so a late response can still update the row.
                    showComplete();
                    showToast("查询设备状态超时，请稍后再试");
                    isTick = false;
                }
            };
            mTimer.start();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", type);//1查询绑定，2查询连接
        showLoading("正在查询连接状态，请稍后...");
        addDisposable(ApiManager.getApiService().getBluetoothInfo(map), new BaseObserver<BaseBean<BluetoothInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<BluetoothInfoBean> bluetoothInfoBeanBaseBean) {
                showComplete();
                if (bluetoothInfoBeanBaseBean.data != null) {
                    // Mirror of the binding merge: the bind fields of the existing row are carried
                    // into the new connection bean.
                    if (bluetoothInfoBeanList.size()>0){
                        bluetoothInfoBeanBaseBean.data.setBindMac(bluetoothInfoBeanList.get(0).getBindMac());
                        bluetoothInfoBeanBaseBean.data.setBindName(bluetoothInfoBeanList.get(0).getBindName());
                        bluetoothInfoBeanBaseBean.data.setBindStatus(bluetoothInfoBeanList.get(0).getBindStatus());
                        bluetoothInfoBeanList.add(bluetoothInfoBeanBaseBean.data);bluetoothInfoBeanList.remove(0);
                    }else {
                        bluetoothInfoBeanList.add(bluetoothInfoBeanBaseBean.data);
                    }
                    bluetoothAdapter.notifyDataSetChanged();
                    // Stops the timeout so its message does not follow a real answer. A success
                    // with null data leaves the timer running.
                    if (mTimer != null) {mTimer.cancel();}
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
     * Status 1 binds and 0 unbinds. On success only the binding query (type 1) is repeated, and
     * its merge keeps the current connection fields.
     */
    private void setBluetooth(String bluetoothMac, String bluetoothName, int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("mac", bluetoothMac);//蓝牙MAC地址
        map.put("name", bluetoothName);//蓝牙名称
        map.put("bindStatus", status);//操作类型，0-未绑定，1-绑定

        addDisposable(ApiManager.getApiService().setBluetooth(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                getBluetoothInfo(1);//重新查询绑定列表
                // Lets other subscribers know the binding changed.
                EventBus.getDefault().post(new SetBluetoothEvent());
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bluetooth_info;
    }

    @Override
    protected String getHeaderTitle() {
        return "蓝牙绑定";
    }

    @Override
    protected void setListener() {
        super.setListener();
        bluetoothAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes the shared list. With a single row it is 0.
                BluetoothInfoBean bluetoothInfoBean = bluetoothInfoBeanList.get(position);
                switch (view.getId()) {
                    case R.id.tv_bind://绑定
                        // Binding registers the device that is currently connected, taking its MAC
                        // and name from the connection fields.
                        setBluetooth(bluetoothInfoBean.getConnectmac(), bluetoothInfoBean.getConnectName(), 1);
                        break;
                    case R.id.tv_unbind://解绑
                        // Unbinding sends the bound device's own MAC and name with status 0.
                        setBluetooth(bluetoothInfoBean.getBindMac(), bluetoothInfoBean.getBindName(), 0);
                        break;
                    case R.id.iv_scan://扫描绑定
                        String[] requestCameraPermission = {Manifest.permission.CAMERA};
                        // The scanner opens only when the permission helper returns true.
                        // REQUEST_SCANCODE routes its result to onActivityResult.
                        if (PermissionUtils.checkAndApplyfPermissionActivity(BluetoothInfoActivity.this, requestCameraPermission, 1)) {
                            startActivityForResult(CaptureActivity.class, REQUEST_SCANCODE);
                        }
                        return;
                }
            }
        });


    }

    /**
     * Renders the merged bean: bind fields on one half of the item, connection fields on the
     * other, with buttons chosen from both statuses.
     */
    class BluetoothAdapter extends BaseQuickAdapter<BluetoothInfoBean, BaseViewHolder> {
        public BluetoothAdapter(int layoutResId, List<BluetoothInfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BluetoothInfoBean item) {

            String bindStauts = getBindStauts(item.getBindStatus());
            // Blank names or MACs are displayed as "--".
            String deviceNamenName = CommonUtil.isNullString(item.getBindName()).length() > 0 ? item.getBindName() : "--";
            String deviceNameMac = CommonUtil.isNullString(item.getBindMac()).length() > 0 ? item.getBindMac() : "--";

            String connectStauts = getConnectStauts(item.getConnectStatus());
            String connectName = CommonUtil.isNullString(item.getConnectName()).length() > 0 ? item.getConnectName() : "--";
            String connectMac = CommonUtil.isNullString(item.getConnectmac()).length() > 0 ? item.getConnectmac() : "--";

            // A bind status other than 0 or 1 changes neither the colour nor the unbind and scan
            // buttons.
            if (item.getBindStatus() == 0) {//未绑定
                helper.setTextColor(R.id.tv_bindstatus, Color.RED);
                helper.setVisible(R.id.tv_unbind, false);
                helper.setVisible(R.id.iv_scan, true);
            } else if (item.getBindStatus() == 1) {
                helper.setTextColor(R.id.tv_bindstatus, Color.BLUE);
                helper.setVisible(R.id.tv_unbind, true);
                helper.setVisible(R.id.iv_scan, false);
            }
            // Hidden by default and shown only when the device is connected (1) but not bound (0),
            // so the user can bind what is connected.
            helper.setVisible(R.id.tv_bind, false);
            if (item.getConnectStatus() == 0) {//未连接
                helper.setTextColor(R.id.tv_connectstatus, Color.RED);

            } else if (item.getConnectStatus() == 1) {

                helper.setTextColor(R.id.tv_connectstatus, Color.BLUE);
                if (item.getBindStatus() == 0) {
                    helper.setVisible(R.id.tv_bind, true);
                }
            }
            helper.setText(R.id.tv_bindstatus, bindStauts);
            helper.setText(R.id.tv_bindname, "蓝牙名称：" + deviceNamenName);
            helper.setText(R.id.tv_bindmac, "蓝牙MAC地址：" + deviceNameMac);

            helper.setText(R.id.tv_connectstatus, connectStauts);
            helper.setText(R.id.tv_connectname, "连接蓝牙名称：" + connectName);
            helper.setText(R.id.tv_connectmac, "蓝牙MAC地址：" + connectMac);

            // Routes these child clicks to the OnItemChildClickListener set in setListener.
            helper.addOnClickListener(R.id.tv_unbind, R.id.tv_bind, R.id.iv_scan);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Prevents onFinish from showing its message after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }


    /**
     * 解析扫描到的内容
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SCANCODE) {
                //返回的文本内容
                String scanMac = data.getStringExtra("SCAN_RESULT");
                if (!TextUtils.isEmpty(scanMac)) {
                    //扫描结果为MAC地址
                    String codeRegex = "[0-9A-Z]{2}:[0-9A-Z]{2}:[0-9A-Z]{2}:[0-9A-Z]{2}:[0-9A-Z]{2}:[0-9A-Z]{2}";
                    int length = scanMac.indexOf("\n");
                    //去除\n字符
                    if (length > 0 && length == scanMac.length() - 1) {
                        scanMac = scanMac.replace("\n", "");
                    }
                    if (Pattern.matches(codeRegex, scanMac)) {
                        // Nothing is sent until the user confirms in the popup. The same fixed
                        // name is shown there and sent in the bind request.
                        BluetoothDevicePop sureCodeDialog = new BluetoothDevicePop(BluetoothInfoActivity.this, "YHD-AUDIO", scanMac);
                        sureCodeDialog.showPopupWindow();
                        // scanMac is reassigned above, so the listener needs a separate final
                        // copy.
                        final String finalMac = scanMac;
                        sureCodeDialog.setmOnBluetoothDevicePopListener(new BluetoothDevicePop.OnBluetoothDevicePopListener() {
                            @Override
                            public void sureAction() {
                                setBluetooth(finalMac, "YHD-AUDIO", 1);
                            }
                        });
                    } else {
                        showToast("不是设备蓝牙二维码");
                    }
                } else {
                    showToast("未扫描到有效信息");
                }
            }
        }

    }

    /**
     * Same newline trimming and MAC check as onActivityResult, but it returns early on a mismatch.
     * It always shows the confirmation popup rather than binding directly.
     */
    private void pareQrcodeInfo(String scanMac) {
        String codeRegex = "[0-9A-Z]{2}:[0-9A-Z]{2}:[0-9A-Z]{2}:[0-9A-Z]{2}:[0-9A-Z]{2}:[0-9A-Z]{2}";
        int length = scanMac.indexOf("\n");
        //去除\n字符
        if (length > 0 && length == scanMac.length() - 1) {
            scanMac = scanMac.replace("\n", "");
        }
        if (!Pattern.matches(codeRegex, scanMac)) {
            showToast("不是设备蓝牙二维码");
            return;
        }
        BluetoothDevicePop sureCodeDialog = new BluetoothDevicePop(BluetoothInfoActivity.this, "YHD-AUDIO", scanMac);
        sureCodeDialog.showPopupWindow();
        final String finalMac = scanMac;
        sureCodeDialog.setmOnBluetoothDevicePopListener(new BluetoothDevicePop.OnBluetoothDevicePopListener() {
            @Override
            public void sureAction() {
                setBluetooth(finalMac, "YHD-AUDIO", 1);
            }
        });
    }

    /**
     * Any status other than 1 reads as unbound. getConnectStauts below follows the same rule.
     */
    private String getBindStauts(int status) {
        return status == 0 ? "未绑定" : status == 1 ? "已绑定" : "未绑定";
    }

    private String getConnectStauts(int status) {
        return status == 0 ? "未连接" : status == 1 ? "已连接" : "未连接";
    }
}
