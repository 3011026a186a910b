package com.zenvotec.kaizhenhaophone.bean;

/** Home banner. type is "non", "web" (linkUrl is a page) or "activity" (linkUrl is a class name). */
public class BannerBean {
    private String title;
    private String imageUrl;
    private String type;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
