/*
 * Update details from a config value. Every field is nullable, so a missing key stays null.
 */
package com.wx.phonebattery.save.bean

data class SJUpdateInfoBean(
    val versionId: String?,
    val versionBody: String?,
    val downloadUrl: String?,
    val mustUpdate: Boolean?
)
