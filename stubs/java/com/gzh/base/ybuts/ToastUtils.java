// Stand-in for the maker's base SDK (com.gzh.base): short toasts from any thread.
package com.gzh.base.ybuts;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.gzh.base.ybase.YBastApp;

public class ToastUtils {

    public static void showShort(String text) {
        Runnable show = () -> Toast.makeText(YBastApp.yApp, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
