// Part of the backend replacement (see BackendServer): the address gateway getProtocolAddress.do. It answers
// every type with this machine's address: type 1 the backend (this server), type 5 the IM server, type 7 TURN.
package com.zenvotec.stubs.backend;

import java.util.HashMap;
import java.util.Map;

class GatewayApi {

    private final BackendServer s;

    GatewayApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("getProtocolAddress.do", req -> {
            int type = req.num("type", 0);
            Map<String, Object> addr = new HashMap<>();
            addr.put("protocolAddress", "127.0.0.1");
            if (type == 1) {
                addr.put("port", String.valueOf(s.port()));
            } else if (type == 5 && s.db.imPort > 0) {
                addr.put("port", String.valueOf(s.db.imPort));
            } else if (type == 7) {
                addr.put("port", String.valueOf(s.db.turnPort));
            } else {
                throw new BackendServer.Refused("unknown address type " + type);
            }
            return addr;
        });
    }
}
