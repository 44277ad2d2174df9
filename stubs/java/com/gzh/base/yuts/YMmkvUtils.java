// Stand-in for the maker's base SDK (com.gzh.base): values kept in the default MMKV store.
package com.gzh.base.yuts;

import com.tencent.mmkv.MMKV;

public class YMmkvUtils {

    public static void set(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void set(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return MMKV.defaultMMKV().decodeBool(key, false);
    }
}
