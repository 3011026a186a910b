// Part of the backend replacement (see BackendServer): road-condition shares with their likes and comments,
// the sharers' ranking with its likes, kept in Db. A comment on someone's share becomes a road-share message
// (type 10) for its author. Ranking types and the list filter's type groups come from backend.json "loadShare".
package com.zenvotec.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoadShareApi {

    private final BackendServer s;

    LoadShareApi(BackendServer s) {
        this.s = s;
    }

    /** Stores a new text share (shareType 0) as publishLoadShare.do does; also for tests that seed state. */
    public static Map<String, Object> addShare(Db db, int userId, String adCode, String trafficType,
                                               String content, String imgs, String address) {
        Map<String, Object> sh = new HashMap<>();
        int id = db.nextShareId++;
        sh.put("shareId", id);
        sh.put("userId", userId);
        sh.put("shareType", 0);
        sh.put("sharedContent", content);
        sh.put("sharedImgs", imgs);
        sh.put("shareAddress", address);
        sh.put("trafficType", trafficType);
        sh.put("adCode", adCode);
        sh.put("status", 0);
        sh.put("shareTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        sh.put("likers", new LinkedHashSet<Integer>());
        sh.put("comments", new ArrayList<Map<String, Object>>());
        db.loadShares.put(id, sh);
        return sh;
    }

    void register() {
        s.route("publishLoadShare.do", req -> {
            Map<String, Object> u = s.db.users.get(req.num("userId", -1));
            if (u == null) throw new BackendServer.Refused("用户不存在，请重新登录");
            String content = req.need("sharedContent");
            String type = req.need("trafficType");
            // Photo ids from the upload paths become their urls; a url sent as it is stays.
            List<String> urls = new ArrayList<>();
            String ids = req.str("sharedImgIds");
            for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                Map<String, Object> up = s.db.uploads.get(toInt(id));
                urls.add(up != null ? (String) up.get("url") : id);
            }
            addShare(s.db, (Integer) u.get("uid"), req.str("adCode"), type, content, String.join(",", urls),
                    req.str("shareAddress"));
            return null;
        });
        s.route("getLoadShareList.do", req -> {
            int uid = uid(req);
            boolean own = req.num("queryType", 0) == 1;
            int cityId = req.num("cityId", 0);
            Set<String> types = types(req.str("trafficType"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> sh : s.db.loadShares.values()) {
                if (own ? (Integer) sh.get("userId") != uid
                        : !inRegion(sh, cityId) || (types != null && !types.contains(sh.get("trafficType")))) {
                    continue;
                }
                all.add(0, bean(sh, uid));
            }
            return page(all, req.num("start", 0) * req.num("length", 10), req.num("length", 10));
        });
        s.route("getLoadShareDetail.do", req -> bean(share(req), uid(req)));
        s.route("preferLoadShare.do", req -> {
            Set<Integer> likers = likers(share(req));
            // A like counts once per user.
            if (req.num("state", 1) == 1) likers.add(uid(req));
            else likers.remove(uid(req));
            return null;
        });
        s.route("deleteLoadShare.do", req -> {
            Map<String, Object> sh = share(req);
            if ((Integer) sh.get("userId") != uid(req)) throw new BackendServer.Refused("只能删除自己的路况");
            s.db.loadShares.remove(sh.get("shareId"));
            return null;
        });
        s.route("commentLoadShare.do", req -> {
            Map<String, Object> sh = share(req);
            Map<String, Object> u = s.db.user(req);
            Map<String, Object> c = new HashMap<>();
            c.put("commentId", s.db.nextCommentId++);
            c.put("userId", u.get("uid"));
            c.put("commentContent", req.need("content"));
            c.put("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            comments(sh).add(c);
            if (!u.get("uid").equals(sh.get("userId"))) {
                s.db.addMessage((Integer) sh.get("userId"), 10, u.get("nickName") + "评论了您分享的路况：" + c.get("commentContent"));
            }
            return null;
        });
        s.route("getLoadShareCommentList.do", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : comments(share(req))) list.add(0, comment(c));
            int length = req.num("length", 10);
            return page(list, req.num("start", 0) * length, length);
        });
        s.route("deleteComment.do", req -> {
            int uid = uid(req);
            int commentId = req.num("commentId", -1);
            for (Map<String, Object> sh : s.db.loadShares.values()) {
                for (Map<String, Object> c : comments(sh)) {
                    if ((Integer) c.get("commentId") != commentId) continue;
                    if ((Integer) c.get("userId") != uid) throw new BackendServer.Refused("只能删除自己的评论");
                    comments(sh).remove(c);
                    return null;
                }
            }
            throw new BackendServer.Refused("评论不存在");
        });
        s.route("getMyLoadShareRanking.do", req -> {
            int uid = uid(req);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : s.db.seed.getAsJsonObject("loadShare").getAsJsonArray("rankTypes")) {
                JsonObject t = e.getAsJsonObject();
                int typeId = t.get("typeId").getAsInt();
                List<Integer> ranked = ranked();
                Map<String, Object> m = new HashMap<>();
                m.put("typeId", typeId);
                m.put("typeName", t.get("typeName").getAsString());
                m.put("typeValue", rankValue(uid));
                m.put("rangkingIndex", ranked.indexOf(uid) + 1);
                m.put("likeNum", rankLikes(typeId, uid));
                m.put("isLike", s.db.rankLikes.contains(typeId + ":" + uid + ":" + uid) ? 1 : 0);
                list.add(m);
            }
            return list;
        });
        s.route("getLoadShareRanking.do", req -> {
            int uid = uid(req);
            int typeId = req.num("typeId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            List<Integer> ranked = ranked();
            for (int i = 0; i < ranked.size(); i++) {
                Map<String, Object> u = s.db.users.get(ranked.get(i));
                Map<String, Object> m = new HashMap<>();
                m.put("userId", ranked.get(i));
                m.put("userName", u.get("nickName"));
                m.put("userProfile", u.get("profile"));
                m.put("rangkingIndex", i + 1);
                m.put("rankValue", rankValue(ranked.get(i)));
                m.put("likeNum", rankLikes(typeId, ranked.get(i)));
                m.put("isLike", s.db.rankLikes.contains(typeId + ":" + ranked.get(i) + ":" + uid) ? 1 : 0);
                list.add(m);
            }
            // start is a row offset here (the rows the screen already holds).
            return page(list, req.num("start", 0), req.num("length", 10));
        });
        s.route("likeLoadShare.do", req -> {
            int uid = uid(req);
            int userId = req.num("userId", -1);
            if (!s.db.users.containsKey(userId)) throw new BackendServer.Refused("用户不存在");
            // A like counts once per liker and ranking type.
            String key = req.num("typeId", 0) + ":" + userId + ":" + uid;
            if (req.num("state", 1) == 1) s.db.rankLikes.add(key);
            else s.db.rankLikes.remove(key);
            return null;
        });
    }

    private int uid(BackendServer.Request req) throws BackendServer.Refused {
        return (Integer) s.db.user(req).get("uid");
    }

    private Map<String, Object> share(BackendServer.Request req) throws BackendServer.Refused {
        Map<String, Object> sh = s.db.loadShares.get(req.num("shareId", -1));
        if (sh == null) throw new BackendServer.Refused("该路况已被删除");
        return sh;
    }

    /** The published types a list filter names: null for all; a group from the seed, or the type itself. */
    private Set<String> types(String filter) {
        if (filter == null || filter.isEmpty() || filter.equals("全部路况")) return null;
        Set<String> set = new LinkedHashSet<>();
        JsonObject groups = s.db.seed.getAsJsonObject("loadShare").getAsJsonObject("filterTypes");
        if (groups.has(filter)) {
            for (JsonElement e : groups.getAsJsonArray(filter)) set.add(e.getAsString());
        } else {
            set.add(filter);
        }
        return set;
    }

    /** cityId 0 is everywhere; a province code (xx0000) matches its first two digits, a city code its first four. */
    private static boolean inRegion(Map<String, Object> sh, int cityId) {
        if (cityId == 0) return true;
        int ad = toInt((String) sh.get("adCode"));
        return cityId % 10000 == 0 ? ad / 10000 == cityId / 10000 : ad / 100 == cityId / 100;
    }

    private Map<String, Object> bean(Map<String, Object> sh, int uid) {
        Map<String, Object> b = new HashMap<>();
        for (String k : new String[]{"shareId", "userId", "shareType", "sharedContent", "sharedImgs", "shareAddress",
                "trafficType", "status", "shareTime"}) {
            b.put(k, sh.get(k));
        }
        Map<String, Object> u = s.db.users.get(sh.get("userId"));
        b.put("userName", u == null ? "" : u.get("nickName"));
        b.put("userImg", u == null ? null : u.get("profile"));
        b.put("likeNum", likers(sh).size());
        b.put("isLike", likers(sh).contains(uid) ? 1 : 0);
        b.put("commentNum", comments(sh).size());
        List<Map<String, Object>> latest = new ArrayList<>();
        for (Map<String, Object> c : comments(sh)) latest.add(0, comment(c));
        b.put("commentList", latest.subList(0, Math.min(3, latest.size())));
        return b;
    }

    private Map<String, Object> comment(Map<String, Object> c) {
        Map<String, Object> b = new HashMap<>(c);
        Map<String, Object> u = s.db.users.get(c.get("userId"));
        b.put("userName", u == null ? "" : u.get("nickName"));
        b.put("userImg", u == null ? null : u.get("profile"));
        return b;
    }

    /** Users with shares, most shares first. */
    private List<Integer> ranked() {
        Map<Integer, Integer> counts = new HashMap<>();
        for (Map<String, Object> sh : s.db.loadShares.values()) counts.merge((Integer) sh.get("userId"), 1, Integer::sum);
        List<Integer> list = new ArrayList<>(counts.keySet());
        list.sort((a, b) -> counts.get(b) - counts.get(a) != 0 ? counts.get(b) - counts.get(a) : a - b);
        return list;
    }

    private String rankValue(int uid) {
        int n = 0;
        for (Map<String, Object> sh : s.db.loadShares.values()) if ((Integer) sh.get("userId") == uid) n++;
        return "分享" + n + "条";
    }

    private int rankLikes(int typeId, int userId) {
        int n = 0;
        for (String k : s.db.rankLikes) if (k.startsWith(typeId + ":" + userId + ":")) n++;
        return n;
    }

    @SuppressWarnings("unchecked")
    private static Set<Integer> likers(Map<String, Object> sh) {
        return (Set<Integer>) sh.get("likers");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> comments(Map<String, Object> sh) {
        return (List<Map<String, Object>>) sh.get("comments");
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, int from, int length) {
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + length, all.size())));
    }

    private static int toInt(String v) {
        try {
            return v == null ? 0 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
