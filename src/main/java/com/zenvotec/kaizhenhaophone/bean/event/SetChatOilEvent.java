package com.zenvotec.kaizhenhaophone.bean.event;

/** The current talk channel changed; type 1 a friend, 2 a group. */
public class SetChatOilEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
