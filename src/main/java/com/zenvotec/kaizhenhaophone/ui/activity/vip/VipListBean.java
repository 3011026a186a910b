/*
 * Holds one membership plan as returned by queryVipList; VipListActivity reads it to draw list
 * rows and to price and start a purchase. It has only plain getters and setters plus toString.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.vip;

public class VipListBean {

    private int vipId;
    /**
     * Compared with the current membership's level to choose between opening, renewing and
     * upgrading.
     */
    private int vipLevel;
    private String vipName;
    /**
     * Full plan price, shown in the row and used as the base of the prorated upgrade difference.
     */
    private float price;
    /**
     * This and the next two fields are boxed so they can be null; the list row for a null value is
     * hidden.
     */
    private Integer minute;
    private Integer limitTime;
    private Integer groupNum;
    private int centerService;
    //会员图标地址
    private String iconUrl;
    //VIP周期  1年 2年 3年 4永久
    private int vipCycle;

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Integer getMinute() {
        return minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public Integer getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(Integer limitTime) {
        this.limitTime = limitTime;
    }

    public Integer getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(Integer groupNum) {
        this.groupNum = groupNum;
    }

    public int getCenterService() {
        return centerService;
    }

    public void setCenterService(int centerService) {
        this.centerService = centerService;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getVipCycle() {
        return vipCycle;
    }

    public void setVipCycle(int vipCycle) {
        this.vipCycle = vipCycle;
    }

    @Override
    public String toString() {
        // vipCycle is printed inside quotes like the string fields, although it is an int.
        return "VipListBean{" +
                "vipId=" + vipId +
                ", vipLevel=" + vipLevel +
                ", vipName='" + vipName + '\'' +
                ", price=" + price +
                ", minute=" + minute +
                ", limitTime=" + limitTime +
                ", groupNum=" + groupNum +
                ", centerService=" + centerService +
                ", iconUrl='" + iconUrl + '\'' +
                ", vipCycle='" + vipCycle + '\'' +
                '}';
    }
}
