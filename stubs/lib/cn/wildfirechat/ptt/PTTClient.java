// Stand-in for the Wildfire PTT (push-to-talk) client (not served): the IM server grants a conversation's floor
// to at most its speaker limit at a time and tells the other members who talks (ChatManager signals). Recording
// is a device, so a talk "records" an empty file, sent as a ptt SoundMessageContent when released if the
// conversation type's SAVE_VOICE_MESSAGE flag is on. Runs on the main thread.
package cn.wildfirechat.ptt;

import android.app.Application;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

public class PTTClient {
    public static final int ERROR_NOT_CONNECTED = -1;
    /** The conversation's speaker limit is reached. */
    public static final int ERROR_OCCUPIED = -2;
    /** This client already requested or holds a talk. */
    public static final int ERROR_ALREADY_TALKING = -3;
    public static final int END_RELEASED = 0;
    public static final int END_MAX_TIME = 1;

    public boolean SINGLE_CHAT_SAVE_VOICE_MESSAGE;
    public boolean GROUP_CHAT_SAVE_VOICE_MESSAGE;
    public int SINGLE_CHAT_MAX_SPEAKER_COUNT = 1;
    /** Seconds. */
    public int SINGLE_CHAT_MAX_SPEAK_TIME = 60;

    private static final int DEFAULT_MAX_SPEAK_TIME = 60;
    private static PTTClient instance;

    private Application app;
    private ChatManager chat;
    private int groupMaxSpeakerCount = 1;
    private final Set<Conversation> enabled = new HashSet<>();
    private final Set<Conversation> silent = new HashSet<>();
    private final Map<Conversation, Integer> maxSpeakers = new HashMap<>();
    private final Map<Conversation, Integer> maxSpeakTime = new HashMap<>();
    private PttCallback pttCallback;
    private Talk talk;

    /** This user's talk: requested, then granted. */
    private class Talk implements Runnable {
        final Conversation conversation;
        final TalkingCallback callback;
        boolean granted;
        long start;
        File file;

        Talk(Conversation conversation, TalkingCallback callback) {
            this.conversation = conversation;
            this.callback = callback;
        }

        @Override
        public void run() {
            finish(END_MAX_TIME);
        }
    }

    public static synchronized PTTClient getInstance() {
        if (instance == null) {
            instance = new PTTClient();
        }
        return instance;
    }

    /** Needs ChatManager.init first; groupMaxSpeakerCount is the speaker limit of groups not set otherwise. */
    public void init(Application app, int groupMaxSpeakerCount) {
        if (chat != ChatManager.Instance()) {
            chat = ChatManager.Instance();
            chat.addSignalListener(this::onSignal);
            talk = null;
        }
        this.app = app;
        this.groupMaxSpeakerCount = groupMaxSpeakerCount;
    }

    public void setEnablePtt(Conversation conversation, boolean enable) {
        if (enable) {
            enabled.add(conversation);
        } else {
            enabled.remove(conversation);
        }
    }

    public void setPttCallback(PttCallback callback) {
        pttCallback = callback;
    }

    public void setConversationMaxSpeakTime(Conversation conversation, int seconds, GeneralCallback callback) {
        maxSpeakTime.put(conversation, seconds);
        callback.onSuccess();
    }

    public void setConversationMaxSpeakerCount(Conversation conversation, int count, GeneralCallback callback) {
        maxSpeakers.put(conversation, count);
        callback.onSuccess();
    }

    public int getMaxSpeakCount(Conversation conversation) {
        Integer n = maxSpeakers.get(conversation);
        if (n != null) {
            return n;
        }
        return conversation.type == Conversation.ConversationType.Single ? SINGLE_CHAT_MAX_SPEAKER_COUNT : groupMaxSpeakerCount;
    }

    /** Silent conversations would not play others' talk; no audio is played here anyway. */
    public void setConversationPttSilent(Conversation conversation, boolean isSilent, GeneralCallback callback) {
        if (isSilent) {
            silent.add(conversation);
        } else {
            silent.remove(conversation);
        }
        callback.onSuccess();
    }

