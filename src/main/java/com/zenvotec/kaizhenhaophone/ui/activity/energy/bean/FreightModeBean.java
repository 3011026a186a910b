/*
 * Describes one freight rule: a type code, the province names it covers, and first-item and
 * next-item counts and prices. Every count and price is a String, so a cost must be parsed before
 * it is computed, for example first price plus extra items times second price.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

public class FreightModeBean {

    //类型
    private int type;
    /**
     * All the province names are packed into one String, not a list.
     */
    private String provinceNames;
    //起始件数
    private String firstNum;
    //   首件数值
    private String firstPrice;
    //  次件数
    private String secondNum;
    //  次件价格
    private String secondPrice;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProvinceNames() {
        return provinceNames;
    }

    public void setProvinceNames(String provinceNames) {
        this.provinceNames = provinceNames;
    }

    public String getFirstNum() {
        return firstNum;
    }

    public void setFirstNum(String firstNum) {
        this.firstNum = firstNum;
    }

    public String getFirstPrice() {
        return firstPrice;
    }

    public void setFirstPrice(String firstPrice) {
        this.firstPrice = firstPrice;
    }

    public String getSecondNum() {
        return secondNum;
    }

    public void setSecondNum(String secondNum) {
        this.secondNum = secondNum;
    }

    public String getSecondPrice() {
        return secondPrice;
    }

    public void setSecondPrice(String secondPrice) {
        this.secondPrice = secondPrice;
    }
}
