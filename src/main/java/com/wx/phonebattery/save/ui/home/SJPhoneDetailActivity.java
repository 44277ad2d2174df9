package com.wx.phonebattery.save.ui.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;
import com.wx.phonebattery.save.util.SJStatusBarUtil;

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
        SJStatusBarUtil.INSTANCE.setPddingSmart(this, (RelativeLayout) findViewById(R.id.rl_title));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_model)).setText(Build.MODEL);
        ((TextView) findViewById(R.id.tv_android_version)).setText("Android " + Build.VERSION.RELEASE);
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        String level = "--";
        if (battery != null) {
            int raw = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (raw >= 0 && scale > 0) {
                level = raw * 100 / scale + "%";
            }
        }
        ((TextView) findViewById(R.id.tv_battery_level)).setText(level);
    }
}
