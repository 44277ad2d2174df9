/*
 * Gives callers one place to read app settings. The identity strings come from the YConfigs held
 * by ConfigSource. Two typed server values come from ConfigSource's array, the download path comes
 * through RemoteConfig, and the fingerprint comes from MMKV. Every getter reads its source again,
 * so it reflects the latest parse or setConfigs.
 */
package app.config2;

import com.gzh.base.mode.YConfigs;
import com.gzh.base.yuts.YMmkvUtils;

import app.config.ConfigSource;
import app.config.RemoteConfig;

// The values the reports need: the app identity given to YSky.init, the server config and the stored fingerprint.
public final class AppSettings {
    /**
     * Created when the class loads. getInstanceLazy returns this same object.
     */
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstanceLazy() {
        return INSTANCE;
    }

    public String getInAppDownloadPath() {
        return RemoteConfig.getInstance().getInAppDownloadPath();
    }

    public String getFingerprint() {
        // Returns an empty string until a fingerprint is stored.
        return YMmkvUtils.getString("fingerprint", "");
    }

    public String getAppSource() {
        YConfigs configs = ConfigSource.getConfigs();
        // Returns "" rather than null before setConfigs runs.
        return configs == null ? "" : configs.getAppSource();
    }

    public String getAppChannel() {
        YConfigs configs = ConfigSource.getConfigs();
        return configs == null ? "" : configs.getAppChannel();
    }

    public String getAppVersion() {
        YConfigs configs = ConfigSource.getConfigs();
        return configs == null ? "" : configs.getAppVersion();
    }

    public boolean isSkipAllowed() {
        Object value = ConfigSource.getValue(ConfigSource.SKIP_ALLOWED);
        // Before any config, or when the key is absent, the value is null and the result is false.
        return value instanceof Boolean && (Boolean) value;
    }

    public int getAppType() {
        Object value = ConfigSource.getValue(ConfigSource.APP_TYPE);
        // A missing or non-integer value gives 0.
        return value instanceof Integer ? (Integer) value : 0;
    }
}
