// Stand-in for the GPS fix and AMap's navi engine (native, cannot run on the host): a Robolectric shadow of
// AMapNavi. Once cruise (aimless) mode or navigation starts, its listeners get a fix every second at the
// position the setting gives (system property kzh.gps "lon,lat", GCJ-02), as the phone's GPS would.
package com.zenvotec.stubs.shadow;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@Implements(value = AMapNavi.class, isInAndroidSdk = false)
public class ShadowAMapNavi {

    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScheduledExecutorService timer;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            String gps = System.getProperty("kzh.gps");
            if (gps != null) {
                String[] p = gps.split(",");
                AMapNaviLocation l = new AMapNaviLocation();
                l.setCoord(new NaviLatLng(Double.parseDouble(p[1]), Double.parseDouble(p[0])));
                l.setTime(System.currentTimeMillis());
                for (AMapNaviListener n : new ArrayList<>(listeners)) n.onLocationChange(l);
            }
        }
    };

    @Implementation
    protected void addAMapNaviListener(AMapNaviListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    @Implementation
    protected void removeAMapNaviListener(AMapNaviListener l) {
        listeners.remove(l);
    }

    @Implementation
    protected void startAimlessMode(int type) {
        start();
    }

    @Implementation
    protected boolean startNavi(int type) {
        start();
        return true;
    }

    @Implementation
    protected void stopAimlessMode() {
        if (timer != null) timer.shutdownNow();
        timer = null;
    }

    private void start() {
        if (timer != null) return;
        timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleAtFixedRate(() -> handler.post(tick), 0, 1, TimeUnit.SECONDS);
    }
}
