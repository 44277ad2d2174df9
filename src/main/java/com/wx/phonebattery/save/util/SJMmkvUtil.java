/*
 * Static wrappers over MMKV's default store: each set overload encodes its value type under the
 * key, and each getter decodes with a fixed fallback, so a missing key reads as an empty string,
 * 0, 0L or false; only getDouble lets the caller choose its fallback.
 */
package com.wx.phonebattery.save.util;

import com.tencent.mmkv.MMKV;

/**
 * Key-value storage of the app over the default MMKV store.
 */
public class SJMmkvUtil {

    private static MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    public static void set(String key, String value) {
        mmkv().encode(key, value);
    }

    public static void set(String key, int value) {
        mmkv().encode(key, value);
    }

    public static void set(String key, long value) {
        mmkv().encode(key, value);
    }

    public static void set(String key, boolean value) {
        mmkv().encode(key, value);
    }

    public static void set(String key, float value) {
        mmkv().encode(key, value);
    }

    public static void set(String key, double value) {
        mmkv().encode(key, value);
    }

    /**
     * Callers cannot tell a missing key from a stored empty string.
     */
    public static String getString(String key) {
        return mmkv().decodeString(key, "");
    }

    public static int getInt(String key) {
        return mmkv().decodeInt(key, 0);
    }

    public static long getLong(String key) {
        return mmkv().decodeLong(key, 0L);
    }

    public static boolean getBoolean(String key) {
        return mmkv().decodeBool(key, false);
    }

    public static double getDouble(String key, double defaultValue) {
        return mmkv().decodeDouble(key, defaultValue);
    }
}
