/*
 * Runs a three-step screen for buying and activating a vehicle terminal online. Step 1 picks a
 * package and collects vehicle and shipping details for payment. Step 2 follows the shipped order.
 * Step 3 scans the device code and registers the vehicle. On start it fetches the user's order
 * list, and the first order's status picks the step shown. Region data for the address picker is
 * parsed on a worker thread started through mHandler, and the picker stays closed until isLoaded
 * is set. A device code from the scanner, the hand-writing screen or the launching Intent fills
 * mSim and iccid, then looks up the service shop whose id goes into the activation request.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.king.zxing.CaptureActivity;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.OnlineAppBean;
import com.zenvotec.kaizhenhaophone.bean.PackageBean;
import com.zenvotec.kaizhenhaophone.bean.SWaohBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.OnlinePurchasePaySuccessEvent;
import com.zenvotec.kaizhenhaophone.bean.event.PostCarTypeResultEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUserInfoEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.GetJsonDataUtil;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.JsonBean;
import com.zenvotec.kaizhenhaophone.ui.activity.pay.PayActivity;
import com.zenvotec.kaizhenhaophone.ui.adapter.PackageAdapter;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.HardWare;
import com.zenvotec.kaizhenhaophone.util.KeyboardUtils;
import com.zenvotec.kaizhenhaophone.util.MatcherUtils;
import com.zenvotec.kaizhenhaophone.util.permission.PermissionUtils;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import butterknife.BindView;
import butterknife.OnClick;

public class OnlinePurchaseActivity extends BaseActivity {

    @BindView(R.id.lly_lpn)
    LinearLayout mLlyLpn;
    @BindView(R.id.tv_lpn)
    TextView tvLpn;
    @BindView(R.id.et_lpn)
    EditText etLpn;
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
    @BindView(R.id.rl_package)
    RecyclerView mRlPackage;
    /**
     * Overlay holding the grid of province abbreviations for the licence plate. Tapping lly_lpn
     * shows it, and tapping an abbreviation hides it again.
     */
    @BindView(R.id.layout_province_mask)
    RelativeLayout layoutProvinceMask;
    @BindView(R.id.et_receiverName)
    EditText etReceiverName;
    @BindView(R.id.et_receiverPhone)
    EditText etReceiverPhone;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_location)
    EditText etLocation;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.et_carBrand)
    EditText etCarBrand;
    @BindView(R.id.et_horsepower)
    EditText etHorsepower;
    @BindView(R.id.rgt_standard)
    RadioGroup rgStandard;
    @BindView(R.id.rgt_obd)
    RadioGroup rgOBD;
    /**
     * Each step has a header (llyStep1..3) and a body (llyStep1Content..3Content). Every step
     * change in this class sets all six visibilities together, so exactly one header and its
     * matching body stay visible.
     */
    @BindView(R.id.llyt_step1)
    LinearLayout llyStep1;
    @BindView(R.id.llyt_step1_Content)
    LinearLayout llyStep1Content;
    @BindView(R.id.llyt_step2)
    LinearLayout llyStep2;
    @BindView(R.id.llyt_step2_Content)
    LinearLayout llyStep2Content;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_packageName)
    TextView tvPackageName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_receiverName)
    TextView tvReceiverName;
    @BindView(R.id.tv_receiverPhone)
    TextView tvReceiverPhone;
    @BindView(R.id.tv_locationDtail)
    TextView tvLocationDtail;
    @BindView(R.id.bt_recived)
    Button btRecived;
    @BindView(R.id.llyt_step3)
    LinearLayout llyStep3;
    @BindView(R.id.llyt_step3_Content)
    LinearLayout llyStep3Content;
    /**
     * Shows the numeric sim part of the device code, not the iccid. addVehicle treats an empty
     * text here as "no device scanned yet".
     */
    @BindView(R.id.tv_iccid)
    TextView tvIccid;
    /**
     * Visible only while the third OBD radio option is checked. The bt_add branch reads this
     * visibility to decide whether the extra text is required and whether it is appended to OBD.
     */
    @BindView(R.id.et_obdOther)
    EditText etObdOther;

    /**
     * Codes for the messages mHandler receives. The load-data message starts the region parser,
     * and the other two report its outcome.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell scanner results
     * from hand-written results.
     */
    private static final int REQUEST_SCANCODE = 1002;
    private static final int REQUEST_HANDWRITCODE = 1003;

    private PackageAdapter mPackageAdapter;
    private PackageBean mSelectPackageBean;
    /**
     * -1 means no engine type is chosen yet, and addVehicle rejects it. selectEngineType stores 0
     * for oil and 1 for CNG.
     */
    private int mEngineType = -1;
    /**
     * Numeric codes of the picked province, city and area, filled by the picker callback through
     * strToInt of each bean's value.
     */
    private int provice;
    private int city;
    private int area;
    /**
     * 0 means no car type yet, and addVehicle rejects it. It is set only by onRefreshEvent.
     */
    private int mCarTypeId = 0;
    /**
     * The same list instance is handed to PackageAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<PackageBean> mDataList = new ArrayList<>();
    /**
     * The three picker levels are parallel by index. options2Items.get(i) holds the cities of
     * province i, and options3Items.get(i).get(j) holds the areas of city j of that province.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.AreaBean>>> options3Items = new ArrayList<>();
    /**
     * Worker that runs initJsonData. It stays non-null once started, so a repeated load-data
     * message does not start a second parse.
     */
    private Thread thread;
    /**
     * Set only through MSG_LOAD_SUCCESS on mHandler. It stays false after a failure, so the region
     * picker keeps refusing to open.
     */
    private boolean isLoaded = false;
    /**
     * Id of the shop found by querySWaohInfo, sent as waohId on activation. 0 means no shop; it is
     * reset on every lookup and whenever the account field is not exactly 11 characters.
     */
    private int mWaohId = 0;
    /**
     * Created without a Looper argument, so it handles messages on the thread that builds the
     * activity (the main thread). The worker can therefore post MSG_LOAD_SUCCESS and isLoaded
     * changes on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        // Reading and parsing the region JSON asset happens off the UI thread.
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };
    /**
     * Second comma-separated part of a device code. It stays empty until a code is parsed, and it
     * is sent as iccid on activation.
     */
    private String iccid = "";
    private String mCarNum = "";
    /**
     * First part of the device code parsed as a number. The scanner path needs 13 characters
     * there, which fits a long.
     */
    private long mSim;
    /**
     * Label text of the checked OBD radio button. It stays null until the user checks one, and the
     * bt_add branch checks it for emptiness.
     */
    private String OBD;
    /**
     * National-standard level from rgStandard: 0 means unchosen, otherwise 1 to 3.
     */
    private int standard;
    private String carBrand;
    private int horsepower;
    /**
     * First order returned by the server, or null when there is none. Its status and order number
     * drive steps 2 and 3.
     */
    private OnlineAppBean onlineAppBean;
    /**
     * Device code handed in by the launching Intent. It is parsed only after the order list
     * arrives.
     */
    private String qrcodeInfo;
    private boolean mNeedScan;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_online_purchase;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The region parse and the order request start together. Neither waits for the other.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        getOnlineAppOrderListK();
    }

    @Override
    protected String getHeaderTitle() {
        return "线上购买流程";
    }

    @Override
    protected void initUI() {
        //套餐列表
        mPackageAdapter = new PackageAdapter(this, R.layout.item_rlv_package, mDataList);
        mRlPackage.setLayoutManager(new LinearLayoutManager(this));
        mRlPackage.setAdapter(mPackageAdapter);

        // The stored user profile is kept as JSON. When it parses, it prefills the receiver phone
        // and the region text.
        UserInfo info = GsonUtils.fromJson(AppSpUtil.getUserInfo(), UserInfo.class);
        if (info != null) {
            etReceiverPhone.setText(CommonUtil.isNullString(info.getPhone()));
            tvLocation.setText(CommonUtil.isNullString(info.getLocation()));
        }

        //选择省-map
        initChooseProvinceView();
        trackClick(27);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Keeps a single selection. All flags are cleared, the tapped item is flagged and
        // remembered, and replaceData redraws the list.
        mPackageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mDataList != null && mDataList.size() > 0) {
                    for (PackageBean bean : mDataList) {
                        bean.setSelected(false);
                    }
                    PackageBean item = (PackageBean) adapter.getItem(position);
                    if (item != null) {
                        mSelectPackageBean = item;
                        item.setSelected(true);
                    }
                    mPackageAdapter.replaceData(mDataList);
                }
            }
        });

        etLpn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //如果录入的是小写字母的话，自动转成大写
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) >= 'a' && s.charAt(i) <= 'z') {
                        // The whole text is replaced with its upper-case form and the cursor moves
                        // to the end. The break stops scanning the old content. The setText call
                        // runs this watcher again, but that pass finds no lower-case letter and
                        // does nothing.
                        etLpn.setText(s.toString().toUpperCase());
                        etLpn.setSelection(s.length());
                        break;
                    }
                }
            }
        });

        //国标版本回调
        rgStandard.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the three radio ids to levels 1 to 3. Any other id leaves standard
                // unchanged.
                switch (checkedId) {
                    case R.id.rbt_standard_one:
                        standard = 1;
                        break;
                    case R.id.rbt_standard_two:
                        standard = 2;
                        break;
                    case R.id.rbt_standard_three:
                        standard = 3;
                        break;
                    default:
                        break;
                }
            }
        });

        //OBD安装位置回调
        rgOBD.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // OBD takes the checked button's label. Options one and two hide the extra field,
                // while option three shows it for a custom location.
                RadioButton rbt = group.findViewById(checkedId);
                OBD = CommonUtil.isNullString(rbt.getText().toString());
                switch (checkedId) {
                    case R.id.rbt_obd_one:
                    case R.id.rbt_obd_two:
                        etObdOther.setVisibility(View.GONE);
                        break;
                    case R.id.rbt_obd_three:
                        etObdOther.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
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
                // Only an 11-character account starts a lookup, with an empty iccid. For example,
                // typing the 10th character clears the shop name and mWaohId, and the 11th
                // character sends querySWaohInfo("", account).
                if (TextUtils.isEmpty(mEtFxdAccount.getText().toString()) || mEtFxdAccount.getText().toString().length() != 11) {
                    mTvFxdName.setText("");
                    mWaohId = 0;
                    return;
                }
                querySWaohInfo("", mEtFxdAccount.getText().toString());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUnReadNum(OnlinePurchasePaySuccessEvent unEvent) {
        // After a successful payment the order list is fetched again, so the screen moves from
        // step 1 to the order's step.
        getOnlineAppOrderListK();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(PostCarTypeResultEvent event) {
        // A blank name keeps the current label, but the id is always taken. An event carrying id 0
        // makes addVehicle reject the selection again.
        if (!TextUtils.isEmpty(event.getName())) {
            mTvCarType.setText(event.getName());
        }
        mCarTypeId = event.getTypeId();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a finger-down, each listed field is checked with KeyboardUtils.isShouldHideKeyboard.
        // If all agree and the keyboard is showing, it is hidden and the event is not passed on,
        // so that tap only closes the keyboard.
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.isShouldHideKeyboard(etLocation, event) &&
                    KeyboardUtils.isShouldHideKeyboard(etRemarks, event) &&
                    KeyboardUtils.isShouldHideKeyboard(etReceiverName, event) &&
                    KeyboardUtils.isShouldHideKeyboard(etReceiverPhone, event) &&
                    KeyboardUtils.isShouldHideKeyboard(etCarBrand, event) &&
                    KeyboardUtils.isShouldHideKeyboard(etHorsepower, event) &&
                    KeyboardUtils.isShouldHideKeyboard(etObdOther, event)) {
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    KeyboardUtils.hideSoftInput(this);
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from both child screens are ignored.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_HANDWRITCODE) {
            // The hand-written code goes through parserDeviceCode and is split on commas. At least
            // two parts are needed. Unlike the scanner path, no length checks are made here before
            // the first part becomes mSim and the second becomes iccid.
            if (data == null) return;
            String scancode = data.getStringExtra("scancode");
            String code = CommonUtil.parserDeviceCode(scancode);
            if (code.length() > 0) {
                String items[] = CommonUtil.yxStringSplit(code, ',');
                if (items == null || items.length <= 1) return;
                try {
                    mSim = Long.parseLong(items[0]);
                } catch (NumberFormatException e) {
                    showToast("设备码格式不正确, 请重试!");
                    return;
                }
                tvIccid.setText(items[0]);
                iccid = items[1];
                querySWaohInfo(iccid, "");
            }
        } else if (requestCode == REQUEST_SCANCODE) {
            // A scanned code must be exactly 34 characters and split on a comma into a
            // 13-character sim part and a 20-character iccid part. 13 + 1 comma + 20 = 34, so only
            // the form "sim,iccid" with no extra parts passes.
            String str_result = data.getStringExtra("SCAN_RESULT");
            if (str_result.length() == 0) {
                showToast("请输入34位设备码!");
                return;
            }
            if (str_result.length() != 34) {
                showToast("设备码不正确,必须为34位!");
                return;
            }
            String strs[] = CommonUtil.yxStringSplit(str_result, ',');
            if (strs == null || strs.length <= 1) {
                showToast("设备码格式不正确, 请重试!");
                return;
            }
            if (strs[0].length() != 13) {
                showToast("请确保设备码中sim码为13位！");
                return;
            }
            if (strs[1].length() != 20) {
                showToast("请确保设备码中iccid码为20位！");
                return;
            }
            if (strs == null || strs.length <= 1) return;
            try {
                // The sim part must be all digits. Anything else lands in the catch, and the
                // fields stay unchanged.
                mSim = Long.parseLong(strs[0]);
            } catch (NumberFormatException e) {
                showToast("设备码格式不正确, 请重试!");
                return;
            }
            tvIccid.setText(strs[0]);
            iccid = strs[1];
            // Looks up the service shop by iccid, with an empty account.
            querySWaohInfo(iccid, "");
        }
    }

    @OnClick({R.id.lly_lpn, R.id.bt_add, R.id.llyt_oil, R.id.llyt_cng, R.id.ly_car_type, R.id.tv_location,
            R.id.bt_logisticsDetail, R.id.bt_recived, R.id.iv_scan, R.id.tv_write, R.id.bt_activate})
    public void onViewClicked(View view) {
        // Camera permission used by both scanner entry points, iv_scan and the status-3 branch of
        // bt_recived.
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        switch (view.getId()) {
            case R.id.lly_lpn:
                // Opens the province grid and closes the soft keyboard so the grid is not covered.
                layoutProvinceMask.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
            case R.id.iv_scan:
                //扫一扫
                if (PermissionUtils.checkAndApplyfPermissionActivity(this, permissions, 1)) {
                    // The scanner starts only when the permission check returns true. Otherwise
                    // this tap does nothing more.
                    startActivityForResult(CaptureActivity.class, REQUEST_SCANCODE);
                }
                break;
            case R.id.tv_write:
                //手写码输入
                startActivityForResult(DnoHandWriting.class, REQUEST_HANDWRITCODE);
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
            case R.id.tv_location:
                // The picker needs the parsed region lists, so it stays closed until
                // MSG_LOAD_SUCCESS has been handled.
                if (isLoaded) {
                    showPickerView(tvLocation);
                } else {
                    showToast("区域数据正在加载中，请稍后");
                }
                break;
            case R.id.bt_add:
                // Fields are validated in order. The first failure shows its message and returns
                // without starting payment. location is the picked region text followed by the
                // detailed address.
                String receiverName = CommonUtil.isNullString(etReceiverName.getText().toString());
                String receiverPhone = CommonUtil.isNullString(etReceiverPhone.getText().toString());
                String location = CommonUtil.isNullString(tvLocation.getText().toString() + etLocation.getText().toString());
                carBrand = CommonUtil.isNullString(etCarBrand.getText().toString());
                horsepower = CommonUtil.strToInt(CommonUtil.isNullString(etHorsepower.getText().toString()));
                if (carBrand.length() == 0) {
                    showToast("请填写车辆品牌及型号");
                    return;
                }
                // Emptiness is checked on the raw horsepower text, not on the number strToInt
                // produced.
                if (CommonUtil.isNullString(etHorsepower.getText().toString()).length() == 0) {
                    showToast("请填写车辆马力");
                    return;
                }
                if (standard == 0) {
                    showToast("请填写车辆国标");
                    return;
                }
                if (CommonUtil.isNullString(OBD).length() == 0) {
                    showToast("请填写车辆OBD位置");
                    return;
                }
                if (etObdOther.getVisibility() == View.VISIBLE && CommonUtil.isNullString(etObdOther.getText().toString()).length() == 0) {
                    showToast("请填写车辆OBD其他位置");
                    return;
                }
                if (receiverName.length() == 0) {
                    showToast("请填写收货人姓名");
                    return;
                }
                if (receiverPhone.length() == 0) {
                    showToast("请填写收货人手机号");
                    return;
                }
                if (!MatcherUtils.isPhoneNum(receiverPhone)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (location.length() == 0) {
                    showToast("请填写收货地址");
                    return;
                }

                // The region and the detail are checked separately because the combined location
                // is non-empty when only one of them is filled.
                if (CommonUtil.isNullString(tvLocation.getText().toString()).length() == 0) {
                    showToast("请填写收货地址");
                    return;
                }

                if (CommonUtil.isNullString(etLocation.getText().toString()).length() == 0) {
                    showToast("请填写详细地址");
                    return;
                }

                // getPackageList preselects the first package, so this fails only when the list is
                // empty or has not loaded.
                if (mSelectPackageBean == null) {
                    showToast("请选择套餐");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("BUNDLE_MONEY", mSelectPackageBean.getPrice());
                intent.putExtra("BUNDLE_ID", mSelectPackageBean.getPackageId());
                intent.putExtra("BUNDLE_PAY_TYPE", 19);
                intent.putExtra("BUNDLE_ONLINEAPPRECEIVERNAME", receiverName);
                intent.putExtra("BUNDLE_ONLINEAPPRECEIVERPHONE", receiverPhone);
                intent.putExtra("BUNDLE_ONLINEAPPLOCATION", location);
                intent.putExtra("BUNDLE_ONLINEAPPREMARKS", etRemarks.getText().toString());
                intent.putExtra("BUNDLE_ONLINEAPPCARBRAND", carBrand);
                intent.putExtra("BUNDLE_ONLINEAPPHORSEPOWER", horsepower);
                intent.putExtra("BUNDLE_ONLINEAPPSTANDARD", standard);
                // With the extra field visible, the OBD extra is the label, a hyphen and the typed
                // text. For example, label "X" and text "Y" give "X-Y".
                if (etObdOther.getVisibility() == View.VISIBLE) {
                    intent.putExtra("BUNDLE_ONLINEAPPOBD", CommonUtil.isNullString(OBD + '-' + etObdOther.getText().toString()));
                } else {
                    intent.putExtra("BUNDLE_ONLINEAPPOBD", OBD);
                }
                startActivity(PayActivity.class, intent);
                break;
            case R.id.bt_logisticsDetail:
                //查看物流信息
                Intent intent1 = new Intent();
                intent1.putExtra("BUNDLE_ONLINEAPPINFO", onlineAppBean);
                startActivity(LogisticsInformationActivity.class, intent1);
                break;
            case R.id.bt_recived:
                //确认收货
                if (onlineAppBean == null) return;
                if (onlineAppBean.getStatus() == 3) {
                    llyStep1.setVisibility(View.GONE);
                    llyStep2.setVisibility(View.GONE);
                    llyStep3.setVisibility(View.VISIBLE);

                    llyStep1Content.setVisibility(View.GONE);
                    llyStep2Content.setVisibility(View.GONE);
                    llyStep3Content.setVisibility(View.VISIBLE);
                    if (PermissionUtils.checkAndApplyfPermissionActivity(this, permissions, 1)) {
                        startActivityForResult(CaptureActivity.class, REQUEST_SCANCODE);
                    }
                    return;
                }
                DialogPop dialog = new DialogPop(OnlinePurchaseActivity.this);
                dialog.setDialogClickListener(new DialogPop.DialogClickListener() {
                    @Override
                    public void onSure() {
                        setOnlineAppOrderStatusK();
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                dialog.setTitle("提示");
                dialog.setContent("您是否确认收到货物，并开始\"开真好\"终端扫码激活操作");
                dialog.setSureTitle("确认收货并激活");
                dialog.setCancleTitle("未收到");
                dialog.showPopupWindow();
                break;
            case R.id.bt_activate:
                //激活设备
                addVehicle();
                break;
            default:
                break;
        }
    }

    private void chooseCarType() {
        // Started without a request code. The chosen type reaches this class only through
        // onRefreshEvent.
        startActivity(CarTypeActivity.class);
    }

    private void initJsonData() {
        // Runs on the worker thread. parseData fills options1Items and, as a side effect,
        // options2Items. This loop then builds options3Items from each city's children, so a
        // province with three cities gets three area lists at the same index.
        String JsonData = new GetJsonDataUtil().getJson(this, "data.json");//读取json文件数据
        options1Items = parseData(JsonData);
        for (int i = 0; i < options2Items.size(); i++) {
            ArrayList<ArrayList<JsonBean.AreaBean>> subOption2Items = new ArrayList<>();
            for (int j = 0; j < options2Items.get(i).size(); j++) {
                subOption2Items.add(options2Items.get(i).get(j).getChildren());
            }
            options3Items.add(subOption2Items);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Each array element becomes a JsonBean through Gson, and its city list is appended to
     * options2Items in the same order, keeping both lists aligned. On any exception it stops,
     * returns the provinces parsed so far and posts MSG_LOAD_FAILED.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                options2Items.add(entity.getChildren());
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * 选择地区
     */
    private void showPickerView(final TextView text) {

        // The TextView's tag holds the picker opened last time. That picker is dismissed, and the
        // new one is stored in the tag, so only one is open.
        OptionsPickerView pvNoLinkOptions = (OptionsPickerView) text.getTag();
        if (pvNoLinkOptions != null) {
            pvNoLinkOptions.dismiss();
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(OnlinePurchaseActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = "";
                String city = "";
                String area = "";
                if (options1Items.size() > 0)
                    province = options1Items.get(options1).getPickerViewText();
                provice = CommonUtil.strToInt(options1Items.get(options1).getValue());
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0)
                    city = options2Items.get(options1).get(options2).getName();
                OnlinePurchaseActivity.this.city = CommonUtil.strToInt(options2Items.get(options1).get(options2).getValue());
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0)
                    area = options3Items.get(options1).get(options2).get(options3).getName();
                OnlinePurchaseActivity.this.area = CommonUtil.strToInt(options3Items.get(options1).get(options2).get(options3).getValue());

                String tx = province + city + area;
                text.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Passing all three lists makes the picker levels linked, so each city column follows the
        // selected province.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show(text);
        text.setTag(pvOptions);
    }

    /**
     * @Description: 获取订单列表
     */
    private void getOnlineAppOrderListK() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getOnlineAppOrderListK(map), new BaseObserver<BaseBean<List<OnlineAppBean>>>() {

            @Override
            public void onSuccess(BaseBean<List<OnlineAppBean>> baseBean) {
                showComplete();
                // Only the first order in the list is considered.
                if (baseBean.data != null && baseBean.data.size() > 0) {
                    onlineAppBean = baseBean.data.get(0);
                    if (onlineAppBean != null) {
                        int status = onlineAppBean.getStatus();
                        // Ordered, shipped and received orders (status 1 to 3) show step 2 with
                        // the order details. The button text depends on whether receipt is already
                        // confirmed (status 3).
                        if (status == 1 || status == 2 || status == 3) {
                            llyStep1.setVisibility(View.GONE);
                            llyStep2.setVisibility(View.VISIBLE);
                            llyStep3.setVisibility(View.GONE);

                            llyStep1Content.setVisibility(View.GONE);
                            llyStep2Content.setVisibility(View.VISIBLE);
                            llyStep3Content.setVisibility(View.GONE);

                            tvTime.setText(CommonUtil.isNullString(onlineAppBean.getTime()));
                            tvPackageName.setText(CommonUtil.isNullString(onlineAppBean.getPackageName()));
                            tvStatus.setText(CommonUtil.isNullString(getStatus(onlineAppBean.getStatus())));
                            tvReceiverName.setText(CommonUtil.isNullString(onlineAppBean.getReceiverName()));
                            tvReceiverPhone.setText(CommonUtil.isNullString(onlineAppBean.getReceiverPhone()));
                            tvLocationDtail.setText(CommonUtil.isNullString(onlineAppBean.getLocation()));
                            if (onlineAppBean.getStatus() == 3) {
                                btRecived.setText("扫码激活设备");
                            } else {
                                btRecived.setText("货已收到，扫码激活设备");
                            }

                        }
                        // The Intent's device code is parsed only after the order has loaded, so
                        // pareQrcodeInfo can read the order's status to decide whether to jump to
                        // step 3.
                        qrcodeInfo = getIntent().getStringExtra("BUNDLE_QRCODE_INFO");
                        if (!TextUtils.isEmpty(qrcodeInfo)) {
                            pareQrcodeInfo(qrcodeInfo);
                        }
                    }
                } else {
                    // No order yet means step 1, so the packages to buy are loaded.
                    llyStep1.setVisibility(View.VISIBLE);
                    llyStep2.setVisibility(View.GONE);
                    llyStep3.setVisibility(View.GONE);

                    llyStep1Content.setVisibility(View.VISIBLE);
                    llyStep2Content.setVisibility(View.GONE);
                    llyStep3Content.setVisibility(View.GONE);
                    getPackageList();
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);

                // A failed order request also falls back to step 1 and loads packages.
                llyStep1.setVisibility(View.VISIBLE);
                llyStep2.setVisibility(View.GONE);
                llyStep3.setVisibility(View.GONE);

                llyStep1Content.setVisibility(View.VISIBLE);
                llyStep2Content.setVisibility(View.GONE);
                llyStep3Content.setVisibility(View.GONE);
                getPackageList();
            }
        });
    }

    /**
     * @Description: 获取套餐列表
     */
    private void getPackageList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("productObject", 2);
        addDisposable(ApiManager.getApiService().getPackageList(map), new BaseObserver<BaseBean<List<PackageBean>>>() {

            @Override
            public void onSuccess(BaseBean<List<PackageBean>> baseBean) {
                // The first package is preselected and flagged. The shared list is refilled in
                // place because the adapter holds the same instance.
                if (baseBean != null && baseBean.data != null) {
                    if (baseBean.data.size() > 0) {
                        mSelectPackageBean = baseBean.data.get(0);
                        mSelectPackageBean.setSelected(true);
                    }
                    mDataList.clear();
                    mDataList.addAll(baseBean.data);
                    if (mPackageAdapter != null) {
                        mPackageAdapter.replaceData(mDataList);
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }
        });
    }

    /**
     * @Description: 确认订单状态
     */
    private void setOnlineAppOrderStatusK() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        // Reached only from the confirm dialog, which bt_recived opens only when onlineAppBean is
        // non-null.
        map.put("orderno", onlineAppBean.getOrderNo());
        addDisposable(ApiManager.getApiService().setOnlineAppOrderStatusK(map), new BaseObserver<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                // Confirmed receipt moves to step 3 but does not open the scanner; the user starts
                // scanning from that step.
                showComplete();
                llyStep1.setVisibility(View.GONE);
                llyStep2.setVisibility(View.GONE);
                llyStep3.setVisibility(View.VISIBLE);

                llyStep1Content.setVisibility(View.GONE);
                llyStep2Content.setVisibility(View.GONE);
                llyStep3Content.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }
        });
    }

    private void initChooseProvinceView() {
        // Rows of 8, 8, 8 and 7 abbreviations. The width calculation below uses the first row's
        // length, so the shorter last row keeps the same cell width and is centred.
        final String[][] provinceStrArrays = {
                {"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀"},
                {"豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂"},
                {"湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津"},
                {"贵", "云", "桂", "琼", "青", "新", "藏"}
        };

        int itemMargin = CommonUtil.dip2px(4);
        // Each cell has a margin on both sides, and the grid has padding on both sides. For
        // example, with a 1080px screen, itemMargin at 12px and dip2px(8) at 24px, the result is
        // (1080 - 2*(8*12) - 2*24) / 8 = 840 / 8 = 105px per cell.
        int itemWidth = (HardWare.getScreenWidth() - 2 * (provinceStrArrays[0].length * itemMargin) - 2 * CommonUtil.dip2px(8)) / provinceStrArrays[0].length;
        LinearLayout parentLayout = findViewById(R.id.layout_lpn_array);
        parentLayout.setOnClickListener(this);

        LinearLayout tmpLayout;
        TextView provinceTextView;
        for (String tmpStrArray[] : provinceStrArrays) {
            tmpLayout = new LinearLayout(this);
            tmpLayout.setOrientation(LinearLayout.HORIZONTAL);
            tmpLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

            for (String str : tmpStrArray) {
                provinceTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.province_item, tmpLayout, false);
                provinceTextView.setText(str);
                provinceTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tapped abbreviation becomes the plate prefix in tv_lpn, and the grid
                        // closes.
                        if (v instanceof TextView) {
                            TextView tv = (TextView) v;
                            ((TextView) findViewById(R.id.tv_lpn)).setText(tv.getText());
                            layoutProvinceMask.setVisibility(View.GONE);
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(itemMargin, 0, itemMargin, 0);
                tmpLayout.addView(provinceTextView, params);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = CommonUtil.dip2px(4);
            params.setMargins(0, margin, 0, margin);
            parentLayout.addView(tmpLayout, params);
        }
    }

    /**
     * Checks run in order: a device was scanned, the plate was typed, the prefix plus typed text
     * passes isCarnumberNO, an engine type was chosen, and a car type was chosen. Only then is the
     * activation request sent.
     */
    public void addVehicle() {
        if (TextUtils.isEmpty(tvIccid.getText().toString())) {
            showToast("请扫码设备");
            return;
        }
        if (TextUtils.isEmpty(etLpn.getText().toString())) {
            showToast("请填写车牌号");
            return;
        }
        if (!CommonUtil.isCarnumberNO(tvLpn.getText().toString() + etLpn.getText().toString())) {
            showToast("请填写正确车牌号");
            return;
        }
        if (mEngineType == -1) {
            showToast("请选择汽车动力类型");
            return;
        }
        if (mCarTypeId == 0) {
            showToast("请选择汽车品牌型号");
            return;
        }
        addOnlineOrderVehicleK();
    }

    /**
     * @Description: 添加设备
     */
    private void addOnlineOrderVehicleK() {
        HashMap map = new HashMap();
        map.put("type", 2);
        map.put("uid", AppSpUtil.getUid());
        // The plate is the province prefix from tvLpn joined with the typed remainder from etLpn.
        map.put("carNum", tvLpn.getText().toString() + etLpn.getText().toString());//车牌号
        map.put("iccid", iccid);//iccid
        map.put("sim", mSim); //sim卡号
        map.put("orderNo", onlineAppBean.getOrderNo());
        map.put("cngCar", mEngineType);//油车-0 】cng车-1
        map.put("carType", mCarTypeId);
        // 0 when no service shop was found for the device or account.
        map.put("waohId", mWaohId);

        addDisposable(ApiManager.getApiService().addOnlineOrderVehicleK(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // After activation, other screens are told to refresh user info, the stored
                // online-purchase info is cleared, and this screen closes.
                showComplete();
                showToast(baseBean.errMsg);
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                AppSpUtil.setOnlineAppInfo("");
                showToast("激活成功");
                finish();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
                // A failure whose message contains "已退款" (refunded) clears the stored purchase
                // info. It then hands off to AddVehicleActivity with BUNDLE_NEED_SCAN set and
                // closes this screen.
                if (msg.contains("已退款")) {
                    AppSpUtil.setOnlineAppInfo("");
                    Intent intent = new Intent();
                    intent.putExtra("BUNDLE_NEED_SCAN", true);
                    startActivity(AddVehicleActivity.class, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 0 highlights the oil option. Any other value highlights CNG.
     */
    private void selectEngineType(int type) {
        mEngineType = type;
        if (type == 0) {
            mIvOil.setImageResource(R.mipmap.icon_switch_sel);
            mIvCng.setImageResource(R.mipmap.icon_switch_unsel);
        } else {
            mIvOil.setImageResource(R.mipmap.icon_switch_unsel);
            mIvCng.setImageResource(R.mipmap.icon_switch_sel);
        }
    }

    /**
     * Applies the same 34-character, 13-digit sim and 20-character iccid checks as the scanner
     * path. Only an order already at status 3 jumps to step 3; orders at status 1 or 2 stay on
     * step 2.
     */
    private void pareQrcodeInfo(String qrcodeInfo) {
        if (qrcodeInfo.length() != 34) {
            showToast("设备码不正确,必须为34位!");
            return;
        }
        String strs[] = CommonUtil.yxStringSplit(qrcodeInfo, ',');
        if (strs == null || strs.length <= 1) {
            showToast("设备码格式不正确, 请重试!");
            return;
        }
        if (strs[0].length() != 13) {
            showToast("请确保设备码中sim码为13位！");
            return;
        }
        if (strs[1].length() != 20) {
            showToast("请确保设备码中iccid码为20位！");
            return;
        }
        if (strs == null || strs.length <= 1) return;
        try {
            mSim = Long.parseLong(strs[0]);
        } catch (NumberFormatException e) {
            showToast("设备码格式不正确, 请重试!");
            return;
        }
        tvIccid.setText(strs[0]);
        iccid = strs[1];
        querySWaohInfo(iccid, "");
        if (onlineAppBean != null && onlineAppBean.getStatus() == 3) {
            llyStep1.setVisibility(View.GONE);
            llyStep2.setVisibility(View.GONE);
            llyStep3.setVisibility(View.VISIBLE);

            llyStep1Content.setVisibility(View.GONE);
            llyStep2Content.setVisibility(View.GONE);
            llyStep3Content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @Description: 获取运营店信息
     */
    private void querySWaohInfo(String iccid, String code) {
        // The old shop name and id are cleared before the request, so a stale shop is never sent
        // while this lookup is pending. Callers pass either an iccid or an account and leave the
        // other empty.
        mTvFxdName.setText("");
        mWaohId = 0;
        HashMap<String, Object> pram = new HashMap<>();
        pram.put("uid", AppSpUtil.getUid());
        pram.put("iccid", iccid);
        pram.put("account", code);
        addDisposable(ApiManager.getApiService().querySWaohInfo(pram), new BaseObserver<BaseBean<SWaohBean>>() {

            @Override
            public void onSuccess(BaseBean<SWaohBean> baseBean) {
                showComplete();
                if (baseBean != null && baseBean.data != null) {
                    // With no account on record, the field is unlocked and cleared. When the
                    // lookup was by iccid, a found account is shown in a locked field. When it was
                    // by account, the field is left as typed.
                    if (TextUtils.isEmpty(baseBean.data.getAccount())) {
                        mEtFxdAccount.setEnabled(true);
                        mEtFxdAccount.setText("");
                    } else {
                        if (!TextUtils.isEmpty(iccid)) {
                            mEtFxdAccount.setEnabled(false);
                            mEtFxdAccount.setText(baseBean.data.getAccount());
                        }
                    }
                    // This is assigned after the setText calls above because setText runs the
                    // account watcher synchronously, and that watcher can reset mWaohId and the
                    // name.
                    mWaohId = baseBean.data.getId();
                    if (!TextUtils.isEmpty(baseBean.data.getName())) {
                        mTvFxdName.setText(baseBean.data.getName());
                    }
                } else {
                    mEtFxdAccount.setEnabled(true);
                    mEtFxdAccount.setText("");
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                // Blank failure messages are not shown. The account field is unlocked and cleared,
                // and mWaohId keeps the 0 set before the request.
                if (CommonUtil.isNullString(msg).length() > 0) {
                    showToast(msg);
                }
                mEtFxdAccount.setEnabled(true);
                mEtFxdAccount.setText("");
                showComplete();
            }
        });
    }

    /**
     * Maps order statuses 1 to 4 to the labels ordered, shipped, received and activated. Any other
     * status gives an empty label.
     */
    private String getStatus(int status) {
        String temp;
        switch (status) {
            case 1:
                temp = "已下单";
                break;
            case 2:
                temp = "已发货";
                break;
            case 3:
                temp = "已收货";
                break;
            case 4:
                temp = "已激活";
                break;
            default:
                temp = "";
                break;
        }
        return temp;
    }
}
