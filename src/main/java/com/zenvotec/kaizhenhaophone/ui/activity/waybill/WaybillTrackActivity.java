/*
 * Shows where a waybill is on an AMap map and lets the user start AMap route navigation to it.
 * initData reads the waybill state and id from the launching intent, and initUI obtains the map
 * and requests the track. A successful reply stores the WaybillTrackListBean and calls showStatus,
 * which picks the markers, route line, zoom and centre by state. Every stored coordinate is scaled
 * by one million and GPS-based, so each use divides by 1e6 and passes through converterGPSToGAODE
 * before it reaches the map. The map view's lifecycle is forwarded from the activity's callbacks.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.waybill;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.WaybillMidTrackBean;
import com.zenvotec.kaizhenhaophone.bean.WaybillTrackBean;
import com.zenvotec.kaizhenhaophone.bean.WaybillTrackListBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 运单轨迹
 */
public class WaybillTrackActivity extends BaseActivity {
    @BindView(R.id.title_content)
    TextView mTitleContentText;
    @BindView(R.id.tv_desc)
    TextView mDescTv;
    @BindView(R.id.tv_addr)
    TextView mAddrTv;
    @BindView(R.id.go_iv)
    ImageView mGoIv;
    @BindView(R.id.rl_addr)
    RelativeLayout mAddrRlyt;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.button_left)
    Button mButtonLeft;
    private AMap mAMap;

    /**
     * Server reply for this waybill, set only by a successful request; the drawing and navigation
     * methods skip their bean-based work while it is null.
     */
    WaybillTrackListBean mTrackBean;

    /**
     * Stays -1 when the intent lacked the extra; showStatus treats 1 and 2 specially and handles
     * any other value, including -1, as completed.
     */
    private int mState;  //运单状态
    private int mWaybillId;  //运单id

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_waybill_track;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The MapView needs onCreate with the saved state before its map is used, so it is
        // forwarded here before the extras are read, even when the intent is null.
        mMapView.onCreate(savedInstanceState);
        if (intent != null) {
            // -1 marks a missing extra; getWaybillTrack refuses any negative id.
            mState = intent.getIntExtra("state", -1);
            mWaybillId = intent.getIntExtra("waybillId", -1);
        } else {
            showToast("服务器忙，请稍后再试");
        }
    }

    @Override
    protected void initUI() {
        mTitleContentText.setText("位置信息");
        initMap();

        // initMap runs first so that mAMap is ready when the reply reaches showStatus.
        getWaybillTrack(mWaybillId);
    }

    private void getWaybillTrack(int waybillId) {
        if (waybillId < 0) {
            showToast("数据异常，请稍后再试2");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("type", 2);
        params.put("waybillId", waybillId);
        addDisposable(
                ApiManager.getApiService().waybillTrack(params),
                new BaseObserver<BaseBean<WaybillTrackListBean>>() {
                    @Override
                    public void onSuccess(BaseBean<WaybillTrackListBean> baseList) {
                        showComplete();
                        // A null body or null data leaves mTrackBean unchanged and draws nothing;
                        // only a non-null data object leads to showStatus.
                        if (baseList != null && baseList.data != null) {
                            mTrackBean = baseList.data;

                            showStatus();
                        } else {
                            showToast("数据异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onFailure(String msg, ErrorType errorType) {
                        showComplete();
                        // On failure the message is shown as is and the map is left untouched.
                        showToast(msg);
                    }
                }
        );
    }

    //1:待发货,2:待签收,其它:运单完成
    private void showStatus() {
        // On the success path mTrackBean is set before this runs, so every branch below assigns a
        // centre.
        LatLng center = null;
        // State 1 centres on the loading point. State 2 centres on the current position when both
        // its coordinates are positive and on the loading point otherwise. Any other state centres
        // on the unloading point. E.g. curentLat 0 with curentLon 116400000 fails the check, so
        // the view falls back to the loading point.
        if (mState == 1) {
            showWait();

            if (mTrackBean != null) {
                center = new LatLng(mTrackBean.getSlat() / 1000000d, mTrackBean.getSlon() / 1000000d);
            }
        } else if (mState == 2) {
            showTran();
            //优先定位到当前位置，没有则定位到装货点
            if (mTrackBean != null) {
                if (mTrackBean.getCurentLat() > 0 && mTrackBean.getCurentLon() > 0) {
                    center = new LatLng(mTrackBean.getCurentLat() / 1000000d, mTrackBean.getCurentLon() / 1000000d);
                } else {
                    center = new LatLng(mTrackBean.getSlat() / 1000000d, mTrackBean.getSlon() / 1000000d);
                }
            }
        } else {
            showComp();
            if (mTrackBean != null) {
                center = new LatLng(mTrackBean.getElat() / 1000000d, mTrackBean.getElon() / 1000000d);
            }
        }

        if (mAMap != null) {
            if (mTrackBean != null) {
                // The great-circle distance between the loading and unloading points, in whole
                // metres, picks the zoom: under 10 km gives 10, under 50 km 9, under 200 km 8,
                // under 500 km 7, under 700 km 5, else 4. E.g. 120000 m falls in the under-200 km
                // band, giving zoom 8.
                double distance = calculateTwoPosDistance(mTrackBean.getSlon() / 1000000d, mTrackBean.getSlat() / 1000000d,
                        mTrackBean.getElon() / 1000000d, mTrackBean.getElat() / 1000000d);
                if (distance < 1e4) {
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(10));
                } else if (distance < 5e4) {
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(9));
                } else if (distance < 2e5) {
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(8));
                } else if (distance < 5e5) {
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(7));
                } else if (distance < 7e5) {
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(5));
                } else {
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(4));
                }
                if (center != null) {
                    // The centre is in GPS terms like all stored points, so it is converted before
                    // the camera moves.
                    LatLng targetPoint = converterGPSToGAODE(center);
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(targetPoint));
                }
            } else {
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(7));
            }
        }
    }

    //待发货
    private void showWait() {
        // Unlike showComp, the pending and in-transit views show the address bar, whose go icon
        // starts navigation.
        mAddrRlyt.setVisibility(View.VISIBLE);
        if (mTrackBean != null) {
            // The bar names the loading address, which is also where go2Navi routes in state 1.
            showAddr(1, mTrackBean.getStarAddress());
            addMarkerToMap(1, "发货地点：", mTrackBean.getStarAddress(), new LatLng(mTrackBean.getSlat() / 1000000d, mTrackBean.getSlon() / 1000000d));
            addMarkerToMap(2, "收货地点：", mTrackBean.getEndAddress(), new LatLng(mTrackBean.getElat() / 1000000d, mTrackBean.getElon() / 1000000d));

            ArrayList<WaybillMidTrackBean> midTrackBeans = mTrackBean.getMidTrackArr();
            if (midTrackBeans != null && midTrackBeans.size() > 0) {
                // Midway points are drawn as type 1, so they get the start icon and the same
                // labelled layout as the loading point; a point is kept only when both its
                // latitude and longitude are positive.
                for (int i = 0; i < midTrackBeans.size(); i++) {
                    WaybillMidTrackBean midTrackBean = midTrackBeans.get(i);
                    //过滤掉错误点
                    if (midTrackBean.getLat() > 0 && midTrackBean.getLon() > 0) {
                        addMarkerToMap(1, "中途地点：", midTrackBean.getAddr(), new LatLng(midTrackBean.getLat() / 1000000d, midTrackBean.getLon() / 1000000d));
                    }
                }
            }
        }
    }

    /**
     * 位置信息（运中）
     */
    private void showTran() {
        mAddrRlyt.setVisibility(View.VISIBLE);
        if (mTrackBean != null) {
            // In transit the bar names the unloading address, matching go2Navi's destination for
            // state 2.
            showAddr(2, mTrackBean.getEndAddress());
            addMarkerToMap(1, "发货地点：", mTrackBean.getStarAddress(), new LatLng(mTrackBean.getSlat() / 1000000d, mTrackBean.getSlon() / 1000000d));
            addMarkerToMap(2, "收货地点：", mTrackBean.getEndAddress(), new LatLng(mTrackBean.getElat() / 1000000d, mTrackBean.getElon() / 1000000d));

            // The car marker appears only when the current fix has positive latitude and
            // longitude; its text is the bean's address description, with no label.
            if (mTrackBean.getCurentLat() > 0 && mTrackBean.getCurentLon() > 0) {
                addMarkerToMap(3, "", mTrackBean.getAddressDes(), new LatLng(mTrackBean.getCurentLat() / 1000000d, mTrackBean.getCurentLon() / 1000000d));
            }
        }

        // The travelled route line is drawn whether or not a current position exists.
        showPointList();
    }

    /**
     * 位置信息（运终）
     */
    private void showComp() {
        // Completed waybills hide the address bar, so no navigation is offered, and use bare icon
        // markers without text.
        mAddrRlyt.setVisibility(View.GONE);
        if (mTrackBean != null) {
            addMarkerToMap(4, "", "", new LatLng(mTrackBean.getSlat() / 1000000d, mTrackBean.getSlon() / 1000000d));
            addMarkerToMap(5, "", "", new LatLng(mTrackBean.getElat() / 1000000d, mTrackBean.getElon() / 1000000d));
        }

        showPointList();
    }

    private void showPointList() {
        if (mTrackBean != null) {
            // Every track point is drawn, without the positive-coordinate filter the marker paths
            // apply; a null or empty list draws no line.
            ArrayList<WaybillTrackBean> pointList = mTrackBean.getWaybillTrackArr();
            if (pointList != null) {
                if (pointList.size() > 0) {
                    ArrayList<LatLng> latlngList = new ArrayList<>();
                    for (WaybillTrackBean bean : pointList) {
                        LatLng position = new LatLng(bean.getLat() / 1000000d, bean.getLon() / 1000000d);
                        LatLng targetPoint = converterGPSToGAODE(position);
                        latlngList.add(targetPoint);
                    }

                    if (!latlngList.isEmpty()) {
                        drawLine(latlngList);
                    }
                }
            }
        }
    }

    /**
     * 坐标系转换gps->高德
     */
    private LatLng converterGPSToGAODE(LatLng position) {
        // A new converter is built on each call; its result is in AMap's own coordinate system,
        // which every marker, line, camera target and navigation end point here uses.
        CoordinateConverter converter = new CoordinateConverter(this);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(position);
        return converter.convert();
    }

    private void drawLine(List<LatLng> points) {
        // Points are joined in list order as one blue polyline of width 10; each call adds a new
        // line instead of replacing an earlier one.
        PolylineOptions option = new PolylineOptions().addAll(points).width(10).color(Color.BLUE);
        mAMap.addPolyline(option);
    }

    /**
     * @param type type=1：发货点，2：收货点，3：运输中的坐标点, 4:运输开始，5：运输结束
     */
    private void addMarkerToMap(int type, String addrType, String addr, LatLng latlng) {
        // The position is converted here, so callers must pass raw GPS coordinates, not converted
        // ones.
        LatLng targetPoint = converterGPSToGAODE(latlng);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The marker icon is a view inflated without being attached to the map view and then
        // rendered to a bitmap by fromView below, so its text and visibility must be set before
        // that call.
        View iconView = inflater.inflate(R.layout.marker_car_position_waybill, mMapView, false);
        LinearLayout llytDesc = (LinearLayout) iconView.findViewById(R.id.llyt_desc);
        TextView timeTv = (TextView) iconView.findViewById(R.id.tv_time);
        TextView contentTv = (TextView) iconView.findViewById(R.id.tv_content);
        ImageView triangleIv = (ImageView) iconView.findViewById(R.id.iv_triangle);
        ImageView mapIconIv = (ImageView) iconView.findViewById(R.id.ivMapIcon);

        timeTv.setText(addrType);
        contentTv.setText(addr);

        // Types 1 and 2 show the label and address with the start or end icon. Type 3 hides the
        // label, greys the address and uses the car icon. Types 4 and 5 show only the start or end
        // icon. Any other type keeps the layout's default visibility and icon.
        if (type == 1 || type == 2) {
            llytDesc.setVisibility(View.VISIBLE);
            triangleIv.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.VISIBLE);
            if (type == 1) {
                mapIconIv.setBackgroundResource(R.mipmap.icon_mark_map_start);
            } else {
                mapIconIv.setBackgroundResource(R.mipmap.icon_mark_map_end);
            }
        } else if (type == 3) {
            llytDesc.setVisibility(View.VISIBLE);
            triangleIv.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.GONE);
            contentTv.setTextColor(0xff666666);
            mapIconIv.setBackgroundResource(R.mipmap.icon_mark_map_car);
        } else if (type == 4 || type == 5) {
            llytDesc.setVisibility(View.GONE);
            triangleIv.setVisibility(View.GONE);
            timeTv.setVisibility(View.GONE);
            if (type == 4) {
                mapIconIv.setBackgroundResource(R.mipmap.icon_mark_map_start);
            } else {
                mapIconIv.setBackgroundResource(R.mipmap.icon_mark_map_end);
            }
        }

        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(iconView))
                .position(targetPoint)
                .draggable(false);
        markerOptions.setFlat(true);
        mAMap.addMarker(markerOptions);
        // Each added marker also animates the camera to its own position.
        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(targetPoint));
    }

    private void showAddr(int type, String addr) {
        mAddrTv.setText(addr);
        // Type 1 labels the bar as the loading place; any other type labels it as the unloading
        // place.
        if (type == 1) {
            mDescTv.setText("发货地：");
        } else {
            mDescTv.setText("收货地：");
        }
    }

    private void initMap() {
        // The map is fetched once and reused, so repeated calls return without refetching.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback is passed on to the MapView so that the map follows the
        // activity's lifecycle.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    private void go2Navi() {
        if (mTrackBean == null) {
            return;
        }

        // Only states 1 and 2 open AMap's route page, with the loading point or the unloading
        // point as the destination; other states do nothing. Only the end point is given; the
        // start and waypoints are passed as null.
        if (mState == 1) {
            LatLng center = new LatLng(mTrackBean.getSlat() / 1000000d, mTrackBean.getSlon() / 1000000d);
            LatLng targetPoint = converterGPSToGAODE(center);
            Poi end = new Poi(mTrackBean.getStarAddress(), targetPoint, "");
            AmapNaviPage.getInstance().showRouteActivity(this,
                    new AmapNaviParams(null, null, end,
                            AmapNaviType.DRIVER), null);
        } else if (mState == 2) {
            LatLng center = new LatLng(mTrackBean.getElat() / 1000000d, mTrackBean.getElon() / 1000000d);
            LatLng targetPoint = converterGPSToGAODE(center);
            Poi end = new Poi(mTrackBean.getEndAddress(), targetPoint, "");
            AmapNaviPage.getInstance().showRouteActivity(this,
                    new AmapNaviParams(null, null, end,
                            AmapNaviType.DRIVER), null);
        }
    }

    @OnClick({R.id.button_left, R.id.go_iv})
    public void onViewClicked(View view) {
        // Clicks arrive through the ButterKnife binding; the go icon needs permissions before
        // navigating, and the left title button closes the screen.
        switch (view.getId()) {
            case R.id.go_iv:
                checkPermission();
                break;
            case R.id.button_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void checkPermission() {
        // Navigation starts only when all three storage and fine-location permissions are granted;
        // a partial grant only shows a toast.
        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (!isAll) {
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");
                        } else {
                            go2Navi();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent denial, in which case the system settings page
                        // is opened so the user can grant the permission by hand.
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(WaybillTrackActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    //pos1 测试点经度，lat1 测试点纬度，pos2 参考点经度，lat2 参考点纬度

    /**
     * 计算两点之间的距离（米）
     */
    public double calculateTwoPosDistance(double pos1, double lat1, double pos2, double lat2) {
        //经纬度（角度）转弧度
        double jd1 = pos1 * Math.PI / 180;
        // Haversine formula: a and b are the two terms under the square root, and the distance is
        // 2·R·asin(√(a+b)) with R = 6378137 m. The pos arguments are longitudes and the lat
        // arguments latitudes, all in degrees. E.g. a 1° latitude difference at the same longitude
        // gives 0.0174533 × 6378137 ≈ 111319.49 m.
        double wd1 = lat1 * Math.PI / 180;
        double jd2 = pos2 * Math.PI / 180;
        double wd2 = lat2 * Math.PI / 180;
        double temp = Math.sin((wd1 - wd2) / 2);
        double a = temp * temp;
        double p1 = Math.cos(wd1);
        double p2 = Math.cos(wd2);
        double p3 = Math.sin((jd1 - jd2) / 2);
        double b = p1 * p2 * p3 * p3;
        //两点间距离，6378137为地球半径（米）
        double result1 = 2 * Math.asin(Math.sqrt(a + b)) * 6378137;
        // Math.round returns a long, so dividing by 10000 is integer division and the result is in
        // whole metres, truncated: 111319.49 becomes 111319.
        long result2 = Math.round(result1 * 10000) / 10000; //计算结果保留整数
        return Math.abs(result2);
    }
}
