package com.zenvotec.kaizhenhaophone.alibaba;

import android.os.Build;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Helpers for the Aliyun speech parameters.
 */
public class Utils {

    /**
     * A device id for the speech service, stable across runs: a name-based UUID of the build's
     * brand, model and fingerprint (no permission needed).
     */
    public static String getDeviceId() {
        String seed = Build.BRAND + "/" + Build.MODEL + "/" + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
    }
}
