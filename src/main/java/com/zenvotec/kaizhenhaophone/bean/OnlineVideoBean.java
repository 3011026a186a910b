package com.zenvotec.kaizhenhaophone.bean;

/** An online video order; kept as JSON in AppSpUtil until a car is added for it. */
public class OnlineVideoBean {
    private String orderNo;
    private String carNum;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }
}
