package com.zenvotec.kaizhenhaophone.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zenvotec.kaizhenhaophone.App;

/**
 * 屏幕尺寸信息
 */
public class HardWare {
    private static int sScreenWidth;
    private static int sScreenHeight;

    public static void initScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sScreenWidth = dm.widthPixels;
        sScreenHeight = dm.heightPixels;
    }

    /**
     * 屏幕宽度(px)。Reads the metrics on first use when initScreen has not run yet.
     */
    public static int getScreenWidth() {
        if (sScreenWidth == 0) {
            initScreen(App.getContext());
        }
        return sScreenWidth;
    }
}
