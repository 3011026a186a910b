package com.zenvotec.kaizhenhaophone.bean;

/** Login reply: uid and session are read as fields by the login screens. */
public class LoginBean {
    public Integer uid;
    public String session;
    private String phoneNum;

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
