/*
 * Lets the user pick one package from a server list and hands it to PayActivity, together with the
 * vehicle and device details from the starting intent. initData reads the extras and requests the
 * list. initUI builds the list view and sets the button and process layout from mPayType, and
 * setListener adds tap selection. The chosen package is held in mSelectPackageBean, and it is also
 * the item in mDataList whose selected flag is set. For pay type 14 the preselection comes from
 * the user's current package through getMyPackage; otherwise the first listed package is
 * preselected.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.PackageBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.adapter.PackageAdapter;
import com.zenvotec.kaizhenhaophone.util.ActivityManagerUtil;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchasePackageActivity extends BaseActivity {

    @BindView(R.id.rl_package)
    RecyclerView mRlPackage;
    @BindView(R.id.btn_purchase_package)
    Button mBtnPurchasePackage;
    @BindView(R.id.layout_process)
    LinearLayout mLayoutProcess;

    private PackageAdapter mPackageAdapter;
    /**
     * The adapter is built on this same list, which is only ever cleared and refilled in place, so
     * the adapter keeps seeing current data.
     */
    private List<PackageBean> mDataList = new ArrayList<>();
    private String mCarNum;
    private String mIccid;
    private long mSim;
    private String mDeviceId;
    /**
     * Null until a package is preselected or tapped, and while it is null the purchase button does
     * nothing.
     */
    private PackageBean mSelectPackageBean;
    private String mCarId;
    private int mPayType;
    /**
     * The -1 start value does not survive initData, which stores 0 when the extra is missing.
     */
    private int mEngineType = -1;
    private int mCarType;
    private String mCarTypeName = "";
    private int mWaohId;

    @Override
    protected String getHeaderTitle() {
        // Returns the purchase title until initData has read mPayType from the intent.
        return mPayType == 14 ? "续费" : "购买套餐";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mCarNum = getIntent().getStringExtra("BUNDLE_CAR_NUM");
        mIccid = getIntent().getStringExtra("BUNDLE_ICC_ID");
        mSim = getIntent().getLongExtra("BUNDLE_SIM", 0);
        mDeviceId = getIntent().getStringExtra("BUNDLE_DEVICE_ID");
        mCarId = getIntent().getStringExtra("BUNDLE_CAR_ID");
        mPayType = getIntent().getIntExtra("BUNDLE_PAY_TYPE", 0);
        mEngineType = getIntent().getIntExtra("BUNDLE_ENGINETYPE", 0);
        mCarType = getIntent().getIntExtra("BUNDLE_CARTYPEID", 0);
        mCarTypeName = getIntent().getStringExtra("BUNDLE_CARTYPE_NAME");
        // This extra's key is the plain field name rather than a BUNDLE_ key, and onViewClicked
        // forwards it under that same key.
        mWaohId = getIntent().getIntExtra("mWaohId",0);
        ActivityManagerUtil.addActivity(this);
        // Both response handlers check mPackageAdapter for null. A reply that comes before initUI
        // only fills mDataList, and the adapter built on that list later shows it.
        getPackageList();
    }

    @Override
    protected void initUI() {
        mPackageAdapter = new PackageAdapter(this, R.layout.item_rlv_package, mDataList);
        mRlPackage.setLayoutManager(new LinearLayoutManager(this));
        mRlPackage.setAdapter(mPackageAdapter);

        // Pay type 14 hides the process layout and uses the other button text, the same test that
        // getHeaderTitle applies.
        if (mPayType == 14) {
            //续费
            mLayoutProcess.setVisibility(View.GONE);
            mBtnPurchasePackage.setText("续费");
        } else {
            mLayoutProcess.setVisibility(View.VISIBLE);
            mBtnPurchasePackage.setText("购买套餐");
        }
    }

    @OnClick(R.id.btn_purchase_package)
    public void onViewClicked() {
        // Taps made before any package is selected are ignored, with no message.
        if (mSelectPackageBean != null) {
            Intent intent = new Intent();
            // Price, package id and useful date come from the selected package. Every other extra
            // is passed on unchanged under the key it arrived with, so PayActivity reads the same
            // keys.
            intent.putExtra("BUNDLE_MONEY", mSelectPackageBean.getPrice());
            intent.putExtra("BUNDLE_DEVICE_ID", mDeviceId);
            intent.putExtra("BUNDLE_ID", mSelectPackageBean.getPackageId());
            intent.putExtra("BUNDLE_CAR_ID", mCarId);
            intent.putExtra("BUNDLE_CAR_NUM", mCarNum);
            intent.putExtra("BUNDLE_ICC_ID", mIccid);
            intent.putExtra("BUNDLE_SIM", mSim);
            intent.putExtra("BUNDLE_PAY_TYPE", mPayType);
            intent.putExtra("BUNDLE_ENGINETYPE", mEngineType);
            intent.putExtra("BUNDLE_CARTYPEID", mCarType);
            intent.putExtra("BUNDLE_CARTYPE_NAME", mCarTypeName);
            intent.putExtra("mWaohId",mWaohId);
            intent.putExtra("usefulDate",mSelectPackageBean.getUsefulDate());
            startActivity(PayActivity.class, intent);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_purchase_package;
    }

    @Override
    protected void setListener() {
        super.setListener();
        mPackageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every flag is cleared first, so at most one package is marked selected after a
                // tap.
                if (mDataList != null && mDataList.size() > 0) {
                    for (PackageBean data : mDataList) {
                        data.setSelected(false);
                    }

                    PackageBean data = (PackageBean) adapter.getItem(position);
                    // If the item lookup returns null, all flags stay cleared while
                    // mSelectPackageBean keeps its previous package.
                    if (data != null) {
                        mSelectPackageBean = data;
                        data.setSelected(true);
                    }
                    // Handing mDataList back to the adapter redraws the rows with the new flags.
                    mPackageAdapter.replaceData(mDataList);
                }
            }
        });
    }

    private void getMyPackage() {
        Map<String, Object> data = new HashMap<>();
        data.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getMyPackage(data), new BaseObserver<BaseBean<PackageBean>>() {
            @Override
            public void onSuccess(BaseBean<PackageBean> response) {
                // Finds the user's current package by id among the loaded packages and stops at
                // the first match. With no match nothing is selected, so the purchase button stays
                // inert.
                if (response != null && response.data != null) {
                    for (PackageBean data : mDataList) {
                        if (response.data.getPackageId() == data.getPackageId()) {
                            mSelectPackageBean = data;
                            data.setSelected(true);
                            break;
                        }
                    }

                    if (mPackageAdapter != null) {
                        mPackageAdapter.replaceData(mDataList);
                    }

                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                // A failed lookup only shows the message and leaves the list unselected.
                showToast(msg);
            }
        });
    }

    private void getPackageList() {
        Map<String, Object> data = new HashMap<>();
        data.put("uid", AppSpUtil.getUid());
        data.put("productObject", 2);
        addDisposable(ApiManager.getApiService().getPackageList(data), new BaseObserver<BaseBean<List<PackageBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<PackageBean>> response) {
                if (response != null && response.data != null) {
                    if (mPayType == 14) {
                        // getMyPackage is requested before mDataList is refilled below. Its reply
                        // is matched against mDataList, so the match relies on that reply arriving
                        // after this handler finishes.
                        getMyPackage();
                    } else {
                        if (response.data.size() > 0) {
                            // The first package is preselected. An empty list leaves
                            // mSelectPackageBean as it was.
                            mSelectPackageBean = response.data.get(0);
                            mSelectPackageBean.setSelected(true);
                        }

                    }
                    // The list is cleared and refilled rather than replaced, so the list the
                    // adapter was built on stays the one in use.
                    mDataList.clear();
                    mDataList.addAll(response.data);
                    if (mPackageAdapter != null) {
                        mPackageAdapter.replaceData(mDataList);
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                // On failure only the message is shown, and the list and selection keep their
                // earlier state.
                showToast(msg);
            }
        });
    }
}
