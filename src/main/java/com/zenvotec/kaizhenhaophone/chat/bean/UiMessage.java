/*
 * Wraps a chat library Message for a multi-type list adapter and adds per-row UI state:
 * downloading, playing, progress and checked. Equality and hashing defer to Conversation's static
 * helpers on the wrapped message, so two wrappers of the same message compare equal whatever their
 * UI flags are. getItemType turns the message direction and content class into a view type number.
 */
package com.zenvotec.kaizhenhaophone.chat.bean;

import cn.wildfirechat.message.CallStartMessageContent;
import cn.wildfirechat.message.CarbonCoinContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.custom.MuteMessageContent;
import cn.wildfirechat.model.Conversation;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UiMessage implements MultiItemEntity {

    public Message message;

    public boolean isDownloading;

    public boolean isPlaying;

    public int progress;
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * The message is stored without a null check, but getItemType reads message.direction and
     * message.content, so it must be non-null before the adapter asks for a type.
     */
    public UiMessage(Message message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UiMessage uiMessage = (UiMessage) o;
        // Only the wrapped messages are compared, and isDownloading, isPlaying, progress and
        // isCheck are ignored, which keeps equals consistent with hashCode below.
        return Conversation.equals(message, uiMessage.message);
    }

    @Override
    public int hashCode() {
        return Conversation.hashCode(message);
    }

    @Override
    public int getItemType() {
        // 接收消息为偶数类型，发送消息为奇数类型
        boolean isReceive = (message.direction) == MessageDirection.Receive;

        // Checks run in order and the first instanceof match wins. For example, a received
        // TextMessageContent yields 2, and the same content sent yields 3.
        if (isReceive) {
            if (message.content instanceof TextMessageContent) {
                return 2;
            }
            if (message.content instanceof CarbonCoinContent) {
                return 4;
            }
            if (message.content instanceof CallStartMessageContent) {
                return 6;
            }
            if (message.content instanceof MuteMessageContent) {
                return 8;
            }
            // Any other received content class falls back to 0, just as the sent branch falls back
            // to 1.
            return 0;
        } else {
            // Every direction other than Receive lands here and gets one of 3, 5, 7, 9 or 1.
            if (message.content instanceof TextMessageContent) {
                return 3;
            }
            if (message.content instanceof CarbonCoinContent) {
                return 5;
            }
            if (message.content instanceof CallStartMessageContent) {
                return 7;
            }
            if (message.content instanceof MuteMessageContent) {
                return 9;
            }
            return 1;
        }


    }
}
