// Stand-in for the maker's base SDK (com.gzh.base): the outcome of a request; finish() always comes last.
package com.gzh.base.yok;

public interface YOkCallBack {
    default void success() {
    }

    default void error() {
    }

    void finish();
}
