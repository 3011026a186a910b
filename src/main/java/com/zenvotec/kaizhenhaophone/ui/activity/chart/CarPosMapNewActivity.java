/*
 * Shows one vehicle's position on an AMap map with a custom marker. initData reads an integer
 * latitude, an integer longitude, a time and a content string from the launching intent, then
 * prepares the map. initUI converts the coordinates to degrees, renders the marker and pans the
 * camera to it, so it relies on initData having already set lat, lon and mAMap. The map view is
 * passed the activity's resume, pause and destroy callbacks.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;

/**
 * 车辆位置界面-图表
 */
public class CarPosMapNewActivity extends BaseActivity {
    MapView mapView;

	private AMap mAMap;
	private int lon;
	private int lat;
	private String time;
	private String content;
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_car_pos_map_new;
	}

	@Override
	protected void onDestroy() {
		// Before super: its unbind clears mapView.
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		// Missing coordinate extras default to 0, which puts the marker at latitude 0, longitude
		// 0; missing strings stay null.
		lon = getIntent().getIntExtra("lon",0);
		lat = getIntent().getIntExtra("lat",0);
		time = getIntent().getStringExtra("time");
		content = getIntent().getStringExtra("content");
		initMap(savedInstanceState);

	}

	private void initMap(Bundle savedInstanceState) {
		// The MapView must get onCreate with the saved state before getMap and its other lifecycle
		// calls.
		mapView.onCreate(savedInstanceState);
		if (mAMap == null) {
			mAMap = mapView.getMap();
		}
		UiSettings mUiSettings = mAMap.getUiSettings();
		mUiSettings.setZoomControlsEnabled(false);
		mUiSettings.setLogoBottomMargin(-50);//隐藏logo
		mAMap.getUiSettings().setRotateGesturesEnabled(false);

	}


	private void addMarkerToMap(String time,String content,LatLng latLng) {
			LayoutInflater inflater = LayoutInflater.from(this);
			// Inflated against mapView for its layout parameters but not attached; it is only
			// rendered into the marker bitmap below.
			View carCenterFragment = inflater.inflate(R.layout.marker_car_position_new, mapView, false);
		TextView tvTime = carCenterFragment.findViewById(R.id.tv_time);
		TextView tvContent = carCenterFragment.findViewById(R.id.tv_content);
		ImageView ivMapIcon = carCenterFragment.findViewById(R.id.ivMapIcon);
		tvTime.setText(time);
		tvContent.setText(content);
		ivMapIcon.setBackgroundResource(R.mipmap.icon_map_car);
		MarkerOptions markerOption = new MarkerOptions()
					.icon(BitmapDescriptorFactory.fromView(carCenterFragment))
					.position(latLng)
					.draggable(false);

			markerOption.setFlat(true);
			mAMap.addMarker(markerOption);
		    // changeLatLng recentres on the marker while keeping the current zoom level.
		    mAMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));

	}

	@Override
	protected String getHeaderTitle() {
		return "车辆位置";
	}

	@Override
	protected void initUI() {
		// 经纬度以百万分之一度为单位
		LatLng mLatLng = new LatLng(lat*0.000001,lon*0.000001);
		// For example lat 31230416 becomes 31.230416 degrees.
		addMarkerToMap(time,content,mLatLng);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
