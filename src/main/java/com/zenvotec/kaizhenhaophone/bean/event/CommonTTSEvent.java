package com.zenvotec.kaizhenhaophone.bean.event;

/** A tip to speak (TTSPlayManager.Go2PlayTTS) and, if show, to list in the driving history. */
public class CommonTTSEvent {
    private int level;
    private String content;
    private int timeOut; // seconds
    private boolean limit;
    private boolean show;

    public CommonTTSEvent(int level, String content, int timeOut, boolean limit, boolean show) {
        this.level = level;
        this.content = content;
        this.timeOut = timeOut;
        this.limit = limit;
        this.show = show;
    }

    public int getLevel() {
        return level;
    }

    public String getContent() {
        return content;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public boolean isLimit() {
        return limit;
    }

    public boolean isShow() {
        return show;
    }
}
