package com.wx.phonebattery.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wx.phonebattery.save.ui.MainActivity;
import com.wx.phonebattery.save.ui.home.SJHomeFragmentNew;
import com.wx.phonebattery.save.ui.splash.SplashActivityZs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {
    @Test
    public void agreeingLeadsToTheHomeTab() throws Exception {
        SplashActivityZs splash = Robolectric.buildActivity(SplashActivityZs.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        wait(4000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.ll_two).isSelected());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof SJHomeFragmentNew);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());
    }
}
