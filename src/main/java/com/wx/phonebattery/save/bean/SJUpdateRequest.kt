package com.wx.phonebattery.save.bean

/**
 * Asks the server for the config stored under configKey for this app and channel.
 */
data class SJUpdateRequest(
    var appSource: String? = null,
    var channelName: String? = null,
    var configKey: String? = null
)
