/*
 * Holds one summary record whose values are only stored and returned, with no computation or
 * checks. It keeps overall and weekly totals as strings, an average plus "hight" and "normal"
 * values as floats, a per-day list of DayInfo entries, and a list of floats in speedDistribute.
 * Each setter just assigns, so null strings and null lists pass through unchanged. The lists are
 * kept by reference, so a caller that changes a list after calling the setter also changes what
 * the getter returns.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

public class RunSummaryBean {
    private String totalMileage;
    private String weekTotalTime;
    private String weekTotalMileage;
    /**
     * Primitive floats default to 0.0f, so an unset average can't be told apart from a real zero.
     */
    private float avgSpeed;
    private float hightMile;
    private float normalMile;
    private List<DayInfo> dayList;
    /**
     * One float per entry; nothing here fixes how many entries there are or what each position
     * means.
     */
    private List<Float> speedDistribute;
    private float hightSpeed;
    private float normalSpeed;

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getWeekTotalTime() {
        return weekTotalTime;
    }

    public void setWeekTotalTime(String weekTotalTime) {
        this.weekTotalTime = weekTotalTime;
    }

    public String getWeekTotalMileage() {
        return weekTotalMileage;
    }

    public void setWeekTotalMileage(String weekTotalMileage) {
        this.weekTotalMileage = weekTotalMileage;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public float getHightMile() {
        return hightMile;
    }

    public void setHightMile(float hightMile) {
        this.hightMile = hightMile;
    }

    public float getNormalMile() {
        return normalMile;
    }

    public void setNormalMile(float normalMile) {
        this.normalMile = normalMile;
    }

    /**
     * Overload of the float setter; the int is widened to float, so setNormalMile(5) stores 5.0f
     * in the same field. An int argument picks this overload, and a float argument picks the one
     * above.
     */
    public void setNormalMile(int normalMile) {
        this.normalMile = normalMile;
    }

    public List<DayInfo> getDayList() {
        return dayList;
    }

    public void setDayList(List<DayInfo> dayList) {
        this.dayList = dayList;
    }

    public List<Float> getSpeedDistribute() {
        return speedDistribute;
    }

    public void setSpeedDistribute(List<Float> speedDistribute) {
        this.speedDistribute = speedDistribute;
    }

    public float getHightSpeed() {
        return hightSpeed;
    }

    public void setHightSpeed(float hightSpeed) {
        this.hightSpeed = hightSpeed;
    }

    public float getNormalSpeed() {
        return normalSpeed;
    }

    public void setNormalSpeed(float normalSpeed) {
        this.normalSpeed = normalSpeed;
    }

    /**
     * Static nested class, so it can be built without an outer RunSummaryBean; one entry per day
     * of dayList, holding a date string and two floats.
     */
    public static class DayInfo {
        private String date;
        private float runTime;
        private float runMileage;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getRunTime() {
            return runTime;
        }

        public void setRunTime(float runTime) {
            this.runTime = runTime;
        }

        public float getRunMileage() {
            return runMileage;
        }

        public void setRunMileage(float runMileage) {
            this.runMileage = runMileage;
        }
    }
}
