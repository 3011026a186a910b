/*
 * Holds the detail of one trip as plain fields. It stores three floats (total mileage, high-speed
 * and other), two float series, and a list of PointBean coordinates. The getters and setters only
 * assign and return, and the lists are kept by reference. Nothing ties the lengths of fuelList,
 * speedList and pointList together, so code that indexes them in step must check each size itself.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

/**
 * 单次行程详情
 */
public class SingleTripDetailBean {
    /**
     * Float fields default to 0.0f when missing.
     */
    private float totalMileage;
    private float highSpeed;
    private float other;
    private List<Float> fuelList;
    private List<Float> speedList;
    /**
     * A null list stays null; callers should check for null before iterating.
     */
    private List<PointBean> pointList;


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

    public List<PointBean> getPointList() {
        return pointList;
    }

    public void setPointList(List<PointBean> pointList) {
        this.pointList = pointList;
    }

    /**
     * One point of pointList.
     */
    public static class PointBean {
        /**
         * Doubles keep the fractional degrees at full precision. The order is lon first, then lat,
         * so callers that build coordinate objects needing latitude first must swap them.
         */
        private double lon;
        private double lat;

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }
    }
}
