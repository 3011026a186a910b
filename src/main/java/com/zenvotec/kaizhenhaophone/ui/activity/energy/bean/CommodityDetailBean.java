/*
 * Describes one commodity through getters and setters: its images, name, prices, carbon cost,
 * stock and sales counts, time windows, rich-text details, type codes and selected properties. It
 * implements Serializable, so a whole instance can travel as a Serializable extra in an Intent or
 * Bundle. Every field is a primitive or a String, so default serialization covers them all. Prices
 * and times are kept as Strings, so callers must parse them before doing arithmetic or comparing
 * them.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

import java.io.Serializable;

public class CommodityDetailBean implements Serializable {
    /**
     * A plain count with no range enforced here; any bound must be checked by the caller.
     */
    private int num;
    //商品ID
    private int commodityId;
    //Banner图
    private String bannerUrls;
    //小图标
    private String iconUrl;
    //商品名称
    private String commodityName;
    //现价
    private String price;
    /**
     * A String like price, so comparing it with price means parsing both first.
     */
    private String oldPrice;
    //  碳币
    private int carbonNum;
    //库存数量
    private int stockNum;
    //  已售数量
    private int saleNum;
    //开始时间
    private String startTime;
    //  结束时间
    private String endTime;
    /**
     * shootStartTime and shootEndTime form a second time pair alongside startTime and endTime,
     * stored as unparsed Strings.
     */
    private String shootStartTime;
    private String shootEndTime;
    //商品详情
    private String richText;
    //已抢图
    private String alreadyUrls;
    //未开抢图
    private String standardUrls;
    //    商品类型
    private int commodityType;
    //    商品价格 类型
    private int priceType;
    /**
     * alreadyNum and standardNum are counts stored alongside the alreadyUrls and standardUrls
     * image strings.
     */
    private int alreadyNum;
    private int standardNum;

    /**
     * selectPropertyIds and selectPropertyNames are free Strings, and nothing here keeps the ids
     * and names in step.
     */
    private String selectPropertyIds;
    private String selectPropertyNames;


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getBannerUrls() {
        return bannerUrls;
    }

    public void setBannerUrls(String bannerUrls) {
        this.bannerUrls = bannerUrls;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getCarbonNum() {
        return carbonNum;
    }

    public void setCarbonNum(int carbonNum) {
        this.carbonNum = carbonNum;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getShootStartTime() {
        return shootStartTime;
    }

    public void setShootStartTime(String shootStartTime) {
        this.shootStartTime = shootStartTime;
    }

    public String getShootEndTime() {
        return shootEndTime;
    }

    public void setShootEndTime(String shootEndTime) {
        this.shootEndTime = shootEndTime;
    }

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public String getAlreadyUrls() {
        return alreadyUrls;
    }

    public void setAlreadyUrls(String alreadyUrls) {
        this.alreadyUrls = alreadyUrls;
    }

    public String getStandardUrls() {
        return standardUrls;
    }

    public void setStandardUrls(String standardUrls) {
        this.standardUrls = standardUrls;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getAlreadyNum() {
        return alreadyNum;
    }

    public void setAlreadyNum(int alreadyNum) {
        this.alreadyNum = alreadyNum;
    }

    public int getStandardNum() {
        return standardNum;
    }

    public void setStandardNum(int standardNum) {
        this.standardNum = standardNum;
    }

    public String getSelectPropertyIds() {
        return selectPropertyIds;
    }

    public void setSelectPropertyIds(String selectPropertyIds) {
        this.selectPropertyIds = selectPropertyIds;
    }

    public String getSelectPropertyNames() {
        return selectPropertyNames;
    }

    public void setSelectPropertyNames(String selectPropertyNames) {
        this.selectPropertyNames = selectPropertyNames;
    }

}
