// Part of the backend replacement (see BackendServer): service packages, coupons, package orders and the
// WeChat pay order, plus the personal-info paths (modifyUserInfo.do, upHeadPhotoID.do, logout.do). Packages and
// coupons are reference data (backend.json "packages", "coupons"). Every order is recorded unpaid: payment would
// come from WeChat's notification, which never arrives here, so no order grants a package.
package com.zenvotec.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

class PayApi {

    /** The app id the app registers with the WeChat SDK. */
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private final BackendServer s;
    /** The merchant key that signs the pay request; a real one never leaves the server. */
    private final String merchantKey = UUID.randomUUID().toString().replace("-", "");
    private final SecureRandom random = new SecureRandom();

    PayApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("getPackageListZH.do", req -> {
            s.db.user(req);
            JsonArray list = s.db.seed.getAsJsonArray("packages");
            return list == null ? new JsonArray() : list;
        });
        // The user's package is set only by a paid order, so it stays empty.
        s.route("getMyPackageK.do", req -> s.db.user(req).get("package"));
        s.route("getCouponDetailK.do", req -> {
            s.db.user(req);
            return coupon(req.need("couponCode"));
        });
        s.route("purchasePackageK.do", req -> order(req, 12, pkg(req.num("packageId", 0)).get("price").getAsString()));
        s.route("addOnlineAppOrderK.do", req -> {
            req.need("receiverName");
            req.need("receiverPhone");
            req.need("location");
            return order(req, 19, pkg(req.num("packageId", 0)).get("price").getAsString());
        });
        s.route("renewalPackageK.do", req -> order(req, 14, currentPackage(req).get("price").toString()));
        s.route("updatePackageK.do", req -> {
            Map<String, Object> current = currentPackage(req);
            BigDecimal diff = new BigDecimal(pkg(req.num("packageIdB", 0)).get("price").getAsString())
                    .subtract(new BigDecimal(current.get("price").toString()));
            if (diff.signum() <= 0) throw new BackendServer.Refused("只能升级到更高的套餐");
            return order(req, 11, diff.toPlainString());
        });
        s.route("addWechatPayOrderInfoZH.do", req -> new BackendServer.Raw(wxOrder(req)));

        s.route("modifyUserInfo.do", req -> {
            Map<String, Object> u = s.db.user(req);
            String nickName = req.str("nickName");
            if (nickName != null) {
                if (nickName.trim().isEmpty()) throw new BackendServer.Refused("昵称不能为空");
                u.put("nickName", nickName.trim());
            }
            String location = req.str("location");
            if (location != null) u.put("location", location);
            return null;
        });
        s.route("upHeadPhotoID.do", req -> {
            Map<String, Object> u = s.db.user(req);
            req.need("photoId");
            u.put("profile", req.need("url"));
            return null;
        });
        s.route("logout.do", req -> {
            // cancelAccount.do ended a cancelled account's session: its logout succeeds
            if (!s.db.cancelReasons.containsKey(req.num("uid", -1))) s.db.user(req);
            return null;
        });
    }

    private JsonObject pkg(int packageId) throws BackendServer.Refused {
        JsonArray list = s.db.seed.getAsJsonArray("packages");
        if (list != null) {
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("packageId").getAsInt() == packageId) return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Refused("套餐不存在");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> currentPackage(BackendServer.Request req) throws BackendServer.Refused {
        Map<String, Object> current = (Map<String, Object>) s.db.user(req).get("package");
        if (current == null) throw new BackendServer.Refused("您当前没有已开通的套餐");
        return current;
    }

    private JsonObject coupon(String code) throws BackendServer.Refused {
        JsonArray list = s.db.seed.getAsJsonArray("coupons");
        if (list != null) {
            for (JsonElement e : list) {
                JsonObject c = e.getAsJsonObject();
                if (code.equals(c.get("code").getAsString())) {
                    if (c.get("state").getAsInt() != 0) throw new BackendServer.Refused("优惠券已使用或已过期");
                    return c;
                }
            }
        }
        throw new BackendServer.Refused("优惠券不存在");
    }

    /** Records an unpaid order; the amount is the server's own (price less coupon) and must match payMoney. */
    private Map<String, Object> order(BackendServer.Request req, int type, String price) throws BackendServer.Refused {
        int uid = (Integer) s.db.user(req).get("uid");
        BigDecimal money = new BigDecimal(price);
        String couponCode = req.str("couponCode");
        if (couponCode != null && !couponCode.isEmpty()) {
            money = money.subtract(new BigDecimal(coupon(couponCode).get("fee").getAsString())).max(BigDecimal.ZERO);
        }
        String payMoney = req.str("payMoney");
        if (payMoney != null && new BigDecimal(payMoney).compareTo(money) != 0) {
            throw new BackendServer.Refused("支付金额有误");
        }
        Map<String, Object> o = s.db.newOrder(uid, type, money);
        o.put("packageId", req.num("packageId", 0));
        o.put("couponCode", couponCode);
        Map<String, Object> out = new HashMap<>();
        out.put("awardId", o.get("awardId"));
        return out;
    }

    /** The WeChat prepay order for one unpaid order of the caller, in WXpayBean's flat form. */
    private Map<String, Object> wxOrder(BackendServer.Request req) throws BackendServer.Refused {
        Map<String, Object> reply = new HashMap<>();
        try {
            int uid = (Integer) s.db.user(req).get("uid");
            Map<String, Object> o = s.db.orders.get(req.num("awardId", -1));
            if (o == null || !o.get("uid").equals(uid)) throw new BackendServer.Refused("订单不存在");
            if (Boolean.TRUE.equals(o.get("paid"))) throw new BackendServer.Refused("订单已支付");
            long fen = ((BigDecimal) o.get("money")).movePointRight(2).longValue();
            if (fen <= 0 || fen != req.num("total_fee", -1)) throw new BackendServer.Refused("支付金额有误");
            String prepayId = "wx" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + o.get("awardId");
            o.put("prepayId", prepayId);
            Map<String, String> pay = new TreeMap<>();
            pay.put("appid", WX_APP_ID);
            pay.put("partnerid", "1000000001");
            pay.put("prepayid", prepayId);
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> e : pay.entrySet()) {
                signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            pay.put("sign", md5(signed.append("key=").append(merchantKey).toString()));
            o.put("sign", pay.get("sign"));
            pay.remove("package");
            reply.putAll(pay);
            reply.put("rc", 1);
            reply.put("errMsg", "");
        } catch (BackendServer.Refused r) {
            reply.put("rc", 0);
            reply.put("errMsg", r.getMessage());
        }
        return reply;
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
