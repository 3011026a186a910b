package com.zenvotec.kaizhenhaophone.db;

/**
 * One row of the FormTipInfo table: a driving broadcast and when it was given.
 */
public class FormTipInfo {

    private int id;
    private String content;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
