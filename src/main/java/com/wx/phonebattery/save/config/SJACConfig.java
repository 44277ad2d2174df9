package com.wx.phonebattery.save.config;

import android.app.ActivityManager;
import android.content.Context;

import com.wx.phonebattery.save.app.SJMyxApplication;
import com.wx.phonebattery.save.util.SJArithUtil;
import com.wx.phonebattery.save.util.SJMmkvUtil;

/**
 * The figures the feature screens share (RAM to clean in GB, phone temperature, charge hours)
 * and the "me" tab's check toggle, all kept in MMKV.
 */
public class SJACConfig {
    private static final String KEY_RAM = "ac_ram";
    private static final String KEY_TEMPERATURE = "ac_temperature";
    private static final String KEY_CHARGE_HOURS = "ac_charge_hours";
    private static final String KEY_CHECK_SELECTED = "ac_check_selected";

    /** Used when the device reports no memory figures. */
    private static final double DEFAULT_RAM = 3.5;

    private static volatile SJACConfig instance;

    private SJACConfig() {
    }

    public static SJACConfig getInstance() {
        if (instance == null) {
            synchronized (SJACConfig.class) {
                if (instance == null) {
                    instance = new SJACConfig();
                }
            }
        }
        return instance;
    }

    /**
     * The stored figure; before the first write, the memory in use now, in GB.
     */
    public double getRam() {
        double ram = SJMmkvUtil.getDouble(KEY_RAM, Double.NaN);
        if (Double.isNaN(ram)) {
            ram = usedMemoryGb();
        }
        return ram;
    }

    public void setRam(double ram) {
        SJMmkvUtil.set(KEY_RAM, ram);
    }

    public double getTemperature() {
        return SJMmkvUtil.getDouble(KEY_TEMPERATURE, 0.0);
    }

    public void setTemperature(double temperature) {
        SJMmkvUtil.set(KEY_TEMPERATURE, temperature);
    }

    public void setChargeHours(float chargeHours) {
        SJMmkvUtil.set(KEY_CHARGE_HOURS, chargeHours);
    }

    public boolean isCheckSelected() {
        return SJMmkvUtil.getBoolean(KEY_CHECK_SELECTED);
    }

    public void setCheckSelected(boolean checkSelected) {
        SJMmkvUtil.set(KEY_CHECK_SELECTED, checkSelected);
    }

    private static double usedMemoryGb() {
        try {
            Context context = SJMyxApplication.Companion.getCONTEXT();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            double used = (info.totalMem - info.availMem) / (1024.0 * 1024.0 * 1024.0);
            if (used > 0) {
                return SJArithUtil.round(used, 1);
            }
        } catch (Exception e) {
            // No application context yet: fall back to the fixed start.
        }
        return DEFAULT_RAM;
    }
}
