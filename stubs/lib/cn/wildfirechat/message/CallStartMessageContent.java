// Stand-in for the Wildfire IM SDK (not served): the chat record of a call, written by AVEngineKit. Times in
// milliseconds (0 while not connected / not ended); status is the ordinal of AVEngineKit.CallEndReason.
package cn.wildfirechat.message;

public class CallStartMessageContent extends MessageContent {
    private String callId;
    private long connectTime;
    private long endTime;
    private int status;

    public CallStartMessageContent(String callId) {
        this.callId = callId;
    }

    public String getCallId() {
        return callId;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
