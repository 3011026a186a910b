package com.zenvotec.kaizhenhaophone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** A coupon of myCouponList.do / myCouponDetail.do. The row layout follows state. */
public class CouponBean implements MultiItemEntity {
    private int couponId;
    private String name;
    private String content;
    private String fee;
    private int num;
    private String usedStore;
    private String date; // valid until
    private String limit; // category limit
    private int state; // 0 not used, 1 used, 2 expired
    private int type; // badge: 1 new, 2 about to expire
    private List<CouponCodeBean> codeList;

    @Override
    public int getItemType() {
        return state;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUsedStore() {
        return usedStore;
    }

    public void setUsedStore(String usedStore) {
        this.usedStore = usedStore;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CouponCodeBean> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<CouponCodeBean> codeList) {
        this.codeList = codeList;
    }
}
