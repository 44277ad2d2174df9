/*
 * Drives each feature screen (cooling, deep clean, speed-up, battery optimisation, system-setting
 * optimiser, app cooling, life warning) through its timed flow and checks the values it stores and
 * the screen it opens next. `open`, `next` and `text` are shared helpers that ChargingTest also
 * imports statically. A test advances time with waits, then reads the started intent with `next`,
 * which both checks the target class and returns the extras to assert on. Several tests set stored
 * timestamps or config first, because the screens branch on them when they are created.
 */
package com.wx.phonebattery.save;

import static android.provider.Settings.System.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gzh.base.YSky;
import com.gzh.base.ybuts.SPUtils;
import com.wx.phonebattery.save.config.SJACConfig;
import com.wx.phonebattery.save.ui.home.*;
import com.wx.phonebattery.save.ui.phonecool.SJAppListAdapter;
import com.wx.phonebattery.save.ui.phonecool.SJPhoneColingFinshActivity;
import com.wx.phonebattery.save.ui.phonecool.SJPhoneCoolingActivity;
import com.wx.phonebattery.save.util.SJMmkvUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class FeatureScreensTest extends AppTestBase {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs the activity through Robolectric's full `setup()` (create, start, resume, visible), so
     * anything the screen schedules on start is already pending when this returns.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The intent the activity started, checked to open the given screen. */
    static Intent next(Activity from, Class<?> screen) {
        // Robolectric removes the intent it returns, so a second call sees the next started
        // activity, not this one again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void coolingCountsTheTemperatureThenFinishes() {
        SJACConfig.getInstance().setTemperature(30.0);
        // Only created, not started, so this reads what `onCreate` shows before any countdown
        // runs.
        ActivityController<SJPhoneHCoolingActivity> c = Robolectric.buildActivity(SJPhoneHCoolingActivity.class).create();
        // The count starts from the last temperature.
        assertEquals("30.0", text(c.get(), R.id.ntv_tem));
        SJPhoneHCoolingActivity a = c.start().resume().visible().get();
        wait(5100);
        double t = SJACConfig.getInstance().getTemperature();
        // After the run, the stored temperature sits 3.2 to 8.2 degrees below the 30.0 it started
        // from, and the label shows the same value with a degree sign.
        assertTrue(t >= 21.8 && t <= 26.8);
        assertEquals(t + "℃", text(a, R.id.ntv_tem));
        assertEquals(11, next(a, SJFinishActivity.class).getIntExtra("from_statu", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void deepClearLowersTheRamFigure() {
        SJACConfig.getInstance().setRam(3.5);
        SJDeepClearActivity a = open(SJDeepClearActivity.class);
        // The figure is lowered as soon as the screen opens, by one of 0.1, 0.2, 0.3 or 0.4 from
        // 3.5.
        assertTrue(Arrays.asList(3.1, 3.2, 3.3, 3.4).contains(SJACConfig.getInstance().getRam()));
        wait(3100);
        assertEquals(1, next(a, SJFinishActivity.class).getIntExtra("from_statu", 0));
    }

    @Test
    public void speedStoresTheNetSpeedAndFinishesAfterTwoSeconds() {
        SJPhoneSpeedActivity a = open(SJPhoneSpeedActivity.class);
        int speed = SPUtils.getInstance().getInt("net_speed");
        assertTrue(speed >= 15 && speed <= 24);
        wait(1900);
        // No screen has been started after 1.9 s, but one has after 2.1 s, so the hand-off happens
        // between those two points.
        assertNull(shadowOf(a).getNextStartedActivity());
        wait(200);
        assertEquals(2, next(a, SJFinishActivity.class).getIntExtra("from_statu", 0));
    }

    @Test
    public void batteryOptCountsThenShowsTheSecondAnimation() {
        SJBatteryOptActivity a = open(SJBatteryOptActivity.class);
        // Back, whether sent as key events or as a direct `onBackPressed`, must not close the
        // screen while it runs.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // Robolectric plays an animator's frames at once when the looper idles: the count has ended.
        assertEquals("100%", text(a, R.id.tv_per));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_per).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_battery_text2).getVisibility());
        // Measured from the end of the count: nothing at 2.9 s, the finish screen at 3.1 s.
        wait(2900);
        assertNull(shadowOf(a).getNextStartedActivity());
        wait(200);
        assertEquals(3, next(a, SJFinishActivity.class).getIntExtra("from_statu", 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recentRunsGoStraightToTheFinishScreen() {
        String[] keys = {"cooling_time", "deepscan_time", "speed_time", "battery_time"};
        Class<?>[] screens = {SJPhoneHCoolingActivity.class, SJDeepClearActivity.class, SJPhoneSpeedActivity.class,
                SJBatteryOptActivity.class};
        int[] status = {11, 1, 2, 3};
        for (int k = 0; k < 4; k++) {
            // A run two minutes ago makes each screen close itself at once and pass straight to
            // the finish screen with its usual status code.
            SPUtils.getInstance().put(keys[k], System.currentTimeMillis() - 120_000);
            Activity a = open((Class<Activity>) screens[k]);
            assertTrue(a.isFinishing());
            assertEquals(status[k], next(a, SJFinishActivity.class).getIntExtra("from_statu", 0));
        }
        for (int k = 0; k < 4; k++) {
            SPUtils.getInstance().put(keys[k], System.currentTimeMillis() - 360_000);
            // Six minutes back is outside that window, so the screens stay open. Only `create()`
            // runs here, so no timers start.
            assertFalse(Robolectric.buildActivity((Class<Activity>) screens[k]).create().get().isFinishing());
        }
    }

    @Test
    public void optimizerWritesTheSettingsThenLinksOn() throws Exception {
        ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
        // Automatic brightness, auto-rotation and every stored toggle are set on first, so each
        // assertion below proves the optimiser turned that setting off.
        putInt(r, SCREEN_BRIGHTNESS_MODE, SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        putInt(r, ACCELEROMETER_ROTATION, 1);
        String[] flags = {"screen_rotation", "synchro", "shock", "bluetooth"};
        for (String f : flags) SJMmkvUtil.set(f, true);
        SJMmkvUtil.set("light_level", 5);
        SJOptimizeBatteryActivity a = open(SJOptimizeBatteryActivity.class);
        Thread.sleep(4800); // the last of the seven ticks, 800 ms apart on a real-time scheduler
        assertTrue(waitFor(a::isFinishing));
        Intent done = next(a, SJOptFinishActivity.class);
        // The optimiser writes a 15 000 ms screen timeout and switches to manual brightness at 63.
        // It also clears every toggle and the stored light level.
        assertEquals(15000, getInt(r, SCREEN_OFF_TIMEOUT));
        assertEquals(SCREEN_BRIGHTNESS_MODE_MANUAL, getInt(r, SCREEN_BRIGHTNESS_MODE));
        assertEquals(63, getInt(r, SCREEN_BRIGHTNESS));
        assertEquals(0, getInt(r, ACCELEROMETER_ROTATION));
        assertEquals(0, SJMmkvUtil.getInt("light_level"));
        for (String f : flags) assertFalse(f, SJMmkvUtil.getBoolean(f));
        // Built with the intent the optimiser sent, so the finish screen gets the same extras as
        // in the app.
        SJOptFinishActivity f = Robolectric.buildActivity(SJOptFinishActivity.class, done).setup().get();
        f.findViewById(R.id.tv_history).performClick();
        next(f, SJChargingHistoryActivity.class);
        assertTrue(f.isFinishing());
        // A second instance without that intent; the detail link opens the phone-detail screen.
        f = open(SJOptFinishActivity.class);
        f.findViewById(R.id.tv_detail).performClick();
        next(f, SJPhoneDetailActivity.class);
    }

    @Test
    public void lifeWarningOpensTheHealthScreen() {
        SJBatteryLifeWarnActivity a = open(SJBatteryLifeWarnActivity.class);
        a.findViewById(R.id.tv_jiance).performClick();
        next(a, SJBatteryHealthyActivity.class);
        assertTrue(a.isFinishing());
    }

    /**
     * Installs packages named `app.n<from>` up to `app.n<to-1>`, each with the given
     * ApplicationInfo flags. Passing FLAG_SYSTEM marks them as system apps.
     */
    private static void install(int from, int to, int flags) {
        for (int n = from; n < to; n++) {
            PackageInfo p = new PackageInfo();
            p.packageName = "app.n" + n;
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = p.packageName;
            p.applicationInfo.flags = flags;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        }
    }

    @Test
    public void appCoolingShowsUserAppsThenFinishesOnce() {
        install(0, 10, ApplicationInfo.FLAG_SYSTEM);
        install(10, 25, 0);
        SJPhoneCoolingActivity a = open(SJPhoneCoolingActivity.class);
        assertEquals(16, icons(a).size()); // 15 + this app
        assertEquals("20%", text(a, R.id.tV_scan_progress));
        wait(2000);
        assertEquals("手机CPU硬件降温", text(a, R.id.tv_scan_tip));
        wait(7000);
        assertEquals("100%", text(a, R.id.tV_scan_progress));
        // The full scan ends with type 1 for the finish screen and result code 301. It also stores
        // the time it started.
        assertEquals(1, next(a, SJPhoneColingFinshActivity.class).getIntExtra("type", -1));
        assertEquals(301, shadowOf(a).getResultCode());
        assertTrue(System.currentTimeMillis() - SJMmkvUtil.getLong("start_cooling_time") < 60_000);
        // A cooling run 29 minutes ago counts as recent: the scan view is hidden, and after 3 s
        // the finish screen opens with type 0.
        SJMmkvUtil.set("start_cooling_time", System.currentTimeMillis() - 29 * 60_000);
        SJPhoneCoolingActivity again = open(SJPhoneCoolingActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.al_scan).getVisibility());
        wait(3000);
        assertEquals(0, next(again, SJPhoneColingFinshActivity.class).getIntExtra("type", -1));
        SJMmkvUtil.set("start_cooling_time", System.currentTimeMillis() - 31 * 60_000);
        install(25, 45, 0);
        // Past 30 minutes the full scan runs again. There are now 35 user packages plus this app,
        // yet the list holds 24 entries.
        assertEquals(24, icons(open(SJPhoneCoolingActivity.class)).size());
    }

    /**
     * The list behind the app-icon RecyclerView on the given screen.
     */
    private static List<?> icons(Activity a) {
        return ((SJAppListAdapter) ((RecyclerView) a.findViewById(R.id.ry_app)).getAdapter()).getData();
    }

    @Test
    public void fullScreenAdsLeadOnWhenTheServerShowsAds() throws Exception {
        File data = folder.newFolder();
        Path config = data.toPath().resolve("sdk-config.json");
        // The server's SDK config is copied with its show flag turned on, so the screens below run
        // with ads enabled.
        Files.write(config, new String(Files.readAllBytes(new File("stubs/data/sdk-config.json").toPath()), "UTF-8")
                .replace("\"isShow\": false", "\"isShow\": true").getBytes("UTF-8"));
        startServer(data);
        boolean[] done = {false};
        YSky.reqYFirstSerConfig(() -> done[0] = true, false);
        // The config request is asynchronous. The callback sets the flag, and `waitFor` polls
        // until it does.
        assertTrue(waitFor(() -> done[0]));
        assertTrue(YSky.getYIsShow() && YSky.isYTagApp());
        SJPhoneSpeedActivity speed = open(SJPhoneSpeedActivity.class);
        // With ads on, the hand-offs still reach the same screens with the same status codes. The
        // waits are just over the plain-flow times: 2.1 s for speed-up and 6.2 s for battery
        // optimisation.
        wait(2100);
        assertEquals(2, next(speed, SJFinishActivity.class).getIntExtra("from_statu", 0));
        SJBatteryOptActivity opt = open(SJBatteryOptActivity.class);
        wait(6200);
        assertEquals(3, next(opt, SJFinishActivity.class).getIntExtra("from_statu", 0));
        SJBatteryLifeWarnActivity warn = open(SJBatteryLifeWarnActivity.class);
        warn.findViewById(R.id.tv_jiance).performClick();
        wait(10);
        next(warn, SJBatteryHealthyActivity.class);
    }
}
