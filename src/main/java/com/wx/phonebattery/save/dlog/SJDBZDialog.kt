package com.wx.phonebattery.save.dlog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.wx.phonebattery.save.R

/**
 * Asks the user to turn a permission on in the settings. The confirm button calls onBzClick.
 */
class SJDBZDialog(activity: Activity, private val type: Int) : Dialog(activity) {

    interface OnBZClickLisenter {
        fun onBzClick()
    }

    private var listener: OnBZClickLisenter? = null

    fun setOnBZClickLisenter(listener: OnBZClickLisenter) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sj_dialog_confirm)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_dialog_title).text = "权限未开启"
        findViewById<TextView>(R.id.tv_dialog_content).text = if (type == 1) {
            "您拒绝了应用所需的权限，部分功能将无法使用，请前往设置页面开启权限"
        } else {
            "部分功能需要开启相关权限后才能使用，请前往设置页面开启"
        }
        findViewById<TextView>(R.id.tv_dialog_cancel).text = "取消"
        findViewById<TextView>(R.id.tv_dialog_sure).text = "去设置"
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            dismiss()
            listener?.onBzClick()
        }
    }
}
