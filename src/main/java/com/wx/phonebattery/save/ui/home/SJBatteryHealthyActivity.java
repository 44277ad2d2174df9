/*
 * Reads the battery state once, when the screen is created, and fills three text views: a health
 * label, the charge percent, and the temperature in degrees. No receiver is registered, so the
 * values stay as first shown while the screen is open.
 */
package com.wx.phonebattery.save.ui.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;
import com.wx.phonebattery.save.vm.YJBatteryViewModel;

/**
 * Battery health, level and temperature, read from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public final class SJBatteryHealthyActivity extends SJBaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.sj_activity_battery_healthy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar();
    }

    @Override
    public void initData() {
        // With a null receiver, registerReceiver only returns the last sticky battery broadcast,
        // or null if there is none, and nothing needs unregistering.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        TextView tvHealth = findViewById(R.id.tv_health);
        TextView tvLevel = findViewById(R.id.tv_level);
        TextView tvTemperature = findViewById(R.id.tv_temperature);
        // Without a broadcast, every field shows a placeholder and the method returns early.
        if (battery == null) {
            tvHealth.setText("未知");
            tvLevel.setText("--");
            tvTemperature.setText("--");
            return;
        }
        tvHealth.setText(healthText(battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)));
        // The percent is computed by YJBatteryViewModel; a negative result is shown as --.
        int percent = YJBatteryViewModel.percent(battery);
        tvLevel.setText(percent < 0 ? "--" : percent + "%");
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius.
        int temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.MIN_VALUE);
        // MIN_VALUE is the default when the extra is missing. For example, 352 tenths becomes
        // 35.2℃.
        tvTemperature.setText(temperature == Integer.MIN_VALUE ? "--" : temperature / 10.0 + "℃");
    }

    /**
     * Maps a BatteryManager health constant to a label. Any other value, including
     * BATTERY_HEALTH_UNKNOWN, gets the unknown label.
     */
    private static String healthText(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return "良好";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return "过热";
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return "已损坏";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return "电压过高";
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return "故障";
            case BatteryManager.BATTERY_HEALTH_COLD:
                return "温度过低";
            default:
                return "未知";
        }
    }
}
