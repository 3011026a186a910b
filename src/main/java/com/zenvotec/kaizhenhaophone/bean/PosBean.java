package com.zenvotec.kaizhenhaophone.bean;

import java.io.Serializable;

/** A place: search tip, POI, search record or collected location (degrees). */
public class PosBean implements Serializable {
    private String title;
    private String address;
    private String city;
    private double lat;
    private double lon;
    private float distance; // metres from the user
    private int result; // device navigation replies: 1 navigating / ready

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
