package com.zenvotec.kaizhenhaophone.chat.bean;

/** joinGroupZH.do reply: the id of the group joined. */
public class ChatJonGroupBean {
    private long groupId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
