// Stand-in for the map-update server (not reachable from here): a JDK HttpServer on 127.0.0.1 answering
// update/getAccountMapVersion.do, file/getFileinfo.do and /map/<file> downloads (HEAD for the length, GET with
// Range). Published files are zipped with the engine's Util (entries "<code>\<name>", as the engine reads them),
// DES-encrypted with the key the engine derives ("0000001" + code + the client's version) and sent with their CRC32.
package com.zenvotec.stubs.mapupdate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenvotec.engine.map.utils.CRCHelper;
import com.zenvotec.engine.map.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipOutputStream;

public class MapUpdateServer implements Closeable {
    private final HttpServer server;
    private final Map<String, Integer> versions = new ConcurrentHashMap<>();   // code -> newest version
    private final Map<String, File[]> files = new ConcurrentHashMap<>();       // code -> its data files
    private final Map<String, byte[]> packages = new ConcurrentHashMap<>();    // file name -> encrypted package

    public MapUpdateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update/getAccountMapVersion.do", this::versions);
        server.createContext("/file/getFileinfo.do", this::fileInfo);
        server.createContext("/map/", this::download);
        server.start();
    }

    /** Offers these files as version {@code version} of {@code code} ("000000" is the city index). */
    public void publish(String code, int version, File... data) {
        files.put(code, data);
        versions.put(code, version);
    }

    public String updateUrl() {
        return base() + "/update/getAccountMapVersion.do";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Also answers the backend replacement's update/getAccountMapVersion.do (see Servers). */
    public void versions(HttpExchange ex) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : body(ex).getAsJsonArray("datas")) {
            String code = e.getAsJsonObject().get("code").getAsString();
            int old = Integer.parseInt(e.getAsJsonObject().get("versionName").getAsString());
            Integer newest = versions.get(code);
            if (newest == null) continue;
            String name = code + "_" + old + "_" + newest + ".des";
            if (!packages.containsKey(name)) packages.put(name, pack(code, old));
            JsonObject d = new JsonObject();
            d.addProperty("code", code);
            d.addProperty("versionName", String.valueOf(newest));
            d.addProperty("url", base() + "/map/" + name);
            out.add(d);
        }
        JsonObject r = new JsonObject();
        r.addProperty("rc", 0);
        r.add("datas", out);
        send(ex, 200, r.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void fileInfo(HttpExchange ex) throws IOException {
        byte[] pkg = packages.get(body(ex).get("filename").getAsString());
        JsonObject r = new JsonObject();
        r.addProperty("rc", pkg == null ? 1 : 0);
        if (pkg != null) r.addProperty("crc", Long.parseLong(new CRCHelper().getBufferCrcEx(pkg)));
        send(ex, 200, r.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange ex) throws IOException {
        byte[] pkg = packages.get(ex.getRequestURI().getPath().substring("/map/".length()));
        if (pkg == null) {
            send(ex, 404, new byte[0]);
            return;
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(pkg.length));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null) {
            send(ex, 200, pkg);
            return;
        }
        String[] se = range.substring("bytes=".length()).split("-", -1);
        int start = Integer.parseInt(se[0]);
        int end = se[1].isEmpty() ? pkg.length - 1 : Math.min(Integer.parseInt(se[1]), pkg.length - 1);
        if (start > end) {
            send(ex, 416, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + pkg.length);
        send(ex, 206, Arrays.copyOfRange(pkg, start, end + 1));
    }

    private byte[] pack(String code, int clientVersion) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(zip)) {
            for (File f : files.get(code)) {
                Util.recursionZip(zos, f, code + "\\");
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        return Util.encryptByKey(zip.toByteArray(), "0000001" + code + clientVersion);
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStreamReader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
