/*
 * Holds one chat contact entry as a plain serializable value: an account, two friend ids (an int
 * and a String), a car number, an online flag, an avatar URL, a phone, a role, a display time, a
 * note, an unread flag and a message time. Each field starts at its Java default (0, false or
 * null) and changes only through its setter, which performs no checks.
 */
package com.zenvotec.kaizhenhaophone.chat.bean;

import java.io.Serializable;

public class ServiceObjectBean implements Serializable {
    private String account;
    private int friendId;
    /**
     * Kept separate from the int friendId above, and neither setter updates the other, so callers
     * must fill both when both are needed.
     */
    private String wfFriendId;
    private String carNo;
    /**
     * Stored as a raw int with no range check, as is role below; their values mean only what
     * callers give them.
     */
    private int isOnline;
    private String imageUrl;
    private String phone;
    private int role;
    private String showRecordTime;
    private String note;
    /**
     * Two accessor pairs, getIsUnRead/setIsUnRead and isUnRead/setUnRead, both read and write this
     * one field, so a write through either pair is seen by both getters.
     */
    private boolean isUnRead; //未读
    private String msgTime;//发送时间

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getWfFriendId() {
        return wfFriendId;
    }

    public void setWfFriendId(String wfFriendId) {
        this.wfFriendId = wfFriendId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getShowRecordTime() {
        return showRecordTime;
    }

    public void setShowRecordTime(String showRecordTime) {
        this.showRecordTime = showRecordTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean getIsUnRead() {
        return isUnRead;
    }

    public void setIsUnRead(boolean isUnRead) {
        this.isUnRead = isUnRead;
    }

    public boolean isUnRead() {
        return isUnRead;
    }

    public void setUnRead(boolean unRead) {
        isUnRead = unRead;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

}
