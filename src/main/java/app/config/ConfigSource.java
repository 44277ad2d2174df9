/*
 * Holds the server config as an array of typed values indexed like KEYS. parse builds that array
 * from JSON and swaps it in whole, so a reader sees either the old array or the new one. setData
 * parses a fresh string and stores it in MMKV only when it parses. init, refresh, prepare and
 * initEnabled reparse the stored copy through load. getValue answers most indexes from the array,
 * but a few from YConfigs, the enabled flag, MMKV or the file system. The "positions" object is
 * kept apart and decoded into YBean on request.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gzh.base.YSky;
import com.gzh.base.ext.StringExt;
import com.gzh.base.mode.YBean;
import com.gzh.base.mode.YConfigs;
import com.gzh.base.mode.YPriceBean;
import com.gzh.base.ybase.YBastApp;
import com.gzh.base.yuts.YMmkvUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config.util.DebugLog;

// The values RemoteConfig reads, by index: the app identity (YConfigs), the server config (kept in MMKV
// across restarts) and a few joins (download state, marker file).
public final class ConfigSource {

    // Key of each index in the server config (49, 50: MMKV keys; 54: unused).
    private static final String[] KEYS = {
            /* 0 */ "pkg", "initialized", "cnl", "appPay", "userId",
            /* 5 */ "lightTime", "lightLoops", "lightInterTime", "lightSwitch", "hs",
            /* 10 */ "hInterTime", "hDelayTime", "hRules", "cs", "cInterTime",
            /* 15 */ "cOn", "cOff", "ws", "wInterTime", "wOn",
            /* 20 */ "wOff", "is", "iInterTime", "iOn", "iOff",
            /* 25 */ "wps", "wpInterTime", "dtInterTime", "fwInterTime", "ihs",
            /* 30 */ "timeout", "dmInterTime", "rpInterTime", "wpss", "isShow",
            /* 35 */ "protocolStatus", "as", "ds", "tagApp", "tagDesktop",
            /* 40 */ "tagIcon", "tagInst", "tagDeviceMag", "tagWallpaper", "payChannelNative",
            /* 45 */ "inAppDownloadPath", "marker", "keyBehaviors", "keyPkg", "key_durl",
            /* 50 */ "key_down_success", "userVip", "bjFileExist", "lightInterTime", null,
            /* 55 */ "keyBehaviorsBackup", "skipAllowed", "appType"
    };
    // Type of each index: S String, B Boolean, I Integer, L List<Integer>, P YPriceBean, - none.
    private static final String TYPES = "SBSBSLLIBB" + "IILBILLBIL" + "LBILLBIIIB" + "IIIBBBBBBB"
            + "BBBBBSBPSS" + "BBBI-PBI";

    /**
     * Indexes into KEYS and TYPES: 56 is "skipAllowed", typed B, and 57 is "appType", typed I.
     */
    public static final int SKIP_ALLOWED = 56;
    public static final int APP_TYPE = 57;

    /**
     * The MMKV key under which the raw JSON string is kept between starts.
     */
    private static final String DATA_KEY = "config_data";
    private static final Gson GSON = new Gson();

    /**
     * Set by setConfigs and read by DebugLog and AppSettings. It is null until set.
     */
    private static volatile YConfigs configs;
    /**
     * Kept only in memory, so it resets to false on each start until setEnabled or initEnabled
     * runs.
     */
    private static volatile boolean enabled;
    /**
     * Starts all null, so getValue returns null for array-backed indexes before the first
     * successful parse.
     */
    private static volatile Object[] values = new Object[KEYS.length];
    private static volatile JsonObject positions;

    public static void setConfigs(YConfigs yConfigs) {
        configs = yConfigs;
    }

    public static YConfigs getConfigs() {
        return configs;
    }

    // Takes the server's config and keeps it for the next start.
    public static void setData(String data) {
        // When parse fails on an empty or malformed string, the stored copy is left alone, so the
        // previous config stays both in memory and on disk.
        if (parse(data)) {
            YMmkvUtils.set(DATA_KEY, data);
        }
    }

    /**
     * init, refresh and prepare all do the same thing: reparse the stored JSON through load.
     */
    public static void init(Context cxt) {
        load();
    }

    public static void refresh(Context cxt) {
        load();
    }

    public static void prepare(Context cxt) {
        load();
    }

    public static void setEnabled(boolean b) {
        enabled = b;
    }

    /**
     * Reloads the stored config, then sets and returns the flag, so the result is always b.
     */
    public static boolean initEnabled(Context cxt, boolean b) {
        load();
        setEnabled(b);
        return enabled;
    }

    /**
     * For example, stored JSON {"skipAllowed":true} makes index 56 return Boolean.TRUE. An index
     * outside 0..57 returns null.
     */
    public static Object getValue(int index) {
        switch (index) {
            case 0:
                // Indexes 0 and 2 come from YConfigs, not from the server JSON, even though KEYS
                // names them.
                return configs == null ? null : configs.getAppPackage();
            case 1:
                return enabled;
            case 2:
                return configs == null ? null : configs.getAppChannel();
            case 49:
                // Indexes 49 and 50 read MMKV directly under their KEYS names instead of using the
                // parsed array.
                return YMmkvUtils.getString(KEYS[49], "");
            case 50:
                return YMmkvUtils.getBoolean(KEYS[50]);
            case 52:
                // This checks the file system on every call and needs YBastApp.yApp to be set.
                return new File(YBastApp.yApp.getFilesDir(), YSky.BJ_FILE).exists();
            case 53:
                // getLightInterTime unboxes this without a check.
                return values[53] == null ? Integer.valueOf(0) : values[53];
            default:
                return index >= 0 && index < KEYS.length ? values[index] : null;
        }
    }

    // The ad position of that name from the server config's "positions" object, or null.
    public static YBean getPositionDetailBean(String position) {
        // Reads the volatile field once, so the checks and the lookup use the same object.
        JsonObject all = positions;
        if (all == null || position == null || !all.has(position)) {
            return null;
        }
        return GSON.fromJson(all.get(position), YBean.class);
    }

    private static void load() {
        // When nothing is stored, parse returns false and the current values stay.
        parse(YMmkvUtils.getString(DATA_KEY, ""));
    }

    private static boolean parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            // A top-level value that is not an object throws IllegalStateException, which the
            // RuntimeException catch below handles.
            JsonObject json = JsonParser.parseString(data).getAsJsonObject();
            Object[] parsed = new Object[KEYS.length];
            for (int i = 0; i < KEYS.length; i++) {
                // Index 54 has no key, so its slot always stays null.
                JsonElement element = KEYS[i] == null ? null : json.get(KEYS[i]);
                if (element != null && !element.isJsonNull()) {
                    parsed[i] = convert(TYPES.charAt(i), element);
                }
            }
            JsonElement positionsElement = json.get("positions");
            // positions changes only after every field has converted, together with values.
            positions = positionsElement != null && positionsElement.isJsonObject() ? positionsElement.getAsJsonObject() : null;
            values = parsed;
            return true;
        } catch (RuntimeException e) {
            DebugLog.log("config not read: " + e);
            return false;
        }
    }

    private static Object convert(char type, JsonElement element) {
        switch (type) {
            case 'S':
                return element.getAsString();
            case 'B':
                // A string holding something other than "true", such as "1", becomes false instead
                // of throwing.
                return element.getAsBoolean();
            case 'I':
                return element.getAsInt();
            case 'L':
                if (!element.isJsonArray()) {
                    // A non-array value is read as a string and passed to StringExt.toIntList.
                    return StringExt.toIntList(element.getAsString(), "");
                }
                List<Integer> list = new ArrayList<>();
                for (JsonElement item : element.getAsJsonArray()) {
                    // For example, [1,2,3] becomes [1, 2, 3]. A non-numeric item throws and
                    // rejects the whole config.
                    list.add(item.getAsInt());
                }
                return list;
            case 'P':
                return GSON.fromJson(element, YPriceBean.class);
            default:
                // Only '-', at index 54, falls here, and that index is already skipped by parse.
                return null;
        }
    }
}
