// Replacement for the app's HTTP backend (http/ApiService) and its address gateway (getProtocolAddress.do),
// which can't be had here: a small working server on 127.0.0.1 keeping its state in memory. Each area's paths
// live in an *Api class registered in start(); fixed reference data comes from stubs/data/backend.json.
package com.zenvotec.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {

    /** A path's work: returns the reply's data, or throws Refused with the server's message. */
    public interface Handler {
        Object handle(Request req) throws Refused;
    }

    /** A refusal: answered as rc 0 with the message. */
    public static class Refused extends Exception {
        public Refused(String message) {
            super(message);
        }
    }

    /** A reply written as it is, for the paths whose answer is not the rc/errMsg/data envelope. */
    public static class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    public static class Request {
        public final String path;
        public final JsonObject body;
        public final Map<String, String> query;
        /** Multipart parts by name: file parts hold their bytes, the others their text as UTF-8. */
        public final Map<String, byte[]> parts;

        Request(String path, JsonObject body, Map<String, String> query, Map<String, byte[]> parts) {
            this.path = path;
            this.body = body;
            this.query = query;
            this.parts = parts;
        }

        public String str(String key) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                JsonElement e = body.get(key);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (query.containsKey(key)) return query.get(key);
            byte[] p = parts.get(key);
            return p == null ? null : new String(p, StandardCharsets.UTF_8);
        }

        public String need(String key) throws Refused {
            String v = str(key);
            if (v == null || v.isEmpty()) throw new Refused("参数错误");
            return v;
        }

        public int num(String key, int def) {
            String v = str(key);
            if (v == null || v.isEmpty()) return def;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public static final Gson GSON = new Gson();

    public final Db db;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private HttpServer server;

    public BackendServer() {
        db = new Db();
    }

    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** The handler a path has so far, for an area that serves the same path for other cases. */
    public Handler handler(String path) {
        return routes.get(path);
    }

    /** Has another replacement's handler answer a path at this address (after start). */
    public void context(String path, HttpHandler h) {
        server.createContext(path, h);
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        new GatewayApi(this).register();
        new PayApi(this).register();
        new ServiceApi(this).register();
        new ChannelApi(this).register();
        new AccountApi(this).register();
        new TrackApi(this).register();
        new WaybillApi(this).register();
        new ShopApi(this).register();
        new LoadShareApi(this).register();
        new HomeGridApi(this).register();
        new UploadApi(this).register();
        new HomeApi(this).register();
        new ChatApi(this).register();
        new ChatGroupApi(this).register();
        new EnergyApi(this).register();
        new VipApi(this).register();
        new MineApi(this).register();
        new DriveApi(this).register();
        new NaviApi(this).register();
        new FriendApi(this).register();
        new PttApi(this).register();
        new NlsTokenApi(this).register();
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base address the app's backend setting takes, e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/")) path = path.substring(1);
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = new JsonObject();
        Map<String, byte[]> parts = new HashMap<>();
        if (type != null && type.startsWith("multipart/")) {
            parts = Multipart.parse(raw, type);
        } else if (type != null && type.contains("x-www-form-urlencoded")) {
            query.putAll(parseQuery(new String(raw, StandardCharsets.UTF_8)));
        } else if (raw.length > 0) {
            try {
                JsonElement e = new JsonParser().parse(new InputStreamReader(
                        new java.io.ByteArrayInputStream(raw), StandardCharsets.UTF_8));
                if (e.isJsonObject()) body = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: the handler reads the query or parts
            }
        }
        Handler h = routes.get(path.startsWith("files/") ? "files/" : path);
        Object out;
        int status = 200;
        if (h == null) {
            status = 404;
            out = envelope(0, "no such path: " + path, null);
        } else {
            try {
                Object data;
                synchronized (db) {
                    data = h.handle(new Request(path, body, query, parts));
                }
                out = data instanceof Raw ? ((Raw) data).body : envelope(1, "", data);
            } catch (Refused r) {
                out = envelope(0, r.getMessage(), null);
            }
        }
        byte[] bytes = (out instanceof byte[]) ? (byte[]) out : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                out instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static Map<String, Object> envelope(int rc, String errMsg, Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("rc", rc);
        m.put("errMsg", errMsg);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new HashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            try {
                if (i < 0) m.put(URLDecoder.decode(kv, "UTF-8"), "");
                else m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"),
                        URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
