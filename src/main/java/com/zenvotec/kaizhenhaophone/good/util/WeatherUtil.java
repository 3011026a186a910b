/*
 * Turns a precipitation label into a Chinese driving warning for heavy rain, snow or fog, and
 * returns an empty string for null, empty or any other label. Labels match only by exact string,
 * ranges written with a hyphen are reworded with 到, and the warning sentence is chosen by whether
 * the label contains the rain, snow or fog character.
 */
package com.zenvotec.kaizhenhaophone.good.util;

import android.text.TextUtils;

public class WeatherUtil {

    public static String getWeatherStr(String precipitation) {
        if (TextUtils.isEmpty(precipitation)) {
            return "";
        }
        boolean bRain = precipitation.equals("大雨")
                || precipitation.equals("暴雨")
                || precipitation.equals("大暴雨")
                || precipitation.equals("特大暴雨")
                || precipitation.equals("强阵雨")
                || precipitation.equals("强雷阵雨")
                || precipitation.equals("极端降雨")
                || precipitation.equals("中雨-大雨")
                || precipitation.equals("大雨-暴雨")
                || precipitation.equals("暴雨-大暴雨")
                || precipitation.equals("大暴雨-特大暴雨");
        boolean bSnow = precipitation.equals("中雪")
                || precipitation.equals("大雪")
                || precipitation.equals("暴雪")
                || precipitation.equals("中雪-大雪")
                || precipitation.equals("大雪-暴雪");
        boolean bFog = precipitation.equals("浓雾")
                || precipitation.equals("强浓雾")
                || precipitation.equals("大雾")
                || precipitation.equals("特强浓雾");
        if (bRain || bSnow || bFog) {
            // For example, 大雨-暴雨 becomes 大雨到暴雨, giving 途经区域有大雨到暴雨 followed by the rain warning.
            precipitation = precipitation.replace("-", "到");
            String sWeather = "途经区域有" + precipitation;
            // Each accepted label contains exactly one of 雨, 雪 or 雾, so exactly one warning is
            // always appended.
            if (precipitation.contains("雨")) {
                sWeather += "，雨天道路湿滑，请降低车速，确保安全";
            } else if (precipitation.contains("雪")) {
                sWeather += "，冰雪道路湿滑，请降低车速，确保安全";
            } else if (precipitation.contains("雾")) {
                sWeather += "，能见度低，请注意保持安全车距";
            }
            return sWeather;
        } else {
            return "";
        }
    }
}
