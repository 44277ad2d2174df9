package com.wx.phonebattery.save.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SJArithUtil {

    /**
     * Rounds v to scale decimal places, halves away from zero (2.35 -> 2.4).
     */
    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
