// Stand-in for the Wildfire IM SDK (not served): told on the main thread of messages received by this user.
package cn.wildfirechat.remote;

import java.util.List;

import cn.wildfirechat.message.Message;

public interface OnReceiveMessageListener {
    void onReceiveMessage(List<Message> messages, boolean hasMore);
}
