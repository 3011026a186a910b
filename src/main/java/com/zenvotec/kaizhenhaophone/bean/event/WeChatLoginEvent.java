package com.zenvotec.kaizhenhaophone.bean.event;

import com.zenvotec.kaizhenhaophone.bean.WxUserInfo;

/** WeChat login returned the user. */
public class WeChatLoginEvent {
    private WxUserInfo wxUserInfo;

    public WeChatLoginEvent(WxUserInfo wxUserInfo) {
        this.wxUserInfo = wxUserInfo;
    }

    public WxUserInfo getWxUserInfo() {
        return wxUserInfo;
    }
}
