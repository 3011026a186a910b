package com.zenvotec.kaizhenhaophone.bean;

import cn.wildfirechat.message.Message;

/** Posted after a mute notice was sent, so the group chat shows it. */
public class RefreshChatListEvent {
    private Message msg;
    private long messageUid;
    private long timestamp;

    public Message getMsg() {
        return msg;
    }

    public void setMsg(Message msg) {
        this.msg = msg;
    }

    public long getMessageUid() {
        return messageUid;
    }

    public void setMessageUid(long messageUid) {
        this.messageUid = messageUid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
