package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

public class CommodityPropertyBean {

    public static class ChildPropertyBean {
    }
}
