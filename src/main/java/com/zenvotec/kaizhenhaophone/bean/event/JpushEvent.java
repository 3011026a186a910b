package com.zenvotec.kaizhenhaophone.bean.event;

import org.json.JSONObject;

/** A JPush custom message: its type and the extra JSON. */
public class JpushEvent {
    private String type;
    private JSONObject extra;

    public JpushEvent(String type, JSONObject extra) {
        this.type = type;
        this.extra = extra;
    }

    public String getType() {
        return type;
    }

    public JSONObject getExtra() {
        return extra;
    }
}
