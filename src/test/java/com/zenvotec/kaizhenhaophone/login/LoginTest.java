package com.zenvotec.kaizhenhaophone.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.BindPhoneActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.ForgetPasswordActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.LoginActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.SplashActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.SuperCodeActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.PersonalInfoActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.ImageCheckCodeUtil;
import com.zenvotec.kaizhenhaophone.wxapi.WXEntryActivity;
import com.zenvotec.stubs.backend.Db;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login jobs S4, S5, S7-S12, S14 from the start as a new user reaches them, then the refusals. */
public class LoginTest extends AppTestBase {

    /** S4: the login choice; phone login goes to LoginActivity, exit closes the app. */
    @Test
    public void loginChoice() throws Exception {
        Activity splash = startApp();
        click(R.id.tv_sure);
        click(R.id.tv_other_login);
        waitStarted(LoginActivity.class);
        assertEquals(2, AppSpUtil.getJGLogin());
        splash.finish();
        splash = startApp();
        click(R.id.tv_exit);
        assertTrue(splash.isFinishing());
    }

    /** S5: one-tap with the phone-number permission; the carrier check cannot succeed here, so LoginActivity. */
    @Test
    public void oneTapFallsBackToLogin() throws Exception {
        startApp();
        click(R.id.tv_sure);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_NUMBERS");
        click(R.id.btn_one_login);
        waitStarted(LoginActivity.class);
        assertNull("no 'turn on mobile data' dialog", shown(R.id.tv_sure));
    }

    /** S7: the admin pass-code opens LoginActivity; a wrong one is refused. */
    @Test
    public void superCode() throws Exception {
        start(SuperCodeActivity.class, null);
        type(R.id.et_phone, "12345");
        click(R.id.btn_login);
        assertEquals("请输入6位数字", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, "111111");
        click(R.id.btn_login);
        waitFor(() -> "口令错误".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_phone, servers.backend.db.seed.getAsJsonObject("account").get("superCode").getAsString());
        click(R.id.btn_login);
        waitStarted(LoginActivity.class);
    }

    /** S8: a new phone logs in with the SMS code: the server makes its account, the app stores the login. */
    @Test
    public void newUserBySmsCode() throws Exception {
        toLogin();
        codeLogin("13900000008");
        Map<String, Object> u = servers.backend.db.userByPhone("13900000008");
        assertNotNull(u);
        assertTrue(AppSpUtil.getIsLogin());
        assertEquals(String.valueOf(u.get("uid")), AppSpUtil.getUid());
        assertEquals("KZH_" + u.get("uid"), RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush_standin", 0).getString("alias", null));
    }

    /** S9: a first-generation account is migrated after the user agrees, then logged in. */
    @Test
    public void firstGenerationMigration() throws Exception {
        servers.backend.db.newUser("13900000009").put("firstGen", true);
        toLogin();
        type(R.id.et_phone, "13900000009");
        click(R.id.tv_code);
        type(R.id.et_code, sms("13900000009"));
        click(R.id.radio_check);
        click(R.id.btn_login);
        waitFor(() -> showing(R.id.tv_sure));
        click(R.id.tv_sure);
        waitStarted(ChatFriendAndGroupListActivity.class);
        assertNull(servers.backend.db.userByPhone("13900000009").get("firstGen"));
    }

    /** S10: WeChat login: with no WeChat app the app says so; WeChat's answer leads to binding a phone. */
    @Test
    public void weChatLogin() throws Exception {
        toLogin();
        click(R.id.radio_check);
        click(R.id.tv_we_chat);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("oWx0010", weChatAnswers("oWx0010").getStringExtra("BUNDLE_ID"));
    }

    /** S11: binding a phone logs the WeChat user in; the next WeChat login needs no binding. */
    @Test
    public void bindPhone() throws Exception {
        toLogin();
        click(R.id.radio_check);
        start(BindPhoneActivity.class, weChatAnswers("oWx0011"));
        type(R.id.et_phone, "13900000011");
        click(R.id.tv_code);
        type(R.id.et_code, sms("13900000011"));
        click(R.id.btn_bind);
        waitStarted(ChatFriendAndGroupListActivity.class);
        assertEquals("oWx0011", servers.backend.db.userByPhone("13900000011").get("wxOpenId"));
        AppSpUtil.logout();
        start(LoginActivity.class, null);
        weChatAnswersAndLogsIn("oWx0011");
    }

    /** S12 and password login: a user resets the password by SMS code, then logs in with it. */
    @Test
    public void forgottenPasswordThenPasswordLogin() throws Exception {
        servers.backend.db.newUser("13900000012"); // made at an earlier code login; no password yet
        toLogin();
        click(R.id.rd_password); // "forgot password" shows with the password row
        click(R.id.tv_forget_password);
        ActivityController<ForgetPasswordActivity> forget =
                Robolectric.buildActivity(ForgetPasswordActivity.class, waitStarted(ForgetPasswordActivity.class)).setup();
        type(R.id.et_phone, "13900000012");
        click(R.id.tv_code);
        type(R.id.et_code, sms("13900000012"));
        click(R.id.btn_login);
        waitFor(() -> showing(R.id.et_password_new));
        type(R.id.et_password_new, "truck2024");
        type(R.id.et_password, "truck2024");
        click(R.id.btn_login);
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forget.get().isFinishing());
        forget.pause().stop().destroy(); // back on the login screen
        assertEquals(Db.pwdHash("truck2024"), servers.backend.db.userByPhone("13900000012").get("password"));
        passwordLogin("13900000012", "truck2024");
        waitStarted(ChatFriendAndGroupListActivity.class);
        assertTrue(AppSpUtil.getIsLogin());
    }

