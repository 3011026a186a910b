/*
 * Holds the data for drawing a waybill's route. It has an address description, a current position,
 * a second pair of positions, start and end address strings, and two track lists of different
 * element types. All coordinates are stored as long. The class holds the values only and does no
 * conversion or checking. Both lists are kept by reference and can be null.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.util.ArrayList;

public class WaybillTrackListBean {

    private String addressDes;
    /**
     * A long can't hold a fraction, so a plain decimal degree value would lose everything after
     * the point. Values must arrive already in the integer form the consumer expects.
     */
    private long curentLon;
    private long curentLat;
    /**
     * Holds WaybillMidTrackBean entries, and waybillTrackArr below holds WaybillTrackBean entries.
     * They are separate lists, and nothing keeps their sizes equal.
     */
    private ArrayList<WaybillMidTrackBean> midTrackArr;
    /**
     * slon, slat, elon and elat are longs like the current pair. Each defaults to 0, which can't
     * be told apart from a real zero.
     */
    private long slon;
    private long slat;
    private long elon;
    private long elat;


    private String starAddress;
    private String endAddress;

    public String getStarAddress() {
        return starAddress;
    }

    public void setStarAddress(String starAddress) {
        this.starAddress = starAddress;
    }

    public long getSlon() {
        return slon;
    }

    public void setSlon(long slon) {
        this.slon = slon;
    }

    public long getSlat() {
        return slat;
    }

    public void setSlat(long slat) {
        this.slat = slat;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public long getElon() {
        return elon;
    }

    public void setElon(long elon) {
        this.elon = elon;
    }

    public long getElat() {
        return elat;
    }

    public void setElat(long elat) {
        this.elat = elat;
    }

    public long getCurentLon() {
        return curentLon;
    }

    public void setCurentLon(long curentLon) {
        this.curentLon = curentLon;
    }

    public long getCurentLat() {
        return curentLat;
    }

    public void setCurentLat(long curentLat) {
        this.curentLat = curentLat;
    }

    public String getAddressDes() {
        return addressDes;
    }

    public void setAddressDes(String addressDes) {
        this.addressDes = addressDes;
    }


    /**
     * Declared as ArrayList, so setters need that concrete type. The stored reference is the
     * caller's own list.
     */
    private ArrayList<WaybillTrackBean> waybillTrackArr;

    public ArrayList<WaybillTrackBean> getWaybillTrackArr() {
        return waybillTrackArr;
    }

    public void setWaybillTrackArr(ArrayList<WaybillTrackBean> waybillTrackArr) {
        this.waybillTrackArr = waybillTrackArr;
    }

    public ArrayList<WaybillMidTrackBean> getMidTrackArr() {
        return midTrackArr;
    }

    public void setMidTrackArr(ArrayList<WaybillMidTrackBean> midTrackArr) {
        this.midTrackArr = midTrackArr;
    }
}
