/*
 * Lets the user bind a vehicle to a device by entering a plate number and a device code, then
 * submits both to the server. The device code arrives in one of three ways: a QR string passed in
 * the launching intent, a scan result, or handwritten input. Each path splits the code at a comma
 * into a sim part (stored in mSim and shown in tvIccid) and an iccid part. addVehicle checks that
 * a device code, a plate suffix and a valid full plate are all present, and only then calls
 * addVehicleY. The province prefix comes from a grid of tappable labels in a mask that tapping
 * lly_lpn opens.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.zxing.CaptureActivity;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.VehicleBean;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUserInfoEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.HardWare;
import com.zenvotec.kaizhenhaophone.util.permission.PermissionUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 类描述:添加车辆
 */
public class AddOwnerVehicleActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the handwriting result from the scanner
     * result.
     */
    private static final int REQUEST_HANDWRITCODE = 1003; //手写识别
    private static final int REQUEST_SCANCODE = 1002; //扫码

    /**
     * Holds the sim part of the device code, not the iccid; addVehicle treats empty text here as
     * "no device scanned yet".
     */
    TextView tvIccid;
    EditText etLpn;
    RelativeLayout layoutProvinceMask;
    /**
     * Shows the one-character province prefix; it is joined with etLpn to form the full plate.
     */
    TextView tvLpn;
    LinearLayout mLlyLpn;
    /**
     * The iccid part of the last accepted device code; it stays empty until a code passes parsing.
     */
    private String iccid = "";
    private String mCarNum = "";
    private long mSim;//添加车辆的参数
    private boolean mNeedScan;//是否进入页面就打开扫描
    private String qrcodeInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_owner_vehicle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The launching intent can ask for the scanner to open at once, supply a ready QR string,
        // or preset a plate number.
        mNeedScan = getIntent().getBooleanExtra("BUNDLE_NEED_SCAN", false);
        qrcodeInfo = getIntent().getStringExtra("BUNDLE_QRCODE_INFO");
        if (!TextUtils.isEmpty(qrcodeInfo)) {
            // A QR string from the intent goes through the same length and split checks as a scan
            // result.
            pareQrcodeInfo(qrcodeInfo);
        }
        mCarNum = getIntent().getStringExtra("BUNDLE_BIND_CAR_NUM");
        // The scanner opens only if the camera permission check passes at this point; otherwise
        // nothing starts here.
        if (mNeedScan && PermissionUtils.checkAndApplyfPermissionActivity(this, new String[]{Manifest.permission.CAMERA}, 1)) {
            startActivityForResult(CaptureActivity.class, REQUEST_SCANCODE);
        }
        if (!TextUtils.isEmpty(mCarNum)) {
            // A preset plate longer than 6 characters is split into its first character, for
            // example "京A12345" into "京" and "A12345". Both input views are then disabled so the
            // bound plate cannot be edited.
            if (mCarNum.length() > 6) {
                tvLpn.setText(mCarNum.substring(0, 1) + "");
                etLpn.setText(mCarNum.substring(1, mCarNum.length()) + "");

                mLlyLpn.setEnabled(false);
                etLpn.setEnabled(false);
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        etLpn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any ASCII a–z character triggers one upper-casing of the whole text. setText
                // fires this watcher again, but the second pass finds no lowercase letter, so the
                // recursion stops there.
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) >= 'a' && s.charAt(i) <= 'z') {
                        etLpn.setText(s.toString().toUpperCase());
                        // 设置新的光标所在位置
                        etLpn.setSelection(s.length());
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so any earlier device code stays in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_HANDWRITCODE) { //手写
                if (data == null) {
                    return;
                } else {
                    // Handwritten input has no length checks. The first comma-separated field
                    // becomes the sim and the second the iccid. A non-numeric sim shows an
                    // error toast.
                    String rc = data.getStringExtra("scancode");
                    // The code is passed through parserDeviceCode first, and the split only
                    // proceeds if that returns a non-empty string.
                    rc = CommonUtil.parserDeviceCode(rc);
                    if (rc.length() > 0) {
                        String[] strSplit = CommonUtil.yxStringSplit(rc, ',');
                        if (strSplit != null && strSplit.length > 1) {
                            try {
                                mSim = Long.parseLong(strSplit[0]);
                            } catch (NumberFormatException e) {
                                showToast("设备码格式不正确, 请重试!");
                                return;
                            }
                            // A numeric sim is accepted with no length check, which differs from
                            // the scan and QR paths.
                            tvIccid.setText(strSplit[0]);
                            iccid = strSplit[1];
                        }
                    }
                }

            } else if (requestCode == REQUEST_SCANCODE) {
                String scanResult = data.getStringExtra("SCAN_RESULT");
                // Scan codes must be exactly 34 characters: a 13-character sim, a comma and a
                // 20-character iccid (13 + 1 + 20 = 34).
                if (scanResult.length() == 0) {
                    showToast("请输入34位设备码!");
                    return;
                } else if (scanResult.length() != 34) {
                    showToast("设备码不正确,必须为34位!");
                    return;
                } else {
                    //13位的sim+逗号+20位的iccid
                    String[] strSplit = CommonUtil.yxStringSplit(scanResult, ',');
                    if (strSplit != null && strSplit.length > 1) {
                        // Each part's length is checked before the numeric parse, so a code of the
                        // wrong shape never changes mSim or iccid.
                        if (strSplit[0].length() != 13) {
                            showToast("请确保设备码中sim码为13位！");
                        } else if (strSplit[1].length() != 20) {
                            showToast("请确保设备码中iccid码为20位！");
                        } else if (strSplit != null && strSplit.length > 1) {
                            try {
                                mSim = Long.parseLong(strSplit[0]);
                            } catch (NumberFormatException e) {
                                showToast("设备码格式不正确, 请重试!");
                                return;
                            }
                            tvIccid.setText(strSplit[0]);
                            iccid = strSplit[1];
                        }
                    } else {
                        showToast("设备码格式不正确, 请重试!");
                    }
                }
            }
        }
    }

    @Override
    protected void initUI() {
        initChooseProvinceView();
    }

    /**
     * Returns an empty string for null input. Otherwise it removes every whitespace character; the
     * "\s*" alternative also matches empty spans, but replacing those with nothing changes
     * nothing.
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 初始化省份选择视图
     */
    private void initChooseProvinceView() {
        // init lpn array
        String[][] lpnInfoArray = {
                {"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀"},
                {"豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂"},
                {"湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津"},
                {"贵", "云", "桂", "琼", "青", "新", "藏"}};

        // Each label gets a horizontal margin on both sides, so one row of 8 labels spends 8 × 2
        // margins plus the two outer parent margins.
        int itemWidthMargin = CommonUtil.dip2px(4.0F);
        float itemLeftRightParentMargin = 8.0F;
        int columnNum = lpnInfoArray[0].length;
        // Width per label: for example, with a 1080 px screen, a 12 px item margin and a 24 px
        // parent margin, (1080 − 8×2×12 − 24×2) / 8 = 840 / 8 = 105 px. The first row's length
        // sets the column count, so the shorter last row of 7 keeps the same width and is centred.
        int itemWidth = (HardWare.getScreenWidth() -
                columnNum * 2 * itemWidthMargin -
                CommonUtil.dip2px(itemLeftRightParentMargin) * 2) / columnNum;

        LinearLayout layoutLpnArray = (LinearLayout) findViewById(R.id.layout_lpn_array);
        // The grid container gets this activity as its click listener, so taps between labels go
        // to the activity rather than to the mask behind it.
        layoutLpnArray.setOnClickListener(this);

        for (String[] lineLpnInfoArray : lpnInfoArray) {
            LinearLayout storeItemLayout = new LinearLayout(this);
            storeItemLayout.setOrientation(LinearLayout.HORIZONTAL);
            storeItemLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            for (String lpnItem : lineLpnInfoArray) {
                TextView tvItem = (TextView) LayoutInflater.from(this).inflate(R.layout.province_item, storeItemLayout, false);
                tvItem.setText(lpnItem);
                tvItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a province copies its text into tv_lpn and hides the mask; etLpn
                        // is left unchanged.
                        if (v instanceof TextView) {
                            TextView textView = ((TextView) v);
                            TextView tvChoose = (TextView) findViewById(R.id.tv_lpn);
                            tvChoose.setText(textView.getText());
                            layoutProvinceMask.setVisibility(View.GONE);
                        }
                    }
                });
                LinearLayout.LayoutParams provinceItemParam = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                provinceItemParam.setMargins(itemWidthMargin, 0, itemWidthMargin, 0);
                storeItemLayout.addView(tvItem, provinceItemParam);
            }
            float itemHeightMargin = 4.0F;
            // Rows get the same vertical margin above and below, so the gap between two rows is
            // twice that value.
            int itemHeightParent = CommonUtil.dip2px(itemHeightMargin);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(0, itemHeightParent, 0, itemHeightParent);
            layoutLpnArray.addView(storeItemLayout, linearParams);
        }
    }

    @Override
    protected String getHeaderTitle() {
        return "添加车辆";
    }

    /**
     * A single click handler for the four views that the binding class wires up, switched by view
     * id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                // Request code 1 matches the camera check in initData; the scanner opens only when
                // the check passes immediately.
                if (PermissionUtils.checkAndApplyfPermissionActivity(this, new String[]{Manifest.permission.CAMERA}, 1)) {
                    startActivityForResult(CaptureActivity.class, REQUEST_SCANCODE);
                }
                break;
            case R.id.tv_write:
                startActivityForResult(DnoHandWriting.class, REQUEST_HANDWRITCODE);
                break;
            case R.id.bt_commit:
                addVehicle();
                break;
            case R.id.lly_lpn:
                // Opening the province mask also hides the soft keyboard, so the grid is not
                // covered by it.
                layoutProvinceMask.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
        }
    }

    public void addVehicle() {
        // The checks run in order and stop at the first failure: device code present, plate suffix
        // present, then the combined province plus suffix must pass isCarnumberNO.
        if (TextUtils.isEmpty(tvIccid.getText().toString())) {
            showToast("请扫码设备");
            return;
        } else if (TextUtils.isEmpty(etLpn.getText().toString())) {
            showToast("请填写车牌号");
            return;
        } else if (!CommonUtil.isCarnumberNO(tvLpn.getText().toString() + etLpn.getText().toString())) {
            showToast("请填写正确车牌号");
            return;
        }
        addVehicleY();

    }

    /**
     * 添加车辆
     */
    private void addVehicleY() {
        // The request carries the stored user id, the full plate, the iccid and the sim as a long.
        // If no device code was ever accepted, mSim would still be 0, but addVehicle stops that
        // case first.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", AppSpUtil.getUid());
        map.put("carNum", tvLpn.getText().toString() + etLpn.getText().toString());
        map.put("iccid", iccid);
        map.put("sim", mSim);
        addDisposable(ApiManager.getApiService().addVehicleK(map), new BaseObserver<BaseBean<VehicleBean>>() {
            @Override
            public void onSuccess(BaseBean<VehicleBean> loginBean) {
                // showComplete runs on both success and failure, before the message is shown.
                showComplete();
                showToast(loginBean.errMsg);
                // Posting RefreshUserInfoEvent lets subscribers reload user data after the vehicle
                // is bound, before this screen closes.
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                finish();
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);
            }

        });
    }

    /**
     * 解析二维码信息
     */
    private void pareQrcodeInfo(String qrcodeInfo) {
        // The checks match the scanner branch of onActivityResult: 34 characters in total, a
        // 13-character sim and a 20-character iccid, with a numeric sim.
        if (qrcodeInfo.length() != 34) {
            showToast("设备码不正确,必须为34位!");
            return;
        }
        String[] strSplit = CommonUtil.yxStringSplit(qrcodeInfo, ',');
        if (strSplit != null && strSplit.length > 1) {
            if (strSplit[0].length() != 13) {
                showToast("请确保设备码中sim码为13位！");
            } else if (strSplit[1].length() != 20) {
                showToast("请确保设备码中iccid码为20位！");
            } else if (strSplit != null && strSplit.length > 1) {
                try {
                    mSim = Long.parseLong(strSplit[0]);
                } catch (NumberFormatException e) {
                    showToast("设备码格式不正确, 请重试!");
                    return;
                }
                tvIccid.setText(strSplit[0]);
                iccid = strSplit[1];
            }
        } else {
            showToast("设备码格式不正确, 请重试!");
        }
    }
}
