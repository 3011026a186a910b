/*
 * Shows a paged list of the bound car's trips, filtered by a date range and a minimum distance,
 * and fills in start and end addresses by reverse geocoding. Filter changes call refresh, which
 * resets paging and calls queryTrip; pull-to-refresh and load-more call queryTrip directly.
 * queryTrip fetches a page, converts each trip's GPS start and end to AMap coordinates, sends them
 * in one batch to the AMap regeo endpoint over OkHttp, and then setGeoData puts the trips on
 * screen on the UI thread. When the stored user's openSimulation is 1, two fixed sample trips
 * replace server data and the filters are disabled. isRefresh and pageNum are shared by these
 * paths and decide whether results replace or append.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.route;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.LonlatBean;
import com.zenvotec.kaizhenhaophone.bean.TripBean;
import com.zenvotec.kaizhenhaophone.bean.TypeBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUserInfoEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.ApiService;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.adapter.SingleTripListAdapter;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.CalendarPop;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.MenuPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.widget.WaterMarkDrawable;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SingleRouteFragment extends BaseFragment {

  TextView mTvTitle;
  TextView mTvCarNum;
  TextView mTvDistance;
  SmartRefreshLayout mRefreshLayout;
  RecyclerView mRlvTrip;
  ImageView ivMasker;
  LinearLayout mLiRoot;
  RadioButton btnToday;
  RadioButton btnYesterday;
  RadioButton btnWeek;
  RadioButton btnMonth;
  RadioButton mBtnCustom;
  /**
   * Date range sent with every trip query; initData sets both to today, and the day buttons and
   * the calendar popup overwrite them.
   */
  private String startTime;
  private String endTime;

  /**
   * Zero-based page index sent as "page": refresh and onRefresh reset it to 0, onLoadMore adds
   * one, and a failed load-more takes it back.
   */
  private int pageNum = 0;
  private SingleTripListAdapter mAdapter;
  private String deviceId;
  //公里数
  private int distanceFilter;
  /**
   * True when the current request is for the first page, so results replace the list; false for
   * load-more, so results are appended. Read by the failure path, fail and setGeoData.
   */
  private boolean isRefresh = false;
  private MenuPop mDistanceMenuPop;
  private ApiService mApiService;
  private Disposable mGeoRequest;
  /**
   * Latest reverse-geocode call, held so onDestroy can cancel it; each getGeo overwrites it.
   */
  private Call mGeoCall;
  private CalendarPop mCalendarPopupWindow;
  private UserInfo userInfo;
  private UserInfo.BindCar mBindCar;

  public static SingleRouteFragment newInstance() {
    Bundle args = new Bundle();
    SingleRouteFragment fragment = new SingleRouteFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_route;
  }

  @Override
  protected boolean isUseEventBus() {
    return true;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Only hiding is reported to trackTime; showing the fragment again reports nothing.
    if (hidden) {
      trackTime(2);
    }
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // The cached user JSON supplies both the bound car and the simulation flag read later by
    // showExamples; with no stored user or no car, mBindCar and deviceId stay null.
    String userInfoStr = AppSpUtil.getUserInfo();
    if (!TextUtils.isEmpty(userInfoStr)) {
      userInfo = GsonUtils.strToJavaBean(userInfoStr, UserInfo.class);
      if (userInfo != null) {
        ArrayList<UserInfo.BindCar> bindCarList = userInfo.getBindCarList();
        // Mended: an empty car list (no bound car) threw here; other screens check the size too.
        if (bindCarList != null && !bindCarList.isEmpty()) {
          mBindCar = bindCarList.get(0);
        }
      }
    }


    //高德GEO API
    mApiService = new Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .baseUrl(com.zenvotec.kaizhenhaophone.util.ServerAddressManager.getInstance().outside("https://restapi.amap.com/v3/", "amap/v3/"))
        .build()
        .create(ApiService.class);
    //初始化时间
    startTime = getBeforeDate(0);
    // The default range is today only, with start and end the same date.
    endTime = startTime;
    if (mBindCar != null) {
      deviceId = mBindCar.getDeviceId();
      mTvCarNum.setText(mBindCar.getCarNum());
    }
    //初始化里程筛选
    distanceFilter = 0;
    // distanceFilter 0 matches the first entry from createMenuData, so the label and the filter
    // agree at start.
    mTvDistance.setText("全部");
  }

  @Override
  protected void initUI() {
    mTvTitle.setText("路线");
    //设置加载控件
    mAdapter = new SingleTripListAdapter(R.layout.item_rlv_single_trip);
    mRlvTrip.setLayoutManager(new LinearLayoutManager(this.getActivity()));
    mRlvTrip.setAdapter(mAdapter);
    // This first query also runs showExamples, which sets up either the sample mode or the live
    // controls.
    refresh();
  }

  /**
   * Returns true and switches to sample mode when openSimulation is 1; otherwise it restores live
   * mode and returns false. It runs at the start of every queryTrip, so each query re-applies the
   * mode and registers the listeners again.
   */
  private boolean showExamples() {
    if (userInfo != null && userInfo.getOpenSimulation() == 1) {
      WaterMarkDrawable drawable = new WaterMarkDrawable(mActivity);
      ivMasker.setBackground(drawable);
      ivMasker.setVisibility(View.VISIBLE);
      //替换掉车牌号
      if (mBindCar != null && !TextUtils.isEmpty(mBindCar.getCarNum())) {
        // The plate is replaced only when a real one exists, so with no car the view stays as
        // initData left it.
        mTvCarNum.setText("闽D 16688【演示】");
      }
      List<TripBean> bean = new ArrayList<>();
      TripBean trip1 = new TripBean("抚州南城县", "武汉汉口", "闽D 16688", "2020-09-18 20:33", "515.1",
          "156.6", "13.4", 67.0);
      bean.add(trip1);

      TripBean trip2 =
          new TripBean("厦门翔安区", "抚州南城县", "闽D 16688", "2020-09-18 12:13", "480.9", "146.2", "12.5",
              62.5);
      bean.add(trip2);

      // Sample rows replace whatever page was shown, and refresh and load-more are turned off so
      // gestures cannot start queryTrip again.
      mAdapter.setNewData(bean);

      // The listener is removed before setClickable(false) because setOnClickListener on a View
      // makes it clickable again; in the live branch the order is reversed for the same reason.
      mBtnCustom.setOnClickListener(null);
      mBtnCustom.setClickable(false);
      mTvDistance.setClickable(false);
      btnToday.setClickable(false);
      btnYesterday.setClickable(false);
      btnWeek.setClickable(false);
      btnMonth.setClickable(false);
      mRefreshLayout.setEnableLoadMore(false);
      mRefreshLayout.setEnableRefresh(false);
      mAdapter.setOnItemClickListener(null);

      return true;
    } else {
      ivMasker.setVisibility(View.GONE);
      if (mBindCar != null && !TextUtils.isEmpty(mBindCar.getCarNum())) {
        mTvCarNum.setText(mBindCar.getCarNum());
      }
      mBtnCustom.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The popup is built once and reused; its confirm callback stores the custom range and
          // reloads from page 0.
          if (mCalendarPopupWindow == null) {
            mCalendarPopupWindow = new CalendarPop(SingleRouteFragment.this.getActivity());
            mCalendarPopupWindow
                .setOnConfirmClickListener(new CalendarPop.OnConfirmClickListener() {
                  @Override
                  public void onConfirm(String start, String end) {
                    startTime = start;
                    endTime = end;
                    refresh();
                  }
                });
          }
          mCalendarPopupWindow.setLimit();
          mCalendarPopupWindow.show(mLiRoot);
        }
      });
      mBtnCustom.setClickable(true);
      mTvDistance.setClickable(true);
      btnToday.setClickable(true);
      btnYesterday.setClickable(true);
      btnWeek.setClickable(true);
      btnMonth.setClickable(true);
      mRefreshLayout.setEnableLoadMore(true);
      mRefreshLayout.setEnableRefresh(true);
      mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          TripBean item = (TripBean) adapter.getItem(position);
        }
      });

      return false;
    }

  }

  @Override
  protected void setListener() {
    super.setListener();
    //监听刷新控制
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
        pageNum = pageNum + 1;
        queryTrip();
      }
    });
  }

  /**
   * Ranges count back from today through getBeforeDate, so the week button gives today minus 6
   * through today, seven days including today.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_month:
        // -29 through 0 covers 30 calendar days including today.
        startTime = getBeforeDate(-29);
        endTime = getBeforeDate(0);
        refresh();
        break;
      case R.id.btn_today:
        startTime = getBeforeDate(0);
        endTime = startTime;
        refresh();
        break;
      case R.id.btn_week:
        startTime = getBeforeDate(-6);
        endTime = getBeforeDate(0);
        refresh();
        break;
      case R.id.btn_yesterday:
        // Yesterday is a single day, with start and end both one day back.
        startTime = getBeforeDate(-1);
        endTime = startTime;
        refresh();
        break;
      case R.id.tv_distance:
        // The distance label opens the filter menu instead of changing dates.
        showDistanceFilterMenu();
        break;
      default:
        break;
    }
  }

  private void showDistanceFilterMenu() {
    // The menu is created once; choosing an entry stores its type as the distance threshold, shows
    // its name and reloads.
    if (null == mDistanceMenuPop) {
      mDistanceMenuPop = new MenuPop(getAttachActivity());
      mDistanceMenuPop.setBackgroundColor(0);
      mDistanceMenuPop.setSelectListener(new MenuPop.SelectListener() {
        @Override
        public void onSelectFinish(TypeBean bean) {
          distanceFilter = bean.getType();
          mTvDistance.setText(bean.getName());
          refresh();
        }
      });
      mDistanceMenuPop.setData(createMenuData());
    }
    mDistanceMenuPop.showPopupWindow(mTvDistance);
  }

  private List<TypeBean> createMenuData() {
    ArrayList<TypeBean> datas = new ArrayList<>();
    // Each entry's type is the value sent as "filter"; 0 is the entry initData starts with.
    datas.add(new TypeBean("全部", 0));
    datas.add(new TypeBean("大于50km", 50));
    datas.add(new TypeBean("大于100km", 100));
    datas.add(new TypeBean("大于300km", 300));
    datas.add(new TypeBean("大于500km", 500));
    datas.add(new TypeBean("大于1000km", 1000));
    return datas;
  }

  /**
   * <p>
   * 刷新初始化所有数据
   * </p>
   */
  private void refresh() {
    // Both flags are set before queryTrip because its callbacks read them; unlike the pull
    // gestures, this path also shows the loading view.
    pageNum = 0;
    isRefresh = true;
    showLoading();
    queryTrip();
  }

  /**
   * 获取页面单车行程列表
   */
  private void queryTrip() {
    // Sample mode skips the request and only ends the loading state.
    if (showExamples()) {
      showComplete();
      return;
    }

    HashMap<String, Object> params = new HashMap<>();
    params.put("uid", AppSpUtil.getUid());
    params.put("deviceId", deviceId);
    params.put("startTime", startTime);
    params.put("endTime", endTime);
    params.put("page", pageNum);
    params.put("filter", distanceFilter);
    // Page size 10 must match the threshold in setGeoData, which treats a page shorter than 10 as
    // the last one.
    params.put("length", 10);
    this.addDisposable(ApiManager.getApiService().singleTripList(params),
        new BaseObserver<BaseBean<List<TripBean>>>() {
          @Override
          public void onSuccess(BaseBean<List<TripBean>> baseResult) {
            List<TripBean> data = baseResult.data;
            // Loading ends before processing, so it also ends for an empty page.
            showComplete();
            if (data != null && data.size() > 0) {
              ArrayList<LonlatBean> locations = new ArrayList<>();
              for (TripBean bean : data) {
                // Stored values are divided by 1e6f, so 24479000 gives 24.479 degrees, and the
                // point is then converted from GPS to AMap coordinates.
                LatLng startLatLng = converterGPSToGAODE(
                    new LatLng(bean.getSlat() / 1e6f, bean.getSlon() / 1e6f));
                // The converted doubles pass through a String to float, so the batch carries float
                // precision of about seven significant digits.
                LonlatBean start = new LonlatBean(
                    Float.parseFloat(startLatLng.longitude + ""),
                    Float.parseFloat(startLatLng.latitude + ""));
                // Each trip adds two points, start then end; getGeo relies on this order to map
                // result 2i to trip i's start and 2i+1 to its end.
                locations.add(start);
                LatLng endLatLng = converterGPSToGAODE(
                    new LatLng(bean.getElat() / 1e6f, bean.getElon() / 1e6f));
                LonlatBean end = new LonlatBean(
                    Float.parseFloat(endLatLng.longitude + ""),
                    Float.parseFloat(endLatLng.latitude + ""));
                locations.add(end);
              }
              StringBuilder sb = new StringBuilder();
              for (LonlatBean location : locations) {
                // Points are written as lon,lat and joined by |, with a trailing | after the last;
                // two points give "118.1,24.4|117.9,26.6|".
                sb.append(location.getLon()).append(",").append(location.getLat()).append("|");
              }
              getGeo(sb.toString(), data);
            } else {
              fail();
            }
          }

          @Override
          public void onFailure(String errorMsg, ErrorType errorType) {
            // A failed load-more takes back its page increment, so the next load-more asks for the
            // same page.
            if (!isRefresh) {
              pageNum--;
            }
            fail();
          }
        });
  }

  private void fail() {
    // On a first-page failure or an empty result the list is cleared and the empty view shown; on
    // load-more the rows stay and only the footer stops.
    if (isRefresh) {
      mRefreshLayout.finishRefresh();
      mAdapter.setNewData(new ArrayList<TripBean>());
      if (mAdapter.getData().size() == 0) {
        showEmpty();
      }
    } else {
      mRefreshLayout.finishLoadMore();
    }
  }

  //用原生的方法去请求，批量获取地址
  private void getGeo(String locationBatch, List<TripBean> data) {
    // All points go in one request with batch=true, and the | separators are percent-encoded as
    // %7C.
    String requestUrl = com.zenvotec.kaizhenhaophone.util.ServerAddressManager.getInstance().outside("https://restapi.amap.com/v3/", "amap/v3/") + "geocode/regeo?output=JSON&location=" +
        locationBatch.replace("|", "%7C") + "&key=YOUR_AMAP_KEY&batch=true"; // mended: "|" is not allowed raw in a URL
    OkHttpClient client = new OkHttpClient();
    Request request = new Request.Builder().url(requestUrl).get().build();
    Call call = client.newCall(request);
    mGeoCall = call;
    call.enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        // A call cancelled by onDestroy ends here without touching the activity.
        if (call.isCanceled()) {
          return;
        }
        // OkHttp callbacks run off the main thread, so list updates are posted to the UI thread;
        // after a network failure the trips are shown without addresses.
        mActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            setGeoData(data);
          }
        });
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is kept in a string for logging and parsing.
        String string = response.body().string();
        Log.e("zzs", "onResponse: " + string);
        if (string != null && string.length() > 0) {
          try {
            JSONObject object = new JSONObject(string);
            // Only status 1 is parsed; any other status shows the trips without addresses.
            if (object.optInt("status") == 1) {
              List<String> listAddress = new ArrayList<>();
              List<String> listCity = new ArrayList<>();
              JSONArray geoCodeArr = object.optJSONArray("regeocodes");
              if (geoCodeArr != null && geoCodeArr.length() > 0) {
                for (int i = 0; i < geoCodeArr.length(); i++) {
                  // Defaults kept when addressComponent gives nothing usable.
                  String address = "未知位置";
                  JSONObject component = geoCodeArr.getJSONObject(i)
                      .getJSONObject("addressComponent");
                  String city = "未知位置";
                  if (component != null) {
                    // city is checked by type: a plain string means a full address is built, while
                    // any other JSON value leaves only the district, which also stands in as city.
                    if (component.opt("city") instanceof String) {
                      //数据返回完整
                      JSONObject number = component.getJSONObject("streetNumber");
                      String street = number.optString("street");
                      String num = number.optString("number");
                      // optString on an empty JSON array returns the text "[]", which is dropped
                      // here.
                      if (street.equals("[]")) {
                        street = "";
                      }
                      if (num.equals("[]")) {
                        num = "";
                      }
                      String province = component.optString("province");
                      city = component.optString("city");
                      String district = component.optString("district");
                      // Parts are joined without separators: province, city, district, then street
                      // and number if present.
                      address = province + city + district +
                          (TextUtils.isEmpty(street) ? "" : street) +
                          (TextUtils.isEmpty(num) ? "" : num);
                    } else {
                      //city里面为空
                      if (component.opt("district") instanceof String) {
                        address = component.optString("district");
                      }
                      // city takes the district, or the default text if district is not a string.
                      city = address;
                    }
                  }
                  listAddress.add(address);
                  listCity.add(city);
                }
              }
              // Result i*2 is trip i's start and i*2+1 its end, in the order queryTrip added the
              // points.
              for (int i = 0; i < data.size(); i++) {
                String startAddress = listAddress.get(i * 2);
                String endAddress = listAddress.get(i * 2 + 1);
                String startCity = listCity.get(i * 2);
                String endCity = listCity.get(i * 2 + 1);
                data.get(i).setStartAddress(startAddress);
                data.get(i).setEndAddress(endAddress);
                data.get(i).setStartCity(startCity);
                data.get(i).setEndCity(endCity);
              }
              mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  setGeoData(data);
                }
              });
            } else {
              mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  setGeoData(data);
                }
              });
            }
          } catch (JSONException e) {
            e.printStackTrace();
            mActivity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                setGeoData(data);
              }
            });
          }
        }
      }
    });
  }

  private void setGeoData(List<TripBean> data) {
    // For a first page the list is replaced and the no-more-data flag reset; for load-more rows
    // are appended, so 7 rows ends paging and 10 rows leaves load-more on.
    if (isRefresh && mRefreshLayout != null) {
      mAdapter.setNewData(data);
      mRefreshLayout.finishRefresh();
      mRefreshLayout.setNoMoreData(false);
    } else {
      if (data.size() < 10) {
        mAdapter.addData(data);
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setNoMoreData(true);
      } else {
        mAdapter.addData(data);
        mRefreshLayout.finishLoadMore();
      }
    }
  }

  /*获取时间字符串*/
  private String getBeforeDate(int day) {
    // Returns today shifted by day calendar days as yyyy-MM-dd, so -1 gives yesterday;
    // Calendar.add handles month and year rollover.
    SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    Calendar instance = Calendar.getInstance();
    instance.add(Calendar.DATE, day);
    return mDateFormat.format(instance.getTime());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (mGeoRequest != null && !mGeoRequest.isDisposed()) {
      mGeoRequest.dispose();
    }
    // Cancelling the geocode call makes its onFailure return early, so no UI update is posted
    // after destruction.
    if (mGeoCall != null) {
      mGeoCall.cancel();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshEvent(RefreshUserInfoEvent event) {
    this.refresh();
  }

  /**
   * 将GPS坐标转换为高德经纬度格式的坐标
   */
  private LatLng converterGPSToGAODE(LatLng latLng) {
    // A new converter is built for each point; source type GPS makes convert shift raw GPS
    // coordinates into AMap's coordinate system.
    CoordinateConverter converter = new CoordinateConverter(getAttachActivity());
    converter.from(CoordinateConverter.CoordType.GPS);
    converter.coord(latLng);
    return converter.convert();
  }
}
