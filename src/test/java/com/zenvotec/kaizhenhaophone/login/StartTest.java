package com.zenvotec.kaizhenhaophone.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.handler.CrashHandler;
import com.zenvotec.kaizhenhaophone.ui.CustomerServiceActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.LoginActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.SplashActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WebViewActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import cn.wildfirechat.remote.ChatManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (S1 consent, S2 App.init, S3 addresses through the gateway, S6 auto-login hand-off). */
public class StartTest extends AppTestBase {

    /** S1: a fresh install shows the terms; their links open the web page; confirm stores consent and runs init. */
    @Test
    public void consentOnFirstRun() throws Exception {
        startApp();
        click(R.id.tv_service_protocol);
        assertEquals("http://www.app-docs.example:8568/ae33/kydjj_service.html", waitStarted(WebViewActivity.class).getStringExtra("weburl"));
        click(R.id.tv_privacy_policies);
        assertEquals("http://www.app-docs.example:8568/ae33/kydjj_pp.html", waitStarted(WebViewActivity.class).getStringExtra("weburl"));
        assertFalse(App.getInstance().bInit);
        click(R.id.tv_sure);
        assertEquals(1, AppSpUtil.getUserAggree());
        assertTrue(App.getInstance().bInit);
        assertNotNull("the login choice follows", shown(R.id.tv_other_login));
    }

    /** S1: cancel leaves the app without consent. */
    @Test
    public void consentRefused() throws Exception {
        Activity splash = startApp();
        click(R.id.tv_cancle);
        assertTrue(splash.isFinishing());
        assertEquals(0, AppSpUtil.getUserAggree());
    }

    /** S2: after consent App.init() sets up crash handling, screen, IM client, push and the rest. */
    @Test
    public void initAfterConsent() throws Exception {
        startApp();
        click(R.id.tv_sure);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(ChatManager.Instance().getClientId(), AppSpUtil.getWFClientId());
        assertFalse(AppSpUtil.getWFClientId().isEmpty());
        boolean registered = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            registered |= JPushInterface.OP_REGISTER.equals(i.getStringExtra(JPushInterface.EXTRA_OP));
        }
        assertTrue("push registered", registered);
    }

    /** S3: the backend and TURN addresses come from the gateway, reached through the address setting. */
    @Test
    public void addressesFromGateway() throws Exception {
        servers.backend.db.turnPort = 3590; // the gateway's answer, unlike the setting's default 3478
        startApp();
        click(R.id.tv_sure);
        click(R.id.tv_other_login);
        waitStarted(LoginActivity.class);
        assertEquals(servers.backend.baseUrl(), AppSpUtil.getServerAddress());
        assertEquals("turn:127.0.0.1:3590", AppSpUtil.getTurnServerAddress());
    }

    /** S6: with a stored login Splash goes on to the channel list with the deep link's word, or agents to their console. */
    @Test
    public void autoLoginHandOff() throws Exception {
        loginAs("13800000006");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kzh://group?word=qwe123"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity splash = start(SplashActivity.class, link);
        assertEquals("qwe123", waitStarted(ChatFriendAndGroupListActivity.class).getStringExtra("Word"));
        assertTrue(splash.isFinishing());
        assertNull(shown(R.id.tv_other_login));

        Map<String, Object> agent = servers.backend.db.newUser("13800000016");
        agent.put("role", 4);
        loginAs("13800000016");
        startApp();
        waitStarted(CustomerServiceActivity.class);
    }
}
