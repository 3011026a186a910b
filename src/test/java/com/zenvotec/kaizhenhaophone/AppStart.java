package com.zenvotec.kaizhenhaophone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;



import com.zenvotec.stubs.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app as a phone does, with the replacement servers up and the
 * address setting pointed at them, and writes what the screen shows to target/start-*.png.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private Servers servers;

    @Before
    public void up() throws Exception {
        servers = Servers.start();
    }

    @After
    public void down() {
        servers.stop();
    }

    /** A fresh install: the privacy consent pop shows. */
    @Test
    public void freshInstall() throws Exception {
        Activity a = launch();
        shoot(a, "target/start-fresh.png");
    }

    /** After consent, on the next start: the login choice shows. */
    @Test
    public void afterConsent() throws Exception {
        Activity first = launch();
        clickInWindows(R.id.tv_sure);
        first.finish();
        Activity a = launch();
        shoot(a, "target/start-consented.png");
    }

    /** Resolves the manifest's launcher as the phone's home screen does and starts it. */
    static Activity launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        idle(500);
        return a;
    }

    /** Runs the main looper while background work (HTTP, IM) answers. */
    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Every window's root view (the activity's and the popups'), bottom first. */
    @SuppressWarnings("unchecked")
    static List<View> windows() throws Exception {
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Object global = g.getMethod("getInstance").invoke(null);
        Field f = g.getDeclaredField("mViews");
        f.setAccessible(true);
        return (List<View>) f.get(global);
    }

    static void clickInWindows(int id) throws Exception {
        for (int i = windows().size() - 1; i >= 0; i--) {
            View v = windows().get(i).findViewById(id);
            if (v != null && v.isShown()) {
                v.performClick();
                idle(300);
                return;
            }
        }
        throw new AssertionError("no view shown with id " + id);
    }

    static void shoot(Activity a, String path) throws Exception {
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
