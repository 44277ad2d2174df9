// Stand-in for the maker's base SDK (com.gzh.base): device information.
package com.gzh.base.ybuts;

import android.os.Build;

public class DeviceUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
