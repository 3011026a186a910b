package com.zenvotec.kaizhenhaophone.bean;

/** A home notice of getMessageK.do; only types listed in MainActivity.mMsgType are shown. */
public class MessageBean {
    private int msgType;
    private String msgPre; // short text for the scrolling notice
    private int unReadNum; // getHomeMessage.do: unread messages of this type

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgPre() {
        return msgPre;
    }

    public void setMsgPre(String msgPre) {
        this.msgPre = msgPre;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
