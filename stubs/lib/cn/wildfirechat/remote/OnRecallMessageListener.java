// Stand-in for the Wildfire IM SDK (not served): listener type for recalled messages (this stand-in recalls none).
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

public interface OnRecallMessageListener {
    void onRecallMessage(Message message);
}
