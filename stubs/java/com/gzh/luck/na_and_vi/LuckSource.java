// Stand-in for the Luck ad SDK's ad source: no ad is shown; a full-screen load reports close, a native load leaves its container empty.
package com.gzh.luck.na_and_vi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.gzh.base.mode.YBean;
import com.gzh.luck.listener.YResultCallBack;

public final class LuckSource {

    private final ViewGroup viewGroup;
    private final YResultCallBack callBack;

    private LuckSource(Builder builder) {
        this.viewGroup = builder.viewGroup;
        this.callBack = builder.callBack;
    }

    public void load() {
        if (viewGroup == null && callBack != null) {
            new Handler(Looper.getMainLooper()).post(callBack::onClose);
        }
    }

    public static final class Builder {
        private ViewGroup viewGroup;
        private YResultCallBack callBack;

        public Builder(Activity activity, YBean bean) {
        }

        public Builder setViewGroup(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public Builder setPreload(boolean preload) {
            return this;
        }

        public Builder setYResultCallBack(YResultCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public LuckSource builder() {
            return new LuckSource(this);
        }
    }
}
