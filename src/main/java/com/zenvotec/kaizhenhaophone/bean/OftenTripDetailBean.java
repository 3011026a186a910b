/*
 * Holds details for a frequent trip: total mileage, two float figures, separate fuel and speed
 * float lists, and a point list. The list getters return the stored references, or null when
 * unset. The nested PointBean is its own type with long coordinates.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

public class OftenTripDetailBean {

    private float totalMileage;
    /**
     * highSpeed and other are independent floats, and nothing here checks that they add up to
     * totalMileage.
     */
    private float highSpeed;
    private float other;
    /**
     * Nothing here keeps fuelList and speedList the same length or aligned index by index.
     */
    private List<Float> fuelList;
    private List<Float> speedList;
    /**
     * Its elements are SingleTripDetailBean.PointBean, which is a different type from the
     * PointBean nested below, so the two cannot be mixed in this list.
     */
    private List<SingleTripDetailBean.PointBean> pointList;

    public float getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(float totalMileage) {
        this.totalMileage = totalMileage;
    }

    public float getHighSpeed() {
        return highSpeed;
    }

    public void setHighSpeed(float highSpeed) {
        this.highSpeed = highSpeed;
    }

    public float getOther() {
        return other;
    }

    public void setOther(float other) {
        this.other = other;
    }

    public List<Float> getFuelList() {
        return fuelList;
    }

    public void setFuelList(List<Float> fuelList) {
        this.fuelList = fuelList;
    }

    public List<Float> getSpeedList() {
        return speedList;
    }

    public void setSpeedList(List<Float> speedList) {
        this.speedList = speedList;
    }

    public List<SingleTripDetailBean.PointBean> getPointList() {
        return pointList;
    }

    public void setPointList(List<SingleTripDetailBean.PointBean> pointList) {
        this.pointList = pointList;
    }

    /**
     * Stores lon and lat as long, so a fractional value like 116.1953 cannot be held directly; a
     * cast truncates it to 116.
     */
    public static class PointBean {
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
}
