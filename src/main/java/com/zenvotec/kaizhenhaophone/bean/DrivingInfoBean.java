package com.zenvotec.kaizhenhaophone.bean;

/** A spoken tip shown in the driving-mode history. */
public class DrivingInfoBean {
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
