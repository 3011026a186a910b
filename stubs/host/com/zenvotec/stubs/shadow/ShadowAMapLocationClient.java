// Stand-in for AMap's location client (its fix comes from native code and AMap's servers, neither runs on the
// host): a Robolectric shadow of AMapLocationClient. Each startLocation hands the listener one fix at the
// position the setting gives (system property kzh.gps "lon,lat", GCJ-02), as ShadowAMapNavi does; none without it.
package com.zenvotec.stubs.shadow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AMapLocationClient.class, isInAndroidSdk = false)
public class ShadowAMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener l) {
        listener = l;
    }

    @Implementation
    protected void startLocation() {
        started = true;
        handler.post(() -> {
            String gps = System.getProperty("kzh.gps");
            if (!started || gps == null || listener == null) return;
            String[] p = gps.split(",");
            AMapLocation l = new AMapLocation("gps");
            l.setLongitude(Double.parseDouble(p[0]));
            l.setLatitude(Double.parseDouble(p[1]));
            l.setTime(System.currentTimeMillis());
            listener.onLocationChanged(l);
        });
    }

    @Implementation
    protected void stopLocation() {
        started = false;
    }

    @Implementation
    protected void onDestroy() {
        started = false;
        listener = null;
    }
}
