package com.zenvotec.kaizhenhaophone.ui.activity.pay;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.CouponBean;
import com.zenvotec.kaizhenhaophone.bean.PayBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.WXpayBean;
import com.zenvotec.kaizhenhaophone.bean.event.OnlinePurchasePaySuccessEvent;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUserInfoEvent;
import com.zenvotec.kaizhenhaophone.bean.event.WxPayStateEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.ActivityManagerUtil;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.MathUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pays for a device service package. The pay type chooses the order call: 11 upgrade
 * (updatePackageK.do), 14 renewal (renewalPackageK.do), 19 online device purchase
 * (addOnlineAppOrderK.do), any other a new package (purchasePackageK.do). The order's award id
 * then gets a WeChat order (addWechatPayOrderInfoZH.do) that is handed to WeChat; the result comes
 * back through WXPayEntryActivity as a WxPayStateEvent. A coupon code (getCouponDetailK.do) lowers
 * the amount.
 */
public class PayActivity extends BaseActivity {

    public static final int PAY_TYPE_UPDATE_PACKAGE = 11;
    public static final int PAY_TYPE_RENEWAL_PACKAGE = 14;
    public static final int PAY_TYPE_ONLINEPURCHARSE_PACKAGE = 19;

    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.et_coupon)
    EditText mEtCoupon;
    @BindView(R.id.tv_coupon_content)
    TextView mTvCouponContent;
    @BindView(R.id.layout_coupon)
    LinearLayout mLayoutCoupon;
    @BindView(R.id.tv_discount_money)
    TextView mTvDiscountMoney;
    @BindView(R.id.tv_use_coin)
    TextView mTvUseCoin;
    @BindView(R.id.ly_use_coin)
    LinearLayout mLyUseCoin;
    @BindView(R.id.cb_coin)
    CheckBox mCbCoin;

    private int mPayType;
    private int mPackageId;
    private int mPackageIdB;
    private int mUsefulDate;
    private String mDeviceId;
    private String mCarId;
    private String mCarNum;
    private String mIccid;
    private long mSim;
    private int mEngineType;
    private int mCarType;
    private String mCarTypeName;
    private int mWaohId;
    /** mOldPayFee is the package price, mPayFee what is paid after the coupon. */
    private double mOldPayFee;
    private double mPayFee;
    private CouponBean mCoupon;
    private String mCouponCode = "";
    private int mAwardId;
    private boolean isPaying;
    private IWXAPI mWxapi;
    private final DecimalFormat mDf = new DecimalFormat("0.00");

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    protected String getHeaderTitle() {
        return "支付";
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ActivityManagerUtil.addActivity(this);
        Intent in = getIntent();
        mPayType = in.getIntExtra("BUNDLE_PAY_TYPE", 0);
        mPackageId = in.getIntExtra("BUNDLE_ID", 0);
        mPackageIdB = in.getIntExtra("BUNDLE_B_ID", 0);
        mUsefulDate = in.getIntExtra("usefulDate", 0);
        mDeviceId = in.getStringExtra("BUNDLE_DEVICE_ID");
        mCarId = in.getStringExtra("BUNDLE_CAR_ID");
        mCarNum = in.getStringExtra("BUNDLE_CAR_NUM");
        mIccid = in.getStringExtra("BUNDLE_ICC_ID");
        mSim = in.getLongExtra("BUNDLE_SIM", 0);
        mEngineType = in.getIntExtra("BUNDLE_ENGINETYPE", 0);
        mCarType = in.getIntExtra("BUNDLE_CARTYPEID", 0);
        // AddVehicleActivity passes a CharSequence here.
        CharSequence carTypeName = in.getCharSequenceExtra("BUNDLE_CARTYPE_NAME");
        mCarTypeName = carTypeName == null ? "" : carTypeName.toString();
        mWaohId = in.getIntExtra("mWaohId", 0);
        String money = in.getStringExtra("BUNDLE_MONEY");
        if (!TextUtils.isEmpty(money)) {
            try {
                mOldPayFee = new BigDecimal(money).doubleValue();
            } catch (NumberFormatException e) {
                mOldPayFee = 0;
            }
        }
        mPayFee = mOldPayFee;
        mWxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initUI() {
        mTvMoney.setText("¥" + mDf.format(mOldPayFee));
        mTvDiscountMoney.setVisibility(View.GONE);
        mTvCouponContent.setVisibility(View.GONE);
        // No server call offers coins for packages, so the coin row stays hidden and unchecked.
        mLyUseCoin.setVisibility(View.GONE);
        mTvUseCoin.setVisibility(View.GONE);
        mCbCoin.setVisibility(View.GONE);
        mCbCoin.setChecked(false);
    }

    @Override
    protected void setListener() {
        mEtCoupon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An edited code is checked again before it counts.
                if (mCoupon != null) {
                    setCoupon(null);
                }
            }
        });
        mEtCoupon.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                queryCoupon(false);
            }
            return false;
        });
        mEtCoupon.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                queryCoupon(false);
            }
        });
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked(View view) {
        if (view.getId() != R.id.btn_pay) {
            return;
        }
        if (mPackageId == 0) {
            showToast("请选择套餐");
            return;
        }
        // A typed code that is not checked yet is checked first; the order follows its answer.
        if (mCoupon == null && mEtCoupon.getText().toString().trim().length() > 0) {
            queryCoupon(true);
        } else {
            addOrder();
        }
    }

    private void queryCoupon(final boolean thenPay) {
        final String code = mEtCoupon.getText().toString().trim();
        if (TextUtils.isEmpty(code) || mCoupon != null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("couponCode", code);
        map.put("packageId", mPackageId);
        addDisposable(ApiManager.getApiService().getCouponDetail(map), new BaseObserver<BaseBean<CouponBean>>() {
            @Override
            public void onSuccess(BaseBean<CouponBean> bean) {
                // state 0 is an unused coupon; used or expired ones do not count.
                if (bean.data == null || bean.data.getState() != 0) {
                    showToast("优惠券不可用");
                    return;
                }
                // The text may have changed while the check ran.
                if (!code.equals(mEtCoupon.getText().toString().trim())) {
                    return;
                }
                mCouponCode = code;
                setCoupon(bean.data);
                if (thenPay) {
                    addOrder();
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(TextUtils.isEmpty(msg) ? "优惠券不可用" : msg);
            }
        });
    }

    /** Applies a checked coupon (null removes it): its fee comes off the price, never below 0. */
    private void setCoupon(CouponBean coupon) {
        mCoupon = coupon;
        if (coupon == null) {
            mCouponCode = "";
            mPayFee = mOldPayFee;
            mTvMoney.setPaintFlags(mTvMoney.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            mTvDiscountMoney.setVisibility(View.GONE);
            mTvCouponContent.setVisibility(View.GONE);
            return;
        }
        double fee = 0;
        try {
            fee = new BigDecimal(TextUtils.isEmpty(coupon.getFee()) ? "0" : coupon.getFee()).doubleValue();
        } catch (NumberFormatException ignored) {
            // an unreadable fee takes nothing off
        }
        mPayFee = Math.max(0, BigDecimal.valueOf(mOldPayFee).subtract(BigDecimal.valueOf(fee)).doubleValue());
        mTvMoney.setPaintFlags(mTvMoney.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvDiscountMoney.setVisibility(View.VISIBLE);
        mTvDiscountMoney.setText("¥" + mDf.format(mPayFee));
        mTvCouponContent.setVisibility(View.VISIBLE);
        mTvCouponContent.setText(TextUtils.isEmpty(coupon.getContent()) ? coupon.getName() : coupon.getContent());
    }

    private void addOrder() {
        if (isPaying) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("packageId", mPackageId);
        map.put("payMoney", mPayFee);
        map.put("couponCode", mCouponCode);
        Observable<BaseBean<PayBean>> observable;
        if (mPayType == PAY_TYPE_UPDATE_PACKAGE) {
            map.put("packageIdB", mPackageIdB);
            map.put("deviceId", mDeviceId);
            map.put("carId", mCarId);
            observable = ApiManager.getApiService().updatePackage(map);
        } else if (mPayType == PAY_TYPE_RENEWAL_PACKAGE) {
            map.put("deviceId", mDeviceId);
            map.put("carId", mCarId);
            observable = ApiManager.getApiService().renewalPackage(map);
        } else if (mPayType == PAY_TYPE_ONLINEPURCHARSE_PACKAGE) {
            Intent in = getIntent();
            map.put("receiverName", in.getStringExtra("BUNDLE_ONLINEAPPRECEIVERNAME"));
            map.put("receiverPhone", in.getStringExtra("BUNDLE_ONLINEAPPRECEIVERPHONE"));
            map.put("location", in.getStringExtra("BUNDLE_ONLINEAPPLOCATION"));
            map.put("remarks", in.getStringExtra("BUNDLE_ONLINEAPPREMARKS"));
            map.put("carBrand", in.getStringExtra("BUNDLE_ONLINEAPPCARBRAND"));
            map.put("horsepower", in.getIntExtra("BUNDLE_ONLINEAPPHORSEPOWER", 0));
            map.put("standard", in.getIntExtra("BUNDLE_ONLINEAPPSTANDARD", 0));
            map.put("obd", in.getStringExtra("BUNDLE_ONLINEAPPOBD"));
            observable = ApiManager.getApiService().addOnlineAppOrderK(map);
        } else {
            map.put("deviceId", mDeviceId);
            map.put("carId", mCarId);
            map.put("carNum", mCarNum);
            map.put("iccid", mIccid);
            map.put("sim", mSim);
            map.put("engineType", mEngineType);
            map.put("carType", mCarType);
            map.put("carTypeName", mCarTypeName);
            map.put("waohId", mWaohId);
            map.put("usefulDate", mUsefulDate);
            observable = ApiManager.getApiService().purchasePackageK(map);
        }
        isPaying = true;
        showLoading();
        addDisposable(observable, new BaseObserver<BaseBean<PayBean>>() {
            @Override
            public void onSuccess(BaseBean<PayBean> bean) {
                if (bean.data == null) {
                    isPaying = false;
                    showComplete();
                    showToast("下单失败");
                    return;
                }
                mAwardId = bean.data.getAwardId();
                weChatPayOrder();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                isPaying = false;
                showComplete();
                showToast(TextUtils.isEmpty(msg) ? "下单失败" : msg);
            }
        });
    }

    /** WeChat order for the award, then the PayReq to WeChat (VipPayActivity does the same). */
    private void weChatPayOrder() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if (userInfo != null) {
            map.put("mobile", userInfo.getPhone());
        }
        // WeChat counts in fen.
        map.put("total_fee", MathUtil.mul2(mPayFee, 100d));
        String detail = getPayDetail();
        map.put("detail", detail);
        map.put("body", detail);
        map.put("type", mPayType);
        map.put("awardId", mAwardId);
        map.put("appType", 7);
        // The reply is WXpayBean, not the BaseBean envelope, so BaseObserver does not fit.
        compositeDisposable.add(ApiManager.getApiService().addWeChatOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<WXpayBean>() {
                    @Override
                    public void onNext(WXpayBean out) {
                        isPaying = false;
                        showComplete();
                        if (out.rc != 1) {
                            showToast(out.errMsg);
                        } else if (TextUtils.isEmpty(out.getAppid())) {
                            showToast("服务器异常，请稍后重试");
                        } else {
                            sendPayReq(out);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isPaying = false;
                        showComplete();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /** Hands the order to WeChat; without the WeChat app the request goes nowhere and nothing is paid. */
    private void sendPayReq(WXpayBean out) {
        PayReq req = new PayReq();
        req.appId = out.getAppid();
        req.partnerId = out.getPartnerid();
        req.prepayId = out.getPrepayid();
        req.nonceStr = out.getNoncestr();
        req.timeStamp = out.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = out.getSign();
        req.extData = "app data";
        if (!mWxapi.isWXAppInstalled() || !mWxapi.sendReq(req)) {
            showToast("请先安装微信");
        }
    }

    private String getPayDetail() {
        switch (mPayType) {
            case PAY_TYPE_UPDATE_PACKAGE:
                return "套餐升级";
            case PAY_TYPE_RENEWAL_PACKAGE:
                return "套餐续费";
            case PAY_TYPE_ONLINEPURCHARSE_PACKAGE:
                return "设备及套餐购买";
            default:
                return "套餐购买";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayStateEvent(WxPayStateEvent event) {
        int state = event.getType();
        if (state == 0) {
            showToast("支付成功！");
            if (mPayType == PAY_TYPE_ONLINEPURCHARSE_PACKAGE) {
                EventBus.getDefault().post(new OnlinePurchasePaySuccessEvent());
            } else {
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                Intent intent = new Intent();
                intent.putExtra("BUNDLE_AWARD_ID", mAwardId);
                intent.putExtra("BUNDLE_PAY_TYPE", mPayType);
                startActivity(PaySuccessActivity.class, intent);
            }
            finish();
        } else if (state == -2) {
            showToast("取消支付！");
        } else {
            showToast("支付失败！");
        }
    }
}
