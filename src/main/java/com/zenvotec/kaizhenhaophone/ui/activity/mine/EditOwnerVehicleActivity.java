/*
 * Lets a vehicle owner edit the car bound to their account. It pre-fills a form from the BindCar
 * passed in the intent and keeps live warnings on total weight and rated load. On submit it
 * validates every field, sends the values as a parameter map through ApiManager, and mirrors them
 * into the same BindCar object before posting update events. Three picker lists are filled in
 * initData and then indexed by initUI, so they must be built first. Each picker stores the chosen
 * entry's 1-based position in the view's tag, and that tag is what gets submitted. The screen also
 * supports a plate-only change and a device swap, where a QR scan can fill the device popup.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.zxing.CaptureActivity;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.CarNavEditCarInfoEvent;
import com.zenvotec.kaizhenhaophone.bean.event.PostCarTypeResultEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUserInfoEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.home.CarTypeActivity;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.ChangeDevicePop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.HardWare;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;
import com.zenvotec.kaizhenhaophone.widget.ListPop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 编辑车主车辆信息
 */
public class EditOwnerVehicleActivity extends BaseActivity {


    /**
     * Each plate is split across two views: the province prefix sits in tvLpn or tvLpnG, and the
     * rest in etLpn or mEtLpnG. Submitted plates are always prefix text plus edit text.
     */
    @BindView(R.id.title_content_text)
    TextView titleContentText;
    @BindView(R.id.tv_lpn)
    TextView tvLpn;
    @BindView(R.id.et_lpn)
    EditText etLpn;
    @BindView(R.id.et_vehicle_length)
    EditText etVehicleLength;
    @BindView(R.id.et_vehicle_tonnage)
    EditText etVehicleTonnage;
    @BindView(R.id.et_load_w)
    EditText etLoadW;
    @BindView(R.id.et_vehicle_w)
    EditText etVehicleW;
    @BindView(R.id.et_vehicle_h)
    EditText etVehicleH;
    @BindView(R.id.et_vehicle_axis)
    EditText etVehicleAxis;
    /**
     * The tag holds the 1-based position in listSize (1..4) and is submitted as carSize.
     */
    @BindView(R.id.tv_vehicle_size)
    TextView tvVehicleSize;
    /**
     * The text is the container type name; the tag holds its 1-based position in mTypeList, which
     * is sent nowhere by modifyVehicleK.
     */
    @BindView(R.id.tv_vehicle_container)
    TextView tvVehicleContainer;
    @BindView(R.id.tv_lpn_g)
    TextView tvLpnG;
    @BindView(R.id.et_lpn_g)
    EditText mEtLpnG;
    @BindView(R.id.iv_oil)
    ImageView mIvOil;
    @BindView(R.id.iv_cng)
    ImageView mIvCng;
    @BindView(R.id.iv_g_yes)
    ImageView mIvGyes;
    @BindView(R.id.iv_g_no)
    ImageView mIvGno;
    /**
     * The tag holds the 1-based position in listLetout and is parsed as the letout code on submit.
     */
    @BindView(R.id.tv_letout)
    TextView mTvLetout;
    /**
     * The tag holds the 1-based position in listLpnColor and is parsed as the lpnColor code on
     * submit.
     */
    @BindView(R.id.tv_lpn_color)
    TextView mTvLpnCo;
    @BindView(R.id.tv_iccid)
    TextView tvIccid;
    /**
     * Shown only while mHang is not 0, so the trailer plate can be entered only when a trailer is
     * selected.
     */
    @BindView(R.id.ly_lpn_g)
    LinearLayout mLyLpnG;
    @BindView(R.id.tv_car_type)
    TextView mTvCarType;
    @BindView(R.id.et_fuel)
    EditText mEtFuel;
    /**
     * This overlay holds the province keyboard built by initChooseProvinceView. Tapping a plate
     * prefix row shows it, and picking a character hides it again.
     */
    @BindView(R.id.layout_province_mask)
    RelativeLayout layoutProvinceMask;
    /**
     * Visible while the total weight exceeds 100, the same upper bound commitInfo enforces.
     */
    @BindView(R.id.ly_tonnage_warn)
    LinearLayout mLyTonWarn;
    /**
     * Visible while the rated load is greater than or equal to the total weight, the condition
     * commitInfo rejects.
     */
    @BindView(R.id.ly_loadw_warn)
    LinearLayout mLyLoadWarn;

