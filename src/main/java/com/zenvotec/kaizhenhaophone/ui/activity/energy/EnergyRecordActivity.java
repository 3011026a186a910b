/*
 * Shows a paged list of energy records for the user's first bound car and fills in each record's
 * start and end place names by reverse geocoding. Pages come from queryEnergyListK: a refresh
 * (queryType 0) starts from the current time and replaces the rows, while a load-more (queryType
 * 1) continues from the nextDate of the last response and appends them. Each record pushes two
 * coordinates into mTemps, start then end, so point n belongs to row n / 2. Lookups form a single
 * chain: startGeocode sends one request and onRegeocodeSearched writes the address and requests
 * point mPostion. The fields mGeocoding, mDiscardNext and mTempPostion keep refreshes and new
 * pages from starting a second chain.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.EnergyListBean;
import com.zenvotec.kaizhenhaophone.bean.LonlatBeanLong;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnergyRecordActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Created in initData; it delivers each lookup result to this activity's onRegeocodeSearched.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Assigned by EnergyRecordActivity_ViewBinding from R.id.listview, which is why it is not
     * private.
     */
    RecyclerView listview;
    private EnergylistAdapter energylistAdapter;
    /**
     * Device id of the first bound car. It stays 0 when none is found, and startQueryRecord then
     * sends no request at all.
     */
    private int mCurDeviceId;//当前车辆
    SmartRefreshLayout refreshLayout;
    /**
     * Paging cursor sent as "date": the current time for a refresh, then the nextDate returned by
     * each response.
     */
    private String mNextDate = CommonUtil.getDateTime();
    /**
     * Rows that geocode results write into and the adapter's convert reads from. After each page
     * it is pointed at the adapter's own list, so both work on the same rows.
     */
    private List<EnergyListBean.DataBean> dataLst = new ArrayList<>();
    /**
     * Index into mTemps of the point being geocoded. It only moves forward, one step per
     * result.
     */
    private int mPostion = 0;
    /**
     * True while a lookup has been sent and its result has not arrived yet.
     */
    private boolean mGeocoding = false;
    /**
     * True when the pending lookup belongs to a list replaced by a refresh, so its result is
     * dropped.
     */
    private boolean mDiscardNext = false;
    /**
     * Coordinates waiting for lookup, two per record: index 2k is row k's start and 2k + 1 is its
     * end. Only a refresh clears it.
     */
    private ArrayList<LonlatBeanLong> mTemps = new ArrayList<>();
    /**
     * Number of points that were in mTemps before the latest page was appended. It grows by two
     * per record.
     */
    private int mTempPostion = 0;
    /**
     * True for a refresh and false for a load-more; it decides replace versus append and which
     * indicator to finish. It starts true so the first page replaces the rows.
     */
    private boolean isRefreshing = true;
    /**
     * Footer text on the last row. It switches to the all-loaded message when the server returns
     * no next date.
     */
    private String loadmoreText = "上滑加载更多";

    @Override
    protected String getHeaderTitle() {
        return "能量记录";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_energy_record;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Lookups run one at a time. Only a code 1000 result writes an address; any other code
        // skips the point. Either way the next point is requested, so results stay in step with
        // mPostion.
        mGeocoding = false;
        // This is the result of a lookup sent before a refresh, and its address would land on a
        // row of the new list, so it is ignored. The chain restarts at mPostion, which the refresh
        // reset to 0. If the new page has not arrived yet, mTemps is empty and setStartEndAddress
        // starts the chain instead.
        if (mDiscardNext) {
            mDiscardNext = false;
            if (mPostion < mTemps.size()) {
                LonlatBeanLong lonlatBean = mTemps.get(mPostion);
                startGeocode(lonlatBean.getLon(), lonlatBean.getLat());
            }
            return;
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {//解析result获取地址描述信息
            if (mPostion < mTemps.size()) {

                // The address is the city followed by the district, with no separator between
                // them.
                String address = regeocodeResult.getRegeocodeAddress().getCity() +
                        regeocodeResult.getRegeocodeAddress().getDistrict();

                // Point 0 is row 0's start; the even branch below would pick the same row, since 0
                // / 2 is 0.
                if (mPostion == 0) {
                    dataLst.get(mPostion).setStartAddress(address);
                } else {
                    // Example: point 5 is odd, so it is the end of row 5 / 2 = 2; point 4 is the
                    // start of that same row 2.
                    if (mPostion % 2 == 0) {//起始地址
                        dataLst.get(mPostion / 2).setStartAddress(address);
                    } else {//终点地址
                        dataLst.get(mPostion / 2).setEndAddress(address);
                        // The list is redrawn after each end address, so a row shows both of its
                        // addresses once its pair is done.
                        if (energylistAdapter != null){
                            energylistAdapter.notifyDataSetChanged();
                        }
                    }
                }
                if (energylistAdapter != null && mPostion == mTemps.size() - 1) {
                    energylistAdapter.notifyDataSetChanged();
                }
                mPostion += 1;
                if (mPostion < mTemps.size()) {
                    LonlatBeanLong lonlatBean = mTemps.get(mPostion);
                    startGeocode(lonlatBean.getLon(), lonlatBean.getLat());
                }
            }
        } else if (mPostion < mTemps.size()) {
            // A failed lookup leaves that address empty, and convert shows an empty address as
            // "-". The chain still moves on, so later points are not blocked.
            if (energylistAdapter != null) {
                energylistAdapter.notifyDataSetChanged();
            }
            mPostion += 1;
            if (mPostion < mTemps.size()) {
                LonlatBeanLong lonlatBean = mTemps.get(mPostion);
                startGeocode(lonlatBean.getLon(), lonlatBean.getLat());
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The null check keeps a single GeocodeSearch and listener per activity instance.
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        }

        //当前所绑车辆
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        // Missing user info or an empty bind list leaves mCurDeviceId at 0. Only the first car in
        // the list is ever used.
        if (userInfo != null) {
            ArrayList<UserInfo.BindCar> arrayList = userInfo.getBindCarList();
            if (arrayList != null && arrayList.size() > 0) {
                mCurDeviceId = CommonUtil.strToInt(arrayList.get(0).getDeviceId());
            }
        }

        // The first page is requested as a refresh, using the current time as the cursor.
        startQueryRecord(0);

    }

    @Override
    protected void initUI() {
        // The adapter is handed dataLst itself, and convert reads rows from dataLst rather than
        // from the item it receives.
        energylistAdapter = new EnergylistAdapter(R.layout.item_record, dataLst);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, 0, CommonUtil.dip2px(10), CommonUtil.dip2px(10));
        listview.addItemDecoration(spacesItemDecoration);
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(energylistAdapter);
        // The adapter shows this layout while the list has no rows.
        energylistAdapter.setEmptyView(R.layout.view_data_empty, listview);
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps mNextDate from the last response as its cursor, and the new rows
                // are appended.
                isRefreshing = false;
                startQueryRecord(1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefreshing = true;
                // A lookup still in flight must have its result dropped, because mPostion and
                // mTemps are reset below.
                mDiscardNext = mGeocoding;
                mTempPostion = 0;
                mPostion = 0;
                // mTemps is rebuilt from the new page's rows in setStartEndAddress.
                mTemps.clear();
                mNextDate = CommonUtil.getDateTime();
                startQueryRecord(0);
            }
        });
    }

    private void startQueryRecord(final int queryType) {
        // No bound car, so no request is sent and any refresh/load-more indicator is finished.
        if (mCurDeviceId == 0) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            return;
        }
        // The request carries the device, the user id, the cursor date and the query type (0 for
        // refresh, 1 for load more).
        HashMap<String, Object> objectMap = new HashMap<>();
        objectMap.put("deviceId", mCurDeviceId);
        objectMap.put("uid", AppSpUtil.getUid());
        objectMap.put("date", mNextDate);
        objectMap.put("queryType", queryType);
        addDisposable(ApiManager.getApiService().queryEnergyListK(objectMap), new BaseObserver<BaseBean<EnergyListBean>>() {
            @Override
            public void onSuccess(BaseBean<EnergyListBean> bean) {
                showComplete();
                if (bean != null && bean.data != null) {
                    // A null, "null" or empty next date means there is no further page, so
                    // load-more is switched off.
                    mNextDate = bean.data.getNextDate();
                    if (mNextDate == null || mNextDate.equals("null") || mNextDate.length() == 0) {
                        refreshLayout.setNoMoreData(true);
                        loadmoreText = "已加载全部";
                    } else {
                        loadmoreText = "上滑加载更多";
                    }
                    // An empty page returns before mTemps is touched. On a refresh, the rows
                    // already shown are cleared.
                    if (bean.data.getDataLst() == null || bean.data.getDataLst().size() <= 0) {
                        if (isRefreshing) {
                            energylistAdapter.replaceData(new ArrayList<EnergyListBean.DataBean>());
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    if (isRefreshing) {
                        energylistAdapter.replaceData(bean.data.getDataLst());
                        refreshLayout.finishRefresh();
                    } else {
                        energylistAdapter.addData(bean.data.getDataLst());
                        refreshLayout.finishLoadMore();
                    }
                    // Pointing dataLst at the adapter's list keeps the geocode writes and the
                    // convert reads on the rows actually displayed.
                    dataLst = energylistAdapter.getData();

                    //处理反地址解析
                    setStartEndAddress(bean.data.getDataLst());
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                // Only the indicator for the current mode is finished; the rows and the cursor
                // stay as they were.
                if (isRefreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showComplete();
                showToast(message);
            }
        });
    }

    /**
     * Appends this page's points to mTemps and starts a lookup chain only when none is running
     * over earlier points.
     */
    private void setStartEndAddress(ArrayList<EnergyListBean.DataBean> dataBeans) {
        if (dataBeans.size() > 0) {
            for (int j = 0; j < dataBeans.size(); j++) {
                EnergyListBean.DataBean dataBean = dataBeans.get(j);
                //装起始地址坐标
                LonlatBeanLong l = new LonlatBeanLong();
                l.setLat(dataBean.getSlat());
                l.setLon(dataBean.getSlon());
                mTemps.add(l);
                //构造终点地址坐标
                LonlatBeanLong r = new LonlatBeanLong();
                r.setLat(dataBean.getElat());
                r.setLon(dataBean.getElon());
                mTemps.add(r);
            }

            // Starts a new chain only if the previous one has used every earlier point. For
            // example, with 6 points and mPostion at 4, the running chain goes on into the new
            // points by itself, so starting here would send a second, parallel request sequence.
            // A pending lookup left over from before a refresh continues the chain itself.
            if (mPostion < mTemps.size() && mPostion == mTempPostion && !mGeocoding) {
                LonlatBeanLong l = mTemps.get(mPostion);
                startGeocode(l.getLon(), l.getLat());
            }

            // Example: a page of 3 records adds 6, so after a first page mTempPostion is 6 and the
            // next page's first point sits at index 6.
            mTempPostion += dataBeans.size() * 2;
        }
    }

    private void startGeocode(double lon, double lat) {
        // The stored coordinates are divided by 1,000,000 to get degrees, so 31230416 becomes
        // 31.230416. This method takes longitude first, but LatLonPoint takes latitude first.
        LatLonPoint latLonPoint = new LatLonPoint(lat / 1000000, lon / 1000000);
        // The query uses a search radius of 200 and the GPS coordinate type, and its result
        // arrives later in onRegeocodeSearched.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, "gps");
        // Set before sending, so that setStartEndAddress and onRefresh can tell a lookup is still
        // pending.
        mGeocoding = true;
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    class EnergylistAdapter extends BaseQuickAdapter<EnergyListBean.DataBean, BaseViewHolder> {

        public EnergylistAdapter(int layoutResId, List<EnergyListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EnergyListBean.DataBean item) {
            // Rows are read from dataLst by adapter position, not from item, so dataLst must be
            // the adapter's current list.
            int position = helper.getAdapterPosition();
            helper.setText(R.id.tv_economize_oil, dataLst.get(position).getDrive() + "km");
            helper.setText(R.id.tv_startAndEndAddress, (TextUtils.isEmpty(dataLst.get(position).getStartAddress()) ? "-" : dataLst.get(position).getStartAddress()) + " → " + (TextUtils.isEmpty(dataLst.get(position).getEndAddress()) ? "-" : dataLst.get(position).getEndAddress()));
            // Keeps characters 5 through 15 of the time string; a string shorter than 16
            // characters makes substring throw.
            helper.setText(R.id.tv_time, dataLst.get(position).getTime().substring(5, 16));
            helper.setText(R.id.tv_likeNum, dataLst.get(position).getLikeNum() + "个赞");
            helper.setText(R.id.tv_energy, dataLst.get(position).getEnergy() + "kg");
            // An isInvalid value of 1 gives the red invalid-energy style; any other value gives
            // the green carbon-reduction style.
            if (dataLst.get(position).getIsInvalid() == 1) {
                helper.setBackgroundRes(R.id.lly_energy, R.drawable.shape_white_frame_red_botton);
                helper.setBackgroundRes(R.id.tv_energy, R.drawable.shape_white_frame_red_above);
                helper.setTextColor(R.id.tv_energytips, Color.parseColor("#ed4636"));
                helper.setText(R.id.tv_energytips, "无效能量");
            } else {
                helper.setBackgroundRes(R.id.lly_energy, R.drawable.shape_white_frame_green_botton);
                helper.setBackgroundRes(R.id.tv_energy, R.drawable.shape_white_frame_green_above);
                helper.setTextColor(R.id.tv_energytips, Color.parseColor("#009944"));
                helper.setText(R.id.tv_energytips, "碳减排");
            }

            // Only the last row has its load-more footer enabled, and that footer shows
            // loadmoreText.
            if (position == dataLst.size() - 1) {
                helper.setGone(R.id.lly_loadmore, true);
            } else {
                helper.setGone(R.id.lly_loadmore, false);
            }
            helper.setText(R.id.tv_loadmore, loadmoreText);
        }
    }
}
