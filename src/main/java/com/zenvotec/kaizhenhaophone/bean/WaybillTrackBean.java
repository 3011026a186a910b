package com.zenvotec.kaizhenhaophone.bean;

/** A track point of a waybill; degrees x 1e6. */
public class WaybillTrackBean {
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
