/*
 * Holds one scan row's text and whether it shows as complete.
 */
package com.wx.phonebattery.save.ui.phonecool

data class SJPhoneCpuScanBean(
    var content: String,
    var isComplate: Boolean
)
