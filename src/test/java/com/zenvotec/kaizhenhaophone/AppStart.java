package com.zenvotec.kaizhenhaophone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app as a phone does, with the replacement servers up and the
 * address setting pointed at them, and writes what the screen shows to target/start-*.png.
 * Run with: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    /** A fresh install: the privacy consent pop shows. */
    @Test
    public void freshInstall() throws Exception {
        shoot(launch(), "target/start-fresh.png");
    }

    /** After consent, on the next start: the login choice shows. */
    @Test
    public void afterConsent() throws Exception {
        Activity first = launch();
        click(R.id.tv_sure);
        first.finish();
        idle(300);
        shoot(launch(), "target/start-consented.png");
    }

    /** Resolves the manifest's launcher as the phone's home screen does and starts it. */
    static Activity launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
        idle(500);
        return a;
    }
}
