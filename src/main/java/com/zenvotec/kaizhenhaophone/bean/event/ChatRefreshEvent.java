package com.zenvotec.kaizhenhaophone.bean.event;

/** Refresh the chat pages; type 1 the single chat list, 2 the group one. */
public class ChatRefreshEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
