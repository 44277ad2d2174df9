/*
 * Shows battery level and estimated charging time while the charger is plugged in, driven by
 * events from YJBatteryViewModel. Each level change updates the percent text, the wave progress, a
 * battery icon chosen by range, and the remaining-time text, and it records the level in
 * SJChargingHistoryUtils. Unplugging, the back icon and the back key all finish the screen with
 * result code 401. When the YSky flags allow it, a native LuckSource view is loaded into
 * fl_a_cont.
 */
package com.wx.phonebattery.save.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.gzh.base.YSky;
import com.gzh.luck.na_and_vi.LuckSource;
import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.config.SJACConfig;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;
import com.wx.phonebattery.save.util.SJChargingHistoryUtils;
import com.wx.phonebattery.save.util.SJMmkvUtil;
import com.wx.phonebattery.save.util.SJStatusBarUtil;
import com.wx.phonebattery.save.view.WaveProgress;
import com.wx.phonebattery.save.vm.YJBatteryViewModel;

public final class SJREChargingPowerActivity extends SJBaseActivity {
    @Override
    public int setLayoutId() {
        return R.layout.sj_activity_charging_power;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(Bundle bundle) {
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(view -> {
            // Result code 401 is set by every exit in this class.
            setResult(401, new Intent());
            finish();
        });
        SJStatusBarUtil.INSTANCE.setPddingSmart(this, (RelativeLayout) findViewById(R.id.rl_battery));
        // This counts how many times the screen has been opened, stored under
        // "open_power_charging_count".
        SJMmkvUtil.set("open_power_charging_count", SJMmkvUtil.getInt("open_power_charging_count") + 1);
        YJBatteryViewModel batteryViewModel = ViewModelProviders.of(this).get(YJBatteryViewModel.class);
        // Leave the screen once the charger is unplugged.
        batteryViewModel.getBatteryConnectEvent().observe(this, event -> {
            if (!event.isConnected()) {
                setResult(401, new Intent());
                finish();
            }
        });
        // These views are looked up again on every battery change event.
        batteryViewModel.getBatteryChangeEvent().observe(this, event -> {
            int percent = event.getPercent();
            TextView electricityView = (TextView) findViewById(R.id.tv_electricity);
            electricityView.setText(event.getPercent() + "%");
            WaveProgress waveProgress = (WaveProgress) findViewById(R.id.main_wp);
            waveProgress.setValue(event.getPercent());
            waveProgress.setMaxValue(100.0F);
            // Icon ranges: 0–4, 5–20, 21–50, 51–95, and above 95. A negative percent matches none
            // of them, so the icon stays unchanged.
            if (percent >= 0 && percent < 5) {
                ((ImageView) findViewById(R.id.iv_electricity)).setImageResource(R.mipmap.ic_battery);
            } else if (percent >= 5 && percent <= 20) {
                ((ImageView) findViewById(R.id.iv_electricity)).setImageResource(R.mipmap.ic_battery_one);
            } else if (percent > 20 && percent <= 50) {
                ((ImageView) findViewById(R.id.iv_electricity)).setImageResource(R.mipmap.ic_battery_two);
            } else if (percent > 50 && percent <= 95) {
                ((ImageView) findViewById(R.id.iv_electricity)).setImageResource(R.mipmap.ic_battery_three);
            } else if (percent > 95) {
                ((ImageView) findViewById(R.id.iv_electricity)).setImageResource(R.mipmap.ic_battery_four);
            }
            if (percent != 100) {
                // The estimate assumes 10 minutes per missing percent. For 80%, 20 × 10 / 60 ≈
                // 3.333 hours, which getTime renders as "3小时19分钟" because the minutes are
                // truncated. Type 0 means the config is not written.
                SpannableString string = new SpannableString(getTime((100 - percent) * 10.0F / 60, 0));
                String text = string.toString();
                // Shrink the unit words of the remaining time.
                string.setSpan(new AbsoluteSizeSpan(14, true), text.indexOf("小"), text.indexOf("时") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(new AbsoluteSizeSpan(14, true), text.indexOf("分"), text.indexOf("钟") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView availableTimeView = (TextView) findViewById(R.id.tv_available_time);
                availableTimeView.setText(string);
                availableTimeView.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_tip)).setText("充电预估");
            } else {
                TextView availableTimeView = (TextView) findViewById(R.id.tv_available_time);
                availableTimeView.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_tip)).setText("已充满");
            }
            // The history is updated on every change event with the current wall-clock time,
            // including at 100%.
            SJChargingHistoryUtils.INSTANCE.updateHistory(System.currentTimeMillis(), event.getPercent());
        });
        // This is only loaded once, during initView.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            new LuckSource.Builder(this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))).setViewGroup((FrameLayout) findViewById(R.id.fl_a_cont)).setPreload(true).builder().load();
        }
    }

    // Formats a duration in hours as "X小时Y分钟"; with type 1 the hours are also stored in the config.
    private final String getTime(float hours, int type) {
        // Casting truncates toward zero. For 3.333 hours, the whole hours are 3 and the minutes
        // are (int)(0.333 × 60) = 19.
        int wholeHours = (int) hours;
        int minutes = (int) ((hours - ((float) wholeHours)) * 60.0f);
        if (type == 1) {
            SJACConfig.getInstance().setChargeHours(hours);
        }
        // Math.abs makes a negative duration print without a minus sign.
        return Math.abs(wholeHours) + "小时" + Math.abs(minutes) + "分钟";
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so that the caller receives 401.
        setResult(401, new Intent());
        finish();
        super.onBackPressed();
    }
}
