/*
 * Holds a mute flag together with a day, hour and minute count, all ints set together by the only
 * constructor and changeable one by one through setters.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class MuteBean {
    private int isMute;
    private int muteDay;
    private int muteHour;
    /**
     * Values are stored as given, so an hour of 30 or a minute of 75 is kept without any range
     * check or carry into the next unit.
     */
    private int muteMinute;

    public MuteBean(int isMute, int muteDay, int muteHour, int muteMinute) {
        this.isMute = isMute;
        this.muteDay = muteDay;
        this.muteHour = muteHour;
        this.muteMinute = muteMinute;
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
