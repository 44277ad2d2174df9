package com.wx.phonebattery.save.bean

/**
 * The battery level, in percent.
 */
data class SJBatteryChangeEvent(val percent: Int)
