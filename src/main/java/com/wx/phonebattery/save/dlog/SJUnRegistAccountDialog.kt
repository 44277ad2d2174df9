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
 * Account unregistering, in two steps: step 0 asks first, step 1 is the final confirmation.
 * The confirm button calls onClickAgree.
 */
class SJUnRegistAccountDialog(activity: Activity, private val step: Int) : Dialog(activity) {

    interface OnClickListen {
        fun onClickAgree()
    }

    private var listener: OnClickListen? = null

    fun setSurekListen(listener: OnClickListen) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sj_dialog_confirm)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (step == 0) {
            findViewById<TextView>(R.id.tv_dialog_title).text = "注销账号"
            findViewById<TextView>(R.id.tv_dialog_content).text =
                "注销账号后，您在本应用中的所有数据将被清除且无法恢复。确定要注销账号吗？"
            findViewById<TextView>(R.id.tv_dialog_sure).text = "继续注销"
        } else {
            findViewById<TextView>(R.id.tv_dialog_title).text = "再次确认"
            findViewById<TextView>(R.id.tv_dialog_content).text =
                "注销为不可逆操作，注销后应用将自动退出。确定立即注销吗？"
            findViewById<TextView>(R.id.tv_dialog_sure).text = "确定注销"
        }
        findViewById<TextView>(R.id.tv_dialog_cancel).text = "取消"
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            dismiss()
            listener?.onClickAgree()
        }
    }
}
