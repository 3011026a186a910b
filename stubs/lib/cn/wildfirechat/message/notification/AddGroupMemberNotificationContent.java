// Stand-in for the Wildfire IM SDK (not served): sent by the IM server to a group when members were added.
package cn.wildfirechat.message.notification;

import java.util.List;

import cn.wildfirechat.message.MessageContent;

public class AddGroupMemberNotificationContent extends MessageContent {
    public List<String> invitees;
}
