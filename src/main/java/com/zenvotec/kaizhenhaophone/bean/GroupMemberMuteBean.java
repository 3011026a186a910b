package com.zenvotec.kaizhenhaophone.bean;

/** Mute state of a group member; the time left is split into day, hour and minute. */
public class GroupMemberMuteBean {
    private int uid; // the member
    private String name;
    private String imgUrl; // relative to the server address
    private int isMute;
    private int muteDay;
    private int muteHour;
    private int muteMinute;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public int getMuteDay() {
        return muteDay;
    }

    public void setMuteDay(int muteDay) {
        this.muteDay = muteDay;
    }

    public int getMuteHour() {
        return muteHour;
    }

    public void setMuteHour(int muteHour) {
        this.muteHour = muteHour;
    }

    public int getMuteMinute() {
        return muteMinute;
    }

    public void setMuteMinute(int muteMinute) {
        this.muteMinute = muteMinute;
    }
}
