/*
 * Callbacks that AudioPlayer sends to each registered listener, each tagged with the channel
 * ordinal in use.
 */
package com.zenvotec.kaizhenhaophone.chat.player;

import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;

/**
 * 媒体播放
 */
public interface PlayerEventListener {
    void StartPlay(UiMessage message, int channel);

    void PlayComplete(UiMessage message, int channel);

    void PlayListComplete(boolean complete, int channel);
}
