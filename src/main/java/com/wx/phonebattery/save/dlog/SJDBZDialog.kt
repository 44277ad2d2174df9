package com.wx.phonebattery.save.dlog

import android.app.Activity

/**
 * Asks the user to turn a permission on in the settings. The confirm button calls onBzClick.
 */
class SJDBZDialog(activity: Activity, type: Int) : SJConfirmDialog(
    activity,
    "权限未开启",
    if (type == 1) "您拒绝了应用所需的权限，部分功能将无法使用，请前往设置页面开启权限"
    else "部分功能需要开启相关权限后才能使用，请前往设置页面开启",
    "去设置"
) {

    interface OnBZClickLisenter {
        fun onBzClick()
    }

    private var listener: OnBZClickLisenter? = null

    fun setOnBZClickLisenter(listener: OnBZClickLisenter) {
        this.listener = listener
    }

    override fun onSure() {
        listener?.onBzClick()
    }
}
