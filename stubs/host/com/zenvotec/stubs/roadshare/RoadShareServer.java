// Replacement of the TCP road-share server (not served) on 127.0.0.1: JSON lines ending in CRLF. It logs a phone in
// (login_phone_req with a known uid and its phone), answers keep-alives, and pushes the road reports other users
// published (Db.loadShares) to phones whose last reported position (Db.positions) lies in the report's city
// (road_share_phone_req; the phone's road_share_phone_res acks are kept in acks).
package com.zenvotec.stubs.roadshare;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvotec.stubs.backend.Db;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoadShareServer {

    /** City centres (WGS-84 lon, lat) by city adcode; a report is near a phone within 50 km of its city's centre. */
    private static final Map<String, double[]> CITIES = new HashMap<>();

    static {
        CITIES.put("350200", new double[]{118.0894, 24.4798});
        CITIES.put("350100", new double[]{119.2965, 26.0745});
        CITIES.put("110100", new double[]{116.4074, 39.9042});
        CITIES.put("310100", new double[]{121.4737, 31.2304});
        CITIES.put("440300", new double[]{114.0579, 22.5431});
    }

    /** A logged-in phone. */
    public static class Phone {
        public final int uid;
        final Socket socket;
        final Set<Object> pushed = new HashSet<>();
        public int keepAlives;

        Phone(int uid, Socket socket) {
            this.uid = uid;
            this.socket = socket;
        }
    }

    private final Db db;
    private final ServerSocket server;
    private volatile boolean running = true;
    public final List<Phone> phones = new CopyOnWriteArrayList<>();
    /** road_share_phone_res received: "uid:req_sn". */
    public final List<String> acks = new CopyOnWriteArrayList<>();
    private int sn;

    public RoadShareServer(Db db) throws IOException {
        this.db = db;
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        thread(this::accept);
        thread(this::pushLoop);
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            server.close();
            for (Phone p : phones) p.socket.close();
        } catch (IOException ignored) {
        }
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "road-share");
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (running) {
            try {
                Socket s = server.accept();
                thread(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        Phone phone = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                JsonObject m = new JsonParser().parse(line).getAsJsonObject();
                String pt = m.get("pt").getAsString();
                JsonObject res = new JsonObject();
                if (pt.equals("login_phone_req")) {
                    Map<String, Object> u = db.users.get(Integer.valueOf(m.get("uid").getAsString()));
                    boolean ok = u != null && String.valueOf(u.get("phone")).equals(m.get("phone").getAsString());
                    res.addProperty("pt", "login_phone_res");
                    res.addProperty("rc", ok ? 0 : 1);
                    if (ok) {
                        res.addProperty("session_id", "t" + u.get("uid"));
                        phone = new Phone((Integer) u.get("uid"), s);
                        phones.add(phone);
                    }
                } else if (pt.equals("keep_live_phone_req") && phone != null) {
                    phone.keepAlives++;
                    res.addProperty("pt", "keep_live_phone_res");
                } else if (pt.equals("road_share_phone_res") && phone != null) {
                    acks.add(phone.uid + ":" + m.get("req_sn").getAsInt());
                    continue;
                } else {
                    continue;
                }
                send(s, res);
            }
        } catch (Exception ignored) {
        } finally {
            if (phone != null) phones.remove(phone);
        }
    }

    private synchronized void send(Socket s, JsonObject m) throws IOException {
        OutputStream out = s.getOutputStream();
        out.write((m + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private void pushLoop() {
        while (running) {
            try {
                Thread.sleep(500);
                for (Phone p : phones) push(p);
            } catch (InterruptedException e) {
                return;
            } catch (Exception ignored) {
            }
        }
    }

    /** Sends the phone the published reports of other users in its city it has not had yet. */
    private void push(Phone p) throws IOException {
        Map<String, Object> pos = db.positions.get(p.uid);
        if (pos == null) return;
        double lon = (Integer) pos.get("lon") / 1e6, lat = (Integer) pos.get("lat") / 1e6;
        JsonArray info = new JsonArray();
        for (Map<String, Object> sh : new ArrayList<>(db.loadShares.values())) {
            String ad = String.valueOf(sh.get("adCode"));
            double[] c = ad.length() == 6 ? CITIES.get(ad.substring(0, 4) + "00") : null;
            if (c == null || sh.get("userId").equals(p.uid) || !Integer.valueOf(0).equals(sh.get("status"))
                    || distance(lon, lat, c[0], c[1]) > 50000 || !p.pushed.add(sh.get("shareId"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("type", 2);
            o.addProperty("road", String.valueOf(sh.get("sharedContent")));
            o.addProperty("end", sh.get("shareAddress") == null ? "" : String.valueOf(sh.get("shareAddress")));
            info.add(o);
        }
        if (info.size() == 0) return;
        JsonObject m = new JsonObject();
        m.addProperty("pt", "road_share_phone_req");
        m.addProperty("req_sn", ++sn);
        m.add("info", info);
        send(p.socket, m);
    }

    /** Metres between two points (haversine). */
    public static double distance(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
