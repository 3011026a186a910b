package com.zenvotec.kaizhenhaophone.bean.event;

/** A friend's talk settings changed; currentChannel 1 is now the current channel. */
public class RefreshFriendSet {
    private int currentChannel;

    public int getCurrentChannel() {
        return currentChannel;
    }

    public void setCurrentChannel(int currentChannel) {
        this.currentChannel = currentChannel;
    }
}
