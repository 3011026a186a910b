// Stand-in for the Wildfire AV engine (not served): one-to-one calls signalled through the IM server. The
// caller's CallStartMessageContent chat message rings the callee; "answer" / "bye" relay frames (ChatManager
// signals) connect or end the call on both sides. Media is a device: no audio flows. Runs on the main thread.
package cn.wildfirechat.avenginekit;

import android.app.Application;

import com.google.gson.JsonObject;

import org.webrtc.StatsReport;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.wildfirechat.message.CallStartMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SendMessageCallback;

public class AVEngineKit {
    /** An unanswered call ends after this long (on either side). */
    public static final long RING_TIMEOUT_MS = 60 * 1000;

    public enum CallState {Idle, Outgoing, Incoming, Connecting, Connected}

    /** Stored as its ordinal in CallStartMessageContent.status. */
    public enum CallEndReason {
        UnKnown, Busy, SignalError, Hangup, MediaError, RemoteHangup, OpenCameraFailure, Timeout, AcceptByOtherClient,
        AllLeft, RemoteBusy, RemoteTimeout, RemoteNetworkError, RoomDestroyed, RoomNotExist, RoomParticipantsFull;

        public static CallEndReason reason(int value) {
            return value >= 0 && value < values().length ? values()[value] : UnKnown;
        }

        /** The reason the other side sees when this side ends the call for this reason. */
        CallEndReason seenByPeer() {
            switch (this) {
                case Hangup:
                    return RemoteHangup;
                case Busy:
                    return RemoteBusy;
                case Timeout:
                    return RemoteTimeout;
                case RemoteTimeout:
                    return Timeout;
                case SignalError:
                case MediaError:
                    return RemoteNetworkError;
                default:
                    return this;
            }
        }
    }

    public interface AVEngineCallback {
        void onReceiveCall(CallSession session);

        void shouldStartRing(boolean isIncoming);

        void shouldSopRing();
    }

    public interface CallSessionCallback {
        void didCallEndWithReason(CallEndReason reason);

        void didChangeState(CallState state);

        void didChangeMode(boolean audioOnly);

        void didCreateLocalVideoTrack();

        void didReceiveRemoteVideoTrack(String userId, boolean pstn);

        void didRemoveRemoteVideoTrack(String userId);

        void didReportAudioVolume(String userId, int volume);

        void didError(String error);

        void didGetStats(StatsReport[] reports);

        void didVideoMuted(String userId, boolean muted);

        void didParticipantConnected(String userId, boolean pstn);

        void didParticipantLeft(String userId, CallEndReason reason, boolean pstn);

        void didParticipantJoined(String userId, boolean pstn);

        void didAudioDeviceChanged(AVAudioManager.AudioDevice device);
    }

    private static AVEngineKit instance;

    private ChatManager chat;
    private AVEngineCallback callback;
    private CallSession current;

    /** Needs ChatManager.init first. Calling it again only replaces the callback (unless the client is new). */
    public static void init(Application app, AVEngineCallback callback) {
        if (instance == null || instance.chat != ChatManager.Instance()) {
            final AVEngineKit kit = new AVEngineKit();
            kit.chat = ChatManager.Instance();
            kit.chat.addOnReceiveMessageListener((messages, hasMore) -> kit.onMessages(messages));
            kit.chat.addSignalListener(kit::onSignal);
            instance = kit;
        }
        instance.callback = callback;
    }

    /** Null before init. */
    public static AVEngineKit Instance() {
        return instance;
    }

    /** No media flows here, so relay servers are not used. */
    public void addIceServer(String url, String userName, String password) {
    }

    public CallSession getCurrentSession() {
        return current;
    }

