/*
 * Exercises the me tab of MainActivity and the feedback screen. It covers the version label, the
 * check toggle kept in SJACConfig, the update check against the test server, the rows that open
 * web pages, about and feedback, and the two account-removal flows that end the app after 3 s. The
 * tests share openMe and versionDialogs; server, startServer, wait and waitFor come from
 * AppTestBase.
 */
package com.wx.phonebattery.save;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.wx.phonebattery.save.config.*;
import com.wx.phonebattery.save.dlog.*;
import com.wx.phonebattery.save.ui.*;
import com.wx.phonebattery.save.ui.mine.*;
import com.wx.phonebattery.save.ui.web.*;
import com.wx.phonebattery.save.util.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeTest extends AppTestBase {
    /**
     * Holds the files that HomeTest.appConfig writes for the server's replacement config.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a fresh MainActivity and switches it to the me tab, the third one.
     */
    private static MainActivity openMe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_three).performClick();
        wait(10);
        return main;
    }

    /**
     * Counts every SJNewVersionDialog shown so far in the test, dismissed or not, so the count
     * stays put when no new dialog opens.
     */
    private static long versionDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SJNewVersionDialog).count();
    }

    @Test
    public void versionLabelAndPersistedCheckToggle() {
        MainActivity main = openMe();
        assertEquals("V 1.0.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        assertFalse(main.findViewById(R.id.iv_check).isSelected());
        main.findViewById(R.id.iv_check).performClick();
        assertTrue(main.findViewById(R.id.iv_check).isSelected());
        // A second MainActivity reads the toggle as on, so the choice is stored and not just held
        // by the first fragment. Turning it off again clears SJACConfig.
        assertTrue(openMe().findViewById(R.id.iv_check).isSelected());
        main.findViewById(R.id.iv_check).performClick();
        assertFalse(SJACConfig.getInstance().isCheckSelected());
    }

    @Test
    public void updateCheckShowsDialogOrLatestToast() throws Exception {
        MainActivity main = openMe();
        assertTrue(waitFor(() -> versionDialogs() == 1)); // the home tab's own check
        // A manual check with the first config opens one more version dialog.
        main.findViewById(R.id.rl_update1).performClick();
        assertTrue(waitFor(() -> versionDialogs() == 2));
        // After the server restarts with the config from HomeTest.appConfig and 1100 ms pass, the
        // same row gives only the latest-version toast. The count staying at 2 shows that no
        // dialog came with it.
        startServer(HomeTest.appConfig(tmp, "1.0.1", "1.0.0"));
        wait(1100);
        main.findViewById(R.id.rl_update1).performClick();
        assertTrue(waitFor(() -> "您已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, versionDialogs());
    }

    @Test
    public void rowsOpenAgreementPagesAboutAndFeedback() {
        String[] keys = {"user_agreement", "privacy_agreement", "sdk_list_agreement", "detailed_list_agreement"};
        int[] rows = {R.id.rl_invite1, R.id.rl_ys, R.id.rl_sdk, R.id.rl_detailed};
        MainActivity main = openMe();
        for (int i = 0; i < 4; i++) {
            SJMmkvUtil.set(keys[i], "http://h/" + i);
            main.findViewById(rows[i]).performClick();
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(SJWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://h/" + i, web.getStringExtra("url"));
        }
        main.findViewById(R.id.rl_gywm).performClick();
        assertEquals(SJAboutUsActivity.class.getName(), MainTabsTest.next(main));
        main.findViewById(R.id.rl_yjfk).performClick();
        assertEquals(SJFeedbackActivity.class.getName(), MainTabsTest.next(main));
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        SJFeedbackActivity feedback = Robolectric.buildActivity(SJFeedbackActivity.class).setup().get();
        // An empty submit only shows a toast and sends nothing.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("充电很慢");
        feedback.findViewById(R.id.tv_submit).performClick();
        // The post is asynchronous. The screen closes only after the reply, with a success toast,
        // and the server log then holds the text under /app/feedback.
        assertTrue(waitFor(feedback::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/app/feedback") && r.body.contains("充电很慢")));
    }

    /**
     * Checks that the dialog is up, then presses its confirm button.
     */
    private static void sure(Dialog dialog) {
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
    }

    @Test
    public void unregisterAndDeleteUserEndTheApp3sLater() {
        MainActivity main = openMe();
        // Set before unregistering, so the end of the flow can show that it was cleared.
        SJACConfig.getInstance().setCheckSelected(true);
        main.findViewById(R.id.rl_account_unregist).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof SJUnRegistAccountDialog);
        // Unregistering takes two confirmations: the first opens a second, different dialog.
        sure(first);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        sure(second);
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast());
        // The app ends 3 s after the last confirmation: it is still open at 2900 ms and finishing
        // at 3000 ms.
        wait(2900);
        assertFalse(main.isFinishing());
        wait(100);
        assertTrue(main.isFinishing());
        assertFalse(SJACConfig.getInstance().isCheckSelected());

        main = openMe();
        // Deleting the user needs one confirmation and has the same 3 s timing.
        main.findViewById(R.id.rl_delete_user).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SJDeleteUserDialog);
        sure(ShadowDialog.getLatestDialog());
        wait(2900);
        assertFalse(main.isFinishing());
        wait(100);
        assertTrue(main.isFinishing());
    }
}
