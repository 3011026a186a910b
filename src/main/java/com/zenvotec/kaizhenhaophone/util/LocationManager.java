package com.zenvotec.kaizhenhaophone.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One AMap location client shared by the screens that need the phone's position. Every fix AMap
 * reports, failed ones included (their city is empty), goes to the current listener.
 */
public class LocationManager implements AMapLocationListener {

    private static final String TAG = LocationManager.class.getSimpleName();
    private static final long INTERVAL_MS = 2000;

    private static LocationManager sInstance;

    private AMapLocationClient mClient;
    private LocationChangeListener mListener;

    public interface LocationChangeListener {
        void onLocationChange(AMapLocation location);
    }

    /**
     * The shared manager; once = true asks for a single fix per start. A later call with another
     * once value sets the option again on the same client.
     */
    public static synchronized LocationManager getInstance(Context context, boolean once) {
        if (sInstance == null) {
            sInstance = new LocationManager(context.getApplicationContext());
        }
        sInstance.setOnce(once);
        return sInstance;
    }

    private LocationManager(Context context) {
        try {
            // Throws until AMap's privacy consent has been given.
            mClient = new AMapLocationClient(context);
            mClient.setLocationListener(this);
        } catch (Exception e) {
            LogUtil.e(e, TAG + " AMapLocationClient");
        }
    }

    private void setOnce(boolean once) {
        if (mClient == null) {
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(once);
        option.setInterval(INTERVAL_MS);
        mClient.setLocationOption(option);
    }

    public void setLocationListener(LocationChangeListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        if (mClient != null) {
            mClient.startLocation();
        }
    }

    public void stopLocation() {
        if (mClient != null) {
            mClient.stopLocation();
        }
    }

    /** Stops and frees the client; the next getInstance makes a new one. */
    public void destroyManager() {
        synchronized (LocationManager.class) {
            if (mClient != null) {
                mClient.stopLocation();
                mClient.onDestroy();
                mClient = null;
            }
            mListener = null;
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && mListener != null) {
            mListener.onLocationChange(location);
        }
    }
}
