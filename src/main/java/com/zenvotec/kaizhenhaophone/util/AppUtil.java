package com.zenvotec.kaizhenhaophone.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenvotec.kaizhenhaophone.App;

/**
 * 应用信息工具
 */
public class AppUtil {
    /**
     * System property that allows debug mode. Debug mode makes AppSpUtil use the fixed test hosts, so
     * it stays off unless this is set to "true" on a debuggable build.
     */
    public static final String PROP_DEBUG = "kzh.debug";
    private static boolean sDebug;

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * Reads the debug state once at start-up: debuggable build and kzh.debug=true.
     */
    public static void syncIsDebug(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        sDebug = Boolean.getBoolean(PROP_DEBUG)
                && info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 版本名，取不到时为""
     */
    public static String getVersionName() {
        Context context = App.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
