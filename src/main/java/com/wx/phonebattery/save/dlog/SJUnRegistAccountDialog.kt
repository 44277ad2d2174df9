package com.wx.phonebattery.save.dlog

import android.app.Activity

/**
 * Account unregistering, in two steps: step 0 asks first, step 1 is the final confirmation.
 * The confirm button calls onClickAgree.
 */
class SJUnRegistAccountDialog(activity: Activity, step: Int) : SJConfirmDialog(
    activity,
    if (step == 0) "注销账号" else "再次确认",
    if (step == 0) "注销账号后，您在本应用中的所有数据将被清除且无法恢复。确定要注销账号吗？"
    else "注销为不可逆操作，注销后应用将自动退出。确定立即注销吗？",
    if (step == 0) "继续注销" else "确定注销"
) {

    interface OnClickListen {
        fun onClickAgree()
    }

    private var listener: OnClickListen? = null

    fun setSurekListen(listener: OnClickListen) {
        this.listener = listener
    }

    override fun onSure() {
        listener?.onClickAgree()
    }
}
