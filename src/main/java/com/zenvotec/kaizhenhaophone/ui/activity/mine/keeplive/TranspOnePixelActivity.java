package com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A one-pixel, see-through activity shown while the screen is off, so the app counts as
 * foreground and is less likely to be killed. It closes itself once the screen is on. Its theme
 * must be translucent (e.g. @android:style/Theme.Translucent.NoTitleBar).
 */
public class TranspOnePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        TranspOnePixelManager.getInstance().setTranspOnePixelActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null && pm.isInteractive()) {
            finish();
        }
    }
}