    public boolean isConversationPttSilent(Conversation conversation) {
        return silent.contains(conversation);
    }

    public void requestTalk(final Conversation conversation, final TalkingCallback callback) {
        if (talk != null) {
            fail(conversation, callback, ERROR_ALREADY_TALKING);
            return;
        }
        JsonObject f = frame("ptt_req", conversation);
        f.addProperty("max", Math.max(1, getMaxSpeakCount(conversation)));
        if (!ChatManager.Instance().sendSignal(f)) {
            fail(conversation, callback, ERROR_NOT_CONNECTED);
            return;
        }
        talk = new Talk(conversation, callback);
    }

    public void releaseTalking(Conversation conversation) {
        if (talk != null && talk.conversation.equals(conversation)) {
            finish(END_RELEASED);
        }
    }

    private void finish(int code) {
        Talk t = talk;
        talk = null;
        ChatManager.Instance().getMainHandler().removeCallbacks(t);
        ChatManager.Instance().sendSignal(frame("ptt_end", t.conversation));
        if (!t.granted) {
            return;
        }
        boolean save = t.conversation.type == Conversation.ConversationType.Single
                ? SINGLE_CHAT_SAVE_VOICE_MESSAGE : GROUP_CHAT_SAVE_VOICE_MESSAGE;
        SoundMessageContent content = save ? t.callback.onCreateSoundMessageContent(t.file.getAbsolutePath()) : null;
        if (content != null) {
            content.setPtt(true);
            content.setDuration((int) ((System.currentTimeMillis() - t.start + 500) / 1000));
            Message msg = new Message();
            msg.conversation = t.conversation;
            msg.content = content;
            ChatManager.Instance().sendMessage(msg, null);
        }
        t.callback.onTalkingEnd(t.conversation, code);
    }

    private void onSignal(JsonObject f) {
        String t = f.get("t").getAsString();
        if (!t.startsWith("ptt_")) {
            return;
        }
        Conversation c = new Conversation(Conversation.ConversationType.valueOf(f.get("ctype").getAsString()),
                f.get("target").getAsString());
        if ("ptt_grant".equals(t) && talk != null && !talk.granted && talk.conversation.equals(c)) {
            talk.granted = true;
            talk.start = System.currentTimeMillis();
            talk.file = new File(app.getCacheDir(), "ptt_" + talk.start + ".amr");
            try {
                talk.file.createNewFile();
            } catch (IOException e) {
                // sent as a message without a file
            }
            Integer max = maxSpeakTime.get(c);
            int seconds = max != null ? max : c.type == Conversation.ConversationType.Single
                    ? SINGLE_CHAT_MAX_SPEAK_TIME : DEFAULT_MAX_SPEAK_TIME;
            ChatManager.Instance().getMainHandler().postDelayed(talk, seconds * 1000L);
            talk.callback.onStartTalking(c);
        } else if ("ptt_deny".equals(t) && talk != null && !talk.granted && talk.conversation.equals(c)) {
            Talk denied = talk;
            talk = null;
            denied.callback.onRequestFail(c, ERROR_OCCUPIED);
        } else if (pttCallback != null && enabled.contains(c) && f.has("from")) {
            if ("ptt_start".equals(t)) {
                pttCallback.didUserStartTalking(c, f.get("from").getAsString());
            } else if ("ptt_end".equals(t)) {
                pttCallback.didUserEndTalking(c, f.get("from").getAsString());
            }
        }
    }

    private static JsonObject frame(String t, Conversation c) {
        JsonObject f = new JsonObject();
        f.addProperty("t", t);
        f.addProperty("ctype", c.type.name());
        f.addProperty("target", c.target);
        return f;
    }

    private static void fail(final Conversation c, final TalkingCallback callback, final int code) {
        ChatManager.Instance().getMainHandler().post(() -> callback.onRequestFail(c, code));
    }
}
