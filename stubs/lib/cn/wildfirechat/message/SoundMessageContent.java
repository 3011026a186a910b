// Stand-in for the Wildfire IM SDK (not served): a voice message (duration in seconds; ptt marks a
// push-to-talk recording).
package cn.wildfirechat.message;

public class SoundMessageContent extends MediaMessageContent {
    private int duration;
    private boolean ptt;

    public SoundMessageContent(String localPath) {
        this.localPath = localPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isPtt() {
        return ptt;
    }

    public void setPtt(boolean ptt) {
        this.ptt = ptt;
    }
}
