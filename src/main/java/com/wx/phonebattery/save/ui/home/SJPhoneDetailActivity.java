/*
 * Fills three text views once in initData, from Build fields and the sticky battery broadcast. The
 * values are not refreshed while the screen stays open.
 */
package com.wx.phonebattery.save.ui.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;
import com.wx.phonebattery.save.vm.YJBatteryViewModel;

/**
 * Phone details: model, Android version and battery level.
 */
public final class SJPhoneDetailActivity extends SJBaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.sj_activity_phone_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar();
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_model)).setText(Build.MODEL);
        ((TextView) findViewById(R.id.tv_android_version)).setText("Android " + Build.VERSION.RELEASE);
        // A null receiver only fetches the last sticky battery intent. A null result maps to -1,
        // so the level shows --.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int percent = battery == null ? -1 : YJBatteryViewModel.percent(battery);
        ((TextView) findViewById(R.id.tv_battery_level)).setText(percent < 0 ? "--" : percent + "%");
    }
}
