// Part of the backend replacement (see BackendServer): VIP plans (backend.json "vipPlans", the free tier
// "vipFree", recommenders "vipLabours", pre-order codes "vipPreOrderCodes" held for a phone with the licence an
// outlet checked), VIP orders, payment details and records, coupons, wallet and withdrawals.
// VIP orders join PayApi's order book (Db.orders) unpaid; the membership is worked out from paid orders only,
// and nothing here marks an order paid (that would be WeChat's payment notice).
package com.zenvotec.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class VipApi {

    static final int TYPE_VIP = 23;
    private final BackendServer s;

    VipApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("queryMyVipInfo.do", req -> vipInfo((Integer) s.db.user(req).get("uid")));
        s.route("queryVipList.do", req -> {
            s.db.user(req);
            return s.db.seed.getAsJsonArray("vipPlans");
        });
        s.route("queryBuyVipRecord.do", req -> {
            int uid = (Integer) s.db.user(req).get("uid");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : paid(uid, TYPE_VIP)) {
                Map<String, Object> r = new HashMap<>();
                r.put("vipName", plan((Integer) o.get("vipId")).get("vipName").getAsString());
                r.put("money", ((BigDecimal) o.get("money")).toPlainString());
                r.put("startDate", day((Long) o.get("startMs")));
                r.put("endDate", day((Long) o.get("endMs")));
                r.put("buyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((Long) o.get("payTime"))));
                out.add(0, r);
            }
            return out;
        });
        s.route("queryPreOrderCodeInfo.do", req -> preOrderCode(s.db.user(req)));
        s.route("queryLabourInfo.do", req -> {
            s.db.user(req);
            String phone = req.need("phone");
            JsonArray list = s.db.seed.getAsJsonArray("vipLabours");
            if (list != null) {
                for (JsonElement e : list) {
                    if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) return e;
                }
            }
            throw new BackendServer.Refused("未查询到推荐人信息");
        });
        s.route("uploadIDIdentificat.do", req -> {
            s.db.user(req);
            req.need("certificates");
            return null;
        });
        s.route("buyVip.do", this::buyVip);
        s.route("getPayDetailZH.do", req -> {
            int uid = (Integer) s.db.user(req).get("uid");
            Map<String, Object> o = s.db.orders.get(req.num("awardId", -1));
            if (o == null || !o.get("uid").equals(uid)) throw new BackendServer.Refused("订单不存在");
            if (!Boolean.TRUE.equals(o.get("paid"))) throw new BackendServer.Refused("订单未支付");
            o.putIfAbsent("payTime", o.get("time"));
            Map<String, Object> d = new HashMap<>();
            d.put("packageName", name(o));
            d.put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((Long) o.get("payTime"))));
            d.put("money", ((BigDecimal) o.get("money")).toPlainString());
            d.put("payType", "微信支付");
            d.put("couponCode", o.get("couponCode"));
            return d;
        });
        s.route("getPayList.do", req -> {
            int uid = (Integer) s.db.user(req).get("uid");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : paid(uid, 0)) {
                Map<String, Object> r = new HashMap<>();
                r.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((Long) o.get("payTime"))));
                r.put("fee", ((BigDecimal) o.get("money")).doubleValue());
                r.put("content", name(o));
                out.add(0, r);
            }
            return page(out, req);
        });
        s.route("myCouponList.do", req -> {
            s.db.user(req);
            int state = req.num("state", 0);
            List<JsonObject> out = new ArrayList<>();
            JsonArray list = s.db.seed.getAsJsonArray("coupons");
            if (list != null) {
                for (JsonElement e : list) {
                    if (e.getAsJsonObject().get("state").getAsInt() == state) out.add(e.getAsJsonObject());
                }
            }
            int size = req.num("pageSize", 10);
            int from = Math.min(out.size(), (Math.max(1, req.num("pageNum", 1)) - 1) * size);
            return out.subList(from, Math.min(out.size(), from + size));
        });
        s.route("myCouponDetail.do", req -> {
            s.db.user(req);
            JsonArray list = s.db.seed.getAsJsonArray("coupons");
            if (list != null) {
                for (JsonElement e : list) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    if (c.get("couponId").getAsInt() != req.num("couponId", -1)) continue;
                    JsonObject code = new JsonObject();
                    code.addProperty("code", c.get("code").getAsString());
                    code.addProperty("codeState", c.get("state").getAsInt() == 0 ? 0 : 2);
                    JsonArray codes = new JsonArray();
                    codes.add(code);
                    c.add("codeList", codes);
                    return c;
                }
            }
            throw new BackendServer.Refused("优惠券不存在");
        });
        s.route("getMyWalletK.do", req -> wallet((Integer) s.db.user(req).get("uid"), req));
        s.route("withdrawalRecord.do", req -> {
            List<Map<String, Object>> list = s.db.withdrawals.get((Integer) s.db.user(req).get("uid"));
            List<Map<String, Object>> out = new ArrayList<>();
            if (list != null) for (Map<String, Object> w : list) out.add(0, w);
            return page(out, req);
        });
    }

    /** Records an unpaid VIP order; the price is the server's own: the plan's, or for an upgrade the gap
     *  between the plans times (months left + 1) / 13. */
    private Object buyVip(BackendServer.Request req) throws BackendServer.Refused {
        int uid = (Integer) s.db.user(req).get("uid");
        JsonObject p = plan(req.num("vipId", -1));
        Map<String, Object> cur = vipInfo(uid);
        int level = (Integer) cur.get("vipLevel");
        int buyType = req.num("buyType", 0);
        int want = level == 0 ? 1 : p.get("vipLevel").getAsInt() == level ? 3 : p.get("vipLevel").getAsInt() > level ? 2 : 0;
        if (buyType != want) throw new BackendServer.Refused(want == 0 ? "不能购买低于当前等级的会员" : "购买类型有误");
        BigDecimal price = new BigDecimal(p.get("price").getAsString());
        if (buyType == 2) price = upgradePrice(price, (BigDecimal) cur.get("curVipPrice"), (String) cur.get("curVipEndTime"), new Date());
        int codeId = req.num("codeId", 0);
        if (codeId > 0) {
            JsonObject code = preOrderCode(s.db.user(req));
            if (code == null || code.get("codeId").getAsInt() != codeId) throw new BackendServer.Refused("预购码无效");
            price = BigDecimal.ZERO; // the code makes it free
        }
        String payMoney = req.need("payMoney");
        if (new BigDecimal(payMoney).setScale(2, RoundingMode.HALF_UP).compareTo(price) != 0) {
            throw new BackendServer.Refused("支付金额有误");
        }
        Map<String, Object> o = s.db.newOrder(uid, TYPE_VIP, price);
        o.put("vipId", p.get("vipId").getAsInt());
        o.put("buyType", buyType);
        if (codeId > 0) o.put("codeId", codeId);
        Map<String, Object> out = new HashMap<>();
        out.put("awardId", o.get("awardId"));
        return out;
    }

    /** The user's pre-order code (held for the user's phone) while no order has used it, else null. */
    private JsonObject preOrderCode(Map<String, Object> user) {
        JsonArray list = s.db.seed.getAsJsonArray("vipPreOrderCodes");
        if (list == null) return null;
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("phone").getAsString().equals(user.get("phone"))) continue;
            for (Map<String, Object> o : s.db.orders.values()) {
                if (Integer.valueOf(c.get("codeId").getAsInt()).equals(o.get("codeId"))) return null;
            }
            return c;
        }
        return null;
    }

    static BigDecimal upgradePrice(BigDecimal price, BigDecimal curPrice, String curEnd, Date today) {
        Calendar a = Calendar.getInstance();
        a.setTime(today);
        Calendar b = Calendar.getInstance();
        try {
            b.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(curEnd));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        int months = (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
        BigDecimal p = price.subtract(curPrice).multiply(BigDecimal.valueOf(months + 1))
                .divide(BigDecimal.valueOf(13), 2, RoundingMode.HALF_UP);
        return p.signum() <= 0 ? new BigDecimal("0.01") : p;
    }

    /** The membership the paid VIP orders give, in MyVipBean's form (the free tier when none is in force). */
    private Map<String, Object> vipInfo(int uid) throws BackendServer.Refused {
        JsonObject cur = null;
        long end = 0;
        for (Map<String, Object> o : paid(uid, TYPE_VIP)) {
            JsonObject p = plan((Integer) o.get("vipId"));
            long pay = (Long) o.get("payTime");
            int buyType = (Integer) o.get("buyType");
            long start = buyType == 1 || end < pay ? pay : end;
            if (buyType != 2) end = addYears(start, p.get("vipCycle").getAsInt());
            else start = pay;
            o.put("startMs", start);
            o.put("endMs", end);
            cur = p;
        }
        Map<String, Object> v = new HashMap<>();
        JsonObject src = cur != null && end > System.currentTimeMillis() ? cur : s.db.seed.getAsJsonObject("vipFree");
        v.put("vipLevel", src.get("vipLevel").getAsInt());
        v.put("vipName", src.get("vipName").getAsString());
        v.put("memberIcon", src.get("iconUrl").getAsString());
        v.put("groupNum", src.get("groupNum").getAsInt());
        v.put("limitTime", src.get("limitTime").getAsInt());
        v.put("monthTime", src.get("minute").getAsInt());
        v.put("usedTime", 0); // talk time is not metered here
        v.put("remainingTime", src.get("minute").getAsInt());
        v.put("centerService", src.get("centerService").getAsInt());
        v.put("curVipPrice", new BigDecimal(src.get("price").getAsString()));
        if (src != cur) return v;
        v.put("endTime", day(end));
        v.put("curVipEndTime", day(end));
        return v;
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private static long addYears(long from, int cycle) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(from);
        c.add(Calendar.YEAR, cycle >= 4 ? 99 : cycle);
        return c.getTimeInMillis();
    }

    /** The user's paid orders of a type (0: all), oldest first. */
    private List<Map<String, Object>> paid(int uid, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : s.db.orders.values()) {
            if (o.get("uid").equals(uid) && Boolean.TRUE.equals(o.get("paid")) && (type == 0 || o.get("type").equals(type))) {
                if (!o.containsKey("payTime")) o.put("payTime", o.get("time"));
                out.add(o);
            }
        }
        return out;
    }

    private String name(Map<String, Object> o) throws BackendServer.Refused {
        if (o.get("type").equals(TYPE_VIP)) return plan((Integer) o.get("vipId")).get("vipName").getAsString();
        for (JsonElement e : s.db.seed.getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("packageId").getAsInt() == (Integer) o.get("packageId")) {
                return e.getAsJsonObject().get("packageName").getAsString();
            }
        }
        return "套餐";
    }

    private JsonObject plan(int vipId) throws BackendServer.Refused {
        for (JsonElement e : s.db.seed.getAsJsonArray("vipPlans")) {
            if (e.getAsJsonObject().get("vipId").getAsInt() == vipId) return e.getAsJsonObject();
        }
        throw new BackendServer.Refused("会员套餐不存在");
    }

    /** Balance and records of one month ("yyyy-MM"; "0" all) and type (0 all, 1 income, 2 withdrawal). */
    private Map<String, Object> wallet(int uid, BackendServer.Request req) {
        List<Map<String, Object>> all = s.db.cashRecords.get(uid);
        if (all == null) all = new ArrayList<>();
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        List<Map<String, Object>> months = new ArrayList<>();
        List<Map<String, Object>> records = new ArrayList<>();
        String month = req.str("timeType");
        int type = req.num("recordType", 0);
        for (Map<String, Object> r : all) {
            BigDecimal m = new BigDecimal(r.get("money").toString());
            if (m.signum() > 0) income = income.add(m);
            else out = out.subtract(m);
            String ym = r.get("time").toString().substring(0, 7);
            Map<String, Object> mb = new HashMap<>();
            mb.put("time", ym);
            if (!months.contains(mb)) months.add(0, mb);
            if ((month == null || "0".equals(month) || month.equals(ym)) && (type == 0 || r.get("type").equals(type))) {
                records.add(0, r);
            }
        }
        Map<String, Object> w = new HashMap<>();
        w.put("balance", income.subtract(out));
        w.put("income", income);
        w.put("withdrawal", out);
        w.put("monthList", months);
        w.put("recordList", page(records, req));
        return w;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, BackendServer.Request req) {
        int from = Math.min(list.size(), Math.max(0, req.num("start", 0)));
        return list.subList(from, Math.min(list.size(), from + req.num("length", 10)));
    }
}
