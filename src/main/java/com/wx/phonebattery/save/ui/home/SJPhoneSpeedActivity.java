/*
 * Runs a short speed-up screen and then opens SJFinishActivity with "from_statu" set to 2.
 * initView reads the "speed_time" timestamp, and initData writes it. A repeat visit within five
 * minutes of that timestamp skips the wait. Otherwise it stores a random "net_speed" and starts a
 * two-second timer. When the timer ends, the next screen opens either directly or after a
 * full-screen video from LuckSource is closed, depending on the YSky flags.
 */
package com.wx.phonebattery.save.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.gzh.base.YSky;
import com.gzh.base.ybuts.SPUtils;
import com.gzh.luck.listener.YResultCallBack;
import com.gzh.luck.na_and_vi.LuckSource;
import com.umeng.analytics.MobclickAgent;
import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;

import java.util.Date;
import java.util.Random;

public final class SJPhoneSpeedActivity extends SJBaseActivity {
    @Override
    public int setLayoutId() {
        return R.layout.sj_activity_phone_speed;
    }

    // Back key events are swallowed while the speed-up screen is shown.
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Returning true before super consumes the back key, so the
        // hardware back key never reaches onBackPressed here.
        return keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public void initView(Bundle bundle) {
        MobclickAgent.onEvent(this, "yjsdw_phonespeed");
        // Milliseconds since the time that initData saved under "speed_time".
        long elapsed = new Date().getTime() - SPUtils.getInstance().getLong("speed_time");
        // A speed-up within the last five minutes goes straight to the result screen.
        if (elapsed < 300000) {
            setIntent(new Intent(this, SJFinishActivity.class));
            getIntent().putExtra("from_statu", 2);
            startActivity(getIntent());
            // Cancelling here means the timer, which was never started on this path, cannot later
            // fire onFinish for a screen that is already finishing.
            this.cdTimer.cancel();
            finish();
            return;
        }
        // nextInt(10) gives 0 to 9, so the stored value is between 15 and 24.
        SPUtils.getInstance().put("net_speed", new Random().nextInt(10) + 15);
        this.cdTimer.start();
    }

    @Override
    public void initData() {
        // This timestamp is the one that initView compares against on the next visit.
        SPUtils.getInstance().put("speed_time", new Date().getTime());
    }

    /**
     * Field initializers run when the activity is constructed, before initView is called, so this
     * timer can be used there even though it is declared below. It fires once after 2000 ms, and
     * its ticks do nothing.
     */
    private final CountDownTimer cdTimer = new CountDownTimer(2000L, 1000L) {
        @Override
        public void onFinish() {
            // This skips navigation if the activity is already finishing, for example after
            // onBackPressed.
            if (SJPhoneSpeedActivity.this.isFinishing()) {
                return;
            }
            // When both YSky flags hold, the finish screen opens only from the ad's onClose
            // callback, and this branch returns without navigating.
            if (YSky.getYIsShow() && YSky.isYTagApp()) {
                new LuckSource.Builder(SJPhoneSpeedActivity.this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO)))
                        .setPreload(true)
                        .setYResultCallBack(new YResultCallBack() {
                            @Override
                            public void onClose() {
                                Intent intent = new Intent(SJPhoneSpeedActivity.this, SJFinishActivity.class);
                                intent.putExtra("from_statu", 2);
                                SJPhoneSpeedActivity.this.startActivity(intent);
                                SJPhoneSpeedActivity.this.finish();
                            }

                            @Override
                            public void onSuccess() {
                            }
                        }).builder()
                        .load();
                return;
            }
            // Without an ad, the activity's own intent is replaced by one aimed at
            // SJFinishActivity before it is started.
            SJPhoneSpeedActivity.this.setIntent(new Intent(SJPhoneSpeedActivity.this, SJFinishActivity.class));
            SJPhoneSpeedActivity.this.getIntent().putExtra("from_statu", 2);
            SJPhoneSpeedActivity.this.startActivity(SJPhoneSpeedActivity.this.getIntent());
            SJPhoneSpeedActivity.this.finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling stops a pending onFinish from opening the finish screen after the user has
        // left.
        this.cdTimer.cancel();
        finish();
        Glide.with(this).pauseRequests();
    }
}
