/*
 * Shows the user's wallet. initData requests the balance for the stored uid and sets the title.
 * The request runs on an IO thread and its result is delivered on the main thread, so onNext can
 * write to the views directly. A reply with rc 1 fills the two amounts and the rules label. Any
 * other rc, or a failed request, only shows a toast.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.energybeanmall.DnMyEnergyBeanInfo;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class MyEnergyBeanInfoActivity extends BaseActivity {

    @BindView(R.id.title_content_text)
    TextView mTitle;
    @BindView(R.id.tv_bean_count)
    TextView mTvBeanCount;
    @BindView(R.id.tv_bean_totle)
    TextView mTvBeanTotle;
    @BindView(R.id.tv_rules)
    TextView tvRules;

    @Override
    protected void initData(Bundle savedInstanceState) {
        getEnergyBeanInfo();
        mTitle.setText("我的钱包");
    }

    private void getEnergyBeanInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());

        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // brings the callbacks back to it so they can touch views.
        ApiManager.getApiService().getEnergyBeanInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DnMyEnergyBeanInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.d("onSubscribe");
                    }

                    @Override
                    public void onNext(DnMyEnergyBeanInfo dnMyEnergyBeanInfo) {
                        LogUtil.d("onNext");
                        // rc 1 marks success. Any other value toasts the server's error message
                        // and leaves the views unchanged.
                        if (dnMyEnergyBeanInfo.getRc() == 1) {

                            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                            // The count is divided by 100 as a float and shown with two decimals.
                            // For example, 12345 becomes "123.45" and 5 becomes "0.05".
                            String totle = df.format(dnMyEnergyBeanInfo.getCurEnergyBean() / 100f);//返回的是String类型

                            mTvBeanCount.setText(totle);
                            // This second amount is shown as returned, with no scaling.
                            mTvBeanTotle.setText(dnMyEnergyBeanInfo.getCurTb() + "");
                            tvRules.setText("规则");
                        } else {
                            showToast(dnMyEnergyBeanInfo.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and reported to the user. The text views keep whatever
                        // the layout gave them.
                        LogUtil.d("onError");
                        showToast("加载失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d("onComplete");
                    }
                });
    }


    @Override
    protected void initUI() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_energy_bean_info;
    }

    @OnClick(R.id.button_left)
    public void onViewClicked() {
        // The back button just closes the screen.
        finish();
    }
}
