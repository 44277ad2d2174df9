/*
 * Checks the main screen: the battery view's fill follows battery broadcasts, each entry row opens
 * its screen, and the home tab's update check shows a dialog only in one case. The server returns
 * a version newer than the app with an active status. `startServer` (from the base class) is
 * pointed at altered copies of the stub config made by `appConfig`. `openHome` waits for the
 * update result so the dialog check runs after the request.
 */
package com.wx.phonebattery.save;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.wx.phonebattery.save.dlog.*;
import com.wx.phonebattery.save.ui.*;
import com.wx.phonebattery.save.ui.home.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A copy of the server data whose app-config.json has `from` replaced by `to`. */
    static File appConfig(TemporaryFolder tmp, String from, String to) throws Exception {
        File dir = tmp.newFolder();
        String config = new String(Files.readAllBytes(Paths.get("stubs/data/app-config.json")), "UTF-8");
        Files.write(new File(dir, "app-config.json").toPath(), config.replace(from, to).getBytes("UTF-8"));
        return dir;
    }

    /**
     * Scale is fixed at 100, so `level` is the percentage.
     */
    private static Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /** The fill the view draws (last round rect): its colour and its share of the 180 px inner width. */
    private static void assertFill(View power, int color, int percent) {
        // Draws the view onto a bare Canvas and reads the shadow's record of what was drawn. The
        // fill is the last rounded rectangle, so anything drawn after it would change what this
        // checks.
        Canvas canvas = new Canvas();
        power.draw(canvas);
        ShadowCanvas.RoundRectPaintHistoryEvent fill = shadowOf(canvas).getLastDrawnRoundRect();
        assertEquals(color, fill.paint.getColor());
        assertEquals(180f * percent / 100, fill.right - fill.left, 0.01f);
    }

    @Test
    public void batteryLevelAndColourFollowTheBroadcasts() {
        // Sticky, and sent before the activity is built, so the view gets its first level (20)
        // from the stored broadcast, not from a later delivery.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(20));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View power = main.findViewById(R.id.power_view);
        power.setPadding(0, 0, 0, 0);
        power.layout(0, 0, 200, 100); // mdpi: body 188 wide, fill inset 4 each side
        assertFill(power, 0xFFF0B63B, 20);
        RuntimeEnvironment.getApplication().sendBroadcast(battery(21));
        wait(10);
        // The colour changes between 20 and 21, and the width tracks the level: 21 % of 180 is
        // 37.8 px.
        assertFill(power, 0xFF38DE64, 21);
        RuntimeEnvironment.getApplication().sendBroadcast(battery(0));
        wait(10);
        // Level 0 is drawn in the same colour as 21, with zero width.
        assertFill(power, 0xFF38DE64, 0);
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] rows = {R.id.ll_main0, R.id.ll_main1, R.id.ll_main2, R.id.ll_main3};
        Class<?>[] screens = {SJPhoneHCoolingActivity.class, SJDeepClearActivity.class, SJPhoneSpeedActivity.class,
                SJBatteryOptActivity.class};
        for (int i = 0; i < 4; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), MainTabsTest.next(main));
        }
        main.findViewById(R.id.ll_main4).performClick();
        // While nothing in the package manager handles the power-usage-summary action, the fifth
        // row starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        ComponentName usage = new ComponentName("com.android.settings", "com.android.settings.PowerUsage");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(usage);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(usage,
                new IntentFilter(Intent.ACTION_POWER_USAGE_SUMMARY));
        main.findViewById(R.id.ll_main4).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(main).getNextStartedActivity().getAction());
    }

    private static SJHomeFragmentNew openHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SJHomeFragmentNew home = (SJHomeFragmentNew) tabFragments(main).get(0);
        // Polls until the home view model has an update result, so the dialog state is settled
        // before the caller checks it.
        assertTrue(waitFor(() -> home.getMViewModel().updateResult().getValue() != null));
        return home;
    }

    @Test
    public void updateCheckShowsTheDialogOnlyForANewerActiveVersion() throws Exception {
        openHome();
        SJNewVersionDialog dialog = (SJNewVersionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 V1.0.1", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());

        // Clears the latest-dialog record, so the null check at the end covers both later
        // openings.
        ShadowDialog.reset();
        startServer(appConfig(tmp, "1.0.1", "1.0.0"));
        openHome();
        // The version stays 1.0.1 here. Only the status changes, and that alone keeps the dialog
        // away.
        startServer(appConfig(tmp, "\"status\": 1", "\"status\": 0"));
        openHome();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
