/*
 * Result screen that picks its title, headline and description from the from_statu int extra,
 * once, in initView. The amounts it shows are read from SJACConfig and SPUtils when the screen
 * opens, so they reflect whatever was last stored there.
 */
package com.wx.phonebattery.save.ui.home;

import android.os.Bundle;
import android.widget.TextView;

import com.gzh.base.ybuts.SPUtils;
import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.config.SJACConfig;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;

/**
 * Result screen of deep clear (from_statu 1), speed-up (2), battery optimization (3) and
 * cooling (11), built from the values those screens stored.
 */
public final class SJFinishActivity extends SJBaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.sj_activity_finish;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar();
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvResult = findViewById(R.id.tv_finish_result);
        TextView tvDesc = findViewById(R.id.tv_finish_desc);
        // A missing extra defaults to 0, which goes to the generic default texts like any other
        // unlisted value.
        switch (getIntent().getIntExtra("from_statu", 0)) {
            case 1:
                tvTitle.setText("深度清理");
                tvResult.setText("清理完成");
                tvDesc.setText("已为您释放" + SJACConfig.getInstance().getRam() + "GB内存空间");
                break;
            case 2:
                tvTitle.setText("手机加速");
                tvResult.setText("加速完成");
                // net_speed is read as an int and shown with a percent sign, so 35 displays as
                // 35%.
                tvDesc.setText("网络速度已提升" + SPUtils.getInstance().getInt("net_speed") + "%");
                break;
            case 3:
                tvTitle.setText("电池优化");
                tvResult.setText("优化完成");
                tvDesc.setText("耗电程序已优化，续航更持久");
                break;
            case 11:
                tvTitle.setText("手机降温");
                tvResult.setText("降温完成");
                tvDesc.setText("当前手机温度" + SJACConfig.getInstance().getTemperature() + "℃");
                break;
            default:
                tvTitle.setText("优化完成");
                tvResult.setText("优化完成");
                tvDesc.setText("手机状态良好");
                break;
        }
    }

    /**
     * Nothing to load here, because all content is set in initView.
     */
    @Override
    public void initData() {
    }
}
