package com.zenvotec.kaizhenhaophone.bean.event;

/** Result of binding a phone to a WeChat account: result 1 with uid and session, 0 failed. */
public class BindPhoneEvent {
    private int result;
    private Integer uid;
    private String session;

    public BindPhoneEvent(int result, Integer uid, String session) {
        this.result = result;
        this.uid = uid;
        this.session = session;
    }

    public int getResult() {
        return result;
    }

    public Integer getUid() {
        return uid;
    }

    public String getSession() {
        return session;
    }
}
