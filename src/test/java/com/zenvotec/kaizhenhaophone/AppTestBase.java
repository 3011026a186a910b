package com.zenvotec.kaizhenhaophone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.google.gson.Gson;
import com.zenvotec.kaizhenhaophone.chat.player.AudioPlayer;
import com.zenvotec.kaizhenhaophone.good.TTSPlayManager;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.stubs.AppProcess;
import com.zenvotec.stubs.Servers;

import cn.wildfirechat.remote.ChatManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared ground of the app's tests: the replacement servers up with the address setting pointed at them,
 * a user logged in as the app stores it, and helpers to wait, click in any window and start screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final Thread.UncaughtExceptionHandler JVM_CRASH_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    protected Servers servers;

    @Before
    public void upServers() throws Exception {
        servers = Servers.start();
        AppProcess.nameAs(RuntimeEnvironment.getApplication().getPackageName());
        // Normal permissions the manifest declares: a phone grants them at install, Robolectric does not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
    }

    @After
    public void downServers() {
        // App.init() hands crashes to Bugly, whose handler ends the process; the test JVM outlives this "app".
        Thread.setDefaultUncaughtExceptionHandler(JVM_CRASH_HANDLER);
        servers.stop();
    }

    /** A user the server knows, logged in on this phone as the login screens leave it (consent given). */
    protected Map<String, Object> loginAs(String phone) {
        Map<String, Object> u = servers.backend.db.userByPhone(phone);
        if (u == null) u = servers.backend.db.newUser(phone);
        AppSpUtil.setUserAggree(1);
        AppSpUtil.setUid((Integer) u.get("uid"));
        AppSpUtil.setSession("s" + u.get("uid"));
        AppSpUtil.setUserInfo(new Gson().toJson(u));
        AppSpUtil.setIsLogin(true);
        return u;
    }

    /** The PTT plan a purchase would leave the user (none completes here), valid this year, with talk time left. */
    protected Map<String, Object> paid(Map<String, Object> user, int isPtt, int seconds) {
        Map<String, Object> plan = new HashMap<>();
        String year = new SimpleDateFormat("yyyy").format(new Date());
        plan.put("isPtt", isPtt);
        plan.put("pttAuthorized", 1);
        plan.put("starDate", year + "-01-01");
        plan.put("endDate", year + "-12-31");
        plan.put("remainingTime", seconds);
        servers.backend.db.pttPlans.put((Integer) user.get("uid"), plan);
        return plan;
    }

    /** A fresh spoken-tip queue and default EventBus: both singletons outlive a test's app, and screens of earlier
     *  tests stay registered on the old bus. */
    protected static void freshTipsAndBus() throws Exception {
        Field f = TTSPlayManager.class.getDeclaredField("proc");
        f.setAccessible(true);
        if (f.get(null) != null) {
            Field t = TTSPlayManager.class.getDeclaredField("mTipTimer");
            t.setAccessible(true);
            ((Timer) t.get(f.get(null))).cancel();
        }
        f.set(null, null);
        Field b = EventBus.class.getDeclaredField("defaultInstance");
        b.setAccessible(true);
        b.set(null, null);
    }

    /** A fresh voice player (a process singleton that keeps the first test's media player). */
    protected static void freshPlayer() throws Exception {
        Field player = Class.forName(AudioPlayer.class.getName() + "$SingletonHolder").getDeclaredField("instance");
        Constructor<AudioPlayer> fresh = AudioPlayer.class.getDeclaredConstructor();
        player.setAccessible(true);
        fresh.setAccessible(true);
        player.set(null, fresh.newInstance());
    }

    /** What the app's TextToSpeech said last, or null before it has spoken. */
    protected static String spoken() {
        List<String> said = spokenLines();
        return said.isEmpty() ? null : said.get(said.size() - 1);
    }

    /** Everything the app's TextToSpeech has said, oldest first (none before it exists). */
    protected static List<String> spokenLines() {
        try {
            Field f = TTSPlayManager.class.getDeclaredField("mTTS");
            f.setAccessible(true);
            return shadowOf((TextToSpeech) f.get(TTSPlayManager.getInstance())).getSpokenTextList();
        } catch (Exception e) {
            return java.util.Collections.emptyList();
        }
    }

    /** Another phone's IM client (a second stand-in client in this sandbox), connected with its own server token. */
    protected ChatManager imClient(String account) throws Exception {
        Constructor<ChatManager> c = ChatManager.class.getDeclaredConstructor(Application.class);
        c.setAccessible(true);
        ChatManager other = c.newInstance(RuntimeEnvironment.getApplication());
        for (String[] f : new String[][]{{"host", "127.0.0.1"}, {"port", null}}) {
            Field field = ChatManager.class.getDeclaredField(f[0]);
            field.setAccessible(true);
            field.set(other, f[1] != null ? f[1] : (Object) servers.im.port());
        }
        other.connect(account, servers.im.issueToken(account));
        waitFor(() -> servers.im.isOnline(account));
        return other;
    }

    /** Starts a screen as the phone shows it: created, resumed, visible and with window focus. */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent)
                .setup().windowFocusChanged(true).get();
        idle(300);
        return a;
    }

    /** Starts the app from the home screen as a phone does (the manifest's launcher), as AppStart. */
    protected static Activity startApp() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Waits until the app asks to start this screen and returns that intent (earlier ones are passed over). */
    protected static Intent waitStarted(Class<?> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = nextStarted();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Types into the shown text field with this id. */
    protected static void type(int id, String text) throws Exception {
        ((android.widget.TextView) shown(id)).setText(text);
        idle(50);
    }

    /** The activity the app asked to start last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper for a while, so replies from the servers (other threads) arrive. */
    protected static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the call on a thread of its own, as a library's thread calls the app; returns what it threw, or null. */
    protected static Throwable onOtherThread(Runnable call) throws InterruptedException {
        Throwable[] thrown = new Throwable[1];
        Thread t = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        t.start();
        t.join();
        return thrown[0];
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Every window's root view (the activity's, dialogs' and popups'), bottom first. */
    @SuppressWarnings("unchecked")
    protected static List<View> windows() throws Exception {
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Object global = g.getMethod("getInstance").invoke(null);
        Field f = g.getDeclaredField("mViews");
        f.setAccessible(true);
        return (List<View>) f.get(global);
    }

    /** The shown view with this id in the topmost window that has one, or null. */
    protected static View shown(int id) throws Exception {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = ws.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    protected static void click(int id) throws Exception {
        View v = shown(id);
        if (v == null) throw new AssertionError("no view shown with id " + id);
        v.performClick();
        idle(300);
    }

    /** Draws every window of the screen into a PNG. */
    protected static void shoot(Activity a, String path) throws Exception {
        View decor = a.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        for (View root : windows()) {
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0) continue;
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            c.save();
            c.translate(at[0], at[1]);
            root.draw(c);
            c.restore();
        }
        File out = new File(path);
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen written to " + out.getAbsolutePath());
    }
}
