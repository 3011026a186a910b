/*
 * Holds one goods entry (id, load date, time, state, and load and unload addresses) as plain
 * fields with matching getters and setters and no validation. The load date and time getters turn
 * a null field into an empty string, but the address getters return null unchanged, so callers
 * must null-check only the addresses.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class GoodsListBean {
    /**
     * goodsID : 1
     * loadDate : 20180101
     * time : 1899-12-30 11:00:00.0
     * state : 0
     * loadAddr :
     * unloadAddr :
     */

    private int goodsID;
    private String loadDate;
    private String time;
    private int state;
    private String loadAddr;
    private String unloadAddr;

    public int getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(int goodsID) {
        this.goodsID = goodsID;
    }

    public String getLoadDate() {
        // Returning "" instead of null lets callers show or concatenate an unset date directly,
        // e.g. "Date: " + getLoadDate() gives "Date: " rather than "Date: null".
        return loadDate == null ? "" : loadDate;
    }

    public void setLoadDate(String loadDate) {
        this.loadDate = loadDate;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLoadAddr() {
        // Unlike the date getters, this passes null through, so an unset address reaches the
        // caller as null.
        return loadAddr;
    }

    public void setLoadAddr(String loadAddr) {
        this.loadAddr = loadAddr;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }

    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }
}
