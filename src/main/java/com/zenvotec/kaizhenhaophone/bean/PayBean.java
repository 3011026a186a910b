package com.zenvotec.kaizhenhaophone.bean;

/** Order reply of the pay calls (buyVip.do and others). */
public class PayBean {
    private int awardId;

    public int getAwardId() {
        return awardId;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }
}
