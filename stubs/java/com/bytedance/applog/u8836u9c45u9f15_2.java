// Stand-in for the AppLog analytics SDK's entry point: plain, nothing is sent.
package com.bytedance.applog;

import android.content.Context;

public final class u8836u9c45u9f15_2 {

    private u8836u9c45u9f15_2() {
    }

    public static void 蠶鱅鼕(boolean enable) {
    }

    public static void 蠶鱅鼕(Context context, u9b1au8836u77e1u7cf4 config) {
    }
}
