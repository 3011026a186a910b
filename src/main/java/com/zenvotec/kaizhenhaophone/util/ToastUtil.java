package com.zenvotec.kaizhenhaophone.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.zenvotec.kaizhenhaophone.App;

/**
 * Toast工具，可在任意线程调用，空文本不显示
 */
public class ToastUtil {
    public static void showToast(String msg) {
        show(msg, false);
    }

    public static void showToast(@StringRes int resId) {
        show(App.getContext().getString(resId), false);
    }

    /**
     * 屏幕中间显示
     */
    public static void showMidToast(String msg) {
        show(msg, true);
    }

    private static void show(final String msg, final boolean center) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(msg, center);
                }
            });
            return;
        }
        Toast toast = Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
