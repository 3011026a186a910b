package com.zenvotec.kaizhenhaophone.constant;

import android.os.Environment;
import android.text.TextUtils;

import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.ServerAddressManager;

import java.net.URI;

/**
 * 全局常量：文件目录、录音时长、TURN账号、路况TCP服务地址
 */
public class Config {
    /**
     * 外部存储根目录（无结尾"/"）。LogUploadUtil collects ROOT_DIR/kaizhenhaophone/{log,crash}/.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String APP_DIR = ROOT_DIR + "/kaizhenhaophone/";
    public static final String LOG_PATH = APP_DIR + "log/";
    /**
     * 崩溃日志（CrashHandler经LogUtil写入）
     */
    public static final String CRASH_PATH = APP_DIR + "crash/";
    public static final String LOG_TEMP_DIR = APP_DIR + "logtemp/";
    public static final String LOG_ZIP_DIR = APP_DIR + "logzip/";
    public static final String PHOTO = APP_DIR + "photo/";
    public static final String DOWNLOAD_PICTURE_PATH = APP_DIR + "download/";

    /**
     * 最长录音时长(秒)
     */
    public static final int DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND = 60;

    /**
     * TURN服务账号（占位，真实值不在代码中）
     */
    public static final String ICE_USERNAME = "YOUR_ICE_USERNAME";
    public static final String ICE_PASSWORD = "YOUR_ICE_PASSWORD";

    /**
     * System properties that set the road-share TCP server; the port defaults to 9099.
     */
    public static final String PROP_TCP_HOST = "kzh.tcp.host";
    public static final String PROP_TCP_PORT = "kzh.tcp.port";
    private static final int DEFAULT_TCP_PORT = 9099;

    /**
     * kzh.tcp.host, else the host of the server-address setting, else the backend's host.
     */
    public static String getTcpServerIp() {
        String host = System.getProperty(PROP_TCP_HOST);
        if (TextUtils.isEmpty(host)) {
            host = ServerAddressManager.getInstance().getSettingHost();
        }
        if (TextUtils.isEmpty(host)) {
            try {
                host = new URI(AppSpUtil.getServerAddress()).getHost();
            } catch (Exception e) {
                host = null;
            }
        }
        return host == null ? "" : host;
    }

    public static int getTcpPort() {
        return Integer.getInteger(PROP_TCP_PORT, DEFAULT_TCP_PORT);
    }
}
