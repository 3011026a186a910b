// Stand-in for the Wildfire IM SDK (not served): result of ChatManager.sendMessage. onPrepare runs at once on
// the caller's thread (local id, local time); onSuccess (server uid, server time) or onFail on the main thread.
package cn.wildfirechat.remote;

public interface SendMessageCallback {
    void onSuccess(long messageUid, long timestamp);

    void onFail(int errorCode);

    void onPrepare(long messageId, long savedTime);
}
