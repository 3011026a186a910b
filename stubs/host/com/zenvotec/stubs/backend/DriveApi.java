// Part of the backend replacement (see BackendServer): driving mode. Location reports (sendLocationZH.do) keep
// each user's last position in Db.positions; queryAreaAlertP.do pages the area alerts of Db.areaAlerts (all on the
// first load, tag 1; else those changed since date_time); uploadLogP.do keeps the entry names of each uploaded
// log zip in Db.logUploads. At amap/v3/weather/weatherInfo, AMap's weather web service (not
// reachable here): the live weather of Db.weather for the district's or its city's adcode.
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
        s.route("amap/v3/weather/weatherInfo", this::weather);
        s.route("queryAreaAlertP.do", this::areaAlerts);
        s.route("uploadLogP.do", this::uploadLog);
    }
    private Object uploadLog(BackendServer.Request req) throws BackendServer.Refused {
        int uid = (Integer) s.db.user(req).get("uid");
        byte[] zip = req.parts.get("file");
        if (zip == null) throw new BackendServer.Refused("参数错误");
        java.util.List<String> names = new java.util.ArrayList<>();
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            for (java.util.zip.ZipEntry e; (e = in.getNextEntry()) != null; ) names.add(e.getName());
        } catch (java.io.IOException e) {
            names.clear();
        }
        if (names.isEmpty()) throw new BackendServer.Refused("文件格式错误");
        Map<String, Object> log = new HashMap<>();
        log.put("uid", uid);
        log.put("entries", names);
        s.db.logUploads.add(log);
        return null;
    }

    private Object areaAlerts(BackendServer.Request req) throws BackendServer.Refused {
        s.db.user(req);
        int size = Math.max(1, req.num("max_size", 100)), page = req.num("page_index", 0);
        long since = 0;
        if (req.num("tag", 1) == 0) {
            try {
                since = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(req.need("date_time")).getTime();
            } catch (java.text.ParseException e) {
                throw new BackendServer.Refused("参数错误");
            }
        }
        java.util.List<Map<String, Object>> all = new java.util.ArrayList<>();
        for (Map<String, Object> a : s.db.areaAlerts) if ((Long) a.get("changed") >= since) all.add(a);
        java.util.List<Map<String, Object>> list = all.subList(Math.min(all.size(), page * size),
                Math.min(all.size(), (page + 1) * size));
        Map<String, Object> out = BackendServer.envelope(1, "", null);
        out.put("page_total", (all.size() + size - 1) / size);
        out.put("page_index", page);
        out.put("poi_size", list.size());
        out.put("poi_list", list);
        return new BackendServer.Raw(out);
    }

    private Object weather(BackendServer.Request req) throws BackendServer.Refused {
        req.need("key");
        String ad = req.need("city");
        String w = s.db.weather.get(ad);
        if (w == null && ad.length() == 6) w = s.db.weather.get(ad.substring(0, 4) + "00");
        Map<String, Object> out = new HashMap<>();
        out.put("status", w == null ? "0" : "1");
        out.put("info", w == null ? "INVALID_PARAMS" : "OK");
        if (w != null) {
            Map<String, Object> live = new HashMap<>();
            live.put("adcode", ad);
            live.put("weather", w);
            out.put("lives", java.util.Collections.singletonList(live));
        }
        return new BackendServer.Raw(out);
    }

    private Object sendLocation(BackendServer.Request req) throws BackendServer.Refused {
        int uid = (Integer) s.db.user(req).get("uid");
        Map<String, Object> p = new HashMap<>();
        p.put("lon", Integer.parseInt(req.need("lon")));
        p.put("lat", Integer.parseInt(req.need("lat")));
        p.put("time", req.str("time"));
        p.put("at", System.currentTimeMillis());
        s.db.positions.put(uid, p);
        return null;
    }
}
