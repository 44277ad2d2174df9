package com.wx.phonebattery.save.view.roundview

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView

/**
 * The app-wide list footer handed to the list library at start.
 */
class CustomLoadMoreView : BaseLoadMoreView()
