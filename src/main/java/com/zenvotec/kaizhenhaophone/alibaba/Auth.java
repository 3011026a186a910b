/*
 * Builds the JSON parameter strings that the speech recognition setup takes. getAliYunTicket
 * fetches a token on a worker thread from the access-key pair and adds the app key and device id.
 * genInitParams adds the gateway address, workspace, debug path, sample rate and format to that
 * object and serializes it, logging a copy with the token masked. genParams and genDialogParams
 * give the per-request recognition and dialog settings, while getTicket and getTicketFromJsonFile
 * are other sources for the credential object. Every method is static and they share only the
 * constants.
 */
package com.zenvotec.kaizhenhaophone.alibaba;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenvotec.kaizhenhaophone.alibaba.token.AccessToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * 授权认证类
 */
public class Auth {
    private static final String TAG = Auth.class.getSimpleName();

    /**
     * 阿里云控制台获取 Token使用的AK ID和AK SECRET
     */
    public static final String AK_ID = "YOUR_ACCESS_KEY_ID";
    public static final String AK_SECRET = "YOUR_ACCESS_KEY_SECRET";
    /**
     * 访问服务使用的AppKey
     */
    public static final String APP_KEY_NUI = "YOUR_APP_KEY_NUI";
    public static final String APP_KEY_ADDRP = "YOUR_APP_KEY_ADDRP";

    /**
     * These go into the init parameters as strings, not numbers.
     */
    private static final String SAMPLE_RATE = "16000";
    private static final String FORMAT = "opus";

    /**
     * Sends the raw key pair instead of a token, with sdk_code left empty.
     */
    public static JSONObject getTicket() {
        JSONObject params = new JSONObject();
        params.put("ak_id", AK_ID);
        params.put("ak_secret", AK_SECRET);
        params.put("app_key", APP_KEY_NUI);
        params.put("device_id", Utils.getDeviceId());
        params.put("sdk_code", "");
        return params;
    }

    /**
     * Reads the whole file as UTF-8 one char at a time and parses it with fastjson. An IOException
     * is printed and null is returned, while fastjson's JSONException is not caught here and
     * reaches the caller.
     */
    public static JSONObject getTicketFromJsonFile(String filePathName) {
        StringBuffer sb = null;
        Reader isr = null;
        FileReader in = null;
        JSONObject obj = null;
        try {
            File jsonFile = new File(filePathName);
            in = new FileReader(jsonFile);
            isr = new InputStreamReader(new FileInputStream(
                    jsonFile), "utf-8");

            sb = new StringBuffer();
            int ch = 0;
            while ((ch = isr.read()) != -1) {
                sb.append((char) ch);
            }
            obj = JSON.parseObject(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (isr != null) {
                    isr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return obj;
    }

    /**
     * 使用AK ID和AK SECRET获取token，最多等待5秒
     */
    public static JSONObject getAliYunTicket() {
        JSONObject params = new JSONObject();
        final AccessToken accessToken = new AccessToken(AK_ID, AK_SECRET);
        // apply runs on its own thread and join waits at most 5000 ms, so the caller blocks for up
        // to 5 seconds. After the wait the token is read whether or not apply has finished, and an
        // IOException inside apply is only printed.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    accessToken.apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
        try {
            thread.join(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String token = accessToken.getToken();
        accessToken.getExpireTime();
        params.put("app_key", APP_KEY_NUI);
        params.put("token", token);
        params.put("device_id", Utils.getDeviceId());
        return params;
    }

    /**
     * Calls getAliYunTicket, so it blocks for up to 5 seconds like that method. It returns an
     * empty string when building the JSON throws JSONException.
     */
    public static String genInitParams(String path, String debugPath) {
        String str = "";
        try {
            JSONObject object = getAliYunTicket();
            object.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            object.put("workspace", path);
            object.put("debug_path", debugPath);
            object.put("sample_rate", SAMPLE_RATE);
            object.put("format", FORMAT);
            // The string is serialized before the masked entry is written below, so the returned
            // value holds the real token while the log line shows ***.
            str = object.toString();
            // 日志中不输出token
            JSONObject logged = new JSONObject(object);
            logged.put("token", "***");
            Log.i(TAG, "InsideUserContext:" + logged.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            str = "";
            Log.i(TAG, "InsideUserContext:" + str);
        }
        return str;
    }

    /**
     * 识别参数：
     * enable_intermediate_result	是否返回中间识别结果
     * enable_voice_detection   是否启用静音检测
     *
     * @return
     */
    public static String genParams() {
        // Nests both flags under nls_config, and returns an empty string on JSONException.
        String str = "";
        try {
            JSONObject nls_config = new JSONObject();
            nls_config.put("enable_intermediate_result", true);
            nls_config.put("enable_voice_detection", true);
            JSONObject object = new JSONObject();
            object.put("nls_config", nls_config);
            String header = object.toString();
            str = header;
        } catch (JSONException e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    /**
     * 对话参数，目前为空JSON对象
     *
     * @return
     */
    public static String genDialogParams() {
        String str;
        try {
            JSONObject object = new JSONObject();
            // An empty object serializes to {}, which is what the log line below prints.
            str = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            str = "";
        }

        Log.i(TAG, "dialog params: " + str);
        return str;
    }
}
