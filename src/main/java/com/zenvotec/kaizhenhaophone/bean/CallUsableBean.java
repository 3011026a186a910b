package com.zenvotec.kaizhenhaophone.bean;

/** getCallUsable.do: usable 0 means no call now and notice says why. */
public class CallUsableBean {
    private int usable;
    private String notice;

    public int getUsable() {
        return usable;
    }

    public void setUsable(int usable) {
        this.usable = usable;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
