/*
 * Exposes remote settings as typed getters over ConfigSource, which stores each value in an
 * integer-numbered slot and does all the loading. The lifecycle calls (init, prepare, refresh,
 * setConfigs, setData, setEnabled, initEnabled) pass straight through to ConfigSource's static
 * methods. RemoteConfig keeps no fields, so every instance reads and writes the same shared state.
 * Each getter fetches one slot, checks its runtime type, logs the value through DebugLog and
 * returns it. When the slot is empty or holds another type, the getter falls back to a fixed
 * default instead.
 */
package app.config;

import android.content.Context;

import com.google.gson.Gson;
import com.gzh.base.ext.StringExt;
import com.gzh.base.mode.YBean;
import com.gzh.base.mode.YConfigs;
import com.gzh.base.mode.YPriceBean;

import java.util.List;

import app.config.util.DebugLog;

/**
 * Final and stateless: it holds no fields, so each returned value comes from ConfigSource at call
 * time, and two calls can return different values if ConfigSource changes in between.
 */
public final class RemoteConfig {

    /**
     * Returns the object held by InstanceHolder, so every caller of this method shares one
     * RemoteConfig.
     */
    public static RemoteConfig getInstance(){
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * The JVM creates this instance when InstanceHolder is first initialized, and class
         * initialization runs once even when several threads reach it concurrently.
         */
        public final static RemoteConfig instance = new RemoteConfig();

        public static RemoteConfig getInstance() {
            return instance;
        }
    }

    /**
     * Forwards to ConfigSource; what gets reloaded, and whether that finishes before this returns,
     * is decided there.
     */
    public void refresh(Context cxt) {
        ConfigSource.refresh(cxt);
    }

    public void setConfigs(YConfigs configs) {
        ConfigSource.setConfigs(configs);
    }

    /**
     * Slot 0. Every slot getter below has this shape. The instanceof test also fails on null, so a
     * missing value and a wrongly typed value both take the fallback. Here the fallback is an
     * empty string, never null.
     */
    public String getPkg() {
        Object value = ConfigSource.getValue(0);
        if (value != null && value instanceof String) {
            DebugLog.log("getPkg:" + (String) value);
            return (String) value;
        }
        return "";
    }

    public void setData(String data) {
        ConfigSource.setData(data);
    }

    public void init(Context cxt) {
        ConfigSource.init(cxt);
    }

    public void setEnabled(boolean enabled) {
        ConfigSource.setEnabled(enabled);
    }

    /**
     * Unlike the other pass-throughs, this returns ConfigSource's boolean result unchanged to the
     * caller.
     */
    public boolean initEnabled(Context cxt, boolean initEnabled) {
        return ConfigSource.initEnabled(cxt, initEnabled);
    }

    public void prepare(Context cxt) {
        ConfigSource.prepare(cxt);
    }

    /**
     * Slot 1, which reads false when unset; unlike the other slot getters, it writes no log line.
     */
    public boolean isInitialized() {
        Object value = ConfigSource.getValue(1);
        if (value != null && value instanceof Boolean) {
            return (boolean) value;
        }
        return false;
    }

    public String getCnl() {
        Object value = ConfigSource.getValue(2);
        if (value != null && value instanceof String) {
            DebugLog.log("getCnl:" + (String) value);
            return (String) value;
        }
        return "";
    }

