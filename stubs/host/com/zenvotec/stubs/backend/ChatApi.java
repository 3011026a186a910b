// Part of the backend replacement (see BackendServer): friends and groups beyond ChannelApi (delete a friend,
// the car-device channel, joining by passphrase or company group, group members) and the PTT plan with its
// talk-time quota (Db.pttPlans, left there only by a purchase; none completes here). Company groups come from
// stubs/data/backend.json ("companyGroups") as groups of type 2 without owner.
package com.zenvotec.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ChatApi {

    private final BackendServer s;

    ChatApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        if (s.db.seed.has("companyGroups")) {
            for (JsonElement e : s.db.seed.getAsJsonArray("companyGroups")) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> g = s.db.newGroup(0, o.get("groupName").getAsString(), null);
                g.put("groupType", 2);
                g.put("notice", o.get("notice").getAsString());
                g.put("maxCount", o.get("maxCount").getAsInt());
                g.put("recommend", o.get("recommend").getAsInt());
            }
        }
        s.route("delFriendZH.do", req -> {
            int uid = uid(req);
            int friendUid = req.num("friendId", -1);
            if (friends(uid).remove(friendUid) == null) throw new BackendServer.Refused("好友不存在");
            friends(friendUid).remove(uid);
            dropCurrent(uid, 1, friendUid);
            dropCurrent(friendUid, 1, uid);
            return null;
        });
        s.route("setChatPrivateZH.do", req -> {
            int uid = uid(req);
            Map<String, Object> set = friends(uid).get(req.num("privateUserId", -1));
            if (set == null) throw new BackendServer.Refused("好友不存在");
            clearDeviceChannel(uid);
            set.put("isPrivate", 1);
            return null;
        });
        s.route("setChatGroupZH.do", req -> {
            int uid = uid(req);
            Map<String, Object> set = members(req.num("groupId", -1)).get(uid);
            if (set == null) throw new BackendServer.Refused("您不在该群中");
            clearDeviceChannel(uid);
            set.put("oilChatGroup", 1);
            return null;
        });
        s.route("getGroupMemberListZH.do", req -> {
            int uid = uid(req);
            Map<String, Object> g = s.db.groups.get(req.num("groupId", -1));
            if (g == null || !members(g).containsKey(uid)) throw new BackendServer.Refused("您不在该群中");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Integer m : members(g).keySet()) {
                Map<String, Object> u = s.db.users.get(m);
                if (u == null) continue;
                Map<String, Object> bean = new HashMap<>();
                bean.put("uid", m);
                bean.put("name", u.get("nickName"));
                bean.put("account", u.get("account"));
                bean.put("imgUrl", u.get("profile"));
                bean.put("state", s.db.im != null && s.db.im.isOnline((String) u.get("account")) ? 1 : 0);
                bean.put("isOwner", m.equals(g.get("ownerUid")) ? 1 : 0);
                s.db.putMute(bean, (Integer) g.get("groupID"), m);
                list.add(bean);
            }
            return list;
        });
        s.route("joinGroupZH.do", req -> {
            int uid = uid(req);
            String word = req.need("word");
            for (Map<String, Object> g : s.db.groups.values()) {
                if (word.equals(g.get("word"))) {
                    s.db.joinGroup((Integer) g.get("groupID"), uid);
                    Map<String, Object> bean = new HashMap<>();
                    bean.put("groupId", g.get("groupID"));
                    return bean;
                }
            }
            throw new BackendServer.Refused("口令错误，未找到该群");
        });
        s.route("getCompanyGroupListZH.do", req -> {
            int uid = uid(req);
            String keyword = req.str("keyword");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : s.db.groups.values()) {
                String name = (String) g.get("groupName");
                if ((Integer) g.get("groupType") != 2 || (keyword != null && !name.contains(keyword))) continue;
                Map<String, Object> bean = new HashMap<>();
                for (String key : new String[]{"groupID", "groupName", "notice", "maxCount", "recommend"}) {
                    bean.put(key, g.get(key));
                }
                bean.put("count", members(g).size());
                bean.put("joinState", members(g).containsKey(uid) ? 1 : 0);
                bean.put("active", members(g).isEmpty() ? 0 : 1);
                list.add(bean);
            }
            return list;
        });
        s.route("joinCompanyGroup.do", req -> {
            int uid = uid(req);
            Map<String, Object> g = s.db.groups.get(req.num("groupId", -1));
            if (g == null || (Integer) g.get("groupType") != 2) throw new BackendServer.Refused("群不存在");
            if (!members(g).containsKey(uid) && members(g).size() >= (Integer) g.get("maxCount")) {
                throw new BackendServer.Refused("群人数已满");
            }
            s.db.joinGroup((Integer) g.get("groupID"), uid);
            return null;
        });
        s.route("getOilChatPTT.do", req -> {
            Map<String, Object> plan = s.db.pttPlans.get(uid(req));
            Map<String, Object> bean = new HashMap<>();
            bean.put("isPtt", 0);
            bean.put("pttAuthorized", 0);
            if (plan != null) {
                for (String key : new String[]{"isPtt", "starDate", "endDate", "pttAuthorized"}) bean.put(key, plan.get(key));
            }
            return bean;
        });
        s.route("queryPttUseInfo.do", req -> {
            Map<String, Object> bean = new HashMap<>();
            Map<String, Object> plan = validPlan(uid(req));
            bean.put("remainingTime", plan == null ? 0 : plan.get("remainingTime"));
            return bean;
        });
        s.route("uploadPttTalkTime.do", req -> {
            int talkTime = req.num("talkTime", -1);
            if (talkTime < 0) throw new BackendServer.Refused("参数错误");
            Map<String, Object> plan = validPlan(uid(req));
            // Recorded clips (type 1) are free without a plan; talk (type 2) needs one with time left.
            if (plan == null) {
                if (req.num("type", 0) == 1) return null;
                throw new BackendServer.Refused("对讲未开通或已过期");
            }
            int left = (Integer) plan.get("remainingTime");
            plan.put("remainingTime", Math.max(0, left - talkTime));
            if (left < talkTime) throw new BackendServer.Refused("对讲时长已用完");
            return null;
        });
    }

    private int uid(BackendServer.Request req) throws BackendServer.Refused {
        return (Integer) s.db.user(req).get("uid");
    }

    /** The user's PTT plan when today lies within its dates, else null. */
    private Map<String, Object> validPlan(int uid) {
        Map<String, Object> plan = s.db.pttPlans.get(uid);
        if (plan == null || plan.get("starDate") == null || plan.get("endDate") == null) return null;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean valid = today.compareTo((String) plan.get("starDate")) >= 0 && today.compareTo((String) plan.get("endDate")) <= 0;
        return valid ? plan : null;
    }

    private Map<Integer, Map<String, Object>> friends(int uid) {
        Map<Integer, Map<String, Object>> mine = s.db.friends.get(uid);
        return mine == null ? new HashMap<Integer, Map<String, Object>>() : mine;
    }

    private Map<Integer, Map<String, Object>> members(int groupId) {
        Map<String, Object> g = s.db.groups.get(groupId);
        return g == null ? new HashMap<Integer, Map<String, Object>>() : members(g);
    }

    @SuppressWarnings("unchecked")
    static Map<Integer, Map<String, Object>> members(Map<String, Object> g) {
        return (Map<Integer, Map<String, Object>>) g.get("members");
    }

    /** The car device talks on one channel: a friend (isPrivate) or a group (oilChatGroup). */
    private void clearDeviceChannel(int uid) {
        for (Map<String, Object> set : friends(uid).values()) set.put("isPrivate", 0);
        for (Map<String, Object> g : s.db.groups.values()) {
            Map<String, Object> set = members(g).get(uid);
            if (set != null) set.put("oilChatGroup", 0);
        }
    }

    private void dropCurrent(int uid, int type, int channelId) {
        int[] cur = s.db.currentChannels.get(uid);
        if (cur != null && cur[0] == type && cur[1] == channelId) s.db.currentChannels.remove(uid);
    }
}
