package com.zenvotec.kaizhenhaophone.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Phone maker and system facts, used to pick the vendor's keep-alive settings screens.
 */
public class DeviceUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isXiaomi() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isVIVO() {
        return is("vivo");
    }

    public static boolean isOPPO() {
        return is("oppo");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    public static boolean isLeTV() {
        return is("letv") || is("leeco");
    }

    public static boolean isSmartisan() {
        return is("smartisan");
    }

    /** True on Huawei's HarmonyOS, which reports "harmony" as its OS brand. */
    public static boolean isHarmonyOs() {
        try {
            Class<?> clazz = Class.forName("com.huawei.system.BuildEx");
            Method method = clazz.getMethod("getOsBrand");
            return "harmony".equalsIgnoreCase(String.valueOf(method.invoke(clazz)));
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
