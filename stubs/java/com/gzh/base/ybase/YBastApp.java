// Stand-in for the maker's base SDK (com.gzh.base): the Application that keeps itself in yApp.
package com.gzh.base.ybase;

import android.app.Application;

public class YBastApp extends Application {
    public static YBastApp yApp;

    @Override
    public void onCreate() {
        super.onCreate();
        yApp = this;
    }
}
