/*
 * Single-action tab. Its click handler can use requireView in initView because the base class
 * calls initView after the view is created.
 */
package com.wx.phonebattery.save.ui.home

import android.content.Intent
import android.widget.TextView
import com.wx.phonebattery.save.R
import com.wx.phonebattery.save.ui.base.SJBaseFragment

/**
 * Mode tab: its one button opens the power-saving optimizer.
 */
class SJModeFragment : SJBaseFragment() {

    override fun setLayoutResId(): Int = R.layout.sj_fragment_mode

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_mode_open).setOnClickListener {
            startActivity(Intent(requireActivity(), SJOptimizeBatteryActivity::class.java))
        }
    }

    override fun initData() {
    }
}
