package com.zenvotec.kaizhenhaophone.bean.event;

/** Refresh the customer-service chat. */
public class RefreshChatEvent {
}
