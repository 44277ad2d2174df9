// Stand-in for the Luck ad SDK's setup helper: plain, no ad network is reached.
package com.gzh.luck.utils;

import android.app.Activity;
import android.content.Context;

public final class LuckHelper {

    private LuckHelper() {
    }

    public static void init(Context context, String appId, String appKey) {
    }

    public static void preLoad(Activity activity) {
    }
}
