/*
 * Collects a device number in mEtSim and a second entry in mEtWord, and hands them to a listener
 * together with an iccid set from outside. The scan icon asks the listener to start scanning,
 * after which the caller can fill the number through setSim and the iccid through setIccid.
 * Confirm checks both inputs, reports them, then resets the fields and closes the popup, while
 * cancel only resets and closes.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * @ClassName ChangeDevicePop
 * @Desc 变更设备弹窗
 */
public class ChangeDevicePop extends BasePopupWindow {
    private OnChangeDeviceClickListener mOnChangeDeviceClickListener;
    EditText mEtSim;
    ImageView mIvScan;
    EditText mEtWord;
    TextView mTvConfirm;
    TextView mTvCancel;
    /**
     * Starts as null and is reset to an empty string by clear; it is passed to onConfirmClick
     * without any check.
     */
    private String iccid;

    public ChangeDevicePop(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
        init();
    }

    private void init() {
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_change_device);
    }

    public void setOnChangeDeviceClickListener(OnChangeDeviceClickListener onChangeDeviceClickListener) {
        mOnChangeDeviceClickListener = onChangeDeviceClickListener;
    }

    public void onViewClicked(View view) {
        // With no listener set, every button is ignored, cancel included.
        if (mOnChangeDeviceClickListener == null) return;
        switch (view.getId()) {
            case R.id.iv_scan:
                mOnChangeDeviceClickListener.onScanClick();
                break;
            case R.id.tv_cancel:
                clear();
                dismiss();
                break;
            case R.id.tv_confirm:
                // Inputs are trimmed, so text made only of spaces counts as empty. mEtSim is
                // checked before mEtWord, and the first empty one stops with a toast.
                String sim = mEtSim.getText().toString().trim();
                String word = mEtWord.getText().toString().trim();
                if (TextUtils.isEmpty(sim)) {
                    ToastUtil.showToast("请扫码输入设备号");
                    return;
                }
                if (TextUtils.isEmpty(word)) {
                    ToastUtil.showToast("请输入口令");
                    return;
                }
                mOnChangeDeviceClickListener.onConfirmClick(sim, iccid, word);
                // Clearing after the callback keeps an old number, entry or iccid from appearing
                // when the popup is shown again.
                clear();
                dismiss();
                break;
            default:
                break;
        }
    }

    private void clear() {
        // The null checks let clear run even when the views are not bound.
        if (mEtSim != null) {
            mEtSim.setText("");
        }
        if (mEtWord != null) {
            mEtWord.setText("");
        }
        iccid = "";
    }

    /**
     * Writes the decimal form of the number into mEtSim; nothing happens if that field is unbound.
     */
    public void setSim(Long loginTelephoneLong) {
        if (mEtSim != null) {
            mEtSim.setText(String.valueOf(loginTelephoneLong));
        }
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public interface OnChangeDeviceClickListener {
        void onScanClick();

        void onConfirmClick(String sim, String iccid, String word);
    }
}
