// Stand-in for the GPS fix and AMap's navi engine (native, cannot run on the host): a Robolectric shadow of
// AMapNavi. Once cruise (aimless) mode or navigation starts, its listeners get a fix every second at the
// position the setting gives (system property kzh.gps "lon,lat[,speed km/h]", GCJ-02), as the phone's GPS would.
// In cruise mode the aimless listeners also get the traffic facilities (FACILITIES: broadcast type, limit, GCJ-02
// lon/lat) within 500 m of the fix. Route planning answers with three routes from the start through the waypoints
// to the end: the straight line and two detours bending 3% and 8% of the distance aside, driven at 60 km/h.
package com.zenvotec.stubs.shadow;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AimlessModeListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.LatLng;
import com.autonavi.ae.guide.CruiseFacilityInfo;
import com.zenvotec.stubs.roadshare.RoadShareServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@Implements(value = AMapNavi.class, isInAndroidSdk = false)
public class ShadowAMapNavi {

    /** Traffic facilities along the roads: {broadcast type, limit, lon, lat}. */
    public static final List<double[]> FACILITIES = new CopyOnWriteArrayList<>();
    private static final List<ShadowAMapNavi> LIVE = new CopyOnWriteArrayList<>();

    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final List<AimlessModeListener> aimless = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int selected;
    private boolean cruising;
    private ScheduledExecutorService timer;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            String gps = System.getProperty("kzh.gps");
            if (gps != null) {
                String[] p = gps.split(",");
                double lon = Double.parseDouble(p[0]), lat = Double.parseDouble(p[1]);
                AMapNaviLocation l = new AMapNaviLocation();
                l.setCoord(new NaviLatLng(lat, lon));
                l.setTime(System.currentTimeMillis());
                if (p.length > 2) l.setSpeed(Float.parseFloat(p[2]));
                for (AMapNaviListener n : listeners) n.onLocationChange(l);
                if (cruising) facilities(lon, lat);
            }
        }
    };

    private void facilities(double lon, double lat) {
        List<AMapNaviTrafficFacilityInfo> near = new ArrayList<>();
        for (double[] f : FACILITIES) {
            int d = (int) RoadShareServer.distance(lon, lat, f[2], f[3]);
            if (d > 500) continue;
            CruiseFacilityInfo c = new CruiseFacilityInfo();
            c.type = (int) f[0];
            c.limitSpeed = (int) f[1];
            c.longitude = f[2];
            c.latitude = f[3];
            c.distance = d;
            near.add(new AMapNaviTrafficFacilityInfo(c));
        }
        if (near.isEmpty()) return;
        AMapNaviTrafficFacilityInfo[] a = near.toArray(new AMapNaviTrafficFacilityInfo[0]);
        for (AimlessModeListener n : aimless) n.onUpdateTrafficFacility(a);
    }

    /** Stops every engine and forgets its listeners and the facilities (the AMapNavi singleton outlives a test). */
    public static void reset() {
        for (ShadowAMapNavi s : LIVE) {
            s.stop();
            s.listeners.clear();
            s.aimless.clear();
        }
        LIVE.clear();
        FACILITIES.clear();
    }

    @Implementation
    protected void addAMapNaviListener(AMapNaviListener l) {
        if (!LIVE.contains(this)) LIVE.add(this);
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    @Implementation
    protected void removeAMapNaviListener(AMapNaviListener l) {
        listeners.remove(l);
    }

    @Implementation
    protected void addAimlessModeListener(AimlessModeListener l) {
        if (!LIVE.contains(this)) LIVE.add(this);
        if (l != null && !aimless.contains(l)) aimless.add(l);
    }

    @Implementation
    protected void removeAimlessModeListener(AimlessModeListener l) {
        aimless.remove(l);
    }

    @Implementation
    protected void startAimlessMode(int type) {
        cruising = true;
        start();
    }

    @Implementation
    protected boolean startNavi(int type) {
        start();
        return true;
    }

    @Implementation
    protected void stopAimlessMode() {
        cruising = false;
        stop();
    }

    @Implementation
    protected boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> ways, int strategy) {
        List<NaviLatLng> stops = new ArrayList<>(from);
        if (ways != null) stops.addAll(ways);
        stops.addAll(to);
        paths.clear();
        double[] bends = {0, 0.03, 0.08};
        int[] ids = new int[bends.length];
        for (int i = 0; i < bends.length; i++) {
            ids[i] = 12 + i;
            paths.put(ids[i], path(stops, bends[i]));
        }
        selected = ids[0];
        AMapCalcRouteResult r = new AMapCalcRouteResult();
        r.setErrorCode(0);
        r.setRouteid(ids);
        handler.post(() -> {
            for (AMapNaviListener n : listeners) n.onCalculateRouteSuccess(r);
        });
        return true;
    }

    @Implementation
    protected HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    @Implementation
    protected AMapNaviPath getNaviPath() {
        return paths.get(selected);
    }

    @Implementation
    protected boolean selectRouteId(int id) {
        if (!paths.containsKey(id)) return false;
        selected = id;
        return true;
    }

    /** A route through the stops, each leg bent aside at its middle by {@code bend} of its length; one step per leg, two links per step. */
    private static AMapNaviPath path(List<NaviLatLng> stops, double bend) {
        List<NaviLatLng> coords = new ArrayList<>();
        List<AMapNaviStep> steps = new ArrayList<>();
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        int length = 0;
        coords.add(stops.get(0));
        for (int i = 1; i < stops.size(); i++) {
            NaviLatLng a = stops.get(i - 1), b = stops.get(i);
            NaviLatLng m = new NaviLatLng((a.getLatitude() + b.getLatitude()) / 2 + bend * (b.getLongitude() - a.getLongitude()),
                    (a.getLongitude() + b.getLongitude()) / 2 - bend * (b.getLatitude() - a.getLatitude()));
            AMapNaviStep s = new AMapNaviStep();
            List<NaviLatLng> leg = java.util.Arrays.asList(a, m, b);
            int len = (int) (metres(a, m) + metres(m, b));
            s.setCoords(leg);
            List<AMapNaviLink> links = new ArrayList<>();
            for (int k = 0; k < 2; k++) {
                AMapNaviLink l = new AMapNaviLink();
                l.setCoords(leg.subList(k, k + 2));
                l.setRoadName("");
                l.setLength((int) metres(leg.get(k), leg.get(k + 1)));
                l.setTime(l.getLength() * 60 / 1000);
                links.add(l);
            }
            s.setLinks(links);
            s.setStartIndex(coords.size() - 1);
            s.setEndIndex(coords.size() + 1);
            s.setLength(len);
            s.setTime(len * 60 / 1000);
            steps.add(s);
            coords.add(m);
            coords.add(b);
            length += len;
        }
        for (NaviLatLng c : coords) bounds.include(new LatLng(c.getLatitude(), c.getLongitude()));
        AMapNaviPath p = new AMapNaviPath();
        set(p, "setList", List.class, coords);
        set(p, "setSteps", List.class, steps);
        set(p, "setStepsCount", int.class, steps.size());
        set(p, "setStartPoint", NaviLatLng.class, stops.get(0));
        set(p, "setEndPoint", NaviLatLng.class, stops.get(stops.size() - 1));
        set(p, "setBounds", LatLngBounds.class, bounds.build());
        set(p, "setAllLength", int.class, length);
        set(p, "setAllTime", int.class, length * 60 / 1000); // 60 km/h: 0.06 s per metre
        set(p, "setCityAdcodeList", int[].class, ShadowGeocodeSearch.cities(coords));
        return p;
    }

    private static double metres(NaviLatLng a, NaviLatLng b) {
        return RoadShareServer.distance(a.getLongitude(), a.getLatitude(), b.getLongitude(), b.getLatitude());
    }

    /** AMapNaviPath's setters are package-private: the engine fills it. */
    private static void set(AMapNaviPath p, String name, Class<?> type, Object value) {
        try {
            Method m = AMapNaviPath.class.getDeclaredMethod(name, type);
            m.setAccessible(true);
            m.invoke(p, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void start() {
        if (timer != null) return;
        timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleAtFixedRate(() -> handler.post(tick), 0, 1, TimeUnit.SECONDS);
    }

    private void stop() {
        if (timer != null) timer.shutdownNow();
        timer = null;
    }
}
