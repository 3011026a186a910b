package com.zenvotec.engine.map.info;

/**
 * 功能：GPS定位信息（WGS84），送入地图引擎匹配
 */

public class GpsInfo {
    private double lon;         //经度
    private double lat;         //纬度
    private double angle;       //方向角
    private double speed;       //速度
    private double alt;         //海拔
    private double accuracy;    //精度
    private int time;           //时间（秒）

    public GpsInfo(double lon, double lat, double angle, double speed, double alt, double accuracy, int time) {
        this.lon = lon;
        this.lat = lat;
        this.angle = angle;
        this.speed = speed;
        this.alt = alt;
        this.accuracy = accuracy;
        this.time = time;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public double getAngle() {
        return angle;
    }

    public double getSpeed() {
        return speed;
    }

    public double getAlt() {
        return alt;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "GpsInfo{" +
                "lon=" + lon +
                ", lat=" + lat +
                ", angle=" + angle +
                ", speed=" + speed +
                ", alt=" + alt +
                ", accuracy=" + accuracy +
                ", time=" + time +
                '}';
    }
}
