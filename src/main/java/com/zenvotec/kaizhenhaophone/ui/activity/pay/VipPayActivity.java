/*
 * Runs the VIP membership purchase screen, from reading the price through the WeChat payment. It
 * reads the package and price from the launching Intent and asks the server for pre-order code
 * data. With a code, the price drops to zero and a driver's license is required; without one, the
 * user must enter a referrer's phone number and look it up. The user photographs a driver's
 * license or a vehicle license, which Baidu OCR reads and checks, and the photo is uploaded to get
 * a file id. buyVip then submits everything. A code purchase finishes at once; otherwise a WeChat
 * order is created, and its outcome comes back as a WxPayStateEvent. The license fields
 * (mLicenseType, mDriver*, mDriving*) are shared state written by OCR, server data and the radio
 * listeners, and read by buyVip.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.pay;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.LabourInfoBean;
import com.zenvotec.kaizhenhaophone.bean.PayBean;
import com.zenvotec.kaizhenhaophone.bean.UploadPhotoBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.VipPayBean;
import com.zenvotec.kaizhenhaophone.bean.WXpayBean;
import com.zenvotec.kaizhenhaophone.bean.event.BuyVipPaySuccessEvent;
import com.zenvotec.kaizhenhaophone.bean.event.OnlinePurchasePaySuccessEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUserInfoEvent;
import com.zenvotec.kaizhenhaophone.bean.event.UploadSignSecEvent;
import com.zenvotec.kaizhenhaophone.bean.event.WxPayStateEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.http.upload.UploadHelper;
import com.zenvotec.kaizhenhaophone.http.upload.UploadListenerSinglePhoto;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GetIPAddress;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.MatcherUtils;
import com.zenvotec.kaizhenhaophone.util.MathUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXLog;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the purchase flow. Layout, title and event bus use come from the BaseActivity
 * overrides at the end of the class.
 */
public class VipPayActivity extends BaseActivity {
    /**
     * Shows the original price. matchPayRule strikes it through when a pre-order code applies.
     */
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    /**
     * Hidden until matchPayRule shows the discounted price next to the struck-through original.
     */
    @BindView(R.id.tv_discount_money)
    TextView mTvDiscountMoney;
    /**
     * Shown only when the server returned a pre-order code (codeId > 0), with the outlet and
     * person it names.
     */
    @BindView(R.id.ll_code)
    LinearLayout codelayout;
    @BindView(R.id.tv_outlets_name)
    TextView outletsTv;
    @BindView(R.id.tv_outlets_person)
    TextView personTv;
    /**
     * Referrer entry area, shown by showVipView when no pre-order code applies.
     */
    @BindView(R.id.ll_recommend)
    LinearLayout recommendLayout;
    /**
     * Referrer phone input. Reaching exactly 11 characters triggers validation and the referrer
     * lookup.
     */
    @BindView(R.id.edit_outlet_phone)
    EditText mEtOutletPhone;
    @BindView(R.id.rg_recommend)
    RadioGroup rgRecommend;
    @BindView(R.id.rbt_recommend_yes)
    RadioButton rbtRecommendYes;
    @BindView(R.id.rbt_recommend_no)
    RadioButton rbtRecommendNo;
    /**
     * Driver's license block. showLicenseType shows it, or drivingLayout, according to
     * mLicenseType.
     */
    @BindView(R.id.ll_driver_layout)
    RelativeLayout driverLayout;
    @BindView(R.id.ll_driving_layout)
    RelativeLayout drivingLayout;
    /**
     * Shown or hidden together with licenseLayout by the recommend radio choice.
     */
    @BindView(R.id.ll_recommend_bottom)
    LinearLayout recommendBottomLayout;
    @BindView(R.id.rg_driver)
    RadioGroup rgDriver;
    @BindView(R.id.rbt_driver)
    RadioButton rbtDriver;
    @BindView(R.id.rbt_driving)
    RadioButton rbtDriving;
    /**
     * License photo area. It is hidden when the server already holds license data or when no
     * license type is chosen.
     */
    @BindView(R.id.ll_vip_license)
    LinearLayout licenseLayout;
    @BindView(R.id.iv_license)
    ImageView ivLicense;
    @BindView(R.id.tv_driver_no)
    TextView diverNoTv;
    @BindView(R.id.tv_driver_name)
    TextView driverNameTv;
    @BindView(R.id.tv_driver_type)
    TextView driverTypeTv;
    @BindView(R.id.tv_car_num)
    TextView carNoTv;
    @BindView(R.id.tv_car_type)
    TextView carTypeTv;
    @BindView(R.id.tv_driving_all)
    TextView drivingAllTv;
    @BindView(R.id.iv_driving)
    ImageView ivDriving;
    /**
     * Outlet name from a successful referrer lookup, filled by showLabourInfoView.
     */
    @BindView(R.id.tv_label)
    TextView outletsNameTv;
    @BindView(R.id.tv_label_person)
    TextView outletsPersonTv;
    /**
     * Tells the user the server already has their license data; shown instead of licenseLayout.
     */
    @BindView(R.id.tv_license_tip)
    TextView tvLicenseTip;

    /**
     * 支付类型，微信app支付
     */
    public static final int PAY_TYPE_BUY_VIP_PACKAGE = 23;
    /**
     * Matched only in onWxPayStateEvent; payAction starts a purchase for type 23 alone.
     */
    public static final int PAY_TYPE_ONLINEPURCHARSE_PACKAGE = 19;
    private static final String TAG = "VipPayActivity";
    /**
     * Request code that lets onActivityResult route the camera result to OCR.
     */
    private static final int REQUEST_CODE_DRIVING_LICENSE = 121;//证件拍照

