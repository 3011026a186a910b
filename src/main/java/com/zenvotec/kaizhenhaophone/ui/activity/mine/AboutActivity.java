package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.MyVipBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.util.AppUtil;

/**
 * About page: app version, the first bound car ("bindCar") and the membership ("myVip"), both
 * optional extras from MineFragment, and the way to CancelAccountActivity.
 */
public class AboutActivity extends BaseActivity {

    private UserInfo.BindCar mBindCar;
    private MyVipBean mMyVipBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected String getHeaderTitle() {
        return "关于我们";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBindCar = (UserInfo.BindCar) getIntent().getSerializableExtra("bindCar");
        mMyVipBean = (MyVipBean) getIntent().getSerializableExtra("myVip");
    }

    @Override
    protected void initUI() {
        ((TextView) findViewById(R.id.tv_version)).setText("版本号：V" + AppUtil.getVersionName()
                + (AppUtil.isDebug() ? "(T)" : ""));

        String car;
        if (mBindCar == null || TextUtils.isEmpty(mBindCar.getCarNum())) {
            car = "绑定车辆：未绑定";
        } else {
            car = "绑定车辆：" + mBindCar.getCarNum();
            if (!TextUtils.isEmpty(mBindCar.getDeviceId())) {
                car += "\n设备号：" + mBindCar.getDeviceId();
            }
            if (mBindCar.getIsInvalid() == 1) {
                car += "\n服务已到期";
            }
        }
        ((TextView) findViewById(R.id.tv_car)).setText(car);

        // Level 0 is no membership, as MineFragment shows it.
        String vip;
        if (mMyVipBean == null || mMyVipBean.getVipLevel() == 0) {
            vip = "会员：未开通";
        } else {
            vip = "会员：" + mMyVipBean.getVipName() + "，有效日期截至"
                    + (mMyVipBean.getEndTime() == null ? "" : mMyVipBean.getEndTime());
        }
        ((TextView) findViewById(R.id.tv_vip)).setText(vip);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_cancel_account).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel_account) {
            startActivity(CancelAccountActivity.class);
        }
    }
}
