/*
 * Shows a battery life warning screen that leads to SJBatteryHealthyActivity. initView sets the
 * status bar padding and dark mode, loads a LuckSource into fl_a_conta when both YSky flags are
 * true, and wires two controls. The back icon closes the screen. tv_jiance either opens the health
 * screen directly or first loads a LuckSource and moves on only when it closes. Both checks read
 * the same pair of YSky flags.
 */
package com.wx.phonebattery.save.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gzh.base.YSky;
import com.gzh.luck.listener.YResultCallBack;
import com.gzh.luck.na_and_vi.LuckSource;
import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;
import com.wx.phonebattery.save.util.SJRxUtils;
import com.wx.phonebattery.save.util.SJStatusBarUtil;

import kotlin.jvm.internal.Intrinsics;

public final class SJBatteryLifeWarnActivity extends SJBaseActivity {
    public SJBatteryLifeWarnActivity() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.sj_activity_battery_life_warn;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        SJStatusBarUtil statusBarUtil = SJStatusBarUtil.INSTANCE;
        ConstraintLayout rl_top = (ConstraintLayout)this.findViewById(R.id.rl_top);
        Intrinsics.checkNotNullExpressionValue(rl_top, "rl_top");
        statusBarUtil.setPddingSmart(this, rl_top);
        statusBarUtil.darkMode(this);
        // Both flags must be true for the load; otherwise the fl_a_conta container is left as laid
        // out.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            LuckSource.Builder builder = new LuckSource.Builder(this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE)));
            builder.setViewGroup((FrameLayout)this.findViewById(R.id.fl_a_conta)).setPreload(true).builder().load();
        }

        ImageView ivBack = (ImageView)this.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SJBatteryLifeWarnActivity.this.finish();
            }
        });
        SJRxUtils rxUtils = SJRxUtils.INSTANCE;
        TextView tvJiance = (TextView)this.findViewById(R.id.tv_jiance);
        Intrinsics.checkNotNullExpressionValue(tvJiance, "tv_jiance");
        rxUtils.doubleClick((View)tvJiance, (SJRxUtils.OnEvent)(new SJRxUtils.OnEvent() {
            public void onEventClick() {
                if (YSky.getYIsShow() && YSky.isYTagApp()) {
                    LuckSource.Builder builder = new LuckSource.Builder(SJBatteryLifeWarnActivity.this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO)));
                    // The health screen opens only from onClose, so this screen stays up until the
                    // loaded source reports that it has closed.
                    builder.setPreload(true).setYResultCallBack((YResultCallBack)(new YResultCallBack() {
                        public void onSuccess() {
                        }

                        public void onClose() {
                            // Finishing after starting the next screen takes the warning off the
                            // back stack, so pressing back on the health screen does not return
                            // here.
                            SJBatteryLifeWarnActivity.this.startActivity(new Intent(SJBatteryLifeWarnActivity.this, SJBatteryHealthyActivity.class));
                            SJBatteryLifeWarnActivity.this.finish();
                        }
                    })).builder().load();
                } else {
                    // This is the same navigation as onClose, taken at once when either YSky flag
                    // is false.
                    SJBatteryLifeWarnActivity.this.startActivity(new Intent(SJBatteryLifeWarnActivity.this, SJBatteryHealthyActivity.class));
                    SJBatteryLifeWarnActivity.this.finish();
                }

            }
        }));
    }
}
