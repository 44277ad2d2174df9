/*
 * Drives MainActivity under Robolectric through its bottom tabs, back-press exit, launch extras
 * and the mode tab's button. It checks which fragments exist and show, which activity is started
 * next and which dialog appears. Each test builds its own activity, and fragment state is read
 * only after wait(10) from AppTestBase. MeTest also uses the next helper.
 */
package com.wx.phonebattery.save;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.wx.phonebattery.save.dlog.*;
import com.wx.phonebattery.save.ui.*;
import com.wx.phonebattery.save.ui.home.*;
import com.wx.phonebattery.save.ui.mine.*;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTabsTest extends AppTestBase {
    /**
     * Takes the next started intent from the activity's shadow and returns its target class name.
     * Robolectric removes that intent from its queue, so each call checks a different start. A
     * call with nothing started fails with a NullPointerException.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * setup() runs the activity through create, start, resume and visible, so the tabs and launch
     * extras are already handled when it is returned.
     */
    private static MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void tabsKeepTheirFragmentsAndBackTwiceExits() throws Exception {
        MainActivity main = main(new Intent());
        // The home fragment is kept from before any click, so the end of the test can check that
        // it is the same instance and was not rebuilt.
        List<Fragment> fragments = tabFragments(main);
        Fragment home = fragments.get(0);
        // ll_one shows the mode tab and ll_three the me tab. Going one, three, one builds both, so
        // three fragments exist afterwards: home, mode, me.
        main.findViewById(R.id.ll_one).performClick();
        main.findViewById(R.id.ll_three).performClick();
        main.findViewById(R.id.ll_one).performClick();
        wait(10);
        fragments = tabFragments(main);
        assertEquals(3, fragments.size());
        assertTrue(fragments.get(1) instanceof SJModeFragment && fragments.get(1).isVisible());
        assertTrue(fragments.get(2) instanceof SJMeFragment && fragments.get(2).isHidden());
        assertTrue(home.isHidden());
        // The selected state follows the shown tab: ll_one is marked and ll_two, the home tab, is
        // not.
        assertTrue(main.findViewById(R.id.ll_one).isSelected() && !main.findViewById(R.id.ll_two).isSelected());
        main.findViewById(R.id.ll_two).performClick();
        wait(10);
        assertTrue(home.isVisible() && fragments.get(1).isHidden());
        assertSame(home, tabFragments(main).get(0));

        // The first press only warns with a toast.
        main.onBackPressed();
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // MainActivity reads the wall clock
        // Coming 2.1 s after the first press, this one is too late and counts as a new first
        // press, so the activity stays open. The next press, 1.5 s later, falls inside the window
        // and finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        Thread.sleep(1500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreatedMainShowsOnlyTheHomeFragment() {
        // The mode tab is selected before recreate(), yet the new activity holds only the home
        // fragment, shown. Neither the extra fragment nor the tab choice survives the recreation.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.ll_one).performClick();
        wait(10);
        MainActivity main = controller.recreate().get();
        wait(10);
        List<Fragment> fragments = tabFragments(main);
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof SJHomeFragmentNew && fragments.get(0).isVisible());
    }

    @Test
    public void intentExtraOpensItsScreenAndIndexOpensTheDialog() {
        // Each value of the "intent" extra maps to the screen at the same index, for example
        // "dcjw" to SJPhoneHCoolingActivity.
        String[] names = {"speed", "dcjw", "charge"};
        Class<?>[] screens = {SJPhoneSpeedActivity.class, SJPhoneHCoolingActivity.class, SJBatteryOptActivity.class};
        for (int i = 0; i < 3; i++) {
            MainActivity main = main(new Intent().putExtra("intent", names[i]));
            assertEquals(screens[i].getName(), next(main));
            // The extra is removed once handled, so the same intent cannot open the screen a
            // second time.
            assertFalse(main.getIntent().hasExtra("intent"));
        }
        // An unknown value starts nothing and shows no home dialog.
        assertNull(shadowOf(main(new Intent().putExtra("intent", "other"))).getNextStartedActivity());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof SJDHomeDialog));

        // An "index" of 3 shows SJDHomeDialog instead. Its go button starts SJPhoneSpeedActivity
        // and dismisses the dialog.
        MainActivity main = main(new Intent().putExtra("index", 3));
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SJDHomeDialog).findFirst().get();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_home_dialog_go).performClick();
        assertEquals(SJPhoneSpeedActivity.class.getName(), next(main));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void modeTabOpensTheOptimizer() {
        MainActivity main = main(new Intent());
        main.findViewById(R.id.ll_one).performClick();
        wait(10);
        // tv_mode_open lives in the mode fragment, so the tab must be switched and settled first.
        main.findViewById(R.id.tv_mode_open).performClick();
        assertEquals(SJOptimizeBatteryActivity.class.getName(), next(main));
    }
}
