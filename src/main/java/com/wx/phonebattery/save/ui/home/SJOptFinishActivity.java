/*
 * Shows the result screen after battery optimization: a back icon closes it, and two text buttons
 * lead on to the charging history and phone detail screens. Apart from wiring those views, it may
 * fill one container with a LuckSource, and it keeps no state of its own.
 */
package com.wx.phonebattery.save.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.gzh.base.YSky;
import com.gzh.luck.na_and_vi.LuckSource;
import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;
import com.wx.phonebattery.save.util.SJRxUtils;
import com.wx.phonebattery.save.util.SJStatusBarUtil;

public final class SJOptFinishActivity extends SJBaseActivity {

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public int setLayoutId() {
        return R.layout.sj_activity_opt_finish;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        SJStatusBarUtil.INSTANCE.setPddingSmart(SJOptFinishActivity.this, (RelativeLayout) findViewById(R.id.rl_com_title));
        ((ImageView) findViewById(R.id.iv_com_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                finish();
            }
        });
        // When both YSky checks pass, a native-type LuckSource is preloaded into the fl_a_contai
        // FrameLayout; otherwise that container is left as laid out.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            new LuckSource.Builder(SJOptFinishActivity.this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))).setViewGroup((FrameLayout) findViewById(R.id.fl_a_contai)).setPreload(true).builder().load();
        }
        // Both buttons register through SJRxUtils.doubleClick and finish this activity after
        // starting the next screen, so going back from there does not return here.
        SJRxUtils.INSTANCE.doubleClick((TextView) findViewById(R.id.tv_history), new SJRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                startActivity(new Intent(SJOptFinishActivity.this, SJChargingHistoryActivity.class));
                finish();
            }
        });
        SJRxUtils.INSTANCE.doubleClick((TextView) findViewById(R.id.tv_detail), new SJRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                startActivity(new Intent(SJOptFinishActivity.this, SJPhoneDetailActivity.class));
                finish();
            }
        });
    }

    /**
     * Nothing is loaded here; all setup happens in initView.
     */
    @Override
    public void initData() {
    }


}
