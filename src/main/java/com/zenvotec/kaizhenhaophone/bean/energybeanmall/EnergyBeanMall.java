package com.zenvotec.kaizhenhaophone.bean.energybeanmall;

import java.io.Serializable;

/**
 * A good of the energy-bean mall. energybean is in hundredths; exchangeType 1 beans, 2 carbon
 * coins, 3 both. setDefault 1 means the saved contact below is filled in.
 */
public class EnergyBeanMall implements Serializable {
    private int goodsId;
    private String photoUrl;
    private String describe;
    private int exchangeType;
    private int energybean;
    private int ctNum;
    private int stock;
    private int exchangeNum;
    private String startDate;
    private String endDate;
    private int setDefault;
    private String linkName;
    private String linkMobile;
    private String linkAddr;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    public int getEnergybean() {
        return energybean;
    }

    public void setEnergybean(int energybean) {
        this.energybean = energybean;
    }

    public int getCtNum() {
        return ctNum;
    }

    public void setCtNum(int ctNum) {
        this.ctNum = ctNum;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getExchangeNum() {
        return exchangeNum;
    }

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getSetDefault() {
        return setDefault;
    }

    public void setSetDefault(int setDefault) {
        this.setDefault = setDefault;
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
}
