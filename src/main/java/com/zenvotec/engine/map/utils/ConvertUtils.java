package com.zenvotec.engine.map.utils;

/**
 * 功能：字节转换。参数按高字节在前给出（数据文件为小端，调用方倒序传入）
 */

public class ConvertUtils {

    /**
     * 无符号字节 0..255
     */
    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    public static short byteArraytoShort(byte high, byte low) {
        return (short) (((high & 0xFF) << 8) | (low & 0xFF));
    }

    public static int byteArraytoInt(byte b3, byte b2, byte b1, byte b0) {
        return ((b3 & 0xFF) << 24) | ((b2 & 0xFF) << 16) | ((b1 & 0xFF) << 8) | (b0 & 0xFF);
    }
}
