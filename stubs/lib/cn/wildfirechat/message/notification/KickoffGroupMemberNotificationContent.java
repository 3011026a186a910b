// Stand-in for the Wildfire IM SDK (not served): sent by the IM server to a group (and to the removed users)
// when members were removed.
package cn.wildfirechat.message.notification;

import java.util.List;

import cn.wildfirechat.message.MessageContent;

public class KickoffGroupMemberNotificationContent extends MessageContent {
    public List<String> kickedMembers;
}
