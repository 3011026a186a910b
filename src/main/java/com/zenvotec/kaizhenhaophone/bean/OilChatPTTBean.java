/*
 * Holds a PTT state: an int flag, start and end date strings, and an authorization int. It is
 * Serializable, and its toString lists all four fields.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.io.Serializable;

public class OilChatPTTBean implements Serializable {

    /**
     * isPtt and pttAuthorized are ints rather than booleans, and any int is stored unchecked.
     */
    private int isPtt;
    /**
     * The dates are kept as unparsed strings, so ordering or comparing them needs parsing or a
     * sortable format.
     */
    private String starDate;
    private String endDate;
    private int pttAuthorized;

    public int getIsPtt() {
        return isPtt;
    }

    public void setIsPtt(int isPtt) {
        this.isPtt = isPtt;
    }

    public String getStarDate() {
        return starDate;
    }

    public void setStarDate(String starDate) {
        this.starDate = starDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getPttAuthorized() {
        return pttAuthorized;
    }

    public void setPttAuthorized(int pttAuthorized) {

        this.pttAuthorized = pttAuthorized;
    }

    @Override
    public String toString() {
        return "OilChatPTTBean{" +
                "isPtt=" + isPtt +
                ", starDate='" + starDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", pttAuthorized=" + pttAuthorized +
                '}';
    }
}
