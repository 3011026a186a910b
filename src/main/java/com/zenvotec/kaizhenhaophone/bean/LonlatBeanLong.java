package com.zenvotec.kaizhenhaophone.bean;

/** A point as degrees x 1e6, longitude first. */
public class LonlatBeanLong {
    private long lon;
    private long lat;

    public long getLon() {
        return lon;
    }

    public void setLon(long lon) {
        this.lon = lon;
    }

    public long getLat() {
        return lat;
    }

    public void setLat(long lat) {
        this.lat = lat;
    }
}
