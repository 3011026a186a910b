package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.event.AddressEvent;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图选点: the map centre under the pin is the picked place, named by reverse geocoding. Extras: "Type"
 * (handed back), "Lat"/"Lon" the start point in WGS84 millionths of a degree (0: AMap's default view).
 * The result goes back as an AddressEvent in WGS84 degrees.
 */
public class MapSelectPosActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    private MapView mMapView;
    private TextView mTvAddress;
    private AMap mAMap;
    private GeocodeSearch mGeocodeSearch;
    private Bundle mSavedState;

    private int mType;
    private int mStartLat;
    private int mStartLon;
    private LatLng mPicked; // AMap (GCJ-02) coordinates
    private String mAddress = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_map_select_pos;
    }

    @Override
    protected String getHeaderTitle() {
        return "选择位置";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mSavedState = savedInstanceState;
        mType = getIntent().getIntExtra("Type", 0);
        mStartLat = getIntent().getIntExtra("Lat", 0);
        mStartLon = getIntent().getIntExtra("Lon", 0);
    }

    @Override
    protected void initUI() {
        mMapView = findViewById(R.id.map_view);
        mTvAddress = findViewById(R.id.tv_address);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        mMapView.onCreate(mSavedState);
        mAMap = mMapView.getMap();
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                pick(cameraPosition.target);
            }
        });
        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mAMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
        });
        if (mStartLat != 0 || mStartLon != 0) {
            LatLng start = new CoordinateConverter(this).from(CoordinateConverter.CoordType.GPS)
                    .coord(new LatLng(mStartLat / 1E6, mStartLon / 1E6)).convert();
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 16));
            pick(start);
        }
    }

    // Names the point under the pin; the address is cleared until the answer comes.
    private void pick(LatLng latLng) {
        mPicked = latLng;
        mAddress = "";
        mTvAddress.setText("正在获取地址...");
        mGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(
                new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // An answer for a point that is no longer under the pin is dropped.
        if (mPicked == null || regeocodeResult != null && regeocodeResult.getRegeocodeQuery() != null
                && (regeocodeResult.getRegeocodeQuery().getPoint().getLatitude() != mPicked.latitude
                || regeocodeResult.getRegeocodeQuery().getPoint().getLongitude() != mPicked.longitude)) {
            return;
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                && CommonUtil.isNullString(regeocodeResult.getRegeocodeAddress().getFormatAddress()).length() > 0) {
            mAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            mTvAddress.setText(mAddress);
        } else {
            mTvAddress.setText("未能获取该位置的地址，请移动地图重试");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_confirm) {
            return;
        }
        if (mPicked == null) {
            showToast("请在地图上选择位置");
            return;
        }
        if (mAddress.length() == 0) {
            showToast("未获取到地址");
            return;
        }
        LatLonPoint wgs = CommonUtil.toWGS84Point(mPicked.latitude, mPicked.longitude);
        EventBus.getDefault().post(new AddressEvent(mAddress, mType, wgs.getLongitude(), wgs.getLatitude()));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
