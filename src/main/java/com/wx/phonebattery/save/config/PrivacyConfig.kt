package com.wx.phonebattery.save.config

import com.wx.phonebattery.save.util.SJMmkvUtil

/**
 * Whether the user accepted the privacy agreement, kept in MMKV.
 */
object PrivacyConfig {
    private const val KEY_AGREED = "privacy_agreed"

    @JvmStatic
    fun getAgreed(): Boolean = SJMmkvUtil.getBoolean(KEY_AGREED)

    @JvmStatic
    fun setAgreed(agreed: Boolean) {
        SJMmkvUtil.set(KEY_AGREED, agreed)
    }
}
