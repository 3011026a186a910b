package com.zenvotec.kaizhenhaophone.bean.event;

/** The user's own share ranking changed. */
public class RefreshMyLoadShareRankEvent {
}
