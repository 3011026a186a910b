package com.zenvotec.kaizhenhaophone.bean.event;

/** A group's talk settings changed: it became the current channel or the car unit's group. */
public class RefreshGroupSet {
    private int currentChannel;
    private int oilChatGroup;

    public int getCurrentChannel() {
        return currentChannel;
    }

    public void setCurrentChannel(int currentChannel) {
        this.currentChannel = currentChannel;
    }

    public int getOilChatGroup() {
        return oilChatGroup;
    }

    public void setOilChatGroup(int oilChatGroup) {
        this.oilChatGroup = oilChatGroup;
    }
}
