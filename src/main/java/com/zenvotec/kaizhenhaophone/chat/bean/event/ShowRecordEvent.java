package com.zenvotec.kaizhenhaophone.chat.bean.event;

/** The chat host's talk key: type 0 starts recording. */
public class ShowRecordEvent {
    private int type;

    public ShowRecordEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
