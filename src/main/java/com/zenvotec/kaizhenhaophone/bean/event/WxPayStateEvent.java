package com.zenvotec.kaizhenhaophone.bean.event;

/** WeChat pay result: the errCode of the pay response, 0 paid. */
public class WxPayStateEvent {
    private int type;

    public WxPayStateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
