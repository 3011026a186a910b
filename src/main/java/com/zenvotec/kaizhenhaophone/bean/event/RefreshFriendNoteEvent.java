package com.zenvotec.kaizhenhaophone.bean.event;

/** A friend's note name changed. */
public class RefreshFriendNoteEvent {
    private String noteName;
    private int friendUid;

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public int getFriendUid() {
        return friendUid;
    }

    public void setFriendUid(int friendUid) {
        this.friendUid = friendUid;
    }
}
