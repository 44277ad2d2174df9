// Stand-in for the maker's base SDK (com.gzh.base): error-level logging.
package com.gzh.base.ybuts;

import android.util.Log;

import java.util.Arrays;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(Object... contents) {
        eTag(TAG, contents);
    }

    public static void eTag(String tag, Object... contents) {
        Log.e(tag, contents.length == 1 ? String.valueOf(contents[0]) : Arrays.toString(contents));
    }
}
