// Stand-in for the AppLog analytics SDK's config: plain, its settings go nowhere.
package com.bytedance.applog;

public final class InitConfig {

    public InitConfig(String appId, String channel) {
    }

    public void setUriConfig(int value) {
    }

    public void setAutoStart(boolean value) {
    }
}
