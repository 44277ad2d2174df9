package com.wx.phonebattery.save.config

import com.wx.phonebattery.save.util.SJMmkvUtil

/**
 * Whether an account unregistration is in progress, kept in MMKV.
 */
object SJUnRegistConfig {
    private const val KEY_UN_REGISTING = "un_registing"

    @JvmStatic
    fun setUnRegisting(unRegisting: Boolean) {
        SJMmkvUtil.set(KEY_UN_REGISTING, unRegisting)
    }
}
