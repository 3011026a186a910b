package com.zenvotec.kaizhenhaophone.chat.bean;

/** IM account and token of getTokenZH.do / getSubTokenZH.do. */
public class ChatTokenBean {
    private String account;
    private String token;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
