/*
 * Shows one mall item's details and collects a shipping contact so the user can exchange the item
 * for beans, CT, or both. initData reads the item and the user's two balances from the launching
 * Intent, and initUI fills the views from those fields, so initUI depends on running after
 * initData. The checkbox listener flips mIsDefault. A click on the exchange button first checks
 * the balances against the item's prices for its exchange type, then validates the form.
 * exchangeGoods then posts the request and closes the screen when the server answers with rc 1.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.energybeanmall.EnergyBeanMall;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.CheckCTPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.MatcherUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class GoodsDetailActivity extends BaseActivity {
    @BindView(R.id.iamge_goods)
    ImageView mGoodsImageView;
    @BindView(R.id.et_name)
    EditText mNameEdit;
    @BindView(R.id.et_mobile)
    EditText mMobileEdit;
    @BindView(R.id.et_addr)
    EditText mAddrEdit;
    @BindView(R.id.text_bean)
    TextView mBeanNumText;
    @BindView(R.id.button_check)
    Button mCheckBtn;
    @BindView(R.id.btn_exchange)
    Button mExchangeBtn;
    @BindView(R.id.text_info)
    TextView mInfoText;
    @BindView(R.id.text_defalt)
    TextView mDefaultText;
    @BindView(R.id.layout_my_bean)
    LinearLayout mLayoutMyBean;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_my_CT)
    TextView mTvMyCT;
    @BindView(R.id.layout_my_CT)
    LinearLayout mLayoutMyCT;
    @BindView(R.id.tv_describe)
    TextView mTvDescribe;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_stock)
    TextView mTvStock;
    @BindView(R.id.tv_exchange_num)
    TextView mTvExchangeNum;
    private CountDownTimer mTimer;
    private CheckCTPop mCheckCTPop;
    /**
     * Whether the entered contact should be saved as the default. initUI seeds it from the item's
     * setDefault flag, the checkbox toggles it, and the request sends it as 1 or 0.
     */
    private boolean mIsDefault = false;
    private EnergyBeanMall mGoodsInfo;
    /**
     * The user's CT and bean totals passed in by the caller, defaulting to 0 when the extras are
     * absent; the exchange handler compares them with the item's raw prices.
     */
    private int mAllMyCT;
    private int mAllEnergyNum;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // These extras keys must match the ones the launching screen uses. A missing item leaves
        // mGoodsInfo null, so initUI fills nothing and exchangeGoods sends nothing.
        mGoodsInfo = (EnergyBeanMall) getIntent().getSerializableExtra("BUNDLE_GOOD_DETAIL");
        mAllMyCT = getIntent().getIntExtra("BUNDLE_CT_NUM", 0);
        mAllEnergyNum = getIntent().getIntExtra("BUNDLE_ENERGY", 0);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_detailk;
    }

    @Override
    protected String getHeaderTitle() {
        return "商品详情";
    }


    @Override
    protected void initUI() {
        if (mGoodsInfo != null) {
            ImageLoader.LoadImage(this, mGoodsInfo.getPhotoUrl(), mGoodsImageView);
            // A setDefault of 1 means the item carries a saved contact, so the form is prefilled
            // and the checkbox starts ticked.
            if (mGoodsInfo.getSetDefault() == 1) {
                mNameEdit.setText(mGoodsInfo.getLinkName());
                mMobileEdit.setText(mGoodsInfo.getLinkMobile());
                mAddrEdit.setText(mGoodsInfo.getLinkAddr());
                mCheckBtn.setBackgroundResource(R.mipmap.icon_checkbox_press);
                mIsDefault = true;
            } else {
                mCheckBtn.setBackgroundResource(R.mipmap.icon_checkbox_normal);
                mIsDefault = false;
            }
            mTvMyCT.setText(mGoodsInfo.getCtNum() + "");
            // The bean price is stored in hundredths, so a value of 1250 is shown as 12.50.
            String formaterBean = new DecimalFormat("0.00").format(mGoodsInfo.getEnergybean() / 100f);
            mBeanNumText.setText(formaterBean);
            // The exchange type picks which price rows show: 1 shows beans only, 2 shows CT only,
            // and 3 shows both plus the joining label. Any other value leaves the layout's own
            // visibility unchanged.
            if (mGoodsInfo.getExchangeType() == 1) {
                mLayoutMyBean.setVisibility(View.VISIBLE);
                mLayoutMyCT.setVisibility(View.GONE);
                mTvAdd.setVisibility(View.GONE);
            } else if (mGoodsInfo.getExchangeType() == 2) {
                mLayoutMyBean.setVisibility(View.GONE);
                mLayoutMyCT.setVisibility(View.VISIBLE);
                mTvAdd.setVisibility(View.GONE);
            } else if (mGoodsInfo.getExchangeType() == 3) {
                mLayoutMyBean.setVisibility(View.VISIBLE);
                mLayoutMyCT.setVisibility(View.VISIBLE);
                mTvAdd.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(mGoodsInfo.getDescribe())) {
                mTvDescribe.setVisibility(View.VISIBLE);
                mTvDescribe.setText(mGoodsInfo.getDescribe());
            } else {
                mTvDescribe.setVisibility(View.GONE);
            }

            // The date range is shown only when both ends are non-empty.
            if (TextUtils.isEmpty(mGoodsInfo.getStartDate()) || TextUtils.isEmpty(mGoodsInfo.getEndDate())) {
                mTvDate.setVisibility(View.GONE);
            } else {
                mTvDate.setVisibility(View.VISIBLE);
                mTvDate.setText(mGoodsInfo.getStartDate() + "至" + mGoodsInfo.getEndDate() + "可兑换");
            }

            mTvStock.setText(mGoodsInfo.getStock() + "");
            mTvExchangeNum.setText(mGoodsInfo.getExchangeNum() + "");
        }

    }


    @Override
    protected void setListener() {
        mCheckBtn.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                // Flips the default flag and swaps the checkbox image to match it.
                if (!mIsDefault) {
                    mCheckBtn.setBackgroundResource(R.mipmap.icon_checkbox_press);
                    mIsDefault = true;
                } else {
                    mCheckBtn.setBackgroundResource(R.mipmap.icon_checkbox_normal);
                    mIsDefault = false;
                }

            }
        });
    }

    @OnClick(R.id.btn_exchange)
    void exchangeOnclickListener() {
        // Prices are compared unscaled with the totals from initData. For example, an energybean
        // of 1250 against a balance of 1000 stops with a toast. Type 3 must pass both checks, with
        // beans checked first.
        if (mGoodsInfo != null) {
            int exchangeType = mGoodsInfo.getExchangeType();
            int energybean = mGoodsInfo.getEnergybean();
            int ctNum = mGoodsInfo.getCtNum();
            if (exchangeType == 1 && energybean > mAllEnergyNum) {
                ToastUtil.showToast("您的余额不足！");
                return;
            } else if (exchangeType == 2 && ctNum > mAllMyCT) {
                ToastUtil.showToast("您的碳币不足！");
                return;
            } else if (exchangeType == 3) {
                if (energybean > mAllEnergyNum) {
                    ToastUtil.showToast("您的余额不足！");
                    return;
                }
                if (ctNum > mAllMyCT) {
                    ToastUtil.showToast("您的碳币不足！");
                    return;
                }
            }
        }


        // The contact fields are checked in the order name, mobile, address, and the handler stops
        // at the first failing field with a toast.
        String name = mNameEdit.getText().toString();
        String mobile = mMobileEdit.getText().toString();
        String addr = mAddrEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("请输入手机号码");
            return;
        }
        if (!MatcherUtils.isPhoneNum(mobile)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (!MatcherUtils.isPhoneNum(mobile)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(addr)) {
            ToastUtil.showToast("请输入详细地址");
            return;
        }
        exchangeGoods(name, mobile, addr);
    }

    /**
     * Sends the exchange request for a single unit (num 1) with the item's prices and type, the
     * contact, and the default flag. A loading state is shown until either callback clears it with
     * showComplete.
     */
    private void exchangeGoods(String name, String mobile, String addr) {
        if (mGoodsInfo != null) {
            int exchangeType = mGoodsInfo.getExchangeType();
            int energybean = mGoodsInfo.getEnergybean();
            int ctNum = mGoodsInfo.getCtNum();

            showLoading();
            Map<String, Object> map = new HashMap<>();
            map.put("uid", AppSpUtil.getUid());
            map.put("date", CommonUtil.getDate());
            map.put("goodsId", mGoodsInfo.getGoodsId());
            map.put("energyBean", energybean);
            map.put("linkName", name);
            map.put("linkMobile", mobile);
            map.put("linkAddr", addr);
            map.put("num", 1);
            map.put("ctNum", ctNum);
            map.put("exchangeType", exchangeType);
            map.put("setDefault", mIsDefault ? 1 : 0);
            addDisposable(ApiManager.getApiService().exchangeGoods(map), new BaseObserver<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    showComplete();
                    // An rc of 1 closes the screen. Any other rc keeps the screen open with a
                    // failure toast, so the user can try again.
                    if (baseBean.rc == 1) {
                        ToastUtil.showToast("兑换成功");
                        finish();
                    } else {
                        ToastUtil.showToast("兑换失败");
                    }
                }

                @Override
                public void onFailure(String msg, ErrorType errorType) {
                    showComplete();
                    showToast(msg);
                }
            });
        }
    }
}
