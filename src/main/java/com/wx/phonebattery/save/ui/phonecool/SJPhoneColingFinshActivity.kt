/*
 * Cooling result screen whose two texts depend only on the type int extra, read once in initData.
 */
package com.wx.phonebattery.save.ui.phonecool

import android.os.Bundle
import android.widget.TextView
import com.wx.phonebattery.save.R
import com.wx.phonebattery.save.ui.base.SJBaseActivity

/**
 * Cooling result. type 0: cooled within the last 30 minutes; type 1: cooled just now.
 */
class SJPhoneColingFinshActivity : SJBaseActivity() {

    override fun setLayoutId(): Int = R.layout.sj_activity_phone_cooling_finish

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
    }

    override fun initData() {
        val result = findViewById<TextView>(R.id.tv_cool_result)
        val desc = findViewById<TextView>(R.id.tv_cool_desc)
        // Any value other than 1, including a missing extra (default 0), shows the recently-cooled
        // texts.
        if (intent.getIntExtra("type", 0) == 1) {
            result.text = "降温完成"
            desc.text = "已关闭耗电程序，CPU温度已降低"
        } else {
            result.text = "手机刚刚已降温"
            desc.text = "近期已完成降温，手机温度正常，请稍后再试"
        }
    }
}
