package com.zenvotec.kaizhenhaophone.bean.event;

/** Whether the driving screen should take talk-key events (false while navigating). */
public class RecvDriveRecoEvent {
    private boolean needRecv;

    public RecvDriveRecoEvent(boolean needRecv) {
        this.needRecv = needRecv;
    }

    public boolean isNeedRecv() {
        return needRecv;
    }
}
