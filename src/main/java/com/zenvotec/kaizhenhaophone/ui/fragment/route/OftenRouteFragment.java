/*
 * Shows a paged list of the bound car's frequent trips, filtered by a day window and a minimum
 * distance, and turns each trip's start and end points into city and district names. initData
 * picks the first bound car and sets the date window. initUI builds the list and starts the first
 * load. Pull-to-refresh, load-more, the range buttons, the distance menu and the user-info event
 * all lead to queryTrip. queryTrip either shows a fixed sample list when simulation is on, or
 * fetches one page from the app server; getGeo then reverse-geocodes the coordinates, and
 * setGeoData merges the page into the adapter. The fields pageNum, isRefresh, startTime,
 * distanceFilter and mGeoRequest carry the request state between these steps.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.route;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.CityBean;
import com.zenvotec.kaizhenhaophone.bean.GeoBean;
import com.zenvotec.kaizhenhaophone.bean.LonlatBean;
import com.zenvotec.kaizhenhaophone.bean.OftenTripBean;
import com.zenvotec.kaizhenhaophone.bean.TypeBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUserInfoEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.ApiService;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.adapter.OftenTripListAdapter;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.MenuPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.widget.WaterMarkDrawable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class OftenRouteFragment extends BaseFragment {
    RecyclerView mRlvTrip;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvCarNum;
    TextView mTvDistance;
    ImageView ivMasker;
    RadioButton btn15;
    RadioButton btn30;
    RadioButton btn45;
    RadioButton btn60;
    RadioButton btn90;
    /**
     * Client for the map web service at the base URL chosen in initData. Only getGeo uses it; trip
     * pages come from the service returned by ApiManager.
     */
    private ApiService mApiService;
    private MenuPop mDistanceMenuPop;
    private UserInfo userInfo;
    /**
     * First entry of the user's bound car list, or null when there is none. It supplies deviceId
     * and the plate text.
     */
    private UserInfo.BindCar mBindCar;
    private String deviceId;
    /**
     * Bounds of the date window, in yyyy-MM-dd form. endTime stays at the day initData ran, while
     * startTime moves with the range buttons.
     */
    private String startTime;
    private String endTime;
    /**
     * Zero-based page index sent as "page". It is reset to 0 on refresh and incremented on
     * load-more.
     */
    private int pageNum;
    /**
     * True while the current request replaces the list, false while it appends to it. fail and
     * setGeoData both branch on this flag.
     */
    private boolean isRefresh;
    /**
     * Minimum distance in km taken from the menu. It stays 0 until a menu item is chosen.
     */
    private int distanceFilter;
    private OftenTripListAdapter mAdapter;
    /**
     * Pending reverse-geocode subscription, kept so that a newer page or onDestroy can cancel it.
     */
    private Disposable mGeoRequest;

    public static OftenRouteFragment newInstance() {
        Bundle args = new Bundle();
        OftenRouteFragment fragment = new OftenRouteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_often_route;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The base URL comes from ServerAddressManager.outside, which is given the public map
        // endpoint and a relative path and decides which one to return.
        mApiService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(com.zenvotec.kaizhenhaophone.util.ServerAddressManager.getInstance().outside("https://restapi.amap.com/v3/", "amap/v3/"))
                .build()
                .create(ApiService.class);
        // The default window is the last 15 days, the same window btn15 sets. getBeforeDate(-15)
        // moves today's calendar date back 15 days.
        endTime = getBeforeDate(0);
        startTime = getBeforeDate(-15);
        // Saved user info is parsed from JSON. If any step finds nothing, userInfo or mBindCar
        // stays null, deviceId stays null and the plate text keeps its layout value.
        String userInfoStr = AppSpUtil.getUserInfo();
        if (!TextUtils.isEmpty(userInfoStr)) {
            userInfo = GsonUtils.strToJavaBean(userInfoStr, UserInfo.class);
            if (userInfo != null) {
                ArrayList<UserInfo.BindCar> bindCars = userInfo.getBindCarList();
                if (bindCars != null && !bindCars.isEmpty()) {
                    mBindCar = bindCars.get(0);
                }
            }
        }
        if (mBindCar != null) {
            deviceId = mBindCar.getDeviceId();
            mTvCarNum.setText(mBindCar.getCarNum());
        }
    }

    @Override
    protected void initUI() {
        mAdapter = new OftenTripListAdapter(R.layout.item_rlv_often_trip);
        mRlvTrip.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRlvTrip.setAdapter(mAdapter);
        // Runs after initData, so deviceId and both dates are already set when the first query
        // goes out.
        refresh();
    }

    @Override
    protected boolean isUseEventBus() {
        // Registers the fragment with EventBus so that onRefreshEvent receives
        // RefreshUserInfoEvent.
        return true;
    }

    /**
     * 显示示例数据
     */
    private boolean showExamples() {
        // Runs on every query, so a change in the simulation flag takes effect on the next load.
        // The true branch shows a watermark and two fixed trips, turns off refresh, load-more, the
        // distance label and the range buttons, and removes the item click listener; the false
        // branch reverses each of these. It returns true only when sample data was shown, which
        // tells queryTrip to skip the network call.
        if (userInfo != null && userInfo.getOpenSimulation() == 1) {
            WaterMarkDrawable drawable = new WaterMarkDrawable(mActivity);
            ivMasker.setBackground(drawable);
            ivMasker.setVisibility(View.VISIBLE);
            if (mBindCar != null && !TextUtils.isEmpty(mBindCar.getCarNum())) {
                // The plate text is replaced only when a bound car with a non-empty plate exists.
                mTvCarNum.setText("闽D 16688【演示】");
            }
            List<OftenTripBean> list = new ArrayList<>();
            list.add(new OftenTripBean("厦门翔安区", "武汉汉口", "5", "996", "30.4"));
            list.add(new OftenTripBean("厦门湖里区", "深圳宝安区", "2", "607", "29.9"));
            mAdapter.setNewData(list);
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
            mTvDistance.setClickable(false);
            btn15.setClickable(false);
            btn30.setClickable(false);
            btn45.setClickable(false);
            btn60.setClickable(false);
            btn90.setClickable(false);
            mAdapter.setOnItemClickListener(null);
            return true;
        } else {
            ivMasker.setVisibility(View.GONE);
            if (mBindCar != null && !TextUtils.isEmpty(mBindCar.getCarNum())) {
                mTvCarNum.setText(mBindCar.getCarNum());
            }
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(true);
            mTvDistance.setClickable(true);
            btn15.setClickable(true);
            btn30.setClickable(true);
            btn45.setClickable(true);
            btn60.setClickable(true);
            btn90.setClickable(true);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OftenTripBean bean = (OftenTripBean) adapter.getItem(position);
                }
            });
        }
        return false;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Pull-to-refresh restarts at page 0 and replaces the list. Load-more advances pageNum
        // before querying, so the request asks for the next page.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                pageNum = 0;
                queryTrip();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                pageNum++;
                queryTrip();
            }
        });
    }

    /**
     * The view binding attaches this to the distance label and the range buttons. Each range
     * button moves only startTime, back by its number of days from today (btn_45 gives 45 days
     * earlier), and reloads from page 0; endTime is not recomputed.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_distance:
                showDistanceFilterMenu();
                break;
            case R.id.btn_15:
                startTime = getBeforeDate(-15);
                refresh();
                break;
            case R.id.btn_30:
                startTime = getBeforeDate(-30);
                refresh();
                break;
            case R.id.btn_45:
                startTime = getBeforeDate(-45);
                refresh();
                break;
            case R.id.btn_60:
                startTime = getBeforeDate(-60);
                refresh();
                break;
            case R.id.btn_90:
                startTime = getBeforeDate(-90);
                refresh();
                break;
            default:
        }
    }

    private void showDistanceFilterMenu() {
        // The menu is built once and reused. Choosing an item stores its type as distanceFilter,
        // shows its name on the label and reloads from page 0.
        if (mDistanceMenuPop == null) {
            mDistanceMenuPop = new MenuPop(getAttachActivity());
            mDistanceMenuPop.setBackgroundColor(Color.TRANSPARENT);
            mDistanceMenuPop.setSelectListener(new MenuPop.SelectListener() {
                @Override
                public void onSelectFinish(TypeBean item) {
                    distanceFilter = item.getType();
                    mTvDistance.setText(item.getName());
                    refresh();
                }
            });
            mDistanceMenuPop.setData(createMenuData());
        }
        mDistanceMenuPop.showPopupWindow(mTvDistance);
    }

    /**
     * Each entry pairs a label with the km threshold that becomes distanceFilter.
     */
    private List<TypeBean> createMenuData() {
        List<TypeBean> data = new ArrayList<>();
        data.add(new TypeBean("大于100km", 100));
        data.add(new TypeBean("大于200km", 200));
        data.add(new TypeBean("大于300km", 300));
        data.add(new TypeBean("大于500km", 500));
        data.add(new TypeBean("大于1000km", 1000));
        return data;
    }

    /**
     * Shared entry point for a full reload from the first page.
     */
    private void refresh() {
        pageNum = 0;
        isRefresh = true;
        queryTrip();
    }

    private void queryTrip() {
        //加载数据
        if (showExamples()) {
            return;
        }
        // The request carries the window, the page index, the distance filter and a fixed page
        // size of 10. setGeoData uses the same 10 to detect the last page.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("deviceId", deviceId);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("page", pageNum);
        map.put("filter", distanceFilter);
        map.put("length", 10);
        addDisposable(ApiManager.getApiService().oftenTripList(map), new BaseObserver<BaseBean<List<OftenTripBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<OftenTripBean>> baseBean) {
                List<OftenTripBean> listBean = baseBean.data;
                // showComplete runs before the empty check, so fail can then switch to the empty
                // view on a refresh.
                showComplete();
                // A null or empty page is handled like a failure: a refresh clears the list, and a
                // load-more only stops its spinner.
                if (listBean == null || listBean.size() <= 0) {
                    fail();
                } else {
                    // Each trip adds two points, start then end, in list order. getGeo relies on
                    // this order to map the results back to trips.
                    ArrayList<LonlatBean> lonlats = new ArrayList<>();
                    for (OftenTripBean bean : listBean) {
                        // Coordinates arrive scaled by one million, so dividing gives degrees; for
                        // example, 118089000 / 1000000f = 118.089.
                        LonlatBean startLoc = new LonlatBean(bean.getSlon() / 1000000f, bean.getSlat() / 1000000f);
                        lonlats.add(startLoc);
                        LonlatBean endLoc = new LonlatBean(bean.getElon() / 1000000f, bean.getElat() / 1000000f);
                        lonlats.add(endLoc);
                    }
                    // Builds "lon,lat|lon,lat|..." with a trailing "|". Two trips give four pairs.
                    StringBuilder sb = new StringBuilder();
                    for (LonlatBean bean : lonlats) {
                        sb.append(bean.getLon());
                        sb.append(",");
                        sb.append(bean.getLat());
                        sb.append("|");
                    }
                    getGeo(sb.toString(), listBean);
                }
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                // A failed load-more undoes the increment made in onLoadMore, so the next attempt
                // asks for the same page.
                if (!isRefresh) {
                    pageNum--;
                }
                fail();
            }
        });
    }

    private void fail() {
        // On a refresh, the list is first replaced with an empty one; the size check that follows
        // then shows the empty view.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setNewData(new ArrayList<>());
            if (mAdapter.getData().size() == 0) {
                showEmpty();
            }
        } else mRefreshLayout.finishLoadMore();
    }

    private void getGeo(String locs, List<OftenTripBean> listBean) {
        // Cancels any earlier lookup, so a slow response for an old page cannot overwrite the
        // adapter after a newer one.
        if (mGeoRequest != null && !mGeoRequest.isDisposed()) {
            mGeoRequest.dispose();
        }
        // Work runs on the IO scheduler and results arrive on the main thread, because the
        // callbacks touch the adapter and the refresh layout.
        mGeoRequest = mApiService.geocode("YOUR_AMAP_KEY", locs, true, "JSON")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(geoBean -> {
                    // Names are applied only when the status is "1". Any other status, or an
                    // error, still shows the trips with whatever address fields they already had.
                    if (geoBean.getStatus().equals("1")) {
                        List<GeoBean.RegeocodesBean> regeocodesBeans = geoBean.getRegeocodes();
                        int count = regeocodesBeans.size();
                        ArrayList<CityBean> cityList = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            GeoBean.RegeocodesBean.AddressComponentBean bean = regeocodesBeans.get(i).getAddressComponent();
                            String city = bean.getCity();
                            String district = bean.getDistrict();
                            cityList.add(new CityBean(city, district));
                        }
                        // Result i*2 is trip i's start and i*2+1 is its end, matching the order
                        // built in queryTrip; for i = 1 these are entries 2 and 3. Each address is
                        // the city followed by the district.
                        for (int i = 0; i < listBean.size(); i++) {
                            CityBean cityBean1 = cityList.get(i * 2);
                            String startCity = cityBean1.getCity() + cityBean1.getDistrict();
                            CityBean cityBean2 = cityList.get(i * 2 + 1);
                            String endCity = cityBean2.getCity() + cityBean2.getDistrict();
                            listBean.get(i).setStartAddress(startCity);
                            listBean.get(i).setEndAddress(endCity);
                        }
                        setGeoData(listBean);
                    } else setGeoData(listBean);
                }, throwable -> {
                    setGeoData(listBean);
                });

    }

    private void setGeoData(List<OftenTripBean> listBean) {
        // A refresh replaces the list and allows load-more again. A load-more appends, and when
        // fewer than 10 trips come back (for example 7 on a later page) it marks that there is no
        // more data.
        if (isRefresh) {
            mAdapter.setNewData(listBean);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
        } else {
            if (listBean.size() < 10) {
                mAdapter.addData(listBean);
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
            } else {
                mAdapter.addData(listBean);
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Returns today's date shifted by the given number of days, with negative values going back,
     * formatted as yyyy-MM-dd by the device calendar.
     */
    private String getBeforeDate(int beforeDaysCount) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, beforeDaysCount);
        return sdf.format(cal.getTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any lookup still running, so its callback does not touch the views of a
        // destroyed fragment.
        if (mGeoRequest != null && !mGeoRequest.isDisposed()) {
            mGeoRequest.dispose();
        }
    }

    /**
     * Reloads from page 0 on the main thread when a RefreshUserInfoEvent is posted. userInfo and
     * mBindCar keep the values read in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshUserInfoEvent event) {
        refresh();
    }
}
