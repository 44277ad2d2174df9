/*
 * Shows a phone-cooling animation of a temperature drop, then opens SJFinishActivity with the
 * extra from_statu set to 11. initView compares the current time with the cooling_time that
 * initData stores. A repeat within five minutes goes straight to the finish screen; otherwise a
 * new target temperature is picked, animated and saved in SJACConfig. initData also posts a
 * "notifi" message on the default EventBus, and onPause posts "show".
 */
package com.wx.phonebattery.save.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.gzh.base.YSky;
import com.gzh.base.ybuts.SPUtils;
import com.gzh.luck.listener.YResultCallBack;
import com.gzh.luck.na_and_vi.LuckSource;
import com.umeng.analytics.MobclickAgent;
import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.bean.SJMessageWrap;
import com.wx.phonebattery.save.config.SJACConfig;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;
import com.wx.phonebattery.save.util.SJArithUtil;
import com.wx.phonebattery.save.util.SJStatusBarUtil;
import com.wx.phonebattery.save.view.NumberAnimTextView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机降温
 */
public final class SJPhoneHCoolingActivity extends SJBaseActivity {

    /**
     * A three-second countdown with one-second ticks whose callbacks do no work; the activity
     * cancels it before navigating away.
     */
    private final CountDownTimer cdTimer = new CountDownTimer(3000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (isFinishing()) return;
        }

    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming back key events keeps the user on this screen until the animation leads on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.sj_hh_activity_cooling_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        MobclickAgent.onEvent(SJPhoneHCoolingActivity.this, "paqlds_dcjw");

        long curTime = new Date().getTime();
        long pastTime = SPUtils.getInstance().getLong("cooling_time");
        // 5 * 60 * 1000 is 300000 ms, so a visit stored 60000 ms ago is redirected. This depends
        // on initView reading the timestamp before initData replaces it with the current time.
        if(curTime - pastTime < 5 * 60 * 1000){
            // The new intent replaces the activity's own, and the extra is put on it before it is
            // started.
            setIntent(new Intent(SJPhoneHCoolingActivity.this, SJFinishActivity.class));
            getIntent().putExtra("from_statu",11);
            cdTimer.cancel();
            startActivity(getIntent());
            finish();
        }else{
            SJStatusBarUtil.INSTANCE.setPddingSmart(SJPhoneHCoolingActivity.this, (RelativeLayout) findViewById(R.id.rl_cooling));
            // Math.random() is in [0, 1), so the target lies between 21.8 and 26.8 after rounding
            // to one decimal; for example, 0.5 gives 2.5 + 21.8 = 24.3.
            double countRandom = SJArithUtil.round((Math.random() * 5.0)+21.8,1);
            ((NumberAnimTextView) findViewById(R.id.ntv_tem)).setDuration(5000);
            ((NumberAnimTextView) findViewById(R.id.ntv_tem)).setNumber(String.valueOf(SJACConfig.getInstance().getTemperature()), countRandom + "");
            // The old temperature is read for the animation before it is overwritten with the new
            // target.
            SJACConfig.getInstance().setTemperature(countRandom);
            ((NumberAnimTextView) findViewById(R.id.ntv_tem)).setPostfixString("℃");
            ((NumberAnimTextView) findViewById(R.id.ntv_tem)).setOnEndLisenter(new NumberAnimTextView.OnEndListener() {
                @Override
                public final void onEndListener() {
                    if (isFinishing()) return;
                    // When both YSky checks pass, the finish screen opens from the full-screen
                    // LuckSource's onClose; otherwise it opens at once.
                    if (YSky.getYIsShow() && YSky.isYTagApp()) {
                        new LuckSource.Builder(SJPhoneHCoolingActivity.this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))).setPreload(true).setYResultCallBack(new YResultCallBack() {
                            @Override
                            public void onSuccess() {
                                //成功
                            }

                            @Override
                            public void onClose() {
                                Intent intent = new Intent(SJPhoneHCoolingActivity.this, SJFinishActivity.class);
                                intent.putExtra("from_statu",11);
                                startActivity(intent);
                                finish();
                            }
                        }).builder().load();
                    } else {
                        SJPhoneHCoolingActivity.this.setIntent(new Intent(SJPhoneHCoolingActivity.this, SJFinishActivity.class));
                        SJPhoneHCoolingActivity.this.getIntent().putExtra("from_statu",11);
                        SJPhoneHCoolingActivity.this.startActivity(SJPhoneHCoolingActivity.this.getIntent());
                        SJPhoneHCoolingActivity.this.finish();
                    }
                }
            });
        }

    }

    @Override
    public void initData() {

        // This stored time is what the five-minute check in initView compares against on the next
        // visit.
        SPUtils.getInstance().put("cooling_time", new Date().getTime());
        EventBus.getDefault().post(SJMessageWrap.getInstance("notifi"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posted on every pause, including when this screen navigates to the finish screen.
        EventBus.getDefault().post(SJMessageWrap.getInstance("show"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cdTimer.cancel();
        finish();
        // Pauses Glide's image requests tied to this activity as it closes.
        Glide.with(this).pauseRequests();
    }
}
