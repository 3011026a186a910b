// Part of the backend replacement (see BackendServer): accounts and login. SMS codes are issued per phone and
// kept in Db.smsCodes as an SMS gateway would send them; a code is good once. A new phone gets an account at its
// first code login. One-tap tokens (loginMode 2) would be checked with the carrier service, which is not here,
// so they are refused. Also WeChat's own sns/oauth2/access_token and sns/userinfo, which the app reaches through
// the address setting: they answer from the codes the WeChat app handed out (Db.wxCodes), in WeChat's format.
package com.zenvotec.stubs.backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class AccountApi {

    /** Kept by the server only, never sent in userInfoP.do. */
    private static final List<String> SERVER_ONLY = Arrays.asList("password", "session", "wxOpenId", "firstGen");
    private static final String FIRST_GEN = "登录失败，善驾用户暂时无法登录！";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final BackendServer s;

    AccountApi(BackendServer s) {
        this.s = s;
    }

    void register() {
        // errMsg carries the answer: "1" when the one-tap login needs mobile data on.
        s.route("queryNeedflow.do", req -> new BackendServer.Raw(BackendServer.envelope(1,
                String.valueOf(s.db.seed.getAsJsonObject("account").get("needFlow").getAsInt()), null)));
        s.route("SMSCodeZH.do", req -> {
            String phone = phone(req, "phoneNum");
            if (!sign(req).equals(req.need("sign"))) throw new BackendServer.Refused("签名错误");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.db.smsCodes.put(phone, code);
            return new BackendServer.Raw(BackendServer.envelope(1, "验证码已发送", null));
        });
        s.route("loginZHPhone.do", req -> {
            int mode = req.num("loginMode", -1);
            Map<String, Object> u;
            if (mode == 0) {
                String phone = phone(req, "phoneNum");
                checkCode(phone, req.str("code"));
                u = s.db.userByPhone(phone);
                if (u != null && Boolean.TRUE.equals(u.get("firstGen"))) throw new BackendServer.Refused(FIRST_GEN);
                s.db.smsCodes.remove(phone);
                if (u == null) u = s.db.newUser(phone);
            } else if (mode == 1) {
                u = s.db.userByLogin(req.need("phoneNum"));
                if (u == null) throw new BackendServer.Refused("该账号不存在，请先用验证码登录");
                if (Boolean.TRUE.equals(u.get("firstGen"))) throw new BackendServer.Refused(FIRST_GEN);
                if (u.get("password") == null || !u.get("password").equals(Db.pwdHash(req.need("pwd")))) {
                    throw new BackendServer.Refused("密码错误");
                }
            } else if (mode == 2) {
                throw new BackendServer.Refused("一键登录校验失败，请使用其他方式登录");
            } else {
                throw new BackendServer.Refused("参数错误");
            }
            return session(u);
        });
        s.route("userInfoP.do", req -> {
            Map<String, Object> info = new HashMap<>(s.db.user(req));
            info.keySet().removeAll(SERVER_ONLY);
            return info;
        });
        s.route("checkSuperCode.do", req -> {
            if (!req.need("code").equals(s.db.seed.getAsJsonObject("account").get("superCode").getAsString())) {
                throw new BackendServer.Refused("口令错误");
            }
            return null;
        });
        s.route("updateTheFirstAccount.do", req -> {
            Map<String, Object> u = known(phone(req, "phone"));
            if (u.remove("firstGen") == null) throw new BackendServer.Refused("该账号不是一代账户");
            return null;
        });
        s.route("wxLoginZHPhone.do", req -> {
            String openId = req.need("openId");
            for (Map<String, Object> u : s.db.users.values()) {
                if (openId.equals(u.get("wxOpenId"))) return session(u);
            }
            return null; // no phone bound yet: the app asks for one
        });
        s.route("wxBindPhoneZHPhone.do", req -> {
            String openId = req.need("openId");
            String phone = phone(req, "phoneNum");
            checkCode(phone, req.str("code"));
            Map<String, Object> u = s.db.userByPhone(phone);
            if (u != null && u.get("wxOpenId") != null && !openId.equals(u.get("wxOpenId"))) {
                throw new BackendServer.Refused("该手机号已绑定其他微信");
            }
            s.db.smsCodes.remove(phone);
            if (u == null) u = s.db.newUser(phone);
            u.put("wxOpenId", openId);
            return session(u);
        });
        s.route("checkPhone.do", req -> {
            String phone = phone(req, "phoneNum");
            known(phone);
            checkCode(phone, req.str("checkCode"));
            return null;
        });
        s.route("forgetPwdZH.do", req -> {
            String phone = phone(req, "phoneNum");
            Map<String, Object> u = known(phone);
            checkCode(phone, req.str("checkCode"));
            String pwd = req.need("newPwd");
            if (!pwd.matches("^(?=.*\\d)(?=.*[A-Za-z]).{8,20}$")) throw new BackendServer.Refused("密码须为8-20位字母和数字");
            s.db.smsCodes.remove(phone);
            u.put("password", Db.pwdHash(pwd));
            return null;
        });
        s.route("sns/oauth2/access_token", req -> {
            String openId = s.db.wxCodes.remove(String.valueOf(req.str("code")));
            if (openId == null) return wxError(40029, "invalid code");
            String token = new BigInteger(130, RANDOM).toString(32);
            s.db.wxTokens.put(token, openId);
            Map<String, Object> m = new HashMap<>();
            m.put("access_token", token);
            m.put("expires_in", 7200);
            m.put("openid", openId);
            m.put("scope", "snsapi_userinfo");
            return new BackendServer.Raw(m);
        });
        s.route("sns/userinfo", req -> {
            String openId = s.db.wxTokens.get(String.valueOf(req.str("access_token")));
            if (openId == null || !openId.equals(req.str("openid"))) return wxError(40001, "invalid credential");
            Map<String, Object> m = new HashMap<>();
            m.put("openid", openId);
            m.put("nickname", "微信用户" + openId.substring(Math.max(0, openId.length() - 4)));
            m.put("headimgurl", "");
            return new BackendServer.Raw(m);
        });
    }

    private String phone(BackendServer.Request req, String key) throws BackendServer.Refused {
        String phone = req.str(key);
        if (phone == null || !phone.matches("^1[3-9]\\d{9}$")) throw new BackendServer.Refused("请输入正确的手机号码");
        return phone;
    }

    private Map<String, Object> known(String phone) throws BackendServer.Refused {
        Map<String, Object> u = s.db.userByPhone(phone);
        if (u == null) throw new BackendServer.Refused("该手机号未注册");
        return u;
    }

    /** The phone's last issued code must be given; a used code is gone. */
    private void checkCode(String phone, String code) throws BackendServer.Refused {
        if (code == null || !code.equals(s.db.smsCodes.get(phone))) throw new BackendServer.Refused("验证码错误或已失效");
    }

    /** A new session for the user, answered as LoginBean. */
    private Map<String, Object> session(Map<String, Object> u) {
        String session = new BigInteger(130, RANDOM).toString(32);
        u.put("session", session);
        Map<String, Object> m = new HashMap<>();
        m.put("uid", u.get("uid"));
        m.put("session", session);
        m.put("phoneNum", u.get("phone"));
        return m;
    }

    /** The app's request sign: upper-case MD5 of the non-empty parameters but "sign", sorted, as k=v&... */
    private static String sign(BackendServer.Request req) {
        StringBuilder sb = new StringBuilder();
        for (String k : new TreeSet<>(req.body.keySet())) {
            String v = req.str(k);
            if (k.equals("sign") || v == null || v.isEmpty()) continue;
            sb.append(sb.length() > 0 ? "&" : "").append(k).append('=').append(v);
        }
        try {
            return String.format("%032X", new BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BackendServer.Raw wxError(int code, String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("errcode", code);
        m.put("errmsg", msg);
        return new BackendServer.Raw(m);
    }
}
