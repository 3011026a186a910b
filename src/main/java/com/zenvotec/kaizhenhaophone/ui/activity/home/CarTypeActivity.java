/*
 * Lets the user pick a vehicle brand and then a series within it, showing two fragments in one
 * container and reporting the final choice over EventBus. initData adds both fragments and
 * requests the brand list from the server, which is sorted and passed to the brand fragment.
 * Choices come back as SelectCarBrandEvent. A brand switches to the series page through showPage.
 * A series posts PostCarTypeResultEvent with the combined name and closes the activity.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.CarTypeBean;
import com.zenvotec.kaizhenhaophone.bean.event.PostCarTypeResultEvent;
import com.zenvotec.kaizhenhaophone.bean.event.SelectCarBrandEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.fragment.home.CarTypeChildFragment;
import com.zenvotec.kaizhenhaophone.ui.fragment.home.CarTypeFragment;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description : 车辆品牌选择
 */
public class CarTypeActivity extends BaseActivity {
    /**
     * Assigned by CarTypeActivity_ViewBinding and nulled by its unbind, so they are
     * package-private and valid only between binding and unbinding.
     */
    TextView mTvCarName;
    ImageView mIvcarName;
    TextView mTvLine;
    TextView mTvCarBrand;
    TextView mTitle;
    ImageView mIvcarBrand;
    FrameLayout mFlContent;
    /**
     * Replaced by a fresh transaction on each showPage call, because a committed transaction
     * cannot be reused.
     */
    private FragmentTransaction ft;
    private CarTypeFragment carTypeFragment;
    private CarTypeChildFragment carTypeChildFragment;
    private List<CarTypeBean> typeBeanList;
    /**
     * The brand picked most recently; it stays null until the first brand event, and showPage(1)
     * will not open while it is null.
     */
    private CarTypeBean mCarTypeBean;
    private List<CarTypeBean.CarTypeChild> typeChildBeanList;

    /**
     * Runs on the main thread because it changes views and fragments. A brand event moves to the
     * series page and marks the brand step done in the header. Otherwise, a series event builds
     * the result name as brand, dash, series, so brand A with series B gives A-B; this relies on a
     * brand having been chosen first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(SelectCarBrandEvent event) {
        if (event.getCarTypeBean() != null) {
            mCarTypeBean = event.getCarTypeBean();
            showPage(1);
            // An empty name keeps the label's previous text, but the step is still marked complete
            // below.
            if (!TextUtils.isEmpty(mCarTypeBean.getName())) {
                mTvCarBrand.setText(mCarTypeBean.getName());
            }
            mTvCarBrand.setTextColor(getResources().getColor(R.color.blue));
            mTvLine.setBackgroundColor(getResources().getColor(R.color.blue));
            mIvcarBrand.setImageResource(R.mipmap.icon_sucess);
        } else if (event.getCarTypeChild() != null) {
            PostCarTypeResultEvent postBetEvent = new PostCarTypeResultEvent();
            postBetEvent.setTypeId(event.getCarTypeChild().getId());
            postBetEvent.setName(mCarTypeBean.getName() + "-" + event.getCarTypeChild().getName());
            EventBus.getDefault().post(postBetEvent);
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        typeBeanList = new ArrayList<>();
        carTypeFragment = CarTypeFragment.newInstance();
        carTypeChildFragment = CarTypeChildFragment.newInstance();
        ft = getSupportFragmentManager().beginTransaction();
        // carTypeFragment is added after the child fragment, so it sits above it in the
        // FrameLayout.
        ft.add(R.id.fl_content, carTypeChildFragment);
        ft.add(R.id.fl_content, carTypeFragment);
        ft.show(carTypeFragment);
        // An exception from the commit is only logged, and initialization goes on to the network
        // request.
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.d(e);
        }
        getCarType();
    }

    @Override
    protected void initUI() {
        mTitle.setText("选择品牌");
    }

    /**
     * Sends the stored uid. On success, typeBeanList is replaced only when both the response and
     * its data are non-null, so a null payload leaves the brand fragment without data.
     */
    private void getCarType() {
        showLoading("正在查询车辆类型信息");
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getAllCarType(params), new BaseObserver<BaseBean<CarTypeBean>>() {
            @Override
            public void onSuccess(BaseBean<CarTypeBean> carTypeBeanBaseBean) {
                showComplete();
                if (carTypeBeanBaseBean != null) {
                    if (carTypeBeanBaseBean.data != null) {
                        typeBeanList = (List) carTypeBeanBaseBean.data;
                        // Collections.sort is stable, so brands sharing a first letter keep the
                        // server's order; for example B1, A, B2 becomes A, B1, B2.
                        Collections.sort(typeBeanList, new Comparator<CarTypeBean>() {
                            @Override
                            public int compare(CarTypeBean o1, CarTypeBean o2) {
                                return o1.getFirstLetter().compareTo(o2.getFirstLetter());
                            }
                        });
                        carTypeFragment.setData(typeBeanList);
                    }
                }
            }
            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_car_type;
    }


    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Called by the binding's debounced listeners for the back button and the two step headers.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.ly_car_brand:
                showPage(0);
                break;
            case R.id.ly_car_name:
                showPage(1);
                break;
            default:
                break;
        }
    }

    /**
     * Hides both fragments and shows the chosen one in a fresh transaction; index 0 is the brand
     * page and any other value is the series page.
     */
    private void showPage(int index) {
        ft = getSupportFragmentManager().beginTransaction();
        ft.hide(carTypeChildFragment);
        ft.hide(carTypeFragment);
        if (index == 0) {
            mTitle.setText("选择品牌");
            ft.show(carTypeFragment);

        } else {
            if (mCarTypeBean == null) {
                ToastUtil.showToast("请先选择车辆品牌");
                // Returning before the commit drops the pending hides, so the current page stays
                // on screen.
                return;
            }
            mTitle.setText("选择车系");
            // The series list is sorted in place on every visit. When it is null, the child
            // fragment is shown with whatever data it held before.
            typeChildBeanList = mCarTypeBean.getChildList();
            if (typeChildBeanList != null) {
                Collections.sort(typeChildBeanList, new Comparator<CarTypeBean.CarTypeChild>() {
                    @Override
                    public int compare(CarTypeBean.CarTypeChild o1, CarTypeBean.CarTypeChild o2) {
                        return o1.getFirstLetter().compareTo(o2.getFirstLetter());
                    }
                });
                carTypeChildFragment.setData(typeChildBeanList);
            }
            ft.show(carTypeChildFragment);
        }
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.d(e);
        }
    }
}
