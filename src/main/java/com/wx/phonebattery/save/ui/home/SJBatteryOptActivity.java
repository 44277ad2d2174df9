/*
 * Runs a timed battery optimization screen and then opens SJFinishActivity with from_statu set to
 * 3. If the last run stored under battery_time is less than five minutes old, initView skips
 * straight to the result. Otherwise a Lottie animation plays while tv_per counts from 0 to 100%
 * over three seconds. The end of that count starts cdTimer, which after three more seconds may
 * load a LuckSource before moving on. initData stores the current time and posts a notifi event on
 * EventBus, and back presses are ignored throughout.
 */
package com.wx.phonebattery.save.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.ImmersionBar;
import com.gzh.base.YSky;
import com.gzh.base.ybuts.SPUtils;
import com.gzh.luck.listener.YResultCallBack;
import com.gzh.luck.na_and_vi.LuckSource;
import com.umeng.analytics.MobclickAgent;
import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.bean.SJMessageWrap;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;
import com.wx.phonebattery.save.util.SJStatusBarUtil;
import com.wx.phonebattery.save.view.NumberAnimTextView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.Intrinsics;

public final class SJBatteryOptActivity extends SJBaseActivity {
    /**
     * A three-second countdown with one-second ticks where only onFinish does work; it is started
     * from the tv_per end listener, not when the screen is created.
     */
    private final CountDownTimer cdTimer = new CountDownTimer(3000L, 1000L) {
        public void onFinish() {
            // This check skips navigation once the screen is already closing, so a finished screen
            // does not start SJFinishActivity again.
            if (!SJBatteryOptActivity.this.isFinishing()) {
                if (YSky.getYIsShow() && YSky.isYTagApp()) {
                    LuckSource.Builder builder = new LuckSource.Builder(SJBatteryOptActivity.this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO)));
                    builder.setPreload(true).setYResultCallBack((YResultCallBack)(new YResultCallBack() {
                        public void onSuccess() {
                        }

                        public void onClose() {
                            Intent intent = new Intent(SJBatteryOptActivity.this, SJFinishActivity.class);
                            intent.putExtra("from_statu", 3);
                            SJBatteryOptActivity.this.startActivity(intent);
                            SJBatteryOptActivity.this.finish();
                        }
                    })).builder().load();
                } else {
                    // The activity's own intent is replaced with one for SJFinishActivity and then
                    // started; it carries the same from_statu value as the onClose path.
                    SJBatteryOptActivity.this.setIntent(new Intent(SJBatteryOptActivity.this, SJFinishActivity.class));
                    SJBatteryOptActivity.this.getIntent().putExtra("from_statu", 3);
                    SJBatteryOptActivity.this.startActivity(SJBatteryOptActivity.this.getIntent());
                    SJBatteryOptActivity.this.finish();
                }

            }
        }

        public void onTick(long millisUntilFinished) {
        }
    };

    public SJBatteryOptActivity() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.sj_activity_battery_opt;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // statusBarDarkFont(false) selects light status bar icons; because it is called after
        // super, this setting is the last one applied.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        MobclickAgent.onEvent(this, "yjsdw_battery");
        // Milliseconds since the stored battery_time; e.g. a time stored 120000 ms ago gives
        // 120000, which is below the 300000 ms limit, so the early branch runs.
        long elapsed = (new Date()).getTime() - SPUtils.getInstance().getLong("battery_time");
        // Optimized within the last five minutes: go straight to the result screen
        if (elapsed < 300000L) {
            this.setIntent(new Intent(this, SJFinishActivity.class));
            this.getIntent().putExtra("from_statu", 3);
            this.startActivity(this.getIntent());
            this.cdTimer.cancel();
            this.finish();
        } else {
            RelativeLayout rl_battery = (RelativeLayout)this.findViewById(R.id.rl_battery);
            Intrinsics.checkNotNullExpressionValue(rl_battery, "rl_battery");
            SJStatusBarUtil.INSTANCE.setPddingSmart(this, rl_battery);
            LottieAnimationView ivBatteryOpt = (LottieAnimationView)this.findViewById(R.id.iv_battery_opt);
            ivBatteryOpt.setAnimation("cqsdsm.json");
            ivBatteryOpt.playAnimation();
            NumberAnimTextView tvPer = (NumberAnimTextView)this.findViewById(R.id.tv_per);
            // The 3000 ms count matches the timer length, so the flow lasts about six seconds
            // before navigation: three for the count and three for cdTimer.
            tvPer.setDuration(3000L);
            tvPer.setNumber("0", "100");
            tvPer.setPostfixString("%");
            tvPer.setOnEndLisenter((NumberAnimTextView.OnEndListener)(new NumberAnimTextView.OnEndListener() {
                public final void onEndListener() {
                    // The end of the animation can arrive after the screen has begun closing; this
                    // check avoids starting the timer in that case.
                    if (!SJBatteryOptActivity.this.isFinishing()) {
                        SJBatteryOptActivity.this.cdTimer.start();
                        NumberAnimTextView tvPercent = (NumberAnimTextView)SJBatteryOptActivity.this.findViewById(R.id.tv_per);
                        Intrinsics.checkNotNullExpressionValue(tvPercent, "tv_per");
                        // INVISIBLE keeps the view in the layout, so nothing around it shifts.
                        tvPercent.setVisibility(View.INVISIBLE);
                        TextView tvBatteryText2 = (TextView)SJBatteryOptActivity.this.findViewById(R.id.tv_battery_text2);
                        Intrinsics.checkNotNullExpressionValue(tvBatteryText2, "tv_battery_text2");
                        tvBatteryText2.setVisibility(View.INVISIBLE);
                        LottieAnimationView animationView = (LottieAnimationView)SJBatteryOptActivity.this.findViewById(R.id.iv_battery_opt);
                        // Switches to a second Lottie file for the final phase while the
                        // percentage and tv_battery_text2 are hidden.
                        animationView.setAnimation("cqsdql.json");
                        animationView.playAnimation();
                    }

                }
            }));
        }

    }

    @Override
    public void initData() {
        // Stores the current time in milliseconds as the battery_time that initView compares
        // against the five-minute window.
        SPUtils.getInstance().put("battery_time", (new Date()).getTime());
        EventBus.getDefault().post(SJMessageWrap.getInstance("notifi"));
    }

    /**
     * Left empty without calling super, so the system back action never closes this screen.
     */
    @Override
    public void onBackPressed() {
    }

    // The back key is swallowed while the optimization runs
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        // Returning true consumes the back key before onBackPressed is reached.
        return keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK ? true : super.dispatchKeyEvent(keyEvent);
    }
}
