package com.zenvotec.kaizhenhaophone.util;

import android.text.TextUtils;

import java.net.URI;

/**
 * The "server address" setting. When the system property kzh.server holds the backend's base
 * URL (e.g. "http://127.0.0.1:8080/"), the stored backend, IM and TURN addresses are pointed at
 * it: backend = that URL, IM = kzh.im ("host:port") or else its host, TURN = "turn:&lt;host&gt;:3478". Unset, the addresses
 * found by the splash screen (or AppSpUtil's defaults) are left alone.
 */
public class ServerAddressManager {
    public static final String PROP_SERVER = "kzh.server";
    public static final String PROP_IM = "kzh.im";
    private static final int TURN_PORT = 3478;
    private static final ServerAddressManager INSTANCE = new ServerAddressManager();

    public static ServerAddressManager getInstance() {
        return INSTANCE;
    }

    /**
     * Applies the setting, if any, and returns the backend base URL the app uses.
     */
    public String getServerAddress() {
        String url = getSetting();
        String host = getSettingHost();
        if (url != null && host != null) {
            if (!url.equals(SpUtil.getString("SERVER_ADDRESS_RELEASE"))) {
                AppSpUtil.setServerAddress(url);
            }
            String im = TextUtils.isEmpty(System.getProperty(PROP_IM)) ? host : System.getProperty(PROP_IM);
            if (!im.equals(SpUtil.getString("IMSERVER_ADDRESS_RELEASE"))) {
                AppSpUtil.setImServerAddress(im);
            }
            // keeps the port the gateway gave (type 7) when it already points at this host
            String turn = "turn:" + host + ":";
            if (!CommonUtil.isNullString(SpUtil.getString("TURN_ADDRESS_RELEASE")).startsWith(turn)) {
                AppSpUtil.setTurnServerAddress(turn + TURN_PORT);
            }
        }
        return AppSpUtil.getServerAddress();
    }

    /**
     * WeChat's open API base ("https://api.weixin.qq.com/sns/"), or "sns/" under the setting when it is set.
     */
    public String getWeChatApiAddress(String defaultUrl) {
        String url = getSetting();
        return url == null ? defaultUrl : url + "sns/";
    }

    /**
     * The configured base URL with scheme and trailing "/", or null when unset.
     */
    public String getSetting() {
        String url = System.getProperty(PROP_SERVER);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.trim();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Host of the configured URL, or null when unset or malformed.
     */
    public String getSettingHost() {
        String url = getSetting();
        if (url == null) {
            return null;
        }
        try {
            return new URI(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The courier-tracking service: the setting's base + "kuaidi/api" when set, else the given fixed address.
     */
    public String getKuaidiUrl(String defaultUrl) {
        String url = getSetting();
        return url == null ? defaultUrl : url + "kuaidi/api";
    }

    /** AMap's web service (weather): the setting's base + "amap/" when set, else the given fixed address. */
    public String getAmapRestUrl(String defaultUrl) {
        String url = getSetting();
        return url == null ? defaultUrl : url + "amap/";
    }
}
