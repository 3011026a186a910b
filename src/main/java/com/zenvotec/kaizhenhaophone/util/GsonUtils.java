package com.zenvotec.kaizhenhaophone.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson转换工具。解析失败或输入为空时返回null，不抛异常
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T strToJavaBean(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * type is a Class or a TypeToken type, e.g. {@code new TypeToken<List<X>>(){}.getType()}.
     */
    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }
}
