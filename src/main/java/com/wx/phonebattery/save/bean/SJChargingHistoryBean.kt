package com.wx.phonebattery.save.bean

/**
 * One day's charging record: when it was taken (ms) and the battery level then.
 */
data class SJChargingHistoryBean(val time: Long, val percent: Int)
