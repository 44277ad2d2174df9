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
 * Confirms withdrawing the privacy agreement. The confirm button calls onClickSure.
 */
class SJDeleteUserDialog(activity: Activity) : Dialog(activity) {

    interface OnClickListen {
        fun onClickSure()
    }

    private var listener: OnClickListen? = null

    fun setSureListen(listener: OnClickListen) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sj_dialog_confirm)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_dialog_title).text = "撤销隐私协议"
        findViewById<TextView>(R.id.tv_dialog_content).text =
            "撤销同意隐私协议后，我们将停止为您提供服务并不再收集您的个人信息，应用将自动退出。确定要撤销吗？"
        findViewById<TextView>(R.id.tv_dialog_cancel).text = "取消"
        findViewById<TextView>(R.id.tv_dialog_sure).text = "确定撤销"
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            dismiss()
            listener?.onClickSure()
        }
    }
}
