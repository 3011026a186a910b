/*
 * Holds one talk session: a long start time, name, head URL, phone number, who started it, and
 * remaining talk time. The constructor sets every field except maxTalkTime, which stays 0 until
 * setMaxTalkTime is called.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class PttInfoBean {
    /**
     * A long, which has room for millisecond timestamps; the unit is not fixed by this class.
     */
    private long startTime;
    private String name;
    private String headUrl;
    private String phoneNum;
    /**
     * No unit is set here, and because it starts at 0, a 0 can mean either never set or used up.
     */
    private int maxTalkTime;//剩余通话时间
    private boolean isMine;

    /**
     * @param startTime 开始通话时间
     * @param name      对方姓名
     * @param headUrl   对方头像URL
     * @param isMine    是否是发起方
     */
    public PttInfoBean(long startTime, String name, String headUrl, String phoneNum, boolean isMine) {
        this.startTime = startTime;
        this.name = name;
        this.headUrl = headUrl;
        this.phoneNum = phoneNum;
        this.isMine = isMine;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public boolean isMine() {
        return isMine;
    }

    /**
     * The isMine/setMine pair follows the JavaBeans naming for a boolean property called mine,
     * which bean-aware tools rely on.
     */
    public void setMine(boolean mine) {
        isMine = mine;
    }

    public int getMaxTalkTime() {
        return maxTalkTime;
    }

    public void setMaxTalkTime(int maxTalkTime) {
        this.maxTalkTime = maxTalkTime;
    }
}
