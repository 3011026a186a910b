package com.zenvotec.kaizhenhaophone.bean;

/** A payment of getPayList.do. time is "yyyy-MM-dd HH:mm:ss". */
public class PayRecordBean {
    private String time;
    private double fee;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
