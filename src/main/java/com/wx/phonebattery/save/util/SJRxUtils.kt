package com.wx.phonebattery.save.util

import android.os.SystemClock
import android.view.View

object SJRxUtils {
    private const val WINDOW_MS = 1000L

    /**
     * Runs the event on click, ignoring taps that come within a second of the last accepted one.
     */
    fun doubleClick(view: View, onEvent: OnEvent) {
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastClick == 0L || now - lastClick >= WINDOW_MS) {
                lastClick = now
                onEvent.onEventClick()
            }
        }
    }

    interface OnEvent {
        fun onEventClick()
    }
}
