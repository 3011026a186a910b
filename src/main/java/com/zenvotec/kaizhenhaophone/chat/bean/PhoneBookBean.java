package com.zenvotec.kaizhenhaophone.chat.bean;

/** A contact read from the phone book. */
public class PhoneBookBean {
    private String name;
    private String mobile;
    private String imgUrl;
    private boolean check; // local selection

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
