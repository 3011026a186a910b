// Stand-in for the Wildfire IM SDK's ChatManager (not served): a TCP client of the IM replacement server
// (stubs/host/com/zenvotec/stubs/im/ImServer), one JSON object per line. It keeps the user's history in
// files/wfc/<userId>.json, calls listeners on the main thread, and carries the call / PTT signalling of
// AVEngineKit and PTTClient (sendSignal / addSignalListener).
package cn.wildfirechat.remote;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.wildfirechat.client.NotInitializedExecption;
import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UnreadCount;

public class ChatManager {
    /** Port used when the IM address setting names a bare host. */
    public static final int DEFAULT_PORT = 8012;
    public static final int ERROR_NOT_CONNECTED = -1;
    public static final int ERROR_TOKEN_REJECTED = -2;
    private static final long RETRY_MS = 2000;

    /** Stand-in wiring: frames the chat client does not handle itself (call and PTT signalling). */
    public interface SignalListener {
        void onSignal(JsonObject frame);
    }

    private static ChatManager instance;

    private final Application app;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "wfc-io");
        t.setDaemon(true);
        return t;
    });
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<OnSendMessageListener> sendListeners = new CopyOnWriteArrayList<>();
    private final List<SignalListener> signalListeners = new CopyOnWriteArrayList<>();
    private volatile String host;
    private volatile int port;

    // Connection and store, guarded by this.
    private String userId;
    private Link link;
    private final Map<Long, Message> sending = new LinkedHashMap<>();
    private final Map<Long, SendMessageCallback> sendCallbacks = new HashMap<>();
    private final Map<Long, GetRemoteMessageCallback> historyCallbacks = new HashMap<>();
    private long nextSeq = 1;
    private final List<Message> store = new ArrayList<>();
    private final Map<String, Long> readUpTo = new HashMap<>();
    private long nextId = 1;

    private ChatManager(Application app) {
        this.app = app;
    }

    /** imHost is "host:port" or a bare host (DEFAULT_PORT). Calling it again only changes the address
     *  (a new Application, as in each Robolectric test, gets a new client). */
    public static synchronized void init(Application app, String imHost) {
        if (instance == null || instance.app != app) {
            if (instance != null) {
                instance.disconnect(false, false);
            }
            instance = new ChatManager(app);
        }
        String h = imHost == null ? "" : imHost.trim();
        int colon = h.lastIndexOf(':');
        instance.host = colon > 0 ? h.substring(0, colon) : h;
        instance.port = colon > 0 ? Integer.parseInt(h.substring(colon + 1)) : DEFAULT_PORT;
    }

    public static synchronized ChatManager Instance() {
        if (instance == null) {
            throw new NotInitializedExecption();
        }
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public String getClientId() {
        SharedPreferences sp = app.getSharedPreferences("wfc", Context.MODE_PRIVATE);
        String id = sp.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("client_id", id).apply();
        }
        return id;
    }

    public synchronized String getUserId() {
        return userId;
    }

    /** Starts connecting in the background; false when already connected as this user with this token. */
    public boolean connect(String userId, String token) {
        synchronized (this) {
            if (link != null && userId.equals(this.userId) && token.equals(link.token)) {
                return false;
            }
        }
        disconnect(false, false);
        synchronized (this) {
            this.userId = userId;
            load();
            link = new Link(token);
        }
        Thread t = new Thread(link, "wfc-link");
        t.setDaemon(true);
        t.start();
        return true;
    }

    public void disconnect(boolean disablePush, boolean clearSession) {
        synchronized (this) {
            if (link == null) {
                return;
            }
            link.close();
            link = null;
            if (clearSession) {
                storeFile().delete();
            }
        }
        failPending(ERROR_NOT_CONNECTED);
        synchronized (this) {
            userId = null;
            store.clear();
            readUpTo.clear();
        }
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener l) {
        receiveListeners.add(l);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener l) {
        receiveListeners.remove(l);
    }

    public void addSendMessageListener(OnSendMessageListener l) {
        sendListeners.add(l);
    }

    public void removeSendMessageListener(OnSendMessageListener l) {
        sendListeners.remove(l);
    }

    public void addSignalListener(SignalListener l) {
        signalListeners.add(l);
    }

    /** Sends a signalling frame; false when not connected. */
    public synchronized boolean sendSignal(JsonObject frame) {
        if (link == null || !link.authed) {
            return false;
        }
        write(link, frame, null);
        return true;
    }

    public void sendMessage(Message msg, SendMessageCallback callback) {
        long now = System.currentTimeMillis();
        boolean connected;
        synchronized (this) {
            msg.sender = userId;
            msg.direction = MessageDirection.Send;
            msg.status = MessageStatus.Sending;
            msg.serverTime = now;
            msg.messageUid = 0;
            msg.messageId = nextId++;
            store.add(msg);
            save();
            connected = link != null;
            if (connected) {
                sending.put(msg.messageId, msg);
                if (callback != null) {
                    sendCallbacks.put(msg.messageId, callback);
                }
                if (link.authed) {
                    writeSend(link, msg);
                }
            }
        }
        if (callback != null) {
            callback.onPrepare(msg.messageId, now);
        }
        for (OnSendMessageListener l : sendListeners) {
            l.onSendPrepare(msg, now);
        }
        if (!connected) {
            failed(msg, callback, ERROR_NOT_CONNECTED);
        }
    }

    /** Local history of a conversation in time order: count messages before / after message fromIndex
     *  (0: from the newest / the oldest), optionally only those sent by withUser. */
    public synchronized List<Message> getMessages(Conversation conversation, long fromIndex, boolean before, int count, String withUser) {
        List<Message> all = new ArrayList<>();
        int anchor = -1;
        for (Message m : store) {
            if (m.conversation.equals(conversation) && (withUser == null || withUser.equals(m.sender))) {
                if (m.messageId == fromIndex) {
                    anchor = all.size();
                }
                all.add(m);
            }
        }
        if (fromIndex != 0 && anchor < 0) {
            return new ArrayList<>();
        }
        int from;
        int to;
        if (before) {
            to = fromIndex == 0 ? all.size() : anchor;
            from = Math.max(0, to - count);
        } else {
            from = fromIndex == 0 ? 0 : anchor + 1;
            to = Math.min(all.size(), from + count);
        }
        return new ArrayList<>(all.subList(from, to));
    }

    /** The server's history of a conversation: count messages before beforeMessageUid (0: the newest). */
    public void getRemoteMessages(Conversation conversation, List<Integer> contentTypes, long beforeMessageUid, int count, final GetRemoteMessageCallback callback) {
        synchronized (this) {
            if (link != null && link.authed) {
                long seq = nextSeq++;
                historyCallbacks.put(seq, callback);
                JsonObject f = frame("history", conversation);
                f.addProperty("seq", seq);
                f.addProperty("before", beforeMessageUid);
                f.addProperty("count", count);
                write(link, f, null);
                return;
            }
        }
        mainHandler.post(() -> callback.onFail(ERROR_NOT_CONNECTED));
    }

    public synchronized boolean updateMessage(long messageId, MessageStatus status) {
        Message m = find(messageId);
        if (m == null) {
            return false;
        }
        m.status = status;
        save();
        if (m.direction == MessageDirection.Receive && m.messageUid != 0 && link != null && link.authed) {
            JsonObject f = new JsonObject();
            f.addProperty("t", "status");
            f.addProperty("uid", m.messageUid);
            f.addProperty("status", status.name());
            write(link, f, null);
        }
        return true;
    }

    public synchronized boolean updateMessage(long messageId, MessageContent content) {
        Message m = find(messageId);
        if (m == null) {
            return false;
        }
        m.content = content;
        save();
        return true;
    }

    public void setMediaMessagePlayed(long messageId) {
        updateMessage(messageId, MessageStatus.Played);
    }

    public synchronized boolean deleteMessage(Message message) {
        Message m = find(message.messageId);
        if (m == null) {
            return false;
        }
        store.remove(m);
        save();
        return true;
    }

    public synchronized void removeConversation(Conversation conversation, boolean clearMsg) {
        if (clearMsg) {
            for (int i = store.size() - 1; i >= 0; i--) {
                if (store.get(i).conversation.equals(conversation)) {
                    store.remove(i);
                }
            }
        }
        readUpTo.remove(key(conversation));
        save();
    }

    /** Conversations with stored messages, newest first (lines are not used: all are line 0). */
    public synchronized List<ConversationInfo> getConversationList(List<Conversation.ConversationType> types, List<Integer> lines) {
        Map<Conversation, ConversationInfo> infos = new LinkedHashMap<>();
        for (Message m : store) {
            if (!types.contains(m.conversation.type)) {
                continue;
            }
            ConversationInfo info = infos.get(m.conversation);
            if (info == null) {
                info = new ConversationInfo();
                info.conversation = m.conversation;
                info.unreadCount = new UnreadCount();
                infos.put(m.conversation, info);
            }
            info.lastMessage = m;
            if (isUnread(m)) {
                info.unreadCount.unread++;
            }
        }
        List<ConversationInfo> list = new ArrayList<>(infos.values());
        Collections.sort(list, (a, b) -> Long.compare(b.lastMessage.serverTime, a.lastMessage.serverTime));
        return list;
    }

    public synchronized UnreadCount getUnreadCountEx(List<Conversation.ConversationType> types, List<Integer> lines) {
        UnreadCount count = new UnreadCount();
        for (Message m : store) {
            if (types.contains(m.conversation.type) && isUnread(m)) {
                count.unread++;
            }
        }
        return count;
    }

    /** Counts the conversation's messages so far as read (their statuses stay as they are). */
    public synchronized void clearUnreadStatus(Conversation conversation) {
        long last = 0;
        for (Message m : store) {
            if (m.conversation.equals(conversation)) {
                last = Math.max(last, m.serverTime);
            }
        }
        readUpTo.put(key(conversation), last);
        save();
    }

    // ---- connection ----

    private class Link implements Runnable {
        final String token;
        volatile boolean closed;
        boolean authed;
        volatile Socket socket;
        Writer out;

        Link(String token) {
            this.token = token;
        }

        @Override
        public void run() {
            while (!closed) {
                try (Socket s = new Socket()) {
                    s.connect(new InetSocketAddress(host, port), 5000);
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    JsonObject auth = new JsonObject();
                    auth.addProperty("t", "auth");
                    synchronized (ChatManager.this) {
                        if (closed) {
                            return;
                        }
                        socket = s;
                        out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
                        auth.addProperty("user", userId);
                    }
                    auth.addProperty("token", token);
                    write(this, auth, null);
                    String line;
                    while ((line = in.readLine()) != null) {
                        onFrame(this, gson.fromJson(line, JsonObject.class));
                    }
                } catch (IOException | RuntimeException e) {
                    // connection lost or refused: retried below
                }
                synchronized (ChatManager.this) {
                    authed = false;
                    out = null;
                }
                failHistory();
                if (!closed) {
                    try {
                        Thread.sleep(RETRY_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }

        void close() {
            closed = true;
            drop();
        }

        /** Drops the socket; run() connects again unless closed. */
        void drop() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private void onFrame(Link l, final JsonObject f) {
        synchronized (this) {
            if (l != link) {
                return;
            }
        }
        String t = f.get("t").getAsString();
        if ("auth_ok".equals(t)) {
            synchronized (this) {
                l.authed = true;
                for (Message m : sending.values()) {
                    writeSend(l, m);
                }
            }
        } else if ("auth_fail".equals(t)) {
            synchronized (this) {
                l.close();
                link = null;
            }
            failPending(ERROR_TOKEN_REJECTED);
        } else if ("ack".equals(t)) {
            final Message m;
            final SendMessageCallback cb;
            synchronized (this) {
                long seq = f.get("seq").getAsLong();
                m = sending.remove(seq);
                cb = sendCallbacks.remove(seq);
                if (m == null) {
                    return;
                }
                m.messageUid = f.get("uid").getAsLong();
                m.serverTime = f.get("time").getAsLong();
                m.status = MessageStatus.Sent;
                if (m.content instanceof MediaMessageContent && ((MediaMessageContent) m.content).remoteUrl == null) {
                    ((MediaMessageContent) m.content).remoteUrl = ((MediaMessageContent) m.content).localPath;
                }
                save();
            }
            mainHandler.post(() -> {
                if (cb != null) {
                    cb.onSuccess(m.messageUid, m.serverTime);
                }
                for (OnSendMessageListener sl : sendListeners) {
                    sl.onSendSuccess(m);
                }
            });
        } else if ("nack".equals(t)) {
            Message m;
            SendMessageCallback cb;
            synchronized (this) {
                long seq = f.get("seq").getAsLong();
                m = sending.remove(seq);
                cb = sendCallbacks.remove(seq);
            }
            if (m != null) {
                failed(m, cb, f.get("code").getAsInt());
            }
        } else if ("msgs".equals(t)) {
            final List<Message> received = merge(f.getAsJsonArray("list"), true);
            if (!received.isEmpty()) {
                mainHandler.post(() -> {
                    for (OnReceiveMessageListener rl : receiveListeners) {
                        rl.onReceiveMessage(received, false);
                    }
                });
            }
        } else if ("history".equals(t)) {
            final GetRemoteMessageCallback cb;
            synchronized (this) {
                cb = historyCallbacks.remove(f.get("seq").getAsLong());
            }
            final List<Message> list = merge(f.getAsJsonArray("list"), false);
            if (cb != null) {
                mainHandler.post(() -> cb.onSuccess(list));
            }
        } else {
            mainHandler.post(() -> {
                for (SignalListener sl : signalListeners) {
                    sl.onSignal(f);
                }
            });
        }
    }

    /** Adds server messages to the store; returns the new ones (onlyNew) or all, as stored. */
    private synchronized List<Message> merge(JsonArray array, boolean onlyNew) {
        List<Message> result = new ArrayList<>();
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            Message m = decode(o);
            if (m == null) {
                continue;
            }
            Message old = null;
            for (Message s : store) {
                if (s.messageUid == m.messageUid) {
                    old = s;
                }
            }
            if (old == null) {
                m.messageId = nextId++;
                saveMedia(m, o);
                int i = store.size();
                while (i > 0 && store.get(i - 1).serverTime > m.serverTime) {
                    i--;
                }
                store.add(i, m);
                result.add(m);
            } else if (!onlyNew) {
                result.add(old);
            }
        }
        save();
        return result;
    }

    private void failed(final Message m, final SendMessageCallback cb, final int code) {
        synchronized (this) {
            m.status = MessageStatus.Send_Failure;
            save();
        }
        mainHandler.post(() -> {
            if (cb != null) {
                cb.onFail(code);
            }
            for (OnSendMessageListener l : sendListeners) {
                l.onSendFail(m, code);
            }
        });
    }

    private void failPending(int code) {
        List<Message> msgs;
        Map<Long, SendMessageCallback> cbs;
        synchronized (this) {
            msgs = new ArrayList<>(sending.values());
            cbs = new HashMap<>(sendCallbacks);
            sending.clear();
            sendCallbacks.clear();
        }
        for (Message m : msgs) {
            failed(m, cbs.get(m.messageId), code);
        }
        failHistory();
    }

    private void failHistory() {
        final List<GetRemoteMessageCallback> cbs;
        synchronized (this) {
            cbs = new ArrayList<>(historyCallbacks.values());
            historyCallbacks.clear();
        }
        for (final GetRemoteMessageCallback cb : cbs) {
            mainHandler.post(() -> cb.onFail(ERROR_NOT_CONNECTED));
        }
    }

    private void writeSend(Link l, Message m) {
        JsonObject f = encode(m);
        f.addProperty("t", "send");
        f.addProperty("seq", m.messageId);
        write(l, f, m.content instanceof MediaMessageContent ? ((MediaMessageContent) m.content).localPath : null);
    }

    /** Writes a frame on the I/O thread, adding the file mediaPath (if any) as base64. */
    private void write(final Link l, final JsonObject f, final String mediaPath) {
        io.execute(() -> {
            Writer w;
            synchronized (ChatManager.this) {
                w = l.out;
            }
            if (w == null) {
                return;
            }
            try {
                if (mediaPath != null) {
                    f.addProperty("media", Base64.encodeToString(readFile(new File(mediaPath)), Base64.NO_WRAP));
                }
            } catch (IOException e) {
                // sent without the file
            }
            try {
                w.write(gson.toJson(f));
                w.write('\n');
                w.flush();
            } catch (IOException e) {
                l.drop();
            }
        });
    }

    // ---- encoding and store ----

    private static JsonObject frame(String t, Conversation c) {
        JsonObject f = new JsonObject();
        f.addProperty("t", t);
        f.addProperty("ctype", c.type.name());
        f.addProperty("target", c.target);
        return f;
    }

    private JsonObject encode(Message m) {
        JsonObject o = frame("msg", m.conversation);
        o.remove("t");
        o.addProperty("uid", m.messageUid);
        o.addProperty("time", m.serverTime);
        o.addProperty("from", m.sender);
        o.addProperty("type", m.content.getClass().getName());
        o.add("data", gson.toJsonTree(m.content));
        return o;
    }

    /** A message from its wire or stored form; null when its content type is unknown here. */
    private Message decode(JsonObject o) {
        Message m = new Message();
        try {
            Class<? extends MessageContent> type = Class.forName(o.get("type").getAsString()).asSubclass(MessageContent.class);
            m.content = gson.fromJson(o.get("data"), type);
        } catch (ClassNotFoundException | ClassCastException e) {
            return null;
        }
        m.messageUid = o.get("uid").getAsLong();
        m.serverTime = o.get("time").getAsLong();
        m.sender = o.get("from").getAsString();
        m.conversation = new Conversation(Conversation.ConversationType.valueOf(o.get("ctype").getAsString()), o.get("target").getAsString());
        m.direction = m.sender.equals(userId) ? MessageDirection.Send : MessageDirection.Receive;
        if (o.has("status")) {
            m.status = MessageStatus.valueOf(o.get("status").getAsString());
        } else {
            m.status = m.direction == MessageDirection.Send ? MessageStatus.Sent : MessageStatus.Unread;
        }
        if (o.has("id")) {
            m.messageId = o.get("id").getAsLong();
        }
        return m;
    }

    /** Writes a received file to files/wfc_media; both paths of the content then name it. */
    private void saveMedia(Message m, JsonObject o) {
        if (!(m.content instanceof MediaMessageContent) || !o.has("media")) {
            return;
        }
        MediaMessageContent media = (MediaMessageContent) m.content;
        File dir = new File(app.getFilesDir(), "wfc_media");
        dir.mkdirs();
        File file = new File(dir, m.messageUid + "_" + (media.localPath == null ? "media" : new File(media.localPath).getName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(o.get("media").getAsString(), Base64.NO_WRAP));
            media.localPath = file.getAbsolutePath();
            media.remoteUrl = media.localPath;
        } catch (IOException e) {
            media.localPath = null;
        }
    }

    private static byte[] readFile(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private Message find(long messageId) {
        for (Message m : store) {
            if (m.messageId == messageId) {
                return m;
            }
        }
        return null;
    }

    private boolean isUnread(Message m) {
        Long read = readUpTo.get(key(m.conversation));
        return m.direction == MessageDirection.Receive && m.status == MessageStatus.Unread
                && (read == null || m.serverTime > read);
    }

    private static String key(Conversation c) {
        return c.type.name() + "|" + c.target;
    }

    private File storeFile() {
        return new File(new File(app.getFilesDir(), "wfc"), userId + ".json");
    }

    private void load() {
        store.clear();
        readUpTo.clear();
        nextId = 1;
        File f = storeFile();
        if (!f.exists()) {
            return;
        }
        try {
            JsonObject root = gson.fromJson(new String(readFile(f), StandardCharsets.UTF_8), JsonObject.class);
            nextId = root.get("nextId").getAsLong();
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("readUpTo").entrySet()) {
                readUpTo.put(e.getKey(), e.getValue().getAsLong());
            }
            for (JsonElement e : root.getAsJsonArray("messages")) {
                Message m = decode(e.getAsJsonObject());
                if (m != null) {
                    store.add(m);
                }
            }
        } catch (IOException | RuntimeException e) {
            store.clear();
        }
    }

    private void save() {
        if (userId == null) {
            return;
        }
        JsonObject root = new JsonObject();
        root.addProperty("nextId", nextId);
        root.add("readUpTo", gson.toJsonTree(readUpTo));
        JsonArray messages = new JsonArray();
        for (Message m : store) {
            JsonObject o = encode(m);
            o.addProperty("id", m.messageId);
            o.addProperty("status", m.status.name());
            messages.add(o);
        }
        root.add("messages", messages);
        File f = storeFile();
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(gson.toJson(root).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // history then lives in memory only
        }
    }
}
