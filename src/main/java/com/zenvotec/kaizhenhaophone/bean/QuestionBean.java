package com.zenvotec.kaizhenhaophone.bean;

/** A common question of the service centre. */
public class QuestionBean {
    private int qid;
    private String title;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
