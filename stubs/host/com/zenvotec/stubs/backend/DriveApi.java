// Part of the backend replacement (see BackendServer): driving mode. Location reports (sendLocationZH.do) keep
// each user's last position in Db.positions.
package com.zenvotec.stubs.backend;

import java.util.HashMap;
import java.util.Map;

class DriveApi {

    private final BackendServer s;

    DriveApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("sendLocationZH.do", this::sendLocation);
    }

    private Object sendLocation(BackendServer.Request req) throws BackendServer.Refused {
        int uid = (Integer) s.db.user(req).get("uid");
        Map<String, Object> p = new HashMap<>();
        p.put("lon", Integer.parseInt(req.need("lon")));
        p.put("lat", Integer.parseInt(req.need("lat")));
        p.put("time", req.str("time"));
        s.db.positions.put(uid, p);
        return null;
    }
}
