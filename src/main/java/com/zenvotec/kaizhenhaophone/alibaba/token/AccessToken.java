package com.zenvotec.kaizhenhaophone.alibaba.token;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvotec.kaizhenhaophone.util.ServerAddressManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The speech service token for an AccessKey pair, asked of the service's token server (CreateToken,
 * a request signed with the key secret), which the server-address setting can point elsewhere.
 */
public class AccessToken {

    private static final String TOKEN_SERVER = "http://nls-meta.cn-shanghai.aliyuncs.com/";

    private final String mAccessKeyId;
    private final String mAccessKeySecret;
    private String mToken;
    private long mExpireTime;

    public AccessToken(String accessKeyId, String accessKeySecret) {
        mAccessKeyId = accessKeyId;
        mAccessKeySecret = accessKeySecret;
    }

    /** Asks the token server for a new token; throws when the keys are missing or the server issues none. */
    public void apply() throws IOException {
        if (mAccessKeyId == null || mAccessKeyId.isEmpty() || mAccessKeySecret == null || mAccessKeySecret.isEmpty()) {
            throw new IOException("AccessKey id and secret are required");
        }
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, String> params = new TreeMap<>();
        params.put("AccessKeyId", mAccessKeyId);
        params.put("Action", "CreateToken");
        params.put("Format", "JSON");
        params.put("RegionId", "cn-shanghai");
        params.put("SignatureMethod", "HMAC-SHA1");
        params.put("SignatureNonce", UUID.randomUUID().toString());
        params.put("SignatureVersion", "1.0");
        params.put("Timestamp", utc.format(new Date()));
        params.put("Version", "2019-02-28");
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        String url = ServerAddressManager.getInstance().outside(TOKEN_SERVER, "nls-meta/") + "?" + query
                + "&Signature=" + encode(sign("GET&%2F&" + encode(query.toString())));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute()) {
            JSONObject answer = JSON.parseObject(response.body().string());
            JSONObject token = answer == null ? null : answer.getJSONObject("Token");
            if (token == null) {
                throw new IOException(answer == null ? "no answer" : answer.getString("Code") + ": " + answer.getString("Message"));
            }
            mToken = token.getString("Id");
            mExpireTime = token.getLongValue("ExpireTime");
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    /** The request's signature: HMAC-SHA1 with the key secret and "&", in Base64. */
    private String sign(String text) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((mAccessKeySecret + "&").getBytes(Charset.forName("UTF-8")), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes(Charset.forName("UTF-8"))), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String encode(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    /** The token, or null before a successful apply(). */
    public String getToken() {
        return mToken;
    }

    /** Expiry as epoch seconds, or 0 before a successful apply(). */
    public long getExpireTime() {
        return mExpireTime;
    }
}
