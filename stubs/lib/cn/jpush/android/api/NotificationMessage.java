// Stand-in for the JPush SDK (not served): a notification message (shown by the SDK) as it arrives or is opened.
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** The sender's extra fields as a JSON object string. */
    public String notificationExtras;
}
