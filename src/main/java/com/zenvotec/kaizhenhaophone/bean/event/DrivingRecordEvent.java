package com.zenvotec.kaizhenhaophone.bean.event;

/** Talk key of a headset or car unit: type 0 pressed, 1 released. */
public class DrivingRecordEvent {
    public int type;

    public DrivingRecordEvent(int type) {
        this.type = type;
    }
}
