package com.zenvotec.kaizhenhaophone.bean.event;

/** Back pressed on the chat host; type 1 single chat, 2 group chat. */
public class OnBackEvent {
    private int type;

    public OnBackEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
