package com.zenvotec.kaizhenhaophone.bean;

/** A VIP purchase of queryBuyVipRecord.do. buyTime is "yyyy-MM-dd HH:mm:ss". */
public class VipBuyRecordBean {
    private String vipName;
    private String money;
    private String startDate;
    private String endDate;
    private String buyTime;

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }
}
