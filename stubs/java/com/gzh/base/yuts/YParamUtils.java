// Stand-in for the maker's base SDK (com.gzh.base): the parameter maps the reports send.
package com.gzh.base.yuts;

import android.provider.Settings;
import android.text.TextUtils;

import com.gzh.base.ybase.YBastApp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.config2.AppSettings;

public class YParamUtils {

    // App identity, device, OAID and fingerprint (the last two when known).
    private static Map<String, Object> getBaseParams() {
        AppSettings settings = AppSettings.getInstanceLazy();
        Map<String, Object> params = new HashMap<>();
        params.put("appSource", settings.getAppSource());
        params.put("channel", settings.getAppChannel());
        params.put("appVersion", settings.getAppVersion());
        params.put("deviceId", getDeviceId());
        params.put("os", "0");
        String oaid = YMmkvUtils.getString("oaid", "");
        if (!TextUtils.isEmpty(oaid)) {
            params.put("oaid", oaid);
        }
        String fingerprint = settings.getFingerprint();
        if (!TextUtils.isEmpty(fingerprint)) {
            params.put("fingerprint", fingerprint);
        }
        return params;
    }

    public static Map<String, Object> getEventParams(String ext) {
        Map<String, Object> params = getBaseParams();
        params.put("ext", ext);
        return params;
    }

    public static Map<String, Object> getCallbackParams(String type) {
        Map<String, Object> params = getBaseParams();
        params.put("type", type);
        return params;
    }

    public static Map<String, Object> getFingerprintParams(String type) {
        return getCallbackParams(type);
    }

    public static Map<String, Object> getOaidParams(String oaid) {
        Map<String, Object> params = getBaseParams();
        params.put("oaid", oaid);
        return params;
    }

    public static Map<String, Object> getOaidEventParams(String oaid) {
        return getOaidParams(oaid);
    }

    // ANDROID_ID, else an ID generated once and kept in MMKV.
    public static String getDeviceId() {
        String id = Settings.Secure.getString(YBastApp.yApp.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = YMmkvUtils.getString("device_id", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                YMmkvUtils.set("device_id", id);
            }
        }
        return id;
    }
}
