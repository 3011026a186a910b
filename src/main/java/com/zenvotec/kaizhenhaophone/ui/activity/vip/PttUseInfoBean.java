package com.zenvotec.kaizhenhaophone.ui.activity.vip;

/** queryPttUseInfo.do: talk time left in the user's quota, in seconds. */
public class PttUseInfoBean {
    private int remainingTime;

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }
}
