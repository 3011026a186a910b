// Stand-in for the Wildfire IM SDK (not served): unread received messages of one or more conversations.
package cn.wildfirechat.model;

public class UnreadCount {
    public int unread;
}
