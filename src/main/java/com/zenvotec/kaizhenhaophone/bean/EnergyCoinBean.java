/*
 * Holds one coin record: its id, count, type code and a time string.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class EnergyCoinBean {
    /**
     * coinId金豆id
     * coinNum金豆数量
     * coinType金豆类型：1 节能领金豆 2 扔金豆 3 新人获得金豆

     * time金豆获得时间
     */
    private int coinId;
    private int coinNum;
    /**
     * coinType is not checked against the listed codes, and an unset type reads as 0, which
     * matches none of them.
     */
    private int coinType;
    /**
     * time is kept as text; no date parsing happens here.
     */
    private String time;

    public int getCoinId() {
        return coinId;
    }

    public void setCoinId(int coinId) {
        this.coinId = coinId;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getCoinType() {
        return coinType;
    }

    public void setCoinType(int coinType) {
        this.coinType = coinType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
