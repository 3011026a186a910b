package com.zenvotec.kaizhenhaophone.bean;

/** One zone of queryAreaAlertP.do; lon/lat are degrees x 1e6. */
public class AreaAlertBean {
    private int id;
    private int type;
    private int tag;
    private int lon;
    private int lat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getLon() {
        return lon;
    }

    public void setLon(int lon) {
        this.lon = lon;
    }

    public int getLat() {
        return lat;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }
}
