package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.event;

/** Carbon coins were given to a friend; the chat sends title and content as a message. */
public class SendCarbonCoinSuccessEvent {
    private String title;
    private String content;

    public SendCarbonCoinSuccessEvent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
