// Part of the backend replacement (see BackendServer): the home tab. User info, banners and notices, the week's
// driving and fuel sums (Db.drivingDays), the car unit's settings, Bluetooth and Wi-Fi state (Db.carUnits), QR code
// lookup (Db.qrcodes), car types and adding a vehicle by device code, and the caller's cars at the last position a phone
// on each car reported (Db.positions, kept by sendLocationZH.do). Device codes, dealers, banners, tasks and
// car types are reference data (backend.json "homeDevices", "homeWaohs", "homeBanners", "homeTasks", "carTypes").
package com.zenvotec.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class HomeApi {

    private final BackendServer s;
    private int nextCarId = 1;

    HomeApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("getHomeBanner.do", req -> {
            s.db.user(req);
            return seed("homeBanners");
        });
        // The newest message of each type, as the scrolling notice's line.
        s.route("getMessageK.do", req -> {
            Map<Integer, Map<String, Object>> byType = new TreeMap<>();
            List<Map<String, Object>> list = s.db.messages.get(uid(req));
            if (list != null) {
                for (Map<String, Object> m : list) {
                    Map<String, Object> b = new HashMap<>();
                    b.put("msgType", m.get("msgType"));
                    b.put("msgPre", m.get("msgContent"));
                    byType.put((Integer) m.get("msgType"), b);
                }
            }
            return new ArrayList<>(byType.values());
        });
        s.route("getKWeekSummaryHome.do", req -> {
            Map<String, Object> out = new HashMap<>();
            float high = 0, normal = 0, highTime = 0, normalTime = 0;
            for (Map<String, Object> t : trips(req)) {
                high += f(t, "hightMile");
                normal += f(t, "normalMile");
                if (f(t, "hightSpeed") > 0) highTime += f(t, "hightMile") / f(t, "hightSpeed");
                if (f(t, "normalSpeed") > 0) normalTime += f(t, "normalMile") / f(t, "normalSpeed");
            }
            out.put("hightMile", high);
            out.put("normalMile", normal);
            out.put("hightSpeed", highTime > 0 ? Math.round(high / highTime) : 0);
            out.put("normalSpeed", normalTime > 0 ? Math.round(normal / normalTime) : 0);
            return out;
        });
        s.route("getKFuelDetailHome.do", req -> {
            float run = 0, idle = 0;
            List<Map<String, Object>> days = new ArrayList<>();
            for (Map<String, Object> t : trips(req)) {
                run += f(t, "runFuel");
                idle += f(t, "idleFuel");
                Map<String, Object> d = new HashMap<>();
                d.put("date", t.get("date"));
                d.put("fuel", f(t, "runFuel") + f(t, "idleFuel"));
                days.add(d);
            }
            Map<String, Object> out = new HashMap<>();
            out.put("runFuel", run);
            out.put("idleFuel", idle);
            out.put("totalFuel", run + idle);
            out.put("dayFuelList", days);
            return out;
        });
        // Averages of the six driving-style rates over the days that report them.
        s.route("getLikeInfo.do", req -> {
            float[] sum = new float[6];
            int n = 0;
            for (Map<String, Object> t : trips(req)) {
                Object likes = t.get("likes");
                if (!(likes instanceof List)) continue;
                List<?> l = (List<?>) likes;
                for (int i = 0; i < sum.length && i < l.size(); i++) sum[i] += ((Number) l.get(i)).floatValue();
                n++;
            }
            List<Float> week = new ArrayList<>();
            for (float v : sum) week.add(n == 0 ? 0f : v / n);
            Map<String, Object> out = new HashMap<>();
            out.put("weekLikeInfo", week);
            return out;
        });
        // Each of the caller's cars with the newest position reported by a user bound to it; none without one.
        s.route("getCarPostionList.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> car : cars(s.db.user(req))) {
                Map<String, Object> last = null;
                for (Map.Entry<Integer, Map<String, Object>> e : s.db.positions.entrySet()) {
                    Map<String, Object> u = s.db.users.get(e.getKey());
                    boolean onCar = u != null && cars(u).stream().anyMatch(c -> car.get("deviceId").equals(c.get("deviceId")));
                    if (onCar && (last == null || (Long) e.getValue().get("at") > (Long) last.get("at"))) last = e.getValue();
                }
                if (last == null) continue;
                Map<String, Object> pos = new HashMap<>(last);
                pos.put("carNum", car.get("carNum"));
                out.add(pos);
            }
            return out;
        });
        s.route("getDeviceConfK.do", req -> {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<String, Object> e : conf(ownDevice(req, req.need("deviceId"))).entrySet()) {
                if (e.getValue() instanceof Integer) out.put(e.getKey(), e.getValue());
            }
            return out;
        });
        s.route("setDeviceConfK.do", req -> {
            Map<String, Object> conf = conf(ownDevice(req, req.need("deviceId")));
            for (String k : new String[]{"volume", "chatVolume", "mute", "good", "monitor", "guideR", "road",
                    "relax", "cutoff", "roadShare"}) {
                if (req.str(k) != null) conf.put(k, req.num(k, 0));
            }
            int v = (Integer) conf.get("volume");
            int c = (Integer) conf.get("chatVolume");
            if (v < 1 || v > 4 || c < 1 || c > 4) throw new BackendServer.Refused("音量设置有误");
            return null;
        });
        // type 1: the speaker bound to the car unit; type 2: the one connected to it now.
        s.route("getBluetoothInfo.do", req -> {
            Map<String, Object> unit = unit(req);
            Map<String, Object> out = new HashMap<>();
            if (req.num("type", 1) == 1) {
                boolean bound = unit.get("btBindMac") != null;
                out.put("bindStatus", bound ? 1 : 0);
                out.put("bindMac", unit.get("btBindMac"));
                out.put("bindName", unit.get("btBindName"));
            } else {
                out.put("connectStatus", Boolean.TRUE.equals(unit.get("btConnected")) ? 1 : 0);
                out.put("connectmac", unit.get("btConnectMac"));
                out.put("connectName", unit.get("btConnectName"));
            }
            return out;
        });
        s.route("setBluetooth.do", req -> {
            Map<String, Object> unit = unit(req);
            String mac = req.need("mac");
            if (req.num("bindStatus", 1) == 1) {
                if (!mac.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}")) throw new BackendServer.Refused("蓝牙MAC地址不正确");
                unit.put("btBindMac", mac);
                unit.put("btBindName", req.str("name"));
            } else {
                if (!mac.equals(unit.get("btBindMac"))) throw new BackendServer.Refused("该蓝牙设备未绑定");
                unit.remove("btBindMac");
                unit.remove("btBindName");
            }
            return null;
        });
        s.route("queryBlueToothVoltage.do", req -> {
            Map<String, Object> unit = unit(req);
            Map<String, Object> out = new HashMap<>();
            out.put("deviceOn", Boolean.TRUE.equals(unit.get("deviceOn")) ? 1 : 0);
            out.put("isConnect", Boolean.TRUE.equals(unit.get("btConnected")) ? 1 : 0);
            // No report from the speaker: -1, as the app reads it.
            out.put("voltage", unit.containsKey("voltage") ? unit.get("voltage") : -1);
            return out;
        });
        s.route("getDeviceWifiState.do", req -> {
            Map<String, Object> unit = unit(req);
            Map<String, Object> out = new HashMap<>();
            out.put("isOpenWifi", Boolean.TRUE.equals(unit.get("wifiOpen")) ? 1 : 0);
            out.put("isConnectHot", Boolean.TRUE.equals(unit.get("hotConnected")) ? 1 : 0);
            return out;
        });
        // QrcodeBean is itself the envelope.
        s.route("getQrcodeInfo.do", req -> {
            s.db.user(req);
            int codeid = req.num("codeid", -1);
            Map<String, Object> code = s.db.qrcodes.get(codeid);
            if (code == null) throw new BackendServer.Refused("二维码不存在");
            Object valid = code.get("validDate");
            if (valid != null && valid.toString().compareTo(today()) < 0) throw new BackendServer.Refused("二维码已过期");
            Map<String, Object> out = BackendServer.envelope(1, "", null);
            out.putAll(code);
            out.put("codeid", codeid);
            return new BackendServer.Raw(out);
        });
        // The dealer that sold a device (by iccid), or a dealer by account.
        s.route("querySWaohInfo.do", req -> dealer(req));
        s.route("getAllCarType.do", req -> {
            s.db.user(req);
            return seed("carTypes");
        });
        s.route("addVehicleK.do", req -> {
            addCar(req);
            return new HashMap<String, Object>();
        });
        // HomeGridApi adds the vehicle of an online device order; this one that of an online-video order.
        BackendServer.Handler deviceOrders = s.handler("addOnlineOrderVehicleK.do");
        s.route("addOnlineOrderVehicleK.do", req -> {
            int uid = uid(req);
            String orderNo = req.need("orderNo");
            if (deviceOrders != null && !s.db.videoOrders.containsKey(orderNo)) return deviceOrders.handle(req);
            if (!Integer.valueOf(uid).equals(s.db.videoOrders.get(orderNo))) throw new BackendServer.Refused("订单不存在");
            addCar(req);
            s.db.videoOrders.remove(orderNo);
            return null;
        });
    }

    private Object dealer(BackendServer.Request req) throws BackendServer.Refused {
        s.db.user(req);
        String iccid = req.str("iccid");
        String account = req.str("account");
        if (iccid != null && !iccid.isEmpty()) {
            JsonObject dev = freeDevice(s, iccid, null);
            return dev.has("waohId") ? waoh("id", dev.get("waohId").getAsString()) : null;
        }
        Map<String, Object> w = waoh("account", account);
        if (w == null) throw new BackendServer.Refused("未查询到该服务商");
        return w;
    }

    private int uid(BackendServer.Request req) throws BackendServer.Refused {
        return (Integer) s.db.user(req).get("uid");
    }

    private JsonElement seed(String key) {
        return s.db.seed.has(key) ? s.db.seed.get(key) : null;
    }

    private static float f(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).floatValue() : 0f;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The caller's driving days within startTime..endTime (inclusive). */
    private List<Map<String, Object>> trips(BackendServer.Request req) throws BackendServer.Refused {
        int uid = uid(req);
        String from = req.need("startTime");
        String to = req.need("endTime");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : s.db.drivingDays) {
            String d = (String) t.get("date");
            if (t.get("uid").equals(uid) && d.compareTo(from) >= 0 && d.compareTo(to) <= 0) out.add(t);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cars(Map<String, Object> user) {
        return (List<Map<String, Object>>) user.get("bindCarList");
    }

    /** deviceId when one of the caller's cars carries it; refused otherwise. */
    private String ownDevice(BackendServer.Request req, String deviceId) throws BackendServer.Refused {
        for (Map<String, Object> car : cars(s.db.user(req))) {
            if (deviceId.equals(car.get("deviceId"))) return deviceId;
        }
        throw new BackendServer.Refused("设备不存在");
    }

    /** The car unit of the caller's first car. */
    private Map<String, Object> unit(BackendServer.Request req) throws BackendServer.Refused {
        List<Map<String, Object>> cars = cars(s.db.user(req));
        if (cars.isEmpty()) throw new BackendServer.Refused("您还未绑定车辆");
        return conf((String) cars.get(0).get("deviceId"));
    }

    /** The car unit's settings (DeviceConfBean's names), kept in its Db.carUnits entry. */
    private Map<String, Object> conf(String deviceId) {
        Map<String, Object> c = s.db.carUnits.get(deviceId);
        if (c == null) {
            c = new HashMap<>();
            s.db.carUnits.put(deviceId, c);
        }
        for (String k : new String[]{"monitor", "guideR", "road", "relax", "cutoff", "roadShare", "mute"}) c.putIfAbsent(k, 1);
        c.putIfAbsent("good", 0);
        c.putIfAbsent("volume", 3);
        c.putIfAbsent("chatVolume", 3);
        return c;
    }

    /** The seed device with this iccid (and sim, when given), refused when unknown or already on a car. */
    static JsonObject freeDevice(BackendServer s, String iccid, String sim) throws BackendServer.Refused {
        JsonObject dev = null;
        for (JsonElement e : s.db.seed.getAsJsonArray("homeDevices")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("iccid").getAsString().equals(iccid) && (sim == null || d.get("sim").getAsString().equals(sim))) dev = d;
        }
        if (dev == null) throw new BackendServer.Refused("设备码不存在，请核对后重试");
        for (Map<String, Object> u : s.db.users.values()) {
            for (Map<String, Object> car : cars(u)) {
                if (iccid.equals(car.get("iccid"))) throw new BackendServer.Refused("该设备已被绑定");
            }
        }
        return dev;
    }

    private Map<String, Object> waoh(String key, String value) {
        for (JsonElement e : s.db.seed.getAsJsonArray("homeWaohs")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get(key).getAsString().equals(value)) {
                Map<String, Object> out = new HashMap<>();
                out.put("id", w.get("id").getAsInt());
                out.put("account", w.get("account").getAsString());
                out.put("name", w.get("name").getAsString());
                return out;
            }
        }
        return null;
    }

    /** Puts a car with the request's device code and plate on the caller's bind list. */
    private void addCar(BackendServer.Request req) throws BackendServer.Refused {
        Map<String, Object> user = s.db.user(req);
        String carNum = req.need("carNum");
        String iccid = req.need("iccid");
        String sim = req.need("sim");
        freeDevice(s, iccid, sim);
        for (Map<String, Object> car : cars(user)) {
            if (carNum.equals(car.get("carNum"))) throw new BackendServer.Refused("该车牌号已添加");
        }
        int id = nextCarId++;
        Map<String, Object> car = new HashMap<>();
        car.put("carId", String.valueOf(id));
        car.put("deviceId", String.valueOf(id));
        car.put("carNum", carNum);
        car.put("iccid", iccid);
        car.put("sim", Long.parseLong(sim));
        car.put("isInvalid", 0);
        car.put("cngCar", req.num("cngCar", 0));
        car.put("carBrand", req.num("carType", 0));
        cars(user).add(car);
    }
}
