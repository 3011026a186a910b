/*
 * Bridges Java to the native map library. The static block loads the library when the class is
 * first used, and the native methods start and stop the engine and feed it GPS fixes.
 * onMapDataOutput is the callback through which native results come back: each result is copied,
 * then passed to the YXMapEngine singleton and to the optional static listener.
 */
package com.zenvotec.engine.map;

import com.zenvotec.engine.map.listener.CanMsgListener;

/**
 * 地图引擎
 */
public class MapEngine {

    private static final String TAG = MapEngine.class.getSimpleName();

    static {
        // If the library cannot be found, loadLibrary throws UnsatisfiedLinkError during class
        // initialization, and no member of this class can then be used.
        System.loadLibrary("MapEngine");//动态库
    }

    public static CanMsgListener listener = null;

    /**
     * 请求地图数据结果输出（C++调用输出）
     */
    public static void onMapDataOutput(int cityCode, byte[] result) {
        // Null or empty results are dropped. Both receivers get the same copied array.
        if (result != null && result.length > 0) {
            byte[] data = new byte[result.length];
            System.arraycopy(result, 0, data, 0, result.length);
            YXMapEngine.getInstance().onUpdateCANMsg(cityCode, data);

            if (listener != null) listener.onUpdateCANMsg(cityCode, data);
        }
    }


    /**
     * 更新GPS信息
     */
    public static final native int updateGPSInfo(double lon, double lat, double angle,
                                          double speed, double alt, double accuracy,
                                          int timing, ADASMsg adasMsg, boolean isMatch);

    public static final native int getVersionCode();

    public static final native int getMapStruct();

    public static final native int getIndexStruct();

    /**
     * 启动
     */
    public static final native boolean start(String mapPath, String serverIp);

    /**
     * 启动
     */
    public static final native boolean start(String mapPath);

    /**
     * 关闭
     */
    public static final native boolean stop();


    /**
     * 请求地图数据
     */
    public static final native void timing();
}
