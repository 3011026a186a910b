// Part of the backend replacement (see BackendServer): the service centre's question detail, helpful mark
// and share count (questions from Db.questions), and group mutes (Db.groupMutes: the list and mute/unmute).
package com.zenvotec.stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ServiceApi {

    private final BackendServer s;

    ServiceApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("queryQuestionDetail.do", req -> {
            Map<String, Object> q = question(req);
            q.put("browseNum", (Integer) q.get("browseNum") + 1);
            Map<String, Object> detail = new HashMap<>(q);
            detail.put("avail", s.db.questionAvails.contains(q.get("questionId") + ":" + req.str("uid")) ? 1 : 0);
            return detail;
        });
        s.route("shareQuestion.do", req -> {
            Map<String, Object> q = question(req);
            q.put("shareNum", (Integer) q.get("shareNum") + 1);
            return null;
        });
        s.route("setAvailQuestion.do", req -> {
            Map<String, Object> u = s.db.user(req);
            Map<String, Object> q = question(req);
            if (!s.db.questionAvails.add(q.get("questionId") + ":" + u.get("uid"))) {
                throw new BackendServer.Refused("您已评价过该问题");
            }
            q.put("availNum", (Integer) q.get("availNum") + 1);
            return null;
        });
        s.route("getGroupMemberMuteList.do", req -> {
            s.db.user(req);
            int groupId = groupId(req);
            List<Map<String, Object>> list = new ArrayList<>();
            Map<Integer, Long> mutes = s.db.groupMutes.get(groupId);
            if (mutes != null) {
                for (Integer uid : new ArrayList<>(mutes.keySet())) {
                    long left = s.db.muteLeft(groupId, uid);
                    if (left > 0) list.add(muteEntry(uid, left));
                }
            }
            return list;
        });
        s.route("muteGroupMember.do", req -> {
            Object me = s.db.user(req).get("uid");
            int groupId = groupId(req);
            Map<String, Object> g = s.db.groups.get(groupId);
            if (g == null || !me.equals(g.get("ownerUid"))) throw new BackendServer.Refused("只有群主才能禁言");
            long minutes = req.num("muteDay", 0) * 1440L + req.num("muteHour", 0) * 60L + req.num("muteMinute", 0);
            boolean mute = req.num("isMute", 0) == 1;
            if (mute && minutes <= 0) throw new BackendServer.Refused("请选择禁言时长");
            Map<Integer, Long> mutes = s.db.groupMutes.get(groupId);
            if (mutes == null) {
                mutes = new HashMap<>();
                s.db.groupMutes.put(groupId, mutes);
            }
            List<Integer> uids = new ArrayList<>();
            try {
                for (String id : req.need("groupMemberIDs").split(",")) uids.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                throw new BackendServer.Refused("参数错误");
            }
            for (Integer uid : uids) {
                if (uid.equals(me)) throw new BackendServer.Refused("不能禁言群主");
            }
            for (Integer uid : uids) {
                if (mute) {
                    mutes.put(uid, System.currentTimeMillis() + minutes * 60000L);
                } else {
                    mutes.remove(uid);
                }
            }
            return null;
        });
    }

    private static int groupId(BackendServer.Request req) throws BackendServer.Refused {
        req.need("groupID");
        return req.num("groupID", -1);
    }

    private Map<String, Object> question(BackendServer.Request req) throws BackendServer.Refused {
        Map<String, Object> q = s.db.questions.get(req.num("questionId", -1));
        if (q == null) throw new BackendServer.Refused("问题不存在");
        return q;
    }

    // A muted member as GroupMemberMuteBean reads it: the time left split into day, hour and minute.
    private Map<String, Object> muteEntry(int uid, long leftMs) {
        Map<String, Object> u = s.db.users.get(uid);
        long minutes = (leftMs + 59999) / 60000;
        Map<String, Object> m = new HashMap<>();
        m.put("uid", uid);
        m.put("name", u == null ? String.valueOf(uid) : u.get("nickName"));
        m.put("imgUrl", u == null || u.get("profile") == null ? "" : u.get("profile"));
        m.put("isMute", 1);
        m.put("muteDay", minutes / 1440);
        m.put("muteHour", minutes % 1440 / 60);
        m.put("muteMinute", minutes % 60);
        return m;
    }
}
