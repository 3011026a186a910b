package com.zenvotec.kaizhenhaophone.bean.event;

/** A message of the Bluetooth talk key (or "RECORD_ERROR" from the recorder). */
public class BTMessageEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
