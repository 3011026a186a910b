// Stand-in for the Wildfire PTT client (not served): progress of this user's own talk request, on the main
// thread. onRequestFail codes: PTTClient.ERROR_*.
package cn.wildfirechat.ptt;

import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.model.Conversation;

public interface TalkingCallback {
    void onStartTalking(Conversation conversation);

    void onRequestFail(Conversation conversation, int errorCode);

    void onTalkingEnd(Conversation conversation, int code);

    void onAmplitudeUpdate(int amplitude);

    SoundMessageContent onCreateSoundMessageContent(String filePath);
}
