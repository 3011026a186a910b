// The replacement servers of this machine, started together for the start command and the tests: the backend
// (with its gateway) and the IM server on 127.0.0.1, and the app's server-address setting pointed at them.
package com.zenvotec.stubs;

import com.zenvotec.stubs.backend.BackendServer;
import com.zenvotec.stubs.im.ImServer;

import java.io.IOException;

public final class Servers {

    public final BackendServer backend;
    public final ImServer im;

    private Servers(BackendServer backend, ImServer im) {
        this.backend = backend;
        this.im = im;
    }

    /** Starts both servers and sets kzh.server / kzh.im, which ServerAddressManager applies. */
    public static Servers start() throws IOException {
        ImServer im = ImServer.start();
        BackendServer backend = new BackendServer();
        backend.db.im = im;
        backend.db.imPort = im.port();
        backend.start();
        System.setProperty("kzh.server", backend.baseUrl());
        System.setProperty("kzh.im", im.address());
        return new Servers(backend, im);
    }

    public void stop() {
        backend.stop();
        im.stop();
        System.clearProperty("kzh.server");
        System.clearProperty("kzh.im");
    }
}
