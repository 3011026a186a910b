package com.zenvotec.kaizhenhaophone.chat.bean;

import java.io.Serializable;

/** The customer-service contact a service chat opens with. */
public class ChatServiceBean implements Serializable {
    private String name;
    private String imageUrl; // relative to the server address
    private String wfFriendId; // IM id

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWfFriendId() {
        return wfFriendId;
    }

    public void setWfFriendId(String wfFriendId) {
        this.wfFriendId = wfFriendId;
    }
}
