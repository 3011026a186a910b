/*
 * Shows the details of one goods listing, identified by the "goodsID" intent extra. initData
 * stores the id, starts getMessageListY() to fetch the detail and fill the text views, and records
 * a tracking event. Tapping the call area first reports the call to the server with
 * callGoodsOwner. Only on success does it request the call permission and open the dialer with the
 * owner's number. The fetched bean is the state shared between loading and calling: both the call
 * check and callPhone read it.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.GoodsDetailBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailActivity extends BaseActivity {

    TextView mTvUpType;
    TextView mTvUpTime;
    TextView mTvUpAdd;
    TextView mTvUpAddDetail;
    LinearLayout mRvUpAdd2;
    TextView mTvUpAdd2;
    TextView mTvUpAddDetail2;
    TextView mTvDownAdd;
    TextView mTvUpDownDetail;
    LinearLayout mRvDownArr2;
    TextView mTvDownAdd2;
    TextView mTvUpDownDetail2;
    TextView mTvCarInfo;
    TextView mTvGoodsInfo;
    TextView mTvRequire;
    TextView mTvRemark;
    TextView mTvName;
    TextView mTvCompany;
    TextView mTvDistance;
    TextView mTvUpDis;

    /**
     * Read from the "goodsID" extra and set to 0 when the extra is missing. The same value is sent
     * as "goodsId" when fetching and as "goodsID" when reporting a call.
     */
    private int goodsId;
    /**
     * Stays null until the detail request succeeds with data. onViewClicked checks for null before
     * anything reaches callPhone.
     */
    private GoodsDetailBean mGoodsDetailBean;

    @Override
    protected void initData(Bundle savedInstanceState) {
        goodsId = getIntent().getIntExtra("goodsID", 0);

        // The fetch is asynchronous, so the views show their layout defaults until the response
        // arrives.
        getMessageListY();
        trackClick(23);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected String getHeaderTitle() {
        return "货源详情";
    }

    /**
     * Meant for click handling wired up outside this class. Only ly_call is handled, and it checks
     * for a loaded bean with a non-empty phone number before any network call.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_call:
                if (mGoodsDetailBean == null || TextUtils.isEmpty(mGoodsDetailBean.getPhoneNum())) {
                    ToastUtil.showToast("抱歉，电话号码为空，无法联系货主");
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("uid", AppSpUtil.getUid());
                map.put("goodsID", goodsId);

                // The call is reported to the server before dialing, and a failed report leaves
                // the user with only a toast and no dialer.
                addDisposable(ApiManager.getApiService().callGoodsOwner(map), new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        trackClick(25);
                        showComplete();
                        callPhone();
                    }

                    @Override
                    public void onFailure(String msg, ErrorType errorType) {
                        showComplete();
                        showToast(msg);
                    }
                });
                break;
        }
    }

    /**
     * Opens the dialer with the number prefilled through ACTION_DIAL, after the CALL_PHONE
     * permission is granted. It reads mGoodsDetailBean without a null check, so it relies on its
     * caller having checked that the bean is loaded.
     */
    public void callPhone() {
        XXPermissions.with(this)
                .permission("android.permission.CALL_PHONE")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + mGoodsDetailBean.getPhoneNum());
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent denial, so the user is sent to the permission
                        // settings instead of being asked again.
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(GoodsDetailActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    /**
     * Fetches the goods detail and, on success with data, stores the bean and copies its fields
     * into the views. A failure only shows the message, leaving the screen at its defaults.
     */
    private void getMessageListY() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("goodsId", goodsId);

        addDisposable(ApiManager.getApiService().getGoodsDetailK(map), new BaseObserver<BaseBean<GoodsDetailBean>>() {
            @Override
            public void onSuccess(BaseBean<GoodsDetailBean> data) {
                if (data != null && data.data != null) {
                    mGoodsDetailBean = data.data;
                    // Maps load types 1 to 4 to labels counting loading and unloading points, from
                    // one-and-one up to two-and-two. Any other value clears the label.
                    switch (mGoodsDetailBean.getLoadType()) {
                        case 1:
                            mTvUpType.setText("一装一卸");
                            break;
                        case 2:
                            mTvUpType.setText("一装两卸");
                            break;
                        case 3:
                            mTvUpType.setText("两装一卸");
                            break;
                        case 4:
                            mTvUpType.setText("两装两卸");
                            break;
                        default:
                            mTvUpType.setText("");
                            break;

                    }

                    mTvUpTime.setText(mGoodsDetailBean.getLoadDate());

                    // Only the first two entries of the load and unload lists are shown. Each
                    // address is shown as province, city and area separated by spaces, with the
                    // detailed address on its own line.
                    if (mGoodsDetailBean.getLoad().size() > 0) {
                        GoodsDetailBean.AddrInfo info = mGoodsDetailBean.getLoad().get(0);
                        mTvUpAdd.setText(info.getProvince() + " " + info.getCity() + " " + info.getArea());
                        mTvUpAddDetail.setText(info.getDetailAddress());
                    }

                    // The second loading row is shown only when there are at least two load
                    // entries, and is hidden otherwise. The unload rows below follow the same
                    // rule.
                    if (mGoodsDetailBean.getLoad().size() > 1) {
                        mRvUpAdd2.setVisibility(View.VISIBLE);
                        GoodsDetailBean.AddrInfo info = mGoodsDetailBean.getLoad().get(1);
                        mTvUpAdd2.setText(info.getProvince() + " " + info.getCity() + " " + info.getArea());
                        mTvUpAddDetail2.setText(info.getDetailAddress());
                    } else {
                        mRvUpAdd2.setVisibility(View.GONE);
                    }

                    if (mGoodsDetailBean.getUnload().size() > 0) {
                        GoodsDetailBean.AddrInfo info = mGoodsDetailBean.getUnload().get(0);
                        mTvDownAdd.setText(info.getProvince() + " " + info.getCity() + " " + info.getArea());
                        mTvUpDownDetail.setText(info.getDetailAddress());
                    }

                    if (mGoodsDetailBean.getUnload().size() > 1) {
                        mRvDownArr2.setVisibility(View.VISIBLE);
                        GoodsDetailBean.AddrInfo info = mGoodsDetailBean.getUnload().get(1);
                        mTvDownAdd2.setText(info.getProvince() + " " + info.getCity() + " " + info.getArea());
                        mTvUpDownDetail2.setText(info.getDetailAddress());
                    } else {
                        mRvDownArr2.setVisibility(View.GONE);
                    }

                    // A carUseType of 1 gives the full-load label and any other value gives the
                    // less-than-load label. For example, type 1, length 9.6 and vehicle type X
                    // gives "整车 9.6米 X".
                    mTvCarInfo.setText((mGoodsDetailBean.getCarUseType() == 1 ? "整车" : "零担") + " " + mGoodsDetailBean.getCarLength() + "米 " + mGoodsDetailBean.getCarType());
                    // Builds "name,weight range吨,volume range方,packaging". For example, weights 10
                    // to 20 and volumes 30 to 40 give "name,10~20吨,30~40方,packaging".
                    mTvGoodsInfo.setText(mGoodsDetailBean.getGoodsName() + "," + mGoodsDetailBean.getGoodsWeightStart() + "~"
                            + mGoodsDetailBean.getGoodsWeightEnd() + "吨," + mGoodsDetailBean.getGoodsVolumeStart() + "~"
                            + mGoodsDetailBean.getGoodsVolumeEnd() + "方," + mGoodsDetailBean.getPackageType());
                    mTvRequire.setText(mGoodsDetailBean.getServiceRequire());
                    mTvRemark.setText(mGoodsDetailBean.getRemark());
                    mTvName.setText(mGoodsDetailBean.getName());
                    mTvCompany.setText(mGoodsDetailBean.getCompanyName());
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }
        });
    }

}
