// Stand-in for the JPush SDK (not served): a custom (pass-through) message as the push service hands it over.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String contentType;
    /** The sender's extra fields as a JSON object string. */
    public String extra;
}
