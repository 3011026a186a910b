// Stand-in for the Wildfire PTT client (not served): told on the main thread who starts / stops talking in a
// conversation with PTT enabled.
package cn.wildfirechat.ptt;

import cn.wildfirechat.model.Conversation;

public interface PttCallback {
    void didUserStartTalking(Conversation conversation, String userId);

    void didUserEndTalking(Conversation conversation, String userId);

    void didReceiveData(Conversation conversation, String userId, String data);

    void didUserAmplitudeUpdate(Conversation conversation, String userId, int amplitude);
}
