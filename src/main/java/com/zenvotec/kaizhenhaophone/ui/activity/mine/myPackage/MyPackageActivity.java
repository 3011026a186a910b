/*
 * Loads the current user's package from the server each time the screen resumes and shows either
 * the data scroll view or the empty layout. setValue fills the name, price, service period and
 * content fields, and uses the updatePackage flag to set up the package B section and the pay
 * button. The click handler reads the same flag from mPackageBean, which the fetch callback
 * stores. A value of 1 routes to PayActivity with pay type 11, and 2 routes to
 * PurchasePackageActivity with pay type 14. Until a fetch has returned data, mPackageBean is null
 * and the pay button does nothing.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine.myPackage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.PackageBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.pay.PayActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.pay.PurchasePackageActivity;
import com.zenvotec.kaizhenhaophone.util.ActivityManagerUtil;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class MyPackageActivity extends BaseActivity {

    @BindView(R.id.tv_package_name)
    TextView mTvPackageName;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_diff_money)
    TextView mTvDiffMoney;
    @BindView(R.id.tv_diff_content)
    TextView mTvDiffContent;
    @BindView(R.id.tv_diff_total_money)
    TextView mTvDiffTotalMoney;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.tv_pay_record)
    TextView mTvPayRecord;
    @BindView(R.id.layout_package_b)
    LinearLayout mLayoutPackageB;
    @BindView(R.id.layout_had_data)
    ScrollView mLayoutHadData;
    @BindView(R.id.layout_empty)
    RelativeLayout mLayoutEmpty;
    /**
     * Last package received with data. It stays null until a fetch returns data, and it is not
     * cleared when a later fetch fails or returns no data.
     */
    private PackageBean mPackageBean;

    /**
     * Gives every amount two fixed decimals: "120" shows as 120.00 and "99.5" as 99.50.
     * DecimalFormat rounds half-even by default, so 12.345 shows as 12.34.
     */
    private DecimalFormat mDf = new DecimalFormat("0.00");

    @Override
    protected String getHeaderTitle() {
        return "\u6211\u7684\u5957\u9910";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_package;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registers this activity with the shared activity tracker. No data is prepared here
        // because the package is loaded on each resume instead.
        ActivityManagerUtil.addActivity(this);
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, rather than once in initData, lets the screen pick up changes
        // made in the pay screens it launches once the user returns.
        getMyPackage();
    }

    private void getMyPackage() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());

        // addDisposable ties the request to this activity. A null envelope or null data switches
        // to the empty layout and leaves mPackageBean as it was.
        addDisposable(ApiManager.getApiService().getMyPackage(map), new BaseObserver<BaseBean<PackageBean>>() {
            @Override
            public void onSuccess(BaseBean<PackageBean> packageBean) {
                if (packageBean != null && packageBean.data != null) {
                    mLayoutHadData.setVisibility(View.VISIBLE);
                    mLayoutEmpty.setVisibility(View.GONE);
                    mPackageBean = packageBean.data;
                    setValue(packageBean.data);
                } else {
                    mLayoutHadData.setVisibility(View.GONE);
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String exception, ErrorType errorType) {
                // On failure only a toast is shown; the visible layout and mPackageBean keep
                // whatever the previous fetch left.
                showToast(exception);
            }
        });
    }

    @OnClick({R.id.btn_pay, R.id.tv_pay_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                if (mPackageBean != null) {
                    Intent intent = new Intent();
                    // updatePackage picks the flow. With 1, PayActivity gets the difference total,
                    // both package ids, the device, the car and usefulDate. With 2,
                    // PurchasePackageActivity gets only the device and the car. Any other value
                    // does nothing, which matches setValue hiding the button.
                    if (mPackageBean.getUpdatePackage() == 1) {
                        String money = mPackageBean.getDiffTotalPrice();
                        intent.putExtra("BUNDLE_PAY_TYPE", 11);
                        intent.putExtra("BUNDLE_MONEY", money);
                        intent.putExtra("BUNDLE_DEVICE_ID", mPackageBean.getDeviceId());
                        intent.putExtra("BUNDLE_ID", mPackageBean.getPackageId());
                        intent.putExtra("BUNDLE_B_ID", mPackageBean.getPackageIdB());
                        intent.putExtra("BUNDLE_CAR_ID", mPackageBean.getCarId());
                        intent.putExtra("usefulDate", mPackageBean.getUsefulDate());
                        startActivity(PayActivity.class, intent);
                    } else if (mPackageBean.getUpdatePackage() == 2) {
                        intent.putExtra("BUNDLE_PAY_TYPE", 14);
                        intent.putExtra("BUNDLE_DEVICE_ID", mPackageBean.getDeviceId());
                        intent.putExtra("BUNDLE_CAR_ID", mPackageBean.getCarId());
                        startActivity(PurchasePackageActivity.class, intent);
                    }
                }
                break;
            case R.id.tv_pay_record:
                startActivity(MyPayRecordActivity.class);
                break;
            default:
        }
    }

    /**
     * The parameter shadows the field of the same name; from getMyPackage both refer to the same
     * object.
     */
    private void setValue(PackageBean mPackageBean) {
        mTvPackageName.setText(mPackageBean.getPackageName());
        // Each price is parsed only when it is non-empty, so an empty price leaves the view's
        // earlier text in place. A non-empty value must be a decimal number, or the BigDecimal
        // constructor throws NumberFormatException.
        if (!TextUtils.isEmpty(mPackageBean.getPrice())) {
            mTvMoney.setText("¥" + mDf.format(new BigDecimal(mPackageBean.getPrice())) +
                    "/\u5e74");
        }

        mTvDate.setText("\u670d\u52a1\u671f " + mPackageBean.getStartDate() + "--" +
                mPackageBean.getEndDate());
        mTvContent.setText(mPackageBean.getPackageContent());

        if (!TextUtils.isEmpty(mPackageBean.getDiffPrice())) {
            mTvDiffMoney.setText("¥" + mDf.format(new BigDecimal(mPackageBean.getDiffPrice()))
                    + "/\u6708");
        }
        mTvDiffContent.setText(mPackageBean.getPackageContentB());

        if (!TextUtils.isEmpty(mPackageBean.getDiffTotalPrice())) {
            mTvDiffTotalMoney.setText("¥" + mDf.format(new BigDecimal(mPackageBean.getDiffTotalPrice())));
        }

        // These visibility states mirror the click flows in onViewClicked: 1 shows the package B
        // section and the button, 2 shows only the button, and any other value hides both.
        if (mPackageBean.getUpdatePackage() == 1) {
            mLayoutPackageB.setVisibility(View.VISIBLE);
            mBtnPay.setVisibility(View.VISIBLE);
            mBtnPay.setText("\u7acb\u5373\u5347\u7ea7");
        } else if (mPackageBean.getUpdatePackage() == 2) {
            mLayoutPackageB.setVisibility(View.GONE);
            mBtnPay.setVisibility(View.VISIBLE);
            mBtnPay.setText("\u7acb\u5373\u7eed\u8d39");
        } else {
            mLayoutPackageB.setVisibility(View.GONE);
            mBtnPay.setVisibility(View.GONE);
        }
    }
}
