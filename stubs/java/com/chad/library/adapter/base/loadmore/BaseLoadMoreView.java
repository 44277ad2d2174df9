// Stand-in for BaseRecyclerViewAdapterHelper's load-more footer type.
package com.chad.library.adapter.base.loadmore;

public abstract class BaseLoadMoreView {
}
