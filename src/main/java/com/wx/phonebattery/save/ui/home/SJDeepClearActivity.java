/*
 * Plays a deep-clean count animation, then opens SJFinishActivity with the extra from_statu set to
 * 1. initView compares the current time with the deepscan_time that initData stores. A repeat
 * within five minutes goes straight to the finish screen. Otherwise it lowers the RAM figure held
 * in SJACConfig and animates it, and when the animation ends it either loads a full-screen
 * LuckSource and moves on from its onClose, or moves on at once.
 */
package com.wx.phonebattery.save.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.gyf.immersionbar.ImmersionBar;
import com.gzh.base.YSky;
import com.gzh.base.ybuts.SPUtils;
import com.gzh.luck.listener.YResultCallBack;
import com.gzh.luck.na_and_vi.LuckSource;
import com.umeng.analytics.MobclickAgent;
import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.config.SJACConfig;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;
import com.wx.phonebattery.save.util.SJArithUtil;
import com.wx.phonebattery.save.view.NumberAnimTextView;

import java.util.Date;
import java.util.Random;

/**
 * 深度清理
 */
public final class SJDeepClearActivity extends SJBaseActivity {

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public int setLayoutId() {
        return R.layout.sj_activity_deep_clear;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        MobclickAgent.onEvent(SJDeepClearActivity.this, "yjsdw_deepclear");

        long curTime = new Date().getTime();
        long pastTime = SPUtils.getInstance().getLong("deepscan_time");
        // 5 * 60 * 1000 is 300000 ms, so a run stored 120000 ms ago is skipped. This relies on
        // initView reading the timestamp before initData replaces it.
        if(curTime - pastTime < 5 * 60 * 1000){
            Intent intent = new Intent(SJDeepClearActivity.this, SJFinishActivity.class);
            intent.putExtra("from_statu",1);
            startActivity(intent);
            finish();
        }
        NumberAnimTextView natv = findViewById(R.id.natv);
        natv.setDuration(3000);
        // After the early redirect has called finish, this stops the RAM change and the animation
        // setup.
        if (isFinishing()) return;
        // nextInt(4) gives 0 to 3, so 0.1 to 0.4 GB is taken off and the result is stored back;
        // for example, 3.7 with nextInt returning 2 becomes 3.4 after rounding to one decimal.
        SJACConfig.getInstance().setRam(SJArithUtil.round(SJACConfig.getInstance().getRam()-0.1*(new Random().nextInt(4)+1),1));
        natv.setNumber(String.valueOf(SJACConfig.getInstance().getRam()), "0");

        natv.setPostfixString("GB");
        natv.setOnEndLisenter(new NumberAnimTextView.OnEndListener() {
            @Override
            public final void onEndListener() {
                // The end callback can arrive after the activity has begun closing, and then
                // nothing is started.
                if (isFinishing()) return;
                if (YSky.getYIsShow() && YSky.isYTagApp()) {
                    new LuckSource.Builder(SJDeepClearActivity.this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))).setPreload(true).setYResultCallBack(new YResultCallBack() {
                        @Override
                        public void onSuccess() {
                            //成功
                        }

                        @Override
                        public void onClose() {
                            Intent intent = new Intent(SJDeepClearActivity.this, SJFinishActivity.class);
                            intent.putExtra("from_statu",1);
                            startActivity(intent);
                            finish();
                        }
                    }).builder().load();
                } else {
                    SJDeepClearActivity.this.setIntent(new Intent(SJDeepClearActivity.this, SJFinishActivity.class));
                    SJDeepClearActivity.this.getIntent().putExtra("from_statu",1);
                    SJDeepClearActivity.this.startActivity(SJDeepClearActivity.this.getIntent());
                    SJDeepClearActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        SPUtils.getInstance().put("deepscan_time", new Date().getTime());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Every back key event is consumed, so the screen can only be left by the flow's own
            // navigation.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
