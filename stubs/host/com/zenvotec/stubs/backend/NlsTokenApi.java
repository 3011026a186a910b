// Plain stand-in for the speech service's token server (Aliyun NLS CreateToken: a sign-in service, not rebuilt
// here), which alibaba/token/AccessToken reaches through the address setting at <kzh.server>nls-meta/. It holds
// no AccessKeys, so it issues no token: every key is answered as unknown, in the token server's error form.
package com.zenvotec.stubs.backend;

import java.util.HashMap;
import java.util.Map;

class NlsTokenApi {

    private final BackendServer s;

    NlsTokenApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("nls-meta/", req -> {
            Map<String, Object> out = new HashMap<>();
            out.put("Code", "InvalidAccessKeyId.NotFound");
            out.put("Message", "Specified access key is not found.");
            return new BackendServer.Raw(out);
        });
    }
}
