package com.zenvotec.kaizhenhaophone.bean.event;

/** Unread messages changed. */
public class RefreshUnReadEvent {
}
