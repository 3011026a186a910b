package com.zenvotec.kaizhenhaophone.ui.activity.mine;

public class JsonBean {

    public static class AreaBean {
    }

    public static class CityBean {
    }
}
