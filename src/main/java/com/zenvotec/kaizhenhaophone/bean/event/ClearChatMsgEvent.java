package com.zenvotec.kaizhenhaophone.bean.event;

/** Clear the chat records; type 1 single chat, 2 group chat. */
public class ClearChatMsgEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
