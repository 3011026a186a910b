// Stand-in for the native library libMapEngine (not available): a Robolectric shadow of MapEngine.
// No .so is loaded; start/stop succeed, every GPS fix matches no city (code 0). In ADAS mode a fix gets the traffic
// signs of the engine's data (SIGNS: id, type, limit, WGS-84 lon/lat) lying within 1 km, each at its distance in
// metres as offset along the road from the fix (offset 0).
package com.zenvotec.stubs.shadow;

import com.zenvotec.engine.map.ADASMsg;
import com.zenvotec.engine.map.MapEngine;

import com.zenvotec.engine.map.unit.Traffsign;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MapEngine.class, isInAndroidSdk = false)
public class ShadowMapEngine {

    /** The signs of the loaded map data: {id, type, limit, lon, lat}. */
    public static final java.util.List<double[]> SIGNS = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int updateGPSInfo(double lon, double lat, double angle, double speed, double alt,
                                       double accuracy, int timing, ADASMsg adasMsg, boolean isMatch) {
        if (adasMsg != null) {
            java.util.ArrayList<Traffsign> near = new java.util.ArrayList<>();
            for (double[] s : SIGNS) {
                double d = com.zenvotec.stubs.roadshare.RoadShareServer.distance(lon, lat, s[3], s[4]);
                if (d < 1000) near.add(new Traffsign((long) s[0], (int) d, s[3], s[4], (int) s[1], (int) s[2]));
            }
            adasMsg.setTraffsigns(near);
        }
        return 0;
    }

    @Implementation
    protected static int getVersionCode() {
        return 1;
    }

    @Implementation
    protected static int getMapStruct() {
        return 1;
    }

    @Implementation
    protected static int getIndexStruct() {
        return 1;
    }

    @Implementation
    protected static boolean start(String mapPath, String serverIp) {
        return true;
    }

    @Implementation
    protected static boolean start(String mapPath) {
        return true;
    }

    @Implementation
    protected static boolean stop() {
        return true;
    }

    @Implementation
    protected static void timing() {
    }
}
