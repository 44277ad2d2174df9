/*
 * Walks through six timed battery-saving steps, each with a status message, then moves on to
 * SJOptFinishActivity. An RxJava Flowable delivers step numbers 0 to 6 on the main thread. Steps 0
 * to 2 write system settings, steps 1 to 5 record a flag through SJMmkvUtil, and step 6 calls
 * toOptFinish. The subscription is kept in stepTimer so onDestroy can stop it.
 */
package com.wx.phonebattery.save.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.gzh.base.YSky;
import com.gzh.luck.listener.YResultCallBack;
import com.gzh.luck.na_and_vi.LuckSource;
import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;
import com.wx.phonebattery.save.util.SJMmkvUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public final class SJOptimizeBatteryActivity extends SJBaseActivity {

    /**
     * Held only to be disposed in onDestroy, which stops later steps from touching views or
     * settings once the activity is gone.
     */
    private Disposable stepTimer;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public int setLayoutId() {
        return R.layout.sj_activity_optimize_battery;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // intervalRange(0, 7, 0, 800 ms) emits 0 through 6 with the first value at once, so step 6
        // arrives after 6 × 800 = 4800 ms. The buffer avoids a MissingBackpressureException if the
        // main thread falls behind the timer.
        stepTimer = Flowable.intervalRange(0, 7, 0, 800, TimeUnit.MILLISECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long step) throws Exception {
                        Log.e("123:","=="+step);
                        if(step!= null && step == 0){
                            ((TextView) findViewById(R.id.tv_content)).setText("调节息屏时间中…");
                            // Settings.System.putInt needs the WRITE_SETTINGS permission. If it
                            // throws, the stream ends with an error, and the remaining steps,
                            // including the move to the next screen, do not run.
                            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15 * 1000);
                        } else if (step!= null && step == 1) {
                            ((TextView) findViewById(R.id.tv_content)).setText("调节亮度模式中…");
                            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                            // Integer arithmetic gives 25*255/100 = 6375/100 = 63, about a quarter
                            // of the 0 to 255 range. Manual mode is set first so that this value
                            // is the one the screen uses.
                            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 25*255/100);
                            SJMmkvUtil.set("light_level",0);
                        } else if (step!= null && step == 2) {
                            ((TextView) findViewById(R.id.tv_content)).setText("关闭屏幕旋转中…");
                            Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                            SJMmkvUtil.set("screen_rotation",false);
                        } else if (step!= null && step == 3) {
                            ((TextView) findViewById(R.id.tv_content)).setText("关闭自动同步中…");
                            SJMmkvUtil.set("synchro",false);
                        } else if (step!= null && step == 4) {
                            ((TextView) findViewById(R.id.tv_content)).setText("关闭触控震动中…");
                            SJMmkvUtil.set("shock",false);
                        } else if (step!= null && step == 5) {
                            ((TextView) findViewById(R.id.tv_content)).setText("关闭蓝牙中…");
                            SJMmkvUtil.set("bluetooth",false);
                        } else if (step!= null && step == 6) {
                            toOptFinish();
                        }
                    }
                }).subscribe();
    }

    private final void toOptFinish() {
        if (isFinishing()) return;
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            // When both YSky checks pass, navigation waits for the LuckSource's onClose; otherwise
            // it happens at once. In both cases this screen is finished so it is not returned to.
            new LuckSource.Builder(SJOptimizeBatteryActivity.this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))).setPreload(true).setYResultCallBack(new YResultCallBack() {
                @Override
                public void onSuccess() {
                    //成功
                }

                @Override
                public void onClose() {
                    startActivity(new Intent(SJOptimizeBatteryActivity.this, SJOptFinishActivity.class));
                    finish();
                }
            }).builder().load();
        } else {
            startActivity(new Intent(SJOptimizeBatteryActivity.this, SJOptFinishActivity.class));
            finish();
        }
    }
    @Override
    public void initData() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key events are consumed while the steps run, and onBackPressed below is empty as
        // well.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        if (stepTimer != null) {
            stepTimer.dispose();
        }
        super.onDestroy();
    }
}
