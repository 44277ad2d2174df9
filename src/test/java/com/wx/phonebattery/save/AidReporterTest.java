/*
 * Checks AidReporter against the stub server that AppTestBase starts per test: calls are made,
 * then the test waits through waitFor until callbacks finish and the server has logged the
 * expected requests, and asserts on request counts per path and body fragment. Callbacks are
 * recorded as letters, so "sf" means success then finish and "ef" error then finish.
 */
package com.wx.phonebattery.save;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gzh.base.yok.YOkCallBack;
import com.gzh.base.yuts.YMmkvUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.aid.report.AidReporter;
import app.aid.report.OaidReceiver;
import app.api.ApiFactory;
import app.config.RemoteConfig;

public class AidReporterTest extends AppTestBase {
    private static final AidReporter aid = AidReporter.INSTANCE;

    /**
     * done() is true once finish has been logged, whatever came before it.
     */
    static class Cb implements YOkCallBack {
        final StringBuffer log = new StringBuffer();
        public void success() { log.append('s'); }
        public void error() { log.append('e'); }
        public void finish() { log.append('f'); }
        boolean done() { return log.indexOf("f") >= 0; }
    }

    private long count(String path, String part) {
        // Counts logged requests whose path matches exactly and whose body contains the fragment;
        // an empty fragment matches every body.
        return server.requests().stream().filter(r -> r.path.equals(path) && r.body.contains(part)).count();
    }

    @Test
    public void everyCallReportsAndTellsItsCallback() throws Exception {
        Cb[] cbs = {new Cb(), new Cb(), new Cb(), new Cb(), new Cb(), new Cb(), new Cb()};
        aid.reportActivation("device", "x");
        aid.reportOaid("oa-1");
        aid.reportOaidFetch(cbs[0], "t4");
        aid.reportOaidEvent("ev-1", "oa-2");
        aid.reportFingerprint();
        aid.reportFlag(cbs[1], true);
        aid.reportBrand();
        aid.reportChannelCallback(cbs[2]);
        aid.reportType("t-9");
        aid.reportDefault();
        aid.reportVip(cbs[3], true);
        aid.reportEvent("1000");
        // From here on the remote config sets appType 1, which the next calls are expected to
        // react to.
        RemoteConfig.getInstance().setData("{\"skipAllowed\":true,\"appType\":1}");
        aid.reportEvent("1000"); // skipped for appType 1
        aid.reportVip(cbs[4], false); // channel report first, then VIP
        aid.reportMap(new HashMap<>(Map.of("k", "v")));
        aid.reportMapWith(new HashMap<>(Map.of("k2", "v2")), "x");
        aid.reportEvent("e-1");
        aid.reportString("s-1");
        aid.reportCallback(cbs[5]);
        aid.reportFingerprintFetch(cbs[6], "");
        // Each row is path, body fragment and expected count; report/channel expects 2, one from
        // reportChannelCallback and one sent ahead of the second VIP report, while event 1000
        // expects 1 because its second call is skipped.
        String[][] sent = {
                {"report/activation", "\"activation_type\":\"device\"", "1"}, {"activate", "\"oaid\":\"oa-1\"", "1"},
                {"report/oaid", "\"et\":\"4\"", "1"}, {"report/oaid-event", "\"event\":\"ev-1\"", "1"},
                {"report/fingerprint", "deviceId", "2"}, {"report/flag", "\"isMarket\":true", "1"},
                {"report/brand", "\"brand\":\"", "1"}, {"report/channel", "\"channel\":", "2"},
                {"report/type", "\"type\":\"t-9\"", "1"}, {"report/default", "\"ext\":\"\"", "1"},
                {"report/vip", "\"isClick\":true", "1"}, {"report/vip", "\"isClick\":false", "1"},
                {"report/map", "\"k\":\"v\"", "1"}, {"report/put", "\"k2\":\"v2\"", "1"},
                {"report/event", "\"event\":\"1000\"", "1"}, {"report/event", "\"event\":\"e-1\"", "1"},
                {"report/string", "\"content\":\"s-1\"", "1"}, {"report/callback", "deviceId", "1"},
                {"fingerprint", "deviceId", "1"}};
        // The wait accepts counts at or above the expected ones; the exact asserts after it then
        // fail on any extra request as well as a missing one.
        waitFor(() -> Arrays.stream(cbs).allMatch(Cb::done)
                && Arrays.stream(sent).allMatch(e -> count("/sdk/" + e[0], e[1]) >= Long.parseLong(e[2])));
        for (String[] e : sent) assertEquals(e[0] + " " + e[1], Long.parseLong(e[2]), count("/sdk/" + e[0], e[1]));
        for (Cb cb : cbs) assertEquals("sf", cb.log.toString());
    }

