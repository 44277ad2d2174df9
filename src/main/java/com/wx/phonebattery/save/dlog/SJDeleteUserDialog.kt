/*
 * Reuses SJConfirmDialog with fixed texts about withdrawing consent. onSure forwards to the
 * listener given to setSureListen. With no listener set, confirming only closes the dialog.
 */
package com.wx.phonebattery.save.dlog

import android.app.Activity

/**
 * Confirms withdrawing the privacy agreement. The confirm button calls onClickSure.
 */
class SJDeleteUserDialog(activity: Activity) : SJConfirmDialog(
    activity,
    "撤销隐私协议",
    "撤销同意隐私协议后，我们将停止为您提供服务并不再收集您的个人信息，应用将自动退出。确定要撤销吗？",
    "确定撤销"
) {

    interface OnClickListen {
        fun onClickSure()
    }

    private var listener: OnClickListen? = null

    fun setSureListen(listener: OnClickListen) {
        this.listener = listener
    }

    override fun onSure() {
        listener?.onClickSure()
    }
}
