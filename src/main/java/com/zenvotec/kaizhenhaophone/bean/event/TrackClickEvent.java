package com.zenvotec.kaizhenhaophone.bean.event;

/** A click to track; only types above 0 are sent. */
public class TrackClickEvent {
    private int type;

    public TrackClickEvent newTrackClickEvent(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }
}
