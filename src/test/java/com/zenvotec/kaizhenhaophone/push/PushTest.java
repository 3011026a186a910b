package com.zenvotec.kaizhenhaophone.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.alibaba.Auth;
import com.zenvotec.kaizhenhaophone.alibaba.token.AccessToken;
import com.zenvotec.kaizhenhaophone.bean.event.JpushEvent;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.handler.CrashHandler;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.SplashActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall.HelpInviteDetailActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MessageListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WebViewActivity;
import com.zenvotec.kaizhenhaophone.widget.push.JpushConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Push, analytics, crash reports and the speech token (U1-U3, U5; U4 keep-alive is in KeepLiveAndWebTest). */
public class PushTest extends AppTestBase {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A push as the push service hands it to the app: a broadcast to the package. */
    private Intent push(String op, String contentType, String extra) {
        return new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(ctx.getPackageName())
                .putExtra(JPushInterface.EXTRA_OP, op).putExtra(JPushInterface.EXTRA_CONTENT_TYPE, contentType)
                .putExtra(JPushInterface.EXTRA_TITLE, "开真好").putExtra(JPushInterface.EXTRA_MESSAGE, "您有新的系统公告")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    private String alias() {
        return ctx.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null);
    }

    @Test
    public void u1AliasSetAtLoginDeletedAtRestart() throws Exception {
        int uid = (Integer) loginAs("13900000021").get("uid");
        JpushConfig.getInstance().initJpush();
        JpushConfig.getInstance().setAlias("KZH_" + uid);
        idle(100);
        assertEquals("KZH_" + uid, alias());
        App.getInstance().restartApp();
        idle(100);
        assertNull(alias());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    public static class Events {
        final List<JpushEvent> got = new ArrayList<>();

        @Subscribe
        public void on(JpushEvent e) {
            got.add(e);
        }
    }

    @Test
    public void u2CustomMessageBecomesJpushEvent() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            ctx.sendBroadcast(push(JPushInterface.OP_MESSAGE, "followOnlineNotify", "{\"name\":\"老王\"}"));
            idle(100);
            assertEquals(1, events.got.size());
            assertEquals("followOnlineNotify", events.got.get(0).getType());
            assertEquals("老王", events.got.get(0).getExtra().optString("name"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void u2NotificationOpensMessageListAndBackGoesToMain() throws Exception {
        loginAs("13900000022");
        ctx.sendBroadcast(push(JPushInterface.OP_NOTIFICATION, null, "{\"msgType\":8}"));
        idle(100);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(7);
        assertEquals("您有新的系统公告", shadowOf(n).getContentText().toString());
        n.contentIntent.send();
        idle(100);
        Intent open = nextStarted();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        MessageListActivity list = start(MessageListActivity.class, open);
        assertEquals("系统公告", ((android.widget.TextView) list.findViewById(R.id.title_content_text)).getText().toString());
        click(R.id.button_left);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void u2FunctionIntroductionShowsPopOverFrontScreen() throws Exception {
        loginAs("13900000023");
        JpushConfig.getInstance().initJpush();
        start(MessageListActivity.class, null);
        ctx.sendBroadcast(push(JPushInterface.OP_MESSAGE, "functionIntroduction",
                "{\"coverImage\":\"http://127.0.0.1:1/c.png\",\"webUrl\":\"http://127.0.0.1:1/intro\"}"));
        idle(300);
        click(R.id.tv_play);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/intro", web.getStringExtra("weburl"));
    }

    @Test
    public void u3PageDurationReachesServerAndCrashIsLogged() throws Exception {
        int uid = (Integer) loginAs("13900000024").get("uid");
        ActivityController<HelpInviteDetailActivity> c = Robolectric.buildActivity(HelpInviteDetailActivity.class,
                new Intent(ctx, HelpInviteDetailActivity.class).putExtra("weburl", "about:blank")).setup();
        c.pause().stop();
        waitFor(() -> !servers.backend.db.tracks.isEmpty());
        Map<String, Object> t = servers.backend.db.tracks.get(0);
        assertEquals(uid, t.get("uid"));
        assertEquals(23, t.get("eventId"));
        assertEquals("time", t.get("kind"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((th, e) -> { });
        try {
            CrashHandler.getInstance().init(ctx);
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        File[] days = new File(Config.CRASH_PATH).listFiles();
        File[] logs = days[0].listFiles();
        String log = new String(java.nio.file.Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log.contains("IllegalStateException: boom"));
    }

    /** U5: the token server issues no token for the placeholder keys; Auth goes on without one. */
    @Test
    public void u5AuthBuildsTicketFromItsInputs() throws Exception {
        try {
            new AccessToken(Auth.AK_ID, Auth.AK_SECRET).apply();
            fail("a token for placeholder keys");
        } catch (IOException e) {
            assertTrue(e.getMessage().startsWith("InvalidAccessKeyId.NotFound"));
        }
        JSONObject p = JSONObject.parseObject(Auth.genInitParams("/work", "/debug"));
        assertEquals("/work", p.getString("workspace"));
        assertEquals(Auth.APP_KEY_NUI, p.getString("app_key"));
        assertNull(p.getString("token"));
        assertEquals(p.getString("device_id"), JSONObject.parseObject(Auth.genInitParams("/w", "/d")).getString("device_id"));
    }
}
