// Part of the backend replacement (see BackendServer): finding and adding friends (by phone or plate, near the
// last positions sendLocationZH.do keeps), special follows and note names (kept in each friendship's settings of
// Db.friends), the company groups a user joined, and whether the user's own service agent can take a call now
// (only while the agent is connected to the IM replacement).
package com.zenvotec.stubs.backend;

import com.zenvotec.stubs.roadshare.RoadShareServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FriendApi {

    /** How many friends one may follow specially. */
    static final int FOLLOW_LIMIT = 5;

    private final BackendServer s;

    FriendApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("queryUserByPhoneCarNum.do", req -> {
            s.db.user(req);
            String word = req.need("keyWord").trim();
            for (Map<String, Object> u : s.db.users.values()) {
                if (word.equals(u.get("phone")) || cars(u).contains(word.toUpperCase())) return person(u);
            }
            return null; // the app tells "no such user"
        });
        s.route("queryNearUser.do", req -> {
            int uid = uid(req);
            double lon = req.num("lon", 0) / 1e6, lat = req.num("lat", 0) / 1e6;
            if (lon == 0 && lat == 0) throw new BackendServer.Refused("定位失败");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map.Entry<Integer, Map<String, Object>> e : s.db.positions.entrySet()) {
                Map<String, Object> u = s.db.users.get(e.getKey());
                Map<String, Object> p = e.getValue();
                if (u == null || e.getKey() == uid || p.get("at") == null) continue;
                Map<String, Object> bean = person(u);
                bean.put("distance", (int) RoadShareServer.distance(lon, lat, (Integer) p.get("lon") / 1e6, (Integer) p.get("lat") / 1e6));
                bean.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((Long) p.get("at"))));
                all.add(bean);
            }
            all.sort((a, b) -> (Integer) a.get("distance") - (Integer) b.get("distance"));
            int size = Math.max(1, req.num("pageSize", 20)), from = (Math.max(1, req.num("pageNum", 1)) - 1) * size;
            return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        });
        s.route("addFriendZH.do", req -> {
            int uid = uid(req);
            Map<String, Object> target = s.db.userByLogin(req.need("targetAccount"));
            if (target == null) throw new BackendServer.Refused("该用户未注册");
            int targetUid = (Integer) target.get("uid");
            if (targetUid == uid) throw new BackendServer.Refused("不能添加自己为好友");
            if (friends(uid).containsKey(targetUid)) throw new BackendServer.Refused("对方已是您的好友");
            s.db.befriend(uid, targetUid);
            return null;
        });
        s.route("queryFollowFriendListZH.do", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, Map<String, Object>> e : friends(uid(req)).entrySet()) {
                Map<String, Object> u = s.db.users.get(e.getKey());
                if (u == null || !Integer.valueOf(1).equals(e.getValue().get("isFollow"))) continue;
                Map<String, Object> bean = new HashMap<>();
                bean.put("friendId", e.getKey());
                bean.put("name", e.getValue().get("note") != null ? e.getValue().get("note") : u.get("nickName"));
                bean.put("imageUrl", u.get("profile"));
                list.add(bean);
            }
            Map<String, Object> out = new HashMap<>();
            out.put("limit", FOLLOW_LIMIT);
            out.put("friendList", list);
            return out;
        });
        s.route("setFriendFollow.do", req -> {
            Map<Integer, Map<String, Object>> mine = friends(uid(req));
            int follow = req.num("isFollow", 0) == 1 ? 1 : 0;
            List<Map<String, Object>> sets = new ArrayList<>();
            for (String id : req.need("friendId").split(",")) {
                Map<String, Object> set = mine.get(parse(id));
                if (set == null) throw new BackendServer.Refused("好友不存在");
                sets.add(set);
            }
            int followed = 0;
            for (Map<String, Object> set : mine.values()) if (Integer.valueOf(1).equals(set.get("isFollow"))) followed++;
            for (Map<String, Object> set : sets) if (follow == 1 && !Integer.valueOf(1).equals(set.get("isFollow"))) followed++;
            if (followed > FOLLOW_LIMIT) throw new BackendServer.Refused("最多只能设置" + FOLLOW_LIMIT + "位特别关注好友");
            for (Map<String, Object> set : sets) set.put("isFollow", follow);
            return null;
        });
        s.route("setFriendNote.do", req -> {
            Map<String, Object> set = friends(uid(req)).get(req.num("friendUid", -1));
            if (set == null) throw new BackendServer.Refused("好友不存在");
            set.put("note", req.need("noteName").trim());
            return null;
        });
        s.route("queryUserJoinedGroup.do", req -> {
            int uid = uid(req);
            int userId = req.num("userid", -1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : s.db.groups.values()) {
                Map<Integer, Map<String, Object>> members = ChatApi.members(g);
                if ((Integer) g.get("groupType") != 2 || !members.containsKey(userId)) continue;
                Map<String, Object> bean = new HashMap<>();
                for (String key : new String[]{"groupID", "groupName", "notice", "maxCount", "recommend"}) bean.put(key, g.get(key));
                List<String> heads = new ArrayList<>();
                for (Integer m : members.keySet()) {
                    Map<String, Object> u = s.db.users.get(m);
                    if (u != null && u.get("profile") != null && heads.size() < 9) heads.add((String) u.get("profile"));
                }
                bean.put("headIcoLlist", heads);
                bean.put("count", members.size());
                bean.put("joinState", members.containsKey(uid) ? 1 : 0);
                bean.put("active", 1);
                list.add(bean);
            }
            return list;
        });
        s.route("getCallUsable.do", req -> {
            Object agent = s.db.user(req).get("serviceWfFriendId");
            if (agent == null) throw new BackendServer.Refused("未设置专属客服");
            boolean online = s.db.im != null && s.db.im.isOnline(agent.toString());
            Map<String, Object> out = new HashMap<>();
            out.put("usable", online ? 1 : 0);
            out.put("notice", online ? "" : "您的专属客服当前<font color='#FF6600'>不在线</font>，请先留言，客服上线后会及时回复您");
            return out;
        });
    }

    private int uid(BackendServer.Request req) throws BackendServer.Refused {
        return (Integer) s.db.user(req).get("uid");
    }

    private Map<Integer, Map<String, Object>> friends(int uid) {
        Map<Integer, Map<String, Object>> mine = s.db.friends.get(uid);
        return mine == null ? new HashMap<Integer, Map<String, Object>>() : mine;
    }

    private static int parse(String id) throws BackendServer.Refused {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("参数错误");
        }
    }

    /** The plates of the user's bound cars, upper case. */
    @SuppressWarnings("unchecked")
    private static List<String> cars(Map<String, Object> u) {
        List<String> out = new ArrayList<>();
        List<Map<String, Object>> cars = (List<Map<String, Object>>) u.get("bindCarList");
        if (cars != null) for (Map<String, Object> c : cars) if (c.get("carNum") != null) out.add(c.get("carNum").toString().toUpperCase());
        return out;
    }

    /** A user as NearUserBean reads one. */
    private static Map<String, Object> person(Map<String, Object> u) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("uid", u.get("uid"));
        bean.put("name", u.get("nickName"));
        List<String> cars = cars(u);
        bean.put("carNum", cars.isEmpty() ? null : cars.get(0));
        bean.put("headUrl", u.get("profile"));
        bean.put("imageUrl", u.get("profile"));
        return bean;
    }
}
