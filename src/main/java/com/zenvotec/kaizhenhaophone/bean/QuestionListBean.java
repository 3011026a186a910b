package com.zenvotec.kaizhenhaophone.bean;

/** A question found by queryCommonQuestion.do. */
public class QuestionListBean {
    private int questionId;
    private String title;
    private String strImgUrls; // image urls joined by commas
    private int browseNum;
    private int availNum;
    private int shareNum;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStrImgUrls() {
        return strImgUrls;
    }

    public void setStrImgUrls(String strImgUrls) {
        this.strImgUrls = strImgUrls;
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
