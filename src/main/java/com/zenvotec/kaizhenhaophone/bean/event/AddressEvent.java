package com.zenvotec.kaizhenhaophone.bean.event;

/** A place picked on the map (MapSelectPosActivity), in degrees. */
public class AddressEvent {
    private String title;
    private int type;
    private double longitude;
    private double latitude;

    public AddressEvent(String title, int type, double longitude, double latitude) {
        this.title = title;
        this.type = type;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
