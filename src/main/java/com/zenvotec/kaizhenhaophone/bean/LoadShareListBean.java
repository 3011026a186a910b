package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

/** A road-condition share of getLoadShareList.do / getLoadShareDetail.do. */
public class LoadShareListBean {
    private int shareId;
    private int userId;
    private String userName;
    private String userImg;
    private String shareTime;
    private String shareAddress;
    private int shareType; // 0 text (with pictures), 1 voice
    private String sharedContent;
    private String sharedImgs; // picture urls joined by commas
    private String shareAudio;
    private int duration; // voice length in seconds
    private String trafficType; // e.g. "道路拥堵", "交通事故"
    private int status; // 0 pending, 1 adopted, 2 not adopted; shown to the author only
    private int commentNum;
    private int likeNum;
    private int isLike; // 1 liked by the current user
    private List<LoadShareCommentBean> commentList;

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public String getShareAddress() {
        return shareAddress;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getSharedContent() {
        return sharedContent;
    }

    public void setSharedContent(String sharedContent) {
        this.sharedContent = sharedContent;
    }

    public String getSharedImgs() {
        return sharedImgs;
    }

    public void setSharedImgs(String sharedImgs) {
        this.sharedImgs = sharedImgs;
    }

    public String getShareAudio() {
        return shareAudio;
    }

    public void setShareAudio(String shareAudio) {
        this.shareAudio = shareAudio;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTrafficType() {
        return trafficType;
    }

    public void setTrafficType(String trafficType) {
        this.trafficType = trafficType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public List<LoadShareCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<LoadShareCommentBean> commentList) {
        this.commentList = commentList;
    }
}