    /**
     * Several list and int fallbacks below call this method, so reaching them can also produce an
     * isAppPay log line when slot 3 holds a Boolean.
     */
    public boolean isAppPay() {
        Object value = ConfigSource.getValue(3);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("isAppPay:" + (boolean) value);
            return (boolean) value;
        }
        return false;
    }

    public String getUserId() {
        Object value = ConfigSource.getValue(4);
        if (value != null && value instanceof String) {
            DebugLog.log("getUserId:" + (String) value);
            return (String) value;
        }
        return "";
    }

    /**
     * Slot 5. Only the List type is checked, and generic element types are erased at runtime. The
     * unchecked cast therefore does not prove the elements are Integers; a non-Integer element
     * only fails when a caller reads it. The list is returned as stored, and no copy is made here.
     */
    public List<Integer> getLightTimeList() {
        Object value = ConfigSource.getValue(5);
        if (value != null && value instanceof List) {
            // The JSON string is built before DebugLog.log runs, so a new Gson serializes the list
            // on every successful call, whatever DebugLog then does with the text.
            DebugLog.log("getYLightTime:" + new Gson().toJson((List<Integer>) (value)));
            return (List<Integer>) value;
        }
        // return value unused
        isAppPay();
        // The fallback list comes from StringExt.toIntList, given a null first argument and the
        // decoded default text. Its contents are fixed by that helper and that text, not by remote
        // config.
        return StringExt.toIntList((String) null, StringExt.decodeString(""));
    }

    public List<Integer> getLightLoops() {
        Object value = ConfigSource.getValue(6);
        if (value != null && value instanceof List) {
            DebugLog.log("getYLightLoops:" + new Gson().toJson((List<Integer>) (value)));
            return (List<Integer>) value;
        }
        // return value unused
        isAppPay();
        return StringExt.toIntList((String) null, StringExt.decodeString(""));
    }

    /**
     * Reads slot 53, not slot 7, which getLightInterTimeOrDefault uses. There is no type check and
     * no fallback: the cast unboxes an Integer, so the slot must hold a non-null Integer.
     * Otherwise it throws NullPointerException when empty and ClassCastException for any other
     * type.
     */
    public int getLightInterTime() {
        int value = (int) ConfigSource.getValue(53);
        DebugLog.log("getYLightInterTime:" + value);
        return value;
    }

    /**
     * Slot 8; an unset switch reads as true. The boolean getters default to true for slots 8, 9,
     * 13, 17, 21, 25, 34 and 36, and to false for the rest. Check the fallback before assuming
     * that unset means off.
     */
    public boolean isLightSwitch() {
        Object value = ConfigSource.getValue(8);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("getYLightSwitch:" + value);
            return (Boolean) value;
        }
        return true;
    }

    /**
     * Slot 7. The guarded int getters share this fallback: decoded default text parsed with
     * Integer.valueOf and unboxed to int. The decoded text must therefore be a decimal integer, or
     * the parse throws instead of returning a default.
     */
    public int getLightInterTimeOrDefault() {
        Object value = ConfigSource.getValue(7);
        if (value != null && value instanceof Integer) {
            DebugLog.log("getYLightInterTime:" + (int) value);
            return (int) value;
        }
        return Integer.valueOf(StringExt.decodeString(""));
    }

    /**
     * Slot 9, true when unset.
     */
    public boolean isHsEnabled() {
        Object value = ConfigSource.getValue(9);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("getYHS:" + value);
            return (Boolean) value;
        }
        return true;
    }

    /**
     * Slot 13 comes after getHRules' slot 12. Slot numbers are ConfigSource's positional keys and
     * are not ordered by getter, so any change must match the slot ConfigSource fills, or the
     * getter silently reads a different setting.
     */
    public boolean isCsEnabled() {
        Object value = ConfigSource.getValue(13);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("getYCS:" + value);
            return (Boolean) value;
        }
        return true;
    }

    /**
     * Slot 12, which has the same unchecked element type, no-copy return and decoded fallback list
     * as getLightTimeList.
     */
    public List<Integer> getHRules() {
        Object value = ConfigSource.getValue(12);
        if (value != null && value instanceof List) {
            DebugLog.log("getYHRules:" + new Gson().toJson((List<Integer>) (value)));
            return (List<Integer>) value;
        }
        // return value unused
        isAppPay();
        return StringExt.toIntList((String) null, StringExt.decodeString(""));
    }

    /**
     * Slot 10; with getHDelayTime's slot 11, these are the two int settings for this group.
     */
    public int getHInterTime() {
        Object value = ConfigSource.getValue(10);
        if (value != null && value instanceof Integer) {
            DebugLog.log("getYHInterTime:" + (int) value);
            return (int) value;
        }
        return Integer.valueOf(StringExt.decodeString(""));
    }

    public int getHDelayTime() {
        Object value = ConfigSource.getValue(11);
        if (value != null && value instanceof Integer) {
            DebugLog.log("getYHDelayTime:" + (int) value);
            return (int) value;
        }
        return Integer.valueOf(StringExt.decodeString(""));
    }

    /**
     * Slot 14, which takes the parsed decoded default when unset or not an Integer.
     */
    public int getCInterTime() {
        Object value = ConfigSource.getValue(14);
        if (value != null && value instanceof Integer) {
            DebugLog.log("getYCInterTime:" + (int) value);
            return (int) value;
        }
        return Integer.valueOf(StringExt.decodeString(!isAppPay() ? "" : ""));
    }

    /**
     * Slots 15 and 16 supply separate on and off lists; each is type-checked and given a fallback
     * on its own.
     */
    public List<Integer> getCOnList() {
        Object value = ConfigSource.getValue(15);
        if (value != null && value instanceof List) {
            DebugLog.log("getYCOn:" + new Gson().toJson((List<Integer>) (value)));
            return (List<Integer>) value;
        }
        // return value unused
        isAppPay();
        return StringExt.toIntList((String) null, StringExt.decodeString(""));
    }

    public List<Integer> getCOffList() {
        Object value = ConfigSource.getValue(16);
        if (value != null && value instanceof List) {
            DebugLog.log("getYCOff:" + new Gson().toJson((List<Integer>) (value)));
            return (List<Integer>) value;
        }
        // return value unused
        isAppPay();
        return StringExt.toIntList((String) null, StringExt.decodeString(""));
    }

    /**
     * Slot 17, true when unset. Slots 18 to 20 below hold this group's interval and its on and off
     * lists.
     */
    public boolean isWsEnabled() {
        Object value = ConfigSource.getValue(17);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("getYWS:" + value);
            return (Boolean) value;
        }
        return true;
    }

    public int getWInterTime() {
        Object value = ConfigSource.getValue(18);
        if (value != null && value instanceof Integer) {
            DebugLog.log("getYWInterTime:" + (int) value);
            return (int) value;
        }
        return Integer.valueOf(StringExt.decodeString(""));
    }

    /**
     * Slot 19; like the other list getters, a non-List value is ignored rather than converted.
     */
    public List<Integer> getWOnList() {
        Object value = ConfigSource.getValue(19);
        if (value != null && value instanceof List) {
            DebugLog.log("getYWOn:" + new Gson().toJson((List<Integer>) (value)));
            return (List<Integer>) value;
        }
        // return value unused
        isAppPay();
        return StringExt.toIntList((String) null, StringExt.decodeString(""));
    }

    public List<Integer> getWOffList() {
        Object value = ConfigSource.getValue(20);
        if (value != null && value instanceof List) {
            DebugLog.log("getYWOff:" + new Gson().toJson((List<Integer>) (value)));
            return (List<Integer>) value;
        }
        // return value unused
        isAppPay();
        return StringExt.toIntList((String) null, StringExt.decodeString(""));
    }

    /**
     * Slot 21, true when unset. Slots 22 to 24 below mirror the previous group's interval, on and
     * off layout.
     */
    public boolean isIsEnabled() {
        Object value = ConfigSource.getValue(21);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("getYIS:" + (Boolean) value);
            return (Boolean) value;
        }
        return true;
    }

    public int getIInterTime() {
        Object value = ConfigSource.getValue(22);
        if (value != null && value instanceof Integer) {
            DebugLog.log("getYIInterTime:" + (int) value);
            return (int) value;
        }
        return Integer.valueOf(StringExt.decodeString(""));
    }

    public List<Integer> getIOnList() {
        Object value = ConfigSource.getValue(23);
        if (value != null && value instanceof List) {
            DebugLog.log("getYIOn:" + new Gson().toJson((List<Integer>) (value)));
            return (List<Integer>) value;
        }
        // return value unused
        isAppPay();
        return StringExt.toIntList((String) null, StringExt.decodeString(""));
    }

    public List<Integer> getIOffList() {
        Object value = ConfigSource.getValue(24);
        if (value != null && value instanceof List) {
            DebugLog.log("getYIOff:" + new Gson().toJson((List<Integer>) (value)));
            return (List<Integer>) value;
        }
        // return value unused
        isAppPay();
        return StringExt.toIntList((String) null, StringExt.decodeString(""));
    }

    /**
     * Despite the get prefix, this returns a boolean flag from slot 25, true when unset.
     */
    public boolean getWpsEnabled() {
        Object value = ConfigSource.getValue(25);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("getYWPS:" + value);
            return (Boolean) value;
        }
        return true;
    }

    /**
     * Slot 26, which takes the parsed decoded default when not an Integer.
     */
    public int getWpInterTime() {
        Object value = ConfigSource.getValue(26);
        if (value != null && value instanceof Integer) {
            DebugLog.log("getYWPInterTime:" + (int) value);
            return (int) value;
        }
        return Integer.valueOf(StringExt.decodeString(!isAppPay() ? "" : ""));
    }

    /**
     * Slot 33, out of sequence between slots 26 and 27. Unlike getWpsEnabled, it reads false when
     * unset.
     */
    public boolean isWpssEnabled() {
        Object value = ConfigSource.getValue(33);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("getYWPSS:" + value);
            return (Boolean) value;
        }
        return false;
    }

    /**
     * Slots 27 and 28 back the two interval getters here; both take the parsed decoded default
     * when missing.
     */
    public int getDtInterTime() {
        Object value = ConfigSource.getValue(27);
        if (value != null && value instanceof Integer) {
            DebugLog.log("getYDTInterTime:" + (int) value);
            return (int) value;
        }
        return Integer.valueOf(StringExt.decodeString(""));
    }

    public int getFwInterTime() {
        Object value = ConfigSource.getValue(28);
        if (value != null && value instanceof Integer) {
            DebugLog.log("getYFWInterTime:" + (int) value);
            return (int) value;
        }
        return Integer.valueOf(StringExt.decodeString(""));
    }

    /**
     * Slot 29, false when unset.
     */
    public boolean isIhsEnabled() {
        Object value = ConfigSource.getValue(29);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("getYIHS:" + value);
            return (Boolean) value;
        }
        return false;
    }

    /**
     * Slot 30. The int is returned as stored, with no unit conversion or range check here.
     */
    public int getTimeout() {
        Object value = ConfigSource.getValue(30);
        if (value != null && value instanceof Integer) {
            DebugLog.log("getYTOTimeout:" + (int) value);
            return (int) value;
        }
        return Integer.valueOf(StringExt.decodeString(""));
    }

    /**
     * Slots 31 and 32 follow the same int pattern with the parsed decoded default.
     */
    public int getDmInterTime() {
        Object value = ConfigSource.getValue(31);
        if (value != null && value instanceof Integer) {
            DebugLog.log("getYDMInterTime:" + (int) value);
            return (int) value;
        }
        return Integer.valueOf(StringExt.decodeString(""));
    }

    public int getRpInterTime() {
        Object value = ConfigSource.getValue(32);
        if (value != null && value instanceof Integer) {
            DebugLog.log("getYRPInterTime:" + (int) value);
            return (int) value;
        }
        return Integer.valueOf(StringExt.decodeString(!isAppPay() ? "" : ""));
    }

    /**
     * Slot 34, true when unset.
     */
    public boolean isShow() {
        Object value = ConfigSource.getValue(34);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("getYIsShow:" + (Boolean) value);
            return (Boolean) value;
        }
        return true;
    }

    /**
     * Slot 35, false when unset.
     */
    public boolean isProtocolStatus() {
        Object value = ConfigSource.getValue(35);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("isYProtocoStatus:" + (Boolean) value);
            return (Boolean) value;
        }
        return false;
    }

    /**
     * Slot 36 reads true when unset, while the neighbouring slot 37 reads false.
     */
    public boolean isAsEnabled() {
        Object value = ConfigSource.getValue(36);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("getYAS:" + (Boolean) value);
            return (Boolean) value;
        }
        return true;
    }

    public boolean isDsEnabled() {
        Object value = ConfigSource.getValue(37);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("getYDS:" + (Boolean) value);
            return (Boolean) value;
        }
        return false;
    }

    /**
     * Slots 38 to 43 are six tag flags that all read false when unset or not a Boolean.
     */
    public boolean isTagApp() {
        Object value = ConfigSource.getValue(38);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("isYTagApp:" + (Boolean) value);
            return (Boolean) value;
        }
        return false;
    }

    public boolean isTagDesktop() {
        Object value = ConfigSource.getValue(39);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("isYTagDesktop:" + (Boolean) value);
            return (Boolean) value;
        }
        return false;
    }

    public boolean isTagIcon() {
        Object value = ConfigSource.getValue(40);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("isYTagIcon:" + (Boolean) value);
            return (Boolean) value;
        }
        return false;
    }

    public boolean isTagInst() {
        Object value = ConfigSource.getValue(41);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("isYTagInst:" + (Boolean) value);
            return (Boolean) value;
        }
        return false;
    }

    public boolean isTagDeviceMag() {
        Object value = ConfigSource.getValue(42);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("isYTagDeviceMag:" + (Boolean) value);
            return (Boolean) value;
        }
        return false;
    }

    public boolean isTagWallpaper() {
        Object value = ConfigSource.getValue(43);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("isYTagWallpaper:" + (Boolean) value);
            return (Boolean) value;
        }
        return false;
    }

    /**
     * Slot 44, false when unset.
     */
    public boolean isPayChannelNative() {
        Object value = ConfigSource.getValue(44);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("isYPayChannelNative:" + (Boolean) value);
            return (Boolean) value;
        }
        return false;
    }

    /**
     * Slot 45; the fallback is an empty string, so callers test for emptiness, not null.
     */
    public String getInAppDownloadPath() {
        Object value = ConfigSource.getValue(45);
        if (value != null && value instanceof String) {
            DebugLog.log("getYInAppDownLoaPath:" + (String) value);
            return (String) value;
        }
        return "";
    }

    public boolean isMarker() {
        Object value = ConfigSource.getValue(46);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("isYMarker:" + (Boolean) value);
            return (Boolean) value;
        }
        return false;
    }

    /**
     * Slot 47. This returns null, not an empty bean, when the slot is unset or holds another type,
     * so callers must null-check before use.
     */
    public YPriceBean getKeyBehaviors() {
        Object value = ConfigSource.getValue(47);
        if (value != null && value instanceof YPriceBean) {
            DebugLog.log("getYKeyBehaviors:" + new Gson().toJson((YPriceBean) value));
            return (YPriceBean) value;
        }
        return null;
    }

    /**
     * Slots 48 and 49 are String settings that fall back to an empty string.
     */
    public String getKeyPkg() {
        Object value = ConfigSource.getValue(48);
        if (value != null && value instanceof String) {
            DebugLog.log("getYKeyPkg:" + (String) value);
            return (String) value;
        }
        return "";
    }

    public String getKeyDUrl() {
        Object value = ConfigSource.getValue(49);
        if (value != null && value instanceof String) {
            DebugLog.log("getYKeyDUrl:" + (String) value);
            return (String) value;
        }
        return "";
    }

    /**
     * Slot 50, false when unset.
     */
    public boolean isKeyDSuccess() {
        Object value = ConfigSource.getValue(50);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("getYKeyDSuccess:" + (boolean) value);
            return (boolean) value;
        }
        return false;
    }

    /**
     * Slot 51, false when unset.
     */
    public boolean isUserVip() {
        Object value = ConfigSource.getValue(51);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("isYUserVip:" + (boolean) value);
            return (boolean) value;
        }
        return false;
    }

    /**
     * Slot 52, false when unset.
     */
    public boolean isBjFileExist() {
        Object value = ConfigSource.getValue(52);
        if (value != null && value instanceof Boolean) {
            DebugLog.log("isYBjFileExistx:" + (boolean) value);
            return (boolean) value;
        }
        return false;
    }

    /**
     * Reads slot 55 but logs under the same tag as getKeyBehaviors, so the log line alone does not
     * tell the two apart. It also returns null on a miss.
     */
    public YPriceBean getKeyBehaviorsBackup() {
        Object value = ConfigSource.getValue(55);
        if (value != null && value instanceof YPriceBean) {
            DebugLog.log("getYKeyBehaviors:" + new Gson().toJson((YPriceBean) value));
            return (YPriceBean) value;
        }
        return null;
    }

    /**
     * Looked up by position string through a separate ConfigSource method, not a numbered slot.
     * The result is neither type-checked nor null-checked here, and Gson writes a null bean as the
     * text null in the log.
     */
    public YBean getPositionDetailBean(String position) {
        YBean yBean = ConfigSource.getPositionDetailBean(position);
        DebugLog.log("getYPositionDetailBean:" + new Gson().toJson(yBean));
        return yBean;
    }

}
