/*
 * Holds one point on a ring of red-packet points: its index, angle, claim and unlock flags, ring
 * index, and a time string. The fields are independent, so nothing links isUnlock to isGet or
 * keeps ratio within a range.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class RedPacketPointBean {
    private int index;//点的索引
    /**
     * As an int, an angle such as 22.5 is rounded or truncated before it can be stored here.
     */
    private int ratio;//领取红包的角度
    private int isGet;//是否已领取红包
    private String time;//结点时间
    private int circleIndex;//属于第几个环
    private int isUnlock;//是否已解锁此处红包

    public int getIsUnlock() {
        return isUnlock;
    }

    public void setIsUnlock(int isUnlock) {
        this.isUnlock = isUnlock;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getIsGet() {
        return isGet;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCircleIndex() {
        return circleIndex;
    }

    public void setCircleIndex(int circleIndex) {
        this.circleIndex = circleIndex;
    }

}
