package com.zenvotec.kaizhenhaophone.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.umeng.analytics.MobclickAgent;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具：字符串、数字、日期、统计等
 */
public class CommonUtil {
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Province, letter, then 5 characters (6 for new-energy plates); the last may be 挂/学/警/港/澳.
     */
    private static final Pattern CAR_NUMBER = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$");

    /**
     * null变为""，其他对象取toString()
     */
    public static String isNullString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static int strToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float strToFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    /**
     * v1 / v2，四舍五入保留scale位小数
     */
    public static double div(double v1, double v2, int scale) {
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    public static int dip2px(float dp) {
        float density = App.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Splits on every separator and keeps empty parts, so "a,,b," gives 4 parts. null gives null.
     */
    public static String[] yxStringSplit(String str, char separator) {
        if (str == null) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == separator) {
                parts.add(str.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(str.substring(start));
        return parts.toArray(new String[0]);
    }

    /**
     * String.split on the literal separator (trailing empty parts dropped). null or "" gives null.
     */
    public static String[] stringToArray(String str, String separator) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str.split(Pattern.quote(separator));
    }

    /**
     * 规范扫码/手写的设备码：去掉首尾空白，中文逗号换为英文逗号。null返回""
     */
    public static String parserDeviceCode(String code) {
        if (code == null) {
            return "";
        }
        return code.trim().replace('，', ',');
    }

    /**
     * 校验车牌号
     */
    public static boolean isCarnumberNO(String carNumber) {
        return !TextUtils.isEmpty(carNumber) && CAR_NUMBER.matcher(carNumber.toUpperCase(Locale.ROOT)).matches();
    }

    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * 高德(GCJ-02)坐标转WGS84
     */
    public static LatLonPoint toWGS84Point(double latitude, double longitude) {
        return new LatLonPoint(GCJ2WGSUtils.WGSLat(latitude, longitude), GCJ2WGSUtils.WGSLon(latitude, longitude));
    }

    // ---------- 日期 ----------

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getDateTime() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * yyyyMMddHHmmss, one value per second
     */
    public static String getDateTime2() {
        return now("yyyyMMddHHmmss");
    }

    /**
     * yyyy-MM-dd
     */
    public static String getDate() {
        return now("yyyy-MM-dd");
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String getDateShortTime() {
        return now("yyyy-MM-dd HH:mm");
    }

    /**
     * yyyyMMddHH, so log lines of one hour share a file name
     */
    public static String getDateShortTim2() {
        return now("yyyyMMddHH");
    }

    /**
     * Parses the start of the text; trailing characters are ignored. null when it does not parse.
     */
    private static Date parse(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * 秒数格式化，如3725 → "1小时2分钟5秒"，为0的单位省略
     */
    public static String formatDateTime(long seconds) {
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        if (minute > 0) {
            sb.append(minute).append("分钟");
        }
        if (second > 0 || sb.length() == 0) {
            sb.append(second).append("秒");
        }
        return sb.toString();
    }

    /**
     * start早于end时为true，任一解析失败为false
     */
    public static boolean isStartDateTimeBeforeEndDateTime(String start, String end, String pattern) {
        Date s = parse(start, pattern);
        Date e = parse(end, pattern);
        return s != null && e != null && s.before(e);
    }

    /**
     * time (in the given pattern) is today; false when empty or unparsable
     */
    public static boolean IsToday(String time, String pattern) {
        Date date = parse(time, pattern);
        if (date == null) {
            return false;
        }
        Calendar c = calendar(date);
        Calendar today = Calendar.getInstance();
        return c.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && c.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 星期名，如"2024-05-08 20:00" → "周三"；无法解析时为""
     */
    public static String getWeekdayChineseName(String date) {
        Date d = parse(date, "yyyy-MM-dd");
        return d == null ? "" : WEEKDAYS[calendar(d).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Whole calendar months from start to end (yyyy-MM-dd...), e.g. 2024-01-31 → 2024-06-01 is 5;
     * negative when end is earlier, 0 when either does not parse.
     */
    public static int getMonthSpace(String start, String end) {
        Date s = parse(start, "yyyy-MM-dd");
        Date e = parse(end, "yyyy-MM-dd");
        if (s == null || e == null) {
            return 0;
        }
        Calendar cs = calendar(s);
        Calendar ce = calendar(e);
        return (ce.get(Calendar.YEAR) - cs.get(Calendar.YEAR)) * 12 + ce.get(Calendar.MONTH) - cs.get(Calendar.MONTH);
    }

    // ---------- 其他 ----------

    /**
     * 当前登录用户手机号，未登录为"xx"
     */
    public static String getPhone() {
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if (userInfo == null || TextUtils.isEmpty(userInfo.getPhone())) {
            return "xx";
        }
        return userInfo.getPhone();
    }

    /**
     * 友盟自定义事件，附带用户手机号
     */
    public static void onEventObject(String eventId) {
        onEventObject(eventId, null);
    }

    public static void onEventObject(String eventId, Map<String, ?> params) {
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        map.put("phone", getPhone());
        MobclickAgent.onEventObject(App.getContext(), eventId, map);
    }

    /**
     * 操作指引地址。The guide is stored by getOperationGuide as a JSON object of key → url; "" when
     * missing.
     */
    public static String getOperationUrl(String key) {
        String json = AppSpUtil.getOperation();
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 没有悬浮窗权限时打开系统授权页
     */
    public static void requestSettingCanDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 是否鸿蒙系统（华为BuildEx报告的系统品牌为harmony）
     */
    public static boolean isHarmonyOS() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equals(brand);
        } catch (Exception e) {
            return false;
        }
    }
}
