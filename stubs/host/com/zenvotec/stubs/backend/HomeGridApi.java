// Part of the backend replacement (see BackendServer): fuel bookkeeping (Db.fuelRecords), the service centre's
// common questions and search (Db.questions), the car unit's sub-account token, trip lists (Db.trips, as the car
// units reported them), online device orders (Db.onlineOrders) with store lookup and activation. Also the two
// outside services the app reaches through the address setting: AMap's web reverse geocoding (amap/v3/geocode/
// regeo: the nearest place of backend.json "places") and the courier tracking (kuaidihelp/api: the events
// recorded in Db.expressEvents for the waybill).
package com.zenvotec.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeGridApi {

    /** The courier service's credentials the app signs with (its own placeholders). */
    private static final String KD_APP_ID = "YOUR_APP_ID";
    private static final String KD_SECRET = "YOUR_APP_SECRET";

    private final BackendServer s;

    HomeGridApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("getKeepAccountInfoK.do", req -> {
            s.db.user(req);
            String carId = req.need("carId");
            String month = now().substring(0, 7);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -1);
            String lastMonth = new SimpleDateFormat("yyyy-MM").format(c.getTime());
            BigDecimal money = BigDecimal.ZERO, fuel = BigDecimal.ZERO, last = BigDecimal.ZERO, oil = BigDecimal.ZERO;
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> r : s.db.fuelRecords) {
                if (!carId.equals(r.get("carId"))) continue;
                mine.add(0, r);
                String t = (String) r.get("time");
                if (t.startsWith(month)) {
                    money = money.add(new BigDecimal((String) r.get("money")));
                    fuel = fuel.add(new BigDecimal((String) r.get("fuel")));
                    oil = oil.add(new BigDecimal((String) r.get("oil")));
                } else if (t.startsWith(lastMonth)) {
                    last = last.add(new BigDecimal((String) r.get("money")));
                }
            }
            Map<String, Object> out = new HashMap<>();
            out.put("currentMonthMoney", money);
            out.put("currentMonthFuel", fuel);
            out.put("lastMonthMoney", last);
            out.put("currentMonthOil", oil);
            out.put("accountList", page(mine, req));
            return out;
        });
        s.route("addKeepAccountInfoK.do", req -> {
            Map<String, Object> u = s.db.user(req);
            String carId = req.need("carId");
            Map<String, Object> car = null;
            for (Map<String, Object> c : cars(u)) if (carId.equals(String.valueOf(c.get("carId")))) car = c;
            if (car == null) throw new BackendServer.Refused("您未绑定该车辆");
            Map<String, Object> r = new HashMap<>();
            int id = 1;
            for (Map<String, Object> p : s.db.fuelRecords) id = Math.max(id, (Integer) p.get("accountId") + 1);
            r.put("accountId", id);
            r.put("carId", carId);
            r.put("phone", u.get("phone"));
            setValues(r, req);
            // Driven and used since the car's previous fill: the trips its unit reported in between.
            String since = "";
            for (Map<String, Object> p : s.db.fuelRecords) if (carId.equals(p.get("carId"))) since = (String) p.get("time");
            String time = now();
            BigDecimal km = BigDecimal.ZERO, used = BigDecimal.ZERO;
            for (Map<String, Object> t : s.db.trips) {
                String start = (String) t.get("startTime");
                if (String.valueOf(car.get("deviceId")).equals(t.get("deviceId")) && start.compareTo(since) > 0
                        && start.compareTo(time) <= 0) {
                    km = km.add(new BigDecimal(String.valueOf(t.get("drive"))));
                    used = used.add(new BigDecimal(String.valueOf(t.get("oil"))));
                }
            }
            r.put("time", time);
            r.put("mileage", km.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            r.put("oil", used.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            s.db.fuelRecords.add(r);
            Map<String, Object> out = new HashMap<>();
            out.put("mileage", r.get("mileage"));
            return out;
        });
        s.route("editKeepAccountInfoK.do", req -> {
            setValues(fuelRecord(req), req);
            return null;
        });
        s.route("deleteKeepAccountInfoK.do", req -> {
            s.db.user(req);
            s.db.fuelRecords.remove(fuelRecord(req));
            return null;
        });
        s.route("getCommonQuestion.do", req -> {
            s.db.user(req);
            List<Map<String, Object>> qs = new ArrayList<>();
            for (Map<String, Object> q : s.db.questions.values()) {
                Map<String, Object> m = new HashMap<>();
                m.put("qid", q.get("questionId"));
                m.put("title", q.get("title"));
                qs.add(m);
            }
            Map<String, Object> out = new HashMap<>();
            out.put("questions", qs);
            out.put("types", s.db.seed.getAsJsonObject("questions").get("types"));
            return out;
        });
        s.route("queryCommonQuestion.do", req -> {
            s.db.user(req);
            String word = req.str("keyWord") == null ? "" : req.str("keyWord");
            String types = ";" + (req.str("typeIds") == null ? "" : req.str("typeIds")) + ";";
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> q : s.db.questions.values()) {
                if ((types.equals(";;") || types.contains(";" + q.get("typeId") + ";"))
                        && (((String) q.get("title")).contains(word) || ((String) q.get("content")).contains(word))) {
                    found.add(q);
                }
            }
            return page(found, req);
        });
        s.route("getSubTokenZH.do", req -> {
            // The car unit's own sub-account beside the user's phone account.
            String account = s.db.user(req).get("account") + "_car";
            Map<String, Object> token = new HashMap<>();
            token.put("account", account);
            token.put("token", s.db.im != null ? s.db.im.issueToken(account) : java.util.UUID.randomUUID().toString());
            return token;
        });
        s.route("singleTripList.do", req -> page(trips(req), req));
        s.route("oftenTripList.do", req -> {
            // Often-used routes: the trips grouped by start and end place (to about 1 km).
            Map<String, Map<String, Object>> routes = new LinkedHashMap<>();
            for (Map<String, Object> t : trips(req)) {
                String key = num(t, "slon") / 10000 + "," + num(t, "slat") / 10000 + ">" + num(t, "elon") / 10000
                        + "," + num(t, "elat") / 10000;
                Map<String, Object> r = routes.get(key);
                if (r == null) {
                    r = new HashMap<>();
                    r.put("tripId", routes.size() + 1);
                    for (String k : new String[]{"slon", "slat", "elon", "elat"}) r.put(k, t.get(k));
                    r.put("times", "0");
                    r.put("drive", "0");
                    r.put("oil", "0");
                    routes.put(key, r);
                }
                r.put("times", String.valueOf(Integer.parseInt((String) r.get("times")) + 1));
                r.put("drive", new BigDecimal((String) r.get("drive")).add(new BigDecimal(String.valueOf(t.get("drive")))).toPlainString());
                r.put("oil", new BigDecimal((String) r.get("oil")).add(new BigDecimal(String.valueOf(t.get("oil")))).toPlainString());
            }
            for (Map<String, Object> r : routes.values()) { // litres per 100 km over the route's trips
                BigDecimal km = new BigDecimal((String) r.get("drive"));
                if (km.signum() > 0) r.put("oil", new BigDecimal((String) r.get("oil")).multiply(BigDecimal.valueOf(100))
                        .divide(km, 1, java.math.RoundingMode.HALF_UP).toPlainString());
            }
            return page(new ArrayList<>(routes.values()), req);
        });
        s.route("getOnlineAppOrderListK.do", req -> {
            Object uid = s.db.user(req).get("uid");
            List<Map<String, Object>> open = new ArrayList<>();
            for (Map<String, Object> o : s.db.onlineOrders) {
                if (uid.equals(o.get("uid")) && (Integer) o.get("status") < 4) open.add(0, o);
            }
            return open;
        });
        s.route("setOnlineAppOrderStatusK.do", req -> {
            Map<String, Object> o = onlineOrder(req, req.need("orderno"));
            if ((Integer) o.get("status") >= 3) throw new BackendServer.Refused("订单已确认收货");
            setStatus(o, 3);
            return null;
        });
        s.route("addOnlineOrderVehicleK.do", req -> {
            Map<String, Object> u = s.db.user(req);
            Map<String, Object> o = onlineOrder(req, req.need("orderNo"));
            if ((Integer) o.get("status") != 3) throw new BackendServer.Refused("请先确认收货");
            String iccid = req.need("iccid");
            String carNum = req.need("carNum");
            for (Map<String, Object> other : s.db.users.values()) {
                for (Map<String, Object> c : cars(other)) {
                    if (iccid.equals(c.get("iccid"))) throw new BackendServer.Refused("该设备已绑定车辆");
                }
            }
            Map<String, Object> car = new HashMap<>();
            car.put("carId", String.valueOf(100 + s.db.onlineOrders.indexOf(o)) + u.get("uid"));
            car.put("carNum", carNum);
            car.put("deviceId", req.need("sim"));
            car.put("sim", Long.parseLong(req.need("sim")));
            car.put("iccid", iccid);
            car.put("cngCar", req.num("cngCar", 0));
            cars(u).add(car);
            setStatus(o, 4);
            return null;
        });
        s.route("amap/v3/geocode/regeo", req -> {
            List<Map<String, Object>> codes = new ArrayList<>();
            for (String loc : req.need("location").split("\\|")) {
                if (loc.trim().isEmpty()) continue;
                String[] ll = loc.split(",");
                codes.add(regeo(Double.parseDouble(ll[0]), Double.parseDouble(ll[1])));
            }
            Map<String, Object> out = new HashMap<>();
            out.put("status", "1");
            out.put("info", "OK");
            out.put("regeocodes", codes);
            return new BackendServer.Raw(out);
        });
        s.route("kuaidihelp/api", req -> new BackendServer.Raw(tracking(req)));
    }

    private Map<String, Object> tracking(BackendServer.Request req) {
        Map<String, Object> out = new HashMap<>();
        String sign = md5(req.str("app_id") + req.str("method") + req.str("ts") + KD_SECRET);
        if (!KD_APP_ID.equals(req.str("app_id")) || !sign.equals(req.str("sign"))) {
            out.put("code", "201101");
            out.put("msg", "签名错误");
            return out;
        }
        String waybill = new JsonParser().parse(req.str("data")).getAsJsonObject().get("waybill_no").getAsString();
        List<Map<String, Object>> events = s.db.expressEvents.get(waybill);
        if (events == null) {
            out.put("code", "201102");
            out.put("msg", "暂无物流信息");
            return out;
        }
        List<Map<String, Object>> newest = new ArrayList<>(events);
        Collections.reverse(newest);
        Map<String, Object> item = new HashMap<>();
        item.put("mail_no", waybill);
        item.put("data", newest);
        out.put("code", "0");
        out.put("msg", "success");
        out.put("data", Collections.singletonList(item));
        return out;
    }

    private Map<String, Object> regeo(double lon, double lat) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonElement e : s.db.seed.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            double d = Math.pow(p.get("lon").getAsDouble() - lon, 2) + Math.pow(p.get("lat").getAsDouble() - lat, 2);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        Map<String, Object> street = new HashMap<>();
        street.put("street", best.get("street").getAsString());
        street.put("number", "[]");
        Map<String, Object> comp = new HashMap<>();
        comp.put("province", best.get("province").getAsString());
        comp.put("city", best.get("city").getAsString());
        comp.put("district", best.get("district").getAsString());
        comp.put("streetNumber", street);
        Map<String, Object> code = new HashMap<>();
        code.put("addressComponent", comp);
        return code;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The trips of the request's device with a start date in [startTime, endTime] and longer than filter km. */
    private List<Map<String, Object>> trips(BackendServer.Request req) throws BackendServer.Refused {
        s.db.user(req);
        String device = req.need("deviceId");
        String from = req.str("startTime") == null ? "" : req.str("startTime");
        String to = req.str("endTime") == null ? "9" : req.str("endTime") + "~";
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : s.db.trips) {
            String start = (String) t.get("startTime");
            if (device.equals(t.get("deviceId")) && start.compareTo(from) >= 0 && start.compareTo(to) <= 0
                    && Double.parseDouble(String.valueOf(t.get("drive"))) > req.num("filter", 0)) {
                out.add(0, t);
            }
        }
        return out;
    }

    private static int num(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).intValue();
    }

    private void setValues(Map<String, Object> r, BackendServer.Request req) throws BackendServer.Refused {
        try {
            r.put("fuel", new BigDecimal(req.need("fuel")).toPlainString());
            r.put("money", new BigDecimal(req.need("money")).toPlainString());
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("请输入正确的数值");
        }
        String image = req.str("imageId");
        if ("-1".equals(image)) {
            r.put("imageUrl", "");
        } else if (image != null && !image.isEmpty()) {
            if (!s.db.files.containsKey(Integer.parseInt(image))) throw new BackendServer.Refused("图片不存在");
            r.put("imageUrl", s.baseUrl() + "files/" + image);
        } else if (!r.containsKey("imageUrl")) {
            r.put("imageUrl", "");
        }
    }

    private Map<String, Object> fuelRecord(BackendServer.Request req) throws BackendServer.Refused {
        int id = req.num("accountId", -1);
        for (Map<String, Object> r : s.db.fuelRecords) if (id == (Integer) r.get("accountId")) return r;
        throw new BackendServer.Refused("记录不存在");
    }

    private Map<String, Object> onlineOrder(BackendServer.Request req, String orderNo) throws BackendServer.Refused {
        Object uid = s.db.user(req).get("uid");
        for (Map<String, Object> o : s.db.onlineOrders) {
            if (uid.equals(o.get("uid")) && orderNo.equals(o.get("orderNo"))) return o;
        }
        throw new BackendServer.Refused("订单不存在");
    }

    @SuppressWarnings("unchecked")
    private static void setStatus(Map<String, Object> o, int status) {
        o.put("status", status);
        Map<String, Object> st = new HashMap<>();
        st.put("status", status);
        st.put("time", now());
        ((List<Map<String, Object>>) o.get("stausArray")).add(st);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cars(Map<String, Object> u) {
        return (List<Map<String, Object>>) u.get("bindCarList");
    }

    private static <T> List<T> page(List<T> all, BackendServer.Request req) {
        int len = req.num("length", 20);
        int from = Math.min(all.size(), req.num("page", 0) * len);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + len)));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
