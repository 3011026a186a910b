package com.zenvotec.kaizhenhaophone.db;

/**
 * One row of the FormAreaAlert table: an alert point, coordinates in millionths of a degree.
 */
public class FormAreaAlert {

    private int id;
    private int type;
    private int tag;
    private int poi_lon;
    private int poi_lat;
    private String time;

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

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getPoi_lon() {
        return poi_lon;
    }

    public void setPoi_lon(int poi_lon) {
        this.poi_lon = poi_lon;
    }

    public int getPoi_lat() {
        return poi_lat;
    }

    public void setPoi_lat(int poi_lat) {
        this.poi_lat = poi_lat;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
