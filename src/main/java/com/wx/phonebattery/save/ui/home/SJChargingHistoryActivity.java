/*
 * Shows the current battery percentage, an estimate of charge or usage time, and a month calendar
 * of charging history. Two LiveData streams from YJBatteryViewModel feed the screen. Battery
 * change events update percent and the gauge, and connect events use the stored percent to pick
 * the estimate text, so the second stream depends on state kept by the first. The calendar is a
 * 7-column RecyclerView filled with -1 padding cells followed by the month's day numbers, and its
 * heading counts the SJChargingHistoryUtils entries.
 */
package com.wx.phonebattery.save.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gzh.base.YSky;
import com.gzh.luck.na_and_vi.LuckSource;
import com.wx.phonebattery.save.R;
import com.wx.phonebattery.save.adapter.SJChargingHistoryAdapter;
import com.wx.phonebattery.save.bean.SJBatteryChangeEvent;
import com.wx.phonebattery.save.bean.SJBatteryConnectEvent;
import com.wx.phonebattery.save.ui.base.SJBaseActivity;
import com.wx.phonebattery.save.util.SJChargingHistoryUtils;
import com.wx.phonebattery.save.util.SJStatusBarUtil;
import com.wx.phonebattery.save.view.BatteryPower3View;
import com.wx.phonebattery.save.vm.YJBatteryViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SJChargingHistoryActivity extends SJBaseActivity {
    /**
     * The value -1 means no battery level has arrived yet; both observers read percent.
     */
    private int percent = -1;
    /**
     * Holds the connection state from the latest connect event; only that observer reads it.
     */
    private boolean isConnected;

    public SJChargingHistoryActivity() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.sj_activity_charging_history;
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
        // ViewModelProviders.of(this) scopes the model to this activity, so it survives
        // configuration changes.
        ViewModel model = ViewModelProviders.of(this).get(YJBatteryViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(th…eryViewModel::class.java)");
        YJBatteryViewModel viewModel = (YJBatteryViewModel)model;
        MutableLiveData<SJBatteryConnectEvent> connectEvent = viewModel.getBatteryConnectEvent();
        LifecycleOwner owner = (LifecycleOwner)this;
        viewModel.getBatteryChangeEvent().observe(owner, (Observer)(new Observer<SJBatteryChangeEvent>() {
            public final void onChanged(SJBatteryChangeEvent t) {
                // Registered before the connect observer, so a level already known is set before
                // the estimate. Repaints only when the value differs from the last one shown. The
                // first event always differs from -1.
                if (SJChargingHistoryActivity.this.percent != t.getPercent()) {
                    SJChargingHistoryActivity.this.percent = t.getPercent();
                    TextView tvPercent = (TextView)SJChargingHistoryActivity.this.findViewById(R.id.tv_percent);
                    Intrinsics.checkNotNullExpressionValue(tvPercent, "tv_percent");
                    tvPercent.setText(SJChargingHistoryActivity.this.percent + "%");
                    ((BatteryPower3View)SJChargingHistoryActivity.this.findViewById(R.id.battery3)).setProgress(SJChargingHistoryActivity.this.percent);
                }

            }
        }));
        connectEvent.observe(owner, (Observer)(new Observer<SJBatteryConnectEvent>() {
            public final void onChanged(SJBatteryConnectEvent t) {
                SJChargingHistoryActivity.this.isConnected = t.isConnected();
                // When connected and not full, this estimates the time to reach 100% at ten
                // minutes per percent. When disconnected, it estimates how long the remaining
                // percent lasts at the same rate. At 100%, both cases show 已充满 (fully charged).
                if (SJChargingHistoryActivity.this.isConnected) {
                    if (SJChargingHistoryActivity.this.percent == 100) {
                        TextView tvTime = (TextView)SJChargingHistoryActivity.this.findViewById(R.id.tv_time);
                        Intrinsics.checkNotNullExpressionValue(tvTime, "tv_time");
                        tvTime.setText("已充满");
                    } else {
                        TextView tvTime = (TextView)SJChargingHistoryActivity.this.findViewById(R.id.tv_time);
                        Intrinsics.checkNotNullExpressionValue(tvTime, "tv_time");
                        // E.g. at percent 55: (100 - 55) * 10 / 60 = 7.5 hours, which getTime
                        // renders as 预计需要7小时30分钟充满.
                        tvTime.setText("预计需要" + SJChargingHistoryActivity.this.getTime((float)(100 - SJChargingHistoryActivity.this.percent) * 10.0F / 60) + "充满");
                    }
                } else if (SJChargingHistoryActivity.this.percent == 100) {
                    TextView tvTime = (TextView)SJChargingHistoryActivity.this.findViewById(R.id.tv_time);
                    Intrinsics.checkNotNullExpressionValue(tvTime, "tv_time");
                    tvTime.setText("已充满");
                } else {
                    TextView tvTime = (TextView)SJChargingHistoryActivity.this.findViewById(R.id.tv_time);
                    Intrinsics.checkNotNullExpressionValue(tvTime, "tv_time");
                    // E.g. at percent 45: 45 * 10 / 60 = 7.5, so the text reads 预计可用7小时30分钟, about
                    // seven and a half hours of use.
                    tvTime.setText("预计可用" + SJChargingHistoryActivity.this.getTime((float)SJChargingHistoryActivity.this.percent * 10.0F / 60));
                }

            }
        }));
        // The same YSky flag pair used on the other screens gates loading a LuckSource into
        // fl_a_conta.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            LuckSource.Builder builder = new LuckSource.Builder(this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE)));
            builder.setViewGroup((FrameLayout)this.findViewById(R.id.fl_a_conta)).setPreload(true).builder().load();
        }

        ImageView ivBack = (ImageView)this.findViewById(R.id.iv_back);
        ivBack.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View view) {
                SJChargingHistoryActivity.this.finish();
            }
        }));
        RecyclerView recycleView = (RecyclerView)this.findViewById(R.id.recycle_view);
        Intrinsics.checkNotNullExpressionValue(recycleView, "recycle_view");
        recycleView.setLayoutManager(new GridLayoutManager(this, 7));
        SJChargingHistoryAdapter percentAdapter = new SJChargingHistoryAdapter();
        recycleView.setAdapter(percentAdapter);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.MONTH is zero-based, so one is added for the heading; e.g. March gives 2 + 1 =
        // 3.
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        TextView tvMonth = (TextView)this.findViewById(R.id.tv_month);
        Intrinsics.checkNotNullExpressionValue(tvMonth, "tv_month");
        // The day count is simply the size of the list that getHistorys returns; nothing here
        // filters it.
        tvMonth.setText(mMonth + "月健康充电" + SJChargingHistoryUtils.INSTANCE.getHistorys().size() + "天");
        // The calendar is moved to day 1 so that DAY_OF_WEEK gives the month's first weekday.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        int firDayInWeekInt = calendar.get(Calendar.DAY_OF_WEEK);
        ArrayList<Integer> days = new ArrayList<>();
        // Empty cells (-1) before day 1 so it lands in its weekday column
        int index = 0;
        // The loop runs index from 0 through last but adds a cell only for index above 0, which
        // gives DAY_OF_WEEK - 1 blanks. DAY_OF_WEEK is 1 for Sunday, so a month starting on Sunday
        // gets no blanks and one starting on Wednesday (4) gets three, making the grid
        // Sunday-first.
        int last = firDayInWeekInt - 1;
        if (index <= last) {
            while (true) {
                if (0 < index) {
                    days.add(-1);
                }

                if (index == last) {
                    break;
                }

                ++index;
            }
        }

        // Appends the days 1 through maxDays; e.g. a 30-day month that begins on Wednesday yields
        // 3 blanks and 30 days, 33 cells across five rows of seven.
        int i = 1;
        if (i <= maxDays) {
            while (true) {
                days.add(i);
                if (i == maxDays) {
                    break;
                }

                ++i;
            }
        }

        // The list handed over mixes -1 markers with day numbers, and SJChargingHistoryAdapter is
        // left to tell them apart.
        percentAdapter.setNewInstance((List)days);
    }

    /**
     * Turns fractional hours into text. The int cast truncates the hours toward zero, and the
     * leftover fraction times 60, also truncated, gives the minutes; e.g. 2.25 gives 2小时15分钟.
     * Math.abs drops any minus sign from both parts.
     */
    private final String getTime(float timeRemain) {
        int timeRemains = (int)timeRemain;
        int v = (int)((float)(timeRemain - timeRemains) * (float)60);
        return Math.abs(timeRemains) + "小时" + Math.abs(v) + "分钟";
    }
}
