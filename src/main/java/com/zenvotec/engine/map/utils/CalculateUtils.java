package com.zenvotec.engine.map.utils;

/**
 * 功能：经纬度计算
 */

public class CalculateUtils {

    private static final double EARTH_RADIUS = 6378137.0; //地球半径（米）

    /**
     * 两点间的球面距离（米），经纬度单位为度
     */
    public static double getDistance2(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat2 - radLat1) / 2);
        double b = Math.sin(Math.toRadians(lon2 - lon1) / 2);
        double h = a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b;
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(Math.min(1.0, h)));
    }

    /**
     * 点是否在矩形内（含边界）
     */
    public static boolean isPointInRect(double lon, double lat, double maxLon, double maxLat,
                                        double minLon, double minLat) {
        return lon >= minLon && lon <= maxLon && lat >= minLat && lat <= maxLat;
    }
}
