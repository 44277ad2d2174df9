package com.wx.phonebattery.save.ext

import android.view.View

/**
 * Runs the block on every click of this view.
 */
fun View.setOnToggleClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}