    /**
     * Rebuilt by createMenuData on every call, so it always holds exactly the ten container names.
     */
    private List<String> mTypeList = new ArrayList<>();
    private List<String> listSize = new ArrayList<>();
    private List<String> listLetout = new ArrayList<>();
    private List<String> listLpnColor = new ArrayList<>();
    /**
     * -1 means no choice yet, and commitInfo refuses to submit until it changes. 0 highlights
     * mIvOil; any other value highlights mIvCng.
     */
    private int mEngineType = -1;
    /**
     * -1 means no choice yet. 0 hides the trailer plate row; any other value shows it and makes
     * the trailer plate mandatory.
     */
    private int mHang = -1;
    /**
     * 0 means no brand chosen. It is set from bindCar in initUI or from PostCarTypeResultEvent,
     * and is sent as carBrand.
     */
    private int mCarTypeId;
    /**
     * Null when the intent lacks the extra; then the form starts empty. modifyVehicleK overwrites
     * its fields with the edited values.
     */
    private UserInfo.BindCar bindCar;
    /**
     * Created on first use and reused, so a scan result can be written back into the same popup
     * the user is filling in.
     */
    private ChangeDevicePop mDevicePop;
    private static final int REQUEST_SCANCODE = 1002;
    /**
     * Tells the province keyboard which prefix view receives the tapped character: true for the
     * trailer plate, false for the main plate.
     */
    private boolean isHangLpn = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The lists must be filled here, because initUI maps stored codes to labels with
        // listSize.get and listLetout.get, and checks listLpnColor.size.
        createMenuZiseData();
        createLetoutData();
        createLpnColorData();
        bindCar = (UserInfo.BindCar) getIntent().getSerializableExtra("bindCar");
    }

    /**
     * 弹出货箱类型选择框
     */
    private void showPopMenu(TextView textView, List<String> data) {
        // Picking the third entry ("厢式", index 2) sets that text and stores tag 3 on
        // tvVehicleContainer.
        ListPop picker = new ListPop(this);
        picker.setBackgroundColor(Color.TRANSPARENT);
        picker.setSelectListener(new ListPop.SelectListener() {
            @Override
            public void onSelectFinish(String object, int index) {
                textView.setText(object);
                tvVehicleContainer.setTag(index + 1);
            }
        });
        picker.setData(data);
        picker.showPopupWindow(textView);
    }

    /**
     * 构建货箱类型数据
     *
     * @return 货箱类型列表
     */
    private List<String> createMenuData() {
        // Clearing first keeps repeated calls from appending duplicates. The field itself is
        // returned, so every caller shares one list.
        mTypeList.clear();
        String[] str = new String[]{"平板", "高栏", "厢式", "冷藏", "集装箱", "全封闭", "特种", "危险", "自卸", "其他"};
        mTypeList.addAll(Arrays.asList(str));
        return mTypeList;
    }

    /**
     * 弹出货车类型选择框
     */
    private void showPopSizeMenu(TextView textView) {
        ListPop picker = new ListPop(this);
        picker.setBackgroundColor(Color.TRANSPARENT);
        picker.setSelectListener(new ListPop.SelectListener() {
            @Override
            public void onSelectFinish(String object, int index) {
                textView.setText(object);
                // The stored tag is index + 1, e.g. the second entry yields 2, matching the 1..4
                // range initUI accepts for carSize.
                tvVehicleSize.setTag(index + 1);
            }
        });
        picker.setData(listSize);
        picker.showPopupWindow(textView);
    }

    /**
     * 构建货车类型数据，序号从1开始
     */
    private void createMenuZiseData() {
        listSize.clear();
        // The array order defines the carSize codes: position + 1 is the code, so reordering
        // changes what gets submitted.
        String[] str = new String[]{"微型货车", "轻型/小型货车", "中型货车", "重型货车"};
        listSize.addAll(Arrays.asList(str));
    }

    /**
     * 弹出选择排放标准列表
     */
    private void showLetoutMenu(final TextView textView) {
        ListPop picker = new ListPop(this);
        picker.setBackgroundColor(Color.TRANSPARENT);
        picker.setSelectListener(new ListPop.SelectListener() {
            @Override
            public void onSelectFinish(String object, int index) {
                textView.setText(object);
                // Tapping "国三" (index 2) stores tag 3, which modifyVehicleK later sends as letout.
                textView.setTag(index + 1);
            }
        });
        picker.setData(listLetout);
        picker.showPopupWindow(textView);
    }

    /**
     * 构建排放标准数据
     */
    private void createLetoutData() {
        listLetout.clear();
        // The position + 1 of each label is its letout code, both when prefilling and when
        // submitting.
        String[] str = new String[]{"国一", "国二", "国三", "国四", "国五", "国六"};
        listLetout.addAll(Arrays.asList(str));
    }

    /**
     * 弹出选择颜色列表
     */
    private void showLpnColorMenu(final TextView textView) {
        ListPop picker = new ListPop(this);
        picker.setBackgroundColor(Color.TRANSPARENT);
        picker.setSelectListener(new ListPop.SelectListener() {
            @Override
            public void onSelectFinish(String object, int index) {
                textView.setText(object);
                // Tapping "蓝牌" (index 1) stores tag 2, sent as lpnColor.
                textView.setTag(index + 1);
            }
        });
        picker.setData(listLpnColor);
        picker.showPopupWindow(textView);
    }

    /**
     * 构建车牌颜色数据
     */
    private void createLpnColorData() {
        listLpnColor.clear();
        // The position + 1 of each colour is its lpnColor code.
        String[] str = new String[]{"黄牌", "蓝牌", "绿牌", "黑牌"};
        listLpnColor.addAll(Arrays.asList(str));
    }

    @Override
    protected void initUI() {
        // Without a bindCar, all prefilling is skipped, but watchers, the province keyboard and
        // the title are still set up.
        if (bindCar != null) {
            String iccidStr = "";
            // A null or non-positive sim leaves the ICCID line empty; otherwise the number is
            // appended as text.
            if (bindCar.getSim() != null && bindCar.getSim() > 0) {
                iccidStr += bindCar.getSim();
            }
            tvIccid.setText(iccidStr);
            if (!TextUtils.isEmpty(bindCar.getCarNum())) {
                // The first character becomes the province prefix, e.g. "京A12345" gives "京" and
                // "A12345".
                tvLpn.setText(bindCar.getCarNum().substring(0, 1));
                etLpn.setText(bindCar.getCarNum().substring(1, bindCar.getCarNum().length()));
            }
            if (!TextUtils.isEmpty(bindCar.getHangLpn())) {
                tvLpnG.setText(bindCar.getHangLpn().substring(0, 1));
                mEtLpnG.setText(bindCar.getHangLpn().substring(1, bindCar.getHangLpn().length()));
            }
            if (!TextUtils.isEmpty(bindCar.getCarLength())) {
                etVehicleLength.setText(bindCar.getCarLength());
            }
            if (!TextUtils.isEmpty(bindCar.getCarType())) {
                tvVehicleContainer.setText(bindCar.getCarType());
            }
            if (!TextUtils.isEmpty(bindCar.getWeight())) {
                etVehicleTonnage.setText(bindCar.getWeight());
                // The value is parsed back from the field so the warning state matches what the
                // tonnage watcher would compute.
                float weight = Float.parseFloat(etVehicleTonnage.getText().toString());
                if (weight > 100) {
                    mLyTonWarn.setVisibility(View.VISIBLE);
                    etVehicleTonnage.setTextColor(getResources().getColor(R.color.md_red));
                } else {
                    mLyTonWarn.setVisibility(View.GONE);
                    etVehicleTonnage.setTextColor(getResources().getColor(R.color.text_color_0));
                }
            }
            if (!TextUtils.isEmpty(bindCar.getLoadW())) {
                etLoadW.setText(bindCar.getLoadW());
                // A warning shows when load is at or above weight, e.g. weight 18 and load 18
                // shows it, and load 17.5 hides it.
                if (!TextUtils.isEmpty(etLoadW.getText().toString()) && !TextUtils.isEmpty(etVehicleTonnage.getText().toString())) {
                    float loadW = Float.parseFloat(etLoadW.getText().toString());
                    float weight = Float.parseFloat(etVehicleTonnage.getText().toString());
                    if (loadW >= weight) {
                        mLyLoadWarn.setVisibility(View.VISIBLE);
                        etLoadW.setTextColor(getResources().getColor(R.color.md_red));
                    } else {
                        mLyLoadWarn.setVisibility(View.GONE);
                        etLoadW.setTextColor(getResources().getColor(R.color.text_color_0));
                    }
                }
            }
            etVehicleW.setText(!TextUtils.isEmpty(bindCar.getCarW()) ? bindCar.getCarW() : "");
            etVehicleH.setText(!TextUtils.isEmpty(bindCar.getCarH()) ? bindCar.getCarH() : "");
            // An axis count of 0 is shown as an empty field, not "0".
            etVehicleAxis.setText(bindCar.getAxis() != 0 ? bindCar.getAxis() + "" : "");
            if (!TextUtils.isEmpty(bindCar.getCarBrandName())) {
                mTvCarType.setText(bindCar.getCarBrandName());
                // The brand id is copied only together with a non-empty name; otherwise mCarTypeId
                // stays 0 and commitInfo asks for a brand.
                mCarTypeId = bindCar.getCarBrand();
            }
            // Only codes 1..4 are shown, e.g. carSize 2 displays "轻型/小型货车" and keeps tag 2. Other
            // values leave the picker empty and untagged.
            if (bindCar.getCarSize() > 0 && bindCar.getCarSize() <= 4) {
                tvVehicleSize.setText(listSize.get(bindCar.getCarSize() - 1));
                tvVehicleSize.setTag(bindCar.getCarSize());
            }

            if (bindCar.getLetout() > 0 && bindCar.getLetout() <= listLetout.size()) {
                mTvLetout.setText(listLetout.get(bindCar.getLetout() - 1));
                mTvLetout.setTag(bindCar.getLetout());
            }
            if (bindCar.getLpnColor() > 0 && bindCar.getLpnColor() <= listLpnColor.size()) {
                mTvLpnCo.setText(listLpnColor.get(bindCar.getLpnColor() - 1));
                mTvLpnCo.setTag(bindCar.getLpnColor());
            }
            if (!TextUtils.isEmpty(bindCar.getFuel())) {
                mEtFuel.setText(bindCar.getFuel());
            }
            // Both calls set the state field and the switch icons together, so the stored values
            // become the current selection.
            selectEngineType(bindCar.getCngCar());
            selectGType(bindCar.getHang());
            // The container tag is recovered by matching the stored type text against the list.
            // Text that matches no entry leaves the tag unset.
            List<String> typeList = createMenuData();
            for (int i = 0; i < typeList.size(); i++) {
                if (typeList.get(i).equals(bindCar.getCarType())) {
                    tvVehicleContainer.setTag(i + 1);
                }
            }
        }

        // The watchers are added after the prefill, so the setText calls above do not pass through
        // them.
        etVehicleLength.addTextChangedListener(new DecimalInputTextWatcher(etVehicleLength, 3, 1));
        etVehicleW.addTextChangedListener(new DecimalInputTextWatcher(etVehicleW, 2, 1));
        etVehicleH.addTextChangedListener(new DecimalInputTextWatcher(etVehicleH, 2, 1));

        initChooseProvinceView();
        titleContentText.setText("我的车辆");
    }

    /**
     * 修改车牌号
     */
    private void modifyCarNum() {
        // Only the plate is sent, identified by uid, carId and deviceId. On success it refreshes
        // user info but stays open and leaves bindCar unchanged.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("carId", bindCar.getCarId());
        map.put("deviceId", bindCar.getDeviceId());
        map.put("carNum", tvLpn.getText().toString() + etLpn.getText().toString());
        addDisposable(ApiManager.getApiService().modifyCarNum(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                showToast(baseBean.errMsg);
                EventBus.getDefault().post(new RefreshUserInfoEvent());

            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }


    /**
     * 修改车辆信息
     */
    private void modifyVehicleK() {
        // The parameter keys mirror the BindCar fields. The picker values are sent as tag strings,
        // and the radio-style choices as their int state.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        // A null carId is sent as an empty string instead of null.
        map.put("carId", bindCar.getCarId() == null ? "" : bindCar.getCarId());
        map.put("carNum", tvLpn.getText().toString() + etLpn.getText().toString());
        map.put("weight", etVehicleTonnage.getText().toString());
        map.put("carLength", etVehicleLength.getText().toString());
        map.put("loadW", etLoadW.getText().toString());
        map.put("carH", etVehicleH.getText().toString());
        map.put("carW", etVehicleW.getText().toString());
        map.put("carBrand", mCarTypeId);
        map.put("axis", etVehicleAxis.getText().toString());
        map.put("carSize", tvVehicleSize.getTag().toString());
        map.put("cngCar", mEngineType);
        map.put("letout", mTvLetout.getTag().toString());
        map.put("lpnColor", mTvLpnCo.getTag().toString());
        map.put("hang", mHang);
        map.put("fuel", mEtFuel.getText().toString());
        // The trailer plate is sent only when mHang is 1; otherwise it is an empty string.
        map.put("hangLpn", mHang == 1 ? tvLpnG.getText() + mEtLpnG.getText().toString() : "");

        // bindCar is updated before the request is made, so the object posted on success already
        // carries the edits. After a failure it still holds them in memory.
        bindCar.setCarNum(tvLpn.getText().toString() + etLpn.getText().toString());
        bindCar.setAxis(Integer.parseInt(etVehicleAxis.getText().toString()));
        bindCar.setCarH(etVehicleH.getText().toString());
        bindCar.setCarW(etVehicleW.getText().toString());
        bindCar.setWeight(etVehicleTonnage.getText().toString());
        bindCar.setCarLength(etVehicleLength.getText().toString());
        bindCar.setLoadW(etLoadW.getText().toString());
        bindCar.setCarBrand(mCarTypeId);
        bindCar.setCarBrandName(mTvCarType.getText().toString());
        bindCar.setCarSize(Integer.parseInt(tvVehicleSize.getTag().toString()));
        bindCar.setCngCar(mEngineType);
        bindCar.setLetout(Integer.parseInt(mTvLetout.getTag().toString()));
        bindCar.setLpnColor(Integer.parseInt(mTvLpnCo.getTag().toString()));
        bindCar.setHang(mHang);
        bindCar.setFuel(mEtFuel.getText().toString());
        // The trailer plate is read back from the map, so bindCar stores an empty string whenever
        // there is no trailer.
        bindCar.setHangLpn(map.get("hangLpn").toString());
        addDisposable(ApiManager.getApiService().modifyVehicleK(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                showToast("修改车辆信息成功");
                // Listeners get a general refresh first, then an event carrying the edited
                // bindCar, before the screen closes.
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                CarNavEditCarInfoEvent carNavEditCarInfoEvent = new CarNavEditCarInfoEvent();
                carNavEditCarInfoEvent.setCarInfo(bindCar);
                EventBus.getDefault().post(carNavEditCarInfoEvent);
                finish();
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Forces the plate body to uppercase. The setText inside afterTextChanged calls this
        // watcher again, but the second pass finds no lowercase letter and stops. For example,
        // "a12b" becomes "A12B".
        etLpn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) >= 'a' && s.charAt(i) <= 'z') {
                        etLpn.setText(s.toString().toUpperCase());
                        // setText moves the cursor, so it is put back at the end. s.length()
                        // matches the new text because uppercasing keeps the length.
                        etLpn.setSelection(s.length());
                        return;
                    }
                }

            }
        });
        // This is the same uppercase rule for the trailer plate body, with the same single
        // re-entry.
        mEtLpnG.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) >= 'a' && s.charAt(i) <= 'z') {
                        mEtLpnG.setText(s.toString().toUpperCase());
                        mEtLpnG.setSelection(s.length());
                        return;
                    }
                }

            }
        });
        // Tonnage changes re-check both warnings, because the load warning compares against
        // weight. Clearing the field leaves both warnings as they were.
        etVehicleTonnage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etVehicleTonnage.getText().toString())) {
                    float weight = Float.parseFloat(etVehicleTonnage.getText().toString());
                    if (weight > 100) {
                        mLyTonWarn.setVisibility(View.VISIBLE);
                        etVehicleTonnage.setTextColor(getResources().getColor(R.color.md_red));
                    } else {
                        mLyTonWarn.setVisibility(View.GONE);
                        etVehicleTonnage.setTextColor(getResources().getColor(R.color.text_color_0));
                    }
                    if (!TextUtils.isEmpty(etLoadW.getText().toString()) && !TextUtils.isEmpty(etVehicleTonnage.getText().toString())) {
                        float loadW = Float.parseFloat(etLoadW.getText().toString());
                        float wh = Float.parseFloat(etVehicleTonnage.getText().toString());
                        if (loadW >= wh) {
                            mLyLoadWarn.setVisibility(View.VISIBLE);
                            etLoadW.setTextColor(getResources().getColor(R.color.md_red));
                        } else {
                            mLyLoadWarn.setVisibility(View.GONE);
                            etLoadW.setTextColor(getResources().getColor(R.color.text_color_0));
                        }
                    }
                }
            }
        });
        // The load warning is recomputed only when both fields hold text. If either is empty, the
        // previous state remains.
        etLoadW.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etLoadW.getText().toString()) && !TextUtils.isEmpty(etVehicleTonnage.getText().toString())) {
                    float loadW = Float.parseFloat(etLoadW.getText().toString());
                    float wh = Float.parseFloat(etVehicleTonnage.getText().toString());
                    if (loadW >= wh) {
                        mLyLoadWarn.setVisibility(View.VISIBLE);
                        etLoadW.setTextColor(getResources().getColor(R.color.md_red));
                    } else {
                        mLyLoadWarn.setVisibility(View.GONE);
                        etLoadW.setTextColor(getResources().getColor(R.color.text_color_0));
                    }
                }
            }
        });
    }

    @OnClick({R.id.button_left, R.id.bt_editinfo, R.id.ly_car_type, R.id.tv_change_device,
            R.id.bt_editvehicle, R.id.tv_vehicle_size, R.id.tv_vehicle_container, R.id.tv_letout,
            R.id.lly_lpn, R.id.tv_lpn_color, R.id.llyt_oil, R.id.llyt_cng,
            R.id.llyt_g_yes, R.id.llyt_g_no, R.id.lly_lpn_g})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lly_lpn:
                // False routes the next province tap to tvLpn. The keyboard is hidden so it does
                // not cover the overlay.
                isHangLpn = false;
                layoutProvinceMask.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
            case R.id.lly_lpn_g:
                // True routes the next province tap to tvLpnG, the trailer plate prefix.
                isHangLpn = true;
                layoutProvinceMask.setVisibility(View.VISIBLE);
                InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm2 != null) {
                    imm2.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
            case R.id.tv_vehicle_size:
                showPopSizeMenu(tvVehicleSize);
                break;
            case R.id.tv_vehicle_container:
                // The list is rebuilt each time and passed straight to the picker.
                showPopMenu(tvVehicleContainer, createMenuData());
                break;
            case R.id.tv_letout:
                showLetoutMenu(mTvLetout);
                break;
            case R.id.tv_lpn_color:
                showLpnColorMenu(mTvLpnCo);
                break;
            case R.id.llyt_oil:
                selectEngineType(0);
                break;
            case R.id.llyt_cng:
                selectEngineType(1);
                break;
            case R.id.llyt_g_yes:
                selectGType(1);
                break;
            case R.id.llyt_g_no:
                selectGType(0);
                break;
            case R.id.bt_editvehicle:
                // The plate-only change runs the same first two checks as commitInfo and skips all
                // other fields.
                if (TextUtils.isEmpty(etLpn.getText().toString().trim())) {
                    showToast("请输入车牌号");
                    return;
                }
                if (!CommonUtil.isCarnumberNO(tvLpn.getText().toString() + etLpn.getText().toString())) {
                    showToast("请填写正确车牌号");
                    return;
                }
                modifyCarNum();
                break;
            case R.id.bt_editinfo:
                commitInfo();
                break;
            case R.id.ly_car_type:
                chooseCarType();
                break;
            case R.id.tv_change_device:
                // The popup and its listeners are created once. Confirm leads to changeDevice and
                // scan leads to scan(), whose result later fills this same instance.
                if (mDevicePop == null) {
                    mDevicePop = new ChangeDevicePop(this);
                    mDevicePop.setAdjustInputMethod(false);
                    mDevicePop.setOnChangeDeviceClickListener(new ChangeDevicePop.OnChangeDeviceClickListener() {
                        @Override
                        public void onConfirmClick(String sim, String iccid, String word) {
                            changeDevice(sim, iccid, word);
                        }

                        @Override
                        public void onScanClick() {
                            scan();
                        }
                    });
                }
                mDevicePop.showPopupWindow();
                break;
            case R.id.button_left:
                // Back always asks for confirmation; cancelling leaves the screen as it is.
                DialogPop dialogPop = new DialogPop(this);
                dialogPop.setDialogClickListener(new DialogPop.DialogClickListener() {
                    @Override
                    public void onSure() {
                        finish();
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                dialogPop.setTitle("退出确认");
                dialogPop.setContent("资料尚未保存，是否退出车辆信息编辑？");
                dialogPop.showPopupWindow();
                break;
        }
    }

    /**
     * Stores the raw value, so a non-0, non-1 value still shows the trailer row. modifyVehicleK,
     * however, sends hangLpn only when the value is exactly 1.
     */
    private void selectGType(int hang) {
        mHang = hang;
        if (0 == hang) {
            mIvGno.setImageResource(R.mipmap.icon_switch_sel);
            mIvGyes.setImageResource(R.mipmap.icon_switch_unsel);
            mLyLpnG.setVisibility(View.GONE);
        } else {
            mIvGno.setImageResource(R.mipmap.icon_switch_unsel);
            mIvGyes.setImageResource(R.mipmap.icon_switch_sel);
            mLyLpnG.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交车辆信息编辑
     */
    private void commitInfo() {
        // Checks run in screen order, and the first failure shows its toast and returns; only a
        // full pass reaches modifyVehicleK.
        if (TextUtils.isEmpty(etLpn.getText().toString().trim())) {
            showToast("请输入车牌号");
            return;
        }
        if (!CommonUtil.isCarnumberNO(tvLpn.getText().toString() + etLpn.getText().toString())) {
            showToast("请填写正确车牌号");
            return;
        }
        if (TextUtils.isEmpty(etVehicleLength.getText().toString().trim())) {
            showToast("请输入车长");
            return;
        }
        if (TextUtils.isEmpty(etVehicleTonnage.getText().toString().trim())) {
            showToast("请输入总重量");
            return;
        }
        // Accepts 0 through 100 inclusive, e.g. 100 passes and 100.5 is rejected.
        float weight = Float.parseFloat(etVehicleTonnage.getText().toString().trim());
        if (weight < 0 || weight > 100) {
            showToast("总重量范围为0-100吨，请调整");
            return;
        }
        if (TextUtils.isEmpty(etVehicleW.getText().toString().trim())) {
            showToast("请输入车宽");
            return;
        }
        if (TextUtils.isEmpty(etVehicleH.getText().toString().trim())) {
            showToast("请输入车高");
            return;
        }
        if (TextUtils.isEmpty(etLoadW.getText().toString().trim())) {
            showToast("请输入核定载重");
            return;
        }
        float loadW = Float.parseFloat(etLoadW.getText().toString().trim());
        // The load must be strictly below the weight, e.g. weight 18 with load 18 is rejected, and
        // load 17.9 passes.
        if (weight <= loadW) {
            showToast("核定载重应小于总重量，请调整");
            return;
        }
        if (TextUtils.isEmpty(etVehicleAxis.getText().toString().trim())) {
            showToast("请输入轴数");
            return;
        }
        // These checks look at label text, not tags. modifyVehicleK reads the tags, which a picker
        // or the prefill sets together with the text.
        if (TextUtils.isEmpty(tvVehicleSize.getText())) {
            showToast("请选择货车类型");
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
        if (mHang == -1) {
            showToast("请选择是否挂车");
            return;
        }
        // The trailer plate is validated only when a trailer is selected; otherwise any leftover
        // text is ignored.
        if (mHang == 1) {
            if (TextUtils.isEmpty(mEtLpnG.getText().toString().trim())) {
                showToast("请输入挂车车牌");
                return;
            }
            if (!CommonUtil.isCarnumberNO(tvLpnG.getText() + mEtLpnG.getText().toString())) {
                showToast("请填写正确挂车车牌号");
                return;
            }
        }

        if (TextUtils.isEmpty(mTvLetout.getText())) {
            showToast("请选择排放标准");
            return;
        }
        if (TextUtils.isEmpty(mTvLpnCo.getText())) {
            showToast("请选择车牌颜色");
            return;
        }
        modifyVehicleK();

    }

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
     * 选择车辆汽车品牌型号
     */
    private void chooseCarType() {
        // The chosen brand comes back as a PostCarTypeResultEvent handled by onRefreshEvent, not
        // as an activity result.
        startActivity(CarTypeActivity.class);
    }

    private void scan() {
        // Asks for camera access first, and opens the scanner with REQUEST_SCANCODE only once it
        // is granted.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // 跳转到扫码页面
                        startActivityForResult(CaptureActivity.class, REQUEST_SCANCODE);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // When the denial is permanent, the user is sent to the app's permission
                        // settings, since asking again would not show a prompt.
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(EditOwnerVehicleActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_SCANCODE && data != null) {
            String result = data.getStringExtra("SCAN_RESULT");
            // A valid code is 34 characters: a 13-digit sim, a comma, and a 20-character iccid,
            // since 13 + 1 + 20 = 34.
            if (result.length() == 0) {
                showToast("请输入34位设备码!");
                return;
            }
            if (result.length() != 34) {
                showToast("设备码不正确,必须为34位!");
                return;
            }
            // The split pieces are taken as device[0] = sim and device[1] = iccid, and each length
            // is checked separately.
            String[] device = CommonUtil.yxStringSplit(result, ',');
            if (device != null && device.length > 1) {
                if (device[0].length() != 13) {
                    showToast("请确保设备码中sim码为13位！");
                    return;
                }
                if (device[1].length() != 20) {
                    showToast("请确保设备码中iccid码为20位！");
                    return;
                }
                Long sim;
                // A sim that is not numeric stops here, so nothing is written into the popup.
                try {
                    sim = Long.parseLong(device[0]);
                } catch (NumberFormatException e) {
                    showToast("设备码格式不正确, 请重试!");
                    return;
                }
                String iccid = device[1];
                // The scan starts from the popup, so it normally exists. The values land in its
                // fields for the user to confirm.
                if (null != mDevicePop) {
                    mDevicePop.setSim(sim);
                    mDevicePop.setIccid(iccid);
                }
            } else {
                showToast("设备码格式不正确, 请重试!");
            }
        }
    }

    private void changeDevice(String sim, String iccid, String word) {
        // Sends the new device with type 1. carId is added only when a car was passed in. On
        // success it only refreshes user info; bindCar is not touched.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", AppSpUtil.getUid());
        paramsMap.put("sim", sim);
        paramsMap.put("word", word);
        paramsMap.put("iccid", iccid);
        paramsMap.put("type", 1);
        if (null != bindCar) {
            paramsMap.put("carId", bindCar.getCarId());
        }
        // showLoading pairs with the showComplete in both callbacks, so the indicator clears on
        // success and on failure.
        showLoading();
        addDisposable(ApiManager.getApiService().changeDeviceZH(paramsMap), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showToast("更换成功！");
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                showComplete();
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
                showComplete();
            }
        });
    }

    private void initChooseProvinceView() {
        // There are four rows of 8, 8, 8 and 7 keys, so 31 province characters in all.
        String[][] privnce = new String[4][];
        privnce[0] = new String[]{
                "京", "沪",
                "浙", "苏",
                "粤", "鲁",
                "晋", "冀"
        };
        privnce[1] = new String[]{
                "豫", "川",
                "渝", "辽",
                "吉", "黑",
                "皖", "鄂",
        };
        privnce[2] = new String[]{
                "湘", "赣",
                "闽", "陕",
                "甘", "宁",
                "蒙", "津",
        };
        privnce[3] = new String[]{
                "贵", "云",
                "桂", "琼",
                "青", "新",
                "藏"
        };

        // Key width is based on the first row's 8 keys, so the shorter last row gets keys of the
        // same size.
        int perLine = privnce[0].length;
        int margin = CommonUtil.dip2px(4);
        // The screen width minus two margins per key and 8dp padding on each side, divided across
        // 8 keys. If 4dp is 12px on a 1080px screen, that gives (1080 - 192 - 48) / 8 = 105px.
        int width = (HardWare.getScreenWidth() - margin * 2 * perLine - CommonUtil.dip2px(8) * 2) / perLine;
        LinearLayout.LayoutParams itemParams;
        LinearLayout parentList = findViewById(R.id.layout_lpn_array);
        parentList.setOnClickListener(this);
        for (String[] line : privnce) {
            LinearLayout horizontalItem = new LinearLayout(this);
            horizontalItem.setOrientation(LinearLayout.HORIZONTAL);
            // Centering keeps the 7-key last row aligned under the 8-key rows.
            horizontalItem.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            for (String titleText : line) {
                LayoutInflater viewInflater = LayoutInflater.from(this);
                TextView itemView = (TextView) viewInflater.inflate(R.layout.province_item, horizontalItem, false);
                itemView.setText(titleText);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped character goes to the trailer or main prefix according to
                        // isHangLpn, and then the overlay closes.
                        if (!(v instanceof TextView)) {
                            return;
                        }
                        TextView child = (TextView) v;
                        TextView tv_lpn = findViewById(R.id.tv_lpn);
                        TextView tvLpnGT = findViewById(R.id.tv_lpn_g);
                        if (isHangLpn) {
                            tvLpnGT.setText(child.getText());
                        } else {
                            tv_lpn.setText(child.getText());
                        }
                        layoutProvinceMask.setVisibility(View.GONE);
                    }
                });
                itemParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemParams.setMargins(margin, 0, margin, 0);
                horizontalItem.addView(itemView, itemParams);
            }
            // The same 4dp margin is reused as vertical spacing above and below each row.
            margin = CommonUtil.dip2px(4);
            itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.setMargins(0, margin, 0, margin);
            parentList.addView(horizontalItem, itemParams);
        }
    }

    /**
     * An empty name keeps the current label, but the type id is always overwritten, even with 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(PostCarTypeResultEvent event) {
        if (!TextUtils.isEmpty(event.getName())) {
            mTvCarType.setText(event.getName());
        }
        mCarTypeId = event.getTypeId();
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_owner_vehicle;
    }

}
