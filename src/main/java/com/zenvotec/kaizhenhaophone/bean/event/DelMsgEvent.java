package com.zenvotec.kaizhenhaophone.bean.event;

/** Delete chat messages; type 1 single chat, 2 group chat. */
public class DelMsgEvent {
    private int type;

    public DelMsgEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
