package com.zenvotec.kaizhenhaophone.chat.bean;

public class FollowFriendBean {

    public static class FollowBean {
    }
}
