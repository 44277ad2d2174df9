package com.wx.phonebattery.save.ui.phonecool

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.u9b1au9b1au9dd9u8c9cu7c72_2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.phonebattery.save.R

class SJAppListAdapter(val mcontext: Context) :
    u9b1au9b1au9dd9u8c9cu7c72_2<Drawable, BaseViewHolder>(R.layout.sj_item_app) {

    /**
     * Each item is an icon Drawable loaded by the activity. It is bound into R.id.iv_app_icon,
     * which must be an ImageView.
     */
    override fun convert(holder: BaseViewHolder, item: Drawable) {
        com.bumptech.glide.u9b1au9b1au9dd9u8c9cu7c72_2.鬚鬚鷙貜籲(mcontext)
            .蠶鱅鼕(item)
            .蠶鱅鼕(holder.getView<View>(R.id.iv_app_icon) as ImageView)
    }

}
