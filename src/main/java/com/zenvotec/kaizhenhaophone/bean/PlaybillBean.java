package com.zenvotec.kaizhenhaophone.bean;

/** Share poster of a task (getPlaybillK.do). */
public class PlaybillBean {
    private int playBillId;
    private String imageUrl;
    private String content;

    public int getPlayBillId() {
        return playBillId;
    }

    public void setPlayBillId(int playBillId) {
        this.playBillId = playBillId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
