package com.zenvotec.kaizhenhaophone.bean.event;

/** The car type picked: its id and "brand-series" name. */
public class PostCarTypeResultEvent {
    private int typeId;
    private String name;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
