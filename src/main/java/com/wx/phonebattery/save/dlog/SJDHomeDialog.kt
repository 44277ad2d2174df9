/*
 * Builds one suggestion dialog from index. A single when picks the title, text, button label and
 * target Activity together. The go button starts that Activity from mContext and then dismisses.
 * Every index that is not 1 to 4 keeps the layout's own texts.
 */
package com.wx.phonebattery.save.dlog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.wx.phonebattery.save.R
import com.wx.phonebattery.save.ui.home.SJBatteryOptActivity
import com.wx.phonebattery.save.ui.home.SJDeepClearActivity
import com.wx.phonebattery.save.ui.home.SJPhoneHCoolingActivity
import com.wx.phonebattery.save.ui.home.SJPhoneSpeedActivity

/**
 * Suggests one home entry: index 1 cooling, 2 deep clear, 3 speed-up, 4 battery optimization.
 * Its button opens that screen.
 */
class SJDHomeDialog(private val mContext: Context, private val index: Int) : Dialog(mContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sj_dialog_home)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val title = findViewById<TextView>(R.id.tv_home_dialog_title)
        val content = findViewById<TextView>(R.id.tv_home_dialog_content)
        val go = findViewById<TextView>(R.id.tv_home_dialog_go)
        // For any index other than 1 to 4, such as 0 or 5, the target is null, so go only closes
        // the dialog.
        val target: Class<*>? = when (index) {
            1 -> {
                title.text = "手机温度偏高"
                content.text = "检测到手机温度偏高，建议立即降温"
                go.text = "立即降温"
                SJPhoneHCoolingActivity::class.java
            }
            2 -> {
                title.text = "垃圾文件较多"
                content.text = "检测到手机存在较多垃圾文件，建议立即深度清理"
                go.text = "立即清理"
                SJDeepClearActivity::class.java
            }
            3 -> {
                title.text = "手机运行缓慢"
                content.text = "检测到后台程序较多，建议立即加速"
                go.text = "立即加速"
                SJPhoneSpeedActivity::class.java
            }
            4 -> {
                title.text = "电池耗电较快"
                content.text = "检测到耗电程序较多，建议立即优化电池"
                go.text = "立即优化"
                SJBatteryOptActivity::class.java
            }
            else -> null
        }
        go.setOnClickListener {
            if (target != null) {
                // mContext is expected to be an Activity, because the intent has no
                // FLAG_ACTIVITY_NEW_TASK, which Android needs when starting from other contexts.
                mContext.startActivity(Intent(mContext, target))
            }
            // The dialog closes whether or not a screen was started.
            dismiss()
        }
        // Close only dismisses. No screen opens.
        findViewById<TextView>(R.id.tv_home_dialog_close).setOnClickListener { dismiss() }
    }
}
