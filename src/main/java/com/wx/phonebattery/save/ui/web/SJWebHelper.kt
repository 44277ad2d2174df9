package com.wx.phonebattery.save.ui.web

import android.app.Activity
import android.content.Intent
import com.wx.phonebattery.save.util.SJMmkvUtil

/**
 * Opens the web screen on the link stored in SJMmkvUtil under the given key.
 */
object SJWebHelper {

    fun showWeb1(activity: Activity, key: String, title: String) {
        val intent = Intent(activity, SJWebActivity::class.java)
        intent.putExtra("url", SJMmkvUtil.getString(key))
        intent.putExtra("title", title)
        activity.startActivity(intent)
    }
}
