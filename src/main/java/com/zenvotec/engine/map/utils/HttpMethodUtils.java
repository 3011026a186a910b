package com.zenvotec.engine.map.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能：地图升级服务器请求
 */

public class HttpMethodUtils {

    private static final int TIMEOUT = 30000;

    /**
     * POST一个JSON请求体，返回应答内容；失败返回null
     */
    public static String doPost(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                bo.write(buf, 0, len);
            }
            in.close();
            return bo.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * 服务器上文件的长度（HEAD请求的Content-Length），未知时为-1
     */
    public static long getFileLength(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("HEAD");
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return -1;
            return conn.getContentLengthLong();
        } finally {
            conn.disconnect();
        }
    }
}
