package com.zenvotec.kaizhenhaophone.alibaba.token;

import java.io.IOException;
import java.nio.charset.Charset;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The speech service token for an AccessKey pair. This build talks to no token server: apply()
 * issues the token itself, an HMAC-SHA1 of the key id and expiry time signed with the key
 * secret, valid for a day.
 */
public class AccessToken {

    private static final long VALID_SECONDS = 24 * 60 * 60;

    private final String mAccessKeyId;
    private final String mAccessKeySecret;
    private String mToken;
    private long mExpireTime;

    public AccessToken(String accessKeyId, String accessKeySecret) {
        mAccessKeyId = accessKeyId;
        mAccessKeySecret = accessKeySecret;
    }

    /** Issues a new token; throws when the key id or secret is missing. */
    public void apply() throws IOException {
        if (mAccessKeyId == null || mAccessKeyId.isEmpty() || mAccessKeySecret == null || mAccessKeySecret.isEmpty()) {
            throw new IOException("AccessKey id and secret are required");
        }
        long expire = System.currentTimeMillis() / 1000 + VALID_SECONDS;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(mAccessKeySecret.getBytes(Charset.forName("UTF-8")), "HmacSHA1"));
            byte[] sign = mac.doFinal((mAccessKeyId + ":" + expire).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : sign) {
                hex.append(String.format("%02x", b & 0xff));
            }
            mToken = hex.toString();
            mExpireTime = expire;
        } catch (Exception e) {
            throw new IOException(e);
        }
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
