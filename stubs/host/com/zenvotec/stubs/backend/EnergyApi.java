// Part of the backend replacement (see BackendServer): the energy pool, carbon coins and what they buy, on the
// users' Db.EnergyWallet. Energy comes only from the trips the server holds (valid ones); each red-packet point
// of a circle (backend.json "energyPool") unlocks when the energy passes it and is taken once. Coins move between
// the pool, the balance, friends, the weekly lottery ("luckDraw"), tasks ("energyTasks"), invitations and the
// carbon-energy exchange ("carbonExchange"), each change written as a record.
package com.zenvotec.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class EnergyApi {

    private static final String COIN_ICON = "statics/img/carbon_coin.png";
    private final BackendServer s;

    EnergyApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("openEnergyPoolK.do", req -> {
            s.db.user(req).put("openEnergyPool", 1);
            return null;
        });
        s.route("queryEnergyDetailK.do", req -> detail(wallet(req)));
        s.route("getRedPacketK.do", req -> {
            Map<String, Object> u = s.db.user(req);
            Db.EnergyWallet w = s.db.wallet((Integer) u.get("uid"));
            Map<String, Object> p = point(w, req.num("circleIndex", -1), req.num("index", -1));
            if (p == null || (Integer) p.get("isUnlock") != 1) throw new BackendServer.Refused("红包未解锁");
            if (!w.redPacketsTaken.add(p.get("circleIndex") + ":" + p.get("index"))) {
                throw new BackendServer.Refused("红包已领取");
            }
            Map<String, Object> out = new HashMap<>();
            if (now().getTime() - parse((String) p.get("time")) > 48 * 3600000L) {
                out.put("reward", "0"); // not taken within two days: gone
            } else if (p.containsKey("coins")) {
                int n = (Integer) p.get("coins");
                addCoins(w, n, "能量红包");
                out.put("reward", String.valueOf(n));
            } else {
                w.income += Double.parseDouble((String) p.get("reward"));
                out.put("reward", p.get("reward"));
            }
            return out;
        });
        s.route("queryEnergyCoinK.do", req -> {
            Map<String, Object> out = new HashMap<>();
            out.put("coins", wallet(req).pendingCoins);
            return out;
        });
        s.route("getEnergyCoinK.do", req -> {
            Db.EnergyWallet w = wallet(req);
            int coinId = req.num("coinId", -1);
            for (Map<String, Object> c : w.pendingCoins) {
                if ((Integer) c.get("coinId") == coinId) {
                    w.pendingCoins.remove(c);
                    int n = (Integer) c.get("coinNum");
                    addCoins(w, n, "领取碳币");
                    Map<String, Object> out = new HashMap<>();
                    out.put("coinNum", n);
                    return out;
                }
            }
            throw new BackendServer.Refused("碳币已领取");
        });
        s.route("queryEnergyListK.do", req -> {
            Db.EnergyWallet w = wallet(req);
            String date = req.str("date") == null ? fmt(now()) : req.str("date");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : w.trips) {
                if (((String) t.get("time")).compareTo(date) < 0) rows.add(t);
            }
            rows.sort((a, b) -> ((String) b.get("time")).compareTo((String) a.get("time")));
            rows = new ArrayList<>(rows.subList(0, Math.min(10, rows.size())));
            Map<String, Object> out = new HashMap<>();
            out.put("dataLst", rows);
            out.put("nextDate", rows.isEmpty() ? date : rows.get(rows.size() - 1).get("time"));
            return out;
        });
        s.route("getEnergySrcDetail.do", req -> {
            Db.EnergyWallet w = wallet(req);
            String month = req.str("timeType");
            int type = req.num("recordType", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> months = new ArrayList<>();
            double in = 0;
            double out = 0;
            for (Map<String, Object> r : w.records) {
                String m = ((String) r.get("time")).substring(0, 7);
                if (months.isEmpty() || !months.get(0).get("time").equals(m)) months.add(0, one("time", m));
                if (month != null && !"0".equals(month) && !m.equals(month)) continue;
                double v = Double.parseDouble((String) r.get("money"));
                if (v > 0) in += v;
                else out -= v;
                if (type == 0 || (type == 1) == (v > 0)) rows.add(0, r);
            }
            int start = Math.min(req.num("start", 0), rows.size());
            Map<String, Object> res = new HashMap<>();
            res.put("balance", w.coins);
            res.put("income", in);
            res.put("withdrawal", out);
            res.put("monthList", months);
            res.put("recordList", rows.subList(start, Math.min(rows.size(), start + req.num("length", 10))));
            return res;
        });
        s.route("sendCarbonCoinK.do", req -> {
            Map<String, Object> u = s.db.user(req);
            int uid = (Integer) u.get("uid");
            int friendId = req.num("friendId", -1);
            Map<String, Object> friend = s.db.users.get(friendId);
            Map<Integer, Map<String, Object>> mine = s.db.friends.get(uid);
            if (friend == null || mine == null || !mine.containsKey(friendId)) {
                throw new BackendServer.Refused("对方不是您的好友");
            }
            int n = req.num("num", 0);
            Db.EnergyWallet w = s.db.wallet(uid);
            if (n <= 0) throw new BackendServer.Refused("请输入正确碳币数量");
            if (n > w.coins) throw new BackendServer.Refused("您的碳币数量不够！");
            addCoins(w, -n, "赠送好友" + friend.get("nickName"));
            addCoins(s.db.wallet(friendId), n, u.get("nickName") + "赠送");
            return one("wfFriendId", friend.get("account"));
        });
        s.route("getCarbonLuckDrawInfoK.do", req -> {
            Db.EnergyWallet w = wallet(req);
            JsonObject d = seed("luckDraw");
            Map<String, Object> out = new HashMap<>();
            for (String k : new String[]{"rewardSetId", "onePrice", "limitNum", "ruleUrl", "publishTime",
                    "amountPool", "carbonRankTime"}) {
                out.put(k, d.get(k));
            }
            out.put("endPurchaseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                    .format(new Date(now().getTime() + 24 * 3600000L)));
            out.put("totalCoin", String.valueOf(w.coins));
            out.put("toytalCarbinMoney", "0");
            List<String> mine = new ArrayList<>();
            for (String code : w.luckyCodes) mine.add(codeUrls(code));
            out.put("myLuckyNumberUrl", String.join(";", mine));
            List<Map.Entry<Integer, Db.EnergyWallet>> rank = new ArrayList<>(s.db.wallets.entrySet());
            rank.sort((a, b) -> b.getValue().coins - a.getValue().coins);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, Db.EnergyWallet> e : rank.subList(0, Math.min(10, rank.size()))) {
                Map<String, Object> who = s.db.users.get(e.getKey());
                Map<String, Object> r = one("rankIndex", list.size() + 1);
                r.put("name", who == null ? "" : who.get("nickName"));
                r.put("headImgUrl", who == null || who.get("profile") == null ? "" : who.get("profile"));
                r.put("money", String.valueOf(e.getValue().coins));
                list.add(r);
            }
            out.put("carbonRankList", list);
            return out;
        });
        s.route("getLuckyCodeInfoK.do", req -> {
            wallet(req);
            List<Map<String, Object>> groups = new ArrayList<>();
            for (JsonElement g : seed("luckDraw").getAsJsonArray("codes")) groups.add(one("codeInfo", g));
            return one("codeInfoList", groups);
        });
        s.route("exchangeCarbonK.do", req -> {
            Db.EnergyWallet w = wallet(req);
            JsonObject d = seed("luckDraw");
            if (req.num("rewardSetId", -1) != d.get("rewardSetId").getAsInt()) {
                throw new BackendServer.Refused("本期购买已结束");
            }
            String code = req.need("luckyNumberInfo");
            if (codeUrls(code) == null) throw new BackendServer.Refused("幸运号码无效");
            if (w.luckyCodes.size() >= d.get("limitNum").getAsInt()) {
                throw new BackendServer.Refused("本期最多购买" + d.get("limitNum").getAsInt() + "注");
            }
            int price = d.get("onePrice").getAsInt();
            if (w.coins < price) throw new BackendServer.Refused("您的碳币余额不足" + price + "枚");
            addCoins(w, -price, "周周乐兑换幸运号码");
            w.luckyCodes.add(code);
            return null;
        });
        s.route("getExchangeListK.do", req -> {
            Db.EnergyWallet w = wallet(req);
            JsonObject d = seed("luckDraw");
            List<Map<String, Object>> periods = new ArrayList<>();
            if (!w.luckyCodes.isEmpty() && req.num("start", 0) == 0) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (String code : w.luckyCodes) items.add(one("myLuckyInfo", codeUrls(code) + ",待开奖,0"));
                Map<String, Object> p = one("name", d.get("name").getAsString());
                p.put("startTime", d.get("carbonRankTime").getAsString());
                p.put("endTime", d.get("publishTime").getAsString());
                p.put("luckyNumberUrl", "");
                p.put("exchangeInfo", items);
                periods.add(p);
            }
            Map<String, Object> out = one("totalCount", w.luckyCodes.size());
            out.put("toytalCarbinMoney", "0");
            out.put("exchangeInfoList", periods);
            return out;
        });
        s.route("getTaskCenterK.do", req -> {
            Db.EnergyWallet w = wallet(req);
            int total = 0;
            int today = 0;
            int waiting = 0;
            JsonArray tasks = new JsonArray();
            for (JsonElement e : s.db.seed.getAsJsonArray("energyTasks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                for (JsonElement c : t.getAsJsonArray("childList")) {
                    JsonObject child = c.getAsJsonObject();
                    String key = child.get("taskId") + ":" + child.get("step");
                    int state = w.tasks.getOrDefault(key, 0);
                    int reward = child.get("reward").getAsInt();
                    child.addProperty("state", state);
                    if (state == 2) total += reward;
                    if (state == 0) waiting += reward;
                    if (day(now()).equals(w.taskTaken.get(key))) today += reward;
                }
                tasks.add(t);
            }
            Map<String, Object> out = one("taskList", tasks);
            out.put("grandTotalNum", total);
            out.put("todayReceiveNum", today);
            out.put("waitFinishNum", waiting);
            out.put("invitNum", w.invites.size());
            out.put("invitFinishNum", countInvites(w, 2) + countInvites(w, 3));
            out.put("inviteReceiveNum", countInvites(w, 3));
            return out;
        });
        s.route("getTaskRewardK.do", req -> {
            Db.EnergyWallet w = wallet(req);
            String key = req.num("taskId", -1) + ":" + req.num("step", -1);
            JsonObject child = task(key);
            int state = w.tasks.getOrDefault(key, 0);
            if (state == 0) throw new BackendServer.Refused("任务未完成");
            if (state == 2) throw new BackendServer.Refused("奖励已领取");
            w.tasks.put(key, 2);
            w.taskTaken.put(key, day(now()));
            addCoins(w, child.get("reward").getAsInt(), "任务奖励");
            return null;
        });
        s.route("getPlaybillK.do", req -> {
            wallet(req);
            task(req.num("taskId", -1) + ":1");
            return seed("playbill");
        });
        // A shared poster finishes the task's first open step (its reward then waits to be taken).
        s.route("sharePlaybillK.do", req -> {
            Db.EnergyWallet w = wallet(req);
            if (req.num("playBillId", -1) != seed("playbill").get("playBillId").getAsInt()) {
                throw new BackendServer.Refused("海报不存在");
            }
            int taskId = req.num("taskId", -1);
            for (int step = 1; taskOrNull(taskId + ":" + step) != null; step++) {
                if (w.tasks.getOrDefault(taskId + ":" + step, 0) == 0) {
                    w.tasks.put(taskId + ":" + step, 1);
                    break;
                }
            }
            return null;
        });
        s.route("getCarbondDrawK.do", req -> one("url",
                s.baseUrl() + "statics/html/carbon_draw.html?uid=" + s.db.user(req).get("uid")));
        s.route("getCarbonListK.do", req -> {
            Db.EnergyWallet w = wallet(req);
            JsonObject ex = seed("carbonExchange");
            JsonArray list = new JsonArray();
            for (JsonElement e : ex.getAsJsonArray("energyList")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("exchange", w.carbonEnergy >= o.get("energy").getAsInt() ? 0 : 1);
                list.add(o);
            }
            Map<String, Object> out = one("energyList", list);
            out.put("carbonEnergy", w.carbonEnergy);
            out.put("multiple", ex.get("multiple").getAsInt());
            return out;
        });
        s.route("exchangeCarbonEnergyK.do", req -> {
            Db.EnergyWallet w = wallet(req);
            JsonObject ex = seed("carbonExchange");
            for (JsonElement e : ex.getAsJsonArray("energyList")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsInt() != req.num("id", -1)) continue;
                if (w.carbonEnergy < o.get("energy").getAsInt()) throw new BackendServer.Refused("碳气值不足");
                w.carbonEnergy -= o.get("energy").getAsInt();
                addCoins(w, o.get("carbonNum").getAsInt() * ex.get("multiple").getAsInt(), "碳气值兑换");
                return null;
            }
            throw new BackendServer.Refused("兑换项不存在");
        });
        s.route("getinvitListK.do", req -> {
            List<Map<String, Object>> all = wallet(req).invites;
            int size = req.num("pageSize", 10);
            int from = Math.min(all.size(), req.num("pageNum", 0) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        });
        s.route("getIntvitRewardK.do", req -> {
            Db.EnergyWallet w = wallet(req);
            for (Map<String, Object> i : w.invites) {
                if ((Integer) i.get("id") != req.num("invitId", -1)) continue;
                int status = (Integer) i.get("status");
                if (status == 1) throw new BackendServer.Refused("好友尚未激活");
                if (status == 3) throw new BackendServer.Refused("奖励已领取");
                i.put("status", 3);
                addCoins(w, seed("energyHelp").get("inviteReward").getAsInt(), "邀请奖励");
                return null;
            }
            throw new BackendServer.Refused("邀请不存在");
        });
        s.route("getMyHelpInfoK.do", req -> {
            Db.EnergyWallet w = wallet(req);
            Map<String, Object> out = one("carbonEnergy", w.carbonEnergy);
            out.put("maxEnergy", seed("energyHelp").get("maxEnergy").getAsInt());
            out.put("personNum", w.helpers.size());
            out.put("headUrls", String.join(",", w.helpers));
            return out;
        });
    }

    private Db.EnergyWallet wallet(BackendServer.Request req) throws BackendServer.Refused {
        return s.db.wallet((Integer) s.db.user(req).get("uid"));
    }

    private JsonObject seed(String key) {
        return s.db.seed.getAsJsonObject(key);
    }

    /** The pool as queryEnergyDetailK.do answers it: the circles of points up to the current one. */
    private Map<String, Object> detail(Db.EnergyWallet w) {
        JsonObject pool = seed("energyPool");
        double kg = pool.get("circleKg").getAsDouble();
        List<Map<String, Object>> trips = new ArrayList<>();
        double total = 0;
        for (Map<String, Object> t : w.trips) {
            if (!Integer.valueOf(1).equals(t.get("isInvalid"))) {
                trips.add(t);
                total += Double.parseDouble(String.valueOf(t.get("energy")));
            }
        }
        trips.sort((a, b) -> ((String) a.get("time")).compareTo((String) b.get("time")));
        int circles = (int) (total / kg) + 1;
        List<Map<String, Object>> list = new ArrayList<>();
        int left = 0;
        for (int c = 1; c <= circles; c++) {
            List<Map<String, Object>> points = new ArrayList<>();
            JsonArray seeds = pool.getAsJsonArray("points");
            for (int i = 0; i < seeds.size(); i++) {
                JsonObject sp = seeds.get(i).getAsJsonObject();
                int ratio = sp.get("ratio").getAsInt();
                String time = reachedAt(trips, (c - 1) * kg + ratio * kg / 100);
                Map<String, Object> p = one("index", i + 1);
                p.put("circleIndex", c);
                p.put("ratio", ratio);
                p.put("isUnlock", time == null ? 0 : 1);
                p.put("isGet", w.redPacketsTaken.contains(c + ":" + (i + 1)) ? 1 : 0);
                p.put("time", time == null ? "" : time);
                if (sp.has("coins")) p.put("coins", sp.get("coins").getAsInt());
                else p.put("reward", sp.get("reward").getAsString());
                if (time != null && (Integer) p.get("isGet") == 0) left++;
                points.add(p);
            }
            Map<String, Object> circle = one("circleIndex", c);
            circle.put("redpacketPoints", points);
            list.add(circle);
        }
        Map<String, Object> out = one("energy", String.format(Locale.US, "%.1f", total));
        out.put("energyRange", 0);
        out.put("ratio", String.format(Locale.US, "%.2f", (total - (circles - 1) * kg) / kg));
        out.put("circleRedpackets", list);
        out.put("leftRedpackets", left);
        out.put("totalIncome", String.format(Locale.US, "%.2f", w.income));
        out.put("ruleURL", pool.get("ruleURL").getAsString());
        out.put("totalCoin", String.valueOf(w.coins));
        out.put("publishTime", seed("luckDraw").get("publishTime").getAsString());
        return out;
    }

    private Map<String, Object> point(Db.EnergyWallet w, int circle, int index) {
        for (Object c : (List<?>) detail(w).get("circleRedpackets")) {
            for (Object o : (List<?>) ((Map<?, ?>) c).get("redpacketPoints")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> p = (Map<String, Object>) o;
                if ((Integer) p.get("circleIndex") == circle && (Integer) p.get("index") == index) return p;
            }
        }
        return null;
    }

    /** The time of the trip whose energy first reached the amount, or null when not reached. */
    private static String reachedAt(List<Map<String, Object>> trips, double amount) {
        double sum = 0;
        for (Map<String, Object> t : trips) {
            sum += Double.parseDouble(String.valueOf(t.get("energy")));
            if (sum >= amount - 1e-9) return (String) t.get("time");
        }
        return null;
    }

    private void addCoins(Db.EnergyWallet w, int n, String name) {
        w.coins += n;
        Map<String, Object> r = one("name", name);
        r.put("url", COIN_ICON);
        r.put("money", (n > 0 ? "+" : "") + n);
        r.put("time", fmt(now()));
        r.put("left", String.valueOf(w.coins));
        w.records.add(r);
    }

    /** The icon URLs of a lucky code "a,b,c" (wheel one and two from group 1, wheel three from group 3), or null. */
    private String codeUrls(String code) {
        String[] ids = code.split(",");
        JsonArray groups = seed("luckDraw").getAsJsonArray("codes");
        if (ids.length != 3) return null;
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String url = null;
            for (JsonElement e : groups.get(i == 2 ? 2 : 0).getAsJsonArray()) {
                if (e.getAsJsonObject().get("iconId").getAsString().equals(ids[i].trim())) {
                    url = e.getAsJsonObject().get("iconUrl").getAsString();
                }
            }
            if (url == null) return null;
            urls.add(url);
        }
        return String.join(",", urls);
    }

    private JsonObject taskOrNull(String key) {
        for (JsonElement e : s.db.seed.getAsJsonArray("energyTasks")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("childList")) {
                JsonObject o = c.getAsJsonObject();
                if (key.equals(o.get("taskId") + ":" + o.get("step"))) return o;
            }
        }
        return null;
    }

    private JsonObject task(String key) throws BackendServer.Refused {
        JsonObject o = taskOrNull(key);
        if (o == null) throw new BackendServer.Refused("任务不存在");
        return o;
    }

    private static int countInvites(Db.EnergyWallet w, int status) {
        int n = 0;
        for (Map<String, Object> i : w.invites) if ((Integer) i.get("status") == status) n++;
        return n;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    private static Date now() {
        return new Date();
    }

    private static String fmt(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(d);
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
