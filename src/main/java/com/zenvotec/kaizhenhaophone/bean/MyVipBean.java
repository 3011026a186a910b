/*
 * Holds a membership record: level, name, end time, icon string, six Integer counters, a current
 * price and a current end time. It implements Serializable, and every field type it uses is
 * serializable too, so an instance can pass through Java serialization whole. toString writes out
 * all twelve fields on one line.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * removing a field changes it for any serialized copies.
 */
public class MyVipBean implements Serializable {

    /**
     * vipLevel : 0
     * vipName : 普通红包权益
     * endTime : 77
     * memberIcon : sdsf
     * monthTime : 1
     * usedTime : 65
     * remainingTime : 12
     * limitTime : 77
     * groupNum : 72
     * centerService : 1
     */

    private int vipLevel;
    private String vipName;
    /**
     * Kept as a String, while the sample shows a bare number (77); the text is stored unparsed.
     */
    private String endTime;
    private String memberIcon;
    /**
     * These six counters are boxed Integer, unlike the int vipLevel. They can be null when unset,
     * and unboxing a null one into an int throws NullPointerException.
     */
    private Integer monthTime;
    private Integer usedTime;
    private Integer remainingTime;
    private Integer limitTime;
    private Integer groupNum;
    private Integer centerService;
    /**
     * A binary float cannot hold most decimal fractions exactly; 0.1, for example, is stored
     * approximately, so sums of prices can drift by small amounts.
     */
    private float curVipPrice;
    private String curVipEndTime;

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMemberIcon() {
        return memberIcon;
    }

    public void setMemberIcon(String memberIcon) {
        this.memberIcon = memberIcon;
    }

    public Integer getMonthTime() {
        return monthTime;
    }

    public void setMonthTime(Integer monthTime) {
        this.monthTime = monthTime;
    }

    public Integer getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(Integer usedTime) {
        this.usedTime = usedTime;
    }

    public Integer getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(Integer remainingTime) {
        this.remainingTime = remainingTime;
    }

    public Integer getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(Integer limitTime) {
        this.limitTime = limitTime;
    }

    public Integer getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(Integer groupNum) {
        this.groupNum = groupNum;
    }

    public Integer getCenterService() {
        return centerService;
    }

    public void setCenterService(Integer centerService) {
        this.centerService = centerService;
    }

    public float getCurVipPrice() {
        return curVipPrice;

    }

    public void setCurVipPrice(float curVipPrice) {
        this.curVipPrice = curVipPrice;
    }

    public String getCurVipEndTime() {
        return curVipEndTime;
    }

    public void setCurVipEndTime(String curVipEndTime) {
        this.curVipEndTime = curVipEndTime;
    }

    /**
     * String concatenation writes null strings and null Integers as the word null, so unset fields
     * show up plainly instead of causing an exception.
     */
    @Override
    public String toString() {
        return "MyVipBean{" +
                "vipLevel=" + vipLevel +
                ", vipName='" + vipName + '\'' +
                ", endTime='" + endTime + '\'' +
                ", memberIcon='" + memberIcon + '\'' +
                ", monthTime=" + monthTime +
                ", usedTime=" + usedTime +
                ", remainingTime=" + remainingTime +
                ", limitTime=" + limitTime +
                ", groupNum=" + groupNum +
                ", centerService=" + centerService +
                ", curVipPrice=" + curVipPrice +
                ", curVipEndTime='" + curVipEndTime + '\'' +
                '}';
    }
}
