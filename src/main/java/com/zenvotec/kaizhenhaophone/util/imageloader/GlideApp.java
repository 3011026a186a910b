package com.zenvotec.kaizhenhaophone.util.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Hand-written entry point in place of Glide's generated GlideApp (no AppGlideModule, no
 * annotation processor): returns Glide's own RequestManager.
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
