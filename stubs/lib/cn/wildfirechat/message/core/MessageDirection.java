// Stand-in for the Wildfire IM SDK (not served): whether a message was sent or received by this user.
package cn.wildfirechat.message.core;

public enum MessageDirection {Send, Receive}
