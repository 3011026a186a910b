package com.zenvotec.kaizhenhaophone.util;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class MatcherUtils {

    /** Mainland mobile numbers: 11 digits starting with 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** http or https followed by a host and an optional port, path or query, no spaces. */
    private static final Pattern HTTP_URL = Pattern.compile(
            "^https?://[\\w-]+(\\.[\\w-]+)*(:\\d{1,5})?([/?#]\\S*)?$", Pattern.CASE_INSENSITIVE);

    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isHttpUrl(String url) {
        return url != null && HTTP_URL.matcher(url.trim()).matches();
    }
}
