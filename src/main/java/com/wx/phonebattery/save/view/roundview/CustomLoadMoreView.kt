package com.wx.phonebattery.save.view.roundview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.wx.phonebattery.save.R

/**
 * The app-wide list footer shown while more items load: a spinner and a "加载中..." text.
 */
class CustomLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.sj_view_load_more, parent, false)
}