    /**
     * Price string from the Intent, parsed with BigDecimal in initData.
     */
    private String mMoney;
    /**
     * Chooses both whether payAction acts and which success branch onWxPayStateEvent takes.
     */
    private int mPayType;
    private String mCarId;
    private String mDeviceId;
    private IWXAPI mWxapi;
    private String mCarNum;
    private String mIccid;
    private long mSim;
    private UserInfo mUserInfo;
    /**
     * Amount actually submitted and charged. It starts equal to mOldPayFee and is set to 0 when a
     * pre-order code applies.
     */
    private double mPayFee;
    /**
     * Original price, kept for display after mPayFee may have been zeroed.
     */
    private double mOldPayFee;
    private int mPackageId;
    private int mPackageIdB;
    /**
     * Id returned by buyVip. It is passed on to the WeChat order and to the success page.
     */
    private int mAwardId;
    //接口返回的驾驶证和行驶证数据
    private VipPayBean mVipPayBean;
    //设置当前的证件,1:驾驶证、2:行驶证
    private int mLicenseType = -1;
    private LabourInfoBean mLabourInfoBean;
    /**
     * Set to 1 or 2 by the recommend radios and sent as "recommend". It is 0 only before any
     * selection.
     */
    private int mRecommend;
    /**
     * File id from uploadPhoto for the driver's license image. clearDriverLicense resets it to 0.
     */
    private int mDrivierImgId;
    /**
     * OCR results or server-stored values for the driver's license. clearDriverLicense resets them
     * to empty strings.
     */
    private String mDriverNo;
    private String mDriverName;
    private String mDriverType;
    /**
     * Vehicle license counterparts. mDrivingUseType comes only from OCR and gates the freight
     * check.
     */
    private int mDrivingImgId;
    private String mDrivingNo;
    private String mDrivingType;
    private String mDrivingOwner;
    private String mDrivingUseType;

    /*会员购买类型*/
    private int mBuyVipId;
    private int mBuyVipType;
    /**
     * True when launched from the main screen. A code purchase then returns RESULT_OK before
     * finishing.
     */
    private boolean bMainActivity;

    public static final int TAKE_PHOTO = 1;
    //从相册选取完图片返回标志
    public static final int CHOOSE_PHOTO = 2;
    public static final int CROP_PHOTO = 3;
    /**
     * Capture targets, one per license type. bdTakePhoto recreates them with a timestamped name on
     * each capture.
     */
    private File mDriverOcrFile;
    private File mDrivingOcrFile;
    private File imageCropFile;
    private Uri imageUri;
    /**
     * Guards weChatPayOrder against a second order while one request is pending. Each terminal
     * callback clears it.
     */
    private boolean isPaying = false;

    /**
     * Two-decimal price format, e.g. 199.5 becomes "199.50" and 0 becomes "0.00".
     */
    private DecimalFormat mDf = new DecimalFormat("0.00");

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip_pay;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // All inputs come from Intent extras; missing ints and longs default to 0 and missing
        // strings to null.
        mMoney = getIntent().getStringExtra("BUNDLE_MONEY");
        mPackageId = getIntent().getIntExtra("BUNDLE_ID", 0);
        mPackageIdB = getIntent().getIntExtra("BUNDLE_B_ID", 0);
        mDeviceId = getIntent().getStringExtra("BUNDLE_DEVICE_ID");
        mCarId = getIntent().getStringExtra("BUNDLE_CAR_ID");
        mPayType = getIntent().getIntExtra("BUNDLE_PAY_TYPE", 0);
        mCarNum = getIntent().getStringExtra("BUNDLE_CAR_NUM");
        mIccid = getIntent().getStringExtra("BUNDLE_ICC_ID");
        mSim = getIntent().getLongExtra("BUNDLE_SIM", 0);
        // Only affects logging here and whether buyVip sets RESULT_OK on a code purchase.
        bMainActivity = getIntent().getBooleanExtra("MainActivity", false);
        if(bMainActivity){
            YXLog.i(TAG, "会员购买-从主界面跳转》", true);
        }else{
            YXLog.i(TAG, "会员购买-从会员列表页面跳转》", true);
        }
        mBuyVipId = getIntent().getIntExtra("BuyVipId", 0);
        mBuyVipType = getIntent().getIntExtra("BuyVipType", 0);
        // With no money extra both fees stay 0.0. A non-numeric string makes the BigDecimal
        // constructor throw NumberFormatException.
        if (!TextUtils.isEmpty(mMoney)) {
            // BigDecimal parses the decimal string exactly before it becomes a double, e.g. "199"
            // gives 199.0.
            mPayFee = new BigDecimal(mMoney).doubleValue();
            mOldPayFee = mPayFee;
        }
        // Registering the app id with the WeChat API object is required before sendReq can launch
        // payment.
        mWxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWxapi.registerApp("YOUR_WECHAT_APP_ID");

        //获取用户缓存信息
        String userInfoStr = AppSpUtil.getUserInfo();
        // Cached user info supplies the mobile number for the WeChat order. It may be null if
        // nothing is cached.
        mUserInfo = GsonUtils.fromJson(userInfoStr, UserInfo.class);

        //调用接口查询是否可以使用扫码购车优惠
        queryPreOrderCodeInfo();

        // 通过License文件初始化Token
        initAccessToken();

