// Stand-in for the maker's base SDK (com.gzh.base): background tasks, the device's advertising ID
// (OAID; here a generated ID kept in MMKV), file helpers.
package com.gzh.base.ext;

import android.text.TextUtils;

import com.gzh.base.yuts.YMmkvUtils;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YExt {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void runTask(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void runTask(OaidListener listener) {
        EXECUTOR.execute(() -> {
            String id = YMmkvUtils.getString("ext_oaid", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                YMmkvUtils.set("ext_oaid", id);
            }
            listener.onOaidResult(id);
        });
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    // File name (with leading separator) for a downloaded APK; an empty name gives the default one.
    public static String getApkFileName(String name) {
        return File.separator + (TextUtils.isEmpty(name) ? "update" : name) + ".apk";
    }
}
