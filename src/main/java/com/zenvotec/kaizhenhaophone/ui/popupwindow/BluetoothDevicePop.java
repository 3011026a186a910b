/*
 * Shows the name and MAC address of a Bluetooth device in a dialog that cannot be closed by
 * tapping outside it. Cancel only closes it, while confirm calls the registered listener's
 * sureAction and then closes.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * @描述： 蓝牙设备详细弹窗
 */
public class BluetoothDevicePop extends BasePopupWindow {
    TextView mTvName;
    TextView mTvMac;

    private OnBluetoothDevicePopListener mOnBluetoothDevicePopListener;

    private Context mContext;

    public BluetoothDevicePop(Context context, String name, String mac) {
        super(context);
        ButterKnife.bind(this, getContentView());
        setOutSideDismiss(false);
        // The texts can be set here because ButterKnife.bind above has already filled mTvName and
        // mTvMac.
        mTvName.setText(name);
        mTvMac.setText(mac);
        mContext = context;

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_bluetooth_device);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            // Needs a listener set through setmOnBluetoothDevicePopListener beforehand; the cancel
            // case does not use it.
            case R.id.tv_sure:
                mOnBluetoothDevicePopListener.sureAction();
                dismiss();
                break;
        }
    }

    public void setmOnBluetoothDevicePopListener(OnBluetoothDevicePopListener mOnBluetoothDevicePopListener) {
        this.mOnBluetoothDevicePopListener = mOnBluetoothDevicePopListener;
    }

    public interface OnBluetoothDevicePopListener {
        void sureAction();
    }
}
