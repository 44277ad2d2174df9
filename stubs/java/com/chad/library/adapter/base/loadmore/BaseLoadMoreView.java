// Stand-in for BaseRecyclerViewAdapterHelper's load-more footer contract: gives the footer's root view.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public abstract class BaseLoadMoreView {

    @NonNull
    public abstract View getRootView(@NonNull ViewGroup parent);
}
