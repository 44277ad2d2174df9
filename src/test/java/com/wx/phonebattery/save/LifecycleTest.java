/*
 * Checks the activity-lifecycle rules the SDK start-up installs. Ad stub screens are tracked; the
 * finish screen closes unless the main screen exists; feature screens close when paused while
 * another app's activity is on top.
 */
package com.wx.phonebattery.save;

import static com.wx.phonebattery.save.FeatureScreensTest.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity;
import com.gzh.base.yuts.YIActivityUtil;
import com.wx.phonebattery.save.app.SJMyxApplication;
import com.wx.phonebattery.save.ui.MainActivity;
import com.wx.phonebattery.save.ui.home.SJBatteryOptActivity;
import com.wx.phonebattery.save.ui.home.SJDeepClearActivity;
import com.wx.phonebattery.save.ui.home.SJFinishActivity;
import com.wx.phonebattery.save.ui.home.SJPhoneHCoolingActivity;
import com.wx.phonebattery.save.ui.home.SJPhoneSpeedActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LifecycleTest extends AppTestBase {
    @Before
    public void registerRules() {
        ((SJMyxApplication) RuntimeEnvironment.getApplication()).initSdks();
        YIActivityUtil.getInstance().popAllActivity();
    }

    @Test
    public void adScreensAreTrackedAndTheFinishScreenNeedsMain() {
        Stub_Activity ad = Robolectric.buildActivity(Stub_Activity.class).setup().get();
        assertSame(ad, YIActivityUtil.getInstance().getActivity(Stub_Activity.class));
        // The finish screen closes while no main screen is tracked, and it stays once one has been
        // opened.
        assertTrue(open(SJFinishActivity.class).isFinishing());
        open(MainActivity.class);
        assertFalse(open(SJFinishActivity.class).isFinishing());
    }

    @Test
    public void featureScreensCloseWhenSomethingElseIsOnTop() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("other.app", "other.app.HomeActivity");
        // The only running task reports another app's activity on top, so pausing a feature screen
        // counts as leaving the app.
        shadowOf(am).setTasks(Collections.singletonList(top));
        assertTrue(Robolectric.buildActivity(SJPhoneSpeedActivity.class).setup().pause().get().isFinishing());
        // Paused before its count has ended (it finishes itself at the end).
        assertTrue(Robolectric.buildActivity(SJPhoneHCoolingActivity.class).create().start().resume().pause().get().isFinishing());
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), SJDeepClearActivity.class);
        // When the top activity belongs to this app, pausing does not close the screen.
        assertFalse(Robolectric.buildActivity(SJBatteryOptActivity.class).setup().pause().get().isFinishing());
    }
}
