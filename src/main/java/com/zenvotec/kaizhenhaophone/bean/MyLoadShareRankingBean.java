package com.zenvotec.kaizhenhaophone.bean;

import java.io.Serializable;

/** The user's own place in one road-share ranking type; passed to the ranking screen. */
public class MyLoadShareRankingBean implements Serializable {
    private int typeId;
    private String typeName;
    private String typeValue;
    private int rangkingIndex; // 0 not ranked
    private int likeNum;
    private int isLike; // 1 liked

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public int getRangkingIndex() {
        return rangkingIndex;
    }

    public void setRangkingIndex(int rangkingIndex) {
        this.rangkingIndex = rangkingIndex;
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
