package com.wx.phonebattery.save.util

import android.content.Context
import android.content.pm.PackageManager

object SJChannelUtil {

    /**
     * The "CHANNEL" meta-data of the manifest's application element, or "" when there is none.
     */
    @JvmStatic
    fun getChannel(context: Context): String {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get("CHANNEL")?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
