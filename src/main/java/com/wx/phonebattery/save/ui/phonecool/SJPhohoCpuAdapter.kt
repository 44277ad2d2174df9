package com.wx.phonebattery.save.ui.phonecool

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.phonebattery.save.R

/**
 * CPU step rows: the step text and a mark that turns into a tick once the step is complete.
 */
class SJPhohoCpuAdapter(mcontext: Context) :
    BaseQuickAdapter<SJPhoneCpuScanBean, BaseViewHolder>(R.layout.sj_item_phone_cpu) {

    override fun convert(holder: BaseViewHolder, item: SJPhoneCpuScanBean) {
        (holder.getView<View>(R.id.tv_cpu_content) as TextView).text = item.content
        val state = holder.getView<View>(R.id.tv_cpu_state) as TextView
        if (item.isComplate) {
            state.text = "✓"
            state.setTextColor(Color.parseColor("#FF38DE64"))
        } else {
            state.text = "…"
            state.setTextColor(Color.parseColor("#FF999999"))
        }
    }
}