    /** Password login with the password typed before the account: the login button turns on and logs in. */
    @Test
    public void passwordBeforeAccount() throws Exception {
        servers.backend.db.newUser("13900000013").put("password", Db.pwdHash("truck2024"));
        toLogin();
        click(R.id.rd_password);
        type(R.id.et_password, "truck2024");
        type(R.id.et_phone, "13900000013");
        assertTrue(shown(R.id.btn_login).isEnabled());
        if (!AppSpUtil.getIsCheckAgree()) click(R.id.radio_check);
        click(R.id.btn_login);
        waitStarted(ChatFriendAndGroupListActivity.class);
        assertTrue(AppSpUtil.getIsLogin());
    }

    /** S14: logout clears the account's keys and restarts at Splash, which shows the login again. */
    @Test
    public void logoutRestarts() throws Exception {
        loginAs("13900000014");
        AppSpUtil.setUserAggree(1);
        start(PersonalInfoActivity.class, null);
        click(R.id.bt_logout);
        Intent restart = waitStarted(SplashActivity.class);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(AppSpUtil.getIsLogin());
        assertEquals("", AppSpUtil.getSession());
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("jpush_standin", 0).getString("alias", null));
        start(SplashActivity.class, restart);
        assertNotNull(shown(R.id.tv_other_login));
    }

    /** Refusals with the server's message: wrong code, used code, wrong password, unknown account; then back to code login. */
    @Test
    public void refusals() throws Exception {
        toLogin();
        type(R.id.et_phone, "13900000020");
        click(R.id.tv_code);
        String code = sms("13900000020");
        type(R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(R.id.radio_check);
        click(R.id.btn_login);
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(servers.backend.db.userByPhone("13900000020"));
        type(R.id.et_code, code);
        click(R.id.btn_login);
        waitStarted(ChatFriendAndGroupListActivity.class);

        AppSpUtil.logout();
        LoginActivity login = start(LoginActivity.class, null);
        assertFalse("the screen starts in code login", login.findViewById(R.id.et_password).isShown());
        type(R.id.et_phone, "13900000020");
        type(R.id.et_code, code);
        click(R.id.btn_login);
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));

        servers.backend.db.userByPhone("13900000020").put("password", Db.pwdHash("right2024"));
        passwordLogin("13900000020", "wrong2024");
        assertFalse("the code row hides in password login", login.findViewById(R.id.et_code).isShown());
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        passwordLogin("13900000099", "right2024");
        waitFor(() -> "该账号不存在，请先用验证码登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppSpUtil.getIsLogin());
        click(R.id.rd_code); // back to code login: only the code row shows
        assertTrue(login.findViewById(R.id.et_code).isShown());
        assertFalse(login.findViewById(R.id.et_password).isShown());
        assertFalse(login.findViewById(R.id.tv_forget_password).isShown());
    }

    /** A second SMS code on the same day first asks for the image captcha, checked on the phone. */
    @Test
    public void captchaBeforeSecondCode() throws Exception {
        toLogin();
        type(R.id.et_phone, "13900000021");
        click(R.id.tv_code);
        String first = sms("13900000021");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(100);
        type(R.id.et_phone, "13900000021");
        click(R.id.tv_code);
        type(R.id.et_code, "wrong");
        click(R.id.button_dialog_confirm);
        assertEquals("校验码不匹配，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(first, sms("13900000021"));
        type(R.id.et_code, ImageCheckCodeUtil.getInstance().getCode());
        idle(800); // the dialog's button drops taps within 800 ms
        click(R.id.button_dialog_confirm);
        waitFor(() -> !first.equals(issued("13900000021")));
        login.finish();
    }

    // --- steps a user takes ---

    /** From a fresh start: consent, then "other phone login": LoginActivity shows. */
    private void toLogin() throws Exception {
        startApp();
        click(R.id.tv_sure);
        click(R.id.tv_other_login);
        start(LoginActivity.class, waitStarted(LoginActivity.class));
    }

    private void codeLogin(String phone) throws Exception {
        type(R.id.et_phone, phone);
        click(R.id.tv_code);
        type(R.id.et_code, sms(phone));
        click(R.id.radio_check);
        click(R.id.btn_login);
        assertTrue(waitStarted(ChatFriendAndGroupListActivity.class).getBooleanExtra("showSec", false));
    }

    private void passwordLogin(String login, String pwd) throws Exception {
        click(R.id.rd_password);
        type(R.id.et_phone, login);
        type(R.id.et_password, pwd);
        if (!AppSpUtil.getIsCheckAgree()) click(R.id.radio_check);
        click(R.id.btn_login);
    }

    /** The SMS the user receives: the code the server issued for the phone (waits for it). */
    private String sms(String phone) throws InterruptedException {
        waitFor(() -> issued(phone) != null);
        return issued(phone);
    }

    private String issued(String phone) {
        synchronized (servers.backend.db) {
            return servers.backend.db.smsCodes.get(phone);
        }
    }

    private static boolean showing(int id) {
        try {
            return shown(id) != null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user authorises in WeChat; WeChat hands its answer to WXEntryActivity. Returns the binding intent. */
    private Intent weChatAnswers(String openId) throws Exception {
        weChatResponse(openId);
        Intent bind = waitStarted(BindPhoneActivity.class);
        assertEquals(openId, bind.getStringExtra("BUNDLE_ID"));
        return bind;
    }

    private void weChatAnswersAndLogsIn(String openId) throws Exception {
        weChatResponse(openId);
        waitStarted(ChatFriendAndGroupListActivity.class);
        assertTrue(AppSpUtil.getIsLogin());
    }

    /** What the WeChat app sends back after the user agrees: an auth code WeChat's server knows for this user. */
    private void weChatResponse(String openId) throws Exception {
        String code = "c" + System.nanoTime();
        synchronized (servers.backend.db) {
            servers.backend.db.wxCodes.put(code, openId);
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        int sdk = 0x28000000;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, sdk, "com.tencent.mm"));
        Robolectric.buildActivity(WXEntryActivity.class, i).setup();
    }
}
