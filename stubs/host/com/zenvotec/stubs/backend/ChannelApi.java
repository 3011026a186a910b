// Part of the backend replacement (see BackendServer): talk channels and the message centre. Friends, groups,
// the current channel per user, messages with their read state and the message switches live in Db; the IM
// token comes from the IM replacement (Db.im) when it runs.
package com.zenvotec.stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

class ChannelApi {

    /** The message switches and their value before a user changes them (on). */
    private static final String[] SWITCHES = {"valueSY", "valueSL", "valueZD", "valueXS", "valueTB", "valueYD", "valueTannengliang"};

    private final BackendServer s;

    ChannelApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("getTokenZH.do", req -> {
            String account = (String) s.db.user(req).get("account");
            Map<String, Object> token = new HashMap<>();
            token.put("account", account);
            // Without the IM replacement no server checks the token.
            token.put("token", s.db.im != null ? s.db.im.issueToken(account) : UUID.randomUUID().toString());
            return token;
        });
        s.route("queryFriendListZH.do", req -> {
            int uid = uid(req);
            List<Map<String, Object>> list = new ArrayList<>();
            Map<Integer, Map<String, Object>> mine = s.db.friends.get(uid);
            if (mine == null) return list;
            boolean deviceOnly = req.num("type", 0) == 1; // type 1: only the car device's chat friend
            for (Map.Entry<Integer, Map<String, Object>> e : mine.entrySet()) {
                Map<String, Object> f = s.db.users.get(e.getKey());
                if (f == null || (deviceOnly && !Integer.valueOf(1).equals(e.getValue().get("isPrivate")))) continue;
                String account = (String) f.get("account");
                Map<String, Object> bean = new HashMap<>(e.getValue());
                bean.put("friendId", e.getKey());
                bean.put("name", e.getValue().get("note") != null ? e.getValue().get("note") : f.get("nickName")); // note: setFriendNote.do
                bean.put("account", account);
                bean.put("wfFriendId", account);
                bean.put("imageUrl", f.get("profile"));
                bean.put("isRegister", 1);
                bean.put("isWechat", 0);
                bean.put("onlie", s.db.im != null && s.db.im.isOnline(account) ? 1 : 0);
                bean.put("maxSpeaker", f.get("maxSpeaker"));
                bean.put("currentChannel", isCurrent(uid, 1, e.getKey()) ? 1 : 0);
                list.add(bean);
            }
            return list;
        });
        s.route("getChatGroupListZH.do", req -> {
            int uid = uid(req);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : s.db.groups.values()) {
                Map<Integer, Map<String, Object>> members = members(g);
                if (!members.containsKey(uid)) continue;
                // type 1: only the car device's chat group
                if (req.num("type", 0) == 1 && !Integer.valueOf(1).equals(members.get(uid).get("oilChatGroup"))) continue;
                Map<String, Object> owner = s.db.users.get(g.get("ownerUid"));
                List<String> heads = new ArrayList<>();
                for (Integer m : members.keySet()) {
                    Map<String, Object> u = s.db.users.get(m);
                    if (u != null && u.get("profile") != null && heads.size() < 9) heads.add((String) u.get("profile"));
                }
                Map<String, Object> bean = new HashMap<>(members.get(uid));
                for (String key : new String[]{"groupID", "groupName", "word", "groupType", "wfGroupId", "notice"}) {
                    bean.put(key, g.get(key));
                }
                s.db.putMute(bean, (Integer) g.get("groupID"), uid);
                bean.put("groupOwnerName", owner == null ? "" : owner.get("nickName"));
                bean.put("groupOwnerPhone", owner == null ? "" : owner.get("phone"));
                bean.put("isOwner", uid == (Integer) g.get("ownerUid") ? 1 : 0);
                bean.put("groupTotalNum", members.size());
                bean.put("headIcoLlist", heads);
                // modifyPTTGroupNum.do sets a group's own count; else the owner's
                bean.put("maxSpeaker", g.containsKey("maxSpeaker") ? g.get("maxSpeaker") : owner == null ? 1 : owner.get("maxSpeaker"));
                bean.put("currentChannel", isCurrent(uid, 2, (Integer) g.get("groupID")) ? 1 : 0);
                list.add(bean);
            }
            return list;
        });
        s.route("setCurrentChannel.do", req -> {
            int uid = uid(req);
            int type = req.num("type", 0);
            int channelId = req.num("channelId", -1);
            // The channel must be one of the user's friends (type 1) or groups (type 2).
            if (!(type == 1 && friendSet(uid, channelId) != null) && !(type == 2 && memberSet(uid, channelId) != null)) {
                throw new BackendServer.Refused("频道不存在");
            }
            s.db.currentChannels.put(uid, new int[]{type, channelId});
            return null;
        });
        s.route("setPrivateVoiceZH.do", req -> {
            Map<String, Object> set = friendSet(uid(req), req.num("privateUserId", -1));
            if (set == null) throw new BackendServer.Refused("好友不存在");
            set.put("playVoice", req.num("value", 1) == 1 ? 1 : 0);
            return null;
        });
        s.route("setGroupVoiceZH.do", req -> {
            Map<String, Object> set = memberSet(uid(req), req.num("groupId", -1));
            if (set == null) throw new BackendServer.Refused("您不在该群中");
            set.put("playVoice", req.num("value", 1) == 1 ? 1 : 0);
            return null;
        });
        s.route("getMessageSetK.do", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(new HashMap<>(messageSet(uid(req))));
            return list;
        });
        s.route("setMessageK.do", req -> {
            Map<String, Object> set = messageSet(uid(req));
            boolean changed = false;
            for (String key : SWITCHES) {
                if (req.str(key) != null) {
                    set.put(key, req.num(key, 1) == 1 ? 1 : 0);
                    changed = true;
                }
            }
            if (!changed) throw new BackendServer.Refused("参数错误");
            return null;
        });
        s.route("getHomeMessage.do", req -> {
            // Per type: the newest message's text and the unread count, by type.
            Map<Integer, Map<String, Object>> byType = new TreeMap<>();
            for (Map<String, Object> m : messages(uid(req))) {
                Integer type = (Integer) m.get("msgType");
                Map<String, Object> row = byType.get(type);
                if (row == null) {
                    row = new HashMap<>();
                    row.put("msgType", type);
                    row.put("unReadNum", 0);
                    byType.put(type, row);
                }
                row.put("msgPre", m.get("msgContent"));
                if ((Integer) m.get("isRead") == 0) row.put("unReadNum", (Integer) row.get("unReadNum") + 1);
            }
            return new ArrayList<>(byType.values());
        });
        s.route("getMessageListK.do", req -> {
            int type = req.num("msgType", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : messages(uid(req))) {
                if ((Integer) m.get("msgType") == type) list.add(0, new HashMap<>(m));
            }
            return list;
        });
        s.route("readMessageK.do", req -> {
            int msgId = req.num("msgID", -1);
            for (Map<String, Object> m : messages(uid(req))) {
                if ((Integer) m.get("msgID") == msgId) {
                    m.put("isRead", 1);
                    return null;
                }
            }
            throw new BackendServer.Refused("消息不存在");
        });
    }

    private int uid(BackendServer.Request req) throws BackendServer.Refused {
        return (Integer) s.db.user(req).get("uid");
    }

    private boolean isCurrent(int uid, int type, int channelId) {
        int[] cur = s.db.currentChannels.get(uid);
        return cur != null && cur[0] == type && cur[1] == channelId;
    }

    private Map<String, Object> friendSet(int uid, int friendUid) {
        Map<Integer, Map<String, Object>> mine = s.db.friends.get(uid);
        return mine == null ? null : mine.get(friendUid);
    }

    private Map<String, Object> memberSet(int uid, int groupId) {
        Map<String, Object> g = s.db.groups.get(groupId);
        return g == null ? null : members(g).get(uid);
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Map<String, Object>> members(Map<String, Object> g) {
        return (Map<Integer, Map<String, Object>>) g.get("members");
    }

    private List<Map<String, Object>> messages(int uid) {
        List<Map<String, Object>> list = s.db.messages.get(uid);
        return list == null ? new ArrayList<Map<String, Object>>() : list;
    }

    private Map<String, Object> messageSet(int uid) {
        Map<String, Object> set = s.db.messageSets.get(uid);
        if (set == null) {
            set = new HashMap<>();
            for (String key : SWITCHES) set.put(key, 1);
            s.db.messageSets.put(uid, set);
        }
        return set;
    }
}
