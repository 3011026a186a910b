/*
 * Picks drawable resource ids for the navigation display. The input can be a weather description
 * string, an event code together with a speed limit, or a speed limit alone. Each method is a
 * stateless switch that returns 0 when nothing matches, and the javadocs treat 0 as "show
 * nothing". getTrafficIcon passes its speed-limit codes on to getLimitIcon, so the limit argument
 * only matters for those codes.
 */
package com.zenvotec.kaizhenhaophone.good.util;

import com.zenvotec.kaizhenhaophone.R;

public class IconUtil {

    /**
     * 获取路线天气图标
     *
     * @param weather 天气类型
     * @return 对应的图标 获取不到就不展示
     */
    public static int getWeatherIcon(String weather) {
        int weatherIcon;
        // A String switch compares with equals, so the text must match exactly, including the
        // hyphen in range forms such as 中雨-大雨. A null argument throws NullPointerException here
        // instead of reaching the default.
        switch (weather) {
            case "大雾":
                weatherIcon = R.mipmap.icon_driving_fog;
                break;
            case "浓雾":
                weatherIcon = R.mipmap.icon_driving_fog_big;
                break;
            // 强浓雾 and 特强浓雾 fall through to the same icon.
            case "强浓雾":
            case "特强浓雾":
                weatherIcon = R.mipmap.icon_driving_fog_more_big;
                break;
            case "大雨":
                weatherIcon = R.mipmap.icon_driving_rain;
                break;
            case "暴雨":
                weatherIcon = R.mipmap.icon_driving_rain_big;
                break;
            case "大暴雨":
                weatherIcon = R.mipmap.icon_driving_rain_double_big;
                break;
            case "特大暴雨":
                weatherIcon = R.mipmap.icon_driving_rain_more_big;
                break;
            // A range string is matched as one whole value and is not split. 中雨-大雨 gets its own
            // icon rather than the 大雨 icon, and an unlisted range such as 小雨-中雨 returns 0.
            case "中雨-大雨":
                weatherIcon = R.mipmap.icon_driving_rain_to_big_double;
                break;
            case "大雨-暴雨":
                weatherIcon = R.mipmap.icon_driving_rain_to_double_more;
                break;
            case "暴雨-大暴雨":
                weatherIcon = R.mipmap.icon_driving_rain_to_middle_big;
                break;
            case "大暴雨-特大暴雨":
                weatherIcon = R.mipmap.icon_driving_rain_to_more_double;
                break;
            case "强阵雨":
                weatherIcon = R.mipmap.icon_driving_thunder;
                break;
            case "强雷阵雨":
                weatherIcon = R.mipmap.icon_driving_thunder_double;
                break;
            case "极端降雨":
                weatherIcon = R.mipmap.icon_driving_thunder_more;
                break;
            case "中雪":
                weatherIcon = R.mipmap.icon_driving_snow;
                break;
            case "大雪":
                weatherIcon = R.mipmap.icon_driving_snow_big;
                break;
            case "暴雪":
                weatherIcon = R.mipmap.icon_driving_snow_double;
                break;
            case "中雪-大雪":
                weatherIcon = R.mipmap.icon_driving_snow_double_more;
                break;
            case "大雪-暴雪":
                weatherIcon = R.mipmap.icon_driving_snow_to_big_double;
                break;
            // Unlisted descriptions return 0, including milder ones such as 小雨 or 中雨.
            default:
                weatherIcon = 0;
                break;
        }
        return weatherIcon;
    }

    /**
     * 导航中信息的图标
     *
     * @param eco   类型
     * @param limit 限速
     * @return 对应的图标 获取不到就不展示
     */
    public static int getTrafficIcon(int limit, int eco) {
        int icon;
        // The limit is passed first and the code second. The limit is read only when eco is 34 or
        // 35: getTrafficIcon(60, 35) returns icon_driving_limit_60, while getTrafficIcon(60, 5)
        // returns the left-turn icon.
        switch (eco) {
            case 5:// 左转
                icon = R.mipmap.icon_driving_turn_left;
                break;
            case 6:// 右转
                icon = R.mipmap.icon_driving_turn_right;
                break;
            case 7:// 掉头
                icon = R.mipmap.icon_driving_reverse;
                break;
            case 8:// 继续行驶
                icon = R.mipmap.icon_driving_continue_turn;
                break;
            case 9:// 上坡
                icon = R.mipmap.icon_driving_up;
                break;
            case 10:// 下坡
                icon = R.mipmap.icon_driving_down;
                break;
            case 33:// 危险
                icon = R.mipmap.icon_driving_danger;
                break;
            // 34 falls through to 35. If the limit has no matching icon, such as 65, the result is
            // 0 and nothing is shown even though the code is a speed-limit one.
            case 34:
            case 35:// 限速
                icon = getLimitIcon(limit);
                break;
            case 38:
                icon = R.mipmap.icon_driving_rule;
                break;
            case 40:
                icon = R.mipmap.icon_driving_law;
                break;
            case 42:// 电警
                icon = R.mipmap.icon_driving_camera_red;
                break;
            case 45:
                icon = R.mipmap.icon_driving_bus;
                break;
            case 46:
                icon = R.mipmap.icon_driving_emergency;
                break;
            case 47:
                icon = R.mipmap.icon_driving_camera_limit;
                break;
            case 31:// 故障
                icon = R.mipmap.icon_driving_trouble;
                break;
            // Any code not listed, for example 36, 37 or 39, returns 0.
            default:
                icon = 0;
                break;
        }
        return icon;
    }

    /**
     * 限速的图标
     *
     * @param limit 限速速度
     * @return 对应的图标 没有就不展示
     */
    public static int getLimitIcon(int limit) {
        int limitIcon;
        // Only exact multiples of ten from 30 to 120 have icons. Values are not rounded to the
        // nearest listed limit, so 25, 65 or 130 all return 0.
        switch (limit) {
            case 30:
                limitIcon = R.mipmap.icon_driving_limit_30;
                break;
            case 40:
                limitIcon = R.mipmap.icon_driving_limit_40;
                break;
            case 50:
                limitIcon = R.mipmap.icon_driving_limit_50;
                break;
            case 60:
                limitIcon = R.mipmap.icon_driving_limit_60;
                break;
            case 70:
                limitIcon = R.mipmap.icon_driving_limit_70;
                break;
            case 80:
                limitIcon = R.mipmap.icon_driving_limit_80;
                break;
            case 90:
                limitIcon = R.mipmap.icon_driving_limit_90;
                break;
            case 100:
                limitIcon = R.mipmap.icon_driving_limit_100;
                break;
            case 110:
                limitIcon = R.mipmap.icon_driving_limit_110;
                break;
            case 120:
                limitIcon = R.mipmap.icon_driving_limit_120;
                break;
            default:
                limitIcon = 0;
                break;
        }
        return limitIcon;
    }
}
