/*
 * Sets up a vehicle from a device code and a licence plate, then either activates it against an
 * online-video order or passes it on to package purchase. The device code arrives from a scanned
 * QR code, a handwriting screen or a launch extra, and each route splits it into a sim part and an
 * iccid part. The iccid, or an 11-character account typed by the user, feeds querySWaohInfo, whose
 * response fills the account field, its name label and mWaohId. Engine type comes from two toggles
 * and the car type id comes from a PostCarTypeResultEvent delivered on the main thread. All of
 * these feed the checks in the commit branch of onViewClicked.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.king.zxing.CaptureActivity;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.OnlineVideoBean;
import com.zenvotec.kaizhenhaophone.bean.SWaohBean;
import com.zenvotec.kaizhenhaophone.bean.event.PostCarTypeResultEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUserInfoEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.pay.PurchasePackageActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.HardWare;
import com.zenvotec.kaizhenhaophone.util.permission.PermissionUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddVehicleActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell the scanner result from the handwriting
     * result.
     */
    private static final int REQUEST_SCANCODE = 1002;
    private static final int REQUEST_HANDWRITCODE = 1003;
    @BindView(R.id.tv_iccid)
    TextView tvIccid;
    @BindView(R.id.et_lpn)
    EditText etLpn;
    @BindView(R.id.layout_province_mask)
    RelativeLayout layoutProvinceMask;
    @BindView(R.id.tv_lpn)
    TextView tvLpn;
    @BindView(R.id.lly_step_style1)
    LinearLayout llyStepStyle1;
    @BindView(R.id.lly_step_style2)
    LinearLayout llyStepStyle2;
    @BindView(R.id.iv_oil)
    ImageView mIvOil;
    @BindView(R.id.iv_cng)
    ImageView mIvCng;
    @BindView(R.id.tv_car_type)
    TextView mTvCarType;
    @BindView(R.id.et_fxd_account)
    EditText mEtFxdAccount;
    @BindView(R.id.tv_fxd_name)
    TextView mTvFxdName;

    private OnlineVideoBean onlineVideoBean;

    /**
     * Second part of the device code, sent as "iccid" in both the activation request and the
     * purchase extras.
     */
    private String iccid = "";
    /**
     * First part of the device code parsed as a number; 13 digits fit well within a long.
     */
    private long mSim;
    /**
     * -1 means no engine type chosen yet, and commit refuses it; selectEngineType sets 0 for the
     * oil toggle and 1 for the CNG toggle.
     */
    private int mEngineType = -1;
    /**
     * Id returned by querySWaohInfo; it stays 0 while no record has matched or while a lookup is
     * in flight.
     */
    private int mWaohId = 0;
    /**
     * Stays 0 until onRefreshEvent delivers a car type, and commit refuses 0.
     */
    private int mCarTypeId;
    @Override
    protected String getHeaderTitle() {
        return "添加车辆";
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * 是否需要扫码
     */
    private boolean mNeedScan;
    /**
     * 二维码内容
     */
    private String qrcodeInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_vehicle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A caller can ask for the scanner to open at once, or hand over an already-read code to
        // be parsed immediately.
        mNeedScan = getIntent().getBooleanExtra("BUNDLE_NEED_SCAN", false);
        qrcodeInfo = getIntent().getStringExtra("BUNDLE_QRCODE_INFO");
        if (!TextUtils.isEmpty(qrcodeInfo)) {
            // Parsing here writes to tvIccid, so it relies on the view fields already being bound
            // when initData runs.
            pareQrcodeInfo(qrcodeInfo);
        }
        // A non-null result puts the screen into online-video order mode, which changes both the
        // layout chosen in initUI and the commit action.
        onlineVideoBean = (OnlineVideoBean) GsonUtils.fromJson(AppSpUtil.getOnlineVideoInfo(), OnlineVideoBean.class);
        if (mNeedScan) {
            // The scanner opens only when the permission check returns true.
            if (PermissionUtils.checkAndApplyfPermissionActivity(this, new String[]{Manifest.permission.CAMERA}, 1)) {
                startActivityForResult(CaptureActivity.class, REQUEST_SCANCODE);
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // 小写字母自动转为大写
        etLpn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Converts the whole text at once and returns on the first lowercase letter.
                // setText fires this watcher again, but the second pass finds no lowercase and
                // stops, so the recursion ends after one extra call.
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) >= 'a' && s.charAt(i) <= 'z') {
                        etLpn.setText(s.toString().toUpperCase());
                        // Puts the cursor back at the end, because setText would otherwise move
                        // it.
                        etLpn.setSelection(s.length());
                        return;
                    }
                }
            }

        });
        mEtFxdAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a value of exactly 11 characters triggers an account lookup. Any other
                // length clears the looked-up name and id, so a stale match cannot survive an
                // edit.
                if (!TextUtils.isEmpty(mEtFxdAccount.getText().toString()) && mEtFxdAccount.getText().toString().length() == 11) {
                    querySWaohInfo("", mEtFxdAccount.getText().toString());
                } else {
                    mTvFxdName.setText("");
                    mWaohId = 0;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the existing device values stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SCANCODE://扫描二维码
                    String codeResult = data.getStringExtra("SCAN_RESULT");
                    // 34 is 13 sim characters plus one comma plus 20 iccid characters. The
                    // per-part checks below then reject codes that have the right total but the
                    // wrong split, such as 12 + 1 + 21.
                    if (codeResult.length() == 0) {
                        showToast("请输入34位设备码!");
                        return;
                    }
                    if (codeResult.length() != 34) {
                        showToast("设备码不正确,必须为34位!");
                        return;
                    }
                    String[] array = CommonUtil.yxStringSplit(codeResult, ',');
                    if (array != null && array.length > 1) {
                        if (array[0].length() != 13) {
                            showToast("请确保设备码中sim码为13位！");
                        } else if (array[1].length() != 20) {
                            showToast("请确保设备码中iccid码为20位！");
                        } else {
                            if (array != null) {
                                if (array.length > 1) {
                                    try {
                                        // A non-numeric sim part fails here, before the lookup
                                        // runs or any field is set.
                                        mSim = Long.parseLong(array[0]);
                                    } catch (NumberFormatException e) {
                                        showToast("设备码格式不正确, 请重试!");
                                        return;
                                    }
                                    // Looks the device up by iccid with an empty account. The
                                    // label bound as tvIccid shows the sim part, while the iccid
                                    // field keeps the second part.
                                    querySWaohInfo(array[1], "");
                                    tvIccid.setText(array[0]);
                                    iccid = array[1];
                                }
                            }
                        }
                    } else {
                        showToast("设备码格式不正确, 请重试!");
                    }
                    break;
                case REQUEST_HANDWRITCODE://手写识别
                    if (data == null) {
                        return;
                    }
                    // The handwriting result goes through parserDeviceCode and is then split
                    // without the length checks used for scanned codes.
                    String result = CommonUtil.parserDeviceCode(data.getStringExtra("scancode"));
                    if (result.length() > 0) {
                        String arr[] = CommonUtil.yxStringSplit(result, ',');
                        if (arr != null) {
                            if (arr.length > 1) {
                                try {
                                    mSim = Long.parseLong(arr[0]);
                                } catch (NumberFormatException e) {
                                    showToast("设备码格式不正确, 请重试!");
                                    return;
                                }
                                tvIccid.setText(arr[0]);
                                querySWaohInfo(arr[1], "");
                                iccid = arr[1];
                            }
                        }

                    }
                    break;
            }
        }
    }

    @Override
    protected void initUI() {
        initChooseProvinceView();
        if (onlineVideoBean != null) {
            // The first character of the order's car number goes to the province label and the
            // rest goes to the editable plate field.
            tvLpn.setText(CommonUtil.isNullString(onlineVideoBean.getCarNum().substring(0, 1)));
            etLpn.setText(CommonUtil.isNullString(onlineVideoBean.getCarNum().substring(1)));
            // Online-order mode shows the second step layout. Otherwise the first is shown.
            llyStepStyle1.setVisibility(View.GONE);
            llyStepStyle2.setVisibility(View.VISIBLE);
        } else {
            llyStepStyle1.setVisibility(View.VISIBLE);
            llyStepStyle2.setVisibility(View.GONE);
        }
    }


    /**
     * 去除所有空格
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The pattern \s* also matches empty runs, and replacing those with "" is harmless, so
            // every whitespace character is removed.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 初始化地区选择
     */
    private void initChooseProvinceView() {
        String[][] provinceStringArray = {
                {"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀"},
                {"豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂"},
                {"湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津"},
                {"贵", "云", "桂", "琼", "青", "新", "藏"}
        };

        // The column count is taken from the first row, which has 8 entries. The last row has 7
        // and gets the same item width, centred by the horizontal gravity.
        int columnCount = provinceStringArray[0].length;
        int itemGap = CommonUtil.dip2px(4);
        // Each item takes a gap on both sides, and the screen edges take two more fixed margins.
        // For example, a 1080 px screen with a 12 px gap and a 24 px edge margin gives (1080 -
        // 8*2*12 - 2*24) / 8 = 105 px.
        int itemWidth = (HardWare.getScreenWidth() - columnCount * 2 * itemGap - CommonUtil.dip2px(8) * 2) / columnCount;

        LinearLayout lprovinceLay = findViewById(R.id.layout_lpn_array);
        lprovinceLay.setOnClickListener(this);

        for (String[] rowData : provinceStringArray) {
            // 水平容器
            LinearLayout lprovinceItem = new LinearLayout(this);
            lprovinceItem.setOrientation(LinearLayout.HORIZONTAL);
            lprovinceItem.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            for (final String str : rowData) {
                TextView tvProvince = (TextView) LayoutInflater.from(this).inflate(R.layout.province_item, lprovinceItem, false);
                tvProvince.setText(str);
                tvProvince.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a province replaces the plate prefix and closes the selection
                        // mask.
                        if (view instanceof TextView) {
                            TextView iv = (TextView) view;
                            TextView tvLpn = findViewById(R.id.tv_lpn);
                            tvLpn.setText(iv.getText());
                            layoutProvinceMask.setVisibility(View.GONE);
                        }
                    }
                });
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The left and right margins of itemGap are the 2 * itemGap per column that the
                // width formula already subtracts.
                layoutParams.setMargins(itemGap, 0, itemGap, 0);
                lprovinceItem.addView(tvProvince, layoutParams);
            }
            int rectmargin = CommonUtil.dip2px(4);
            LinearLayout.LayoutParams provinceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            provinceParams.setMargins(0, rectmargin, 0, rectmargin);
            lprovinceLay.addView(lprovinceItem, provinceParams);
        }
    }

    @OnClick({R.id.iv_scan, R.id.tv_write, R.id.lly_lpn, R.id.bt_commit, R.id.llyt_oil,
            R.id.llyt_cng, R.id.ly_car_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                //申请相机权限
                if (PermissionUtils.checkAndApplyfPermissionActivity(this, new String[]{Manifest.permission.CAMERA}, 1)) {
                    startActivityForResult(CaptureActivity.class, REQUEST_SCANCODE);
                }
                break;
            case R.id.tv_write:  //手写识别
                startActivityForResult(DnoHandWriting.class, REQUEST_HANDWRITCODE);
                break;
            case R.id.lly_lpn://省份简称
                layoutProvinceMask.setVisibility(View.VISIBLE);
                // Hides the keyboard so it does not cover the province grid the mask has just
                // shown.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
            case R.id.bt_commit://添加
                // tvIccid is only filled after a device code parses successfully, so an empty
                // label means no valid device yet. The checks run in order and the first failure
                // shows its message and stops.
                if (TextUtils.isEmpty(tvIccid.getText().toString())) {
                    showToast("请扫码设备");
                    return;
                }
                if (TextUtils.isEmpty(etLpn.getText().toString())) {
                    showToast("请填写车牌号");
                    return;
                }
                // Validates the province prefix and the typed remainder as one plate string.
                if (!CommonUtil.isCarnumberNO(tvLpn.getText().toString() + etLpn.getText().toString())) {
                    showToast("请填写正确车牌号");
                    return;
                }
                if(mEngineType == -1){
                    showToast("请选择汽车动力类型");
                    return;
                }
                if(mCarTypeId == 0){
                    showToast("请选择汽车品牌型号");
                    return;
                }
                if (onlineVideoBean != null) {//线上视频订单车辆直接激活
                    // In online-order mode the vehicle is activated directly, with no package
                    // purchase.
                    addOnlineOrderVehicleK();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("BUNDLE_CAR_NUM", tvLpn.getText().toString() + etLpn.getText().toString());
                    intent.putExtra("BUNDLE_ICC_ID", iccid);
                    intent.putExtra("BUNDLE_SIM", mSim);
                    // A fixed pay type of 12 is passed through as-is.
                    intent.putExtra("BUNDLE_PAY_TYPE", 12);
                    intent.putExtra("BUNDLE_ENGINETYPE", mEngineType);
                    intent.putExtra("BUNDLE_CARTYPEID", mCarTypeId);
                    intent.putExtra("mWaohId", mWaohId);
                    // An empty car type label is sent as an empty string.
                    intent.putExtra("BUNDLE_CARTYPE_NAME", TextUtils.isEmpty(mTvCarType.getText()) ? "" : mTvCarType.getText());
                    startActivity(PurchasePackageActivity.class, intent);
                }
                break;
            case R.id.llyt_oil:
                selectEngineType(0);
                break;
            case R.id.llyt_cng:
                selectEngineType(1);
                break;
            case R.id.ly_car_type:
                chooseCarType();
                break;
        }
    }

    private void chooseCarType(){
        // The chosen car type comes back through onRefreshEvent, not through an activity result.
        startActivity(CarTypeActivity.class);
    }

    /**
     * 线上视频商订单车辆激活
     */
    private void addOnlineOrderVehicleK() {
        HashMap<String, Object> params = new HashMap<>();
        // type is fixed at 1 and orderNo comes from the stored online-video order. The other
        // fields reuse the values gathered on this screen.
        params.put("type", 1);
        params.put("uid", AppSpUtil.getUid());
        params.put("carNum", tvLpn.getText().toString() + etLpn.getText().toString());
        params.put("iccid", iccid);
        params.put("sim", mSim);
        params.put("orderNo", onlineVideoBean.getOrderNo());
        params.put("cngCar", mEngineType);
        params.put("carType", mCarTypeId);
        params.put("waohId", mWaohId);
        addDisposable(ApiManager.getApiService().addOnlineOrderVehicleK(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                // The server message is shown first, followed by a fixed success message.
                showToast(baseBean.errMsg);
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                // Clears the stored online-video info after activation and notifies listeners that
                // user info should be refreshed before the screen closes.
                AppSpUtil.setOnlineVideoInfo("");
                showToast("激活成功");
                finish();
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * 解析二维码
     */
    private void pareQrcodeInfo(String codeResult) {
        // Applies the same 34 = 13 + 1 + 20 rules as the scanner branch of onActivityResult.
        if (codeResult.length() != 34) {
            showToast("设备码不正确,必须为34位!");
            return;
        }
        String[] array = CommonUtil.yxStringSplit(codeResult, ',');
        if (array != null && array.length > 1) {
            if (array[0].length() != 13) {
                showToast("请确保设备码中sim码为13位！");
            } else if (array[1].length() != 20) {
                showToast("请确保设备码中iccid码为20位！");
            } else {
                if (array != null) {
                    if (array.length > 1) {
                        try {
                            mSim = Long.parseLong(array[0]);
                        } catch (NumberFormatException e) {
                            showToast("设备码格式不正确, 请重试!");
                            return;
                        }
                        querySWaohInfo(array[1], "");
                        tvIccid.setText(array[0]);
                        iccid = array[1];
                    }
                }
            }
        } else {
            showToast("设备码格式不正确, 请重试!");
        }
    }

    private void selectEngineType(int type) {
        // Records the type and switches which of the two icons shows as selected. Any value other
        // than 0 marks the CNG icon.
        mEngineType = type;
        if (type == 0) {
            mIvOil.setImageResource(R.mipmap.icon_switch_sel);
            mIvCng.setImageResource(R.mipmap.icon_switch_unsel);
        } else {
            mIvOil.setImageResource(R.mipmap.icon_switch_unsel);
            mIvCng.setImageResource(R.mipmap.icon_switch_sel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(PostCarTypeResultEvent postCarTypeResultEvent) {
        // An empty name leaves the previous label in place.
        if(!TextUtils.isEmpty(postCarTypeResultEvent.getName())){
            mTvCarType.setText(postCarTypeResultEvent.getName());
        }
        // The id is stored even when it is 0, which makes commit refuse until a non-zero type
        // arrives.
        mCarTypeId = postCarTypeResultEvent.getTypeId();
    }

    private void querySWaohInfo(String iccid, String account){
        // Clears the old result before the request, so a slow or failed lookup cannot leave a
        // previous name or id behind.
        mTvFxdName.setText("");
        mWaohId = 0;
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("iccid", iccid);
        params.put("account", account);
        addDisposable(ApiManager.getApiService().querySWaohInfo(params), new BaseObserver<BaseBean<SWaohBean>>() {
            @Override
            public void onSuccess(BaseBean<SWaohBean> baseBean) {
                showComplete();
                // With no data, the account field is unlocked and emptied. Emptying it fires the
                // account watcher, which also clears the name and id.
                if(baseBean == null || baseBean.data == null){
                    mEtFxdAccount.setEnabled(true);
                    mEtFxdAccount.setText("");
                    return;
                }
                if(!TextUtils.isEmpty(baseBean.data.getAccount())){
                    // The account field is locked and filled only when the lookup was made by
                    // iccid. For a lookup by typed account, the user's text is left alone.
                    if(!TextUtils.isEmpty(iccid)){
                        mEtFxdAccount.setEnabled(false);
                        mEtFxdAccount.setText(baseBean.data.getAccount());
                    }
                }else{
                    mEtFxdAccount.setEnabled(true);
                    mEtFxdAccount.setText("");
                }
                // Assigned after the setText calls above, because those calls fire the account
                // watcher, which resets mWaohId to 0.
                mWaohId = baseBean.data.getId();
                if(!TextUtils.isEmpty(baseBean.data.getName())){
                    mTvFxdName.setText(baseBean.data.getName());
                }
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                // The toast is skipped when the message is null or empty. The account field is
                // then unlocked and cleared.
                if (CommonUtil.isNullString(msg).length() > 0)
                    showToast(msg);
                mEtFxdAccount.setEnabled(true);
                mEtFxdAccount.setText("");
                showComplete();
            }
        });
    }
}
