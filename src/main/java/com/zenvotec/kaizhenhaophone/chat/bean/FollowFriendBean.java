package com.zenvotec.kaizhenhaophone.chat.bean;

import java.util.List;

/** queryFollowFriendListZH.do: the followed friends and how many may be followed. */
public class FollowFriendBean {
    private int limit;
    private List<FollowBean> friendList;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<FollowBean> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<FollowBean> friendList) {
        this.friendList = friendList;
    }

    public static class FollowBean {
        private int friendId;
        private String name;
        private String imageUrl; // relative to the server address

        public int getFriendId() {
            return friendId;
        }

        public void setFriendId(int friendId) {
            this.friendId = friendId;
        }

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
    }
}
