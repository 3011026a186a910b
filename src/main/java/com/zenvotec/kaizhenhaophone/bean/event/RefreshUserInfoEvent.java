package com.zenvotec.kaizhenhaophone.bean.event;

/** User info (bound cars) changed and must be loaded again. */
public class RefreshUserInfoEvent {
}
