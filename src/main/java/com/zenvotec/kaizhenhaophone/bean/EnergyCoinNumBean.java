/*
 * Holds a single coin count as an int, which reads as 0 when unset.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class EnergyCoinNumBean {
    /**
     * 金豆数量
     */
    private int coinNum;

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }
}
