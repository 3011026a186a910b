// Part of the backend replacement (see BackendServer): opening and switching live PTT on the user's PTT plan
// (Db.pttPlans, shared with ChatApi's quota paths) and the call screen's peer lookup by IM id. Opening only
// authorises and turns PTT on: the plan's dates and talk time still come from a purchase alone.
package com.zenvotec.stubs.backend;

import java.util.HashMap;
import java.util.Map;

class PttApi {

    private final BackendServer s;

    PttApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("openOilChatPTT.do", req -> {
            Map<String, Object> plan = s.db.pttPlans.computeIfAbsent(uid(req), k -> new HashMap<>());
            plan.put("pttAuthorized", 1);
            plan.put("isPtt", 1);
            return null;
        });
        s.route("switchOilChatPTT.do", req -> {
            Map<String, Object> plan = s.db.pttPlans.get(uid(req));
            if (plan == null || !Integer.valueOf(1).equals(plan.get("pttAuthorized"))) {
                throw new BackendServer.Refused("实时对讲未开通");
            }
            plan.put("isPtt", req.num("pttStatus", 0) == 1 ? 1 : 0);
            return null;
        });
        s.route("queryUserInfoByWfFriendId.do", req -> {
            s.db.user(req);
            Map<String, Object> u = s.db.userByLogin(req.str("wfFriendId"));
            if (u == null) throw new BackendServer.Refused("用户不存在");
            Map<String, Object> bean = new HashMap<>();
            bean.put("uid", u.get("uid"));
            bean.put("name", u.get("nickName"));
            bean.put("imageUrl", u.get("profile"));
            return bean;
        });
    }

    private int uid(BackendServer.Request req) throws BackendServer.Refused {
        return (Integer) s.db.user(req).get("uid");
    }
}
