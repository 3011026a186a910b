// Stand-in for the Wildfire IM SDK (not served): a content with a file. The file's bytes travel through the IM
// server; on the receiving side both localPath and remoteUrl name the copy written to the files dir.
package cn.wildfirechat.message;

public abstract class MediaMessageContent extends MessageContent {
    public String localPath;
    public String remoteUrl;
}
