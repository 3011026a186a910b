package com.zenvotec.kaizhenhaophone.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.zenvotec.kaizhenhaophone.App;

import java.lang.reflect.Method;

/**
 * Network state of the phone.
 */
public class NetUtil {

    /** True when the phone has a mobile data network it could use. */
    public static boolean isMobileAva() {
        ConnectivityManager cm = connectivity();
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isAvailable();
    }

    /** True when any network is connected. */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = connectivity();
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the phone's Wi-Fi hotspot is on (asked through WifiManager's hidden method). */
    public static boolean isWifiApOpen(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Method method = WifiManager.class.getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifi);
        } catch (Exception e) {
            return false;
        }
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
