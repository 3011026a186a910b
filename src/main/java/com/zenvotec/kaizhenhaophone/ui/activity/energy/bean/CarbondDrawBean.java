package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

/** getCarbondDrawK.do: the page of the carbon-coin draw. */
public class CarbondDrawBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
