/*
 * Shows the screen that follows a payment. On start it reads the award id and pay type from the
 * launching intent and asks the server for the payment detail; the reply fills the amount and
 * package text and is also kept. The detail button shows the kept reply in a popup. The finish
 * button closes every activity registered with ActivityManagerUtil and opens MainActivity. The
 * view fields carry no annotations here; PaySuccessActivity_ViewBinding assigns them.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.OnClick;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.PayDetailBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.PayDetailPop;
import com.zenvotec.kaizhenhaophone.util.ActivityManagerUtil;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import java.util.HashMap;
import java.util.Map;

public class PaySuccessActivity extends BaseActivity {

    TextView mTvMoney;
    TextView mTvContent;
    Button mBtnDetail;
    Button mBtnFinish;

    private int mAwardId;
    private int mPayType;
    /**
     * Stays null until getPayDetail gets a reply that carries data, and showPayDetail passes it to
     * the popup as it is.
     */
    private PayDetailBean mPayDetailBean;
    private PayDetailPop mPayDetailPop;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registering this screen lets finishAll on the finish button close it along with the
        // earlier screens.
        ActivityManagerUtil.addActivity(this);
        // A missing extra becomes 0, and that value is sent unchanged as awardId or type.
        mAwardId = getIntent().getIntExtra("BUNDLE_AWARD_ID", 0);
        mPayType = getIntent().getIntExtra("BUNDLE_PAY_TYPE", 0);
        getPayDetail();
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected String getHeaderTitle() {
        return "支付成功";
    }

    private void getPayDetail() {
        Map<String, Object> data = new HashMap<>();
        data.put("uid", AppSpUtil.getUid());
        data.put("awardId", mAwardId);
        data.put("type", mPayType);
        addDisposable(ApiManager.getApiService().getPayDetail(data), new BaseObserver<BaseBean<PayDetailBean>>() {
            @Override
            public void onSuccess(BaseBean<PayDetailBean> response) {
                // A reply without data leaves both texts and mPayDetailBean untouched, and it
                // shows no message.
                if (response.data != null) {
                    mPayDetailBean = response.data;
                    setValue(response.data);
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                // A failed request only shows the message, so the texts keep whatever the layout
                // set.
                showToast(msg);
            }
        });
    }

    @OnClick({R.id.btn_detail, R.id.btn_finish})
    public void onViewClicked(View view){
        switch (view.getId()) {
            case R.id.btn_finish:
                // finishAll closes every activity registered with ActivityManagerUtil, including
                // this one, and only then does MainActivity start.
                ActivityManagerUtil.finishAll();
                startActivity(MainActivity.class);
                break;
            case R.id.btn_detail:
                showPayDetail();
                break;
            default:
                break;
        }
    }

    /**
     * The pop is created on the first tap and is given the latest detail result on every tap.
     */
    private void showPayDetail() {
        if (mPayDetailPop == null) {
            mPayDetailPop = new PayDetailPop(this);
            mPayDetailPop.setBackgroundColor(Color.TRANSPARENT);
        }
        mPayDetailPop.setData(mPayDetailBean);

        mPayDetailPop.showPopupWindow(mBtnDetail);
    }

    private void setValue(PayDetailBean data) {
        // The amount is shown as the server returns it, after the yuan sign. No rounding or
        // formatting is done here.
        mTvMoney.setText("¥" + data.getMoney());
        mTvContent.setText("当前" + data.getPackageName() + "，您可以享有套餐包含的所有服务了");
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_sucess;
    }


}
