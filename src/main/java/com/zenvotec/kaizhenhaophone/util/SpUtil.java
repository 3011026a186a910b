package com.zenvotec.kaizhenhaophone.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvotec.kaizhenhaophone.App;

/**
 * SharedPreferences读写工具，所有键存放在同一个文件中
 */
public class SpUtil {
    private static final String SP_NAME = "kaizhenhaophone";

    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An absent key reads as "", never null.
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void clear() {
        sp().edit().clear().apply();
    }
}