    /** Rings the participant (one-to-one calls); null while another call is going on. */
    public CallSession startCall(Conversation conversation, List<String> participants, boolean audioOnly, CallSessionCallback sessionCallback) {
        if (current != null) {
            return null;
        }
        final CallSession session = new CallSession(UUID.randomUUID().toString(), conversation,
                participants.get(0), CallState.Outgoing);
        session.callback = sessionCallback;
        current = session;
        session.record = new Message();
        session.record.conversation = conversation;
        session.record.content = new CallStartMessageContent(session.callId);
        ChatManager.Instance().sendMessage(session.record, new SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
            }

            @Override
            public void onFail(int errorCode) {
                session.end(CallEndReason.SignalError, false);
            }

            @Override
            public void onPrepare(long messageId, long savedTime) {
            }
        });
        if (callback != null) {
            callback.shouldStartRing(false);
        }
        session.ringUntilTimeout();
        return session;
    }

    private void onMessages(List<Message> messages) {
        for (Message m : messages) {
            if (!(m.content instanceof CallStartMessageContent) || m.direction != MessageDirection.Receive
                    || m.conversation.type != Conversation.ConversationType.Single
                    || System.currentTimeMillis() - m.serverTime > RING_TIMEOUT_MS) {
                continue;
            }
            CallStartMessageContent content = (CallStartMessageContent) m.content;
            if (current != null) {
                content.setStatus(CallEndReason.Busy.ordinal());
                ChatManager.Instance().updateMessage(m.messageId, content);
                signal(m.sender, "bye", content.getCallId(), CallEndReason.Busy);
                continue;
            }
            CallSession session = new CallSession(content.getCallId(), m.conversation, m.sender, CallState.Incoming);
            session.record = m;
            current = session;
            if (callback != null) {
                callback.onReceiveCall(session);
            }
            if (session.state == CallState.Incoming) {
                if (callback != null) {
                    callback.shouldStartRing(true);
                }
                session.ringUntilTimeout();
            }
        }
    }

    private void onSignal(JsonObject frame) {
        if (!"relay".equals(frame.get("t").getAsString())) {
            return;
        }
        JsonObject body = frame.getAsJsonObject("body");
        CallSession s = current;
        if (s == null || !body.has("callId") || !s.callId.equals(body.get("callId").getAsString())) {
            return;
        }
        String kind = body.get("kind").getAsString();
        if ("answer".equals(kind) && s.state == CallState.Outgoing) {
            s.setState(CallState.Connecting);
            s.connected();
        } else if ("bye".equals(kind)) {
            s.end(CallEndReason.reason(body.get("reason").getAsInt()).seenByPeer(), false);
        }
    }

    private static void signal(String peer, String kind, String callId, CallEndReason reason) {
        JsonObject body = new JsonObject();
        body.addProperty("kind", kind);
        body.addProperty("callId", callId);
        if (reason != null) {
            body.addProperty("reason", reason.ordinal());
        }
        JsonObject f = new JsonObject();
        f.addProperty("t", "relay");
        f.addProperty("ctype", Conversation.ConversationType.Single.name());
        f.addProperty("target", peer);
        f.add("body", body);
        ChatManager.Instance().sendSignal(f);
    }

    public class CallSession {
        private final String callId;
        private final Conversation conversation;
        private final String peer;
        private CallState state;
        private CallSessionCallback callback;
        private Message record;
        private final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                end(state == CallState.Incoming ? CallEndReason.Timeout : CallEndReason.RemoteTimeout, true);
            }
        };

        CallSession(String callId, Conversation conversation, String peer, CallState state) {
            this.callId = callId;
            this.conversation = conversation;
            this.peer = peer;
            this.state = state;
        }

        public CallState getState() {
            return state;
        }

        public Conversation getConversation() {
            return conversation;
        }

        public List<String> getParticipantIds() {
            List<String> ids = new ArrayList<>();
            ids.add(peer);
            return ids;
        }

        public void setCallback(CallSessionCallback callback) {
            this.callback = callback;
        }

        public void answerCall(boolean audioOnly) {
            if (state != CallState.Incoming) {
                return;
            }
            signal(peer, "answer", callId, null);
            setState(CallState.Connecting);
            connected();
        }

        public void endCall() {
            end(CallEndReason.Hangup, true);
        }

        void ringUntilTimeout() {
            ChatManager.Instance().getMainHandler().postDelayed(timeout, RING_TIMEOUT_MS);
        }

        void setState(CallState state) {
            this.state = state;
            if (callback != null) {
                callback.didChangeState(state);
            }
        }

        void connected() {
            ChatManager.Instance().getMainHandler().removeCallbacks(timeout);
            if (AVEngineKit.this.callback != null) {
                AVEngineKit.this.callback.shouldSopRing();
            }
            CallStartMessageContent content = (CallStartMessageContent) record.content;
            content.setConnectTime(System.currentTimeMillis());
            ChatManager.Instance().updateMessage(record.messageId, content);
            setState(CallState.Connected);
        }

        void end(CallEndReason reason, boolean tellPeer) {
            if (state == CallState.Idle) {
                return;
            }
            ChatManager.Instance().getMainHandler().removeCallbacks(timeout);
            if (tellPeer) {
                signal(peer, "bye", callId, reason);
            }
            boolean ringing = state == CallState.Outgoing || state == CallState.Incoming;
            if (ringing && AVEngineKit.this.callback != null) {
                AVEngineKit.this.callback.shouldSopRing();
            }
            CallStartMessageContent content = (CallStartMessageContent) record.content;
            if (content.getConnectTime() > 0) {
                content.setEndTime(System.currentTimeMillis());
            }
            content.setStatus(reason.ordinal());
            ChatManager.Instance().updateMessage(record.messageId, content);
            if (current == this) {
                current = null;
            }
            setState(CallState.Idle);
            if (callback != null) {
                callback.didCallEndWithReason(reason);
            }
        }
    }
}
