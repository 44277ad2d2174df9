package com.wx.phonebattery.save.config

object AppConfig {

    /**
     * Third-party SDKs may start only once the privacy agreement was accepted.
     */
    @JvmStatic
    fun isSdkInitEnabled(): Boolean = PrivacyConfig.getAgreed()
}
