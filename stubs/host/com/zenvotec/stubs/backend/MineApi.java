// Part of the backend replacement (see BackendServer): the mine area. Password and phone changes, account
// cancellation, the user's bound cars (kept in the user's bindCarList, which userInfoP.do answers; a device change
// takes only a known device that no other car holds, as adding a vehicle does), QR cards,
// feedback, joining a parent fleet (seed "carTeams") and the car-unit demo content (seed "carSimulations").
// No order grants VIP here (see PayApi), so queryMyVipInfo.do answers the plain level 0
// (seed "plainVip": its monthly talk time, nothing used, as no talk time is metered here).
package com.zenvotec.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MineApi {

    private static final String[] CAR_FIELDS = {"carNum", "weight", "carLength", "loadW", "carH", "carW", "axis",
            "carSize", "cngCar", "letout", "lpnColor", "hang", "fuel", "hangLpn"};

    private final BackendServer s;

    MineApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("checkPasswordZH.do", req -> {
            checkPwd(s.db.user(req), req.str("password"));
            return null;
        });
        s.route("modifyPasswordZH.do", req -> {
            Map<String, Object> u = s.db.user(req);
            checkPwd(u, req.str("oldPassword"));
            String pwd = req.need("password");
            if (!pwd.matches("^(?=.*\\d)(?=.*[A-Za-z]).{8,20}$")) throw new BackendServer.Refused("密码须为8-20位字母和数字");
            u.put("password", Db.pwdHash(pwd));
            return null;
        });
        s.route("modifyPhoneZH.do", req -> {
            Map<String, Object> u = s.db.user(req);
            String phone = req.need("phoneNum");
            Map<String, Object> other = s.db.userByPhone(phone);
            if (other != null && other != u) throw new BackendServer.Refused("该手机号已注册");
            code(phone, req.str("code"));
            u.put("phone", phone);
            return null;
        });
        s.route("cancelAccount.do", req -> {
            Map<String, Object> u = s.db.user(req);
            String phone = req.need("phoneNum");
            if (!phone.equals(u.get("phone"))) throw new BackendServer.Refused("手机号与账号不符");
            code(phone, req.str("code"));
            s.db.users.remove(u.get("uid"));
            s.db.cancelReasons.put((Integer) u.get("uid"), String.valueOf(req.str("reason")));
            return null;
        });
        s.route("modifyVehicleP.do", req -> {
            Map<String, Object> car = car(req);
            for (String k : CAR_FIELDS) {
                String v = req.str(k);
                if (v != null) car.put(k, v.matches("-?\\d+") && !k.equals("carNum") && !k.equals("fuel") ? Integer.valueOf(v) : v);
            }
            String brand = req.str("carBrand");
            if (brand != null && !brand.isEmpty()) car.put("carBrand", brand);
            return null;
        });
        s.route("modifyCarNum.do", req -> {
            String num = req.need("carNum");
            if (!num.matches("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$")) throw new BackendServer.Refused("车牌号格式错误");
            car(req).put("carNum", num);
            return null;
        });
        s.route("changeDeviceZH.do", req -> {
            Map<String, Object> car = car(req);
            String sim = req.need("sim");
            String iccid = req.need("iccid");
            if (!iccid.equals(car.get("iccid"))) HomeApi.freeDevice(s, iccid, sim); // as adding a vehicle
            car.put("sim", Long.valueOf(sim));
            car.put("iccid", iccid);
            car.put("deviceId", sim);
            return null;
        });
        s.route("unBindVehicle.do", req -> {
            Map<String, Object> car = car(req);
            cars(s.db.user(req)).remove(car);
            return null;
        });
        s.route("createQrcode.do", req -> {
            s.db.user(req);
            Map<String, Object> m = BackendServer.envelope(1, "", null);
            int codeid = s.db.qrcodes.size() + 1;
            m.put("codeid", codeid);
            m.put("infoid", req.num("infoid", 0));
            m.put("type", req.num("type", 0));
            m.put("validDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 7 * 86400000L)));
            s.db.qrcodes.put(codeid, m);
            return new BackendServer.Raw(m);
        });
        s.route("feedBackZH.do", req -> {
            Map<String, Object> u = s.db.user(req);
            Map<String, Object> f = new HashMap<>();
            f.put("uid", u.get("uid"));
            f.put("content", req.need("content"));
            f.put("images", req.str("images"));
            f.put("contact", req.str("contact"));
            f.put("chatUid", req.str("chatUid")); // the reported user (ReportComplaintsActivity)
            s.db.feedbacks.add(f);
            return null;
        });
        s.route("joinCarTeam.do", req -> {
            Map<String, Object> u = s.db.user(req);
            for (JsonElement e : s.db.seed.getAsJsonArray("carTeams")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("account").getAsString().equals(req.str("account"))) {
                    if (!t.get("key").getAsString().equals(req.str("key"))) throw new BackendServer.Refused("车队密钥错误");
                    u.put("carTeam", t.get("account").getAsString());
                    return null;
                }
            }
            throw new BackendServer.Refused("车队账号不存在");
        });
        s.route("getCarSimulationListK.do", req -> {
            s.db.user(req);
            return s.db.seed.getAsJsonArray("carSimulations");
        });
        s.route("setCarPlayContentK.do", req -> {
            Map<String, Object> u = s.db.user(req);
            int type = req.num("type", -1);
            int id = req.num("contentId", -1);
            for (JsonElement e : s.db.seed.getAsJsonArray("carSimulations")) {
                if (e.getAsJsonObject().get("type").getAsInt() != type) continue;
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("contentlList")) {
                    if (c.getAsJsonObject().get("contentId").getAsInt() == id) {
                        s.db.carPlays.put((Integer) u.get("uid"), c.getAsJsonObject().get("content").getAsString());
                        return null;
                    }
                }
            }
            throw new BackendServer.Refused("内容不存在");
        });
    }

    private static void checkPwd(Map<String, Object> u, String pwd) throws BackendServer.Refused {
        if (pwd == null || !Db.pwdHash(pwd).equals(u.get("password"))) throw new BackendServer.Refused("原密码错误");
    }

    /** The phone's last issued code must be given; it is used up. */
    private void code(String phone, String code) throws BackendServer.Refused {
        if (code == null || !code.equals(s.db.smsCodes.get(phone))) throw new BackendServer.Refused("验证码错误或已失效");
        s.db.smsCodes.remove(phone);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cars(Map<String, Object> u) {
        return (List<Map<String, Object>>) u.get("bindCarList");
    }

    /** The request's car ("carId") among the user's bound cars. */
    private Map<String, Object> car(BackendServer.Request req) throws BackendServer.Refused {
        String id = req.str("carId");
        for (Map<String, Object> c : cars(s.db.user(req))) {
            if (String.valueOf(c.get("carId")).equals(id)) return c;
        }
        throw new BackendServer.Refused("车辆不存在或未绑定");
    }
}