    @Test
    public void fingerprintIsFetchedOnceStoredAndSent() throws Exception {
        // Port 0 lets the system choose a free port; the handler answers every path with code 200
        // and an empty data object.
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", x -> {
            byte[] b = "{\"code\":200,\"data\":{}}".getBytes();
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        fake.start();
        ApiFactory.baseUrl = "http://127.0.0.1:" + fake.getAddress().getPort() + "/";
        Cb empty = new Cb(), down = new Cb(), fetched = new Cb(), stored = new Cb(), channel = new Cb();
        // With empty data the fetch still succeeds but stores no fingerprint.
        aid.reportFingerprintFetch(empty, "");
        assertTrue(waitFor(empty::done));
        assertEquals("sf", empty.log.toString());
        assertEquals("", YMmkvUtils.getString("fingerprint", ""));
        // With the server stopped the call ends in error, then finish.
        fake.stop(0);
        aid.reportCallback(down);
        assertTrue(waitFor(down::done));
        assertEquals("ef", down.log.toString());

        ApiFactory.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        // Gives the reporter an OAID that the later event report is expected to carry.
        new OaidReceiver().onOaidResult("oa-9");
        aid.reportFingerprintFetch(fetched, "");
        assertTrue(waitFor(fetched::done));
        String fp = YMmkvUtils.getString("fingerprint", "");
        assertEquals("sf", fetched.log.toString());
        assertTrue(fp, fp.startsWith("fp-"));
        // Asserted without waiting: with a fingerprint stored, the fetch finishes at once, calls
        // only finish, and sends no request, as the single fingerprint request below confirms.
        aid.reportFingerprintFetch(stored, "");
        assertEquals("f", stored.log.toString());
        aid.reportChannelCallback(channel);
        aid.reportEvent("e-2");
        assertTrue(waitFor(() -> channel.done() && count("/sdk/report/event", "e-2") > 0));
        assertEquals(1, count("/sdk/fingerprint", "deviceId"));
        assertEquals(1, count("/sdk/report/channel", "\"fingerprint\":\"" + fp + "\""));
        assertEquals(1, count("/sdk/report/event", "\"oaid\":\"oa-9\""));
    }

    @Test
    public void downloadApkFetchesTheConfiguredApkOnce() throws Exception {
        RemoteConfig rc = RemoteConfig.getInstance();
        rc.setData("{\"inAppDownloadPath\":\"http://127.0.0.1:" + server.getPort() + "/pages/app.apk\"}");
        aid.downloadApk();
        // The download is done once the config reports success and holds a path.
        assertTrue(waitFor(() -> rc.isKeyDSuccess() && !rc.getKeyDUrl().isEmpty()));
        File apk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "update.apk");
        assertEquals(apk.getAbsolutePath(), rc.getKeyDUrl());
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/pages/app.apk").toPath()), Files.readAllBytes(apk.toPath()));
        // A second call after a completed download must not fetch the file again; the sleep gives
        // a stray request time to arrive.
        aid.downloadApk();
        Thread.sleep(300);
        assertEquals(1, count("/pages/app.apk", ""));
    }
}
