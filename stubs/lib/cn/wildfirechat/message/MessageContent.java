// Stand-in for the Wildfire IM SDK (not served): base of all message contents. A content travels as its class
// name plus the JSON of its fields, so any subclass with plain fields can be sent.
package cn.wildfirechat.message;

public abstract class MessageContent {
}
