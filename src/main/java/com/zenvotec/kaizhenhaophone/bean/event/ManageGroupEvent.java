package com.zenvotec.kaizhenhaophone.bean.event;

/** A group change made on the management screens; value is an account or a name. */
public class ManageGroupEvent {
    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
