package com.wx.phonebattery.save.bean

/**
 * Whether a charger is plugged in.
 */
data class SJBatteryConnectEvent(val isConnected: Boolean)
