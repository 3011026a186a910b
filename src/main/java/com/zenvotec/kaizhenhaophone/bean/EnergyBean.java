/*
 * Holds a red-packet summary: expected energy and its range, an exchange ratio, the per-circle red
 * packets, the remaining count, and income, rule, coin and publish fields. Energy and money values
 * are Strings and counts are ints. No field is computed from another here.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.util.ArrayList;

public class EnergyBean {
    /**
     *energy	如果用户没有领取任何红包，那么这个值为null
     * energyRange	如果用户没有领取任何红包，那么这个值为null
     * ratio	现金和金币兑换比例
     * circleRedpackets	如果用户没有领取任何红包，那么这个值为null
     * leftRedpackets	剩余可领取的红包数
     *
     * totalIncome总收入
     * ruleURL收入规则详情地址
     *
     * totalCoin金豆总数
     *
     * publishTime发布时间
     */

    private String energy;                  //预计获得的红包金额
    /**
     * As a primitive int this field cannot be null; when never set it reads as 0, so the null case
     * in the block above shows up as 0.
     */
    private int energyRange;                //预计获得的红包金额范围
    private String ratio;                   //现金：金币兑换比例
    /**
     * Each element is one circle with its own point list. The list is assigned by reference with
     * no null or empty filtering, unlike CircleRedPacketBean.setRedpacketPoints.
     */
    private ArrayList<CircleRedPacketBean> circleRedpackets;     //可领取的红包循环
    /**
     * leftRedpackets is stored on its own and not derived from circleRedpackets, so the two can
     * disagree if they are set independently.
     */
    private int leftRedpackets;             //剩余可领取的红包数
    private String totalIncome;

    private String ruleURL;

    private String totalCoin;

    private String publishTime;

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public int getEnergyRange() {
        return energyRange;
    }

    public void setEnergyRange(int energyRange) {
        this.energyRange = energyRange;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public ArrayList<CircleRedPacketBean> getCircleRedpackets() {
        return circleRedpackets;
    }

    public void setCircleRedpackets(ArrayList<CircleRedPacketBean> circleRedpackets) {
        this.circleRedpackets = circleRedpackets;
    }

    public int getLeftRedpackets() {
        return leftRedpackets;
    }

    public void setLeftRedpackets(int leftRedpackets) {
        this.leftRedpackets = leftRedpackets;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getRuleURL() {
        return ruleURL;
    }

    public void setRuleURL(String ruleURL) {
        this.ruleURL = ruleURL;
    }

    public String getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(String totalCoin) {
        this.totalCoin = totalCoin;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
