package com.zenvotec.kaizhenhaophone.bean.event;

/** Bluetooth talk key connected or lost. */
public class BTConnectEvent {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
