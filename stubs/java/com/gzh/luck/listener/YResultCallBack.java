// Stand-in for the Luck ad SDK's result callback.
package com.gzh.luck.listener;

public interface YResultCallBack {
    void onSuccess();

    void onClose();
}
