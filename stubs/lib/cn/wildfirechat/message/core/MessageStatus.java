// Stand-in for the Wildfire IM SDK (not served): state of a message (sent ones: Sending/Sent/Send_Failure,
// received ones: Unread/Readed/Played).
package cn.wildfirechat.message.core;

public enum MessageStatus {Sending, Sent, Send_Failure, Unread, Readed, Played}
