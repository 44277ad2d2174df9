/*
 * About screen that sets up the shared title bar in initView and fills the name and version in
 * initData. Both values are read at runtime.
 */
package com.wx.phonebattery.save.ui.mine

import android.os.Bundle
import android.widget.TextView
import com.gzh.base.ybuts.AppUtils
import com.wx.phonebattery.save.R
import com.wx.phonebattery.save.ui.base.SJBaseActivity

/**
 * About page: app name and version.
 */
class SJAboutUsActivity : SJBaseActivity() {

    override fun setLayoutId(): Int = R.layout.sj_activity_about_us

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
    }

    override fun initData() {
        // The name is the label from the installed app's manifest, not a hard-coded string.
        findViewById<TextView>(R.id.tv_app_name).text = applicationInfo.loadLabel(packageManager)
        findViewById<TextView>(R.id.tv_version).text = "版本号：V ${AppUtils.getAppVersionName()}"
    }
}
