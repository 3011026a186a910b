// Stand-in for the Wildfire IM SDK (not served): a conversation with its last message and unread count,
// as listed by ChatManager.getConversationList.
package cn.wildfirechat.model;

import cn.wildfirechat.message.Message;

public class ConversationInfo {
    public Conversation conversation;
    public Message lastMessage;
    public UnreadCount unreadCount;
}
