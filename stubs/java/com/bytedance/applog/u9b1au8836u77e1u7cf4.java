// Stand-in for the AppLog analytics SDK's config: plain, its settings go nowhere.
package com.bytedance.applog;

public final class u9b1au8836u77e1u7cf4 {

    public u9b1au8836u77e1u7cf4(String appId, String channel) {
    }

    public void 鬚鬚鷙貜籲(int value) {
    }

    public void 蠶鱅鼕(boolean value) {
    }
}
