package com.zenvotec.kaizhenhaophone.bean.event;

/** A road-share tip that was spoken. */
public class RoadShareEvent {
    private String content;

    public RoadShareEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
