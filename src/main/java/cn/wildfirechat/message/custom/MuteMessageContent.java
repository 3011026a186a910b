package cn.wildfirechat.message.custom;

import cn.wildfirechat.message.MessageContent;

/**
 * 禁言消息: the app's own group content telling members that a member (uid, name) was muted for the given
 * days/hours/minutes (isMute 1) or unmuted (isMute 0).
 */
public class MuteMessageContent extends MessageContent {
    private String uid;
    private String name;
    private int isMute;
    private int muteDay;
    private int muteHour;
    private int muteMinute;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
