package com.zenvotec.kaizhenhaophone.bean;

/** A user invited by the current one (getinvitListK.do). */
public class InvitListBean {
    private int id;
    private String name;
    private String carNum;
    private String phoneNum;
    private int status; // 1 not active, 2 reward to claim, 3 reward claimed

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
