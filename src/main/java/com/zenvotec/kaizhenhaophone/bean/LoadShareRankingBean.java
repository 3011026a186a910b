package com.zenvotec.kaizhenhaophone.bean;

/** A row of the road-share ranking (getLoadShareRanking.do). */
public class LoadShareRankingBean {
    private int userId;
    private String userName;
    private String userProfile;
    private int rangkingIndex;
    private String rankValue;
    private int likeNum;
    private int isLike; // 1 liked by the current user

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

    public String getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }

    public int getRangkingIndex() {
        return rangkingIndex;
    }

    public void setRangkingIndex(int rangkingIndex) {
        this.rangkingIndex = rangkingIndex;
    }

    public String getRankValue() {
        return rankValue;
    }

    public void setRankValue(String rankValue) {
        this.rankValue = rankValue;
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
}
