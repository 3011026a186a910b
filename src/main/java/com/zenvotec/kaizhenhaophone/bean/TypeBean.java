package com.zenvotec.kaizhenhaophone.bean;

/** A named choice of a menu or filter; type is its value. */
public class TypeBean {
    private String name;
    private int type;

    public TypeBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
