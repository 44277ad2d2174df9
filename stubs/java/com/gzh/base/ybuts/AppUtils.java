// Stand-in for the maker's base SDK (com.gzh.base): app information.
package com.gzh.base.ybuts;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gzh.base.ybase.YBastApp;

public class AppUtils {

    public static String getAppVersionName() {
        try {
            PackageInfo info = YBastApp.yApp.getPackageManager().getPackageInfo(YBastApp.yApp.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
