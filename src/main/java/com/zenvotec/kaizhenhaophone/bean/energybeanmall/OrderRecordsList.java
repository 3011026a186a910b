package com.zenvotec.kaizhenhaophone.bean.energybeanmall;

import java.io.Serializable;

/** An exchange order of the mall. energyBean is in hundredths; exchangeType as in EnergyBeanMall. */
public class OrderRecordsList implements Serializable {
    private String orderno;
    private String goodsName;
    private int num;
    private String date;
    private int exchangeType;
    private int energyBean;
    private int ctNum;
    private String linkName;
    private String linkMobile;
    private String linkAddr;
    private String deliveryName; // courier name
    private String delivery; // courier code
    private String expressNumber;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    public int getEnergyBean() {
        return energyBean;
    }

    public void setEnergyBean(int energyBean) {
        this.energyBean = energyBean;
    }

    public int getCtNum() {
        return ctNum;
    }

    public void setCtNum(int ctNum) {
        this.ctNum = ctNum;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getLinkMobile() {
        return linkMobile;
    }

    public void setLinkMobile(String linkMobile) {
        this.linkMobile = linkMobile;
    }

    public String getLinkAddr() {
        return linkAddr;
    }

    public void setLinkAddr(String linkAddr) {
        this.linkAddr = linkAddr;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }
}
