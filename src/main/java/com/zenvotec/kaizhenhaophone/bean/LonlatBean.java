package com.zenvotec.kaizhenhaophone.bean;

/** A point, longitude first, in degrees. */
public class LonlatBean {
    private float lon;
    private float lat;

    public LonlatBean(float lon, float lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }
}
