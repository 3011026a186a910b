// Part of the backend replacement (see BackendServer): usage statistics. Page clicks (pressedUpload.do) and page
// durations (durationUpload.do) of known users are kept in Db.tracks.
package com.zenvotec.stubs.backend;

import java.util.HashMap;
import java.util.Map;

class TrackApi {

    private final BackendServer s;

    TrackApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("pressedUpload.do", req -> track(req, "click"));
        s.route("durationUpload.do", req -> track(req, "time"));
    }

    private Object track(BackendServer.Request req, String kind) throws BackendServer.Refused {
        Map<String, Object> t = new HashMap<>();
        t.put("uid", s.db.user(req).get("uid"));
        t.put("eventId", Integer.valueOf(req.need("eventId")));
        t.put("kind", kind);
        if (kind.equals("time")) {
            int duration = req.num("duration", -1);
            if (duration < 0) throw new BackendServer.Refused("参数错误");
            t.put("duration", duration);
        }
        s.db.tracks.add(t);
        return null;
    }
}
