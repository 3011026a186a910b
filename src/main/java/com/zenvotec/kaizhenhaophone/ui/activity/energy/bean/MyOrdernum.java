/*
 * Holds per-status order counts for the current user as plain ints, one for each of four order
 * stages, with getters and setters and no checks.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

public class MyOrdernum {

    /**
     * The count of unpaid orders, the first of the four stages.
     */
    private int unpayNum;
    //待发货
    private int deliverNum;
    //待收货
    private int receiveNum;
    //待评价
    private int evaluateNum;

    public int getUnpayNum() {
        return unpayNum;
    }

    public void setUnpayNum(int unpayNum) {
        this.unpayNum = unpayNum;
    }

    public int getDeliverNum() {
        return deliverNum;
    }

    public void setDeliverNum(int deliverNum) {
        this.deliverNum = deliverNum;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public int getEvaluateNum() {
        return evaluateNum;
    }

    public void setEvaluateNum(int evaluateNum) {
        this.evaluateNum = evaluateNum;
    }
}
