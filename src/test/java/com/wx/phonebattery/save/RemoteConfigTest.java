/*
 * Checks that RemoteConfig's getters return what the server config or setData gave them, and the
 * default each type takes when a key is missing. It also checks that four loading paths rebuild
 * the same values from the stored data alone. The first test goes through YSky.reqYFirstSerConfig
 * and the test server; the second feeds JSON straight into setData.
 */
package com.wx.phonebattery.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.gzh.base.YSky;
import com.gzh.base.yok.YOkCallBack;
import com.wx.phonebattery.save.util.SJChannelUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.config.RemoteConfig;

public class RemoteConfigTest extends AppTestBase {
    /**
     * Turns beans into JSON so they compare by content; a missing bean becomes the text null.
     */
    private static final Gson GSON = new Gson();
    private final RemoteConfig rc = RemoteConfig.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void serverConfigReachesTheGetters() throws Exception {
        // A StringBuffer is used because the callback runs on a coroutine IO thread, not the
        // test's thread.
        StringBuffer log = new StringBuffer();
        YSky.reqYFirstSerConfig(new YOkCallBack() {
            public void success() { log.append('s'); }
            public void finish() { log.append('f'); }
        }, false);
        assertTrue(waitFor(() -> log.indexOf("f") >= 0));
        // "sf" means success then finish, with no error in between.
        assertEquals("sf", log.toString());
        assertEquals("/sdk/config", server.requests().get(0).path);
        // All getters are compared as one list, so a failure shows every mismatch at once.
        assertEquals(Arrays.asList(app.getPackageName(), SJChannelUtil.getChannel(app), false, true, true, true,
                        List.of(8, 12, 20), List.of(1, 2, 3), 30, 5,
                        "{\"positionId\":\"fullvideo_1\",\"type\":\"fullvideo\"}", "{\"positionId\":\"native_1\",\"type\":\"native\"}"),
                Arrays.asList(rc.getPkg(), rc.getCnl(), rc.isShow(), rc.isTagApp(), rc.isMarker(), rc.isProtocolStatus(),
                        rc.getLightTimeList(), rc.getLightLoops(), rc.getLightInterTime(), rc.getTimeout(),
                        GSON.toJson(rc.getPositionDetailBean(YSky.XT_FULLVIDEO)), GSON.toJson(YSky.findXBeanByPositionId(YSky.XT_NATIVE))));
        assertTrue(rc.getInAppDownloadPath().endsWith("/pages/app.apk"));
    }

    @Test
    public void valuesByTypeDefaultsAndKeptAcrossRestarts() {
        Supplier<List<Object>> read = () -> {
            return Arrays.asList(rc.getKeyPkg(), rc.isHsEnabled(), rc.isDsEnabled(), rc.getHRules(),
                    GSON.toJson(rc.getKeyBehaviors()), GSON.toJson(rc.getPositionDetailBean(YSky.XT_NATIVE)),
                    rc.getLightInterTime(), rc.getTimeout(), rc.isBjFileExist());
        };
        rc.setData("{\"timeout\":1}"); // an int getter without a value throws (Integer.valueOf(""))
        // With only timeout given, strings read as empty, hs as true, ds as false and the rule
        // list as empty. Missing beans read as null, the other int as 0 and the marker file as
        // absent.
        assertEquals(Arrays.asList("", true, false, List.of(), "null", "null", 0, 1, false), read.get());

        rc.setData("{\"keyPkg\":\"p\",\"hs\":false,\"ds\":true,\"hRules\":[3,4],\"keyBehaviors\":{\"name\":\"n\",\"price\":2.5},"
                + "\"positions\":{\"xt_native\":{\"positionId\":\"n9\"}},\"lightInterTime\":7,\"timeout\":4}");
        // Writing the marker file makes isBjFileExist read true, and the file stays on disk for
        // the restart loop below.
        YSky.writeYBjFilex(app);
        List<Object> given = Arrays.asList("p", false, true, List.of(3, 4), "{\"name\":\"n\",\"price\":2.5}", "{\"positionId\":\"n9\"}", 7, 4, true);
        assertEquals(given, read.get());

        // A restart: the process holds other values, the stored data is what setData kept.
        SharedPreferences prefs = app.getSharedPreferences("mmkv_default", 0);
        // A snapshot of the stored entries after the full setData.
        Map<String, ?> kept = prefs.getAll();
        List<Consumer<Context>> loads = List.of(rc::init, rc::refresh, rc::prepare, c -> assertTrue(rc.initEnabled(c, true)));
        for (Consumer<Context> load : loads) {
            // Each round empties the values in memory, then writes back only the kept string
            // entries, so the getters can regain the full config only from storage through the
            // loader. The check is the same for init, refresh, prepare and initEnabled, which must
            // also return true.
            rc.setData("{}");
            SharedPreferences.Editor edit = prefs.edit();
            kept.forEach((k, v) -> { if (v instanceof String) edit.putString(k, (String) v); });
            edit.commit();
            load.accept(app);
            assertEquals(given, read.get());
        }
    }
}
