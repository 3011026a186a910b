// Stand-in for the Wildfire IM SDK (not served): told of every message this client sends (prepare at once,
// success / failure on the main thread).
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

public interface OnSendMessageListener {
    void onSendSuccess(Message message);

    void onSendFail(Message message, int errorCode);

    void onSendPrepare(Message message, long savedTime);
}
