package com.zenvotec.kaizhenhaophone.bean;

/** A withdrawal of withdrawalRecord.do. */
public class WithdrawalRecordBean {
    private String money;
    private int type;
    private String time;
    private int state;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
