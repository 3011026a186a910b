package com.zenvotec.kaizhenhaophone.loadshare;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.LoadShareTabActivity;
import com.zenvotec.stubs.backend.LoadShareApi;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LoadShareTest extends AppTestBase {

    /** L1: from the home tab to the shares list, which shows what the server holds. */
    @Test
    public void browse() throws Exception {
        Map<String, Object> me = loginAs("13800000001");
        Map<String, Object> other = servers.backend.db.newUser("13800000002");
        LoadShareApi.addShare(servers.backend.db, (Integer) other.get("uid"), "350203", "交通事故", "厦门追尾", "", "厦门");
        openHome();
        click(R.id.llyt_goods_src);
        Intent next = nextStarted();
        assertEquals(LoadShareTabActivity.class.getName(), next.getComponent().getClassName());
        start(LoadShareTabActivity.class, next);
        waitFor(() -> text("厦门追尾") != null);
    }

    /** The main screen on its home tab, after the start-up work the splash screen does for a consented user. */
    static void openHome() throws Exception {
        // App.init skips its work here: the test JVM is not a process named after the package.
        App.getInstance().initWFClient(App.getInstance());
        start(MainActivity.class, null);
    }

    /** The shown TextView whose text holds s, in any window, or null. */
    static TextView text(String s) {
        try {
            for (View root : windows()) {
                TextView t = find(root, s);
                if (t != null) return t;
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return null;
    }

    private static TextView find(View v, String s) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(s)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }
}
