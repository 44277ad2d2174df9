package com.wx.phonebattery.save.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.phonebattery.save.R
import com.wx.phonebattery.save.util.SJChargingHistoryUtils
import java.util.Calendar

/**
 * The current month's grid: -1 is a blank cell, any other item is a day of the month. Days of
 * this month that have a charging history entry are marked with a green circle.
 */
class SJChargingHistoryAdapter :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.sj_item_charging_history) {

    override fun convert(holder: BaseViewHolder, item: Int) {
        val tvDay = holder.getView<View>(R.id.tv_day) as TextView
        if (item == -1) {
            tvDay.text = ""
            tvDay.background = null
            return
        }
        tvDay.text = item.toString()
        if (item in chargedDays) {
            tvDay.setTextColor(Color.WHITE)
            tvDay.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor("#FF38DE64"))
            }
        } else {
            tvDay.setTextColor(Color.parseColor("#FF333333"))
            tvDay.background = null
        }
    }

    /**
     * Days of the current month that have a history entry (read once, when the grid is first bound).
     */
    private val chargedDays: Set<Int> by lazy {
        val now = Calendar.getInstance()
        val day = Calendar.getInstance()
        SJChargingHistoryUtils.getHistorys().mapNotNull {
            day.timeInMillis = it.time
            if (day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && day.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                day.get(Calendar.DAY_OF_MONTH)
            } else {
                null
            }
        }.toSet()
    }
}
