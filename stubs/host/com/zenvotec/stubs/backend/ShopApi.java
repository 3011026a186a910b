// Part of the backend replacement (see BackendServer): the energy-bean mall's exchanges (goods from seed
// "energyMallGoods", energy beans in Db.mallWallets, carbon coins in the energy wallet, orders in Db.exchanges). Courier tracking: HomeGridApi's kuaidihelp/api.
package com.zenvotec.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ShopApi {

    private final BackendServer s;

    ShopApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        if (s.db.seed.has("energyMallGoods")) {
            for (JsonElement e : s.db.seed.getAsJsonArray("energyMallGoods")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                s.db.mallGoods.put(g.get("goodsId").getAsInt(), g);
            }
        }
        s.route("myEnergyBeanInfoK.do", req -> {
            int uid = (Integer) s.db.user(req).get("uid");
            Map<String, Object> out = BackendServer.envelope(1, "", null);
            out.put("curEnergyBean", s.db.mallWallet(uid)[0]);
            out.put("curTb", s.db.wallet(uid).coins);
            return new BackendServer.Raw(out);
        });
        s.route("myExchangeInfoK.do", req -> {
            List<Map<String, Object>> list = s.db.exchanges.get((Integer) s.db.user(req).get("uid"));
            List<Map<String, Object>> out = new ArrayList<>();
            if (list != null) for (Map<String, Object> o : list) out.add(0, o);
            return out;
        });
        s.route("exchangeGoodsK.do", req -> {
            int uid = (Integer) s.db.user(req).get("uid");
            JsonObject g = s.db.mallGoods.get(req.num("goodsId", -1));
            if (g == null) throw new BackendServer.Refused("商品不存在");
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (today.compareTo(g.get("startDate").getAsString()) < 0 || today.compareTo(g.get("endDate").getAsString()) > 0) {
                throw new BackendServer.Refused("不在兑换时间内");
            }
            int num = Math.max(1, req.num("num", 1));
            if (g.get("stock").getAsInt() < num) throw new BackendServer.Refused("库存不足");
            int type = g.get("exchangeType").getAsInt();
            int beans = type == 2 ? 0 : g.get("energybean").getAsInt() * num;
            int ct = type == 1 ? 0 : g.get("ctNum").getAsInt() * num;
            int[] w = s.db.mallWallet(uid);
            if (beans > w[0]) throw new BackendServer.Refused("您的能量豆不足");
            Db.EnergyWallet coins = s.db.wallet(uid);
            if (ct > coins.coins) throw new BackendServer.Refused("您的碳币不足");
            w[0] -= beans;
            coins.coins -= ct;
            g.addProperty("stock", g.get("stock").getAsInt() - num);
            g.addProperty("exchangeNum", g.get("exchangeNum").getAsInt() + num);
            List<Map<String, Object>> orders = s.db.exchanges.computeIfAbsent(uid, k -> new ArrayList<>());
            Map<String, Object> o = new HashMap<>();
            o.put("orderno", "DH" + today.replace("-", "") + String.format("%04d", s.db.exchangeCount() + 1));
            o.put("goodsName", g.get("goodsName").getAsString());
            o.put("num", num);
            o.put("date", today);
            o.put("exchangeType", type);
            o.put("energyBean", beans);
            o.put("ctNum", ct);
            o.put("linkName", req.need("linkName"));
            o.put("linkMobile", req.need("linkMobile"));
            o.put("linkAddr", req.need("linkAddr"));
            orders.add(o);
            return null;
        });
    }
}
