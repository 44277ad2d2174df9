package com.wx.phonebattery.save.bean

/**
 * One agreement page: its type (1 privacy, 2 user, 7 SDK list, 8 collected-data list) and URL.
 */
data class SJAgreementBean(val protocolType: Int, val protocolUrl: String?)