        // The IP and IMEI are only logged here. uploadIDIdentificat fetches them again for each
        // recognition record.
        String ipAddress = GetIPAddress.getIPAddress(this);
        LogUtil.d("ipAddress " + ipAddress);
        String imei = GetIPAddress.getImei(this);
        LogUtil.d("ipAddress imei  " + imei);
    }

    @Override
    protected void initUI() {
        // Renders the original price, e.g. "¥199.00", before any discount is known.
        mTvMoney.setText("¥" + mDf.format(mOldPayFee));

        // OCR result lines stay hidden until a successful recognition fills and shows them.
        diverNoTv.setVisibility(View.GONE);
        driverNameTv.setVisibility(View.GONE);
        driverTypeTv.setVisibility(View.GONE);
        carNoTv.setVisibility(View.GONE);
        carTypeTv.setVisibility(View.GONE);
        drivingAllTv.setVisibility(View.GONE);

    }

    @Override
    protected void setListener() {
        super.setListener();
        //选择是否有推荐单位
        rgRecommend.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice stores 1 (yes) or 2 (no) and re-applies visibility. Both values show
                // the bottom and license areas.
                switch (checkedId) {
                    case R.id.rbt_recommend_yes:
                        mRecommend = 1;
                        showRecomendView();
                        break;
                    case R.id.rbt_recommend_no:
                        mRecommend = 2;
                        showRecomendView();
                        break;
                }
            }
        });

        //选择上传证件类型
        rgDriver.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching type clears the other license's OCR data and image. The fields of the
                // type not chosen are then empty or 0 when buyVip sends them.
                switch (checkedId) {
                    case R.id.rbt_driver:
                        mLicenseType = 1;
                        showLicenseType();
                        clearOrcVehicleLicense();
                        break;
                    case R.id.rbt_driving:
                        mLicenseType = 2;
                        showLicenseType();
                        clearDriverLicense();
                        break;
                }
            }
        });

        mEtOutletPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Null guard before reading the text.
                if (editable == null) {
                    return;
                }
                String phone = editable.toString();
                // Only an exact 11-character entry triggers a lookup. Other lengths do nothing, so
                // an earlier mLabourInfoBean stays in place.
                if (phone.length() == 11) {
                    // A malformed 11-digit number gets a toast and no request.
                    if (!MatcherUtils.isPhoneNum(phone)) {
                        showToast("请输入正确的手机号码");
                        return;
                    }
                    queryLabourInfo();
                }
            }
        });
    }

    @OnClick({R.id.btn_pay, R.id.iv_driving, R.id.iv_license})
    public void onViewClicked(View view) {
        // Both license images open the same capture flow. The file written depends on
        // mLicenseType, not on which image was tapped.
        switch (view.getId()) {
            case R.id.btn_pay:
                payAction();
                break;
            case R.id.iv_driving:
                showSetHeadDialog();
                break;
            case R.id.iv_license:
                showSetHeadDialog();
                break;
            default:
                break;
        }
    }

    private void payAction() {
        // Only the VIP package type proceeds; for any other mPayType the pay button does nothing.
        if (mPayType == PAY_TYPE_BUY_VIP_PACKAGE) {
            buyVip();
        }
    }

    /**
     * 扫码购车或推荐人优惠
     */
    private void matchPayRule() {
        // A positive codeId makes the purchase free, e.g. "¥199.00" is struck through and "¥0.00"
        // shown beside it.
        if (mVipPayBean != null && mVipPayBean.getCodeId() > 0) {
            mPayFee = 0;
            mTvMoney.setPaintFlags(mTvMoney.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            mTvDiscountMoney.setVisibility(View.VISIBLE);
            mTvDiscountMoney.setText("¥" + mDf.format(mPayFee));
        }
    }

    /**
     * 查询预购码信息
     */
    private void queryPreOrderCodeInfo() {
        Map<String, Object> map = new HashMap<>();

        // The request carries only the user id; the server decides whether a pre-order code
        // exists.
        map.put("uid", AppSpUtil.getUid());

        Observable<BaseBean<VipPayBean>> observable = ApiManager.getApiService().queryPreOrderCodeInfo(map);
        addDisposable(observable, new BaseObserver<BaseBean<VipPayBean>>() {
            @Override
            public void onSuccess(BaseBean<VipPayBean> baseBean) {
                // mVipPayBean stays null when the response has no data, which selects the referrer
                // path below.
                if (baseBean != null && baseBean.data != null) {
                    mVipPayBean = baseBean.data;
                }
                YXLog.i(TAG, "会员购买-查询预购码(/queryPreOrderCodeInfo.do) 应答 成功 -》 "+(baseBean != null ? baseBean.data : null), true);
                // The view is updated, then the price, whether or not data came back. Both read
                // mVipPayBean, so they must run after the assignment.
                showVipView();
                matchPayRule();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                // On failure mVipPayBean stays null and showVipView is not called, so the layout
                // keeps its XML defaults.
                YXLog.i(TAG, "会员购买-查询预购码(/queryPreOrderCodeInfo.do) 应答 失败-》 "+msg, true);
                showToast(msg);
            }
        });
    }

    /**
     * 查询推荐人信息
     */
    private void queryLabourInfo() {
        // Reads the field again rather than using the watcher's value; both hold the same 11
        // characters at this point.
        String phone = mEtOutletPhone.getText().toString();

        Map<String, Object> map = new HashMap<>();

        map.put("uid", AppSpUtil.getUid());
        map.put("phone", phone);

        Observable<BaseBean<LabourInfoBean>> observable = ApiManager.getApiService().queryLabourInfo(map);
        addDisposable(observable, new BaseObserver<BaseBean<LabourInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<LabourInfoBean> baseBean) {
                // Only non-null data replaces the bean, so a failed or empty lookup keeps any
                // earlier referrer.
                if (baseBean != null && baseBean.data != null) {
                    mLabourInfoBean = baseBean.data;
                    showLabourInfoView();
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }
        });
    }

    /**
     * 扫码购车或推荐人优惠
     */
    private void showVipView() {
        // Code branch: the referrer entry is hidden and the code's outlet and person are shown
        // instead.
        if (mVipPayBean != null && mVipPayBean.getCodeId() > 0) {
            codelayout.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.GONE);
            //属于推荐类型，上传驾驶证
            mLicenseType = 1;
            // setChecked fires the rgDriver listener, which also sets mLicenseType to 1,
            // re-applies visibility and clears vehicle license data.
            rbtDriver.setChecked(true);
            mRecommend = 1;

            String outletName = "推荐网点: " + mVipPayBean.getOutletsName();
            outletsTv.setText(outletName);

            String person = "推荐人: " + mVipPayBean.getPerson();
            personTv.setText(person);
        } else {
            codelayout.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.VISIBLE);
            mRecommend = 1;
            // Checking "yes" fires the rgRecommend listener, which also sets mRecommend to 1 and
            // calls showRecomendView.
            rbtRecommendYes.setChecked(true);

            if (mRecommend == 0) {
                codelayout.setVisibility(View.GONE);
                recommendBottomLayout.setVisibility(View.GONE);
                mLicenseType = 0;//未选择
                rbtDriver.setChecked(false);
            } else {
                mLicenseType = 1;
                recommendBottomLayout.setVisibility(View.VISIBLE);
                rbtDriver.setChecked(true);
            }
        }
        // Re-applied here because mLicenseType may have changed in either branch above.
        showLicenseType();

        //后台是否记录了行驶证或驾驶证的信息
        if (mVipPayBean != null && (!TextUtils.isEmpty(mVipPayBean.getDriverNo()) || !TextUtils.isEmpty(mVipPayBean.getDrivingNo()))) {
            String tip;
            // When both numbers are present, the vehicle license tip below overwrites the driver's
            // license tip.
            if (!TextUtils.isEmpty(mVipPayBean.getDriverNo())) {
                tip = "推荐网点已认证您的驾驶证信息";
            } else {
                tip = "";
            }

            if (!TextUtils.isEmpty(mVipPayBean.getDrivingNo())) {
                tip = "推荐网点已认证您的行驶证信息";
            }
            tvLicenseTip.setText(tip);
            tvLicenseTip.setVisibility(View.VISIBLE);
            licenseLayout.setVisibility(View.GONE);
        } else {
            tvLicenseTip.setVisibility(View.GONE);
            licenseLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 查询服务人员给出的相应信息
     */
    private void showLabourInfoView() {
        // Nothing is shown before a successful lookup.
        if (mLabourInfoBean == null) {
            return;
        }
        outletsNameTv.setVisibility(View.VISIBLE);
        String outletName = "推荐网点: " + mLabourInfoBean.getOutletsName();
        outletsNameTv.setText(outletName);

        // The person line appears only when the lookup returned a name; the outlet line is always
        // shown.
        if (!TextUtils.isEmpty(mLabourInfoBean.getLabourName())) {
            String labourName = "推荐人: " + mLabourInfoBean.getLabourName();
            outletsPersonTv.setText(labourName);
            outletsPersonTv.setVisibility(View.VISIBLE);
        } else {
            outletsPersonTv.setVisibility(View.GONE);
        }
    }

    private void showRecomendView() {
        // Zero is the field's initial value; both radio choices take the else branch.
        if (mRecommend == 0) {
            recommendBottomLayout.setVisibility(View.GONE);
            licenseLayout.setVisibility(View.GONE);
        } else {
            recommendBottomLayout.setVisibility(View.VISIBLE);
            licenseLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示当前上传的是上传行驶证还是驾驶证
     */
    private void showLicenseType() {
        // 1 shows the driver's license block and 2 the vehicle license block.
        if (mLicenseType == 1) {
            driverLayout.setVisibility(View.VISIBLE);
            drivingLayout.setVisibility(View.GONE);
        } else if (mLicenseType == 2) {
            driverLayout.setVisibility(View.GONE);
            drivingLayout.setVisibility(View.VISIBLE);
        } else {
            // Any other value, such as 0 or -1, hides the whole license area rather than either
            // block.
            licenseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 购买会员
     */
    private void buyVip() {
        //扫码购车或推荐人优惠或者有服务人员给出的相应信息
        if (mVipPayBean == null || mVipPayBean.getCodeId() == 0) {
            // Without a code, a referrer lookup must have returned a nonzero outlet id or labour
            // id, or the purchase stops here.
            if (mLabourInfoBean == null || (mLabourInfoBean.getOutletsId() == 0 && mLabourInfoBean.getLabourId() == 0)) {
                showToast("请输入正确的推荐人手机号");
                return;
            }
        } else {
            //根据接口判断是否应该上传驾驶证或是行驶证
            if (mVipPayBean != null) {
                // A positive server license type overrides the user's radio choice.
                if (mVipPayBean.getLicenseType() > 0) {
                    mLicenseType = mVipPayBean.getLicenseType();
                }

                // Server-stored license data is copied into the fields, so the OCR checks below
                // pass without a photo.
                if (mLicenseType == 1 && !TextUtils.isEmpty(mVipPayBean.getDriverNo())) {
                    mDrivierImgId = mVipPayBean.getDrivierImgId();
                    mDriverNo = mVipPayBean.getDriverNo();
                    mDriverName = mVipPayBean.getDriverName();
                    mDriverType = mVipPayBean.getDriverType();
                }

                if (mLicenseType == 2 && !TextUtils.isEmpty(mVipPayBean.getDrivingNo())) {
                    mDrivingImgId = mVipPayBean.getDrivingImgId();
                    mDrivingNo = mVipPayBean.getDrivingNo();
                    mDrivingType = mVipPayBean.getDrivingType();
                    mDrivingOwner = mVipPayBean.getDrivingOwner();
                }

            }
        }

        // The license checks run in order: recognized number, then class or use type, then that a
        // type was chosen.
        if (mLicenseType == 1) {
            if (TextUtils.isEmpty(mDriverNo)) {
                showToast("请拍照识别驾驶证");
                return;
            }

            //如果不是后台预留或者推荐类型的，必须是B及以上
            if (mVipPayBean == null || TextUtils.isEmpty(mVipPayBean.getDriverNo())) {
                // The class must contain "A" or "B": e.g. "B2" or "A1" passes, "C1" is rejected.
                if (TextUtils.isEmpty(mDriverType) || (!mDriverType.contains("A") && !mDriverType.contains("B"))) {
                    ToastUtil.showToast("请上传 B级及以上的驾驶证");
                    return;
                }
            }

        }

        if (mLicenseType == 2) {
            if (TextUtils.isEmpty(mDrivingNo)) {
                showToast("请拍照识别行驶证");
                return;
            }
            // Likewise the freight rule is skipped for a vehicle license the server already
            // recorded.
            if (mVipPayBean == null || TextUtils.isEmpty(mVipPayBean.getDrivingNo())) {
                // The empty check comes first because isHuoyun dereferences mDrivingUseType.
                if (TextUtils.isEmpty(mDrivingUseType) || !isHuoyun()) {
                    showToast("请上传 使用性质为“货运”的行驶证");
                    return;
                }
            }

        }

        // Catches 0 and -1, which neither license branch above handles.
        if (mLicenseType <= 0) {
            showToast("请选择行驶证或是驾驶证");
            return;
        }

        // Ids stay 0 unless a code or a referrer lookup supplies them.
        int codeId = 0;
        int outletsId = 0;
        int labourId = 0;
        // The code's outlet and labour ids take priority over any referrer lookup.
        if (mVipPayBean != null && mVipPayBean.getCodeId() > 0) {
            codeId = mVipPayBean.getCodeId();
            outletsId = mVipPayBean.getOutletsId();
            labourId = mVipPayBean.getLabourId();

        } else if (mLabourInfoBean != null) {
            outletsId = mLabourInfoBean.getOutletsId();
            labourId = mLabourInfoBean.getLabourId();
        }

        Map<String, Object> map = new HashMap<>();

        map.put("uid", AppSpUtil.getUid());
        map.put("vipId", mBuyVipId);
        map.put("couponCode", "");
        map.put("buyType", mBuyVipType);
        // Zero when a pre-order code applied, otherwise the original price.
        map.put("payMoney", mPayFee);

        map.put("codeId", codeId);
        //上传证件类型,1:驾驶证、2:行驶证
        map.put("licenseType", mLicenseType);
        // Both license sets are always sent; the set not in use holds whatever clearing or earlier
        // steps left.
        map.put("drivierImgId", mDrivierImgId);
        map.put("driverNo", mDriverNo);

        map.put("driverName", mDriverName);
        map.put("driverType", mDriverType);

        map.put("drivingImgId", mDrivingImgId);
        map.put("drivingNo", mDrivingNo);
        map.put("drivingType", mDrivingType);
        map.put("drivingOwner", mDrivingOwner);

        map.put("recommend", mRecommend);
        map.put("outletsId", outletsId);
        map.put("labourId", labourId);
        map.put("newImageFlag", 1);
        YXLog.i(TAG, "会员购买-购买会员(/buyVip.do) 上报-》 "+map.toString(), true);

        Observable<BaseBean<com.zenvotec.kaizhenhaophone.bean.PayBean>> observable = ApiManager.getApiService().buyVip(map);
        addDisposable(observable, new BaseObserver<BaseBean<com.zenvotec.kaizhenhaophone.bean.PayBean>>() {
            @Override
            public void onSuccess(BaseBean<PayBean> baseBean) {
                // A response without data is ignored silently and the screen stays open.
                if (baseBean == null || baseBean.data == null) return;
                YXLog.i(TAG, "会员购买-购买会员(/buyVip.do) 应答-》 "+baseBean.data.toString(), true);
                // Kept for the WeChat order and for PaySuccessActivity.
                mAwardId = baseBean.data.getAwardId();

                //使用预购码时提交即完成，不再发起微信支付
                if (mVipPayBean != null && mVipPayBean.getCodeId() > 0) {
                    showToast("提交成功");
                    if (bMainActivity) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        finish();
                    }
                    return;
                }

                // Every other purchase continues to a WeChat payment for mPayFee.
                weChatPayOrder();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                // A fallback message is used when the server gave none.
                if (TextUtils.isEmpty(msg)) {
                    msg = "提交失败";
                }

                YXLog.i(TAG, "会员购买-购买会员(/buyVip.do) 应答-》 "+msg, true);
                showToast(msg);

            }
        });
    }

    /**
     * 微信支付
     */
    private void weChatPayOrder() {
        // A repeated call while an order request is pending returns at once.
        if (isPaying) {
            return;
        }
        isPaying = true;
        showLoading();

        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("uid", AppSpUtil.getUid());
        if (mUserInfo != null) {
            map.put("mobile", mUserInfo.getPhone());
        }

        // WeChat Pay's total_fee is in fen, so mPayFee and the factor 100 go to MathUtil.mul2.
        map.put("total_fee", MathUtil.mul2(mPayFee, 100d));
        String detail = "";
        // The description is only set for the VIP package type; other types send empty strings.
        if (mPayType == PAY_TYPE_BUY_VIP_PACKAGE) {
            detail = "会员套餐购买";
        }
        map.put("detail", detail);
        map.put("body", detail);
        map.put("type", mPayType);
        map.put("awardId", mAwardId);
        map.put("appType", 7);
        YXLog.i(TAG, "会员购买-微信支付 请求-》 "+map.toString(), true);

        // The request runs on the IO scheduler and delivers its callbacks on the main thread,
        // where the views are touched.
        ApiManager.getApiService().addWeChatOrder(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WXpayBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.d("onSubscribe");
            }

            @Override
            public void onNext(WXpayBean out) {
                showComplete();
                // The flag is cleared here, in onError and in onComplete, so a single order
                // request never blocks later ones.
                isPaying = false;
                if (out == null) return;
                // rc 1 means the server created the prepay order; any other value shows its
                // errMsg.
                if (out.rc == 1) {
                    String appId = out.getAppid();
                    // Without an app id the payment request cannot be built.
                    if (appId == null || appId.isEmpty()) {
                        showToast("服务器异常，请稍后重试");
                        return;
                    }
                    YXLog.i(TAG, "会员购买-微信支付 应答-》 appid "+appId, true);
                    String nonceStr = out.getNoncestr();
                    String prepayId = out.getPrepayid();
                    String partnerId = out.getPartnerid();
                    String timeStamp = out.getTimestamp();
                    String sign = out.getSign();

                    // Builds the WeChat payment request from the server's signed fields;
                    // "Sign=WXPay" is the fixed package value the SDK expects.
                    PayReq req = new PayReq();
                    req.appId = appId;
                    req.extData = "app data"; // optional
                    req.sign = sign;
                    req.nonceStr = nonceStr;
                    req.partnerId = partnerId;
                    req.packageValue = "Sign=WXPay";
                    req.prepayId = prepayId;
                    req.timeStamp = timeStamp;
                    // Hands off to the WeChat app. The result arrives later as a WxPayStateEvent,
                    // not through this call.
                    mWxapi.sendReq(req);

                } else {
                    showToast(out.errMsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("onError");
                showComplete();
                isPaying = false;
            }

            @Override
            public void onComplete() {
                LogUtil.d("onComplete");
                showComplete();
                isPaying = false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayStateEvent(WxPayStateEvent event) {
        // 0 is success, -1 failure and -2 cancel; any other value is treated as failure.
        int state = event.getType();
        LogUtil.d("接收到微信支付完成事件");
        if (state == 0) {
            // Each success branch posts a refresh event for listening screens and closes this one.
            if (mPayType == PAY_TYPE_ONLINEPURCHARSE_PACKAGE) {
                YXLog.i(TAG, "会员购买-微信支付 回调-》 支付成功", true);
                showToast("支付成功！");
                EventBus.getDefault().post(new OnlinePurchasePaySuccessEvent());//需要刷新数据
                finish();
            } else if (mPayType == PAY_TYPE_BUY_VIP_PACKAGE) {
                showToast("支付成功！");
                EventBus.getDefault().post(new BuyVipPaySuccessEvent());//需要刷新数据
                finish();
            } else {
                // Other pay types refresh user info and open the success page with the award id
                // and pay type.
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                Intent intent = new Intent();
                intent.putExtra("BUNDLE_AWARD_ID", mAwardId);
                intent.putExtra("BUNDLE_PAY_TYPE", mPayType);
                startActivity(PaySuccessActivity.class, intent);
                finish();
            }
        } else if (state == -1) {
            showToast("支付失败！");
        } else if (state == -2) {
            showToast("取消支付！");
        } else {
            showToast("支付失败！");
        }
    }

    /**
     * 上传签名成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadSignEvent(UploadSignSecEvent event) {
        // A successful signature upload re-runs the pay action, which again validates and submits
        // through buyVip.
        payAction();
    }

    private void showSetHeadDialog() {
        // Camera and storage permissions are all required before the camera opens.
        XXPermissions.with(getActivity())
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // A partial grant counts as refusal.
                        if (!all) {
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");
                            return;
                        }
                        bdTakePhoto();
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // A permanent denial sends the user to the app's permission settings.
                        if (never) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(getActivity());
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }


    /**
     * 打开照相机页面
     */
    private void bdTakePhoto() {
        // OCR needs the access token from initAccessToken; until it arrives the camera is not
        // opened.
        if (!checkTokenStatus()) {
            return;
        }
        long time = System.currentTimeMillis();
        // mLicenseType 1 writes the driver file, and any other value writes the vehicle license
        // file.
        if (mLicenseType == 1) {
            String savePath = "image_driver_" + time + ".jpg";
            mDriverOcrFile = getCacheFile(new File(getDiskCacheDir(this)), savePath);
        } else {
            String savePath = "image_driving_" + time + ".jpg";
            mDrivingOcrFile = getCacheFile(new File(getDiskCacheDir(this)), savePath);
        }
        Intent cameraIntent = new Intent(this, CameraActivity.class);

        if (mLicenseType == 1) {
            cameraIntent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    mDriverOcrFile.getAbsolutePath());
        } else {
            cameraIntent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    mDrivingOcrFile.getAbsolutePath());
        }
        // Sets the capture frame type for the OCR camera screen.
        cameraIntent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_BANK_CARD);
        // The result returns to onActivityResult under REQUEST_CODE_DRIVING_LICENSE.
        startActivityForResult(cameraIntent, REQUEST_CODE_DRIVING_LICENSE);
    }

    /**
     * Set only by initAccessToken's success callback and checked before each capture.
     */
    private boolean hasGotToken = false;

    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    /**
     * Deletes an existing file of that name, then creates an empty one. A creation failure is
     * printed and the File is still returned.
     */
    private File getCacheFile(File dirFile, String savePath) {
        File file = new File(dirFile, savePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public String getDiskCacheDir(Context context) {
        String cachePath = null;
        // External cache is used when storage is mounted or built in; otherwise internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture returns early, without reaching super.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // OCR runs only for the capture request code.
            case REQUEST_CODE_DRIVING_LICENSE:
                orc();
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传证件照片
     */
    private void uploadPhoto() {
        String sPhotoPath = "";
        String licensePhotoPath = "";
        String driverPhotoPath = "";

        // Chooses the captured file by mLicenseType, matching the choice in bdTakePhoto.
        if (mLicenseType == 1) {
            if (mDriverOcrFile == null || CommonUtil.isNullString(mDriverOcrFile.getAbsolutePath()).length() == 0) {
                return;
            }

            licensePhotoPath = mDriverOcrFile.getAbsolutePath();
            driverPhotoPath = licensePhotoPath;
        } else {
            if (mDrivingOcrFile == null || CommonUtil.isNullString(mDrivingOcrFile.getAbsolutePath()).length() == 0) {
                return;
            }
            licensePhotoPath = mDrivingOcrFile.getAbsolutePath();
            sPhotoPath = licensePhotoPath;
        }

        // The loading indicator is closed in both upload callbacks.
        showLoading("加载图片中...");

        Map<String, String> parms = new HashMap<>();

        parms.put("uid", AppSpUtil.getUid());
        parms.put("type", String.valueOf(5));


        // Effectively-final copies for use inside the anonymous listener.
        String finalDriverPhotoPath = driverPhotoPath;
        String finalSPhotoPath = sPhotoPath;
        UploadHelper.getInstance().uploadSinglePhotoNew(parms, licensePhotoPath, new UploadListenerSinglePhoto() {

            @Override
            public void onSuccess(BaseBean<UploadPhotoBean> baseBean) {
                showComplete();
                // The local photo is shown in the matching image view once the upload succeeds.
                if (mLicenseType == 1) {
                    ImageLoader.LoadImage(VipPayActivity.this, finalDriverPhotoPath, ivLicense);
                } else {
                    ImageLoader.LoadImage(VipPayActivity.this, finalSPhotoPath, ivDriving);
                }

                // The returned file id is what buyVip later sends as the license image id.
                if (baseBean.data != null) {
                    if (mLicenseType == 1) {
                        mDrivierImgId = baseBean.data.getFileId();
                    } else {
                        mDrivingImgId = baseBean.data.getFileId();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                showComplete();
                showToast(msg);
            }
        });
    }

    private void initAccessToken() {
        // Obtains the OCR token from the license file. Capture stays blocked until onResult runs.
        OCR.getInstance(getApplicationContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功，返回AccessToken对象
                LogUtil.d("百度识别 token获取成功");
                hasGotToken = true;
            }

            @Override
            public void onError(final OCRError error) {
                error.printStackTrace();
                LogUtil.d("百度识别 licence方式获取token失败" + error.getMessage());
                showToast("识别失败");
            }
        }, getApplicationContext());
    }

    private void orc() {
        // The loading indicator is shown before the path checks, and each OCR callback closes it.
        showLoading("正在识别...");
        if (mLicenseType == 1) {
            String filePath = mDriverOcrFile.getAbsolutePath();
            if (TextUtils.isEmpty(filePath)) {
                showToast("找不到图片，请重新拍照识别");
                return;
            }
            orcDriverLicense(filePath);
        } else {
            String filePath = mDrivingOcrFile.getAbsolutePath();
            if (TextUtils.isEmpty(filePath)) {
                showToast("找不到图片，请重新拍照识别");
                return;
            }
            orcVehicleLicense(filePath);
        }
    }

    /**
     * Clears the vehicle license display, fields and image. It runs on a type switch and before
     * each recognition, so failed reads leave no stale data.
     */
    private void clearOrcVehicleLicense() {
        carNoTv.setVisibility(View.GONE);
        carTypeTv.setVisibility(View.GONE);
        drivingAllTv.setVisibility(View.GONE);
        mDrivingImgId = 0;
        mDrivingNo = "";
        mDrivingType = "";
        mDrivingOwner = "";
        mDrivingUseType = "";
        ivDriving.setImageResource(R.mipmap.iv_driving_front);
    }

    /**
     * 解析行驶证
     *
     * @param orcPath 图片路径
     */
    private void orcVehicleLicense(String orcPath) {
        // Clearing first ensures that only this recognition's results reach buyVip.
        clearOrcVehicleLicense();
        // One timestamp is shared by every recognition record for this attempt.
        final String uploadTime = CommonUtil.getDateTime();
        // 调用识别接口
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(orcPath));

        // Recognition is asynchronous; all field updates happen in the callbacks.
        OCR.getInstance(this).recognizeVehicleLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                showComplete();
                String jsonResult = result.getJsonRes();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonResult);
                    JSONObject jsonWordResult = jsonObject.getJSONObject("words_result");
                    String certText = "";
                    if (jsonWordResult == null) {
                        uploadIDIdentificat(uploadTime, 2, 1, "", "wordsResult字段 为空");
                        return;
                    }


                    // The plate number is stored and recorded before the use-type check, so a
                    // rejected license still leaves mDrivingNo set.
                    mDrivingNo = jsonWordResult.getJSONObject("号牌号码").get("words").toString();
                    certText = "号牌号码: " + mDrivingNo;
                    uploadIDIdentificat(uploadTime, 2, 1, mDrivingNo, "");


                    mDrivingUseType = jsonWordResult.getJSONObject("使用性质").get("words").toString();
                    // Only a freight or hazardous-goods use type fills the display and uploads the
                    // photo. buyVip repeats this check, so a rejected license cannot be submitted.
                    if (!TextUtils.isEmpty(mDrivingUseType) && isHuoyun()) {
                        carNoTv.setVisibility(View.VISIBLE);
                        carTypeTv.setVisibility(View.VISIBLE);
                        drivingAllTv.setVisibility(View.VISIBLE);

                        carNoTv.setText(certText);

                        mDrivingType = jsonWordResult.getJSONObject("车辆类型").get("words").toString();
                        certText = "车辆类型: " + mDrivingType;
                        carTypeTv.setText(certText);

                        mDrivingOwner = jsonWordResult.getJSONObject("所有人").get("words").toString();
                        certText = "所有人: " + mDrivingOwner;
                        drivingAllTv.setText(certText);

                        LogUtil.d("百度识别 - 驾照识别成功 " + jsonResult);

                        uploadPhoto();
                    } else {
                        // Rejected: the text lines stay hidden and no photo is uploaded.
                        ToastUtil.showToast("请上传 使用性质为“货运”的行驶证");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.d("百度识别 - 行驶证 识别成功 " + jsonResult);
            }

            @Override
            public void onError(OCRError error) {
                // Closes loading, shows the error and records a failed recognition with its error
                // code.
                showComplete();
                LogUtil.d("百度识别 - 行驶证 识别失败: " + error);
                showToast("识别失败" + error);

                String certText = "行驶证 识别失败错误码: " + error.getErrorCode();
                uploadIDIdentificat(uploadTime, 2, 1, "", certText);
            }
        });
    }

    /**
     * Clears driver's license display, fields and image; used on a type switch and before each
     * recognition.
     */
    private void clearDriverLicense() {
        diverNoTv.setVisibility(View.GONE);
        driverNameTv.setVisibility(View.GONE);
        driverTypeTv.setVisibility(View.GONE);

        mDrivierImgId = 0;
        mDriverNo = "";
        mDriverName = "";
        mDriverType = "";
        ivLicense.setImageResource(R.mipmap.iv_license_front);
    }

    /**
     * 解析驾驶证
     *
     * @param orcPath 图片路径
     */
    private void orcDriverLicense(String orcPath) {
        // Clearing first means a failed or rejected read leaves mDriverType empty, which buyVip
        // rejects.
        clearDriverLicense();
        final String uploadTime = CommonUtil.getDateTime();
        // 调用识别接口
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(orcPath));
        OCR.getInstance(this).recognizeDrivingLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                showComplete();
                String jsonResult = result.getJsonRes();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonResult);
                    JSONObject jsonWordResult = jsonObject.getJSONObject("words_result");

                    if (jsonWordResult == null) {
                        uploadIDIdentificat(uploadTime, 1, 2, "", "words_result字段为空");
                        return;
                    }

                    String certText = "";
                    // The number is stored and recorded before the class check, so a rejected
                    // license keeps mDriverNo but not mDriverType.
                    mDriverNo = jsonWordResult.getJSONObject("证号").get("words").toString();
                    uploadIDIdentificat(uploadTime, 1, 1, mDriverNo, "");
                    String type = jsonWordResult.getJSONObject("准驾车型").get("words").toString();

                    if (TextUtils.isEmpty(type)) {
                        ToastUtil.showToast("识别不到准驾车型，请重新拍照识别");
                        return;
                    } else {
                        // Same class rule as buyVip: e.g. "C1" is rejected and "B2" accepted.
                        if (!type.contains("A") && !type.contains("B")) {
                            ToastUtil.showToast("请上传 B级及以上的驾驶证");
                            return;
                        }
                    }

                    diverNoTv.setVisibility(View.VISIBLE);
                    driverNameTv.setVisibility(View.VISIBLE);
                    driverTypeTv.setVisibility(View.VISIBLE);

                    certText = "驾驶证号: " + mDriverNo;
                    diverNoTv.setText(certText);

                    mDriverName = jsonWordResult.getJSONObject("姓名").get("words").toString();
                    certText = "姓名: " + mDriverName;
                    driverNameTv.setText(certText);

                    // mDriverType is assigned only after the class check passes.
                    mDriverType = type;
                    certText = "准驾车型: " + mDriverType;
                    driverTypeTv.setText(certText);

                    LogUtil.d("百度识别 - 驾照识别成功 " + jsonResult);
                    // Uploads only after a full successful read, so mDrivierImgId belongs to a
                    // valid license.
                    uploadPhoto();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(OCRError error) {
                showComplete();
                LogUtil.d("百度识别 - 驾照识别识别失败: " + error);
                showToast("识别失败" + error);
                String certText = "驾照识别失败 错误码:" + error.getErrorCode();
                uploadIDIdentificat(uploadTime, 1, 2, "", certText);
            }
        });
    }

    /**
     * 判断使用性质是否为货运或危化品
     */
    private boolean isHuoyun() {
        // Exact match on freight, or any use type containing hazardous goods; callers check for
        // empty first.
        return mDrivingUseType.equals("货运") || mDrivingUseType.contains("危化品");
    }

    /**
     * 证件识别记录
     */
    private void uploadIDIdentificat(String uploadTime, int certificates, int resultState, String driverNo, String errDes) {
        // Records each recognition attempt with device details. Both callbacks are empty, so the
        // record's outcome never affects the user.
        String ipAddress = GetIPAddress.getIPAddress(this);
        String imei = GetIPAddress.getImei(this);

        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("phone", AppSpUtil.getUserName());
        map.put("time", uploadTime);
        map.put("certificates", certificates);//1:驾驶证信息、2:行驶证信息
        map.put("resultState", resultState);//1:识别成功、2：识别失败
        map.put("driverNo", driverNo);//当前人的证件号码
        map.put("imei", imei);
        map.put("ip", ipAddress);
        map.put("errDes", errDes);

        Observable<BaseBean> observable = ApiManager.getApiService().uploadIDIdentificat(map);
        addDisposable(observable, new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {

            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {

            }
        });
    }

    @Override
    protected boolean isUseEventBus() {
        // Opts in to the event bus, which the two @Subscribe handlers above rely on.
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        // Title shown in the header.
        return "支付";
    }
}
