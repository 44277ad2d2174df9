// Stand-in for BaseRecyclerViewAdapterHelper's load-more settings: takes the app-wide default footer view,
// which no list here shows (none loads more).
package com.chad.library.adapter.base.u9f98u9c45u7c72u7cf4u8c9cu9c45;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

public final class u7ac8u7229 {

    private u7ac8u7229() {
    }

    public static void 蠶鱅鼕(BaseLoadMoreView loadMoreView) {
    }
}
