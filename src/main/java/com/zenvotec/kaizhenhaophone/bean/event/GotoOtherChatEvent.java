package com.zenvotec.kaizhenhaophone.bean.event;

/** A screen with its own talk channel opened (true) or closed (false). */
public class GotoOtherChatEvent {
    private boolean inOtherChat;
    private boolean addSendMessageListener; // on close: the chat list takes the send listener back

    public GotoOtherChatEvent(boolean inOtherChat) {
        this.inOtherChat = inOtherChat;
    }

    public boolean isInOtherChat() {
        return inOtherChat;
    }

    public boolean isAddSendMessageListener() {
        return addSendMessageListener;
    }

    public void setAddSendMessageListener(boolean addSendMessageListener) {
        this.addSendMessageListener = addSendMessageListener;
    }
}
