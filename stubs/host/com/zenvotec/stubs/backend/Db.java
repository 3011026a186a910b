// Part of the backend replacement (see BackendServer): the state all areas share, in memory. A user is a
// map holding the fields userInfoP.do answers (UserInfo's JSON names) plus server-only keys ("password").
// Each area keeps its own further state in its *Api class.
package com.zenvotec.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Db {
    /** Where the IM replacement listens (0 = not started); TURN is a device-side relay with no server here. */
    public int imPort;
    public int turnPort = 3478;
    /** The IM replacement, for tokens and group members (null when not started). */
    public com.zenvotec.stubs.im.ImServer im;

    public final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    private int nextUid = 10001;

    /** Fixed reference data a real server would hold: stubs/data/backend.json. */
    public final JsonObject seed;

    /** Service-centre questions by questionId (seed "questions"), with their browse/avail/share counters. */
    public final Map<Integer, Map<String, Object>> questions = new LinkedHashMap<>();
    /** "questionId:uid" of each user who marked a question helpful. */
    public final Set<String> questionAvails = new HashSet<>();
    /** Group mutes (muteGroupMember.do): groupID -> member uid -> end of the mute (ms). */
    public final Map<Integer, Map<Integer, Long>> groupMutes = new HashMap<>();

    Db() {
        InputStream in = Db.class.getResourceAsStream("/stubs/backend.json");
        seed = in == null ? new JsonObject()
                : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        if (seed.has("questions")) {
            for (JsonElement e : seed.getAsJsonObject("questions").getAsJsonArray("list")) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> q = new HashMap<>();
                q.put("questionId", o.get("questionId").getAsInt());
                q.put("typeId", o.get("typeId").getAsInt());
                q.put("title", o.get("title").getAsString());
                q.put("content", o.get("content").getAsString());
                q.put("strImgUrls", o.get("strImgUrls").getAsString());
                q.put("browseNum", 0);
                q.put("availNum", 0);
                q.put("shareNum", 0);
                questions.put((Integer) q.get("questionId"), q);
            }
        }
    }

    /** Ms left of a member's group mute; 0 when not muted (an ended mute is dropped). */
    public long muteLeft(int groupId, int memberUid) {
        Map<Integer, Long> mutes = groupMutes.get(groupId);
        Long end = mutes == null ? null : mutes.get(memberUid);
        if (end == null) return 0;
        long left = end - System.currentTimeMillis();
        if (left <= 0) mutes.remove(memberUid);
        return Math.max(0, left);
    }

    public Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> u : users.values()) {
            if (phone != null && phone.equals(u.get("phone"))) return u;
        }
        return null;
    }

    /** A new account for a phone number, as the server makes one at the first login. */
    public Map<String, Object> newUser(String phone) {
        int uid = nextUid++;
        Map<String, Object> u = new HashMap<>();
        u.put("uid", uid);
        u.put("account", "kzh" + uid);
        u.put("phone", phone);
        u.put("nickName", "司机" + phone.substring(Math.max(0, phone.length() - 4)));
        u.put("role", 1);
        u.put("trafficReport", 1);
        u.put("openFuelBattle", 0);
        u.put("openSimulation", 0);
        u.put("openEnergyPool", 1);
        u.put("maxSpeaker", 1);
        u.put("bindCarList", new ArrayList<Map<String, Object>>());
        users.put(uid, u);
        return u;
    }

    /** The user the request's "uid" names; refused like a lost login when unknown. */
    public Map<String, Object> user(BackendServer.Request req) throws BackendServer.Refused {
        Map<String, Object> u = users.get(req.num("uid", -1));
        if (u == null) throw new BackendServer.Refused("用户不存在，请重新登录");
        return u;
    }
}
