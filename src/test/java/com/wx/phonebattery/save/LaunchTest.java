/*
 * Covers application start and the splash flow. Koin, remote config and the ongoing notification
 * are set up at launch. Accepting the agreement stores a flag and a marker file, reports to the
 * stub server and opens the main screen with the passed index. Declining closes the splash screen.
 * A later run skips the dialog. `requested` checks what the stub server recorded. Two smaller
 * launchers are also covered: the browser launcher and the manage-space screen.
 */
package com.wx.phonebattery.save;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.gzh.base.yuts.YIActivityUtil;
import com.wx.phonebattery.save.app.*;
import com.wx.phonebattery.save.config.*;
import com.wx.phonebattery.save.ui.*;
import com.wx.phonebattery.save.ui.home.*;
import com.wx.phonebattery.save.ui.splash.*;
import com.wx.phonebattery.save.util.*;

import java.io.File;

import org.junit.Test;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import app.config.RemoteConfig;

public class LaunchTest extends AppTestBase {
    private final SJMyxApplication app = (SJMyxApplication) RuntimeEnvironment.getApplication();

    private boolean requested(String path, String body) {
        // True if any recorded request hit `path` with a body containing `body`. An empty `body`
        // matches every request on that path.
        return server.requests().stream().anyMatch(r -> r.path.equals(path) && r.body.contains(body));
    }

    @Test
    public void appStartSetsUpKoinConfigAndNotification() {
        // Koin has already been started by the application before the test runs.
        assertNotNull(GlobalContext.INSTANCE.getOrNull());
        assertEquals("com.wx.phonebattery.save", RemoteConfig.getInstance().getPkg());
        assertEquals("official", RemoteConfig.getInstance().getCnl());
        assertEquals("official", SJMmkvUtil.getString("dst_chl"));
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The first posted notification must have the ongoing flag set.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    /** The SDKs (and the lifecycle rules they bring) start only once the agreement was accepted. */
    @Test
    public void sdksStartOnlyWhenAgreed() {
        // Clears the activity tracker, so no main screen is known when the finish screen opens.
        YIActivityUtil.getInstance().popAllActivity();
        assertFalse(Robolectric.buildActivity(SJFinishActivity.class).setup().get().isFinishing());
        PrivacyConfig.setAgreed(true);
        // Koin must be stopped first so that calling `onCreate` again can start it a second time.
        GlobalContext.INSTANCE.stopKoin();
        app.onCreate();
        YIActivityUtil.getInstance().popAllActivity();
        // After agreeing, the start-up registers the lifecycle rules, and the finish screen now
        // closes because no main screen is present.
        assertTrue(Robolectric.buildActivity(SJFinishActivity.class).setup().get().isFinishing());
    }

    @Test
    public void firstRunAgreeStoresReportsAndPassesIndex() throws Exception {
        RemoteConfig.getInstance().setData("{\"marker\":true}");
        SplashActivityZs splash = Robolectric.buildActivity(SplashActivityZs.class,
                new Intent().putExtra("index", 3)).setup().get();
        String[] keys = {"privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement"};
        String[] pages = {"privacy", "user", "sdk-list", "detailed-list"};
        // The four URLs are fetched asynchronously. Waiting for the last key is taken as the point
        // where all four are stored.
        assertTrue(waitFor(() -> !SJMmkvUtil.getString(keys[3]).isEmpty()));
        for (int i = 0; i < 4; i++) {
            assertEquals("http://127.0.0.1:8089/pages/" + pages[i] + ".html", SJMmkvUtil.getString(keys[i]));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertTrue(PrivacyConfig.getAgreed());
        // Agreeing writes a marker file in the app's files directory as well as the stored flag.
        assertTrue(new File(app.getFilesDir(), "ybj.mark").exists());
        assertTrue(waitFor(() -> requested("/sdk/report/event", "agreement_click")
                && requested("/sdk/report/activation", "") && RemoteConfig.getInstance().isTagApp()));
        // The main screen starts between 3.9 and 4.0 seconds after agreeing.
        wait(3900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        wait(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("index", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Opened with the forwarded index 3, the main screen has `ll_two` selected and the home
        // fragment visible.
        assertTrue(main.findViewById(R.id.ll_two).isSelected());
        assertTrue(tabFragments(main).get(0) instanceof SJHomeFragmentNew);
        assertTrue(tabFragments(main).get(0).isVisible());
    }

    @Test
    public void disagreeClosesSplash() {
        SplashActivityZs splash = Robolectric.buildActivity(SplashActivityZs.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PrivacyConfig.getAgreed());
        // Even after five seconds, a declined splash starts nothing.
        wait(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterRunSkipsTheDialog() {
        PrivacyConfig.setAgreed(true);
        SplashActivityZs splash = Robolectric.buildActivity(SplashActivityZs.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        wait(4000);
        assertEquals(MainActivity.class.getName(), MainTabsTest.next(splash));
    }

    @Test
    public void browserLauncherFinishesAndStartsBrowserWhenInstalled() {
        // With no browser installed, the launcher still finishes, but it starts nothing.
        SJBrowserActivity launcher = Robolectric.buildActivity(SJBrowserActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        ComponentName browser = new ComponentName("com.heytap.browser", "com.heytap.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher entry for the browser makes it resolvable. The launcher then
        // starts exactly that component.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        launcher = Robolectric.buildActivity(SJBrowserActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        assertEquals(browser, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void manageSpaceShowsItsText() {
        SJManageSpaceActivity screen = Robolectric.buildActivity(SJManageSpaceActivity.class).setup().get();
        // Reads all text under the decor view, so the string can sit in any child.
        assertTrue(ShadowView.innerText(screen.getWindow().getDecorView()).contains("应用数据仅保存在本机"));
    }
}
