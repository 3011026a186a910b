/*
 * Holds an order amount breakdown: price, freight, carbon price, total and payable as Strings, and
 * the carbon coin count as an int. The Strings must be parsed before any sum is checked. Nothing
 * here derives one value from another, so whoever fills the bean keeps the amounts consistent.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

public class CountAmountBean {
    private String price;
    private String freight;
    private String carbonPrice;
    /**
     * This is the only numeric field; every other amount is a String.
     */
    private int carbonNum;
    private String totalPrice ;
    private String payable;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getCarbonPrice() {
        return carbonPrice;
    }

    public void setCarbonPrice(String carbonPrice) {
        this.carbonPrice = carbonPrice;
    }

    public int getCarbonNum() {
        return carbonNum;
    }

    public void setCarbonNum(int carbonNum) {
        this.carbonNum = carbonNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPayable() {
        return payable;
    }

    public void setPayable(String payable) {
        this.payable = payable;
    }
}
