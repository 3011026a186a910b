// Replacement for the Wildfire IM server (can't be had here): a small TCP server on 127.0.0.1 speaking the
// stand-in client's protocol (stubs/lib/cn/wildfirechat/remote/ChatManager), one JSON object per line. It checks
// tokens it issued, routes single and group messages (stored for history and for offline users, with a status
// per recipient), relays call signalling, grants PTT floors and tells groups of member changes.
package com.zenvotec.stubs.im;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ImServer {
    /** nack code: the sender is not a member of the group. */
    public static final int ERROR_NOT_IN_GROUP = 1;
    /** Sender of the member-change notifications. */
    public static final String SYSTEM_USER = "system";
    private static final String NOTIFICATION = "cn.wildfirechat.message.notification.";

    private final Gson gson = new Gson();
    private final ServerSocket serverSocket;
    // All state below is guarded by this.
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final Map<String, Client> online = new HashMap<>();
    private final Map<String, List<JsonObject>> offline = new HashMap<>();
    private final List<Stored> history = new ArrayList<>();
    private final Map<String, Set<String>> speakers = new HashMap<>();
    private long nextUid = 1;

    /** A routed message: its wire form (target as sent), its recipients and their statuses. */
    private static class Stored {
        JsonObject msg;
        List<String> recipients;
        Map<String, String> status = new HashMap<>();
    }

    private class Client {
        final Socket socket;
        final Writer out;
        String user;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
        }

        void send(JsonObject f) {
            synchronized (out) {
                try {
                    out.write(gson.toJson(f));
                    out.write('\n');
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private ImServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static ImServer start() throws IOException {
        final ImServer server = new ImServer();
        Thread accept = new Thread(() -> {
            while (!server.serverSocket.isClosed()) {
                try {
                    final Socket s = server.serverSocket.accept();
                    Thread t = new Thread(() -> server.serve(s), "im-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-accept");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** The IM address setting for the app: "127.0.0.1:port". */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public synchronized void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Client c : new ArrayList<>(online.values())) {
            c.close();
        }
    }

    /** A new token with which userId may connect. */
    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** Sets a group's members; for a known group, tells it who was added or removed. */
    public synchronized void setGroupMembers(String groupId, List<String> userIds) {
        Set<String> old = groups.get(groupId);
        Set<String> now = new LinkedHashSet<>(userIds);
        groups.put(groupId, now);
        if (old == null) {
            return;
        }
        List<String> added = new ArrayList<>(now);
        added.removeAll(old);
        List<String> removed = new ArrayList<>(old);
        removed.removeAll(now);
        if (!added.isEmpty()) {
            JsonObject data = new JsonObject();
            data.add("invitees", gson.toJsonTree(added));
            route(notice(groupId, "AddGroupMemberNotificationContent", data), new ArrayList<>(now));
        }
        if (!removed.isEmpty()) {
            JsonObject data = new JsonObject();
            data.add("kickedMembers", gson.toJsonTree(removed));
            route(notice(groupId, "KickoffGroupMemberNotificationContent", data), new ArrayList<>(old));
        }
    }

    public synchronized boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    private JsonObject notice(String groupId, String type, JsonObject data) {
        JsonObject m = new JsonObject();
        m.addProperty("ctype", "Group");
        m.addProperty("target", groupId);
        m.addProperty("from", SYSTEM_USER);
        m.addProperty("type", NOTIFICATION + type);
        m.add("data", data);
        return m;
    }

    private void serve(Socket s) {
        Client c = null;
        try {
            c = new Client(s);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                handle(c, gson.fromJson(line, JsonObject.class));
            }
        } catch (IOException | RuntimeException e) {
            // client gone or bad frame: drop it
        } finally {
            if (c != null) {
                c.close();
                left(c);
            }
        }
    }

    private synchronized void handle(Client c, JsonObject f) {
        String t = f.get("t").getAsString();
        if ("auth".equals(t)) {
            String user = f.get("user").getAsString();
            if (!user.equals(tokens.get(f.get("token").getAsString()))) {
                c.send(frame("auth_fail"));
                c.close();
                return;
            }
            Client old = online.put(user, c);
            if (old != null) {
                old.user = null;
                old.close();
            }
            c.user = user;
            c.send(frame("auth_ok"));
            List<JsonObject> queued = offline.remove(user);
            if (queued != null) {
                c.send(msgs(queued));
            }
            return;
        }
        String me = c.user;
        if (me == null) {
            return;
        }
        if ("send".equals(t)) {
            JsonObject ack = frame("ack");
            ack.add("seq", f.get("seq"));
            List<String> to = recipients(me, f);
            if (to == null) {
                ack.addProperty("t", "nack");
                ack.addProperty("code", ERROR_NOT_IN_GROUP);
                c.send(ack);
                return;
            }
            JsonObject m = new JsonObject();
            for (String k : Arrays.asList("ctype", "target", "type", "data", "media")) {
                if (f.has(k)) {
                    m.add(k, f.get(k));
                }
            }
            m.addProperty("from", me);
            Stored st = route(m, to);
            st.status.put(me, "Sent");
            ack.add("uid", m.get("uid"));
            ack.add("time", m.get("time"));
            c.send(ack);
        } else if ("status".equals(t)) {
            long uid = f.get("uid").getAsLong();
            for (Stored st : history) {
                if (st.msg.get("uid").getAsLong() == uid && st.recipients.contains(me)) {
                    st.status.put(me, f.get("status").getAsString());
                }
            }
        } else if ("history".equals(t)) {
            c.send(history(me, f));
        } else if ("relay".equals(t)) {
            List<String> to = recipients(me, f);
            if (to != null) {
                JsonObject r = frame("relay");
                r.add("body", f.get("body"));
                tell(me, f, to, r);
            }
        } else if ("ptt_req".equals(t)) {
            List<String> to = recipients(me, f);
            Set<String> now = speakers.computeIfAbsent(key(me, f), k -> new LinkedHashSet<>());
            boolean granted = to != null && (now.contains(me) || now.size() < f.get("max").getAsInt());
            JsonObject r = frame(granted ? "ptt_grant" : "ptt_deny");
            r.add("ctype", f.get("ctype"));
            r.add("target", f.get("target"));
            c.send(r);
            if (granted && now.add(me)) {
                tell(me, f, to, frame("ptt_start"));
            }
        } else if ("ptt_end".equals(t)) {
            Set<String> now = speakers.get(key(me, f));
            if (now != null && now.remove(me)) {
                tell(me, f, recipients(me, f), frame("ptt_end"));
            }
        }
    }

    private synchronized void left(Client c) {
        if (c.user == null || online.get(c.user) != c) {
            return;
        }
        online.remove(c.user);
        for (Map.Entry<String, Set<String>> e : speakers.entrySet()) {
            if (e.getValue().remove(c.user)) {
                String[] k = e.getKey().split("\\|", 2);
                JsonObject f = new JsonObject();
                f.addProperty("ctype", k[0]);
                f.addProperty("target", k[0].equals("Group") ? k[1] : other(k[1], c.user));
                List<String> to = recipients(c.user, f);
                if (to != null) {
                    tell(c.user, f, to, frame("ptt_end"));
                }
            }
        }
    }

    /** Who gets what user sends to frame's conversation; null when user is not in the group. */
    private List<String> recipients(String user, JsonObject f) {
        String target = f.get("target").getAsString();
        if (!"Group".equals(f.get("ctype").getAsString())) {
            return Collections.singletonList(target);
        }
        Set<String> members = groups.get(target);
        if (members == null || !members.contains(user)) {
            return null;
        }
        List<String> to = new ArrayList<>(members);
        to.remove(user);
        return to;
    }

    /** Stores a message and delivers it (to online users now, to the others when they connect). */
    private Stored route(JsonObject m, List<String> to) {
        m.addProperty("uid", nextUid++);
        m.addProperty("time", System.currentTimeMillis());
        Stored st = new Stored();
        st.msg = m;
        st.recipients = to;
        history.add(st);
        for (String user : to) {
            st.status.put(user, "Unread");
            JsonObject copy = view(m, user);
            Client c = online.get(user);
            if (c != null) {
                c.send(msgs(Collections.singletonList(copy)));
            } else {
                offline.computeIfAbsent(user, k -> new ArrayList<>()).add(copy);
            }
        }
        return st;
    }

    /** Sends a signal about from's conversation to each of to, with the conversation as each sees it. */
    private void tell(String from, JsonObject conv, List<String> to, JsonObject f) {
        boolean group = "Group".equals(conv.get("ctype").getAsString());
        for (String user : to) {
            Client c = online.get(user);
            if (c != null) {
                JsonObject copy = f.deepCopy();
                copy.add("ctype", conv.get("ctype"));
                copy.addProperty("target", group ? conv.get("target").getAsString() : from);
                copy.addProperty("from", from);
                c.send(copy);
            }
        }
    }

    private JsonObject history(String user, JsonObject f) {
        String ctype = f.get("ctype").getAsString();
        String target = f.get("target").getAsString();
        long before = f.get("before").getAsLong();
        List<JsonObject> found = new ArrayList<>();
        for (int i = history.size() - 1; i >= 0 && found.size() < f.get("count").getAsInt(); i--) {
            Stored st = history.get(i);
            JsonObject m = st.msg;
            long uid = m.get("uid").getAsLong();
            String from = m.get("from").getAsString();
            String to = m.get("target").getAsString();
            boolean mine = from.equals(user) || st.recipients.contains(user);
            boolean inConv = ctype.equals(m.get("ctype").getAsString()) && ("Group".equals(ctype)
                    ? to.equals(target) : (from.equals(user) && to.equals(target)) || (from.equals(target) && to.equals(user)));
            if ((before == 0 || uid < before) && mine && inConv) {
                JsonObject copy = view(m, user);
                copy.addProperty("status", st.status.get(user));
                found.add(0, copy);
            }
        }
        JsonObject r = msgs(found);
        r.addProperty("t", "history");
        r.add("seq", f.get("seq"));
        return r;
    }

    /** The message as user sees it: a single chat's target is the other user. */
    private static JsonObject view(JsonObject m, String user) {
        JsonObject copy = m.deepCopy();
        if (!"Group".equals(m.get("ctype").getAsString()) && !m.get("from").getAsString().equals(user)) {
            copy.add("target", m.get("from"));
        }
        return copy;
    }

    private static String key(String user, JsonObject f) {
        String ctype = f.get("ctype").getAsString();
        String target = f.get("target").getAsString();
        if ("Group".equals(ctype)) {
            return ctype + "|" + target;
        }
        return ctype + "|" + (user.compareTo(target) < 0 ? user + "|" + target : target + "|" + user);
    }

    private static String other(String pair, String user) {
        String[] p = pair.split("\\|");
        return p[0].equals(user) ? p[1] : p[0];
    }

    private static JsonObject frame(String t) {
        JsonObject f = new JsonObject();
        f.addProperty("t", t);
        return f;
    }

    private JsonObject msgs(List<JsonObject> list) {
        JsonObject f = frame("msgs");
        JsonArray a = new JsonArray();
        for (JsonObject m : list) {
            a.add(m);
        }
        f.add("list", a);
        return f;
    }
}
