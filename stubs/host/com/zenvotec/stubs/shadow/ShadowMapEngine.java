// Stand-in for the native library libMapEngine (not available): a Robolectric shadow of MapEngine.
// No .so is loaded; start/stop succeed, every GPS fix matches no city (code 0) and fills no ADAS data.
package com.zenvotec.stubs.shadow;

import com.zenvotec.engine.map.ADASMsg;
import com.zenvotec.engine.map.MapEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MapEngine.class, isInAndroidSdk = false)
public class ShadowMapEngine {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int updateGPSInfo(double lon, double lat, double angle, double speed, double alt,
                                       double accuracy, int timing, ADASMsg adasMsg, boolean isMatch) {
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
