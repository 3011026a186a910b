/*
 * Holds an award id and a float coupon amount, and is Serializable so it can pass through Java
 * serialization.
 */
package com.zenvotec.kaizhenhaophone.bean;

import java.io.Serializable;

public class PurchasePackageBean implements Serializable {
    private int awardId;
    /**
     * As a float, a decimal amount like 0.1 is held only approximately.
     */
    private float couponMoney;

    public float getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(float couponMoney) {
        this.couponMoney = couponMoney;
    }

    public int getAwardId() {
        return awardId;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }
}
