// Stand-in for BaseRecyclerViewAdapterHelper's load-more settings: takes the app-wide default footer view,
// which no list here shows (none loads more).
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

public final class LoadMoreModuleConfig {

    private LoadMoreModuleConfig() {
    }

    public static void setDefLoadMoreView(BaseLoadMoreView loadMoreView) {
    }
}
