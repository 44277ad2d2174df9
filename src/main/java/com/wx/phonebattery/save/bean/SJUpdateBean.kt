package com.wx.phonebattery.save.bean

/**
 * A config entry from the server: configValue is itself JSON (for the update key, an
 * SJUpdateInfoBean); status 1 means it is active.
 */
data class SJUpdateBean(val configValue: String?, val status: Int)
