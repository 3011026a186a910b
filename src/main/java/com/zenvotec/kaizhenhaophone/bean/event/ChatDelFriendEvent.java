package com.zenvotec.kaizhenhaophone.bean.event;

/** A friend was deleted. */
public class ChatDelFriendEvent {
}
