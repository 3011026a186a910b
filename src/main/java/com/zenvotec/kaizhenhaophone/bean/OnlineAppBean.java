package com.zenvotec.kaizhenhaophone.bean;

import java.io.Serializable;
import java.util.List;

/** An online device order (getOnlineAppOrderListK.do); also kept as JSON in AppSpUtil. */
public class OnlineAppBean implements Serializable {
    private String orderNo;
    private int status; // 3 received, waiting for activation
    private String time;
    private String packageName;
    private String receiverName;
    private String receiverPhone;
    private String location;
    private String deliveryName; // courier name
    private String delivery; // courier code
    private String expressNumber;
    private List<StatusInfo> stausArray;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public List<StatusInfo> getStausArray() {
        return stausArray;
    }

    public void setStausArray(List<StatusInfo> stausArray) {
        this.stausArray = stausArray;
    }

    /** An order state and when it was reached: 1 ordered, 2 shipped, 3 received, 4 activated. */
    public static class StatusInfo implements Serializable {
        private int status;
        private String time;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
