// Stand-in for the maker's base SDK (com.gzh.base): values kept in SharedPreferences.
package com.gzh.base.ybuts;

import android.content.Context;
import android.content.SharedPreferences;

import com.gzh.base.ybase.YBastApp;

public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return new SPUtils(YBastApp.yApp.getSharedPreferences("spUtils", Context.MODE_PRIVATE));
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, -1L);
    }

    public int getInt(String key) {
        return sp.getInt(key, -1);
    }
}
