// Part of the backend replacement (see BackendServer): a driver's waybills (seed "waybills", created by shippers,
// matched to the driver by driverPhone) with loading, signing and tracks; the receiving protocol and its signed
// upload; goods-source messages (seed "goodsSources") and goods-owner calls.
package com.zenvotec.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WaybillApi {

    private static final int[] WEIGHT_STEPS = {0, 5, 10, 15, 20};
    private static final int[] MONEY_STEPS = {0, 5000, 10000, 15000, 20000};

    private final BackendServer s;

    WaybillApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        if (s.db.seed.has("waybills")) {
            for (JsonElement e : s.db.seed.getAsJsonArray("waybills")) {
                JsonObject w = e.getAsJsonObject().deepCopy();
                s.db.waybills.put(w.get("waybillId").getAsInt(), w);
            }
        }
        s.route("waybillList.do", req -> {
            String phone = (String) s.db.user(req).get("phone");
            int state = req.num("state", 0);
            Date from = day(req.str("starTime"));
            Date to = day(req.str("endTime"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject w : s.db.waybills.values()) {
                if (!phone.equals(w.get("driverPhone").getAsString())) continue;
                if (state != 0 && w.get("state").getAsInt() != state) continue;
                if (!has(w, "waybillNo", req.str("waybillNo")) || !has(w, "carNum", req.str("carInfo"))
                        || !has(w, "shipper", req.str("carOwner"))) continue;
                Date end = day(w.get("endTime").getAsString().substring(0, 10));
                if (from != null && end.before(from) || to != null && end.after(to)) continue;
                if (!inStep(WEIGHT_STEPS, req.num("weight", 1), w.get("goodsWeight").getAsDouble())
                        || !inStep(MONEY_STEPS, req.num("money", 1), w.get("freightAmount").getAsDouble())) continue;
                JsonObject row = w.deepCopy();
                row.remove("track");
                row.remove("sign");
                all.add(0, row);
            }
            int size = Math.max(1, req.num("pageSize", 10));
            int start = Math.max(0, req.num("pageNum", 0)) * size;
            return all.subList(Math.min(start, all.size()), Math.min(start + size, all.size()));
        });
        s.route("confirmLoadWayBill.do", req -> {
            JsonObject w = waybill(req, 1);
            w.addProperty("state", 2);
            w.addProperty("isNew", 0);
            return null;
        });
        s.route("confirmSignWayBill.do", req -> {
            JsonObject w = waybill(req, 2);
            String ids = req.str("images");
            if (ids == null || ids.trim().isEmpty()) throw new BackendServer.Refused("请上传签收照片");
            List<String> urls = new ArrayList<>();
            for (String id : ids.split(";")) {
                Map<String, Object> up = id.isEmpty() ? null : s.db.uploads.get(Integer.parseInt(id));
                if (up == null) throw new BackendServer.Refused("签收照片不存在，请重新上传");
                urls.add((String) up.get("url"));
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("freightCollected", amount(req.str("freightCollected")));
            sign.addProperty("transportCost", amount(req.str("transportCost")));
            sign.addProperty("images", String.join(";", urls));
            w.add("sign", sign);
            w.addProperty("imgPath", String.join(";", urls));
            w.addProperty("state", 3);
            return null;
        });
        s.route("querySignWayBill.do", req -> {
            JsonObject w = waybill(req, 3);
            if (!w.has("sign")) throw new BackendServer.Refused("运单未签收");
            return w.get("sign");
        });
        s.route("waybillTrack.do", req -> waybill(req, 0).get("track"));
        s.route("getReceiveProtocol.do", req -> {
            Map<String, Object> u = s.db.user(req);
            JsonObject p = s.db.seed.getAsJsonObject("receiveProtocol").deepCopy();
            p.addProperty("mob", (String) u.get("phone"));
            return p;
        });
        s.route("getGoodsListK.do", req -> {
            s.db.user(req);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.db.seed.getAsJsonArray("goodsSources")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.remove("detail");
                out.add(g);
            }
            return out;
        });
        s.route("getGoodsDetailK.do", req -> {
            s.db.user(req);
            return goods(req.str("goodsId") != null ? req.num("goodsId", -1) : req.num("goodsID", -1)).get("detail");
        });
        s.route("callGoodsOwner.do", req -> {
            Map<String, Object> u = s.db.user(req);
            JsonObject g = goods(req.num("goodsID", -1));
            if (g.get("state").getAsInt() == 2) throw new BackendServer.Refused("该货源已失效");
            s.db.goodsCalls.add(u.get("uid") + ":" + g.get("goodsID").getAsInt());
            return null;
        });
    }

    /** The caller's waybill the request names, refused unless in the given state (0: any). */
    private JsonObject waybill(BackendServer.Request req, int state) throws BackendServer.Refused {
        Map<String, Object> u = s.db.user(req);
        JsonObject w = s.db.waybills.get(req.num("waybillId", -1));
        if (w == null || !u.get("phone").equals(w.get("driverPhone").getAsString())) {
            throw new BackendServer.Refused("运单不存在");
        }
        if (state != 0 && w.get("state").getAsInt() != state) throw new BackendServer.Refused("运单状态已变更，请刷新");
        return w;
    }

    private JsonObject goods(int id) throws BackendServer.Refused {
        for (JsonElement e : s.db.seed.getAsJsonArray("goodsSources")) {
            if (e.getAsJsonObject().get("goodsID").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new BackendServer.Refused("货源不存在");
    }

    private static boolean has(JsonObject w, String key, String part) {
        return part == null || part.isEmpty() || w.get(key).getAsString().contains(part);
    }

    /** Filter type 1 is any; type n (2-6) is the n-1th range of the steps, the last one open. */
    private static boolean inStep(int[] steps, int type, double v) {
        if (type < 2 || type > steps.length + 1) return true;
        double lo = steps[type - 2];
        return v >= lo && (type - 1 >= steps.length || v < steps[type - 1]);
    }

    private static Date day(String s) throws BackendServer.Refused {
        if (s == null || s.isEmpty()) return null;
        try {
            return new SimpleDateFormat("yyyy-M-d").parse(s);
        } catch (ParseException e) {
            throw new BackendServer.Refused("日期格式错误");
        }
    }

    private static Long amount(String s) throws BackendServer.Refused {
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("金额格式错误");
        }
    }
}
