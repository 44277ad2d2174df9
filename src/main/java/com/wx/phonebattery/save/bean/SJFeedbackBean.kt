package com.wx.phonebattery.save.bean

/**
 * A feedback message sent to the server, with the app and channel it came from.
 */
data class SJFeedbackBean(
    var content: String? = null,
    var appSource: String? = null,
    var channelName: String? = null
)
