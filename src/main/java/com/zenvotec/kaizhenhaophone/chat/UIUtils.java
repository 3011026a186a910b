package com.zenvotec.kaizhenhaophone.chat;

import android.content.res.Resources;

/**
 * Screen size and dp conversion for sizing chat bubbles.
 */
public class UIUtils {

    /** Screen width in pixels. */
    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dip2Px(int dip) {
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }
}
