package app.config.util;

import android.util.Log;

import com.gzh.base.mode.YConfigs;

import app.config.ConfigSource;

public final class DebugLog {

    // Logs only when the YConfigs debug flag is on.
    public static void log(String msg) {
        YConfigs configs = ConfigSource.getConfigs();
        if (configs != null && configs.isDebug()) {
            Log.d("RemoteConfig", msg);
        }
    }
}
