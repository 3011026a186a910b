// The replacement servers of this machine, started together for the start command and the tests: the backend
// (with its gateway), the IM server, the TCP road-share server and the map-update server (whose version check the
// backend answers at its own update/getAccountMapVersion.do) on 127.0.0.1, and the app's server-address setting pointed at them.
package com.zenvotec.stubs;

import com.zenvotec.stubs.backend.BackendServer;
import com.zenvotec.stubs.im.ImServer;
import com.zenvotec.stubs.mapupdate.MapUpdateServer;
import com.zenvotec.stubs.roadshare.RoadShareServer;

import java.io.IOException;

public final class Servers {

    public final BackendServer backend;
    public final ImServer im;
    public final RoadShareServer roadShare;
    public final MapUpdateServer mapUpdate;

    private Servers(BackendServer backend, ImServer im, RoadShareServer roadShare, MapUpdateServer mapUpdate) {
        this.backend = backend;
        this.im = im;
        this.roadShare = roadShare;
        this.mapUpdate = mapUpdate;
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
        RoadShareServer roadShare = new RoadShareServer(backend.db);
        System.setProperty("kzh.tcp.host", "127.0.0.1");
        System.setProperty("kzh.tcp.port", String.valueOf(roadShare.port()));
        MapUpdateServer mapUpdate = new MapUpdateServer();
        backend.context("/update/getAccountMapVersion.do", mapUpdate::versions);
        return new Servers(backend, im, roadShare, mapUpdate);
    }

    public void stop() {
        backend.stop();
        im.stop();
        roadShare.stop();
        mapUpdate.close();
        System.clearProperty("kzh.server");
        System.clearProperty("kzh.im");
        System.clearProperty("kzh.tcp.host");
        System.clearProperty("kzh.tcp.port");
    }
}
