package com.zenvotec.kaizhenhaophone.bean;

/** queryQuestionDetail.do: a question with its counters. */
public class QuestionDetailBean {
    private int questionId;
    private int browseNum;
    private int availNum; // marked helpful
    private int shareNum;
    private String title;
    private String content;
    private String strImgUrls; // image urls joined by commas
    private int avail; // 1: this user already marked it helpful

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStrImgUrls() {
        return strImgUrls;
    }

    public void setStrImgUrls(String strImgUrls) {
        this.strImgUrls = strImgUrls;
    }

    public int getAvail() {
        return avail;
    }

    public void setAvail(int avail) {
        this.avail = avail;
    }
}
