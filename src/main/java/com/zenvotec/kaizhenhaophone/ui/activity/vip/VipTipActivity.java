/*
 * Shows a gold-membership activation prompt and sends the user to payment for the first VIP plan
 * the server offers. initData requests the plan list and wires the confirm button, and the
 * response fills mDataList, which the button reads. The screen ignores the back key. It closes
 * only when the payment activity started with request code 1001 returns RESULT_OK.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.pay.VipPayActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXLog;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class VipTipActivity extends BaseActivity {
    private static final String TAG = "VipTipActivity";
    /**
     * Request code matched in onActivityResult to pick out the payment screen's result.
     */
    private static final int RequstCodeBack = 1001;

    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.btn_comfirm)
    Button btnComfirm;

    /**
     * Filled only by getVipList's success callback. It stays empty until then or after a failure,
     * and an empty list makes the button show a toast instead of opening payment.
     */
    private List<VipListBean> mDataList;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The request is issued before mDataList is assigned on the next line; onSuccess calls
        // clear on it, so the list must exist by the time the response callback runs.
        getVipList();
        mDataList = new ArrayList<>();
        btnComfirm.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                if (null == mDataList || mDataList.size() == 0) {
                    ToastUtil.showToast("暂时没有套餐");
                } else {
                    YXLog.i(TAG, "会员购买-主界面点击-激活按钮" , true);
                    // Only the first plan returned is offered; its price is passed as a string and
                    // its id as BuyVipId.
                    VipListBean vipListBean = mDataList.get(0);
                     String money = String.valueOf(vipListBean.getPrice());
                    Intent intent = new Intent(VipTipActivity.this, VipPayActivity.class);
                    intent.putExtra("BUNDLE_PAY_TYPE", 23);
                    intent.putExtra("BUNDLE_MONEY", money);
                    intent.putExtra("ModifyPrice","");
                    intent.putExtra("BuyVipType", 1);
                    intent.putExtra("BuyVipId", vipListBean.getVipId());
                    intent.putExtra("MainActivity", true);
                    // Started for a result so that a successful payment also closes this screen,
                    // via onActivityResult.
                    startActivityForResult(intent,RequstCodeBack);
                }
            }
        });
    }

    @Override
    protected void initUI() {
        SpannableStringBuilder builder = new SpannableStringBuilder("恭喜您获得黄金会员激活码，请点激活后才能使用!");
        ForegroundColorSpan colorSpanRed = new ForegroundColorSpan(getResources().getColor(R.color.text_color));
        ForegroundColorSpan colorSpanOrgin = new ForegroundColorSpan(getResources().getColor(R.color.vip_gold));
        ForegroundColorSpan colorSpanWhite = new ForegroundColorSpan(getResources().getColor(R.color.text_color));
        // Span ends are exclusive. Over the 23-character message, 0–4 colors indices 0 to 3, 5–9
        // colors the four characters 黄金会员 at indices 5 to 8 in vip_gold, and 10–22 colors indices
        // 10 to 21. That leaves indices 4, 9 and the final ! without a span.
        builder.setSpan(colorSpanRed, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(colorSpanOrgin, 5, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(colorSpanWhite, 10, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tipTv.setText(builder);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.vip_tip_layout;
    }

    private void getVipList() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().queryVipList(params), new BaseObserver<BaseBean<List<VipListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<VipListBean>> listBaseBean) {
                showComplete();
                // Clearing before adding means a repeated call replaces the plans rather than
                // duplicating them; a null or empty response leaves the list empty.
                mDataList.clear();
                if (null != listBaseBean && null != listBaseBean.data && listBaseBean.data.size() > 0) {
                    mDataList.addAll(listBaseBean.data);
                }
                YXLog.i(TAG, "会员购买--已领取预购码-第二步--查询可购买的会员等级列表(/queryVipList.do) 应答 成功 -》 " + (null != listBaseBean ? listBaseBean.data : null), true);
            }

            @Override
            public void onFailure(String errorMsg, ErrorType errorType) {
                // Loading state is cleared on failure too, and the list keeps whatever it held
                // before.
                showComplete();
                showToast(errorMsg);
                YXLog.i(TAG, "会员购买--已领取预购码-第二步--查询可购买的会员等级列表(/queryVipList.do) 应答 失败 -》 " + errorMsg, true);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.d("onKeyBack");
            // Returning true consumes the back key, so back never leaves this screen; here it
            // closes only through the payment result.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled payment, keeps the prompt open.
        if (resultCode == RESULT_OK && requestCode == RequstCodeBack) {
            finish();
        }
    }
}
