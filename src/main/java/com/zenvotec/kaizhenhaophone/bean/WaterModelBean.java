/*
 * Describes one item in a check-in style list: a type, its position, a circle index, a time
 * string, a coin id and a missed flag. The five-argument constructor fills everything except the
 * missed flag, which stays false until setMiss is called. The no-argument constructor leaves every
 * field at its default.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class WaterModelBean {

    private int type;
    private int index; //item 索引
    /**
     * Kept separate from index, so one item can have a list position and a circle position that
     * differ.
     */
    private int circleIndex;
    private String time;
    private boolean isMiss; //当前时间有没有错过打卡时间
    private int coinId;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCircleIndex() {
        return circleIndex;
    }

    public void setCircleIndex(int circleIndex) {
        this.circleIndex = circleIndex;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isMiss() {
        return isMiss;
    }

    /**
     * With the isMiss getter, bean naming gives the property name "miss" and not "isMiss".
     */
    public void setMiss(boolean miss) {
        isMiss = miss;
    }

    public int getCoinId() {
        return coinId;
    }

    public void setCoinId(int coinId) {
        this.coinId = coinId;
    }

    /**
     * isMiss is not a parameter, so it starts false. Callers that already know the time has passed
     * must call setMiss(true) afterwards.
     */
    public WaterModelBean(int type, int index, int circleIndex, String time, int coinId) {
        this.type = type;
        this.index = index;
        this.circleIndex = circleIndex;
        this.time = time;
        this.coinId = coinId;
    }

    /**
     * Leaves the ints at 0 and time at null. It is needed wherever a no-argument constructor is
     * required, because the class also declares another constructor.
     */
    public WaterModelBean() {

    }
}
