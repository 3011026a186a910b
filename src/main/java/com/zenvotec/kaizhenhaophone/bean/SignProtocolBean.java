package com.zenvotec.kaizhenhaophone.bean;

/** getReceiveProtocol.do: the protocol text to sign and the phone it is bound to. */
public class SignProtocolBean {
    private String content;
    private String mob;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }
}
