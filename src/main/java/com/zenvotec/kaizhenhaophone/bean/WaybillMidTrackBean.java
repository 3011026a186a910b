package com.zenvotec.kaizhenhaophone.bean;

/** A stop on a waybill route; degrees x 1e6. */
public class WaybillMidTrackBean {
    private String addr;
    private long lon;
    private long lat;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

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
