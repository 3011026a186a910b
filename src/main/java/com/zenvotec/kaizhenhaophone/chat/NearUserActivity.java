/*
 * Shows a paged list of nearby users, starting from a single location fix. Once both location
 * permissions are granted, the first fix is converted to WGS84, scaled by a million and used to
 * query the server. Pull-to-refresh resets to page 1 and load-more advances the page, and both go
 * through queryUser. Its callback reads mIsRefresh to decide whether to replace or append the
 * adapter rows and which indicator to finish. mPage, mIsRefresh, mLat and mLon are shared by the
 * location callback, the listeners and that callback, and tapping a row opens the person's info
 * screen with their uid.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.chat.bean.NearUserBean;
import com.zenvotec.kaizhenhaophone.chat.friend.ChatPersonInfoActivity;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.LocationManager;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Describe:附近的人
 */
public class NearUserActivity extends BaseActivity {


    /**
     * These bound views stay null until ButterKnife.bind runs in onCreate, and the binding's
     * unbind sets them back to null.
     */
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.lly_near)
    LinearLayout mLlyNear;

    @BindView(R.id.rcy_nearlist)
    RecyclerView mRcyNearlist;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created in initData and handed to the adapter in initUI, while the click handler reads rows
     * through the adapter's own data.
     */
    private List<NearUserBean> mList;
    private CommandAdapter mCommandAdapter;

    /**
     * True while the pending query is a refresh (replace rows, finish refresh), false for
     * load-more (append, finish load-more); both queryUser's callback and finishFailedQuery branch
     * on it.
     */
    private boolean mIsRefresh = false;//是否下拉刷新
    /**
     * 1-based page sent as pageNum; loadMore raises it before the request and finishFailedQuery
     * lowers it again when that request fails.
     */
    private int mPage = 1;//页码
    /**
     * Also the end-of-paging threshold: a load-more page with fewer than 20 rows turns on
     * no-more-data.
     */
    private final int pageSize = 20;


    private LocationManager mLocationManager;

    /**
     * WGS84 degrees times 1e6, truncated; for example a latitude of 31.230416 becomes 31230416. A
     * longitude of 0 means no fix has been used yet, and a query sent before the first fix carries
     * 0 for both.
     */
    private long mLat;
    private long mLon;

    @Override
    protected String getHeaderTitle() {
        return "附近的人";//附近的人
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_near_user;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mList = new ArrayList<>();
        // Location starts only when both fine and coarse permissions are granted (isAll); a
        // partial grant shows a toast and nothing is loaded.
        XXPermissions.with(NearUserActivity.this).permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            mLocationManager = LocationManager.getInstance(getApplicationContext(), true);
                            mLocationManager.setLocationListener(new LocationManager.LocationChangeListener() {
                                @Override
                                public void onLocationChange(AMapLocation location) {
                                    // Only the first fix is used: the guard stops later callbacks
                                    // from querying again.
                                    if (mLon == 0) {
                                        LatLonPoint latLonPoint = CommonUtil.toWGS84Point(location.getLatitude(), location.getLongitude());
                                        mLat = (int) (latLonPoint.getLatitude() * 1e6);
                                        mLon = (int) (latLonPoint.getLongitude() * 1e6);
                                        if (location.getAddress() != null)
                                            mTvAddress.setText(location.getAddress());
                                        // This first query runs with mPage 1 and mIsRefresh still
                                        // false, so its rows go through the load-more branch: they
                                        // are appended to the empty list and finishLoadMore is
                                        // called.
                                        queryUser();
                                    }
                                    // Runs on every callback, including ones the guard skips, so
                                    // updates stop right after the first fix arrives.
                                    mLocationManager.stopLocation();
                                }
                            });
                            mLocationManager.startLocation();

                        } else {
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");

                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(NearUserActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });

    }

    /**
     * Restarts paging at page 1 in replace mode; queryUser shows the loading view on its own as
     * well, so isDialog only adds an earlier call.
     */
    private void refresh(boolean isDialog) {
        mPage = 1;
        mIsRefresh = true;
        if (isDialog) showLoading();
        queryUser();
    }

    /**
     * Moves to the next page in append mode; if the request fails, finishFailedQuery steps mPage
     * back.
     */
    private void loadMore() {
        mPage += 1;
        mIsRefresh = false;
        queryUser();
    }


    @Override
    protected void initUI() {
        mCommandAdapter = new CommandAdapter(this, R.layout.item_chat_add_friend, mList);
        mRcyNearlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcyNearlist.setAdapter(mCommandAdapter);


    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mIsRefresh = true;
                refresh(true);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mIsRefresh = false;
                loadMore();
            }
        });

        mCommandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row comes from the adapter's current data, which holds every replaced or
                // appended page. The uid goes out as BUNDLE_ID and fromQrcode is set to true.
                NearUserBean bean = (NearUserBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), ChatPersonInfoActivity.class);
                intent.putExtra("BUNDLE_ID", bean.getUid());
                intent.putExtra("fromQrcode", true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(NearUserActivity.this);
    }

    /**
     * Renders one nearby user per row: a circular avatar, the name with the car number, and a line
     * joining a distance band with a rough age of the user's timestamp.
     */
    class CommandAdapter extends BaseQuickAdapter<NearUserBean, BaseViewHolder> {

        private Context mContext;

        public CommandAdapter(Context context, int layoutResId, @Nullable List<NearUserBean> data) {
            super(layoutResId, data);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final NearUserBean bean) {
            ImageView ivPic = helper.getView(R.id.iv_head);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvTime = helper.getView(R.id.tv_time);
            // The head URL is prefixed with the server address; a null URL passes an empty string
            // together with the default icon resource.
            if (bean.getHeadUrl() != null)
                ImageLoader.LoadCircleImageWithDefaultImg(mContext, AppSpUtil.getServerAddress() + bean.getHeadUrl(), ivPic, R.mipmap.chat_default_icon);
            else
                ImageLoader.LoadCircleImageWithDefaultImg(mContext, "", ivPic, R.mipmap.chat_default_icon);
            // Name and car number are joined by three spaces, and either one may be missing, which
            // leaves just the other.
            String name = bean.getName() != null ? (bean.getName()) : "";
            if (bean.getCarNum() != null)
                name += ("   " + bean.getCarNum());
            tvName.setText(name);
            String timeShow = "";
            int distance = bean.getDistance();
            // Bands are checked from the largest threshold down. For example, 800 is over 500 but
            // not over 3000, so it takes the third label; exactly 200 falls through to the last
            // branch.
            if (distance > 5000)
                timeShow += "大于5千米";
            else if (distance > 3000)
                timeShow += "5千米以内";
            else if (distance > 500)
                timeShow += "3千米以内";
            else if (distance > 200)
                timeShow += "500米以内";
            else
                timeShow += "200米以内";
            timeShow += "   ";

            // Now is formatted and parsed again with the same pattern, which drops milliseconds so
            // both times are compared at whole seconds.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            Date nowDate = null;
            String nowDateStr = df.format(new Date());
            // A null or unparsable time leaves date null, since any exception is caught. The row
            // then shows only the distance band.
            try {
                date = df.parse(bean.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                nowDate = df.parse(nowDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date == null || nowDate == null) {
                tvTime.setText(timeShow);
                return;
            }
            long dateValue = date.getTime();
            long nowDateValue = nowDate.getTime();
            // Whole minutes elapsed. For example, 2 hours gives 120, which is over 60 but not over
            // 7200 (5 days), so the hour label is appended; the other thresholds are 1 minute and
            // 129600 minutes (90 days).
            int minDiff = (int) ((nowDateValue - dateValue) / (1000 * 60));
            if (minDiff > 60 * 24 * 90)
                timeShow += "3个月前";
            else if (minDiff > 60 * 24 * 5)
                timeShow += "5天前";
            else if (minDiff > 60)
                timeShow += "1小时前";
            else if (minDiff > 1)
                timeShow += "1分钟前";
            else
                timeShow += "1分钟以内";
            tvTime.setText(timeShow);
        }
    }


    /**
     * 查询附近的人
     */
    private void queryUser() {
        // Every query shows the loading view, and each callback calls showComplete before anything
        // else.
        showLoading();
        // Request body: uid, scaled lon and lat, pageNum and pageSize.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("lon", mLon);
        map.put("lat", mLat);
        map.put("pageNum", mPage);
        map.put("pageSize", pageSize);
        addDisposable(ApiManager.getApiService()
                .queryNearUser(map), new BaseObserver<BaseBean<List<NearUserBean>>>() {

            @Override
            public void onSuccess(BaseBean<List<NearUserBean>> baseBean) {
                showComplete();
                // Only rc 1 changes the list. Any other rc leaves the list as it is and finishes
                // the refresh or load-more indicator.
                if (baseBean.rc == 1) {
                    List<NearUserBean> data = baseBean.data;
                    // A non-empty page either replaces all rows (refresh) or is appended
                    // (load-more), and only load-more checks for a short page.
                    if (data != null && data.size() > 0) {
                        if (mIsRefresh) {
                            mRefreshLayout.finishRefresh();
                            if (mCommandAdapter != null)
                                mCommandAdapter.setNewData(data);
                        } else {
                            mRefreshLayout.finishLoadMore();
                            if (mCommandAdapter != null)
                                mCommandAdapter.addData(data);
                            // For example, 13 rows ends paging, while a full 20 keeps load-more
                            // enabled even if the next page turns out empty.
                            if (data.size() < pageSize) {
                                mRefreshLayout.setNoMoreData(true);
                            }
                        }
                    } else {
                        // An empty refresh clears the rows; an empty load-more keeps the existing
                        // rows and only finishes its indicator.
                        if (mIsRefresh) {
                            mRefreshLayout.finishRefresh();
                            if (mCommandAdapter != null)
                                mCommandAdapter.setNewData(new ArrayList<NearUserBean>());
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                        // The empty view appears only when the adapter holds no rows at all, so an
                        // empty load-more after earlier pages leaves the list visible.
                        if (mCommandAdapter != null && mCommandAdapter.getData().size() == 0)
                            showEmpty();
                    }
                } else {
                    finishFailedQuery();
                }
            }

            @Override
            public void onFailure(String errorMsg, ErrorType type) {
                // On failure the refresh and load-more indicators are finished here.
                showComplete();
                finishFailedQuery();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * Finishes the indicator that matches the pending request. For a load-more, mPage is stepped
     * back but never below 1, so the next load-more asks for the same page again: if page 3 fails,
     * mPage becomes 2 and the next loadMore requests 3.
     */
    private void finishFailedQuery() {
        if (mIsRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
            if (mPage > 1) mPage -= 1;
        }
    }


}
