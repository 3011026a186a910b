/*
 * Carries one message: its text, time string, read flag, id, voice URL and duration. The accessors
 * are plain and, unlike some other beans, do no null-to-empty mapping, so the string getters can
 * return null.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class MessageListBean {

    /**
     * msgContent : yuyuyu
     * msgTime : 20180123
     * isRead : 0
     * msgID : 1
     * voiceURL :
     * duration :
     */

    private String msgContent;
    private String msgTime;
    /**
     * An int flag whose sample value is 0; this class does not restrict it to 0 or 1.
     */
    private int isRead;
    private int msgID;
    private String voiceURL;
    /**
     * The sample above shows duration as empty, but the field is an int, so an unset duration
     * reads as 0 and cannot be told apart from a real zero.
     */
    private int duration;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getMsgID() {
        return msgID;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    public String getVoiceURL() {
        return voiceURL;
    }

    public void setVoiceURL(String voiceURL) {
        this.voiceURL = voiceURL;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
