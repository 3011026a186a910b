package com.zenvotec.kaizhenhaophone.bean;

/** queryQuestionDetail.do: a question with its counters. */
public class QuestionDetailBean {
    private int questionId;
    private int browseNum;
    private int availNum; // marked helpful
    private int shareNum;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public int getAvailNum() {
        return availNum;
    }

    public void setAvailNum(int availNum) {
        this.availNum = availNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }
}
