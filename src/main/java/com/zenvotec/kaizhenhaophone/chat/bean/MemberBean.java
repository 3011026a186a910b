package com.zenvotec.kaizhenhaophone.chat.bean;

/** Name and head image of a chat member, keyed by IM account in the chat adapters. */
public class MemberBean {
    private String name;
    private String imgUrl;
    private int uId;

    public MemberBean(String name, String imgUrl, int uId) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.uId = uId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }
}
