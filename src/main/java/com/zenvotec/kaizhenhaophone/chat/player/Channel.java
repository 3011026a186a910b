package com.zenvotec.kaizhenhaophone.chat.player;

/**
 * 通道
 */
public enum Channel {
    /**
     * Order matters: AudioPlayer stores ordinal(), which must match its CHANNEL_ constants 0–4.
     */
    SINGLE,              //单聊
    GROUP,               //群聊
    FRIEND_CONVERSATION, //朋友圈
    GROUP_CONVERSATION,  //群朋友圈
    HISTORY              //历史聊天
}
