/*
 * Exercises the charging-history screen, the charging screen and the history store against battery
 * broadcasts sent through the Robolectric application. `send` delivers one broadcast and gives
 * receivers time to run, and every assertion that follows reads the text, icons or spans the
 * screens built from it. All three tests go through the one `HISTORY` instance, so entries written
 * in a test are what the screens and later reads see.
 */
package com.wx.phonebattery.save;

import static com.wx.phonebattery.save.FeatureScreensTest.open;
import static com.wx.phonebattery.save.FeatureScreensTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wx.phonebattery.save.adapter.SJChargingHistoryAdapter;
import com.wx.phonebattery.save.bean.SJChargingHistoryBean;
import com.wx.phonebattery.save.ui.home.SJChargingHistoryActivity;
import com.wx.phonebattery.save.ui.home.SJREChargingPowerActivity;
import com.wx.phonebattery.save.util.SJChargingHistoryUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ChargingTest extends AppTestBase {
    /**
     * One shared history store: entries written directly here and entries recorded by the charging
     * screen end up in the same list.
     */
    private static final SJChargingHistoryUtils HISTORY = SJChargingHistoryUtils.INSTANCE;

    /**
     * Always sends a scale of 100, so `level` is also the percentage. The short wait comes before
     * any assertion, so the broadcast has been handled by the time the caller checks the screen.
     */
    private static void send(String action, int level) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        wait(1);
    }

    @Test
    public void historyShowsTheEstimateAndTheMonth() {
        Calendar c = Calendar.getInstance();
        // Forty days back is always in an earlier calendar month, because no month has more than
        // 31 days, so this entry lies outside the month whose count is checked below.
        HISTORY.updateHistory(c.getTimeInMillis() - 40L * 86_400_000, 50);
        HISTORY.updateHistory(c.getTimeInMillis(), 60);
        SJChargingHistoryActivity a = open(SJChargingHistoryActivity.class);
        // A device hands the sticky battery broadcast on after the screen has started, not inside registerReceiver.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 33).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        wait(1);
        // The expected figure matches ten minutes per missing percent: 100 - 33 = 67, and 67 × 10
        // = 670 minutes, which is 11 h 10 min.
        assertEquals("预计需要11小时10分钟充满", text(a, R.id.tv_time));
        // Opened again with the battery state already known: the estimate uses the level too.
        assertEquals("预计需要11小时10分钟充满", text(open(SJChargingHistoryActivity.class), R.id.tv_time));
        assertEquals((c.get(Calendar.MONTH) + 1) + "月健康充电2天", text(a, R.id.tv_month));
        List<Integer> days = ((SJChargingHistoryAdapter) ((RecyclerView) a.findViewById(R.id.recycle_view)).getAdapter()).getData();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this is the number of empty cells before the
        // 1st in a grid that starts on Sunday. For a month that starts on a Wednesday (4) there
        // are 3 blanks, each held as -1, and a 31-day month then has 34 entries.
        int blanks = c.get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals(blanks + c.getActualMaximum(Calendar.DAY_OF_MONTH), days.size());
        assertEquals(Collections.nCopies(blanks, -1), days.subList(0, blanks));
        assertEquals(1, (int) days.get(blanks));
        assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), (int) days.get(days.size() - 1));

        // The level arrives before the plug event, so the charging estimate uses 85: (100 - 85) ×
        // 10 = 150 minutes, that is 2 h 30 min.
        send(Intent.ACTION_BATTERY_CHANGED, 85);
        send(Intent.ACTION_POWER_CONNECTED, 0);
        assertEquals("85%", text(a, R.id.tv_percent));
        assertEquals("预计需要2小时30分钟充满", text(a, R.id.tv_time));
        send(Intent.ACTION_BATTERY_CHANGED, 45);
        send(Intent.ACTION_POWER_DISCONNECTED, 0);
        // Once unplugged, the text switches to time left, and it also comes to ten minutes per
        // percent: 45 × 10 = 450 minutes, that is 7 h 30 min.
        assertEquals("预计可用7小时30分钟", text(a, R.id.tv_time));
        send(Intent.ACTION_BATTERY_CHANGED, 100);
        send(Intent.ACTION_POWER_CONNECTED, 0);
        // At 100 percent while plugged, the screen shows the full-charge text in place of an
        // estimate.
        assertEquals("已充满", text(a, R.id.tv_time));
    }

    @Test
    public void chargingScreenFollowsTheBatteryAndLeavesOnUnplug() {
        SJREChargingPowerActivity a = open(SJREChargingPowerActivity.class);
        // The pairs sit on both sides of each icon boundary: 0–4, 5–20, 21–50, 51–95 and 96 and
        // above. The final 85 checks that the icon also steps back down when the level falls.
        int[] levels = {0, 4, 5, 20, 21, 50, 51, 95, 96, 85};
        int[] icons = {R.mipmap.ic_battery, R.mipmap.ic_battery, R.mipmap.ic_battery_one, R.mipmap.ic_battery_one,
                R.mipmap.ic_battery_two, R.mipmap.ic_battery_two, R.mipmap.ic_battery_three, R.mipmap.ic_battery_three,
                R.mipmap.ic_battery_four, R.mipmap.ic_battery_three};
        for (int k = 0; k < levels.length; k++) {
            send(Intent.ACTION_BATTERY_CHANGED, levels[k]);
            assertEquals("level " + levels[k], icons[k],
                    shadowOf(((ImageView) a.findViewById(R.id.iv_electricity)).getDrawable()).getCreatedFromResId());
        }
        assertEquals("85%", text(a, R.id.tv_electricity));
        assertEquals("充电预估", text(a, R.id.tv_tip));
        Spanned time = (Spanned) ((android.widget.TextView) a.findViewById(R.id.tv_available_time)).getText();
        assertEquals("2小时30分钟", time.toString());
        AbsoluteSizeSpan[] spans = time.getSpans(0, time.length(), AbsoluteSizeSpan.class);
        // The spans cover only the two unit words, so the figures keep the view's own size. Only
        // the first span is checked for size: 14 in dip units.
        assertEquals(2, spans.length);
        assertEquals("小时", time.subSequence(time.getSpanStart(spans[0]), time.getSpanEnd(spans[0])).toString());
        assertEquals("分钟", time.subSequence(time.getSpanStart(spans[1]), time.getSpanEnd(spans[1])).toString());
        assertTrue(spans[0].getSize() == 14 && spans[0].getDip());
        List<SJChargingHistoryBean> history = HISTORY.getHistorys();
        // The loop sent ten level changes, yet the store holds one entry carrying the last level.
        // Same-day updates replace each other, as `historyKeepsEachDaysLatestEntry` also checks.
        assertEquals(1, history.size());
        assertEquals(85, history.get(0).getPercent());

        send(Intent.ACTION_BATTERY_CHANGED, 100);
        assertEquals("已充满", text(a, R.id.tv_tip));
        // With a full battery, the estimate line is removed from layout rather than left empty.
        assertEquals(View.GONE, a.findViewById(R.id.tv_available_time).getVisibility());
        send(Intent.ACTION_POWER_DISCONNECTED, 0);
        assertTrue(a.isFinishing());
        // Unplugging closes the screen with result code 401. A back press on a fresh instance ends
        // with the same code.
        assertEquals(401, shadowOf(a).getResultCode());
        SJREChargingPowerActivity b = open(SJREChargingPowerActivity.class);
        b.onBackPressed();
        assertTrue(b.isFinishing());
        assertEquals(401, shadowOf(b).getResultCode());
    }

    @Test
    public void historyKeepsEachDaysLatestEntry() {
        Calendar c = Calendar.getInstance();
        // Fixed at 09:00 on a known day so that +12 h stays on the same day and +24 h falls on the
        // next. The seconds are left as they are, but every entry derives from the same `morning`
        // value.
        c.set(2024, Calendar.MAY, 10, 9, 0);
        long morning = c.getTimeInMillis();
        HISTORY.updateHistory(morning + 86_400_000, 50);
        HISTORY.updateHistory(morning, 30);
        HISTORY.updateHistory(morning + 3_600_000 * 12, 80);
        List<SJChargingHistoryBean> history = HISTORY.getHistorys();
        // Of the two 10 May entries, only the later one (21:00, 80 %) survives, even though both
        // came after the 11 May one. The list comes back in date order, with 10 May first.
        assertEquals(2, history.size());
        assertEquals(new SJChargingHistoryBean(morning + 3_600_000 * 12, 80), history.get(0));
        assertEquals(50, history.get(1).getPercent());
    }
}
