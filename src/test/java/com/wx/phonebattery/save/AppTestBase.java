package com.wx.phonebattery.save;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.wx.phonebattery.save.apix.SJRetrofitClient;
import com.wx.phonebattery.save.ui.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiFactory;
import app.config.RemoteConfig;
import stubserver.StubServer;

/** Runs each test with the app started by Robolectric and both base URLs on a server stand-in of its own. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        startServer(new File("stubs/data"));
    }

    /** Restarts the server on another data folder (a test's own config). */
    protected void startServer(File data) throws Exception {
        if (server != null) server.stop();
        server = StubServer.start(0, data);
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        SJRetrofitClient.baseUrl = url;
        ApiFactory.baseUrl = url;
    }

    @After
    public void stopAll() {
        server.stop();
        RemoteConfig.getInstance().setData("{}");
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Runs the main looper (and real time, for the background calls) until the condition holds, at most 5 s. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** Advances the main looper's clock, as the user waiting that long. */
    protected static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The tab fragments in MainActivity's container (the status bar library adds a fragment of its own). */
    protected static List<Fragment> tabFragments(MainActivity main) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_container) {
                tabs.add(fragment);
            }
        }
        return tabs;
    }
}
