// Part of the backend replacement (see BackendServer): navigation. Search history (searchLocationRecord.do adds a
// place or moves it to the top, getSearchLocationRecord.do lists the last 20) and favourite places
// (collectLocationZH.do state 1 adds, 0 removes; getCollectLocation.do lists them), places by lon/lat (x1e6).
// Car-unit navigation of the caller's first car (its unit in Db.carUnits): ready while the unit is on (deviceOn),
// startDeviceNav.do hands it the route (kept as "navRoute") until finishDeviceNavigate.do.
package com.zenvotec.stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NaviApi {

    private final BackendServer s;

    NaviApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("searchLocationRecord.do", req -> {
            List<Map<String, Object>> list = places(s.db.searchRecords, req);
            Map<String, Object> p = place(req);
            list.remove(find(list, p));
            list.add(0, p);
            if (list.size() > 20) list.remove(20);
            return null;
        });
        s.route("getSearchLocationRecord.do", req -> places(s.db.searchRecords, req));
        s.route("collectLocationZH.do", req -> {
            List<Map<String, Object>> list = places(s.db.favouritePlaces, req);
            Map<String, Object> p = place(req), old = find(list, p);
            if (req.num("state", 1) == 1) {
                if (old != null) throw new BackendServer.Refused("该地点已收藏");
                list.add(0, p);
            } else {
                if (old == null) throw new BackendServer.Refused("该地点未收藏");
                list.remove(old);
            }
            return null;
        });
        s.route("getCollectLocation.do", req -> places(s.db.favouritePlaces, req));
        s.route("getDeviceNavigating.do", req -> result(unit(req).containsKey("navRoute")));
        s.route("getDevicePrepareNav.do", req -> result(Boolean.TRUE.equals(unit(req).get("deviceOn"))));
        s.route("startDeviceNav.do", req -> {
            Map<String, Object> unit = unit(req);
            if (!Boolean.TRUE.equals(unit.get("deviceOn"))) throw new BackendServer.Refused("车机不在线");
            req.need("eLon");
            req.need("eLat");
            unit.put("navRoute", BackendServer.GSON.fromJson(req.body, Map.class));
            return null;
        });
        s.route("finishDeviceNavigate.do", req -> {
            if (unit(req).remove("navRoute") == null) throw new BackendServer.Refused("车机未在导航");
            return null;
        });
    }

    private List<Map<String, Object>> places(Map<Integer, List<Map<String, Object>>> all, BackendServer.Request req)
            throws BackendServer.Refused {
        return all.computeIfAbsent((Integer) s.db.user(req).get("uid"), k -> new ArrayList<>());
    }

    private static Map<String, Object> place(BackendServer.Request req) throws BackendServer.Refused {
        Map<String, Object> p = new HashMap<>();
        p.put("lon", Math.round(Double.parseDouble(req.need("lon"))));
        p.put("lat", Math.round(Double.parseDouble(req.need("lat"))));
        p.put("title", req.str("title"));
        p.put("address", req.str("address"));
        return p;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, Map<String, Object> p) {
        for (Map<String, Object> o : list) if (o.get("lon").equals(p.get("lon")) && o.get("lat").equals(p.get("lat"))) return o;
        return null;
    }

    /** The car unit of the caller's first bound car. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> unit(BackendServer.Request req) throws BackendServer.Refused {
        List<Map<String, Object>> cars = (List<Map<String, Object>>) s.db.user(req).get("bindCarList");
        if (cars == null || cars.isEmpty() || cars.get(0).get("deviceId") == null) throw new BackendServer.Refused("您还未绑定车机");
        return s.db.carUnits.computeIfAbsent(String.valueOf(cars.get(0).get("deviceId")), k -> new HashMap<>());
    }

    private static Map<String, Object> result(boolean yes) {
        Map<String, Object> out = new HashMap<>();
        out.put("result", yes ? 1 : 0);
        return out;
    }
}
