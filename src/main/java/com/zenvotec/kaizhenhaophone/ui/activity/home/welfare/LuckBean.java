package com.zenvotec.kaizhenhaophone.ui.activity.home.welfare;

/** One cell of the nine-grid lucky wheel: its picture and the name drawn under it. */
public class LuckBean {
    private String imgUrl;
    private String name;

    public LuckBean(String imgUrl, String name) {
        this.imgUrl = imgUrl;
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }
}
